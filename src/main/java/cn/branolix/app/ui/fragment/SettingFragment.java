/*
 * Builds the system settings screen and dispatches its actions. initData creates the request
 * objects and the preference store. initViews binds each row to onClick, and loadData asks the
 * server for the user's to-wallet flag. onResume re-reads the stored gesture password to set its
 * checkbox, so it relies on initData having created preferences first. onClick picks by view id
 * among page launches, the customer-service chat, the version check, the gesture unlock screen,
 * the to-wallet request and a logout dialog. A to-wallet toggle result is also posted on RxBus as
 * ToWalletChanged, and most actions record a StatisticBean event.
 */
package cn.branolix.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.branolix.app.BaseActionbarFragment;
import cn.branolix.app.bean.StatisticBean;
import cn.branolix.app.bean.UserBean;
import cn.branolix.app.bean.VersionBean;
import cn.branolix.app.net.task.ExecResult;
import cn.branolix.app.ui.fragment.base.WebPowerfulFragment;

import com.appkefu.lib.interfaces.KFAPIs;
import com.sellatia.app.R;
import com.luki.x.task.AsyncResult;

import unnamed.ApiRequests;
import unnamed.AppChannelInfo;
import unnamed.AsyncCallback;
import unnamed.AsyncRequest;
import unnamed.RxBus;
import unnamed.MessageDialog2;
import unnamed.Navigator;
import unnamed.PreferenceStore;
import unnamed.UserManager;

/**
 * 系统设置
 */
public class SettingFragment extends BaseActionbarFragment
        implements View.OnClickListener {

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The update callback keeps the default result handling but overrides onFinish with an
        // empty body and no super call, so the default finish step is skipped.
        updateCallback = new AsyncCallback<VersionBean>(false) {

            @Override
            public void handleResult(AsyncResult<ExecResult<VersionBean>> result) {
                super.handleResult(result);
            }

            @Override
            public void onFinish() {
            }
        };
        // Only the version check request carries a progress message; the two requests below take
        // just the context.
        updateTask = new AsyncRequest<>(
                context,
                "正在检查更新...",
                true);
        toWalletTask = new AsyncRequest<>(context);
        userTask = new AsyncRequest<>(context);
        // This must be set here because onResume reads it.
        preferences = PreferenceStore.getInstance();
    }

    private AsyncRequest<VersionBean> updateTask;
    private AsyncRequest.DefaultResultCallback<VersionBean> updateCallback;

    private TextView versionText;
    private View commonView,shareView, serviceView, aboutView, exitView, updateLayout;
    private CheckBox toWalletCheck;
    private CheckBox gesturePwdCheck;
    private LinearLayout settingContainer;
    private EditText inputField;
    private Button actionButton;
    private PreferenceStore preferences;

    @Override
    public void onResume() {
        super.onResume();
        // The option counts as on whenever a non-empty value is stored under SUDOKO_PWD; a missing
        // key falls back to "" and unchecks the box.
        if (!TextUtils.isEmpty(preferences.getString("SUDOKO_PWD", ""))) {
            gesturePwdCheck.setChecked(true);
        } else {
            gesturePwdCheck.setChecked(false);
        }
    }

    @Override
    protected void loadData() {
        // The toggle is re-enabled in handleResult after the base handling, and its checked state
        // changes only in onSuccess.
        ApiRequests.queryUserToWallet(userTask, new AsyncRequest.DefaultResultCallback<UserBean>() {
            @Override
            public void handleResult(AsyncResult<ExecResult<UserBean>> result) {
                super.handleResult(result);
                toWalletCheck.setEnabled(true);
            }

            @Override
            public void onSuccess(UserBean userBean) {
                // Only 0 and 1 change the box; any other value leaves its current state as it is.
                if (userBean.toWallet == 0) {
                    toWalletCheck.setChecked(false);
                } else if (userBean.toWallet == 1) {
                    toWalletCheck.setChecked(true);
                }
            }
        });

    }

    @Override
    protected String getTitle() {
        return "系统设置";
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting,
                container, false);
    }

    @Override
    protected void initViews(View view) {

        gesturePwdCheck = (CheckBox) findView(R.id.personal_gesture_pwd);

        commonView = findView(R.id.setting_common);

        serviceView = findView(R.id.setting_service);

        aboutView = findView(R.id.setting_about);

        exitView = findView(R.id.setting_exit);

        shareView=findView(R.id.setting_share);

        versionText = (TextView) findView(R.id.setting_version);

        updateLayout = findView(R.id.setting_update_layout);

        toWalletCheck = (CheckBox) findView(R.id.personal_to_wallet_toggle);

        gesturePwdCheck.setOnClickListener(this);
        toWalletCheck.setOnClickListener(this);
        commonView.setOnClickListener(this);
        serviceView.setOnClickListener(this);
        aboutView.setOnClickListener(this);
        exitView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        updateLayout.setOnClickListener(this);

        // The logout row is hidden when no user is logged in.
        if (!UserManager.isLoggedIn()) {
            exitView.setVisibility(View.GONE);
        }

        // Produces a label such as "当前版本：V" followed by the version name from AppChannelInfo.
        versionText.setText("当前版本：V"
                + AppChannelInfo.getInstance().getVersionName());
    }

    public void startVisitorLogin() {
        KFAPIs.visitorLogin(context);
    }

    /**
     * The chat is tagged with the logged-in user's phone before it starts; the service row calls
     * startVisitorLogin just before this.
     */
    public void openCustomerService() {
        KFAPIs.setTagNickname(UserManager.getPhone(), context);
        KFAPIs.startChat(context, "YOUR_WORKGROUP_ID", title, "连接成功", false, 0, "http://203.0.113.10/chat/img/kefu-avatar.png", "http://203.0.113.10/chat/img/user-avatar.png", true, false, null);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.personal_to_wallet_toggle:
                // A disabled checkbox ignores taps, so no second request goes out until
                // handleResult re-enables it.
                toWalletCheck.setEnabled(false);
                // The request is sent with an empty string. In onSuccess, 0 unchecks the box and
                // any other number checks it, unlike loadData, which checks it only for 1.
                ApiRequests.toWallet(toWalletTask, "", new AsyncRequest.DefaultResultCallback<Integer>() {
                    @Override
                    public void handleResult(AsyncResult<ExecResult<Integer>> result) {
                        super.handleResult(result);
                        toWalletCheck.setEnabled(true);
                    }

                    @Override
                    public void onSuccess(Integer result) {
                        if (result == 0) {
                            toWalletCheck.setChecked(false);
                        } else {
                            toWalletCheck.setChecked(true);
                        }
                        // Subscribers elsewhere get the new value without querying the server
                        // again.
                        RxBus.getInstance().post(new ToWalletChanged(result));
                    }
                });
                break;
            case R.id.setting_common:
                // Pages open by putting a fragment class in an Intent for startPage; _TITLE and
                // _DATA carry the page title and the URL to load.
                Intent intentCommon = new Intent(context, WebPowerfulFragment.class);
                intentCommon.putExtra("_TITLE", "常见问题");
                intentCommon.putExtra("_DATA",
                        "http://app.example/Public/static_common/web/base/customer_service/normal_problems_index.html");
                startPage(intentCommon);

                StatisticBean.onEvent("53","1");
                break;
            case R.id.setting_share:
                Intent intentShare=new Intent(context,ShareFragment.class);

                startPage(intentShare);
                StatisticBean.onEvent("69","1");

                break;
            case R.id.setting_service:
                startVisitorLogin();
                openCustomerService();
                StatisticBean.onEvent("54","1");
                break;

            case R.id.setting_about:
                Intent intent = new Intent(context, AboutFragment.class);

                startPage(intent);
                StatisticBean.onEvent("55","1");
                break;
            case R.id.setting_update_layout:
                // This row starts the version check and records the statistic event.
                checkUpdate();
                StatisticBean.onEvent("56","1");
                break;
            case R.id.personal_gesture_pwd:
                // After the unlock screen returns, onResume sets the checkbox again from the
                // stored password.
                Navigator.startSudokuUnlock(context,5);
                break;

            case R.id.setting_exit:
                // The positive button carries the cancel label with a null listener, while the
                // negative button "确定" confirms the logout.
                final MessageDialog2 dialog = new MessageDialog2(
                        context);
                dialog.setMessage("你确定要退出吗?");
                dialog.setPositiveButton("取消", (View.OnClickListener) null);
                dialog.setNegativeButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On confirm, the event is recorded, the user is synced and logged out,
                        // this page is closed, and then the dialog is dismissed.
                        StatisticBean.onEvent("57","1");
                        UserManager.syncAndLogout();

                        finish();
                        dialog.dismiss();
                        return;
                    }
                });
                dialog.show();
                break;
            default:
                break;
        }
    }


    @Override
    protected boolean onBackPressed() {
        // The event is recorded first; the base class then decides whether the back press is
        // consumed.
        StatisticBean.onEvent("58","1");
        return super.onBackPressed();
    }

    /**
     * The check runs through updateTask, so its progress message shows, and the result goes to
     * updateCallback.
     */
    private void checkUpdate() {
        ApiRequests.checkVersion(updateTask, updateCallback);
    }

    /**
     * Carries the wallet value the server returned, 0 or otherwise, to RxBus subscribers.
     */
    class ToWalletChanged {
        public ToWalletChanged(int value) {
            this.value = value;
        }

        public int value;
    }

    /**
     * Used by the toggle in onClick; userTask serves the query in loadData. Both are created in
     * initData.
     */
    private AsyncRequest<Integer> toWalletTask;
    private AsyncRequest<UserBean> userTask;


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
