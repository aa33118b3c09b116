package unnamed;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.branolix.app.bean.ProjectBean;
import cn.branolix.app.bean.ProjectCategoryBean;
import cn.branolix.app.bean.StatisticBean;
import cn.branolix.app.greendao.SubscribeBeanDao;
import cn.branolix.app.model.entities.SubscribeBean;
import cn.branolix.app.view.CountDownView;
import cn.branolix.app.view.IncreaseProgressBar;

import com.sellatia.app.R;
import com.luki.x.util.WidgetUtils;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ProjectListBinder implements ProjectRenderer {

    private static final int SUBSCRIBED_STATE = 0x00000001;
    private static final int REMIND_STATE     = 0x00000002;
    private static final int NO_ID            = -1;

    // 购买按钮状态
    private static int BUY_STATE      = 0x00000000;
    private static int BOUGHT_STATE   = 0x00000001;
    private static int FULL_STATE     = 0x00000002;
    private static int INVISIBLE_VALUE = 0x00000004;

    // 横向排列的新手项目布局
    public static String ORIENTATION_HORIZONTAL = "horizontal";

    private Subscription subscription;

    @Override
    public View bindProjectItem(View v, ViewGroup parent, final ProjectBean bean, List<ProjectBean> noviceList, final Map<String, CountDownView.CountDownTask> settleTimeMap) {

        final Context context = parent.getContext();

        final ItemHolder holder;
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.fragment_project_list_item, parent, false);
            holder = new ItemHolder(v);
            v.setTag(holder);
        } else {
            holder = (ItemHolder) v.getTag();
        }

        if (holder.countDown != null) {
            holder.countDown.stop();
        }

        if (ORIENTATION_HORIZONTAL.equals(bean.orientation)) {
            // v有两部分组成，底部为FrameLayout，默认情况为GONE，横向滑动时，将显示
            holder.topFrame.setVisibility(View.GONE);
            holder.bottomFrame.setVisibility(View.VISIBLE);

            holder.bannerScroll.scrollTo(0, 0);
            holder.bannerLayout.removeAllViews();

            bindNoviceProjects(noviceList, context, holder.bannerLayout, settleTimeMap);
        } else {
            holder.topFrame.setVisibility(View.VISIBLE);
            holder.bottomFrame.setVisibility(View.GONE);

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.centerLayout.getLayoutParams();
            // 绑定基本数据
            holder.nameText.setText(bean.title);
            holder.rateNameText.setText(bean.interestDesc);
            holder.rateText.setText(String.format(Locale.getDefault(), "%.2f", bean.userInterest));
            holder.leaveTimeText.setText(String.format(Locale.getDefault(), "%s", bean.duration));
            holder.countDown.setText("--"); // 初始化倒数计时

            holder.countDown.setOnCenterStatusListener(new CountDownView.OnCenterStatusListener() {
                // 在开预售时通知按钮不可见
                @Override
                public void onCenterReached() {
                    holder.notifyButton.setVisibility(View.GONE);
                }
            });
            holder.notifyButton.setVisibility(View.GONE);

            if (isUpcoming(bean)) {
                holder.countDown.setVisibility(View.VISIBLE);
                //开放倒计时
                holder.countDown.setTextFormatter(new CountDownView.TextFormatter() {
                    @Override
                    public CharSequence format(long leftSeconds) {
                        return Html.fromHtml(ToastUtils.colorText("666666", "开放倒计时: ") + DateUtil.formatCountDown("4A8EFF", leftSeconds));
                    }
                });
                holder.countDown.start(settleTimeMap.get(bean.title));

                if (bean.canSubscribe == 1 && DateUtil.canNotify(bean.startTime)) {
                    // 允许显示提醒
                    holder.countDown.setCanNotify(true);
                    // 在剩余时间小于24小时的时候，更新预约按钮状态
                    holder.countDown.setOnLessThanTwentyFourHourListener(new CountDownView.OnLessThanTwentyFourHourListener() {
                        @Override
                        public void onLessThanTwentyFourHourListener() {
                            bindSubscribeState(context, bean, holder);
                        }
                    });
                    // 直接更新按钮状态
                    if (DateUtil.isWithinOneDay(bean.startTime)) {
                        bindSubscribeState(context, bean, holder);
                    }
                }
            } else {
                holder.countDown.setVisibility(View.GONE);
            }

            holder.tagImage.setImageDrawable(new ColorDrawable(0));  // 初始化项目tag

            // 根据状态初始化标的时，需要颜色
            Resources resources = context.getResources();
            if (bean.userRaiseInterest > 0) {
                holder.rateAddText.setTextColor(0xff999999);
                holder.rateAddText.setVisibility(View.VISIBLE);
                holder.rateAddText.setBackgroundResource(R.drawable.addrateblack);
            } else {
                holder.rateAddText.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(bean.giveoutInterestDesc)) {
                holder.incomeAddText.setTextColor(0xff4A8EFF);
                holder.incomeAddText.setVisibility(View.VISIBLE);
                holder.incomeAddText.setBackgroundResource(R.drawable.addrateblack);
            } else {
                holder.incomeAddText.setVisibility(View.GONE);
            }

            // 根据状态的不同，进行相应的显示
            if (bean.status > 2) {  //只显示已还款和已售罄两种状态
                holder.availableBalanceText.setVisibility(View.INVISIBLE);
                holder.balanceDescText.setVisibility(View.INVISIBLE);
                holder.unitText.setVisibility(View.INVISIBLE);
                holder.fullImage.setVisibility(View.VISIBLE);
                if (bean.status == 5) {
                    holder.rateAddText.setTextColor(0xffffffff);
                    holder.incomeAddText.setTextColor(0xffffffff);
                    holder.fullImage.setImageResource(R.drawable.tag_repayment);
                    holder.leaveTimeText.setVisibility(View.VISIBLE);
                    holder.leaveTimeNameText.setVisibility(View.VISIBLE);
                    holder.leaveDayText.setVisibility(View.VISIBLE);
                } else {
                    holder.rateAddText.setTextColor(0xffffffff);
                    holder.incomeAddText.setTextColor(0xffffffff);
                    holder.fullImage.setImageResource(R.drawable.tag_full);
                    holder.leaveTimeText.setVisibility(View.VISIBLE);
                    holder.leaveTimeNameText.setVisibility(View.VISIBLE);
                    holder.leaveDayText.setVisibility(View.VISIBLE);
                }
                holder.availableBalanceText.setTextColor(0xffcccccc);
                holder.unitText.setTextColor(0xffcccccc);
                holder.balanceDescText.setTextColor(0xffcccccc);
                holder.nameText.setTextColor(0xFF222222);
                holder.leaveTimeText.setTextColor(0xffcccccc);
                holder.leaveTimeNameText.setTextColor(0xffcccccc);
                holder.leaveDayText.setTextColor(0xffcccccc);
                holder.rateText.setTextColor(0xffcccccc);
                holder.rateNameText.setTextColor(0xffcccccc);
                holder.ratePercentText.setTextColor(0xffcccccc);
                holder.progressBar.setVisibility(View.GONE);
                if (bean.newPreferential > 0) {
                    holder.tagImage.setImageResource(WidgetUtils.getRes(context, R.drawable.trans, "tag_" + bean.newPreferential + "_gray", WidgetUtils.ResType.DRAWABLE));
                } else if (bean.buyTimes > 0) {
                    holder.tagImage.setImageResource(R.drawable.tag_limit_gray);
                }
            } else { //不满员状态下的变量设置
                if (bean.userRaiseInterest > 0) {
                    holder.rateAddText.setTextColor(0xffe62022);
                    holder.rateAddText.setVisibility(View.VISIBLE);
                    holder.rateAddText.setBackgroundResource(R.drawable.addrate);
                } else {
                    holder.rateAddText.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(bean.giveoutInterestDesc)) {
                    holder.incomeAddText.setTextColor(0xff4A8EFF);
                    holder.incomeAddText.setVisibility(View.VISIBLE);
                    holder.incomeAddText.setBackgroundResource(R.drawable.addincomered);
                } else {
                    holder.incomeAddText.setVisibility(View.GONE);
                }
                holder.availableBalanceText.setVisibility(View.VISIBLE);
                holder.balanceDescText.setVisibility(View.VISIBLE);
                holder.unitText.setVisibility(View.VISIBLE);
                holder.availableBalanceText.setTextColor(0xff333333);
                holder.unitText.setTextColor(0xff333333);
                holder.balanceDescText.setTextColor(0xff999999);
                holder.fullImage.setVisibility(View.INVISIBLE);
                holder.nameText.setTextColor(0xff222222);
                holder.leaveTimeText.setTextColor(0xff333333);
                holder.leaveTimeNameText.setTextColor(0xff999999);
                holder.leaveDayText.setTextColor(0xff333333);
                holder.leaveTimeText.setVisibility(View.VISIBLE);
                holder.leaveTimeNameText.setVisibility(View.VISIBLE);
                holder.leaveDayText.setVisibility(View.VISIBLE);
                holder.rateText.setTextColor(0xffe62022);
                holder.rateNameText.setTextColor(0xff999999);
                holder.ratePercentText.setTextColor(0xffe62022);
                holder.progressBar.setProgressDrawable(resources.getDrawable(R.drawable.progress_drawable_red));
                holder.progressBar.setProgressWithOutAnim(bean.percent);
                holder.progressBar.setVisibility(View.VISIBLE);
                if (bean.isShowProgressed) {
                    holder.progressBar.setProgressWithOutAnim(bean.percent);
                } else {
                    holder.progressBar.setProgress(bean.percent);
                }
                if (bean.newPreferential > 0) {
                    Log.d("ProjectUtils", "bean.newPreferential:" + bean.newPreferential);
                    holder.tagImage.setImageResource(WidgetUtils.getRes(context, R.drawable.trans, "tag_" + bean.newPreferential, WidgetUtils.ResType.DRAWABLE));
                } else if (bean.buyTimes > 0) {
                    holder.tagImage.setImageResource(R.drawable.tag_limit);
                }
            }

            // 标记进度已显示，再次绑定时无动画效果
            bean.isShowProgressed = true;

            // 如果是H5的项目，就显示webView，否则显示详情
            if (bean.isH5 == 1) {
                holder.replaceWebView();
                holder.detailLayout.setVisibility(View.INVISIBLE);
                holder.processLayout.setVisibility(View.INVISIBLE);
                holder.webView.setVisibility(View.VISIBLE);
                // 加载URL
                holder.webView.loadUrl(bean.id + "");
            } else {
                holder.detailLayout.setVisibility(View.VISIBLE);
                holder.processLayout.setVisibility(View.VISIBLE);
                holder.webView.setVisibility(View.GONE);
            }

            if (isPlaceholder(bean)) {
                params.topMargin = ToastUtils.dpToPxInt(context, 20);
                holder.rateText.setTextSize(36);
                holder.bottomLine.setVisibility(View.GONE);
                holder.backgroundView.setVisibility(View.VISIBLE);
                holder.nameText.setVisibility(View.GONE);
                holder.availableBalanceText.setVisibility(View.INVISIBLE);
                holder.balanceDescText.setVisibility(View.INVISIBLE);
                holder.unitText.setVisibility(View.INVISIBLE);
                holder.iconText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.project_list_wallet_icon, 0, 0, 0);
                holder.iconText.setCompoundDrawablePadding(ToastUtils.dpToPx(parent.getContext(), 1));
                holder.iconText.getLayoutParams().height = ToastUtils.dpToPx(parent.getContext(), 25);
                holder.iconText.setGravity(Gravity.CENTER_VERTICAL);
                holder.iconLayout.setVisibility(View.VISIBLE);
                holder.leaveDayText.setVisibility(View.GONE);
                holder.leaveTimeText.setVisibility(View.GONE);
                holder.leaveTimeNameText.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);
                holder.rateAddText.setVisibility(View.GONE);
                holder.incomeAddText.setVisibility(View.GONE);
            } else {
                //加息信息需占位
                if (bean.userRaiseInterest > 0) {
                    holder.rateAddText.setVisibility(View.VISIBLE);
                    holder.rateAddText.setText(String.valueOf("已加" + bean.userRaiseInterest + "%"));
                }

                if (!TextUtils.isEmpty(bean.giveoutInterestDesc)) {
                    holder.incomeAddText.setVisibility(View.VISIBLE);
                    holder.incomeAddText.setText(bean.giveoutInterestDesc);
                }

                params.topMargin = ToastUtils.dpToPxInt(context, 40);
                holder.rateText.setTextSize(30);
                holder.bottomLine.setVisibility(View.VISIBLE);
                holder.backgroundView.setVisibility(View.GONE);
                holder.iconLayout.setVisibility(View.GONE);
                holder.leaveDayText.setVisibility(View.VISIBLE);
                holder.leaveTimeText.setVisibility(View.VISIBLE);
                holder.leaveTimeNameText.setVisibility(View.VISIBLE);
                holder.nameText.setVisibility(View.VISIBLE);
                holder.nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.nameText.setCompoundDrawablePadding(ToastUtils.dpToPx(parent.getContext(), 0));
                holder.nameText.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                holder.nameText.setGravity(Gravity.BOTTOM);
                holder.leaveTimeNameText.setText("投资期限");
                holder.leaveDayText.setText("天");
                holder.leaveDayText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
                holder.availableBalanceText.setText(new DecimalFormat("####").format(bean.able));
            }
        }

        return v;
    }

    private void bindSubscribeState(final Context context, final ProjectBean bean, final ItemHolder h) {
        if (subscription != null && subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
        subscription = DatabaseManager.getInstance().getDaoSession().getSubscribeBeanDao().queryBuilder().where(SubscribeBeanDao.Properties.Id.eq(bean.id)).rx().unique().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            @Override
            public void call(Object object) {
                if (object == null) {
                    applySubscribeButton(context, h, REMIND_STATE, bean);
                } else {
                    applySubscribeButton(context, h,
                            ((SubscribeBean) object).canSubscribe == -1 ? REMIND_STATE : SUBSCRIBED_STATE,
                            bean);
                }
            }
        });
    }

    private void bindNoviceProjects(List<ProjectBean> noviceList, Context context, LinearLayout bannerLayout, Map<String, CountDownView.CountDownTask> settleTimeMap) {
        LayoutInflater inflater = LayoutInflater.from(context);
        bannerLayout.removeAllViews();
        for (ProjectBean noviceBean : noviceList) {
            View view = inflater.inflate(R.layout.fragment_project_novice, null);
            bindNoviceItem(context, view, noviceBean, settleTimeMap);
            bannerLayout.addView(view);
        }
    }

    private void bindNoviceItem(final Context context, View view, final ProjectBean bean, final Map<String, CountDownView.CountDownTask> settleTimeMap) {
        final CountDownView buyButton = (CountDownView) view.findViewById(R.id.tv_buy);
        TextView projectRateDescText = (TextView) view.findViewById(R.id.tv_rate_desc);
        TextView projectRateText = (TextView) view.findViewById(R.id.tv_rate);
        TextView titleText= (TextView) view.findViewById(R.id.tv_sub_item_title);
        titleText.setText(bean.subTitle);
        projectRateDescText.setText(bean.interestDesc);
        projectRateText.setText(String.format(Locale.getDefault(), "%.2f", bean.userInterest));
        // 申购未开始时，就是"待售"
        if (bean.startTime > bean.currentSystemTime) {
            buyButton.setText("待售");
            buyButton.setTextColor(context.getResources().getColor(R.color.white));
            buyButton.setBackgroundResource(R.drawable.shape_buy_already);

        } else {
            applyBuyButton(context, buyButton, bean.buyStatus);
        }
        if (isUpcoming(bean)) {
            buyButton.start(settleTimeMap.get(bean.title), false);
            buyButton.setType(CountDownView.TYPE_BUY);
            buyButton.setOnCountDownListener(new CountDownView.OnCountDownListener() {
                @Override
                public void onCountDownFinished(CountDownView view) {
                    applyBuyButton(context, buyButton, bean.buyStatus);
                }
            });
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.startProject(context, bean);
            }
        });

        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.buyStatus == BUY_STATE && bean.startTime <= bean.currentSystemTime) {
                    Navigator.startInvestWithProject(context, bean);
                } else {
                    Navigator.startProject(context,bean);
                }
            }
        });
    }

    public static void applySubscribeButton(final Context context, final ItemHolder holder, final int state, final ProjectBean bean) {
        if (state == SUBSCRIBED_STATE) {
            holder.notifyButton.setVisibility(View.VISIBLE);
            holder.notifyButton.setText("已订阅");
            holder.notifyButton.setBackgroundResource(R.drawable.tuo_yuan_button1);
            holder.notifyButton.setEnabled(false);
            holder.notifyButton.setTextColor(0xffcccccc);
        } else if (state == REMIND_STATE) {
            holder.notifyButton.setVisibility(View.VISIBLE);
            holder.notifyButton.setText("开售提醒");
            holder.notifyButton.setBackgroundResource(R.drawable.tuo_yuan_button);
            holder.notifyButton.setEnabled(true);
            holder.notifyButton.setTextColor(0xFFFFFFFF);
            holder.notifyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new SaleRemindDialog(context, bean, holder).show();
                }
            });
        } else {
            holder.notifyButton.setVisibility(View.GONE);
        }
    }

    private void applyBuyButton(Context context, TextView buyView, int buyStatus) {
        if (buyStatus == BUY_STATE) {
            buyView.setText("购买");
            buyView.setTextColor(context.getResources().getColor(R.color.color_FFF52735));
            buyView.setBackgroundResource(R.drawable.shape_buy);
        } else if (buyStatus == BOUGHT_STATE || buyStatus == FULL_STATE) {
            buyView.setText("已购买");
            buyView.setTextColor(context.getResources().getColor(R.color.white));
            buyView.setBackgroundResource(R.drawable.shape_buy_already);
        }
    }

    @Override
    public View bindCategoryHeader(View v, ViewGroup parent, final ProjectBean bean, ProjectCategoryBean[] categories) {
        Context context = parent.getContext();
        HeaderHolder holder;
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.fragment_project_list_header_item, parent, false);
            holder = new HeaderHolder(v);
            v.setTag(holder);
        } else {
            holder = (HeaderHolder) v.getTag();
        }
        String headerName = categories[bean.group].categoryName;
        String moreDesc = categories[bean.group].categoryDesc;
        // 如果是已售罄或者还款等分页
        if (bean.categoryId == 2 || bean.categoryId == 3) {
            holder.moreButton.setText("更多");
            holder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle data = new Bundle();
                    data.putInt("_TYPE", bean.status);
                    String moreTitleString = bean.status == 5 ? "已还款" : "已售罄";
                    Navigator.startStoneList(v.getContext(), moreTitleString, SoldOutListFragment.class, data);
                    StatisticBean.onEvent("77", "1");
                }
            });
        } else {
            holder.moreButton.setText(moreDesc);
            holder.moreButton.setOnClickListener(null);
        }

        holder.name.setText(headerName);
        return v;
    }

    @Override
    public void release() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    public static boolean isUpcoming(ProjectBean projectBean) {
        return projectBean != null && projectBean.isH5 == 0 && projectBean.startTime > projectBean.currentSystemTime;
    }

    public static boolean isPlaceholder(ProjectBean projectBean) {
        return projectBean != null && projectBean.id == -1;
    }

    public static void onItemClick(AdapterView<?> adapterView, View view, int position, ProjectBean projectBean) {
        Navigator.startProject(adapterView.getContext(), projectBean);
        StatisticBean.onEvent("27", "1", projectBean.id);
    }

    public static double calcInterest(ProjectBean bean, long amountDown) {
        return calcInterestByRate(bean.userInterest, bean.duration, amountDown);
    }

    public static double calcInterestByRate(double rate, double days, long amountDown) {
        return rate * days * amountDown / 36500.0;
    }

    public static class HeaderHolder {
        public FrameLayout container;
        public TextView name;
        public TextView moreButton;

        public HeaderHolder(View view) {
            container = (FrameLayout) view.findViewById(R.id.project_list_header_item);
            name = (TextView) view.findViewById(R.id.project_list_header_item_name);
            moreButton = (TextView) view.findViewById(R.id.project_list_header_item_more);
        }
    }

    public static class ItemHolder {
        /** 项目名 */
        public TextView nameText;
        /** 加息 */
        public TextView rateAddText;

        public TextView incomeAddText;
        public RelativeLayout centerLayout;
        public View bottomLine;
        public View backgroundView;
        public TextView iconText;
        public LinearLayout iconLayout;
        public TextView unitText;
        public TextView balanceDescText;
        public TextView availableBalanceText;




        /** 收益率 */
        public TextView rateText;

        public TextView rateNameText;
        public TextView leaveTimeText;
        public TextView leaveTimeNameText;
        public TextView leaveDayText;
        public ImageView tagImage;
        public ImageView fullImage;
        public TextView ratePercentText;
        public CountDownView countDown;
        public IncreaseProgressBar progressBar;
        public View detailLayout;
        public View processLayout;
        public View itemLayout;
        public WebView webView;
        public TextView notifyButton;
        public FrameLayout bottomFrame;
        public FrameLayout topFrame;

        private LinearLayout bannerLayout;
        private HorizontalScrollView bannerScroll;

        public ItemHolder(View view) {
            rateAddText = (TextView) view.findViewById(R.id.tv_add_rate);
            incomeAddText = (TextView) view.findViewById(R.id.tv_add_income);

            centerLayout = (RelativeLayout) view.findViewById(R.id.re_projecter_center);

            bottomLine = view.findViewById(R.id.bootom_line);
            backgroundView = view.findViewById(R.id.back_groud);
            iconText = (TextView) view.findViewById(R.id.project_list_item_icon);
            iconLayout = (LinearLayout) view.findViewById(R.id.ll_icon);

            unitText = (TextView) view.findViewById(R.id.project_item_unit);
            balanceDescText = (TextView) view.findViewById(R.id.project_item_balabce_desc);
            availableBalanceText = (TextView) view.findViewById(R.id.project_item_available_balance);


            nameText = (TextView) view.findViewById(R.id.projiect_list_item_name);
            rateText = (TextView) view.findViewById(R.id.project_list_item_rate);
            rateNameText = (TextView) view.findViewById(R.id.project_list_item_rate_name);
            leaveTimeText = (TextView) view.findViewById(R.id.project_list_item_leave_time);
            leaveTimeNameText = (TextView) view.findViewById(R.id.project_list_item_leave_time_name);
            leaveDayText = (TextView) view.findViewById(R.id.project_list_item_leave_time_day);

            tagImage = (ImageView) view.findViewById(R.id.project_list_item_tag);
            fullImage = (ImageView) view.findViewById(R.id.project_list_item_full);
            ratePercentText = (TextView) view.findViewById(R.id.project_list_item_rate_percent);



            countDown = (CountDownView) view.findViewById(R.id.project_list_item_countdown);
            progressBar = (IncreaseProgressBar) view.findViewById(R.id.project_list_item_increase_process);
            detailLayout = view.findViewById(R.id.project_list_item_detail_layout);
            processLayout = view.findViewById(R.id.project_list_item_process_layout);
            itemLayout = view.findViewById(R.id.project_list_item_layout);
            webView = (WebView) view.findViewById(R.id.project_list_item_webView);
            notifyButton = (TextView) view.findViewById(R.id.project_list_item_notify);
            bottomFrame = (FrameLayout) view.findViewById(R.id.frame_bottom);
            topFrame = (FrameLayout) view.findViewById(R.id.frame_top);
            bannerLayout = (LinearLayout)view.findViewById(R.id.banner_layout);
            bannerScroll = (HorizontalScrollView)view.findViewById(R.id.banner_horizontal);
        }

        @SuppressLint("SetJavaScriptEnabled")
        public void replaceWebView() {
            ViewGroup parent = (ViewGroup) webView.getParent();
            parent.removeView(webView);
            webView.destroy();
            WebView newWebView = new WebView(parent.getContext()) {
                @Override
                public boolean dispatchTouchEvent(@NonNull MotionEvent event) {
                    return false;
                }

                @Override
                public boolean onInterceptTouchEvent(MotionEvent ev) {
                    return false;
                }

                @Override
                public boolean onTouchEvent(MotionEvent event) {
                    return false;
                }

                @Override
                public boolean isFocused() {
                    return false;
                }
            };
            // 设置网页背景为透明
            newWebView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    view.setBackgroundDrawable(view.getContext().getResources().getDrawable(R.drawable.trans));
                    view.setBackgroundColor(Color.TRANSPARENT);
                    view.getBackground().setAlpha(0);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
            // 实现JavaScript的交互
            WebSettings webSettings = newWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDefaultTextEncodingName("utf-8");

            newWebView.setLayoutParams(webView.getLayoutParams());
            newWebView.setHorizontalScrollBarEnabled(false);
            newWebView.setVerticalScrollBarEnabled(false);

            newWebView.setFocusable(false);
            parent.addView(newWebView);
            webView = newWebView;
        }
    }
}
