package unnamed;

import cn.branolix.app.bean.AppConfigBean;
import cn.branolix.app.bean.UserBean;

/**
 * View of the "mine" tab, fed by MinePresenter.
 */
public interface MineView {
    void showUser(UserBean user);

    void showError(String error);

    void showConfig(AppConfigBean config);

    void showMessageCounts(int unreadTotalCount, int unreadInviteCount, int unreadNoticeCount);
}
