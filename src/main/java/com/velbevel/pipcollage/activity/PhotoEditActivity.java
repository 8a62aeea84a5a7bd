/*
 * Editing screen for one image whose path arrives in the OWR_NDV_VRO_IMAGEPATH extra set by
 * launch. initViews loads that image through the image loader into EditImageTarget, and the tab
 * buttons open the picker, a rotate dialog or the filter dialog. Save, share and applyFilter each
 * submit a background task and all store it in the same task field, which onDestroy cancels.
 * sourceBitmap and currentBitmap are shared with those tasks and targets through the static
 * accessors. A picked photo is passed on to LensActivity, and a cutout image (request 197) is
 * decoded, rotated by its EXIF orientation and added to the sticker view.
 */
package com.velbevel.pipcollage.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.velbevel.pipcollage.R;
import com.velbevel.pipcollage.acshnwh.OwrNdvVroActivity;
import com.velbevel.pipcollage.view.StickerView;
import com.velbevel.pipcollage.view.TouchImageBase;
import com.velbevel.pipcollage.view.TouchImageView;

import java.io.IOException;
import java.util.concurrent.Future;

import unnamed.BaseActivity;
import unnamed.CacheStrategy;
import unnamed.EditImageTarget;
import unnamed.FilterDialog;
import unnamed.FilterTask;
import unnamed.ImageLoader;
import unnamed.ImageRequestBuilder;
import unnamed.LoadOptions;
import unnamed.ResourceHelper;
import unnamed.RotateDialog;
import unnamed.SaveImageTask;

public class PhotoEditActivity extends BaseActivity implements View.OnClickListener {

    public FilterDialog dialog;
    
    /**
     * After commitSourceBitmap both fields refer to the same Bitmap object, since plain assignment
     * makes no copy.
     */
    public Bitmap sourceBitmap, currentBitmap;
    
    public StickerView stickerView;
    public TouchImageView touchImageView;
    public Future task;

    
    public boolean enabled;
    public int count;
    public long delay;
    public short code;

    /**
     * setCode(6595) is above 1854 and stores 2258. setDelay(29751) and setCount(28722) pass their
     * checks and are kept.
     */
    public PhotoEditActivity() {
        setDelay(29751L);
        setCode((short) 6595);
        setCount(28722);
        setEnabled(true);
    }

    /**
     * Returns the bitmap it stored, so a caller can assign it and use it in one expression.
     */
    public static Bitmap setSourceBitmap(PhotoEditActivity activity, Bitmap bitmap) {
        activity.sourceBitmap = bitmap;
        return bitmap;
    }

    public static TouchImageView getTouchImageView(PhotoEditActivity activity) {
        return activity.touchImageView;
    }

    public static StickerView getStickerView(PhotoEditActivity activity) {
        return activity.stickerView;
    }

    public static Bitmap getCurrentBitmap(PhotoEditActivity activity) {
        return activity.currentBitmap;
    }

    public static Bitmap setCurrentBitmap(PhotoEditActivity activity, Bitmap bitmap) {
        activity.currentBitmap = bitmap;
        return bitmap;
    }

    public static Bitmap getSourceBitmap(PhotoEditActivity activity) {
        return activity.sourceBitmap;
    }
 

    @Override
    public int getLayoutId() {
        return R.layout.activity_filter;
    }

 
    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        titleBar.setTitle(this.getString(R.string.str_edit));
        String imagePath = getIntent().getStringExtra("OWR_NDV_VRO_IMAGEPATH");
        touchImageView = findViewById(R.id.touch_image_view);
        touchImageView.setDisplayType(TouchImageBase.DisplayType.FIT_TO_SCREEN);

        stickerView = findViewById(R.id.sticker_view);
        //图片载入监听器
        EditImageTarget target = new EditImageTarget(this);
        // Unlike the picked-photo load in BigPhotoActivity, this request also skips the memory
        // cache, and both sides are capped at ResourceHelper.getMaxSize().
        LoadOptions options = new LoadOptions().skipMemoryCache(true)
                .diskCache(CacheStrategy.NONE)
                .size(ResourceHelper.getMaxSize(), ResourceHelper.getMaxSize());

        //开启图片载入
        ImageRequestBuilder<Bitmap> request =
                ImageLoader.with(this).asBitmap();
        request.load(imagePath);
        request.apply(options)
                .into(target);

        findViewById(R.id.img_save).setOnClickListener(this);
        findViewById(R.id.img_share).setOnClickListener(this);
        findViewById(R.id.ll_tab_1).setOnClickListener(this);
        findViewById(R.id.ll_tab_2).setOnClickListener(this);
        findViewById(R.id.ll_tab_4).setOnClickListener(this);

        dialog = new FilterDialog(this);
    }


    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_save:
                // Saving adds the current time in milliseconds to the file name, so each save
                // makes a new file. The share path has no timestamp, so each share writes to the
                // same name.
                String outPath = saveDir + getString(R.string.str_pipcollage)
                        + System.currentTimeMillis() + ".jpg";
                showLoading();
                // Each submit replaces task, so onDestroy cancels only the most recent save, share
                // or filter job.
                task = ResourceHelper.executor.submit(new SaveImageTask(this, outPath));
                break;
            case R.id.img_share:
                String sharePath = saveDir + getString(R.string.str_share_name)
                        + ".jpg";
                showLoading();
                task = ResourceHelper.executor.submit(new SaveImageTask(this, sharePath));
                break;
            case R.id.ll_tab_1:
                OwrNdvVroActivity.start(this, 2);
                break;
            case R.id.ll_tab_2:

                RotateDialog rotateDialog = new RotateDialog(this);
                rotateDialog.open();
                break;
            case R.id.ll_tab_4:
                dialog.open();
                break;
        }
    }

   

    public static void launch(Context context, String imagePath) {
        Intent intent = new Intent(context, PhotoEditActivity.class);
        intent.putExtra("OWR_NDV_VRO_IMAGEPATH", imagePath);
        context.startActivity(intent);
    }

    public void showBitmap(Bitmap bitmap) {
        // Adds the bitmap as a sticker on top of the image instead of replacing the image shown in
        // touchImageView.
        stickerView.addBitmap(bitmap);
    }

    public void commitSourceBitmap() {
        currentBitmap = sourceBitmap;
    }

    public void applyCurrentBitmap() {
        // Shows whatever currentBitmap holds at the time of the call. If commitSourceBitmap ran
        // first, that is the source bitmap.
        touchImageView.setImageBitmap(currentBitmap);

    }

    public void applyFilter(ColorMatrix colorMatrix, int colorMatrixType) {
        // The loading indicator is shown before the FilterTask is submitted. The task receives the
        // matrix and its type along with this activity.
        showLoading();

        task = ResourceHelper.executor.submit(new FilterTask(this,
                colorMatrix, colorMatrixType));

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        fullScreen = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        touchImageView.clear();
    
        if (task != null) {
            task.cancel(true);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // picked photo
                case 571:
                    String imagePath = data.getStringExtra(this.getString(R.string.str_imgpath));
                    // A picked photo is not loaded here but handed to LensActivity by path.
                    LensActivity.launch(this, imagePath);
                    break;
                // image returned by the cutout screen
                case 197:
                    imagePath = data.getStringExtra("OLS_AAM_SMR_PATH");
                    Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                    int degree = 0;
                    try {
                        // An unreadable EXIF block is logged and leaves degree at 0. Any
                        // orientation other than the three rotations matched below, including
                        // mirrored ones, also leaves 0.
                        ExifInterface exif = new ExifInterface(imagePath);
                        int orientation = exif.getAttributeInt(
                                ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                        switch (orientation) {
                            case ExifInterface.ORIENTATION_ROTATE_90:
                                degree = 90;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_180:
                                degree = 180;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_270:
                                degree = 270;
                                break;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    Matrix matrix = new Matrix();
                    matrix.postRotate(degree);
                    // The file must decode, or bitmap is null and this throws. With 90 degrees, a
                    // 4000x3000 bitmap comes out 3000x4000; with 0 it is copied unchanged.
                    Bitmap rotateBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

                    showBitmap(rotateBitmap);

                    break;
            }
        }

    }

    /**
     * Values below 22492 become 4289. For example, 22491 is stored as 4289, while 28722 is kept.
     */
    public void setCount(int count) {
        this.count = count;
        if(count < 22492) {
            this.count = 4289;
        }
    }
   

    /**
     * Values above 1854 become 2258, so 1854 is kept and 6595 is stored as 2258.
     */
    public void setCode(short code) {
        this.code = code;
        if(code > 1854) {
            this.code = 2258;
        }
    }
  
    /**
     * Values below 21762 become 24719. For example, 29751 from the constructor is kept.
     */
    public void setDelay(long delay) {
        this.delay = delay;
        if(delay < 21762L) {
            this.delay  = 24719L;
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if(enabled) {

        }
    }

}
