package unnamed;

/**
 * Request callback of an AbstractDataLoader: the data goes to the loader's handleResult.
 */
public class DelegatingCallback<T> extends AsyncRequest.DefaultResultCallback<T> {
    private final AbstractDataLoader<T> loader;

    public DelegatingCallback(AbstractDataLoader<T> loader) {
        this.loader = loader;
    }

    @Override
    public void onSuccess(T result) {
        loader.handleResult(result);
    }
}
