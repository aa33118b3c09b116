package unnamed;

import android.app.Activity;

import cn.branolix.app.bean.AppConfigBean;
import cn.branolix.app.bean.PersonMessageMount;
import cn.branolix.app.bean.UserBean;

/**
 * Presenter of the "mine" tab: the app config, the user's account figures and the unread
 * message counts.
 */
public class MinePresenter extends BasePresenter<MineView> {
    private final AsyncRequest<AppConfigBean> configRequest;
    private final AsyncRequest<UserBean> userRequest;
    private final AsyncRequest<PersonMessageMount> countRequest;

    public MinePresenter(MineView view, Activity activity) {
        super(view);
        configRequest = new AsyncRequest<>(activity);
        userRequest = new AsyncRequest<>(activity);
        countRequest = new AsyncRequest<>(activity);
    }

    public void loadAppConfig() {
        ApiRequests.queryAppConfig(configRequest, new AsyncRequest.DefaultResultCallback<AppConfigBean>() {
            @Override
            public void onSuccess(AppConfigBean data) {
                if (view != null && data != null) {
                    view.showConfig(data);
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                if (view != null) {
                    view.showError(msg);
                }
            }
        });
    }

    public void loadUser() {
        ApiRequests.queryUserAccount(userRequest, new AsyncRequest.DefaultResultCallback<UserBean>() {
            @Override
            public void onSuccess(UserBean data) {
                if (view != null) {
                    view.showUser(data);
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                if (view != null) {
                    view.showError(msg);
                }
            }
        });
    }

    public void loadMessageCount() {
        ApiRequests.queryUnreadMessageCount(countRequest, new AsyncRequest.DefaultResultCallback<PersonMessageMount>() {
            @Override
            public void onSuccess(PersonMessageMount data) {
                if (view != null && data != null) {
                    view.showMessageCounts(data.total, data.person, data.system);
                }
            }

            @Override
            protected void logError(String msg) {
                // the badge simply stays as it is
            }
        });
    }

    @Override
    public void detachView() {
        super.detachView();
        configRequest.cancel();
        userRequest.cancel();
        countRequest.cancel();
    }
}
