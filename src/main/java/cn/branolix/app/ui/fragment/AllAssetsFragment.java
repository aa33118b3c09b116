/*
 * Shows a breakdown of the user's assets from four amounts passed in the arguments. Each amount is
 * formatted as money with a yuan suffix, three of them are drawn as slices of a ring-shaped pie
 * chart, and their three rows open other screens when tapped. Views and click listeners are bound
 * in createView and the amounts are read in restoreArgs. setupViews combines the two, so it needs
 * both to have run first.
 */
package cn.branolix.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.branolix.app.BaseActionbarFragment;

import com.sellatia.app.R;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.view.PieChartView;

import unnamed.MyInvestListFragment;
import unnamed.Navigator;
import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import unnamed.ToastUtils;

public class AllAssetsFragment extends BaseActionbarFragment implements View.OnClickListener {

    /**
     * Each amount comes from its own argument key, and Bundle.getDouble gives 0.0 for a missing
     * key.
     */
    private double walletTotal, dueInterest, dueCapital, totalInterest;

    private PieChartView chart;
    private View rootView;
    private PieChartData pieData;
    private TextView totalView, walletView, productsView, incomeView;
    private LinearLayout walletLayout, productsLayout, incomeLayout;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_allincome, container, false);
        chart = (PieChartView) rootView.findViewById(R.id.chart);
        // Sets the chart's rotation to 0 degrees; the second argument asks for the change to be
        // animated.
        chart.setChartRotation(0, true);
        totalView = (TextView) rootView.findViewById(R.id.tvTotle);
        walletView = (TextView) rootView.findViewById(R.id.tvWallet);
        productsView = (TextView) rootView.findViewById(R.id.tvProdcuts);
        incomeView = (TextView) rootView.findViewById(R.id.tvIncome);
        walletLayout = (LinearLayout) rootView.findViewById(R.id.layout_wallet);
        productsLayout = (LinearLayout) rootView.findViewById(R.id.layout_prodcuts);
        incomeLayout = (LinearLayout) rootView.findViewById(R.id.layout_income);
        incomeLayout.setOnClickListener(this);
        walletLayout.setOnClickListener(this);
        productsLayout.setOnClickListener(this);
        return rootView;
    }

    @Override
    protected void restoreArgs(Bundle args) {
        super.restoreArgs(args);
        totalInterest = args.getDouble("ALLINTERREST");
        dueCapital = args.getDouble("_DUESUMCAPITAL");
        dueInterest = args.getDouble("DUESUMINTEREST");
        walletTotal = args.getDouble("_WALLETTATLE");
    }

    @Override
    protected void setupViews(View v) {
        super.setupViews(v);
        double total = dueCapital + dueInterest + walletTotal;
        // The headline figure is the "ALLINTERREST" argument, not the sum of the three amounts
        // listed below it.
        totalView.setText(ToastUtils.formatMoney(totalInterest) + "元");
        productsView.setText(ToastUtils.formatMoney(dueCapital) + "元");
        incomeView.setText(ToastUtils.formatMoney(dueInterest) + "元");
        walletView.setText(ToastUtils.formatMoney(walletTotal) + "元");
        // A zero or negative headline puts a background drawable behind the chart, and the slices
        // are still added afterwards.
        if (totalInterest <= 0) {
            chart.setBackgroundResource(R.drawable.all_money_bg);
        }
        // Slice sizes are shares of their sum. Capital 600, wallet 300 and interest 100 give 60,
        // 30 and 10 percent of the ring, in that order.
        List<SliceValue> values = new ArrayList<SliceValue>();
        values.add(new SliceValue((float) (dueCapital), activity.getResources()
                .getColor(R.color.color_80a8ea)));
        values.add(new SliceValue((float) (walletTotal), activity.getResources()
                .getColor(R.color.color_f86872)));
        values.add(new SliceValue((float) (dueInterest), activity.getResources()
                .getColor(R.color.color_f8df68)));
        // No spacing or labels, and a centre circle at 0.8 of the radius, which leaves a thin
        // ring.
        pieData = new PieChartData(values);
        pieData.setSlicesSpacing(0);
        pieData.setHasLabels(false);
        pieData.setHasLabelsOnlyForSelected(false);
        pieData.setHasLabelsOutside(false);
        pieData.setHasCenterCircle(true);
        pieData.setCenterCircleScale(0.8f);
        chart.setPieChartData(pieData);
        // Turned off so slices cannot be selected or rotated by touch.
        chart.setInteractive(false);
    }

    @Override
    protected String getTitle() {
        return "总资产";
    }

    @Override
    public void onClick(View v) {
        // The rows are told apart by view id. The capital row and the income row open the same
        // list screen with this fragment's arguments and differ only in the title.
        switch (v.getId()) {
            case R.id.layout_wallet:
                // The wallet screen is opened with an empty title and no arguments.
                Navigator.startCommonFragment(activity, WalletFragment.class, "", null);
                break;
            case R.id.layout_prodcuts:
                Navigator.startStoneList(activity, "持有定期", MyInvestListFragment.class, getArguments());
                break;
            case R.id.layout_income:
                Navigator.startStoneList(activity, "待收收益", MyInvestListFragment.class, getArguments());
                break;
            default:
                break;
        }
    }
}
