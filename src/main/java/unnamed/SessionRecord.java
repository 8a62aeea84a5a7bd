package unnamed;

/** A reported session: when it started, and an optional label. */
public class SessionRecord {
    public final long startTimestamp;
    public final String label;

    public SessionRecord(long startTimestamp, String label) {
        this.startTimestamp = startTimestamp;
        this.label = label;
    }
}
