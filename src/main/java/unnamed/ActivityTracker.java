package unnamed;

import android.app.Activity;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Times activity events on one background thread, under one session id per process. */
public class ActivityTracker {
    public static final String sessionId = UUID.randomUUID().toString();
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void track(Activity activity) {
        executor.execute(new ActivityTimerTask(System.currentTimeMillis(), sessionId));
    }
}
