package unnamed;

/** The running session: its last event time, the events counted and when it expires. */
public class ActivitySession extends SessionRecord {
    public Long lastTimestamp;
    public int eventCount;
    public long expiresAt;

    public ActivitySession(long startTimestamp, String label) {
        super(startTimestamp, label);
    }

    /** Moves the expiry to the timeout after the last event. */
    public void refresh() {
        expiresAt = lastTimestamp + SessionManager.timeoutSeconds() * 1000L;
    }
}
