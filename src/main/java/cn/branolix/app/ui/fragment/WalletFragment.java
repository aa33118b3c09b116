/*
 * Shows the account total in a pull-to-refresh list header and routes its taps to transfer in,
 * withdraw (sometimes after a tip dialog) and a three-tab transaction pager. initArguments creates
 * the request tasks and fetches the user, whose bankCardNum goWithdraw later checks. requestData
 * fetches the wallet total on first load and on each refresh. onFragmentResult refreshes when
 * child screens return and can reopen the pager on a chosen tab through selectedTab, which onClick
 * reads and then resets. bindChart and updateChart build and update a seven-point rate chart
 * stored in chartData.
 */
package cn.branolix.app.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.branolix.app.BaseActionbarFragment;
import cn.branolix.app.bean.RateLineBean;
import cn.branolix.app.bean.UserBean;
import cn.branolix.app.bean.WalletBean;
import cn.branolix.app.bean.WithdrawalTipInfo;
import cn.branolix.app.ui.fragment.base.StoneListFragment;
import cn.branolix.app.ui.fragment.base.StonePagerFragment;
import cn.branolix.app.view.XListView;

import com.sellatia.app.R;
import com.luki.x.task.AsyncResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import lecho.lib.hellocharts.model.Viewport;

import unnamed.ApiRequests;
import unnamed.AppChannelInfo;
import unnamed.AsyncRequest;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import unnamed.ChooseBankDialog;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import unnamed.Navigator;
import lecho.lib.hellocharts.model.PointValue;
import unnamed.PreferenceStore;
import unnamed.ShowCountStore;
import unnamed.ToastUtils;
import unnamed.WalletDetailAdapter;
import unnamed.WithdrawalTipDialog;

public class WalletFragment extends BaseActionbarFragment implements View.OnClickListener {

	private TextView totalText;	// 账户资产
	private XListView listView;
	private AsyncRequest<WalletBean> walletTask;
	private AsyncRequest<WalletBean> walletTaskAlt;
	/**
	 * Set from a returned _TYPE in onFragmentResult, read once by onClick to override the pager
	 * tab, then reset to 0.
	 */
	private int selectedTab;
	private AsyncRequest<List<RateLineBean>> rateLinesTask;
	private AsyncRequest<WithdrawalTipInfo> withdrawalTipTask;
	private LineChartData chartData;
	private AsyncRequest<UserBean> userTask;
	/**
	 * Null until queryUserInfo succeeds; until then goWithdraw shows the bind-card toast.
	 */
	private UserBean user;

	private boolean firstLoad = true;
	private static PreferenceStore settings = PreferenceStore.getInstance();

	@Override
	protected void initArguments(Bundle bundle) {
		super.initArguments(bundle);

		walletTask = new AsyncRequest<WalletBean>(context);
		// The first load uses this task, built with the extra true flag; refreshes use walletTask.
		walletTaskAlt = new AsyncRequest<WalletBean>(context, true);
		rateLinesTask = new AsyncRequest<List<RateLineBean>>(context);
		withdrawalTipTask = new AsyncRequest<WithdrawalTipInfo>(context);

		userTask = new AsyncRequest<UserBean>(context);
		ApiRequests.queryUserInfo(userTask, new AsyncRequest.DefaultResultCallback<UserBean>() {
			@Override
			public void onSuccess(UserBean info) {
				user = info;
			}
		});
	}

	@Override
	protected String getActionbarTitle() {
		return "我的账户";
	}
	@Override
	protected void initActionbar() {
		super.initActionbar();
		// Forwards to the activity's back handling, and does nothing while activity is null.
		setLeftButton(R.drawable.icon_back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(activity != null){
					activity.onBackPressed();
				}
			}
		});
	}
	
	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_wallet, container, false);
	}

	@Override
	protected void initViews(View view) {
	    super.initViews(view);
	    
        listView = (XListView) findViewById(R.id.xListView);

        setActionbarBackground(R.color.white);
        setLightActionbar(true);
        setTitleColor(R.color.black);

        View headerView = LayoutInflater.from(context).inflate(R.layout.fragment_wallet_header, listView, false);

        totalText = (TextView) headerView.findViewById(R.id.wallet_total);

        listView.addHeaderView(headerView);

        // This adapter has zero rows, so the list only scrolls the header and offers
        // pull-to-refresh.
        listView.setAdapter(new BaseAdapter() {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public int getCount() {
                return 0;
            }
        });

        listView.setPullDownEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoadMore() {
            }
        });
	    
	    // A tap on the total opens the pager on the first tab; onFragmentResult also triggers it
	    // through performClick.
	    totalText.setOnClickListener(this);
	    headerView.findViewById(R.id.wallet_in).setOnClickListener(this);
	    headerView.findViewById(R.id.wallet_out).setOnClickListener(this);
	}
	
	private static final int NO_TAB = -1;

	private void bindChart(List<RateLineBean> rateLines) {
		float maxInterest = 0;
		float minInterest = Float.MAX_VALUE;
		String[] labels = new String[7];

		List<AxisValue> axisValuesX = new ArrayList<AxisValue>();
		List<PointValue> points = new ArrayList<PointValue>();
		// Reads rateLines at indices 0 to 6, so the list needs at least seven entries or get
		// throws IndexOutOfBoundsException.
		for (int i = 0; i < 7; i++) {
			RateLineBean tip = rateLines.get(i);
			labels[i] = tip.addTime != null && tip.addTime.length() > 5 ? tip.addTime.substring(5, tip.addTime.length()) : tip.addTime;

			float interest = tip.rate;
			if (interest > maxInterest)
				maxInterest = interest;

			if (interest < minInterest)
				minInterest = interest;

			// Each point starts at y 0 and targets its rate. The label is the raw float plus a
			// percent sign, e.g. 4.5 gives "4.5%".
			points.add(new PointValue(i, 0f).setTarget(i, interest).setLabel(interest + "%"));

			AxisValue axisValueX = new AxisValue(i).setLabel(labels[i]);
			axisValuesX.add(axisValueX);
		}

		Line line = new Line(points);
		line.setColor(Color.RED).setCubic(false).setFilled(true).setHasPoints(false);
		line.setStrokeWidth(1);
		line.setHasLabels(true);
		line.setAreaTransparency(1);

		List<Line> lines = new ArrayList<Line>();
		lines.add(line);

		// 构造LineChartData对象
		chartData = new LineChartData(lines);

		Axis axis = new Axis(axisValuesX).setHasLines(false).setTextSize(12).setTypeface(AppChannelInfo.getInstance().getTypeface()).setTextColor(Color.parseColor("#999999"));
		chartData.setAxisXBottom(axis);

		Axis axisY = new Axis().setHasLines(true).setHasSeparationLine(false).setTextSize(12).setMaxLabelChars(5).setTextColor(Color.parseColor("#999999")).setTypeface(AppChannelInfo.getInstance().getTypeface());
		chartData.setAxisYLeft(axisY);

		chartData.setValueLabelTypeface(AppChannelInfo.getInstance().getTypeface());
	}

	private void updateChart(List<RateLineBean> rateLines) {
		Line line = (Line) chartData.getLines().get(0);
		line.setStrokeWidth(2);
		line.setHasLabels(true);

		List<PointValue> pointValues = line.getValues();

		float maxInterest = 0;
		float minInterest = Float.MAX_VALUE;

		// Walks every existing point and indexes rateLines by the same i, so rateLines must be at
		// least as long as the line.
		for (int i = 0; i < pointValues.size(); i++) {
			PointValue point = pointValues.get(i);
			RateLineBean tip = rateLines.get(i);

			float interest = tip.rate;
			if (interest > maxInterest)
				maxInterest = interest;

			if (interest < minInterest)
				minInterest = interest;

			point.setTarget(point.getX(), interest);
			// Formats the point's current y, which setTarget above does not change.
			point.setLabel(String.format(Locale.getDefault(), "%.2f", point.getY()) + "%");
		}
		Viewport viewport = new Viewport(0, maxInterest + 0.5f, 6.3f, minInterest - 1);
	}

	@Override
	protected void requestData() {
	    // The first call uses walletTaskAlt and later calls use walletTask, because firstLoad is
	    // cleared once the request is queued.
	    ApiRequests.queryWallet(firstLoad ? walletTaskAlt : walletTask,
                new AsyncRequest.DefaultResultCallback<WalletBean>() {
                    @Override
                    public void onSuccess(WalletBean o) {
                        totalText.setText(ToastUtils.formatMoney(o.walletTotle));
                        showContentView();
                    }

                    @Override
                    public void onComplete(AsyncResult t) {
                        super.onComplete(t);

                        // Runs for both success and failure, so the refresh header always stops.
                        listView.stopRefresh();
                    }
                });
        firstLoad = false;
	}


	@Override
	public void onClick(View v) {
		int tabIndex;
		switch (v.getId()) {
		case R.id.tv_buy_project:
			Navigator.startMainWithIndex(context, 1);
			return;
		case R.id.wallet_out:
			// When ShowCountStore allows a tip, the server tip is checked first; otherwise the
			// withdrawal starts directly.
			if(ShowCountStore.shouldShow()){
				showWithdrawalTip();
			}else{
				goWithdraw();
			}
			return;
		case R.id.wallet_in:
			Bundle bundle = new Bundle();
			bundle.putInt("_TYPE", ChooseBankDialog.MODE_PAY);
			// Request code 2; on return, onFragmentResult matches result code 2.
			Navigator.startCommonFragmentForResult(context, WalletInOutFragment.class, "", bundle, 2);
			return;
		// The daily-income view maps to tab 2 and the total maps to tab 0; any other id returns
		// without opening the pager.
		case R.id.wallet_income_day:
			tabIndex = 2;
			break;
		case R.id.wallet_total:
			tabIndex = 0;
			break;
		default:
			return;
		}

		// Builds three StoneListFragment tabs with _TYPE 1, 2 and 3, all using
		// WalletDetailAdapter.
		StonePagerFragment.PagerTab tab = new StonePagerFragment.PagerTab();

		Bundle bundle1 = new Bundle();
		bundle1.putInt("_TYPE", 1);
		bundle1.putSerializable("LIST_ADAPTER", WalletDetailAdapter.class);
		tab.add(StoneListFragment.class, "转入", bundle1);

		Bundle bundle2 = new Bundle();
		bundle2.putInt("_TYPE", 2);
		bundle2.putSerializable("LIST_ADAPTER", WalletDetailAdapter.class);
		tab.add(StoneListFragment.class, "转出", bundle2);

		Bundle bundle3 = new Bundle();
		bundle3.putInt("_TYPE", 3);
		bundle3.putSerializable("LIST_ADAPTER", WalletDetailAdapter.class);
		tab.add(StoneListFragment.class, "收益", bundle3);

		Bundle bundle4 = new Bundle();
		bundle4.putInt("_SELECT_TAB", tabIndex);
		// A pending selectedTab overrides tabIndex: 1 maps to tab 0 and 2 maps to tab 1, and any
		// other value keeps tabIndex. For example, a returned _TYPE of 2 followed by performClick
		// on the total opens tab 1 instead of tab 0.
		if (selectedTab == 1) {
			bundle4.putInt("_SELECT_TAB", 0);
		}else if (selectedTab == 2) {
			bundle4.putInt("_SELECT_TAB", 1);
		}
		selectedTab = 0; //重置
		// Opens with REQUEST_CODE 9, which onFragmentResult compares with resultCode to trigger a
		// refresh.
		Navigator.startStonePager(context, tab, "收支明细", bundle4, REQUEST_CODE);
	}

	private void showWithdrawalTip(){
		ApiRequests.queryWithdrawalTip(withdrawalTipTask, new AsyncRequest.DefaultResultCallback<WithdrawalTipInfo>() {
			@Override
			public void onSuccess(WithdrawalTipInfo info) {
				// The dialog appears only when isTip is -1, the store still allows it and coupons
				// is non-null; any other success falls back to withdraw.
				if(info.isTip == -1 && ShowCountStore.shouldShow() && info.coupons != null){
					WithdrawalTipDialog withdrawalTipDialog = new WithdrawalTipDialog(context, info);
					withdrawalTipDialog.setCanceledOnTouchOutside(false);
					withdrawalTipDialog.show();
					ShowCountStore.setLastShowTime(System.currentTimeMillis());
					// Stores the show count read from show_times plus one, e.g. 2 becomes 3.
					int currentCount = settings.get("show_times", 0)+1;//当前显示次数加一
					ShowCountStore.setShowTimes(currentCount);
				}else{
					goWithdraw();
				}
			}
			@Override
			public void onError(int errcode, String errmsg) {
				// A failed tip request still proceeds to withdraw.
				goWithdraw();
			}
		});
	}
	private static final int REQUEST_CODE =  9;
	@Override
	protected void onFragmentResult(int requestCode, int resultCode, Bundle data) {
		super.onFragmentResult(requestCode, resultCode, data);
		// Result 9 only refreshes; result 2 refreshes and may then reopen the pager on the
		// returned tab.
		if(resultCode == REQUEST_CODE ){
			refresh();
		}else if(resultCode == 2){
			refresh();
			if(data != null && requestCode == RESULT_OK){
				selectedTab = data.getInt("_TYPE", 0);
				// performClick goes through onClick's wallet_total case, which reads the
				// selectedTab set just above.
				totalText.performClick();
			}
		}
	}
	public void goWithdraw() {
		// Withdrawal requires a loaded user with at least one bound bank card; otherwise a toast
		// asks the user to bind one.
		if(user != null && user.bankCardNum > 0){
			Bundle b = new Bundle();
			b.putInt("_TYPE", ChooseBankDialog.MODE_WITHDRAW);
			Navigator.startCommonFragmentForResult(context, WalletInOutFragment.class, "",b,2);
		}else{
			ToastUtils.showToast("请先绑定银行卡！");
		}
	}
}
