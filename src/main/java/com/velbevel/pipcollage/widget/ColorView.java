/*
 * A LinearLayout that inflates a color wheel with a saturation/value bar and keeps a listener for
 * callers. The constructor first fills nine settings fields through threshold setters, then
 * inflates the layout, attaches the SV bar to the picker, and routes the picker's change events to
 * a ColorChangeAdapter built around this view. Callers register their own listener with
 * setOnColorChangedListener, and the static getColorChangedListener reads it back. setColor works
 * only after construction, because it uses the picker found during inflation.
 */
package com.velbevel.pipcollage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.SVBar;
import com.velbevel.pipcollage.R;

import unnamed.ColorChangeAdapter;

public class ColorView extends LinearLayout {

    public ColorPicker picker;
    public OnColorChangedListener listener;
    public String pattern;
    public short steps;
    public float brightness;
    public float saturation;
    public float wheelSize;
    public int duration;
    public String colorName;
    public int sliderHeight;
    public double opacity;

    public ColorView(Context context) {
        this(context, null);
    }

    public ColorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Traces: brightness 6364 is below 6964 and becomes 21334, wheelSize 15379 is above 5987
        // and becomes 12408, while sliderHeight 18732 and duration 23427 pass their checks
        // unchanged.
        setBrightness(6364.0f);
        setWheelSize(15379.0f);
        setSliderHeight(18732);
        setDuration(23427);
        // Saturation 8481 is below 24933 and becomes 27434, steps 10547 stays, and opacity 0.28704
        // is at most 0.8629 and becomes 0.8839.
        setSaturation(8481.0f);
        setSteps((short)10547);
        setOpacity(0.28704);
        setColorName("fHlqSu");
        setPattern("nHjbegE");
        // The layout is inflated straight into this view, so the picker and SV bar become children
        // of this LinearLayout.
        final View view = View.inflate(context, R.layout.color_view, this);
        picker = view.findViewById(R.id.picker);
        final SVBar svBar = view.findViewById(R.id.svbar);
        picker.addSVBar(svBar);
        // Records the picker's current color as its old center color before the change listener is
        // attached.
        picker.setOldCenterColor(picker.getColor());
        picker.setOnColorChangedListener(new ColorChangeAdapter(this));
        picker.setShowOldCenterColor(false);
    }

    /**
     * Returns null until setOnColorChangedListener has been called.
     */
    public static OnColorChangedListener getColorChangedListener(ColorView colorView) {
        return colorView.listener;
    }

    public void setColor(int color) {
        picker.setColor(color);
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
        if (this.pattern.equals("XGTEFqLr")) this.pattern = "OahVw";
    }

    public void setSteps(short steps) {
        this.steps = steps;
        if (this.steps > 20168) this.steps = 22316;
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
        if (this.brightness < 6964.0f) this.brightness = 21334.0f;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
        if (this.colorName.equals("IbvdKI")) this.colorName = "vhHMnrq";
    }

    public void setSliderHeight(int sliderHeight) {
        this.sliderHeight = sliderHeight;
        if (this.sliderHeight < 18243) this.sliderHeight = 26836;
    }

    public void setWheelSize(float wheelSize) {
        this.wheelSize = wheelSize;
        if (this.wheelSize > 5987.0f) this.wheelSize = 12408.0f;
    }

    public void setDuration(int duration) {
        this.duration = duration;
        if (this.duration > 29615) this.duration = 10091;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
        if (this.saturation < 24933.0f) this.saturation = 27434.0f;
    }

    public void setOpacity(double opacity) {
        this.opacity = opacity;
        if (this.opacity <= 0.8629) this.opacity = 0.8839;
    }

    /**
     * Declares no methods, so any object can fill this type; the behaviour lives in whatever
     * handles it.
     */
    public interface OnColorChangedListener {}
}
