/*
 * Starts the home activity and then finishes the welcome screen, so going back does not return to
 * it.
 */
package unnamed;

import com.velbevel.pipcollage.acshnwh.RttLteNlxWelActivity;
import com.velbevel.pipcollage.acshnwh.VrwDrtCxdActivity;

/** Opens the home and closes the welcome screen. */
public class WelcomeRunnable implements Runnable {
    public final RttLteNlxWelActivity activity;

    public WelcomeRunnable(RttLteNlxWelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        VrwDrtCxdActivity.start(activity);
        activity.finish();
    }
}
