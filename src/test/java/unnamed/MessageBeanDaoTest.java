package unnamed;

import static org.junit.Assert.assertEquals;

import cn.branolix.app.greendao.MessageBeanDao;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessageBeanDaoTest {

    @Test
    public void storesMessagesAndCountsTheReadOnesAfterTheTopId() {
        DatabaseManager.getInstance().setContext(RuntimeEnvironment.getApplication());
        MessageBeanDao dao = DatabaseManager.getInstance().getDaoSession().getMessageBeanDao();
        dao.deleteAll();
        dao.insertOrReplaceInTx(Arrays.asList(new AmountStatus(3, 1), new AmountStatus(5, 0), new AmountStatus(7, 1)));
        dao.insertOrReplace(new AmountStatus(5, 1));

        AmountStatus stored = dao.queryBuilder().where(MessageBeanDao.Properties.Id.eq(5)).list().get(0);
        assertEquals(1, stored.getStatus());

        // MessageListFragment's count of the locally read system messages above the top message id
        List<AmountStatus> read = dao.queryBuilder()
                .where(MessageBeanDao.Properties.Id.gt(3), MessageBeanDao.Properties.IsRead.eq(1))
                .rx().list().toBlocking().single();
        assertEquals(2, read.size());
    }
}
