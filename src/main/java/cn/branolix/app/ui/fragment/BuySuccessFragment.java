/*
 * Shows the purchase result screen: a pull-to-refresh list view with a data-bound header, plus ten
 * decorative images placed at random near the top that fall off screen once onLoadData runs.
 * Arguments supply the project, amount, rate bonus, award amount and an extra data string. The
 * presenter is built from the amount and bonus, and loadInvestSuccess fetches the details. Results
 * come back through onInvestSuccess or onProjectLoaded, which refill the header. While no details
 * are held, the header getters fall back to the project and argument values. A bus subscription
 * keeps the wallet toggle in step with settings changes and is released in onDestroyView.
 */
package cn.branolix.app.ui.fragment;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.branolix.app.StoneApp;
import cn.branolix.app.bean.InvestSucInfoBean;
import cn.branolix.app.bean.PopupCommentBean;
import cn.branolix.app.bean.ProjectBean;
import cn.branolix.app.bean.RedEnvelopeBean;
import cn.branolix.app.net.task.ExecResult;
import cn.branolix.app.ui.MainActivity;
import cn.branolix.app.ui.fragment.base.MvpFragment;
import cn.branolix.app.view.XImageView;
import cn.branolix.app.view.XListView;
import cn.branolix.app.widget.EvaluateDialog;
import cn.branolix.app.widget.WalletMessageDialog;

import com.sellatia.app.R;
import com.luki.x.inject.content.InjectAdapter;
import com.luki.x.task.AsyncResult;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.util.List;
import java.util.Locale;
import java.util.Random;

import unnamed.BasePresenter;
import unnamed.InvestCalcPresenter;
import unnamed.InvestSuccessView;
import unnamed.JsonMapParser;
import unnamed.MessageDialog2;
import unnamed.Navigator;
import unnamed.ObtainLotteryOperate;
import unnamed.PaySuccessHeaderBinding;
import unnamed.PopupCommentManager;
import unnamed.PreferenceStore;
import unnamed.LotteryDialog;
import unnamed.RxBus;
import unnamed.ShareDialog;
import unnamed.ToastUtils;

import rx.Subscription;
import rx.functions.Action1;

public class BuySuccessFragment extends
		MvpFragment implements View.OnClickListener,
		EvaluateDialog.ResultListener, InvestSuccessView,PopupCommentManager.PopupCommentListener {

	/**
	 * Details from the presenter. This is null until onInvestSuccess and is reset to null by
	 * onProjectLoaded, so the header getters check it before falling back to project and argument
	 * values.
	 */
	private InvestSucInfoBean successInfo;

	private TextView titleView;

	private ProjectBean project;

	private ImageView barLeftView;

	private TextView rightBarView;

	private XListView listView;
	
	/**
	 * Rate bonus from the "_ADD_RATE_MOUNT" argument. It is added to project.userInterest in the
	 * fallback interest text.
	 */
	private Double addRate;

	private TextView shareView;
	private TextView walletRedEnvelopeView;
	private TextView walletToggleView;
	private TextView returnTicketView;
	/**
	 * Award amount from the "_AWARD_RED_PACKET" double argument, truncated by the int cast (5.9
	 * becomes 5). Above zero, it reveals the cash-back ticket row.
	 */
	private int awardRedPacket = 0;
	/**
	 * Ten images created in initViews and animated in onLoadData. Each one removes itself from its
	 * parent when its fall ends.
	 */
	private View[] floatingViews = new View[10];

	private LotteryDialog rewardDialog = null;

	/**
	 * Stays -1 unless "IS_OBTAINED" is passed. Any other value makes initViews call obtainLottery
	 * with 3.
	 */
	private int obtainedFlag = -1;

	private Activity activity;

	private XImageView evaluateImage;

	private String extraData;

	private int money;

	private TextView submitCommentView;

	private Subscription subscription;

	private PaySuccessHeaderBinding headerBinding;

	/**
	 * The presenter receives money and addRate as they stand at this call; both fields are set in
	 * loadArguments.
	 */
	protected BasePresenter buildPresenter() {
		return createPresenter();
	}

	protected InvestCalcPresenter createPresenter() {
		return new InvestCalcPresenter(this, context, money, addRate);
	}

	/**
	 * Switches MainActivity to the Mine tab if it is still alive, then closes the host; returning true
	 * consumes the back press.
	 */
	@Override
	protected boolean handleBack() {
		MainActivity activity = (MainActivity) StoneApp
				.findActivity(MainActivity.class.getSimpleName());
		if (null != activity) {
			activity.switchTab(MainActivity.TAB_MINE);
		}
		hostActivity.finish();
		return true;
	}

	/**
	 * 模拟小粒飘落
	 */
	@Override
	protected void onLoadData() {
		// Each image falls by one screen height over 3, 4 or 5 seconds, chosen by index modulo 3
		// (index 4 takes 4000 ms). The removal is posted to a new Handler so the view is detached
		// after the animation callback returns, not inside it.
		int maxHeight = ToastUtils.getScreenHeight(context);
		for (int i = 0; i < floatingViews.length; i++) {
			final int index = i;
			ViewPropertyAnimator.animate(floatingViews[i]).translationY(maxHeight).alpha(3).setDuration((i % 3) * 1000 + 3000).setListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					new Handler().post(new Runnable() {
						@Override
						public void run() {
							((ViewGroup) floatingViews[index].getParent()).removeView(floatingViews[index]);
						}
					});
				}
			});

		}
	}

	/**
	 * Highlights awardRedPacket in red inside the message. The dialog is shown only when initViews
	 * has already captured an activity.
	 */
	private void showRewardDialog(int money) {
		Spanned messageSpanned = Html.fromHtml("恭喜您获得"
				+ ToastUtils.colorText("#EC1316", String.valueOf(awardRedPacket)) + "元现金红包,"
				+ "现金已存入您的账户余额,请注意查收.");
		if (activity != null) {
			rewardDialog = new LotteryDialog(activity);
			rewardDialog.show();
			rewardDialog.setContent(messageSpanned);
		}
	}

	@Override
	protected void loadArguments(Bundle args) {
		// The -1 default keeps the lottery call skipped when the key is absent.
		obtainedFlag = args.getInt("IS_OBTAINED", -1);
		project = (ProjectBean) args.getSerializable("_DATA");
		money = args.getInt("_MONEY");
		awardRedPacket = (int) args.getDouble("_AWARD_RED_PACKET");
		addRate = args.getDouble("_ADD_RATE_MOUNT");
		extraData = args.getString("_DATA1");
		// Sets the OK result right away, so the caller gets it however this screen is left.
		setResult(RESULT_OK, null);
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_pay_success, container, false);
	}

	@Override
	protected void initViews(View view) {
		activity = getActivity();
		listView = (XListView) view.findViewById(R.id.xListView);
		titleView = (TextView) view.findViewById(R.id.bar_title);
		rightBarView = (TextView) view.findViewById(R.id.bar_right);
		rightBarView.setOnClickListener(this);
		barLeftView = (ImageView) view.findViewById(R.id.bar_left);
		barLeftView.setVisibility(View.INVISIBLE);
		barLeftView.setOnClickListener(this);
		rightBarView.setText("完成");
		rightBarView.setVisibility(View.VISIBLE);
		titleView.setText("购买成功");
		// Pulling to refresh reruns loadInvestSuccess with the same extraData and project.
		listView.setPullDownEnable(true);//设置上啦下拉
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new XListView.XListViewListener() {
			@Override
			public void onLoadMore() {

			}

			@Override
			public void onRefresh() {
				((InvestCalcPresenter) presenter).loadInvestSuccess(extraData, project);
			}
		});

		//子布局
		headerBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.fragment_pay_success_header, listView, false);
		View topView = headerBinding.getRoot();
		headerBinding.setFragment(this);
		walletToggleView = (TextView) topView.findViewById(R.id.personal_to_wallet_toggle);
		shareView = (TextView) topView.findViewById(R.id.pay_share);
		walletRedEnvelopeView = (TextView) topView.findViewById(R.id.xv_walletRedenvelope);
		evaluateImage = (XImageView) topView.findViewById(R.id.xv_img_evaluate);
		submitCommentView = (TextView) topView.findViewById(R.id.tv_submit_comment);
		shareView.setOnClickListener(this);
		evaluateImage.setOnClickListener(this);
		topView.findViewById(R.id.mark_icon).setOnClickListener(this);
		shareView.setOnClickListener(this);
		walletToggleView.setOnClickListener(this);
		submitCommentView.setOnClickListener(this);
		listView.addHeaderView(topView);
		returnTicketView = (TextView) topView.findViewById(R.id.tv_return_money_tiket);
		listView.setAdapter(new InjectAdapter());
		// 投资成功，红包飞舞动画界面初始化
		int screenWidth = ToastUtils.getScreenWidth(context);
		int screenHeight = ToastUtils.getScreenHeight(context);
		Random random = new Random();
		// Even indexes use the first drawable and odd indexes the second. The left margin is
		// nextInt(screenWidth - 60) + 20, so a 1080-wide screen gives 20 to 1039. The top margin
		// falls in the upper quarter of the screen. Images are added straight to the root view
		// with FrameLayout params.
		for (int i = 0; i < floatingViews.length; i++) {
			final ImageView img = new ImageView(context);
			if (i % 2 == 0)
				img.setImageResource(R.drawable.pay_success_1);
			else
				img.setImageResource(R.drawable.pay_success_2);
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.leftMargin = random.nextInt(screenWidth - 60) + 20;
			layoutParams.topMargin = random.nextInt(screenHeight / 4);
			((ViewGroup) view).addView(img, layoutParams);
			floatingViews[i] = img;
		}
		if (awardRedPacket > 0) {
			returnTicketView.setText("您已成功使用" + awardRedPacket + "元投资返现券");
            ((ViewGroup) returnTicketView.getParent()).setVisibility(View.VISIBLE);
		}
		if (obtainedFlag != -1) {
			new ObtainLotteryOperate().obtainLottery(context, 3);
		}

		((InvestCalcPresenter) presenter).loadInvestSuccess(extraData, project);

        headerBinding.totalIncomeView.setText(getAmountText());

		// Settings changes update the cached toWallet and the toggle text. These events are
		// ignored until details have loaded.
		subscription = RxBus.getInstance().toObservable(SettingFragment.ToWalletChanged.class).subscribe(new Action1() {
			@Override
			public void call(Object o) {
				onToWalletChanged((SettingFragment.ToWalletChanged) o);
			}

			public void onToWalletChanged(SettingFragment.ToWalletChanged toWalletChanged) {
				if (successInfo == null) {
					return;
				}
				successInfo.toWallet = toWalletChanged.value;
				updateWalletState(toWalletChanged.value);
			}
		});

	}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissing the dialog here stops it outliving the view. Unsubscribing stops bus events
        // from reaching views that no longer exist.
        if (rewardDialog != null && rewardDialog.isShowing()) {
            rewardDialog.dismiss();
            rewardDialog = null;
        }
		if(subscription != null && !subscription.isUnsubscribed())
			subscription.unsubscribe();
    }



	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bar_left:
			handleBack();
			break;
		case R.id.bar_right:
			completeOrExit();
			break;
		case R.id.xv_img_evaluate:
			Navigator.startWebPage(context, successInfo.footModules.redirectUrl);
			break;
		case R.id.tv_submit_comment:
			// A new manager is created on each tap. Its popup data returns through onPopupComment,
			// which opens EvaluateDialog, and the dialog's outcome returns through onSubmitted.
			PopupCommentManager popupCommentManager = new PopupCommentManager(context, extraData);
			popupCommentManager.setListener(this);
			popupCommentManager.fetchPopup();
			break;
		case R.id.mark_icon:
			new WalletMessageDialog().show(hostActivity);
			break;
		case R.id.personal_to_wallet_toggle:
			Navigator.startSetting(context);
			break;
		case R.id.pay_share:
			new ShareDialog(context, 1).show();
			break;
		default:
			break;
		}

	}

	private void completeOrExit() {
		// The reminder shows only while the stored flag is still true, details are loaded, and
		// toWallet is 0. The flag is cleared before showing, so the reminder never appears again.
		// In every other case, "完成" leaves exactly like back.
		if(PreferenceStore.getInstance().getBoolean("BUYSUCESS_COMPLETE",true) && successInfo != null && successInfo.toWallet == 0){
			PreferenceStore.getInstance().putBoolean("BUYSUCESS_COMPLETE",false);
			final MessageDialog2 dialog = new MessageDialog2(context);
			dialog.setTitle("温馨提示");
			dialog.setMessageWithColor("开启到期回款到钱包，产品到期后可享受活期收益，收益不停歇", "#666666");
			// The positive button only dismisses the dialog; the negative button also opens
			// settings.
			dialog.setPositiveButtonWithColor(
					"取消",
					Color.parseColor("#666666"),
					new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							dialog.dismiss();
						}
					}
			);
			dialog.setNegativeButtonWithColor(
					"去开启",
					Color.parseColor("#4A8EFF"),
					new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							dialog.dismiss();
							Navigator.startSetting(context);
						}
					}
			);
			dialog.show();
		}else{
			handleBack();
		}
	}

	@Override
	public void onInvestSuccess(InvestSucInfoBean bean) {
		listView.stopRefresh();
		successInfo = bean;
		if(hasFootModules()){
			evaluateImage.loadImageByURL(successInfo.footModules.imagesUrl);
		}
		headerBinding.setInfoBean(bean);
		// invalidateAll forces the binding expressions, which call this fragment's getters, to
		// read the new successInfo.
		headerBinding.invalidateAll();

        //设置红包列表
        fillRedEnvelopes(bean.redenvelopes);

			headerBinding.totalIncomeView.setText(getAmountText());

        updateWalletState(bean.toWallet);
	}


    @Override
    public void onProjectLoaded(ProjectBean bean) {
        listView.stopRefresh();
		// Clearing successInfo makes the getters fall back to the project and arguments. Passing a
		// null list hides the envelope rows.
		successInfo = null;
		headerBinding.invalidateAll();
		fillRedEnvelopes((List<RedEnvelopeBean>)null);
		headerBinding.totalIncomeView.setText(getAmountText());
    }

	@Override
	public void onInvestResult(AsyncResult<ExecResult<Integer>> result) {

		headerBinding.totalIncomeView.setText(getAmountText());
	}

	@Override
	public void onInvestStatus(Integer status) {

	}

	/**
	 * A status of 0 shows zero wallet earnings and the enable prompt. Any other value reads
	 * successInfo.toWalletRedenvelope, so loaded details are needed.
	 */
	private void updateWalletState(int status){
		if(status == 0){
			walletToggleView.setText("去开启");
			walletToggleView.setTextColor(Color.parseColor("#4A8EFF"));
			walletRedEnvelopeView.setText("0.0元");//当前状态下钱包收益
		}else{
			walletRedEnvelopeView.setText(successInfo.toWalletRedenvelope+"元");
			walletToggleView.setText("已开启");
			walletToggleView.setTextColor(Color.parseColor("#999999"));
		}
	}

	public String getProjectTitle(){
		return successInfo != null?successInfo.projectTitle : project.title;
	}

	/**
	 * The fallback formats the sum of project interest and bonus to two decimals with a percent
	 * sign. For example, 8.5 + 0.5 shows " 9.00%" in grey.
	 */
	public Spanned getInterestText(){
		return successInfo != null?successInfo.getInterest() :
				Html.fromHtml(String.format(Locale.getDefault(),"<FONT COLOR='#666666'> %.2f%%</FONT>",project.userInterest + addRate));
	}

	public Spanned getMoneyText(){
		return successInfo != null?successInfo.getMoney(money) :
				Html.fromHtml(String.format(Locale.getDefault(),"<FONT COLOR='#666666'>%s</FONT>元",ToastUtils.formatNumber((double) money)));
	}

	public String getBalanceText(){
		return ToastUtils.formatDecimal(((InvestCalcPresenter) presenter).getInterest()) + "元";
	}

	/**
	 * Old rows are cleared on every call, and a null list hides the layout. Null entries and
	 * amounts parsing to zero are skipped, and text that fails to parse defaults to 0.00. For
	 * example, "0.00" is skipped and " 12.5 " becomes a row. The layout is made visible only when
	 * a row was added; otherwise its visibility is left as it was.
	 */
	private void fillRedEnvelopes(List<RedEnvelopeBean> envelopes){
		LinearLayout rootLayout = headerBinding.rewardMoneyLayout;
		rootLayout.removeAllViews();
		if(envelopes == null){
			rootLayout.setVisibility(View.GONE);
			return;
		}
		LayoutInflater inflater = LayoutInflater.from(context);
		boolean hasItem = false;
		for(RedEnvelopeBean data : envelopes){
			if(data == null)
				continue;
			double amount = JsonMapParser.parseDouble(data.amount.trim(),0.00);
			if(JsonMapParser.isZero(amount))
				continue;
			View itemView = inflater.inflate(R.layout.pay_success_reward_item,null);
			TextView titleView = (TextView) itemView.findViewById(R.id.tv_title);
			TextView valueView  = (TextView) itemView.findViewById(R.id.tv_value);
			titleView.setText(data.title.trim());
			valueView.setText(ToastUtils.formatDecimal(amount)+"元");
			rootLayout.addView(itemView);
			hasItem = true;
		}
		if(hasItem)
			rootLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Total income comes from the presenter, prefixed with the yuan sign.
	 */
	public String getAmountText(){
		return "¥ " +  ToastUtils.formatDecimal(((InvestCalcPresenter) presenter).getTotalIncome());
	}

	public Boolean hasInviteInfo(){
		return successInfo != null && !TextUtils.isEmpty(successInfo.inviteInfoDesc);
	}

	public Boolean hasFootModules(){
		return successInfo != null && successInfo.footModules != null;
	}

	public String getButtonTitle(){
		return hasFootModules()?successInfo.footModules.btnTitle :
				getResources().getString(R.string.writing_evaluation);
	}

	@Override
	public void onSubmitted(int result) {
		if(submitCommentView != null){
			// A result of 1 hides the submit button; any other result keeps it visible.
			int visibility = (result == 1) ? View.GONE : View.VISIBLE;
			submitCommentView.setVisibility(visibility);
		}
	}

	@Override
	public void onPopupComment(PopupCommentBean data) {
		EvaluateDialog dialog = new EvaluateDialog(extraData,data);
		dialog.setResultListener(this);
		dialog.show(hostActivity);
	}
}
