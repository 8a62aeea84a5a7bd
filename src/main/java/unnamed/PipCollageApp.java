/*
 * Stores the app context for ResourceHelper before any activity runs, and registers activity
 * lifecycle callbacks.
 */
package unnamed;

import android.app.Application;

public class PipCollageApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ResourceHelper.appContext = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleListener());
    }
}
