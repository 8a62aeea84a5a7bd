package unnamed;

/** The current activity session and how it is reported. */
public class SessionManager {
    public static ActivitySession session;
    /** The report channel sessions are sent under. */
    public static String reportConfig = "activity_session";

    /** Inactivity, in seconds, after which a session ends. */
    public static long timeoutSeconds() {
        return 30L;
    }
}
