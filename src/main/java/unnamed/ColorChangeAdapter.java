package unnamed;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.velbevel.pipcollage.widget.ColorView;

/** The ColorView's picker listener: hands each colour to the ColorView's own listener. */
public class ColorChangeAdapter implements ColorPicker.OnColorChangedListener {
    public final ColorView colorView;

    public ColorChangeAdapter(ColorView colorView) {
        this.colorView = colorView;
    }

    @Override
    public void onColorChanged(int color) {
        // OnColorChangedListener declares no methods, so the call goes through the cast.
        ColorView.OnColorChangedListener listener = ColorView.getColorChangedListener(colorView);
        if (listener != null) {
            ((AdjustListener) listener).onColorChanged(color);
        }
    }
}
