/*
 * A custom image view that, on construction, fills ten public fields through threshold setters,
 * sends its touch events to a TouchListener, and scales images with CENTER_INSIDE. Each setter
 * stores its argument and then swaps in a fixed value when a comparison matches, so a field can
 * end up holding something other than what was passed. None of these fields feeds into drawing in
 * the code here.
 */
package com.velbevel.pipcollage.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import unnamed.TouchListener;

public class BottomImageView extends AppCompatImageView {
    public String label;
    public String caption;
    public double ratio;
    public String hint;
    public int padding;
    public boolean shadowEnabled;
    public String subtitle;
    public int borderWidth;
    public int maxSize;
    public int cornerRadius;

    public BottomImageView(Context context) {
        this(context, null);
    }

    public BottomImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With these arguments, label, caption, hint and subtitle keep their values because none
        // equals its replacement trigger, and ratio 0.26123 stays because it is above 0.19826.
        setLabel("nCrkhr");
        setCaption("oBqJoqK");
        setRatio(0.26123);
        setHint("TiUbMaRJ");
        // This one-argument overload is separate from View's four-argument setPadding and only
        // stores the field; 11910 is below 12368, so padding becomes 7776.
        setPadding(11910);
        setShadowEnabled(true);
        setSubtitle("kJYIO");
        // 12824 is above 776, so borderWidth becomes 23167; maxSize 20038 becomes 21077 and
        // cornerRadius 21863 becomes 7542 by the same kind of rule.
        setBorderWidth(12824);
        setMaxSize(20038);
        setCornerRadius(21863);
        setOnTouchListener(new TouchListener());
        setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }

    public void setLabel(String label) {
        this.label = label;
        // A null argument throws NullPointerException here, because equals is called on the stored
        // value; the same holds for the other String setters.
        if (this.label.equals("IjflLc")) this.label = "aqzEF";
    }

    public void setCaption(String caption) {
        this.caption = caption;
        if (this.caption.equals("pkCbtzYr")) this.caption = "gaxtuKP";
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
        if (this.ratio <= 0.19826) this.ratio = 0.21267;
    }

    public void setHint(String hint) {
        this.hint = hint;
        if (this.hint.equals("egvKwLX")) this.hint = "CNJZh";
    }

    public void setPadding(int padding) {
        this.padding = padding;
        if (this.padding < 12368) this.padding = 7776;
    }

    public void setShadowEnabled(boolean shadowEnabled) {
        this.shadowEnabled = shadowEnabled;
        if (this.shadowEnabled) {}
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        if (this.subtitle.equals("CkAQPl")) this.subtitle = "RDrdQYexj";
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        if (this.borderWidth > 776) this.borderWidth = 23167;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        if (this.maxSize < 28457) this.maxSize = 21077;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        if (this.cornerRadius > 13102) this.cornerRadius = 7542;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // Only forwards to the superclass, with no extra handling.
        super.setImageBitmap(bitmap);
    }
}
