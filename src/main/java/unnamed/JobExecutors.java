/*
 * Pairs an executor for urgent work with one for ordinary work, and hands each out through its own
 * getter.
 */
package unnamed;

import java.util.concurrent.Executor;

/** The executors a JobQueue runs its task on. */
public class JobExecutors {
    private final Executor urgent;
    private final Executor normal;

    public JobExecutors(Executor urgent, Executor normal) {
        this.urgent = urgent;
        this.normal = normal;
    }

    public Executor urgentExecutor() {
        return urgent;
    }

    public Executor executor() {
        return normal;
    }
}
