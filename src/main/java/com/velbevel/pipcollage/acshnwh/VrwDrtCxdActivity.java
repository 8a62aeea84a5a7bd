/*
 * Serves as a menu screen: four buttons open feature activities, one of them going through the
 * picker in single-image mode with PhotoEditActivity as its target. Each onResume reloads the
 * files of an app folder on external storage into FileListAdapter, sorted by FileComparator. A
 * LayoutRunnable posted on the title icon receives the icon and the list view. Numeric fields are
 * set once by an instance initializer through range-checking setters.
 */
package com.velbevel.pipcollage.acshnwh;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.wang.avi.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.velbevel.pipcollage.activity.BigPhotoActivity;
import com.velbevel.pipcollage.activity.BottleActivity;
import com.velbevel.pipcollage.activity.GifMakerActivity;
import com.velbevel.pipcollage.activity.PhotoEditActivity;

import unnamed.BaseActivity;
import unnamed.FileComparator;
import unnamed.FileListAdapter;
import unnamed.LayoutRunnable;
import unnamed.ResourceHelper;

public class VrwDrtCxdActivity extends BaseActivity implements View.OnClickListener {
    public FileListAdapter fileAdapter;
    public long cacheTtl;
    public float cornerRadius;
    public short columns;
    public float margin;

    public static void start(Context context) {
        context.startActivity(new Intent(context, VrwDrtCxdActivity.class));
    }

    public static FileListAdapter getFileAdapter(VrwDrtCxdActivity activity) {
        return activity.fileAdapter;
    }

    /**
     * Returns flag unchanged; the activity argument is not read.
     */
    public static boolean applyFlag(VrwDrtCxdActivity activity, boolean flag) {
        return flag;
    }

    @Override
    public void initViews(@Nullable Bundle bundle) {
        ImageView titleIcon = findViewById(2131230957);
        RecyclerView recyclerView = findViewById(2131231017);
        // The adapter starts empty and is filled by onResume.
        fileAdapter = new FileListAdapter(new ArrayList<>());
        // Posting to the icon's message queue makes LayoutRunnable run after initViews returns,
        // not inline.
        titleIcon.post(new LayoutRunnable(this, titleIcon, recyclerView));
        findViewById(2131230968).setOnClickListener(this);
        findViewById(2131230971).setOnClickListener(this);
        findViewById(2131230970).setOnClickListener(this);
        findViewById(2131230969).setOnClickListener(this);

        styleIcon(findViewById(2131230942));
        styleIcon(findViewById(2131230951));
        styleIcon(findViewById(2131230950));
        styleIcon(findViewById(2131230944));
    }

    /**
     * Sizes a square icon to a tenth of the screen width, with a quarter of that as padding, e.g.
     * a width of 1080 px gives 108 and 27 by integer division. The cast requires the icon's parent
     * to be a LinearLayout.
     */
    public final void styleIcon(ImageView imageView) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        int size = ResourceHelper.getScreenWidth()/10;
        layoutParams.width = layoutParams.height = size;
        int padding = size/4;
        imageView.setPadding(padding, padding, padding, padding);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131230971:
                BigPhotoActivity.start(this);
                break;
            case 2131230968:
                BottleActivity.start(this);
                break;
            case 2131230969:
                // Picker mode 1 finishes after opening PhotoEditActivity with the chosen path, so
                // no result comes back to this screen.
                OwrNdvVroActivity.startWithClass(this, 1, PhotoEditActivity.class.getName());
                break;
            case 2131230970:
                GifMakerActivity.start(this);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return 2131427362;
    }

    @Override
    public void onBackPressed() {
        // Back goes through handleBack instead of the default finish.
        handleBack();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (fileAdapter != null) {
            // The folder path is built by plain concatenation, so the string resources have to
            // supply the path separators.
            File[] files = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                    + getResources().getString(2131558535)
                    + getString(R.string.app_name)
                    + getString(2131558546))
                    .listFiles();
            // listFiles gives null when the folder is missing or can't be read; that case and an
            // empty folder both end as an empty list, which clears the adapter.
            List<File> filesList = null;
            if (files != null && files.length != 0) {
                Arrays.sort(files, new FileComparator(this));
                filesList = new ArrayList<>();
                Collections.addAll(filesList, files);
            }
            if (filesList == null) {
                filesList = new ArrayList<>();
            }
            // filesList is always a fresh list here, so the adapter's own list is refilled in
            // place rather than replaced.
            if (filesList != fileAdapter.data) {
                fileAdapter.data.clear();
                fileAdapter.data.addAll(filesList);
            }
            fileAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    {
        // Runs before any constructor body: cornerRadius 22919 exceeds 1361 and becomes 15724,
        // while the other three values pass their checks unchanged.
        setMargin(7524.0F);
        setColumns((short) 8237);
        setCacheTtl(29224L);
        setCornerRadius(22919.0F);
    }

    public void setColumns(short value) {
        this.columns = value;
        // Values over 9274 become 11508.
        if (this.columns > 9274) {
            this.columns = 11508;
        }
    }

    public void setMargin(float value) {
        this.margin = value;
        if (this.margin < 856.0F) {
            this.margin = 4370.0F;
        }
    }

    public void setCacheTtl(long value) {
        this.cacheTtl = value;
        if (this.cacheTtl < 8725L) {
            this.cacheTtl = 28956L;
        }
    }

    public void setCornerRadius(float value) {
        this.cornerRadius = value;
        if (this.cornerRadius > 1361.0F) {
            this.cornerRadius = 15724.0F;
        }
    }
}
