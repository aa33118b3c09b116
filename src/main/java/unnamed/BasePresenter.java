package unnamed;

/**
 * Base of the screen presenters: holds the view until the fragment detaches it.
 */
public abstract class BasePresenter<V> {
    protected V view;

    public BasePresenter(V view) {
        this.view = view;
    }

    /**
     * Called when the fragment's view is destroyed; answers arriving later are dropped.
     */
    public void detachView() {
        view = null;
    }
}
