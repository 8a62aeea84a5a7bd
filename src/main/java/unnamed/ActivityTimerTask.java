/*
 * Updates the shared SessionManager session for an activity event at a given millisecond
 * timestamp, starting, rolling over or extending the session and reporting through EventReporter.
 */
package unnamed;

public final class ActivityTimerTask implements Runnable {
    public final long timestamp;
    public final String sessionId;

    public ActivityTimerTask(long timestamp, String sessionId) {
        this.timestamp = timestamp;
        this.sessionId = sessionId;
    }

    @Override
    public void run() {
        if ( SessionManager.session==null) {
            //创建一个会话
            SessionManager.session = new ActivitySession(timestamp, null);
            EventReporter.report(sessionId, null, SessionManager.reportConfig);
        } else if (SessionManager.session.lastTimestamp!=null) {
            //判断刷新会话
            final long diff = timestamp - SessionManager.session.lastTimestamp;
            // Timeout is in seconds and diff in milliseconds; with a 30-second timeout a 45000 ms
            // gap rolls over the session, 5000 ms increments eventCount, and 500 ms changes
            // nothing here.
            if (diff > SessionManager.timeoutSeconds() * 1000) {
                //会话超时
                //上报当前会话
                EventReporter.report(sessionId, SessionManager.session, SessionManager.reportConfig);
                //创建新会话
                EventReporter.report(sessionId, null, SessionManager.reportConfig);
                //Create new Session
                SessionManager.session = new ActivitySession(timestamp, null);
            } else if (diff > 1000L) {
                SessionManager.session.eventCount++;
            }
        }

        // Runs on every path, including a new session and a session whose lastTimestamp was null
        // so no gap was checked.
        SessionManager.session.lastTimestamp = timestamp;
        SessionManager.session.refresh();
    }
}
