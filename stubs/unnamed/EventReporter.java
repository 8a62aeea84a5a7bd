// Stand-in for the analytics server's client: it keeps each report in memory and sends nothing.
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EventReporter {
    public static final List<Report> reports = Collections.synchronizedList(new ArrayList<>());

    public static void report(String sessionId, SessionRecord record, String config) {
        reports.add(new Report(sessionId, record, config));
    }

    public static class Report {
        public final String sessionId;
        public final SessionRecord record;
        public final String config;

        public Report(String sessionId, SessionRecord record, String config) {
            this.sessionId = sessionId;
            this.record = record;
            this.config = config;
        }
    }
}
