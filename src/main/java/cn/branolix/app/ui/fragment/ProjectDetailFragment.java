/*
 * Shows one project's detail screen as a header inside a pull-to-refresh list, filled from a
 * ProjectBean. initArguments takes an optional serialized project, id, type and title, and
 * initView binds the header views before rendering whatever project arrived. loadData then fetches
 * the detail by id, and its callback replaces the project, rebuilds the countdown task and
 * re-renders through refreshDetails and updateBuyButton. updateBuyButton drives the main button:
 * upcoming projects get a countdown and an optional sale reminder checked against a local database
 * row, and other projects get a sold-out, repaid or buy state. The subscription field is shared by
 * updateBuyButton, loadData and onDestroy, and the last two dispose it.
 */
package cn.branolix.app.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.branolix.app.BaseActionbarFragment;
import cn.branolix.app.bean.CommentLabelBean;
import cn.branolix.app.bean.MessageResultBean;
import cn.branolix.app.bean.ProjectBean;
import cn.branolix.app.bean.RateLineBean;
import cn.branolix.app.bean.StatisticBean;
import cn.branolix.app.greendao.SubscribeBeanDao;
import cn.branolix.app.model.entities.SubscribeBean;
import cn.branolix.app.ui.fragment.base.WebPowerfulFragment;
import cn.branolix.app.view.CountDownView;
import cn.branolix.app.view.IncreaseProgressBar;
import cn.branolix.app.view.XImageView;
import cn.branolix.app.view.XListView;
import cn.branolix.app.widget.FlowLayout;
import cn.branolix.app.widget.RatingBar;

import com.sellatia.app.R;
import com.luki.x.simple.SimpleAdapter;
import com.luki.x.task.AsyncResult;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.text.DecimalFormat;
import java.util.List;

import unnamed.AsyncRequest;
import unnamed.DatabaseManager;
import unnamed.RxBus;
import unnamed.InvestLogListFragment;
import unnamed.Navigator;
import unnamed.InterestCalcDialog;
import unnamed.ApiRequests;
import unnamed.DateUtil;
import unnamed.ProjectSectionAdapter;
import unnamed.ProjectUtil;
import unnamed.SaleRemindDialog;
import unnamed.TagViewBuilder;
import unnamed.ToastUtils;
import unnamed.UserManager;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Implements OnClickListener so that one onClick, dispatching on view id, serves every clickable
 * header view as well as the buy and reminder buttons.
 */
public class ProjectDetailFragment extends BaseActionbarFragment
        implements OnClickListener {

    /**
     * Stays null until the arguments carry a project or a load succeeds; refreshDetails,
     * updateBuyButton and onClick each return early while it is null.
     */
    private ProjectBean project;
    /**
     * Starts from the arguments' _TYPE value but is overwritten with project.type each time
     * updateBuyButton runs with a project.
     */
    private int projectType;
    private View topLayout;
    private RelativeLayout centerContainer;
    private View centerLayout;
    private RelativeLayout bottomContainer;
    private View bottomLayout;
    private XListView listView;
    private LinearLayout hadSadLayout;

    private TextView rateText;
    private TextView rateTitleText;
    private TextView reduceDayText;
    private View calcView;
    private TextView leaveText;
    private TextView percentText;
    private TextView minLimitText;
    private TextView amountText;
    private CountDownView countDownView;
    private TextView startSaleText;
    private TextView startTimeText;
    private TextView startTimeAmountText;
    private TextView endTimeText;
    private TextView endTimeAmountText;
    private TextView backTypeText;
    private TextView backTypeTitleText;

    private View directionView;
    private View fromView;

    private XImageView finishedImage;
    /**
     * loadData passes cachedProjectRequest only on its first call and this request on every later
     * call, including pull-to-refresh and fragment results.
     */
    private AsyncRequest<ProjectBean> networkProjectRequest;
    private AsyncRequest<ProjectBean> cachedProjectRequest;
    private TextView buyCountText;
    private IncreaseProgressBar progressBar;
    private long projectId;
    private String title;
    /**
     * Cleared right after the first request is issued, whether or not that request succeeds.
     */
    private boolean firstLoad = true;
    /**
     * Built only in onProjectLoaded, and only when the project's start time is later than the
     * server's current time; any previous task is cancelled first.
     */
    private CountDownView.CountDownTask countDownTask;
    private View countDivider;
    private boolean loaded;
    /**
     * Once set by updateBuyButton (status above 2), onProjectLoaded stops calling updateBuyButton,
     * so the ended button state stays for the fragment's lifetime.
     */
    private boolean saleEnded;
    private ViewGroup buyCountLayout;
    private TextView investDirectionText;
    private TextView repaymentSourceText;
    public List<RateLineBean> rateLines;
    private TextView activityContentText;
    private TextView addRateDetailText;
    private TextView addMonthRateText;
    /**
     * Holds the database lookup of the reminder row; loadData disposes it before reloading so an
     * old result can't mark the reminder text after a refresh, and onDestroy disposes it too.
     */
    private Subscription subscription;

    /**
     * 评价
     */
    private View evaluationLayout;
    private FlowLayout tagLayout;

    private RatingBar ratingBar; // 系统评分
    private TextView phoneText;
    private RatingBar smallRatingBar; // 用户评分
    private TextView moreText;
    private AsyncRequest<String> pendingTextRequest; // TODO 暂时没用
    private AsyncRequest<String> secondaryTextRequest; // TODO 暂时没用
    /**
     * Compared against canSubscribe, notCanBuy and each tag's selected flag; NONE_VALUE is
     * compared against the stored row's canSubscribe.
     */
    private static final int ONE_VALUE = 1;
    private static final int NONE_VALUE = -1;

    @Override
    protected void initArguments(Bundle savedInstanceState) {
        super.initArguments(savedInstanceState);
        // The loading view stays up until the load callback's onComplete hides it.
        showLoading();
        cachedProjectRequest = new AsyncRequest<>(context);
        networkProjectRequest = new AsyncRequest<>(context);
        pendingTextRequest = new AsyncRequest<>(context);
        secondaryTextRequest = new AsyncRequest<>(context);
        project = (ProjectBean) savedInstanceState.getSerializable("_SER_DATA");
        // With no _SER_DATA and no _ID, projectId falls back to 0.
        projectId = project != null ? project.id : savedInstanceState.getLong("_ID", 0);
        projectType = savedInstanceState.getInt("_TYPE", 0);
        // A present _TITLE key wins even when a project is passed; otherwise the project's title
        // is used, or "" with no project, which onProjectLoaded later fills.
        title = savedInstanceState.containsKey("_TITLE")
                ? savedInstanceState.getString("_TITLE")
                : (project == null ? "" : project.title);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected String getActionbarTitle() {
        // May be empty until the first load supplies a title through setTitle.
        return title;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_project_detail, container,
                false);
    }

    @Override
    protected void initView(View contentView) {
        listView = (XListView) findView(R.id.xListView);
        // Only pull-down refresh is enabled; it reaches loadData through the listener registered
        // below.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        calcView = findView(R.id.project_detail_calc1);
        countDownView = (CountDownView) findView(R.id.project_detail_right_now);
        startSaleText = (TextView) findView(R.id.tv_start_sale);
        // When the pre-sale countdown reaches zero, the button turns into a red, enabled buy
        // button at 18sp and the info rows become clickable.
        countDownView.setOnCountDownListener(new CountDownView.OnCountDownListener() {

            @Override
            public void onCountDownFinished(CountDownView view) {
                countDownView.setBackgroundResource(R.drawable.button_bg_red);
                countDownView.setVisibility(View.VISIBLE);
                countDownView.setEnabled(true);
                fromView.setEnabled(true);
                buyCountLayout.setEnabled(true);
                directionView.setEnabled(true);

                countDownView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                countDownView.setText("立即购买");
            }
        });
        // Hides the reminder text once the countdown view reports its center state.
        countDownView.setOnCenterStatusListener(new CountDownView.OnCenterStatusListener() {

            @Override
            public void onCenterReached() {
                startSaleText.setVisibility(View.GONE);
            }
        });

        addMonthRateText = (TextView) findView(R.id.tv_add_month_rate);

        View headerView = LayoutInflater.from(context).inflate(
                R.layout.fragment_project_detail_header, listView, false);

        // The adapter is an empty SimpleAdapter, so the list exists only to scroll the single
        // header and provide pull-to-refresh.
        listView.addHeaderView(headerView);
        listView.setAdapter(new SimpleAdapter(context));
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        hadSadLayout = (LinearLayout) headerView.findViewById(R.id.ll_had_sad);
        rateText = (TextView) headerView.findViewById(R.id.project_detail_rate);
        rateTitleText = (TextView) headerView.findViewById(R.id.project_detail_rate_title);
        reduceDayText = (TextView) headerView.findViewById(R.id.project_detail_reduce_day);

        progressBar = (IncreaseProgressBar) headerView.findViewById(R.id.project_detail_process);
        leaveText = (TextView) headerView.findViewById(R.id.project_detail_leave);
        percentText = (TextView) headerView.findViewById(R.id.project_detail_percent);
        minLimitText = (TextView) headerView.findViewById(R.id.project_detail_min_limit);
        amountText = (TextView) headerView.findViewById(R.id.project_detail_amount);

        centerContainer = (RelativeLayout) headerView.findViewById(R.id.re_center);
        bottomContainer = (RelativeLayout) headerView.findViewById(R.id.re_bottom);

        startTimeText = (TextView) headerView.findViewById(R.id.project_detail_start_time);
        startTimeAmountText = (TextView) headerView.findViewById(R.id.project_detail_start_time_mount);
        endTimeText = (TextView) headerView.findViewById(R.id.project_detail_end_time);
        endTimeAmountText = (TextView) headerView.findViewById(R.id.project_detail_end_time_mount);
        backTypeTitleText = (TextView) headerView.findViewById(R.id.project_detail_back_type_title);
        backTypeText = (TextView) headerView.findViewById(R.id.project_detail_back_type);
        repaymentSourceText = (TextView) headerView.findViewById(R.id.project_detail_repayment_source);
        investDirectionText = (TextView) headerView.findViewById(R.id.project_detail_invest_direction);
        activityContentText = (TextView) headerView.findViewById(R.id.project_detail_activity_content);
        finishedImage = (XImageView) headerView.findViewById(R.id.project_detail_finished);
        // Forcing the stamp to screen width gives updateBuyButton's shrink animation a known width
        // to derive its scale from.
        finishedImage.getLayoutParams().width = ToastUtils.getScreenWidth(context);

        directionView = headerView.findViewById(R.id.project_detail_direction);
        fromView = headerView.findViewById(R.id.project_detail_from);
        countDivider = headerView
                .findViewById(R.id.project_detail_count_layout_divider);
        topLayout = headerView.findViewById(R.id.project_detail_top_layout);
        centerLayout = headerView
                .findViewById(R.id.project_detail_center_layout);
        bottomLayout = headerView
                .findViewById(R.id.project_detail_bottom_layout);

        buyCountText = (TextView) headerView.findViewById(R.id.project_detail_buy_count);
        buyCountLayout = (ViewGroup) headerView.findViewById(R.id.project_detail_buy_count_layout);
        addRateDetailText = (TextView) headerView.findViewById(R.id.tv_add_rate_detial);

        ((View) activityContentText.getParent()).setVisibility(View.GONE);

        // The activity row's parent was just hidden; bindProjectInfo shows it again only when
        // pmList has entries.
        listView.setXListViewListener(new XListView.XListViewListener() {

            @Override
            public void onLoadMore() {
            }

            @Override
            public void onRefresh() {
                // Records the statistics event before reloading.
                StatisticBean.onEvent("6", "3");
                loadData();
            }
        });

        // 评价
        evaluationLayout = headerView.findViewById(R.id.evaluation_layout);
        tagLayout = (FlowLayout) headerView.findViewById(R.id.flowlayout);
        ratingBar = (RatingBar) headerView.findViewById(R.id.ratingbarId);
        phoneText = (TextView) headerView.findViewById(R.id.tv_phone);
        smallRatingBar = (RatingBar) headerView.findViewById(R.id.small_ratingbarId);
        moreText = (TextView) headerView.findViewById(R.id.tv_more);
        ratingBar.setClickable(false);
        smallRatingBar.setClickable(false);

        moreText.setOnClickListener(this);

        // Renders a project that came through the arguments right away, before any network result
        // arrives.
        refreshDetails();

        // Set after refreshDetails, these placeholders replace the three amounts it just rendered
        // until the next successful load.
        minLimitText.setText("起购金额 --元");
        amountText.setText("融资金额 --元");
        leaveText.setText("剩余总额  --元");

        calcView.setOnClickListener(this);
        countDownView.setOnClickListener(this);
        directionView.setOnClickListener(this);
        fromView.setOnClickListener(this);
        buyCountLayout.setOnClickListener(this);
        startSaleText.setOnClickListener(this);
        updateBuyButton();
    }

    /**
     * Picks the main button state from the project, returning early when none is set; for an
     * upcoming project it starts the countdown, otherwise it shows an ended or a buy state.
     */
    private void updateBuyButton() {
        if (project == null) {
            return;
        }
        projectType = project.type;
        // For these three type codes the interest calculator entry and its divider are hidden.
        if (110 == projectType || 109 == projectType || projectType == 104) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = 5;
            params.rightMargin = 5;

            if (110 == projectType || 109 == projectType) {
                WebPowerfulFragment webPowerfulFragment = new WebPowerfulFragment();
                Bundle b = new Bundle();
                b.putString("_DATA", project.id + "");
                b.putInt("_LOADING_COLOR", Color.WHITE);
                webPowerfulFragment.setArguments(b);
            }
            countDivider.setVisibility(View.GONE);
            calcView.setVisibility(View.GONE);
        }


        // On the initView call, countDownTask is still whatever a previous load left, since only
        // onProjectLoaded builds it.
        if (unnamed.ProjectListBinder.isUpcoming(project)) {
            countDownView.start(countDownTask, false);
            // The reminder needs both canSubscribe equal to ONE_VALUE and a start time within one
            // day; the listener reveals it when the countdown drops below 24 hours, otherwise it
            // stays hidden.
            if (project.canSubscribe == ONE_VALUE && DateUtil.isWithinOneDay(project.startTime)) {
                countDownView.setOnLessThanTwentyFourHourListener(() -> startSaleText.setVisibility(View.VISIBLE));
                countDownView.setCanNotify(true);

                // On the start day the reminder text is shown at once, and the local row for this
                // project id is read on an io thread with the result delivered on the main thread.
                if(DateUtil.isToday(project.startTime)) {
                    startSaleText.setVisibility(View.VISIBLE);
                    subscription = DatabaseManager.getInstance()
                            .getDaoSession()
                            .getSubscribeBeanDao()
                            .queryBuilder()
                            .where(SubscribeBeanDao.Properties.Id
                                    .eq(project.id))
                            .rx()
                            .unique()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1() {
                                @Override
                                public void call(Object o) {
                                    checkSubscribed((SubscribeBean) o);
                                }

                                public void checkSubscribed(SubscribeBean o) {
                                    // A null result means no stored row, so the text keeps its
                                    // normal clickable reminder state; only an existing row whose
                                    // canSubscribe differs from NONE_VALUE switches it to
                                    // subscribed.
                                    if (o != null && o.canSubscribe != NONE_VALUE) {
                                        showSubscribed(startSaleText);
                                    }
                                }
                            });
                }
            } else {
                startSaleText.setVisibility(View.GONE);
            }
            // While upcoming the button stays enabled and blue at 14sp, and its label is the
            // remaining time followed by the on-sale suffix.
            countDownView.setEnabled(true);
            countDownView.setBackgroundResource(R.drawable.button_bg_blue);
            countDownView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            countDownView.setTextFormatter(new CountDownView.TextFormatter() {

                @Override
                public CharSequence format(long remain) {
                    // The formatted countdown is parsed as HTML, so the color markup it contains
                    // renders as styled text.
                    return Html.fromHtml(DateUtil.formatCountDown("FFFFFF", remain) + "后开售");
                }
            });
            fromView.setEnabled(true);
            directionView.setEnabled(true);
            buyCountLayout.setEnabled(true);
        } else {

            // Status above 2 counts as ended: the stamp image appears and the button is disabled,
            // and status 5 also gets the repaid text and image, while the others get the sold-out
            // text.
            if (project.status > 2) {
                startSaleText.setVisibility(View.GONE);
                saleEnded = true;
                finishedImage.setVisibility(View.VISIBLE);
                countDownView.setEnabled(false);
                if (project.status == 5) {
                    countDownView.setText("已还款");
                    finishedImage.setImageResource(R.drawable.project_detail_repayment);
                } else {
                    countDownView.setText("已售罄");
                }
                // Posted so it runs after layout; with a 1080px wide stamp, scale is 270, so the
                // image shrinks to a quarter and moves 324px up and 405px right over 1000ms.
                finishedImage.post(() -> {
                    float scale = 1.0F * finishedImage.getLayoutParams().width / 4;
                    ViewPropertyAnimator.animate(finishedImage)
                            .scaleY(1.0F / 4)
                            .scaleX(1.0F / 4)
                            .translationY(-1.2F * scale)
                            .translationX(1.5F * scale)
                            .setDuration(1000);
                });
            } else {
                // Status 2 or below and not upcoming leaves the button enabled as a buy button.
                countDownView.setEnabled(true);
                countDownView.setText("立即购买");
            }
        }
    }

    /**
     * Static so other screens can mark a reminder view as subscribed; it disables the view and
     * posts a ProjectRefreshEvent on the RxBus for any subscriber to refresh.
     */
    public static void showSubscribed(TextView tv) {
        tv.setVisibility(View.VISIBLE);
        tv.setEnabled(false);
        tv.setTextColor(Color.WHITE);
        tv.setText("已订阅");
        tv.setBackgroundResource(R.drawable.tuo_yuan_button3);
        RxBus.getInstance().post(new ProjectSectionAdapter.ProjectRefreshEvent());
    }

    /**
     * Does nothing without a project; the four binders each read the project directly and share no
     * state among themselves.
     */
    private void refreshDetails() {
        if (project != null) {
            bindComments();
            bindProgress();
            bindProjectInfo();
            bindHikeRate();
        }

    }


    /**
     * Hides the whole evaluation block when there is no comment or no tag list; otherwise it fills
     * the count, the phone (keeping the previous text when mobile is empty) and both star values.
     */
    private void bindComments() {
        if (project.userComment == null || project.userComment.sCommentTags == null) {
            evaluationLayout.setVisibility(View.GONE);
            return;
        }

        evaluationLayout.setVisibility(View.VISIBLE);
        moreText.setText(String.valueOf("更多(" + project.userComment.systemCommentCount + ")条"));
        if (!TextUtils.isEmpty(project.userComment.mobile)) {
            phoneText.setText(project.userComment.mobile);
        }
        smallRatingBar.setStar(project.userComment.star);
        ratingBar.setStar(project.userComment.systemStar);
        // Clearing first keeps repeated refreshes from duplicating tags; only tags whose selected
        // flag equals ONE_VALUE are added.
        tagLayout.removeAllViews();
        for (CommentLabelBean sCommentTag : project.userComment.sCommentTags) {
            if (sCommentTag.selected == ONE_VALUE) {
                new TagViewBuilder(context).addTag(tagLayout, sCommentTag.title);
            }
        }
    }

    private void bindHikeRate() {
        // The hike-rate line shows only when its text is non-empty.
        if (TextUtils.isEmpty(project.hikeRateText)) {
            addMonthRateText.setVisibility(View.GONE);
        } else {
            addMonthRateText.setVisibility(View.VISIBLE);
            addMonthRateText.setText(project.hikeRateText);
        }
    }

    private void bindProjectInfo() {
        // The extra-interest badge appears only for a positive value; 1.0 is concatenated as "1.0"
        // followed by a percent sign.
        if (project.userRaiseInterest > 0.0) { // 显示年化加息
            addRateDetailText.setVisibility(View.VISIBLE);
            addRateDetailText.setText(String.valueOf("已加" + project.userRaiseInterest + "%"));
            addRateDetailText.setTextColor(-1695710);
            addRateDetailText.setBackgroundResource(R.drawable.addrate);
        } else {
            addRateDetailText.setVisibility(View.GONE);
        }

        // Always two decimals, so a rate of 8.5 shows as 8.50.
        rateText.setText(String.format("%.2f", project.userInterest));
        rateTitleText.setText(project.interestDesc);
        reduceDayText.setText("投资期限 " + project.duration + "天");

        minLimitText.setText(Html.fromHtml(String.format(
                "起投金额 <font color='#FF0000'>%s</font>元", project.moneyMin)));
        // The pattern groups thousands and drops the fraction, so 1500000 becomes 1,500,000.
        DecimalFormat numberFormat = new DecimalFormat("#,###");
        amountText.setText(Html.fromHtml(String.format(
                "融资金额 <font color='#999999'>%s</font>元",
                numberFormat.format(project.amount))));
        leaveText.setText(Html.fromHtml(String
                .format("剩余总额 <font color='#FF0000'>%s</font>元",
                        numberFormat.format(project.able))));
        // Ended projects jump straight to their percentage; active ones animate the bar.
        if (project.status > 2) {
            progressBar.setProgressWithOutAnim(project.percent);
        } else {
            progressBar.setProgress(project.percent);
        }

        investDirectionText.setText(project.investDirectionTitle);
        repaymentSourceText.setText(project.repaymentSourceTitle);


        // Only the first promotion entry is shown, indented with two full-width spaces, and its
        // click is handled in onClick.
        if (project.pmList == null || project.pmList.isEmpty()) {
            ((View) activityContentText.getParent()).setVisibility(View.GONE);
        } else {
            ((View) activityContentText.getParent()).setVisibility(View.VISIBLE);
            activityContentText.setText(String.format("　　%s",
                    project.pmList.get(0).summary));
            activityContentText.setOnClickListener(this);
        }

        // The same three type codes that hide the calculator also hide the center and bottom rows;
        // the top row always shows.
        if (110 == project.type || 109 == project.type || project.type == 104) {
            centerLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            topLayout.setVisibility(View.VISIBLE);
        } else {
            centerLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            topLayout.setVisibility(View.VISIBLE);

        }
        bottomContainer.setBackgroundColor(Color.TRANSPARENT);
        centerContainer.setBackgroundColor(Color.TRANSPARENT);
        hadSadLayout.setVisibility(View.VISIBLE);
        // Server-supplied texts are preferred, and the project's own getters are the fallback when
        // they are empty.
        CharSequence interestTypeText = TextUtils.isEmpty(project.countInterestTypeText) ? project.getInterestType() : project.countInterestTypeText;
        startTimeText.setText("起息时间");
        startTimeAmountText.setText(String.format("%s", interestTypeText));

        endTimeText.setText("到期时间");
        endTimeAmountText.setText(String.format("%s",
                project.getEndTime()));

        CharSequence repaymentTypeText = TextUtils.isEmpty(project.repaymentTypeText) ? project.getRepaymentType() : project.repaymentTypeText;
        backTypeText.setText(repaymentTypeText);
        backTypeTitleText.setText("还款方式");


    }

    /**
     * Places the percent label over the progress bar with a left margin derived from
     * hadSadLayout's width; before that layout is measured, getWidth returns 0 and every margin
     * becomes 0 or negative.
     */
    private void bindProgress() {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) percentText.getLayoutParams();
        int startTimeTextWidth = hadSadLayout.getWidth();
        double percent = project.percent;
        int m = startTimeTextWidth - ToastUtils.dipToPx(context, 110);
        // Counts the digits after the decimal point in the double's text, so 45.5 gives 1 and
        // 45.25 gives 2.
        int length = String.valueOf(percent).length() -
                String.valueOf(percent).indexOf(".") - 1;
        int i = startTimeTextWidth - ToastUtils.dipToPx(context, 35);
        // Two decimals pull the label 40dp in from the right edge, and any other count uses 35dp.
        if (length == 1) {
            i = startTimeTextWidth - ToastUtils.dipToPx(context, 35);
        } else if (length == 2) {
            i = startTimeTextWidth - ToastUtils.dipToPx(context, 40);
        } else {
            i = startTimeTextWidth - ToastUtils.dipToPx(context, 35);
        }
        // From 88 to 100 the label is pinned near the right edge; below 88 it follows the fill, so
        // a 1000px width at 50 gives a 500px margin. Values outside 0 to 100 leave the margin
        // unchanged.
        if (percent >= 88 && percent <= 100) {
            layoutParams.leftMargin = i;
        } else if (percent >= 0 && percent < 88) {
            layoutParams.leftMargin = (int) (startTimeTextWidth * percent / 100);
        }
        // Exactly zero shows the label in gray, and any other value shows it in red.
        if (percent == 0.0) {
            percentText.setTextColor(getResources().getColor(R.color.color_FF999999));
        } else {
            percentText.setTextColor(getResources().getColor(R.color.color_FFF52735));
        }
        // The %% in the pattern appends a literal percent sign after the formatted value.
        percentText.setText(String.format("%s%%", ToastUtils.formatPercent(percent)));
    }


    @Override
    protected void loadData() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
        ApiRequests.queryProjectDetail(firstLoad ? cachedProjectRequest
                : networkProjectRequest, projectId, new AsyncRequest.DefaultResultCallback() {

            @Override
            public void onSuccess(Object data) {
                onProjectLoaded((ProjectBean) data);
            }

            @Override
            public void onResult(Object result) {
                handleResult((AsyncResult) result);
            }

            @Override
            public void onComplete(AsyncResult result) {
                super.onComplete(result);
                ProjectDetailFragment.this.hideLoading();
                listView.stopRefresh();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                ProjectDetailFragment.this.showErrorView(null);
            }

            // Replaces the countdown task and the project, fills an empty title, re-renders, and
            // updates the button unless the sale already ended.
            protected void onProjectLoaded(ProjectBean data) {
                if (countDownTask != null) {
                    countDownTask.cancel(true);
                }
                // A project that has already started gets no new task, so the cancelled old one is
                // left referenced.
                if (data != null && data.startTime > data.currentSystemTime) {
                    countDownTask = new CountDownView.CountDownTask();
                    countDownTask.bind(data);
                }
                project = data;

                if (TextUtils.isEmpty(title)) {
                    title = project.title;
                    ProjectDetailFragment.this.setTitle(title);
                }

                refreshDetails();

                if (!saleEnded) {
                    updateBuyButton();
                }
                loaded = true;
                ProjectDetailFragment.this.initData();
                // The buyer count shows only for types outside the three special codes and when
                // not sold out; nothing here hides it again.
                if (110 != project.type && 109 != project.type && 104 != project.type && !ProjectUtil.isSoldOut(project)) {
                    buyCountLayout.setVisibility(View.VISIBLE);
                    buyCountText.setText(Html.fromHtml("<FONT COLOR='RED'>"
                            + project.investTimes + "</FONT>人"));
                }
            }
        });
        // Runs as soon as the request is issued, so a failed first load still makes the next
        // refresh use networkProjectRequest.
        firstLoad = false;
    }

    @Override
    protected boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // All clicks are ignored until a project exists.
        if (project == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_more:
                // moreText sits inside evaluationLayout, which bindComments shows only when
                // userComment is non-null.
                if (!TextUtils.isEmpty(project.userComment.redirectUrl)) {
                    Navigator.startWebPage(context, project.userComment.redirectUrl);
                }
                break;
            case R.id.project_detail_activity_content:
                // 统计 点击活动信息
                StatisticBean.onEvent("9", "1", project.id);

                // The row is visible only when pmList is non-empty, so get(0) has an entry
                // whenever the list exists.
                if (project.pmList == null) {
                    return;
                }

                final MessageResultBean.MessageBean bean = project.pmList.get(0);
                // This url value means no target; an empty url falls back to the message id as the
                // page data.
                if ("javascript:;".equals(bean.url)) {
                    return;
                }
                Intent intent = new Intent(context, WebPowerfulFragment.class);
                intent.putExtra("_TITLE", bean.title);
                intent.putExtra("_DATA",
                        TextUtils.isEmpty(bean.url) ? "" + bean.id
                                : bean.url);
                super.startFragment(intent);
                break;
            case R.id.project_detail_right_now:
                // A logged-out user always goes to login. A logged-in user gets no action while
                // the project is upcoming, a toast when notCanBuy equals ONE_VALUE, the invest
                // screen when it is 0, and nothing for other values.
                if (!UserManager.isLoggedIn()) {
                    Navigator.startLogin(context, false);
                } else if (unnamed.ProjectListBinder.isUpcoming(project)) {
                    if (!UserManager.isLoggedIn()) {
                        Navigator.startLogin(context, false);
                    }
                } else if (project.notCanBuy == ONE_VALUE) {
                    ToastUtils.showToast(project.notCanBuyDesc);
                } else if (project.notCanBuy == 0) {
                    openInvest();
                }

                // The statistic is recorded for every press, whichever branch ran.
                StatisticBean.onEvent("11", "1", project.id);
                break;
            case R.id.project_detail_buy_count_layout:
                // Opens the purchase record list filtered by this project's id.
                Bundle params = new Bundle();
                params.putLong("_ID", project.id);
                Navigator.startStoneList(context, "购买记录",
                        InvestLogListFragment.class, params);
                break;
            case R.id.project_detail_calc1:
                new InterestCalcDialog(context, project).show();
                StatisticBean.onEvent("10", "1");
                break;
            case R.id.project_detail_direction: {
                // Opens a web page for this project's id under a fixed title; the next case does
                // the same for the repayment source and also appends the user expiry value.
                StatisticBean.onEvent("7", "1", project.id);
                Intent intentd = new Intent(context, WebPowerfulFragment.class);
                intentd.putExtra("_TITLE", "投资方向");
                intentd.putExtra("_DATA", "http://mobile-app.example/Protocol/investmentDirection?projectid=" + project.id);
                super.startFragment(intentd);
            }
            break;
            case R.id.project_detail_from: {
                StatisticBean.onEvent("8", "1", project.id);
                Intent intentd = new Intent(context, WebPowerfulFragment.class);
                intentd.putExtra("_TITLE", "还款来源");
                intentd.putExtra("_DATA", "http://mobile-app.example/Public/static_common/web/base/product_details/payment.html?projectid=" + project.id + "&userid=" + UserManager.getExpireTime());
                super.startFragment(intentd);
            }
            break;
            case R.id.tv_start_sale: {
                // Receives startSaleText so the dialog can update the reminder view itself.
                new SaleRemindDialog(context, project, startSaleText).show();
            }
            break;
        }
    }

    /**
     * Passes the whole project serialized and uses request code 2; the outcome returns through
     * onFragmentResult.
     */
    private void openInvest() {
        final Bundle params = new Bundle();
        params.putSerializable("_SER_DATA", project);

        Navigator.startCommonFragmentForResult(context, InvestFragment.class, "", params, 2);
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        if (resultCode == 2) {
            if (!ProjectUtil.isSoldOut(project)) {
                loadData();
            }
        } else if (resultCode == 32768) {
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        countDownView.stop();

        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
