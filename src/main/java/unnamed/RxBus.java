package unnamed;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * The app-wide event bus: post(event) hands the event to every current subscriber of its type.
 */
public class RxBus {
    private static volatile RxBus instance;
    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    /**
     * Events posted from now on whose class is eventType (or a subclass of it).
     */
    public <T> Observable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType);
    }

    /**
     * Nothing is posted sticky, so there is nothing kept to drop.
     */
    public void removeAllStickyEvents() {
    }
}
