package unnamed;

import cn.branolix.app.greendao.SubscribeBeanDao;
import cn.branolix.app.model.entities.SubscribeBean;

/**
 * Stores a project subscription (sale reminder) in the SUBSCRIBE_BEAN table.
 */
public class SubscribeHelper {

    /**
     * Inserts the row, or replaces the one with the same project id (ID is UNIQUE).
     */
    public static void saveSubscribe(SubscribeBeanDao dao, SubscribeBean bean) {
        dao.insertOrReplace(bean);
    }
}
