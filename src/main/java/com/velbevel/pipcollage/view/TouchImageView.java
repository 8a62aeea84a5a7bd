package com.velbevel.pipcollage.view;

import android.content.Context;
import android.util.AttributeSet;

/** The edit screen's photo view. */
public class TouchImageView extends TouchImageBase {

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Drops the shown picture. */
    public void clear() {
        setImageDrawable(null);
    }
}
