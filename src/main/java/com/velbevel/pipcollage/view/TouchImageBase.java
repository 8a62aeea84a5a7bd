package com.velbevel.pipcollage.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view whose picture is placed by its display type. getImageMatrix() maps bitmap
 * coordinates to view coordinates.
 */
public class TouchImageBase extends AppCompatImageView {

    /** FIT_TO_SCREEN: the whole picture scaled into the view, centered, aspect kept. */
    public enum DisplayType {
        FIT_TO_SCREEN
    }

    public DisplayType displayType;

    public TouchImageBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisplayType(DisplayType type) {
        displayType = type;
        setScaleType(ScaleType.FIT_CENTER);
    }
}
