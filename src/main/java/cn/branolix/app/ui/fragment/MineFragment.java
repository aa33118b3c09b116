/*
 * Builds the "mine" tab: an XListView whose header and footer come from data-binding layouts, with
 * MinePresenter loading the app config, the user and the message counts and reporting back through
 * showConfig, showUser, showMessageCounts and showError. Reloads start from a pull on the list,
 * from the fragment being shown again after it was hidden, and from later resumes, and the
 * firstLoad and firstResume flags leave out parts of the first ones. onClick routes taps from the
 * header and main layouts to their screens, and it sends the user to login whenever a target needs
 * a logged-in user. appConfig stays null until showConfig runs.
 */
package cn.branolix.app.ui.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.branolix.app.StoneApp;
import cn.branolix.app.bean.ActivityPopupDetail;
import cn.branolix.app.bean.AppConfigBean;
import cn.branolix.app.bean.StatisticBean;
import cn.branolix.app.bean.UserBean;
import cn.branolix.app.ui.MainActivity;
import cn.branolix.app.ui.fragment.base.MvpFragment;
import cn.branolix.app.view.XImageView;
import cn.branolix.app.view.XListView;

import com.sellatia.app.R;
import com.luki.x.inject.content.InjectAdapter;

import unnamed.ActivityPopupHelper;
import unnamed.AsyncRequest;
import unnamed.BasePresenter;
import unnamed.CallServiceDialog;
import unnamed.IncomeListFragment;
import unnamed.InvestEvaluateListFragment;
import unnamed.LazyLoadHelper;
import unnamed.MineFooterBinding;
import unnamed.MineFragmentBinding;
import unnamed.MineHeaderBinding;
import unnamed.MinePresenter;
import unnamed.MineView;
import unnamed.MyInvestListFragment;
import unnamed.Navigator;
import unnamed.PreferenceStore;
import unnamed.ServiceManager;
import unnamed.UserManager;

/**
 * 我的
 */
public class MineFragment extends MvpFragment implements View.OnClickListener, MineView, LazyLoadHelper.Listener {
    private PreferenceStore prefManager = PreferenceStore.getInstance();
    private ImageView phoneImage, backgroundImage;
    private MineFragmentBinding mainBinding;
    private MineHeaderBinding headerBinding;
    private MineFooterBinding footerBinding;

    private XImageView avatarImage, titleImage;
    private XListView listView;

    private AppConfigBean appConfig;

    /**
     * firstResume stays true until the first onResume finishes; firstLoad stays true until
     * refreshOnShow first runs.
     */
    private boolean firstLoad = true, firstResume = true;
    /**
     * Kept from the last showMessageCounts so that the message-centre tap can pass them on.
     */
    private int unreadInviteCount, unreadNoticeCount;
    private AsyncRequest<ActivityPopupDetail> popupLoader;
    private View footerView;

    /**
     * Goes through buildPresenter, which is protected so a subclass can replace it;
     * refreshPresenter casts the presenter to MinePresenter, so a replacement must still be one.
     */
    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        popupLoader = new AsyncRequest<>(hostActivity);
        ActivityPopupHelper.requestPopup(context, 4, popupLoader);
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_mine, container, false);
        return mainBinding.getRoot();
    }

    @Override
    protected void initViews(final View contentView) {
        titleImage = (XImageView) findView(R.id.iv_image_title);
        listView = (XListView) contentView.findViewById(R.id.xListView);
        listView.setBackgroundColor(getResources().getColor(R.color.tab_top_bg));
        listView.setPullRefreshEnable(true);
        listView.setPullDownEnable(true);
        // A pull reloads everything: config, user and counts through the presenter, then the
        // content, then the order service, and it asks the main activity to update its network tip
        // if StoneApp finds one. onLoadMore is left empty.
        listView.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                StatisticBean.onEvent("34","3");
                refreshPresenter();
                refreshContent();
                ServiceManager.getInstance().getOrderService().refresh(true);
                MainActivity activity = (MainActivity) StoneApp.findActivity(MainActivity.class.getSimpleName());
                if (activity != null){
                    activity.updateNetworkTip(true);
                }
            }

            @Override
            public void onLoadMore() {

            }
        });
        LayoutInflater inflater = LayoutInflater.from(hostActivity);
        // Inflated with the list as parent but not attached, so the root gets layout params made
        // by the list; addHeaderView then adds it.
        headerBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_mine_header, listView, false);
        headerBinding.setClickListener(this);

        View headerView = headerBinding.getRoot();
        listView.addHeaderView(headerView);

        avatarImage = (XImageView) headerView.findViewById(R.id.mine_avatar_img_ticket);
        backgroundImage = (ImageView) headerView.findViewById(R.id.image_bg);

        footerBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_mine_footer, listView, false);
        // The footer binding receives the fragment itself, while the header and main bindings take
        // it as their click listener, so their taps arrive in onClick.
        footerBinding.setFragment(this);
        mainBinding.setClickListener(this);
        footerView = footerBinding.getRoot();
        listView.addFooterView(footerView);
        phoneImage = (ImageView) footerView.findViewById(R.id.phone_image);
        listView.setAdapter(new InjectAdapter());
        // Asks the list to refresh on its own right after setup, without a user pull.
        listView.autoRefresh();

        onFirstVisible();
    }

    /**
     * Redraws the header from the current config and login state. When logged out it stops the
     * spinner here, because the user request whose reply stops it in showUser is made only for a
     * logged-in user.
     */
    @Override
    protected void loadData() {
        refreshHeader();
        if (!UserManager.isLoggedIn()) {
            listView.stopRefresh();
        }
    }

    /**
     * Does nothing until the view exists, since the refresh touches the list and the bindings; the
     * super call is left out before then as well.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (isViewCreated()) {
            super.onHiddenChanged(hidden);
            if (!hidden) {
                //展示时刷新数据
                refreshOnShow();
                // Unlike a pull, which passes true, showing the fragment again refreshes the order
                // service with false.
                ServiceManager.getInstance().getOrderService().refresh(false);
            }
        }
    }

    /**
     * Skips the very first resume, any resume before refreshOnShow has run once, and any resume
     * while hidden. For example, after onHiddenChanged has shown the fragment once, coming back
     * from another screen calls refreshOnShow.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!firstLoad && !firstResume && !isHidden()) {
            refreshOnShow();
        }
        firstResume = false;
    }

    /**
     * Header first, then for a logged-in user the content and the presenter. firstLoad is cleared
     * on the first call whether or not anyone is logged in, so only that call leaves out the
     * content reload. The network tip is updated with false here and with true after a pull.
     */
    private void refreshOnShow() {
        refreshHeader();
        if (UserManager.isLoggedIn()) {
            if (!firstLoad) {
                refreshContent();
            }
            refreshPresenter();
        }
        firstLoad = false;
        MainActivity activity = (MainActivity) StoneApp.findActivity(MainActivity.class.getSimpleName());
        if (activity != null) {
            activity.updateNetworkTip(false);
        }
    }
    /**
     * Config is requested for everyone; user details and message counts only when someone is
     * logged in.
     */
    private void refreshPresenter() {
        ((MinePresenter) presenter).loadAppConfig();
        if (UserManager.isLoggedIn()) {
            ((MinePresenter) presenter).loadUser();
            ((MinePresenter) presenter).loadMessageCount();
        }
    }


    /**
     * When logged out, a bound user is swapped for UserBean.bean and both images go back to their
     * default drawables. When logged in, only the avatar is reloaded, and the user data comes
     * later through showUser.
     */
    private void refreshHeader() {
        bindConfig();
        if (UserManager.isLoggedIn()) {
            avatarImage.loadImageByURL(UserManager.getAvatar());
        } else {
            if (headerBinding.getUser() != null) {
                headerBinding.setUser(UserBean.bean);
            }
            avatarImage.setImageResource(R.drawable.default_avator);
            titleImage.setImageResource(R.drawable.new_safety);
        }
    }

    //绑定数据
    private void bindConfig() {
        // invalidateAll makes every binding expression in the main layout re-evaluate, not only
        // the ones that read config.
        mainBinding.setConfig(appConfig);
        mainBinding.invalidateAll();
    }

    protected MinePresenter buildPresenter() {
        return new MinePresenter(this, hostActivity);
    }

    /**
     * A null user is still bound, and then the invite text is cleared. Html.fromHtml turns the
     * markup in inviteFriendInfo into styled text.
     */
    @Override
    public void showUser(UserBean user) {
        headerBinding.setUser(user);
        //邀请信息
        if (user != null && !TextUtils.isEmpty(user.inviteFriendInfo)) {
            headerBinding.inviteInfoText.setText(Html.fromHtml(user.inviteFriendInfo));
        } else {
            headerBinding.inviteInfoText.setText("");
        }

        // This and showError are the calls that end the pull spinner.
        listView.stopRefresh();
        if (!UserManager.isLoggedIn()) {
            avatarImage.setImageResource(R.drawable.default_avator);
        }
    }

    @Override
    public void showError(String error) {
        listView.stopRefresh();
    }
    /**
     * Stored for bindConfig and for the invest link tap, which opens appConfig.investUrl.
     */
    @Override
    public void showConfig(final AppConfigBean config) {

        this.appConfig = config;
        mainBinding.setConfig(appConfig);
        titleImage.loadImageByURL(appConfig.iconUrl);
    }

    /**
     * The badge shows the total as capped text: 0 hides it, 5 shows "5" and 12 shows "9+". The
     * invite and notice counts are only stored.
     */
    @Override
    public void showMessageCounts(int unreadTotalCount, int unreadInviteCount, int unreadNoticeCount) {
        this.unreadInviteCount = unreadInviteCount;
        this.unreadNoticeCount = unreadNoticeCount;
        if (unreadTotalCount > 0) {
            headerBinding.messageNumText.setVisibility(View.VISIBLE);
            if (unreadTotalCount > 9) {
                headerBinding.messageNumText.setText(String.valueOf("9+"));
            } else {
                headerBinding.messageNumText.setText(String.valueOf(unreadTotalCount));
            }
        } else {
            headerBinding.messageNumText.setVisibility(View.GONE);
        }

    }

    /**
     * Login and register both open the login screen. Every other target opens its screen only for
     * a logged-in user and shows login otherwise, and the statistics events fire whether or not
     * anyone is logged in.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mine_login:
                //登录
                Navigator.startLogin(hostActivity, false);
                break;
            case R.id.tv_regist:
                //注册
                Navigator.startLogin(hostActivity, false);
                break;
            case R.id.phone_image:
                //拨打电话
                if (UserManager.isLoggedIn()){
                    new CallServiceDialog(hostActivity).show();
                }
                else
                    Navigator.startLogin(hostActivity, false);
                break;
            case R.id.mine_personal_meesge:
                //个人消息
                if (UserManager.isLoggedIn())
                    Navigator.startMessages(hostActivity, "消息中心", unreadInviteCount, unreadNoticeCount);
                else
                    Navigator.startLogin(hostActivity, false);
                break;
            case R.id.mine_avatar:
                //个人资料
                if (UserManager.isLoggedIn())
                    Navigator.startPersonal(hostActivity);
                else
                    Navigator.startLogin(hostActivity, false);
                StatisticBean.onEvent("39","1");
                break;
            case R.id.mine_total_layout:
                // The assets screen also needs a user bound by showUser, since its four amounts
                // come from that bean; until one is bound the tap opens login even for a logged-in
                // user.
                UserBean user = headerBinding.getUser();
                if (UserManager.isLoggedIn() && user != null)
                    Navigator.startAllAssets(hostActivity, user.allInterest, user.dueSumCapital,
                            user.dueSumInterest, user.walletTotle);
                else
                    Navigator.startLogin(hostActivity, false);
                break;
            case R.id.mine_interest_layout:
                if (UserManager.isLoggedIn())
                    Navigator.startStoneList(hostActivity, "累计收益", IncomeListFragment.class, null);
                else
                    Navigator.startLogin(hostActivity, false);
                StatisticBean.onEvent("42","1");
                break;
            case R.id.mine_wallet_layout:
                if (UserManager.isLoggedIn())
                    Navigator.startCommonFragment(hostActivity, WalletFragment.class, "", null);
                else
                    Navigator.startLogin(hostActivity, false);
                break;
            case R.id.mine_principal_layout:
                //持有定期
                openPrincipal();
                StatisticBean.onEvent("41","1");
                break;
            case R.id.re_investment_record:
                if (UserManager.isLoggedIn())
                    Navigator.startStoneList(hostActivity, "投资记录", InvestEvaluateListFragment.class, getArguments());
                else
                    Navigator.startLogin(hostActivity, false);
                break;
            case R.id.rl_ticket_have:
                if (UserManager.isLoggedIn())
                    Navigator.startCommonFragmentSimple(hostActivity, TicketFragment.class);
                else
                    Navigator.startLogin(hostActivity, false);
                break;
            case R.id.mine_ivate:
                // Until showConfig has stored a config, this tap falls back to the login screen
                // even for a logged-in user.
                if (UserManager.isLoggedIn() && appConfig != null)
                    Navigator.startWebPage(hostActivity, appConfig.investUrl);
                else
                    Navigator.startLogin(hostActivity, false);
                break;
            case R.id.mine_messge:
                StatisticBean.onEvent("35","1");
                if (UserManager.isLoggedIn()){
                    Navigator.startStoneList(hostActivity, "个人消息", unnamed.PersonalMessageAdapter.class, null);
                }else {
                    Navigator.startLogin(hostActivity,false);
                }
                break;
        }
    }

    /**
     * Used by the principal layout tap, with the same login check as the other targets.
     */
    private void openPrincipal() {
        if (UserManager.isLoggedIn())
            Navigator.startStoneList(hostActivity, "持有定期", MyInvestListFragment.class, getArguments());
        else
            Navigator.startLogin(hostActivity, false);
    }

    @Override
    public void onFirstVisible() {

    }
}
