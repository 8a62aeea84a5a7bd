/*
 * Moves a popup window vertically by writing each animated Integer into the window layout y and
 * pushing it to the window manager.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.view.WindowManager;

public class WindowYAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final PopupWindowHost popupHost;
    public final ViewGroup.LayoutParams layoutParams;

    public WindowYAnimatorListener(PopupWindowHost popupHost, ViewGroup.LayoutParams layoutParams) {
        this.popupHost = popupHost;
        this.layoutParams = layoutParams;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Only window-level params have a y offset; with other layout params the frame is ignored.
        if (layoutParams instanceof WindowManager.LayoutParams) {
            ((WindowManager.LayoutParams) layoutParams).y = (Integer) animation.getAnimatedValue();
            // The changed params take effect only after updateViewLayout is called on the host
            // view.
            PopupWindowHost.holderOf(popupHost).windowManager.updateViewLayout(popupHost, layoutParams);
        }
    }
}
