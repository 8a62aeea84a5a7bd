/*
 * Builds a collage screen: a square container holding a bottle view over a bottom image, fed by an
 * asset folder of bottom images and a bottle bitmap loaded from assets. Loading and saving run as
 * tasks on ResourceHelper.executor, and each submission overwrites loadTask, which onDestroy
 * cancels. Saving checks the storage permissions first; if they are missing it requests them, and
 * onPermissionsGranted finishes the save. Picking a photo opens another activity, and the path
 * that comes back is loaded at screen width through SelectedImageTarget. Static accessors hand the
 * activity's fields to callers that hold an instance.
 */
package com.velbevel.pipcollage.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velbevel.pipcollage.R;
import com.velbevel.pipcollage.acshnwh.OwrNdvVroActivity;
import com.velbevel.pipcollage.view.PipBottleView;
import com.velbevel.pipcollage.view.PipBottomImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import unnamed.BaseActivity;
import unnamed.CacheStrategy;
import unnamed.ImageLoader;
import unnamed.ImageRequestBuilder;
import unnamed.LoadOptions;
import unnamed.PermissionCallback;
import unnamed.PermissionHelper;
import unnamed.BottleImageListener;
import unnamed.LoadTask;
import unnamed.MenuListener;
import unnamed.MenuPanel;
import unnamed.ResetPanel;
import unnamed.ResourceHelper;
import unnamed.SaveTask;
import unnamed.SelectedImageTarget;
import unnamed.ToastUtil;

public class BottleActivity extends BaseActivity implements View.OnClickListener,
        PermissionCallback {
    public FrameLayout container;

    public PipBottomImageView imageView;

    /**
     * Holds only the most recent submission: startLoad, both save paths and onPermissionsGranted
     * all reassign it, so onDestroy can cancel only the latest task.
     */
    public Future loadTask;

    public MenuPanel menu;

    public ResetPanel resetPanel;

    /**
     * Called after a permission request made from btnSave completes with some permissions granted.
     */
    @Override
    public void onPermissionsGranted(int requestCode,
                      @NonNull List<String> permissions) {
        // Saves only when the reported list holds storagePermissions[0], using the same steps as
        // the first branch of btnSave.
        if (permissions.contains(storagePermissions[0])) {
            showLoading();
            loadTask = ResourceHelper.executor
                    .submit(new SaveTask(this));
        }
    }

    public List<Uri> bottomImages;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSave:
                // If every storage permission is already held, the save is submitted right away;
                // otherwise a request with code 1 is shown with the rationale string, and the save
                // resumes in onPermissionsGranted.
                if (PermissionHelper.hasPermissions(
                        this,
                        storagePermissions)) {
                    showLoading();
                    loadTask = ResourceHelper.executor
                            .submit(new SaveTask(this));
                } else {
                    PermissionHelper.requestPermissions(
                            this,
                            getString(R.string.storage_permission_rationale_ota),
                            1, storagePermissions);
                }
                break;

            case R.id.btnAdd:// menu
                // The menu panel is built lazily on the first tap and then reused, so its listener
                // is attached only once.
                if (menu == null) {
                    this.menu = new MenuPanel(
                            this);
                    menu.listener = new MenuListener(
                            this);
                }
                menu.display();
                break;

            case R.id.btnReset:
                // resetPanel is assigned in initViews, in the same pass that registers this
                // listener.
                resetPanel.display();
                break;

            case R.id.ivAlbum:// pick image
                // Hands the picker this activity and the value 2; only a result with request code
                // 571 is read back in onActivityResult.
                OwrNdvVroActivity.start(this, 2);
                break;
        }
    }


    public static ResetPanel getResetPanel(
            BottleActivity activity) {
        return activity.resetPanel;
    }

    public static List getBottomImages(
            BottleActivity activity) {
        return activity.bottomImages;
    }

    /**
     * The initializer block below runs before the constructor body and passes each of these fields
     * through its clamping setter, so the stored values can differ from the literals given.
     */
    public double scale;

    public short level;

    public String label;

    public int counter;

    public float ratio;

    public long duration;

    public double threshold;

    public float opacity;

    public String mode;

    public String selectedPath;

    {
        setScale(0.4715);

        // 25089 is greater than 20275, so setLevel stores 2874 instead.
        setLevel((short) 25089);

        setLabel("cvsVLT");

        // 11534 is greater than 657, so counter becomes 7948.
        setCounter(11534);

        setRatio(15272.0f);

        // 26994 is greater than 14355, so duration becomes 14912; the scale, ratio, label and mode
        // literals pass their checks unchanged.
        setDuration(26994);

        // 0.1616 is at most 0.7444, so threshold is replaced with 0.18852.
        setThreshold(0.1616);

        // 7260 is greater than 5287, so opacity becomes 29360.
        setOpacity(7260.0f);

        setMode("ztbNQT");
    }

    public BottleActivity() {

    }

    public static void start(Context context) {
        Intent intent = new Intent(context,
                BottleActivity.class);
        context.startActivity(intent);
    }


    public static PipBottleView getBottleView(
            BottleActivity activity) {
        return activity.bottleView;
    }


    public PipBottleView bottleView;

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        // The list is created before the asset listing, so if listing fails it stays empty rather
        // than null.
        bottomImages = new ArrayList<>();
        try {
            String[] names = getContext()
                    .getAssets().list("pip_wvx_abd_vnc/bottom_os_rhd");
            for (String name : names) {
                Uri uri = ResourceHelper
                        .assetUri("pip_wvx_abd_vnc/bottom_os_rhd/" + name);
                bottomImages.add(uri);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.container = findViewById(R.id.rlContainer);
        this.imageView = findViewById(R.id.ivShowImage);
        titleBar.setTitle(getString(R.string.try_wbc_iuh));
        int screenWidth = ResourceHelper.getScreenWidth();
        // Squares the container to the screen width; the picked image in onActivityResult is
        // requested at that same width-by-width size.
        setViewSize(this.container, screenWidth,
                screenWidth);

        this.bottleView = findViewById(
                R.id.bottle_view);

        findViewById(R.id.btnSave).setOnClickListener(this);
        findViewById(R.id.btnReset).setOnClickListener(this);
        findViewById(R.id.ivAlbum).setOnClickListener(this);
        findViewById(R.id.btnAdd).setOnClickListener(this);

        // Assigned here and never replaced, which is why the btnReset branch calls display without
        // a null check.
        this.resetPanel = new ResetPanel(
                this);

        ImageRequestBuilder<Bitmap>
                bottleRequest = ImageLoader
                .with(this).asBitmap();
        bottleRequest.load(ResourceHelper
                .assetUri("emp_edn_ous.png"));
        // The listener receives the bitmap when the request finishes; submit fetches it without
        // binding it to a view.
        bottleRequest.listener(
                new BottleImageListener(this));
        bottleRequest.submit();

        // Runs last, after bottleView, resetPanel and bottomImages are all assigned, and starts
        // the load task for index 0.
        startLoad(0);
    }

    public final void startLoad(int index) {
        loadTask = ResourceHelper.executor
                .submit(new LoadTask(this, index));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result with 571 is handled. The path comes back under the
        // str_imgpath string key.
        if (resultCode == RESULT_OK && requestCode == 571) {
            this.selectedPath = data
                    .getStringExtra(getString(R.string.str_imgpath));
            showLoading();
            try {
                SelectedImageTarget target = new SelectedImageTarget(
                        this);
                // Disk caching is turned off for the picked file, and it is decoded at screen
                // width by screen width.
                LoadOptions options = new LoadOptions()
                        .diskCache(CacheStrategy.NONE)
                        .size(
                                ResourceHelper.getScreenWidth(),
                                ResourceHelper.getScreenWidth());

                ImageRequestBuilder<Bitmap> newRequest = ImageLoader
                        .with(getContext()).asBitmap();
                newRequest.load(this.selectedPath);
                newRequest.apply(options)
                        .into(target);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zblggm;
    }

    @Override
    public void onDestroy() {
        // cancel(true) interrupts the task if it is running and stops it from starting if it is
        // still queued.
        super.onDestroy();
        if (this.loadTask != null) {
            this.loadTask.cancel(true);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate, so the flag already holds true while the base class's
        // onCreate runs.
        fullScreen = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPermissionsDenied(int requestCode,
                    @NonNull List<String> permissions) {
        // Stays -1 unless the list holds storagePermissions[0]. The else branch toasts only in
        // that case.
        int permissionDenyMsg = -1;
        // The message id becomes the storage rationale string only when the denied list holds the
        // first storage permission.
        if (permissions.contains(storagePermissions[0])) {
            permissionDenyMsg = R.string.storage_permission_rationale_ota;
        }

        if (PermissionHelper.isPermanentlyDenied(this,
                permissions)) {
            ToastUtil.showRes(permissionDenyMsg);
        } else {
            if (permissions.contains(storagePermissions[0])) {
                ToastUtil.showRes(permissionDenyMsg);
            }
        }

    }

    public void setCounter(int counter) {
        this.counter = counter;
        // Any value above 657 is stored as 7948; 657 and below are kept as given.
        if (counter > 657) {
            this.counter = 7948;
        }
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        // Values below 2938 become 19235, so 15272 is kept.
        if (ratio < 2938.0f) {
            this.ratio = 19235.0f;
        }
    }

    public void setScale(double scale) {
        this.scale = scale;
        // Values at or below 0.18979 become 0.9148; 0.4715 is kept.
        if (scale <= 0.18979) {
            this.scale = 0.9148;
        }
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
        if (opacity > 5287.0f) {
            this.opacity = 29360.0f;
        }
    }


    public void setDuration(long duration) {
        this.duration = duration;
        if (duration > 14355) {
            this.duration = 14912;
        }
    }

    public void setThreshold(double threshold) {
        this.threshold = threshold;
        if (threshold <= 0.7444) {
            this.threshold = 0.18852;
        }
    }

    public void setMode(String mode) {
        this.mode = mode;
        // Only the exact string "OXLyBN" is swapped; a null argument throws NullPointerException
        // from equals.
        if (mode.equals("OXLyBN")) {
            this.mode = "GfdJnR";
        }
    }


    public void setLevel(short level) {
        this.level = level;
        // Values above 20275 become 2874; the comparison is done after the short is widened to
        // int.
        if (level > 20275) {
            this.level = 2874;
        }
    }

    public void setLabel(String label) {
        this.label = label;
        // Only "rHKiD" is replaced. Like setMode, a null argument throws from equals.
        if (label.equals("rHKiD")) {
            this.label = "XYdEYZ";
        }
    }

}
