package unnamed;

/**
 * Callbacks of screens that can redraw from their data without reloading it.
 */
public class Callbacks {

    public interface Callback {
        void refreshUi();
    }
}
