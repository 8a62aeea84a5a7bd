/*
 * Hands the queue's task to an executor at most once.
 */
package unnamed;

import androidx.annotation.MainThread;

public class ExecutionTask implements Runnable {
    public final JobQueue queue;

    public ExecutionTask(JobQueue jobQueue) {
        this.queue = jobQueue;
    }

    @MainThread
    @Override
    public void run() {
        boolean ready = queue.isReady();
        // compareAndSet runs before ready is tested, so the first run marks the queue started even
        // if it is not ready; urgent picks the urgent executor.
        if (queue.started.compareAndSet(false, true) && ready) {
            (queue.urgent ? queue.executors.urgentExecutor() : queue.executors.executor())
                    .execute(queue.task);
        }
    }
}
