/*
 * Runnable that calls start on the given TaskRunner each time it runs.
 */
package unnamed;

public class StartTask implements Runnable {
    public final TaskRunner target;

    public StartTask(TaskRunner target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.start();
    }
}
