package unnamed;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/** A view shown in a window of its own; its holder keeps the WindowManager of that window. */
public class PopupWindowHost extends View {
    public final Holder holder;

    public PopupWindowHost(Context context) {
        super(context);
        holder = new Holder((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
    }

    public static Holder holderOf(PopupWindowHost host) {
        return host.holder;
    }

    public static class Holder {
        public final WindowManager windowManager;

        public Holder(WindowManager windowManager) {
            this.windowManager = windowManager;
        }
    }
}
