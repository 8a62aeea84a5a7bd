/*
 * Provides a photo-editing screen that is started for a result with the image path in the
 * "OLS_AAM_SMR_PATH" extra. The image is loaded at screen width into a LensView through
 * PhotoTarget. A horizontal tool list is filled from one asset folder, and showPhoto maps the
 * selected position to a tool. Position 0 is crop, 1 is pan, and higher positions decode an
 * overlay bitmap from the other asset folder. On Done the view saves to a file under outputDir,
 * and the activity returns that path under the same extra with RESULT_OK.
 */
package com.velbevel.pipcollage.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velbevel.pipcollage.R;
import com.velbevel.pipcollage.view.LensView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.CacheStrategy;
import unnamed.ImageLoader;
import unnamed.ImageRequestBuilder;
import unnamed.LoadOptions;
import unnamed.PhotoTarget;
import unnamed.ResourceHelper;
import unnamed.ToolAdapter;
import unnamed.ToolClickListener;

public class LensActivity extends BaseActivity
        implements View.OnClickListener {
    public String defaultName;

    /**
     * Filled from the top asset folder in initViews; showPhoto reads it with an offset of two, so
     * position 2 maps to entry 0.
     */
    public List<String> assetPaths;
    public boolean loaded;
    /**
     * 用来显示照片的 view
     */
    public LensView photoView;
    public Context context;

    public ToolAdapter adapter;
    public long timeout;
    public float size;
    public float ratio;
    public long delay;
    public float minWidth;
    public String label;
    public boolean clickable;

    /**
     * Each value passes through a clamping setter. ratio 4743 is below 29036, so it is stored as
     * 22162. delay 20711 is above 12341, so it becomes 2773. minWidth 19604 is below 29432, so it
     * becomes 19205. timeout, size, label and defaultName keep their literals.
     */
    public LensActivity() {
        setRatio(4743.0f);
        setDelay(20711);
        setTimeout(10555);
        setLoaded(false);
        setLabel("PNkcleH");
        setClickable(false);
        setMinWidth(19604.0f);
        setSize(4228.0f);
        setDefaultName("UrnWWX");
    }

    public static LensView getPhotoView(
            LensActivity activity) {
        return activity.photoView;
    }

    public static ToolAdapter getAdapter(
            LensActivity activity) {
        return activity.adapter;
    }

    public static void launch(Activity activity, String originPath) {
        Intent intent = new Intent(activity,
                LensActivity.class);
        intent.putExtra("OLS_AAM_SMR_PATH",
                originPath);
        // The extra key and request code 197 must match what the caller checks in its own
        // onActivityResult.
        activity.startActivityForResult(intent, 197);
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        titleBar.hide();
        this.context = this;

        String originPath = getIntent()
                .getStringExtra("OLS_AAM_SMR_PATH");

        // 2131231017
        RecyclerView recyclerView = findViewById(
                R.id.assorted_tools_list);
        recyclerView.setLayoutManager(
                new LinearLayoutManager(context,
                        LinearLayoutManager.HORIZONTAL, false));
        adapter = new ToolAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
        adapter.listener = new ToolClickListener(
                this);
        try {
            String[] names = getAssets().list("corp_nii_avn_bos/top_whz_lso_rkh");
            // If listing throws, assetPaths stays null and the loop never runs.
            assetPaths = new ArrayList<>();
            for (String name : names) {
                assetPaths.add("corp_nii_avn_bos/top_whz_lso_rkh/"+ name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String[] names = getAssets().list("corp_nii_avn_bos/bottom_dxd_olc_eoe");
            List<Uri> data = new ArrayList<>();
            for (String name : names) {
                Uri uri = ResourceHelper
                        .assetUri("corp_nii_avn_bos/bottom_dxd_olc_eoe/" + name);
                data.add(uri);
            }
            // Copies the URIs into the adapter's existing list instead of replacing it, so the
            // adapter keeps its own reference, then refreshes the whole list.
            if (data != adapter.data) {
                adapter.data.clear();
                adapter.data.addAll(data);
            }
            adapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }

        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.ivDone).setOnClickListener(this);
        photoView = findViewById(R.id.lens_view);

        PhotoTarget photoTarget = new PhotoTarget(
                this);

        // Disk caching is off, and the photo is decoded at screen width by screen width before
        // PhotoTarget receives it.
        LoadOptions requestOptions = new LoadOptions()
                .diskCache(CacheStrategy.NONE).size(
                        ResourceHelper.getScreenWidth(),
                        ResourceHelper.getScreenWidth());

        ImageRequestBuilder<Bitmap> newRequest = ImageLoader
                .with(this).asBitmap();
        newRequest.load(originPath);
        newRequest.apply(requestOptions)
                .into(photoTarget);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sliiug;
    }

    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == R.id.ivBack) {
                // finish only schedules the activity to close, so the clearTool call after it
                // still runs on a live view.
                finish();
                photoView.clearTool();
            } else if (view.getId() == R.id.ivDone) {
                // save the edited picture and return its path

                String cropImg = outputDir + getString(R.string.rmr_hje_crp)
                        + ".jpg";
                // The result is set only when saveToFile returns a non-empty path; otherwise
                // finish runs without setResult, so the caller sees RESULT_CANCELED.
                String savedPath = photoView
                        .saveToFile(ResourceHelper.createFile(cropImg));
                if (!TextUtils.isEmpty(savedPath)) {
                    Intent intent = new Intent();
                    // Returns cropImg, the path that was built, rather than savedPath, under the
                    // same key that launch used for the input path.
                    intent.putExtra("OLS_AAM_SMR_PATH", cropImg);
                    setResult(Activity.RESULT_OK, intent);
                }
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so the view releases its bitmaps once the activity's own
        // teardown is done.
        photoView.recycleBitmaps();
    }

    public void setMinWidth(float minWidth) {
        this.minWidth = minWidth;
        // Values below 29432 are stored as 19205.
        if (minWidth < 29432.0f) {
            this.minWidth = 19205.0f;
        }
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
        // Values below 6404 become 20131; the constructor's 10555 is kept.
        if (timeout < 6404) {
            this.timeout = 20131;
        }
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
        if (loaded) {
        }
    }

    public void setDefaultName(String defaultName) {
        this.defaultName = defaultName;
        if (defaultName.equals("XsXngsJD")) {
            this.defaultName = "vOyckt";
        }
    }


    public void setSize(float size) {
        this.size = size;
        // Values above 22935 become 10789, so 4228 is kept.
        if (size > 22935.0f) {
            this.size = 10789.0f;
        }
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        // Values below 29036 are stored as 22162.
        if (ratio < 29036.0f) {
            this.ratio = 22162.0f;
        }
    }

    public void showPhoto(int i) {
        if (i == 0) {
            this.photoView.setCropTool();
            return;
        }
        if (i == 1) {
            this.photoView.setPanTool();
        } else {
            // Position i selects asset i - 2. For example, i = 3 opens assetPaths.get(1), decodes
            // it into a bitmap and sets it as the image tool.
            AssetManager assetManager = this.context.getResources()
                    .getAssets();
            try {
                InputStream in = assetManager
                        .open(this.assetPaths.get(i - 2));
                Bitmap bitmap = BitmapFactory
                        .decodeStream(in);
                // The stream is closed after decoding, before the bitmap is handed to the view.
                in.close();
                this.photoView
                        .setImageTool(bitmap);
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }
    }

    public void setDelay(long delay) {
        this.delay = delay;
        // Values above 12341 become 2773.
        if (delay > 12341) {
            this.delay = 2773;
        }
    }


    public void setClickable(boolean clickable) {
        this.clickable = clickable;
        if (clickable) {
        }
    }


    public void setLabel(String label) {
        this.label = label;
        // Only the exact string "WttnSwn" is replaced. A null argument throws NullPointerException
        // from equals.
        if (label.equals("WttnSwn")) {
            this.label = "gOjYfs";
        }
    }


}
