package unnamed;

import rx.Subscriber;

/**
 * A Subscriber that ignores every signal; subclasses override only what they need.
 */
public class SimpleSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(T t) {
    }
}
