/*
 * Lets the user pick images from a three-column grid, switch albums through a sliding panel or
 * take a new photo, then delivers the choice according to startType. Selected items live in the
 * static PhotoSelection list, which the count label and the confirm button read and which is
 * cleared on destroy so each launch starts empty. The grid and album loading are set up only once
 * storage permission is held, either directly in initViews or later from onPermissionsGranted.
 * Helper listeners are handed the activity and reach its fields through the static accessors at
 * the bottom.
 */
package com.velbevel.pipcollage.acshnwh;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.velbevel.pipcollage.phaozb.PhotoBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AlbumAdapter;
import unnamed.AlbumClickListener;
import unnamed.AlbumLoadCallback;
import unnamed.AlbumLoader;
import unnamed.BaseActivity;
import unnamed.PanelHideListener;
import unnamed.PermissionCallback;
import unnamed.PermissionHelper;
import unnamed.PhotoClickListener;
import unnamed.PhotoListAdapter;
import unnamed.PhotoSelection;
import unnamed.ResourceHelper;
import unnamed.ScanCompletedListener;
import unnamed.ToastUtil;

public class OwrNdvVroActivity extends BaseActivity implements View.OnClickListener, PermissionCallback {
    /**
     * Limit shown in the count label: 80 for multi-select, set to 1 by setupViews in modes 1 and
     * 2.
     */
    public int maxCount;
    public RelativeLayout overlayLayout;
    public RecyclerView photoGrid, optionList;
    public LinearLayout bottomPanel;
    public AnimatorSet showAnimator, hideAnimator;
    public AlbumAdapter optionAdapter;
    public PhotoListAdapter photoAdapter;
    public AlbumLoader.Callback loadListener;
    public AlbumLoader mediaLoader;
    /**
     * Mode 0 returns the whole selection to the caller, 1 opens targetClassName with the first
     * path, 2 returns the first path; read from the launching intent in readExtras.
     */
    public int startType;
    /**
     * File the camera writes into; created in launchCamera and read again in onActivityResult, so
     * it has to survive between the two calls.
     */
    public File photoFile;
    public TextView countText, toggleText;
    public String targetClassName;
    public boolean enabled;
    public int level;

    /**
     * setLevel replaces 16139 because it is below 22315, so level ends as 22140.
     */
    public OwrNdvVroActivity() {
        setLevel(16139);
        setEnabledFlag(false);
        maxCount = 80;
    }

    /**
     * The caller gets the outcome in its onActivityResult under request code 571; with startType 0
     * an OK result carries the selected list.
     */
    public static void start(Activity context, int startType) {
        Intent intent = new Intent(context, OwrNdvVroActivity.class);
        intent.putExtra("OWR_NDV_VRO_STARTTYPE", startType);
        context.startActivityForResult(intent, 571);
    }

    /**
     * Carries a class name used by mode 1, where the picker starts that class itself and finishes
     * without setting a result.
     */
    public static void startWithClass(Activity activity, int startType, String className) {
        Intent intent = new Intent(activity, OwrNdvVroActivity.class);
        intent.putExtra("OWR_NDV_VRO_STARTTYPE", startType);
        intent.putExtra("OWR_NDV_VRO_CLASSNAME", className);
        activity.startActivityForResult(intent, 571);
    }


    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        titleBar.setTitle(getString(2131558549));
        titleBar.showBackButton();
        photoGrid = findViewById(2131231025);
        countText = findViewById(2131231120);
        optionList = findViewById(2131231024);
        overlayLayout = findViewById(2131231022);
        bottomPanel = findViewById(2131230967);
        toggleText = findViewById(2131231130);
        findViewById(2131231120).setOnClickListener(this);
        findViewById(2131231130).setOnClickListener(this);
        findViewById(2131230954).setOnClickListener(this);
        findViewById(2131231022).setOnClickListener(this);
        findViewById(2131231117).setOnClickListener(this);
        findViewById(2131230886).setOnClickListener(this);
        // Without storage permission the grid and adapters stay unset until onPermissionsGranted
        // calls setupViews.
        if (PermissionHelper.hasPermissions(this, storagePermissions)) {
            setupViews();
        } else {
            PermissionHelper.requestPermissions(this, getString(2131558534),
                    1, storagePermissions);
        }

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // A refusal of storage without a permanent denial only calls exitHelper.exit(); a
        // permanent denial also shows a toast, and the camera message replaces the storage one
        // when the camera permission is in the list.
        if (!PermissionHelper.isPermanentlyDenied(this, perms)) {
            if (perms.contains(storagePermissions[0])) {
                exitHelper.exit();
            }
        } else {
            int resId;
            if (perms.contains(storagePermissions[0])) {
                exitHelper.exit();
                resId = 2131558534;
            } else {
                resId = -13;
            }
            resId = perms.contains(cameraPermissions[0]) ?
                    2131558533 :
                    resId;
           ToastUtil.showRes(resId);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Both branches can run for one callback, so a grant covering both groups sets up the grid
        // and then opens the camera.
        if (perms.contains(storagePermissions[0])) {
            setupViews();
        }
        if (perms.contains(cameraPermissions[0])) {
            launchCamera();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131231117:
                // Clearing the shared selection alone would leave stale marks in the grid, so the
                // count label is hidden and every cell redrawn.
                PhotoSelection.clear();
                hideCount();
                photoAdapter.notifyDataSetChanged();
                break;
            case 2131231130:
            case 2131230954:
                // Opens the album list when it is hidden, closes it otherwise
                boolean show = overlayLayout.getVisibility() == View.GONE;
                animatePanel(show);
                break;
            case 2131231022:
                animatePanel(false);
                break;
            case 2131231120:
                // Mode 0 needs at least two images; with one or none only a toast appears and the
                // screen stays open.
                if (startType == 0) {
                    if (PhotoSelection.count() < 2) {
                        ToastUtil.show(getString(2131558448));
                    } else {
                        Intent result = new Intent();
                        result.putExtra("OWR_NDV_VRO_IMAGE_FILES", PhotoSelection.selected);
                        setResult(Activity.RESULT_OK, result);
                        finish();
                    }
                } else if (startType == 1) {
                    try {
                        // The class is looked up by the name from the launching intent; if it
                        // can't be found the error is only printed and the picker stays open.
                        Intent intent = new Intent(getContext(), Class.forName(targetClassName));
                        intent.putExtra("OWR_NDV_VRO_IMAGEPATH", PhotoSelection.selected.get(0).path);
                        startActivity(intent);
                        finish();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                } else if (startType == 2) {
                    Intent result = new Intent();
                    // The result key comes from a string resource, unlike mode 0, which uses a
                    // literal key.
                    result.putExtra(getString(2131558445), PhotoSelection.selected.get(0).path);
                    setResult(Activity.RESULT_OK, result);
                    finish();
                }
                break;
            case 2131230886:
                // Camera permission is asked for on demand; once granted, onPermissionsGranted
                // opens the camera.
                if (!PermissionHelper.hasPermissions(this, cameraPermissions)) {
                    PermissionHelper.requestPermissions(this, getString(2131558533),
                            1, cameraPermissions);
                } else {
                    launchCamera();
                }
                break;
        }
    }

    /**
     * Creates a timestamp-named .jpg under rootPath and asks a camera app to write into it; 697 is
     * the request code onActivityResult matches. From Android N on, a FileProvider content URI
     * with read permission is passed, because handing a file URI to another app is rejected there;
     * earlier versions pass the file URI directly.
     */
    public final void launchCamera() {
        photoFile = ResourceHelper.createFile(rootPath + getString(2131558554) +
                System.currentTimeMillis() + ".jpg");
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(getContext(),
                    getContext().getPackageName() + getString(2131558517),
                    photoFile);
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            imageUri = Uri.fromFile(photoFile);
        }
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(cameraIntent, 697);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the camera request is handled on success; any cancelled result deletes the file
        // prepared by launchCamera.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 697) {
                // Scanning registers the new image with the media store, then the grid returns to
                // its first item.
                scanMediaFile(this, photoFile.getAbsolutePath());
                photoGrid.scrollToPosition(0);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes only the header, so width, height and MIME type are filled in without
                // loading the pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(photoFile.getAbsolutePath(), options);
                // Media duration, 0 when the file has none
                long duration;
                MediaMetadataRetriever retriever = null;
                try {
                    retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(photoFile.getAbsolutePath());
                    // A still image has no duration entry, so extractMetadata returns null and
                    // parseLong throws; the catch turns that, or a failing data source, into 0.
                    duration = Long.parseLong(retriever.extractMetadata(
                            MediaMetadataRetriever.METADATA_KEY_DURATION));
                } catch (Exception e) {
                    duration = 0L;
                } finally {
                    // Released in finally so the retriever's native resources are freed even when
                    // reading failed.
                    if (retriever != null) {
                        try {
                            retriever.release();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Modification time is stored in whole seconds, e.g. 5500 ms becomes 5.
                PhotoBean photoBean = new PhotoBean(photoFile.getName(),
                        photoFile.getAbsolutePath(),
                        photoFile.lastModified() / 1000,
                        options.outWidth,
                        options.outHeight,
                        photoFile.length(),
                        duration,
                        options.outMimeType);
                // Single-choice modes replace any earlier pick with the new photo; mode 0 appends
                // it to the selection.
                if (startType == 1 || startType == 2) {
                    PhotoSelection.clear();
                }
                PhotoSelection.selected.add(photoBean);
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            photoFile.delete();
        }
    }

    public void scanMediaFile(Context context, String path) {
        try {
            // Null MIME types let the scanner infer the type from the file extension;
            // ScanCompletedListener is told when the scan ends.
            MediaScannerConnection.scanFile(context, new String[]{path}, null,
                    new ScanCompletedListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return 2131427361;
    }

    @Override
    public void readExtras(Intent intent) {
        // When the extra is missing, startType keeps its current value, 0 for a new instance;
        // targetClassName is null then.
        startType = intent.getIntExtra("OWR_NDV_VRO_STARTTYPE", startType);
        targetClassName = intent.getStringExtra("OWR_NDV_VRO_CLASSNAME");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The selection is static, so without this the next picker would open with these items
        // already chosen; a still-running loader thread is interrupted as well.
        PhotoSelection.clear();
        if (mediaLoader != null && mediaLoader.thread.isAlive()) {
            mediaLoader.thread.interrupt();
        }
    }

    public final void setupViews() {
        showLoading();
        ((SimpleItemAnimator) photoGrid.getItemAnimator()).setSupportsChangeAnimations(false);
        photoGrid.setLayoutManager(new GridLayoutManager(getContext(), 3));
        photoAdapter = new PhotoListAdapter(new ArrayList<>(), this, maxCount);
        photoAdapter.listener = new PhotoClickListener(this);
        photoGrid.setAdapter(photoAdapter);
        optionAdapter = new AlbumAdapter(new ArrayList<>(), this);
        optionList.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        optionList.setAdapter(optionAdapter);
        optionAdapter.listener = new AlbumClickListener(this);
        mediaLoader = new AlbumLoader();
        loadListener = new AlbumLoadCallback(this);
        // Album results come back through AlbumLoadCallback; onDestroy interrupts this loader's
        // thread if it is still running.
        mediaLoader.load(this, loadListener);
        // The adapter was built with the limit of 80 before this check; single choice is switched
        // on afterwards and maxCount becomes 1 for the count label.
        if (startType == 1 || startType == 2) {
            photoAdapter.singleChoice = true;
            maxCount = 1;
        }
    }

    public final void animatePanel(boolean show) {
        // Both animator sets are built on the first call and reused, so they keep the bottom
        // panel's top position measured at that moment.
        if (showAnimator == null) {
            // Hiding slides the album list from 0 down to the bottom panel's top in 200 ms while
            // the overlay fades from 1 to 0; PanelHideListener is attached to this set only.
            ObjectAnimator hideY = ObjectAnimator.ofFloat(optionList, getString(2131558557),
                    0, bottomPanel.getTop());
            ObjectAnimator hideAlpha = ObjectAnimator.ofFloat(overlayLayout,
                    getString(2131558436), 1, 0);
            hideY.setDuration(200);
            hideAnimator = new AnimatorSet();
            hideAnimator.addListener(new PanelHideListener(this));
            hideAnimator.setInterpolator(new AccelerateInterpolator());
            hideAnimator.play(hideY).with(hideAlpha);

            // Showing runs the reverse slide in 300 ms with the overlay fading in.
            ObjectAnimator showY = ObjectAnimator.ofFloat(optionList, getString(2131558557),
                    bottomPanel.getTop(), 0);
             ObjectAnimator showAlpha = ObjectAnimator.ofFloat(overlayLayout,
                     getString(2131558436), 0, 1);
             showY.setDuration(300);
             showAnimator = new AnimatorSet();
             showAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
             showAnimator.play(showY).with(showAlpha);
         }
         if (show) {
             // The overlay is made visible before the animation starts so the fade-in can be seen.
             overlayLayout.setVisibility(View.VISIBLE);
             showAnimator.start();
         } else {
             hideAnimator.start();
         }
     }

    /**
     * Refreshes the count text, then shrinks the label from full size to zero over 200 ms around
     * its top-left corner, the pivot of this ScaleAnimation constructor.
     */
    public final void hideCount() {
        countText.setText(getString(2131558550, PhotoSelection.count(), maxCount));
        ScaleAnimation animation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F);
        animation.setDuration(200L);
        countText.startAnimation(animation);
        countText.setVisibility(View.GONE);
    }

    /**
     * The text is refreshed on every call, but the grow animation runs only when the label was
     * hidden, so repeated selections don't replay it.
     */
    public static void updateCountText(OwrNdvVroActivity activity) {
        activity.countText.setText(activity.getString(2131558550, PhotoSelection.count(),
                activity.maxCount));
        if (activity.countText.getVisibility() == View.GONE) {
            activity.countText.setVisibility(View.VISIBLE);
            ScaleAnimation animation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F);
            animation.setDuration(200L);
            activity.countText.startAnimation(animation);
        }
    }

    public void setEnabledFlag(boolean enabled) {
        this.enabled = enabled;
        if (this.enabled) {}
    }

    public void setLevel(int level) {
        this.level = level;
        // Any value below 22315 is replaced by 22140; larger values are kept as given.
        if (this.level < 22315) {
            this.level = 22140;
        }
    }

    /**
     * These static methods let helper objects that were given the activity reach its fields and
     * methods.
     */
    public static void hideCountOf(OwrNdvVroActivity activity) {
        activity.hideCount();
    }

    public static AlbumLoader getMediaLoader(OwrNdvVroActivity activity) {
        return activity.mediaLoader;
    }

    public static AlbumAdapter getOptionAdapter(OwrNdvVroActivity activity) {
        return activity.optionAdapter;
    }

    public static AlbumLoader.Callback getLoadListener(OwrNdvVroActivity activity) {
        return activity.loadListener;
    }

    public static RelativeLayout getOverlayLayout(OwrNdvVroActivity activity) {
        return activity.overlayLayout;
    }

    public static PhotoListAdapter getPhotoAdapter(OwrNdvVroActivity activity) {
        return activity.photoAdapter;
    }

    public static void togglePanel(OwrNdvVroActivity activity, boolean show) {
        activity.animatePanel(show);
    }

     public static TextView getToggleText(OwrNdvVroActivity activity) {
         return activity.toggleText;
     }

}
