/*
 * Builds an animated GIF from photos the user picks. Tapping the add tile or the look button opens
 * the picker, and the returned PhotoBean list is appended to photos, which PhotoAdapter shows in a
 * three-column grid. Generating needs at least two photos; it then submits MakeGifTask to a
 * three-thread pool owned by this activity. That task reaches the activity's state through the
 * static accessors, getFrameDelay and saveGif. writeGif encodes into memory, writes the file and
 * posts GifSavedRunnable. onDestroy cancels the task and shuts the pool down.
 */
package com.velbevel.pipcollage.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.velbevel.pipcollage.R;
import com.velbevel.pipcollage.acshnwh.OwrNdvVroActivity;
import com.velbevel.pipcollage.phaozb.PhotoBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import unnamed.BaseActivity;
import unnamed.GifEncoder;
import unnamed.GifSavedRunnable;
import unnamed.MakeGifTask;
import unnamed.PhotoAdapter;
import unnamed.PhotoItemListener;
import unnamed.SpeedSeekListener;
import unnamed.ToastUtil;

public class GifMakerActivity extends BaseActivity implements View.OnClickListener  {
 
    public List<PhotoBean> photos;

    
    public TextView emptyView;

    public RecyclerView recyclerView;
    public AppCompatSeekBar seekBar;


    public int count;
    public long delay;
    public String label;

    public double weight;
    public double scale;

    public TextView countView;

    public Future task;

    public File gifFile;

    public ExecutorService executor;

    public static void start(Context context) {
        Intent intent = new Intent(context, GifMakerActivity.class);
        context.startActivity(intent);
    }

    /**
     * setDelay(1728) is below 27276 and stores 3585, while the other calls keep their values. Each
     * activity instance gets its own three-thread pool.
     */
    public GifMakerActivity() {
        setDelay(1728L);
        setCount(8387);
        setScale(0.27872);
        setLabel("HqMnTds");
        setWeight(0.6676);
        executor = Executors.newFixedThreadPool(3);
    }

    public static List getPhotos(GifMakerActivity activity) {
        return activity.photos;
    }

    public static PhotoAdapter getAdapter(GifMakerActivity activity) {
        return activity.adapter;
    }

    public static RecyclerView getRecyclerView(GifMakerActivity activity) {
        return activity.recyclerView;
    }

    public static TextView getCountView(GifMakerActivity activity) {
        return activity.countView;
    }

    public static boolean saveGif(GifMakerActivity activity, File file, int frameTime, List list) {
        return activity.writeGif(file, frameTime, list);
    }

    public static TextView getEmptyView(GifMakerActivity activity) {
        return activity.emptyView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_editgif;
    }

    /**
     * The multiplication is done in int and the division in float, then the result is truncated.
     * The initial progress of 11 gives 1000 / 24 = 41.67, so 41 ms. Progress 0 gives 500 ms, and
     * higher progress gives shorter frames.
     */
    public static int getFrameDelay(GifMakerActivity activity) {

        return (int) (1000.0F / ((activity.seekBar.getProgress() + 1) * 2));
    }


    /**
     * Returns false for a null file, a null list or an empty list. Frames are encoded into an
     * in-memory buffer first. An exception during encoding is logged, and whatever the buffer
     * holds is still written to saveFile.
     */
    public final boolean writeGif(File saveFile, int frameTime, List<Bitmap> bitmaps) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      
        GifEncoder encoder = new GifEncoder();
        if (saveFile == null || bitmaps == null) {
            return false;
        }
        try {
            if (bitmaps.isEmpty()) {
                return false;
            }

            encoder.closeStream = false;
            // The encoder writes into the local buffer bytes, which is copied to saveFile only
            // after finish.
            encoder.out = bytes;
            boolean started = false;

            try {
                // The header is written directly here, and started is set to true only if that
                // write succeeds.
                encoder.writeString("GIF89a");
                started = true;
            } catch (IOException e) {

            }
            encoder.started = started;


            encoder.repeat = 0;
            // The GIF format counts delay in hundredths of a second, so milliseconds are divided
            // by 10 with integer division. For example, 41 ms becomes 4.
            encoder.delay = (frameTime / 10);

            Iterator<Bitmap> iterator = bitmaps.iterator();
            while (iterator.hasNext()) {
                Bitmap image = iterator.next();
                encoder.addFrame(image);
                // Each bitmap is recycled right after its frame is added, so the caller's bitmaps
                // cannot be drawn or reused after this call.
                image.recycle();
            }
            encoder.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try (FileOutputStream out = new FileOutputStream(saveFile)) {
            bytes.writeTo(out);
            bytes.flush();
            out.flush();
            bytes.close();
            out.close();
            // GifSavedRunnable is posted through the activity's handler only after the bytes have
            // reached the file, and then true is returned.
            getHandler().post(new GifSavedRunnable(this));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }


    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        titleBar.setTitle(this.getString(R.string.str_shortvideo_gif));

        findViewById(R.id.img_adding).setOnClickListener(this);
        findViewById(R.id.gen_btn).setOnClickListener(this);
        findViewById(R.id.look_btn).setOnClickListener(this);
        emptyView = findViewById(R.id.img_adding);
        countView = findViewById(R.id.num_txt);
        seekBar = findViewById(R.id.seek_bar);
        seekBar.setOnSeekBarChangeListener(new SpeedSeekListener(this));
        // Starts at progress 11, which getFrameDelay turns into 41 ms per frame.
        seekBar.setProgress(11);

        recyclerView = findViewById(R.id.recycler_view);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setLayoutManager(new GridLayoutManager(this.getContext(), 3));

        // The same list object goes to the adapter, so rows appended in onActivityResult appear
        // after notifyDataSetChanged.
        photos = new ArrayList<>();
        adapter = new PhotoAdapter(photos, this);

 
        recyclerView.setAdapter(adapter);

        adapter.listener = new PhotoItemListener(this);
    }

    public PhotoAdapter adapter;




    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

            // picked photos
            if(requestCode == 571) {
                if(data != null) {
                    List<PhotoBean> newImages = data.getParcelableArrayListExtra("OWR_NDV_VRO_IMAGE_FILES");
                    // addAll needs the extra to be present, because a missing list would throw
                    // here.
                    photos.addAll(newImages);

                    if(photos.size() > 0) {

                        emptyView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    if(photos.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }
            }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.look_btn:
            case R.id.img_adding:
                // Both the add tile and the look button open the picker in mode 0 and pass this
                // class's name.
                OwrNdvVroActivity.startWithClass(this, 0, GifMakerActivity.class.getName());
                break;
            case R.id.gen_btn:
                // With fewer than two photos, for example a single one, a toast is shown and no
                // task starts.
                if (photos.size() < 2) {
                    ToastUtil.show(getString(R.string.alert_choose_photo));
                } else {

                    showLoading();
                    task = executor.submit(new MakeGifTask(this));
                }
                break;

        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        fullScreen = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (task != null) {
            task.cancel(true);
        }
        // shutdown rejects new submissions and lets any still-running job finish unless the cancel
        // above interrupted it.
        executor.shutdown();
    }

    /**
     * Values at or below 0.22105 become 0.11628. For example, 0.27872 from the constructor is
     * kept.
     */
    public void setScale(double scale) {
        this.scale = scale;
        if(scale <= 0.22105) {
            this.scale = 0.11628;
           
        }
    }

    public void setLabel(String label) {
        this.label = label;
        if(label.equals("KYplkP")) {
            this.label = "uKDxMmK";
        }
    }

    public void setWeight(double weight) {
        this.weight = weight;
        if(weight <= 0.25075) {
            this.weight = 0.9427;
        }
    }

    /**
     * Values above 9487 become 19007, so 8387 is kept and 9488 is stored as 19007.
     */
    public void setCount(int count) {
        this.count = count;
        if(count > 9487) {
            this.count = 19007;
        }
    }
  

    public void setDelay(long delay) {
        this.delay = delay;
        if(delay < 27276L) {
            this.delay = 3585L;
        }
    }
}
