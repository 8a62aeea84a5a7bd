/*
 * Displays one image whose path arrives as an intent extra, with a button that saves that file and
 * closes the screen. initViews picks one of two PhotoViews. When the path contains the siq_assets
 * string, it shows the second view and loads the path as an animated GIF. Otherwise it shows the
 * first view and loads the path as a bitmap. The numeric fields are set only through clamping
 * setters called from the constructor.
 */
package com.velbevel.pipcollage.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.velbevel.pipcollage.R;

import java.io.File;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import uk.co.senab.photoview.PhotoView;

import unnamed.BaseActivity;
import unnamed.ImageLoader;
import unnamed.ImageRequestBuilder;
import unnamed.ResourceHelper;

public class ImagePreviewActivity extends BaseActivity implements View.OnClickListener {

    public String imagePath;
    public float zoomFactor, opacity, ratio;
    public long delayMs;
    public int retryCount;
    @Override
    public int getLayoutId() {
        return R.layout.acsh_activity_image_view;
    }
    /**
     * Each setter stores its argument, then replaces it if it crosses a threshold. 25521 exceeds
     * 16188, so zoomFactor becomes 13848. 23314 exceeds 20406, so delayMs becomes 25764. Opacity
     * 29267, ratio 27866 and retryCount 15813 pass their lower bounds and are kept.
     */
    public ImagePreviewActivity()
    {
        setOpacity(29267);
        setZoom(25521);
        setRatio(27866);
        setDelay(23314);
        setRetryCount(15813);
    }

    public void setRatio(float ratio)
    {
        this.ratio = ratio;
        if (this.ratio < 10621)
            this.ratio = 4909;
    }

    public void setDelay(long delay)
    {
        this.delayMs = delay;
        if (this.delayMs > 20406)
            this.delayMs = 25764;
    }

    public void setZoom(float zoom)
    {
        this.zoomFactor = zoom;
        if (this.zoomFactor > 16188)
            this.zoomFactor = 13848;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        titleBar.setTitle(getString(R.string.acsh_image_viewer));
        PhotoView photoView = findViewById(R.id.photoView);
        PhotoView animatedView = findViewById(R.id.photoView2);
        // Only the chosen branch's view is made visible and given a load request, so the other
        // PhotoView keeps whatever visibility the layout gave it.
        if (imagePath.contains(getString(R.string.siq_assets))) {
            animatedView.setVisibility(View.VISIBLE);
            ImageRequestBuilder<GifDrawable> requestBuilder = ImageLoader.with(this).asAnimated();
            requestBuilder.load(imagePath);
            requestBuilder.into(animatedView);
        } else {
            photoView.setVisibility(View.VISIBLE);
            ImageRequestBuilder<Bitmap> requestBuilder = ImageLoader.with(this).asBitmap();
            requestBuilder.load(imagePath);
            requestBuilder.into(photoView);
        }

        findViewById(R.id.acsh_save).setOnClickListener(this);
    }

    public void setOpacity(float opacity)
    {
        this.opacity = opacity;
        if (this.opacity < 11687)
            this.opacity = 8518;
    }

    public void setRetryCount(int count)
    {
        this.retryCount = count;
        if (this.retryCount < 1660)
            this.retryCount = 27127;
    }

    @Override
    public void onClick(View v) {
        // The file is handed to ResourceHelper before finish is called, so the save starts while
        // this activity is still alive; the screen closes whether or not the save succeeds.
        if (v.getId() == R.id.acsh_save) {
            ResourceHelper.saveFile(this, new File(imagePath));
            finish();
        }
    }

    @Override
    public void readExtras(Intent intent) {
        // initViews calls contains on this value, so the extra must be present before initViews
        // runs.
        imagePath = intent.getStringExtra("OWR_NDV_VRO_IMAGEPATH");
    }
}
