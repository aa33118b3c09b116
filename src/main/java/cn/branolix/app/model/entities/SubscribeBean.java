package cn.branolix.app.model.entities;

/**
 * Entity of the SUBSCRIBE_BEAN table (SubscribeBeanDao): one row per project the user asked to be
 * reminded of. canSubscribe is the project's flag, -1 = not subscribed.
 */
public class SubscribeBean {

    public long id;
    public int canSubscribe;


    public SubscribeBean(long id, int canSubscribe) {
        this.id = id;
        this.canSubscribe = canSubscribe;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getCanSubscribe() {
        return canSubscribe;
    }

    public void setCanSubscribe(int canSubscribe) {
        this.canSubscribe = canSubscribe;
    }
}
