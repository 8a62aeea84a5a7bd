/*
 * Shows one working image full screen and offers camera, effect, adjustment and photo-pick actions
 * on it. initViews looks up the views, builds effectDialog and submits LoadTask for index 0. The
 * start button runs CameraTask once the camera permission is held, either directly or after
 * onPermissionsGranted. A picked photo (request 571) is loaded as a size-capped bitmap into
 * BigPhotoTarget. The futures task and loadTask hold the newest background jobs so that onDestroy
 * can cancel them, and the static getters give code holding only an activity reference access to
 * imageView and effectDialog.
 */
package com.velbevel.pipcollage.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velbevel.pipcollage.R;
import com.velbevel.pipcollage.acshnwh.OwrNdvVroActivity;
import com.velbevel.pipcollage.widget.BottomImageView;

import java.util.List;
import java.util.concurrent.Future;

import unnamed.AdjustDialog;
import unnamed.AdjustListener;
import unnamed.BaseActivity;
import unnamed.BigPhotoTarget;
import unnamed.CacheStrategy;
import unnamed.CameraTask;
import unnamed.EffectDialog;
import unnamed.ImageLoader;
import unnamed.ImageRequestBuilder;
import unnamed.LoadOptions;
import unnamed.LoadTask;
import unnamed.PermissionCallback;
import unnamed.PermissionHelper;
import unnamed.ResourceHelper;
import unnamed.ToastUtil;

public class BigPhotoActivity extends BaseActivity implements View.OnClickListener, PermissionCallback {

    /**
     * Created on the first tap of ll_tab_3 and reused afterwards, so its AdjustListener is
     * attached only once per activity.
     */
    public AdjustDialog dialog;
    public EffectDialog effectDialog;
    public ImageView imageView;

    public Future task;
    public Future loadTask;

    public BottomImageView bottomImageView;


    public double weight;
    public String label;
    public float ratio;
    public float offset;
    public long timeout;
    public long delay;
    public short code;

    /**
     * Runs each clamp setter once. For example, setCode(13396) keeps 13396 because it is not below
     * 3350, setTimeout(24740) is above 10456 and stores 29763, and setWeight(0.10559) is at most
     * 0.9686 and stores 0.12022.
     */
    public BigPhotoActivity() {
        setCode((short) 13396);
        setTimeout(24740L);
        setRatio(27903.0F);
        setDelay(11043L);
        setWeight(0.10559);
        setLabel("XcLuQz");
        setOffset(20091.0F);
    }

    public static ImageView getImageView(BigPhotoActivity activity) {
        return activity.imageView;
    }

    /**
     * Passes no extras, so the screen's first image comes only from loadImage(0) in initViews.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, BigPhotoActivity.class));
    }

    public static EffectDialog getEffectDialog(BigPhotoActivity activity) {
        return activity.effectDialog;
    }

    @Override
    public int getLayoutId() {
        return  R.layout.activity_prcssng_img;
    }

  

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only cameraPermissions[0] is looked for. The id stays -1 unless that entry is among the denied
        // ones.
        int messageId = -1;
        if (perms.contains(cameraPermissions[0])) {
            messageId = R.string.str_permission_camera;
        }
        if (PermissionHelper.isPermanentlyDenied(this, perms)) {
            ToastUtil.showRes(messageId);
        } else {
            if (perms.contains(cameraPermissions[0])) {
                ToastUtil.showRes(messageId);
            }
            

        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // This mirrors the already-granted path in onClick. Reassigning task keeps the cancel in
        // onDestroy aimed at the newest camera job.
        if (perms.contains(cameraPermissions[0])) {
            // The loading indicator is shown before the submit, so it is already up however fast
            // the background job finishes.
            showLoading();
            task = ResourceHelper.executor.submit(new CameraTask(this));
        }

    }

 
    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        // The views and effectDialog are assigned before loadImage(0) submits its task, so they
        // already exist when that task, which holds this activity, runs.
        bottomImageView = findViewById(R.id.iv_bottom);
        titleBar.setTitle(this.getString(R.string.str_bigphoto));
        imageView = findViewById(R.id.iv_display);
        effectDialog = new EffectDialog(this);
        loadImage(0);


        findViewById(R.id.btn_main_start).setOnClickListener(this);
        findViewById(R.id.ll_tab_2).setOnClickListener(this);
        findViewById(R.id.ll_tab_1).setOnClickListener(this);
        findViewById(R.id.ll_tab_3).setOnClickListener(this);
    }

    /**
     * Each call replaces loadTask, so the cancel in onDestroy reaches only the latest load.
     */
    public void loadImage(int index) {
        loadTask = ResourceHelper.executor.submit(new LoadTask(this, index));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so that it is already in place when the base class's creation
        // steps run.
        fullScreen = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The newest camera task and the newest load task are cancelled. The true argument
        // interrupts them if they are already running.
        if (task != null) {
            task.cancel(true);
        }
        if (loadTask != null) {
            loadTask.cancel(true);
        }

  
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_main_start:
                // Without the permission, the rationale string and request code 1 go to the
                // helper, and the outcome comes back through onPermissionsGranted or
                // onPermissionsDenied.
                if (!PermissionHelper.hasPermissions(this, cameraPermissions)) {
                    PermissionHelper.requestPermissions(this, getString(R.string.str_permission_camera), 1, cameraPermissions);
                } else {
                    showLoading();
                    task = ResourceHelper.executor.submit(new CameraTask(this));
                }
                break;
           
            case R.id.ll_tab_3:

                if (dialog == null) {
                    dialog = new AdjustDialog(this);
                    dialog.listener = new AdjustListener(this);
                }

                dialog.open();
                break;

            case R.id.ll_tab_1:
                effectDialog.open();
                break;



            case R.id.ll_tab_2:
                OwrNdvVroActivity.start(this, 2);
                break;


        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancel, is ignored, so the extras are read
        // only for successful results.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // picked photo
                case 571:
                    // The extra key is taken from the str_imgpath string resource rather than a
                    // literal, so the sending screen must use the same resource.
                    String imagePath = data.getStringExtra(this.getString(R.string.str_imgpath));
                    showLoading();
                    try {
                        BigPhotoTarget target = new BigPhotoTarget(this);
                        //解析图片的配置
                        LoadOptions options = new LoadOptions().diskCache(CacheStrategy.NONE)
                                .size(ResourceHelper.getMaxSize(), ResourceHelper.getMaxSize());

                        ImageRequestBuilder<Bitmap> request =
                                ImageLoader.with(getContext()).asBitmap();
                        request.load(imagePath);
                        request.apply(options)
                                .into(target);
                    }
                    catch (Exception e) {
                        // A failure while building the request is only logged, and no result
                        // reaches the target.
                        e.printStackTrace();
                    }


                    break;
            }
        }
    }

    /**
     * Values below 3350 become 5030. For example, 1000 is stored as 5030, while 3350 is kept.
     */
    public void setCode(short code) {
        this.code = code;
        if (code < 3350) {
            this.code = 5030;
        }
    }

    /**
     * Values above 10456 become 29763. For example, 10456 is kept and 10457 is stored as 29763.
     */
    public void setTimeout(long timeout) {
        this.timeout = timeout;
        if (timeout > 10456L) {
            this.timeout = 29763L;
        }
    }

    public void setOffset(float offset) {
        this.offset = offset;
        if (offset < 731.0F) {
            this.offset = 29386.0F;
        }
    }

    /**
     * Values above 22618 become 21814, so 11043 from the constructor is kept.
     */
    public void setDelay(long delay) {
        this.delay = delay;
        if (delay > 22618L) {
            this.delay = 21814L;
        }
    }

    public void setLabel(String label) {
        this.label = label;
        if (label.equals("UTOlSGVb")) {
            this.label = "tTGPOjv";
        }
    }

    public void setWeight(double weight) {
        this.weight = weight;
        if (weight <= 0.9686) {
            this.weight = 0.12022;
        }
    }

    /**
     * Values below 24512 become 29569. For example, 27903 is kept and 20000 is stored as 29569.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        if (ratio < 24512.0F) {
            this.ratio = 29569.0F;
        }
    }
}
