/*
 * Shows one recommended product in the header of a pull-to-refresh list, together with a banner
 * carousel, a sale countdown or buy button, and a floating activity icon. initData loads the last
 * saved product from the local database so that refreshProjectView can fill the header as soon as
 * initView runs. loadData then requests a fresh product and the banners, saves the product back to
 * the database and redraws the header. Pull-to-refresh and becoming visible both call loadData and
 * loadPopup; hiding the fragment stops the banner loop. The saleNotStarted flag links the
 * countdown setup, the countdown's finish listener and the buy-button click.
 */
package cn.branolix.app.ui.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.branolix.app.BaseActivity;
import cn.branolix.app.BaseFragment;
import cn.branolix.app.StoneApp;
import cn.branolix.app.bean.ActivityPopupDetail;
import cn.branolix.app.bean.BannerBean;
import cn.branolix.app.bean.ProjectBean;
import cn.branolix.app.bean.StatisticBean;
import cn.branolix.app.extra.ActionTools;
import cn.branolix.app.ui.MainActivity;
import cn.branolix.app.view.BannerView;
import cn.branolix.app.view.CountDownView;
import cn.branolix.app.view.FloatBackGroundRelativeLayout;
import cn.branolix.app.view.MoveableImageView;
import cn.branolix.app.view.RecomendView;
import cn.branolix.app.view.XImageView;
import cn.branolix.app.view.XListView;

import com.sellatia.app.R;
import com.luki.x.XParser;
import com.luki.x.db.DBHelper;
import com.luki.x.inject.content.InjectAdapter;
import com.luki.x.task.AsyncResult;
import com.luki.x.util.WidgetUtils;
import com.bumptech.glide.Glide;

import java.util.List;

import unnamed.ApiRequests;
import unnamed.CountDownDialog;
import unnamed.AsyncRequest;
import unnamed.DateUtil;
import unnamed.Navigator;
import unnamed.NewsGuideDialog;
import unnamed.ActivityPopupHelper;
import unnamed.ServiceManager;
import unnamed.ToastUtils;
import unnamed.UserManager;
import unnamed.Callbacks;

public class RecommendFragment extends BaseFragment implements View.OnClickListener, Callbacks.Callback {
    /**
     * Empty bean used as the key for the database: findByBean reads the cached product with it,
     * and delete clears the old copy before each save.
     */
    private ProjectBean projectKey;
    /**
     * The product currently shown. It is null until the cache or the network supplies one, and
     * both refreshProjectView and onClick do nothing while it is null.
     */
    private ProjectBean project;
    private AsyncRequest<ProjectBean> projectLoader;
    /**
     * Built with the extra true flag and used only for the very first loadData call; later calls
     * go through projectLoader.
     */
    private AsyncRequest<ProjectBean> projectCacheLoader;
    private XListView listView;
    private CountDownView countDown;
    private BannerView banner;
    private ImageView bannerBgImage;
    private TextView addRateText;
    private LinearLayout centerLayout;
    private TextView addIncomeText;
    private TextView nameText;
    private TextView limitText;
    private RecomendView recommendView;
    private ImageView tagImage;
    /**
     * Chooses the cache-enabled loader on the first loadData call. It is cleared as soon as that
     * call has sent its requests, before any result arrives.
     */
    private boolean firstLoad = true;
    private TextView rateText;
    private TextView featureText1;
    private TextView featureText2;
    private TextView featureText3;
    private CountDownView.CountDownTask countDownTask;
    private DBHelper dbHelper;
    private TextView bottomText;
    private AsyncRequest<List<BannerBean>> bannerLoader;
    private XImageView safeIcon;
    private View detailLayout;
    /**
     * Set to true when a countdown is started and to false when the sale is open or the countdown
     * ends. While it is true, the buy button opens CountDownDialog instead of going on to
     * purchase.
     */
    private boolean saleNotStarted = false;
    private MoveableImageView moveIcon;
    private AsyncRequest<ActivityPopupDetail> popupLoader;
    /**
     * Used only once, for the request made in initData. Icon refreshes use popupLoader.
     */
    private AsyncRequest<ActivityPopupDetail> popupPreloader;
    /**
     * Replaced only by an icon response that has a non-empty image, and read when the floating
     * icon is clicked.
     */
    private ActivityPopupDetail popupDetail;
    private FloatBackGroundRelativeLayout floatLayout;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        projectKey = new ProjectBean();
        popupLoader = new AsyncRequest<>(context);
        projectCacheLoader = new AsyncRequest<>(context, true);
        projectLoader = new AsyncRequest<>(context);
        bannerLoader = new AsyncRequest<>(context);
        dbHelper = XParser.INSTANCE.getDBHelper();
        // Returns null when nothing has been saved yet. The header then stays unfilled until the
        // first network result.
        project = dbHelper.findByBean(projectKey);
        popupPreloader = new AsyncRequest<>(context);
        ActivityPopupHelper.requestPopup(activity, 1, popupPreloader);
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recomend, container, false);
    }

    @Override
    protected void initView(View rootView) {
        initActionBar();
        floatLayout = (FloatBackGroundRelativeLayout) rootView.findViewById(R.id.mov_icon_re);
        moveIcon = (MoveableImageView) rootView.findViewById(R.id.move_icon);
        moveIcon.setOnClickListener(this);
        listView = (XListView) rootView.findViewById(R.id.xListView);
        listView.setPullDownEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setRecommendPull(true);
        listView.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                // A user pull both records the event and refreshes more than a show does: the
                // checker runs with true here, while onHiddenChanged passes false.
                StatisticBean.onEvent("3", "3");
                loadData();
                loadPopup();
                ServiceManager.getInstance().getChecker().check(true);
                // MainActivity is looked up by its simple class name; the network tip is updated
                // only if that activity is found.
                MainActivity main = (MainActivity) StoneApp.findActivity(MainActivity.class.getSimpleName());
                if (main != null) {
                    main.updateNetworkTip(true);
                }
            }

            @Override
            public void onLoadMore() {
            }
        });

        View headerView = LayoutInflater.from(context).inflate(R.layout.fragment_recomend_list_header, listView, false);
        listView.addHeaderView(headerView);
        recommendView = (RecomendView) headerView.findViewById(R.id.recommend_center);
        banner = (BannerView) headerView.findViewById(R.id.recommend_banner);
        bannerBgImage = (ImageView) headerView.findViewById(R.id.iv_banner_bg);
        tagImage = (ImageView) headerView.findViewById(R.id.recommend_tag);
        addRateText = (TextView) headerView.findViewById(R.id.tv_add_rate_recommd);
        centerLayout = (LinearLayout) headerView.findViewById(R.id.layout_center);
        addIncomeText = (TextView) headerView.findViewById(R.id.tv_add_income);
        nameText = (TextView) headerView.findViewById(R.id.recommend_name);
        rateText = (TextView) headerView.findViewById(R.id.recommend_rate);
        limitText = (TextView) headerView.findViewById(R.id.recommend_limit);
        featureText1 = (TextView) headerView.findViewById(R.id.recommend_text1);
        featureText2 = (TextView) headerView.findViewById(R.id.recommend_text2);
        featureText3 = (TextView) headerView.findViewById(R.id.recommend_text3);
        detailLayout = headerView.findViewById(R.id.recommend_detail);
        bottomText = (TextView) headerView.findViewById(R.id.tv_bottom);
        safeIcon = (XImageView) headerView.findViewById(R.id.iv_safe);
        countDown = (CountDownView) headerView.findViewById(R.id.tv_right_now);

        centerLayout.setOnClickListener(this);
        countDown.setOnClickListener(this);
        detailLayout.setOnClickListener(this);

        // Turns the remaining time into HTML, passing FFFFFF as the colour argument and appending
        // the "后开售" suffix.
        countDown.setTextFormatter(new CountDownView.TextFormatter() {
            @Override
            public CharSequence format(long time) {
                CharSequence text = Html.fromHtml(DateUtil.formatCountDown("FFFFFF", time) + "后开售");
                return text;
            }
        });
        countDown.setOnCountDownListener(new CountDownView.OnCountDownListener() {
            @Override
            public void onCountDownFinished(CountDownView view) {
                saleNotStarted = false;
                countDown.setText("立即投资");
            }
        });

        // The header is added before setAdapter, which ListView required on older platform
        // versions for header views to show.
        listView.setAdapter(new InjectAdapter());
        // Fills the header from the cached product, if there is one, before any network data
        // arrives.
        refreshProjectView();
        // The listener runs on every draw, but positionMeasured makes it capture rateText's
        // on-screen position only once. It posts showDialog so the dialog opens after the current
        // draw pass. Returning true lets drawing go on.
        rateText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                if (!positionMeasured) {
                    int[] position = new int[2];
                    rateText.getLocationOnScreen(position);
                    final int x = position[0];
                    final int y = position[1];
                    new Handler().post(new Runnable() {

                        @Override
                        public void run() {
                            showDialog(x, y);
                        }

                    });
                    positionMeasured = true;
                }
                return true;
            }
        });
        refreshUi();
    }

    /**
     * Flips to true after the first pre-draw, so the guide dialog is asked for at most once per
     * fragment instance.
     */
    boolean positionMeasured = false;

    /**
     * Shows the guide dialog only when ServiceManager allows it, passing the screen width and the
     * x and y position measured for rateText.
     */
    private void showDialog(int x, int y) {
        if (ServiceManager.shouldShowGuide()) {
            WindowManager wm = (WindowManager) this.getContext().getSystemService(
                    Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            NewsGuideDialog dialog = new NewsGuideDialog(context, width,
                    R.style.Transparent, x, y);
            dialog.show();
        }

    }

    /**
     * Requests the activity icon. The floating layout is shown with the image loaded by Glide when
     * the response has a non-empty image, and hidden when it has none or the request fails.
     * Nothing happens if initData has not created popupLoader yet.
     */
    private void loadPopup() {
        if (popupLoader != null) {
            ApiRequests.queryActivityIcon(popupLoader, new AsyncRequest.DefaultResultCallback<ActivityPopupDetail>() {
                @Override
                public void onSuccess(ActivityPopupDetail data) {
                    if (data != null && !TextUtils.isEmpty(data.image)) {
                        floatLayout.setVisibility(View.VISIBLE);
                        Glide.with(context).load(data.image)
                                .placeholder(R.drawable.move_image)
                                .into(moveIcon);
                        popupDetail = data;
                    } else {
                        floatLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFail(int code, String message) {
                    floatLayout.setVisibility(View.GONE);
                }

                @Override
                public void onComplete(AsyncResult<ActivityPopupDetail> result) {
                    super.onComplete(result);
                }
            });
            // Runs right after the request is queued, not when it returns.
            recommendView.update(9);
        }

    }

    /**
     * Sets the title, hides the left and right bar items, and sizes the spacer views. On API 19
     * and above the status-bar spacer takes the activity's statusBarHeight; below that it is
     * collapsed to 0. The action-bar spacer always takes actionBarHeight.
     */
    private void initActionBar() {
        View statusbar = findView(R.id.actionbar_virtual_statusbar);
        View actionbar = findView(R.id.actionbar_virtual_actionbar);
        TextView titleText = (TextView) actionbar
                .findViewById(R.id.bar_title);
        View rightLayout = actionbar.findViewById(R.id.bar_right_layout);
        View bar_left = actionbar.findViewById(R.id.bar_left);
        titleText.setText("推荐");
        rightLayout.setVisibility(View.GONE);
        bar_left.setVisibility(View.GONE);
        // The cast requires the host activity to be a BaseActivity.
        BaseActivity activity = ((BaseActivity) getActivity());
        if (Build.VERSION.SDK_INT >= 19) {
            statusbar.getLayoutParams().height = activity.statusBarHeight;
            actionbar.getLayoutParams().height = activity.actionBarHeight;
        } else {
            statusbar.getLayoutParams().height = 0;
            actionbar.getLayoutParams().height = activity.actionBarHeight;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Before initialisation the banner and the loaders do not exist yet, so the whole method,
        // including the super call, is skipped.
        if (isInitialized()) {
            super.onHiddenChanged(hidden);
            if (!hidden) {
                // On becoming visible it reloads the product and banners, runs the checker,
                // restarts the banner loop and refreshes the icon. On hiding it only stops the
                // loop.
                loadData();
                ServiceManager.getInstance().getChecker().check(false);
            }
            if (hidden) {
                banner.stopLoop();
            } else {
                banner.startLoop();
                loadPopup();
            }
        }
    }

    /**
     * Starts or stops the banner's auto-scroll (MainActivity: tab switches, onStart, onStop).
     */
    public void setAutoPlay(boolean autoPlay) {
        // The banner is null before initView, so calls made before the view exists are ignored.
        if (banner != null) {
            if (autoPlay) {
                banner.startLoop();
            } else {
                banner.stopLoop();
            }
        }
    }

    /**
     * Fills the header from project. For example, userRaiseInterest 0.5 shows "已加0.5%",
     * userInterest 7.2 shows "7.20", and moneyMin 100 shows "100元起购". The %d formats require
     * moneyMin and duration to be integer types.
     */
    private void refreshProjectView() {
        if (project != null) {
            // 已加利率
            if (project.userRaiseInterest > 0) {
                addRateText.setText("已加" + project.userRaiseInterest + "%");
                addRateText.setTextColor(0xffe62022);
                addRateText.setVisibility(View.VISIBLE);
                addRateText.setBackgroundResource(R.drawable.addrate);
            } else {
                addRateText.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(project.giveoutInterestDesc)) {
                addIncomeText.setText(project.giveoutInterestDesc);
                addIncomeText.setVisibility(View.VISIBLE);
            } else {
                addIncomeText.setVisibility(View.GONE);
            }
            nameText.setText(project.title);
            rateText.setText(String.format("%.2f", project.userInterest));
            limitText.setText(String.format("%d元起购", project.moneyMin));
            // Types 104 and 109 share one set of labels, and 110 gets the high-return, high-risk
            // labels. Any other type chooses its first label from countInterestType: 1 gives
            // "今日起息" and any other value gives "次日起息". Every branch sets the third label to the
            // expected number of days.
            switch (project.type) {
                case 104:
                case 109:
                    featureText1.setText("浮动利率");
                    featureText1.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.second_interest, 0, 0, 0);
                    featureText2.setText("收益稳健");
                    featureText2
                            .setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.second_interest, 0, 0, 0);
                    featureText3.setText(String.format("预期%d天", project.duration));
                    break;
                case 110:
                    featureText1.setText("高收益");
                    featureText1.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.second_interest, 0, 0, 0);
                    featureText2.setText("高风险");
                    featureText2
                            .setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.second_interest, 0, 0, 0);
                    featureText3.setText(String.format("预期%d天", project.duration));
                    break;
                default:
                    if (project.countInterestType == 1) {
                        featureText1.setText("今日起息");
                    } else {
                        featureText1.setText("次日起息");
                    }
                    featureText1.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.second_interest, 0, 0, 0);
                    featureText2.setText("收益稳健");
                    featureText2
                            .setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.second_interest, 0, 0, 0);
                    featureText3.setText(String.format("预期%d天", project.duration));
                    break;
            }
            nameText.setText(project.title);
            if (project.newPreferential > 0) {
                // The tag image is the drawable named by the number, for example tag_2 when
                // newPreferential is 2.
                tagImage.setImageResource(WidgetUtils.getRes(context, R.drawable.trans, "tag_"
                        + project.newPreferential, WidgetUtils.ResType.DRAWABLE));
                tagImage.setVisibility(View.VISIBLE);
            } else {
                tagImage.setVisibility(View.GONE);
            }
            // 初始化倒数控件
            if (countDownTask != null) {
                // Cancels the previous task so that repeated refreshes do not leave two tasks
                // driving the same view.
                countDownTask.cancel(true);
            }
            // The checks run in order. A status above 2 shows sold out whatever the times are.
            // Otherwise, a server time earlier than startTime starts the countdown, and any other
            // time opens the sale at once.
            if (project.status > 2) {
                countDown.setText("已售罄");
            } else
                // 设置预约锁标志或状态
                if (project.currentSystemTime < project.startTime) {
                    saleNotStarted = true;
                    countDownTask = new CountDownView.CountDownTask();
                    countDownTask.bind(project);
                    countDown.start(countDownTask, false);
                    countDown.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    // Replaces a leftover label from an earlier state with "--" so it is not shown
                    // while the countdown starts.
                    if ("立即抢购".equals(countDown.getText())
                            || "已售罄".equals(countDown.getText())) {
                        countDown.setText("--");
                    }
                } else {
                    saleNotStarted = false;
                    countDown.setText("立即抢购");
                }
        }
    }

    @Override
    protected void loadData() {
        // Only the product request depends on firstLoad; the banner request always uses
        // bannerLoader.
        ApiRequests.queryRecommendProjects(firstLoad ? projectCacheLoader : projectLoader, new AsyncRequest.DefaultResultCallback<ProjectBean>() {
            @Override
            public void onSuccess(ProjectBean data) {
                banner.setVisibility(View.VISIBLE);
                bannerBgImage.setVisibility(View.GONE);
                project = data;
                // Deletes the old copy before saving, so that the next initData reads back this
                // product.
                dbHelper.delete(projectKey);
                dbHelper.save(data);
                refreshProjectView();
            }

            @Override
            public void onComplete(AsyncResult<ProjectBean> result) {
                super.onComplete(result);
                // onComplete runs after both success and failure, so the pull indicator always
                // stops.
                listView.stopRefresh();
            }
        });
        ApiRequests.queryBanners(bannerLoader, 3,
                new AsyncRequest.DefaultResultCallback<List<BannerBean>>() {

                    @Override
                    public void onSuccess(List<BannerBean> data) {
                        banner.setData(data);
                        int padding = ToastUtils
                                .dip2px(context, 5);

                        // With no banners the details get a larger top padding taken from a
                        // dimension resource. Otherwise they get 5dp, converted to pixels.
                        if (data == null || data.isEmpty()) {
                            detailLayout
                                    .setPadding(
                                            0,
                                            (int) getResources()
                                                    .getDimension(
                                                            R.dimen.recommend_padding_top),
                                            0, 0);
                        } else {
                            detailLayout.setPadding(0, padding, 0, 0);
                        }
                    }
                });
        firstLoad = false;
        MainActivity main = (MainActivity) StoneApp.findActivity(MainActivity.class.getSimpleName());
        if (main != null) {
            main.updateNetworkTip(false);
        }
        // refreshUi does nothing in this class.
        refreshUi();
    }

    @Override
    public void refreshUi() {
    }

    @Override
    public void onClick(View v) {
        // All clicks are ignored until a product has been loaded.
        if (project != null) {
            switch (v.getId()) {
                case R.id.recommend_detail:
                case R.id.layout_center:
                    Navigator.startProject(context, project);
                    StatisticBean.onEvent("5", "1", project.id);
                    break;
                case R.id.tv_right_now:
                    StatisticBean.onEvent("4", "1", project.id);
                    // A moneyMax of 0 falls back to the available amount, and the result is then
                    // capped by able. For example, moneyMax 5000 and able 2000 give 2000. moneyMax
                    // 0 and able 0 give 0, which shows the sold-out toast.
                    double lastAmount = project.moneyMax == 0 ? project.able
                            : project.moneyMax;
                    lastAmount = (Math.min(lastAmount, project.able));
                    // The checks run in order: nothing left to buy, then sold-out status, then
                    // sale not started, then not allowed to buy, then the login check. Only a
                    // logged-in user with every earlier check passed reaches the invest screen.
                    if (lastAmount == 0) {
                        ToastUtils.showCenterToast("该产品已售罄");
                    } else if (project.status > 2) {
                        ToastUtils.showToast("已售罄");
                    } else if (saleNotStarted) {
                        new CountDownDialog(context).show();
                    } else if (project.notCanBuy == 1) {
                        ToastUtils.showToast(project.notCanBuyDesc);
                    } else if (UserManager.isLoggedIn()) {
                        Navigator.startInvestWithProject(context,
                                project);
                    } else {
                        Navigator.startLogin(context, false);
                    }
                    break;
                case R.id.move_icon:
                    // The floating icon acts only when the last icon response included a non-empty
                    // ext.
                    if (popupDetail != null && !TextUtils.isEmpty(popupDetail.ext)) {
                        ActionTools.toAction(popupDetail.action, popupDetail.ext).doAction();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Opens a web page at the string stored as the view's tag; an empty or null tag does nothing.
     * A tag that is not a String would fail the cast.
     */
    private void openTag(XImageView imageView) {
        String tag = (String) imageView.getTag();
        if (!TextUtils.isEmpty(tag)) {
            Navigator.startWebPage(context, tag);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void onRefreshRequested(boolean refreshByUser) {
    }
}
