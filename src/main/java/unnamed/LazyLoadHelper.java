package unnamed;

/**
 * First-show loading of the main tabs: MainActivity calls onFirstVisible on a tab the first time
 * it is shown.
 */
public class LazyLoadHelper {

    public interface Listener {
        void onFirstVisible();
    }
}
