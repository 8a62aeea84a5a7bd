/*
 * Image view that adds nothing to AppCompatImageView and only passes the constructor arguments
 * through, so layouts can inflate it.
 */
package com.velbevel.pipcollage.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** The background picture behind the bottle. */
public class PipBottomImageView extends AppCompatImageView {
    public PipBottomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
