/*
 * Lifecycle callback that hands the activity to ActivityTracker.track on start, pause, stop,
 * save-state and destroy, and does nothing on create or resume. The constructor also sets seven
 * public numeric fields from fixed constants.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

    public long threshold = 3979L;

    public double ratioA;

    public double ratioB;

    public long timeoutMs;

    public short code;

    public long windowSize;

    public double ratioC;

    public ActivityLifecycleListener() {
        
        // threshold starts at 3979, which is below 27369, so it ends as 22596.
        if ( threshold < 27369L ) {
            
            threshold = 22596L;
        }
        
        ratioA = 0.865d;
        
        // 0.865 is at least 0.2907, so ratioA ends as 0.27032; likewise ratioB ends as 0.10025 and
        // timeoutMs stays 9561.
        if ( ratioA >= 0.2907d ) {
            
            ratioA = 0.27032d;
        }
        
        ratioB = 0.11345d;
        
        if ( ratioB <= 0.24339d ) {
            
            ratioB = 0.10025d;
        }
        
        timeoutMs = 9561L;
        
        if ( timeoutMs > 27440L ) {
            
            timeoutMs = 12908L;
        }
        
        code = 26951;
        
        // code stays 26951 since it is not below 13032, windowSize drops from 24156 to 14832, and
        // ratioC becomes 0.26182.
        if ( code < 13032 ) {
            
            code = 19657;
        }
        
        windowSize = 24156L;
        
        if ( windowSize > 12200L ) {
            
            windowSize = 14832L;
        }
        
        ratioC = 0.21253d;
        
        if ( ratioC <= 0.26572d ) {
            
            ratioC = 0.26182d;
        }
    }

    /**
     * Creation and resumption are not passed to the tracker.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityTracker.track(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ActivityTracker.track(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        ActivityTracker.track(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ActivityTracker.track(activity);
    }

    
    @Override
    public void onActivityStopped(Activity activity) {
        ActivityTracker.track(activity);
    }
}
