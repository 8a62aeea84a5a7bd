package unnamed;

import com.velbevel.pipcollage.activity.BottleActivity;

/** Puts the photo in the bottle back where it started. */
public class ResetPanel {
    public BottleActivity activity;

    public ResetPanel(BottleActivity activity) {
        this.activity = activity;
    }

    public void display() {
        BottleActivity.getBottleView(activity).reset();
    }
}
