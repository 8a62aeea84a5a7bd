package unnamed;

/** Shows a dialog and is told when the user cancels it. */
public interface DialogPresenter {
    void cancel();
}
