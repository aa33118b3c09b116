/*
 * Shows one wallet project's detail page. initArguments reads the project, or its id and title,
 * from the bundle. initViews builds a pull-to-refresh list whose header holds the rate text, a
 * detail row and a rate line chart. requestData fetches the project and, only when the id is -1,
 * the rate history. The project field is shared: bindProjectInfo renders it, onClick reads it, and
 * each successful fetch replaces it and rebinds. initChart must build chartData before updateChart
 * retargets its seven placeholder points to the fetched rates.
 */
package cn.branolix.app.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.branolix.app.BaseActionbarFragment;
import cn.branolix.app.bean.ProjectBean;
import cn.branolix.app.bean.RateLineBean;
import cn.branolix.app.bean.StatisticBean;
import cn.branolix.app.view.CountDownView;
import cn.branolix.app.view.LinearLayoutForListView;
import cn.branolix.app.view.XListView;

import com.sellatia.app.R;
import com.luki.x.simple.SimpleAdapter;
import com.luki.x.task.AsyncResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.SelectedValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

import unnamed.ApiRequests;
import unnamed.AppChannelInfo;
import unnamed.AsyncRequest;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.listener.DummyLineChartOnValueSelectListener;
import unnamed.InterestCalcDialog;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import unnamed.Navigator;
import lecho.lib.hellocharts.model.PointValue;
import unnamed.ProjectListBinder;
import unnamed.ToastUtils;
import unnamed.UserManager;

public class WalletDetailFragment extends BaseActionbarFragment implements View.OnClickListener {

	private TextView rateText, startTimeText, rateTitleText;

	private LinearLayoutForListView detailLayout;

	/**
	 * Used only by the first requestData call; projectTask serves later pull-to-refresh calls.
	 */
	private AsyncRequest<ProjectBean> projectTaskAlt;
	private AsyncRequest<ProjectBean> projectTask;
	private AsyncRequest<List<RateLineBean>> rateLinesTask;

	private long projectId;

	private XListView listView;
	private View calcButton;
	private CountDownView buyButton;
	private LineChartView chart;
	private LineChartData chartData;
	/**
	 * Null until the rate-line request succeeds; bindProjectInfo keeps the chart progress layout
	 * visible while it is null.
	 */
	public List<RateLineBean> rateLines;
	private ViewGroup chartProgressLayout;

	private ProjectBean project;
	private String title;

	/**
	 * Selects which project task requestData uses, and is cleared right after the first request is
	 * queued.
	 */
	private boolean firstLoad = true;
	private LinearLayout topLayout;

	@Override
	protected void initArguments(Bundle bundle) {
		super.initArguments(bundle);

		// The loading view stays up until a project request completes, when onComplete switches to
		// the content view.
		showLoadingView();

		rateLinesTask = new AsyncRequest<List<RateLineBean>>(context);
		projectTaskAlt = new AsyncRequest<ProjectBean>(context);
		projectTask = new AsyncRequest<ProjectBean>(context);
		project = (ProjectBean) bundle.getSerializable("_SER_DATA");
		// A serialized project takes priority over the _ID extra. With neither, projectId is 0,
		// which is not the -1 id that loads rate lines.
		projectId = project != null ? project.id : bundle.getLong("_ID", 0);
		// Title order is the _TITLE extra, then the project's title, then empty; requestData fills
		// an empty title from the fetched project.
		title = bundle.containsKey("_TITLE") ? bundle.getString("_TITLE") : project == null ? "" : project.title;
	}

	@Override
	protected String getActionbarTitle() {
		return title;
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_project_detail, container, false);
	}

	@Override
	protected void initViews(View view) {
		listView = (XListView) findViewById(R.id.xListView);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);

		calcButton = findViewById(R.id.project_detail_calc1);

		buyButton = (CountDownView) findViewById(R.id.project_detail_right_now);
		
		// When the countdown ends, the button is restyled as an enabled red buy button with an
		// 18sp label.
		buyButton.setOnCountDownListener(new CountDownView.OnCountDownListener() {           
            @Override
            public void onCountDownFinished(CountDownView view) {
            	buyButton.setBackgroundResource(R.drawable.button_bg_red);
            	buyButton.setVisibility(View.VISIBLE);
            	buyButton.setEnabled(true);
                buyButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        		buyButton.setText("立即购买");
            }
        });

		calcButton.setOnClickListener(this);
		buyButton.setOnClickListener(this);

		// The page content is a list header, so it scrolls with the list and the pull-to-refresh
		// gesture reaches it.
		View headerView = LayoutInflater.from(context).inflate(R.layout.fragment_wallet_detail, listView, false);
		listView.addHeaderView(headerView);

		listView.setAdapter(new SimpleAdapter(this.context));
		// A transparent selector (color 0) keeps taps from painting a highlight.
		listView.setSelector(new ColorDrawable(0));

		topLayout = (LinearLayout) headerView.findViewById(R.id.ll_top);
		rateText = (TextView) headerView.findViewById(R.id.project_detail_rate);
		rateTitleText = (TextView) headerView.findViewById(R.id.project_detail_rate_title);
		startTimeText = (TextView) headerView.findViewById(R.id.project_detail_start_time);
		detailLayout = (LinearLayoutForListView) headerView.findViewById(R.id.project_detail_linear_layout_for_list_view);

		chart = (LineChartView) headerView.findViewById(R.id.project_detail_chart);
		chart.setZoomEnabled(false);
		chart.setValueSelectionEnabled(true);
		chartProgressLayout = (ViewGroup) headerView.findViewById(R.id.project_detail_chart_progress_layout);
		headerView.findViewById(R.id.tv_add_rate_detial).setVisibility(View.GONE);

		listView.setXListViewListener(new XListView.XListViewListener() {
			@Override
			public void onRefresh() {
				StatisticBean.onEvent("6","3");
				requestData();
			}

			@Override
			public void onLoadMore() {
			}
		});

		// Binds any project passed in the bundle right away, before the network result arrives;
		// with no project, only the button is set.
		bindProjectInfo();
		updateBuyButton();
	}

	private void openWalletIn() {
		// Only placeholder projects open the transfer-in screen; for other projects this does
		// nothing.
		if (ProjectListBinder.isPlaceholder(project)) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("_DATA", true);
			bundle.putInt("_TYPE",1);
			Navigator.startCommonFragment(this.context, WalletInOutFragment.class, "", bundle);
		}
	}

	private void updateBuyButton() {
        // Runs after every bind, so it overwrites the label and state that the countdown listener
        // sets.
        buyButton.setEnabled(true);
        buyButton.setText("立即投资");
	}

	private void bindProjectInfo() {
		if (project != null) {
			// Formats with two decimals in the default locale, e.g. 4.5 becomes "4.50".
			rateText.setText(String.format("%.2f", project.userInterest));
			rateTitleText.setText(project.interestDesc);
			// The top layout, start-time text and detail row are filled only for placeholder
			// projects; other projects show just the rate and its title.
			if (ProjectListBinder.isPlaceholder(project)) {
				topLayout.setVisibility(View.VISIBLE);
				startTimeText.setText(project.countInterestTypeText);
				startTimeText.setTextSize(12);
				startTimeText.setLineSpacing(ToastUtils.dp2px(context, 14), 1f);
				android.widget.LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				textParams.leftMargin = 5;
				textParams.rightMargin = 5;
				List<ItemData> items = new ArrayList<ItemData>();
				ItemData item1 = new ItemData();
				item1.title = project.walletName;
				item1.desc = project.walletDesc;
				items.add(item1);
				detailLayout.setAdapter(new ItemAdapter(items));
				// A rebind after the rates have loaded keeps the progress layout hidden.
				if (rateLines == null) {
					chartProgressLayout.setVisibility(View.VISIBLE);
				} else {
					chartProgressLayout.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	protected void requestData() {
		// The first call uses projectTaskAlt and refreshes use projectTask, because firstLoad is
		// cleared once the request is queued.
		ApiRequests.queryProjectDetail(firstLoad ? projectTaskAlt : projectTask, projectId, new AsyncRequest.DefaultResultCallback<ProjectBean>() {
			@Override
			public void onSuccess(ProjectBean o) {
				project = o;

				// Fills the title only if none came from the bundle, so a title supplied by the
				// caller is never replaced.
				if (TextUtils.isEmpty(title)) {
					title = project.title;
					setActionbarTitle(title);
				}

				bindProjectInfo();
				updateBuyButton();
				initActionbar();
			}

			@Override
			public void onComplete(AsyncResult t) {
				super.onComplete(t);

				// onComplete runs for both success and failure, so the refresh header always
				// stops.
				showContentView();
				listView.stopRefresh();
			}

			@Override
			public void onError(int errcode, String errmsg) {
				super.onError(errcode, errmsg);

				showErrorView(null);
			}
		});
		firstLoad = false;

		// Check rate lines
		if (this.projectId == -1) {
			// Only a projectId of -1 fetches the rate history.
			ApiRequests.queryRateLines(rateLinesTask, 1, new AsyncRequest.DefaultResultCallback<List<RateLineBean>>() {
				@Override
				public void onSuccess(List<RateLineBean> lines) {
					// Hides the progress layout as soon as the rates arrive.
					chartProgressLayout.setVisibility(View.GONE);

					rateLines = lines;
					// This compares exact classes, so a subclass of
					// DummyLineChartOnValueSelectListener does not trigger initChart. updateChart
					// below needs chartData to exist.
					if (chart.getOnValueTouchListener().getClass() == DummyLineChartOnValueSelectListener.class) {
						initChart();
					}

					updateChart();

					// Selects the last point of the single line (index size-1, e.g. 6 for seven
					// points), because the line draws labels only for the selected point.
					chart.selectValue(new SelectedValue(0, ((Line) chartData.getLines().get(0)).getValues().size() - 1, SelectedValue.SelectedValueType.LINE));
				}
			});
		}
	}

	@Override
	protected boolean onBackPressed() {
		return super.onBackPressed();
	}

	/**
	 * Builds seven zero-valued points at x 0 to 6, each with a "-/-" axis label. updateChart later
	 * retargets these same points and relabels them, so the count set here caps how many rates
	 * appear.
	 */
	private void initChart() {
		List<AxisValue> axisValuesX = new ArrayList<AxisValue>();
		List<PointValue> points = new ArrayList<PointValue>();
		for (int i = 0; i < 7; i++) {
			points.add(new PointValue(i, 0f).setTarget(i, 0f));

			AxisValue axisValueX = new AxisValue(i).setLabel("-/-");
			axisValuesX.add(axisValueX);
		}

		Line line = new Line(points);
		line.setColor(Color.RED).setCubic(false).setFilled(true).setHasPoints(false);
		line.setStrokeWidth(2);
		// Only the selected point shows a label, which is why requestData selects a point after
		// updating.
		line.setHasLabelsOnlyForSelected(true);
		line.setAreaTransparency(2);

		List<Line> lines = new ArrayList<Line>();
		lines.add(line);

		// 构造LineChartData对象
		chartData = new LineChartData(lines);

		Axis axis = new Axis(axisValuesX).setHasLines(false).setTextSize(12).setTypeface(AppChannelInfo.getInstance().getTypeface()).setTextColor(Color.parseColor("#999999"));
		chartData.setAxisXBottom(axis);

		Axis axisY = new Axis().setHasLines(true).setMaxLabelChars(5).setHasSeparationLine(false).setTextSize(12).setTextColor(Color.parseColor("#999999")).setTypeface(AppChannelInfo.getInstance().getTypeface());
		chartData.setAxisYLeft(axisY);

		chartData.setValueLabelTypeface(AppChannelInfo.getInstance().getTypeface());

		chart.setLineChartData(chartData);
		chart.startDataAnimation(300);

		chart.setInteractive(true);
		chart.setValueTouchEnabled(false);
		// Viewport calculation is off, so updateChart must set the viewport bounds itself.
		chart.setViewportCalculationEnabled(false);
		chart.setZoomType(ZoomType.HORIZONTAL);
	}

	/**
	 * Points without a matching rateLines entry keep their previous values. The line may have at
	 * most seven points because labels has seven slots; more throws an index exception.
	 */
	private void updateChart() {
		Line line = (Line) chartData.getLines().get(0);
		List<PointValue> pointValues = line.getValues();

		String[] labels = new String[7];

		// maxInterest starts at 0, so if every rate is negative the top stays 0. minInterest stays
		// Float.MAX_VALUE when the loop runs zero times.
		float maxInterest = 0;
		float minInterest = Float.MAX_VALUE;

		for (int i = 0; i < pointValues.size() && i < rateLines.size(); i++) {
			PointValue point = pointValues.get(i);
			RateLineBean tip = rateLines.get(i);
			// Drops the first five characters of addTime, e.g. "YYYY-MM-DD" becomes "MM-DD".
			// Strings of five characters or fewer are kept as they are, and null stays null.
			labels[i] = tip.addTime != null && tip.addTime.length() > 5 ? tip.addTime.substring(5, tip.addTime.length()) : tip.addTime;

			float interest = tip.rate;
			if (interest > maxInterest)
				maxInterest = interest;

			if (interest < minInterest)
				minInterest = interest;

			// Sets only the target y; the data animation started below moves each point from its
			// current y to that target.
			point.setTarget(point.getX(), interest);
			// The label is the date, then a line break, then the rate with two decimals.
			point.setLabel(labels[i] + "\r\n年化利率：" + String.format(Locale.getDefault(), "%.2f", interest));

			((AxisValue) chartData.getAxisXBottom().getValues().get(i)).setLabel(labels[i]);
		}

		// Uses left 0, top max+0.5, right 6.3 and bottom min-1. For example, rates from 3.2 to 4.1
		// give a y range of 2.2 to 4.6, and x reaches just past the last point at 6.
		Viewport viewport = new Viewport(0, maxInterest + 0.5f, 6.3f, minInterest - 1);
		// The maximum and current viewports are the same, so horizontal zoom cannot pan beyond
		// these bounds.
		chart.setMaximumViewport(viewport);
		chart.setCurrentViewport(viewport);
		chart.startDataAnimation(300);
	}

	@Override
	public void onClick(View v) {
		// Taps are ignored until a project exists, either from the bundle or from a completed
		// fetch.
		if (project != null) {
			switch (v.getId()) {
			case R.id.project_detail_calc1:
				new InterestCalcDialog(this.context, this.project.userInterest, 1, true).show();
				break;
			case R.id.project_detail_right_now:
				// An upcoming project only sends a signed-out user to login. Other projects go to
				// openWalletIn, which acts only for placeholder projects.
				if (ProjectListBinder.isUpcoming(project)) {
					if (!UserManager.isLoggedIn()) {
						Navigator.startLogin(this.context, false);
					}
				} else {
					openWalletIn();
				}

				// Records the event on every buy tap, whichever branch ran.
				StatisticBean.onEvent("11","1",project.id);

				break;
			default:
				break;
			}
		}
	}

    /**
     * 内嵌Adapter
     */
	class ItemAdapter extends BaseAdapter {

		/**
		 * Wraps a fixed list of ItemData for LinearLayoutForListView; every item id is 0.
		 */
		ItemAdapter(List<ItemData> items) {
			this.items = items;
		}

		private final List<ItemData> items;

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int paramInt) {
			return getItemAt(paramInt);
		}

		public ItemData getItemAt(int pos) {
			return items.get(pos);
		}

		@Override
		public long getItemId(int paramInt) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses convertView through its ViewHolder tag, and inflates and tags a view only the
			// first time.
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_project_detail_item, parent, false);
				convertView.setTag(holder = new ViewHolder());
				holder.titleView = (TextView) convertView.findViewById(R.id.project_detail_item_title);
				holder.descView = (TextView) convertView.findViewById(R.id.project_detail_item_desc);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.titleView.setText(getItemAt(position).title);
			holder.descView.setText(getItemAt(position).desc);
			// A null clickListener, as on the row built by bindProjectInfo, removes any listener
			// left on a reused view.
			convertView.setOnClickListener(getItemAt(position).clickListener);

			return convertView;
		}

		class ViewHolder {
			TextView titleView;
			TextView descView;
		}
	}

	/**
	 * Holds one detail row; the private constructor limits creation to code in this file.
	 */
	static class ItemData {
		String title;
		CharSequence desc;
		View.OnClickListener clickListener;

		private ItemData() {
		}
	}
}
