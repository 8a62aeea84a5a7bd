package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/** One queued task, run once on the urgent or the normal executor; ready once it has a task. */
public class JobQueue {
    public final AtomicBoolean started = new AtomicBoolean();
    public final JobExecutors executors;
    public final boolean urgent;
    public Runnable task;

    public JobQueue(JobExecutors executors, boolean urgent) {
        this.executors = executors;
        this.urgent = urgent;
    }

    public boolean isReady() {
        return task != null;
    }
}
