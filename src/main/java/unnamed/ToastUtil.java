/*
 * Shows short toasts through the application context, from text or from a string resource id.
 */
package unnamed;

import android.widget.Toast;

public class ToastUtil {
    public static void show(String text) {
        Toast.makeText(ResourceHelper.appContext, text, Toast.LENGTH_SHORT).show();
    }

    public static void showRes(int resId) {
        show(ResourceHelper.getString(resId));
    }
}
