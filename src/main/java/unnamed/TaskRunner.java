package unnamed;

/** Something that can be started. */
public interface TaskRunner {
    void start();
}
