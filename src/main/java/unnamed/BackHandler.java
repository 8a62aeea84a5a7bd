package unnamed;

import com.velbevel.pipcollage.widget.TitleBar;

/** Hands the title bar's back button to its screen. */
public class BackHandler implements TitleBar.OnBackListener {
    public final BaseActivity owner;

    public BackHandler(BaseActivity owner) {
        this.owner = owner;
    }
}
