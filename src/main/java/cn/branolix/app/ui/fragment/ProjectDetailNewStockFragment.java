/*
 * Shows a new-stock project's rate, duration, minimum purchase and raised amount, plus a countdown
 * to the end of investing. bindProject stores the project and the time source and fills the views
 * only once they exist, and initViews calls it again when a project came first, so either order
 * works. The raised amount is drawn as one tile per digit with comma images between the groups,
 * and tapping the rate title shows the project's rate hint in a popup.
 */
package cn.branolix.app.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.branolix.app.BaseActionbarFragment;
import cn.branolix.app.bean.ProjectBean;
import cn.branolix.app.view.CountDownView;
import cn.branolix.app.view.IncreaseTextView;

import com.sellatia.app.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import unnamed.DateUtils;
import unnamed.HelpPopup;

/**
 * 项目详情
 */
public class ProjectDetailNewStockFragment extends BaseActionbarFragment implements View.OnClickListener {

    /**
     * Holds the digit tiles and comma images that showRaiseAmount rebuilds.
     */
    private ViewGroup raiseContainer;
    private TextView rateTitleView;
    private TextView rateView, reduceDayView, minLimitView;
    private CountDownView countDownView;
    private ProjectBean project;
    private CountDownView.TimeSource countDownCallback;

    @Override
    protected String getPageTitle() {
        return "";
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        return inflater.inflate(R.layout.fragment_project_detail_stock, container, false);
    }

    @Override
    protected void initViews(View view) {
        countDownView = (CountDownView) findView(R.id.project_detail_count_down);
        // When the countdown finishes, its whole parent row is hidden, not just the counter.
        countDownView.setOnCountDownListener(new CountDownView.OnCountDownListener() {
            @Override
            public void onCountDownFinished(CountDownView v) {
                ((View)countDownView.getParent()).setVisibility(View.GONE);
            }
        });
        countDownView.setTextFormatter(new CountDownView.TextFormatter() {
            @Override
            public CharSequence format(long second) {
                // HTML text made of DateUtils.formatCountDown for the remaining seconds followed
                // by the fixed suffix.
                return Html.fromHtml(DateUtils.formatCountDown("666666", second) + "后投资结束");
            }
        });
        rateView = (TextView) findView(R.id.project_detail_rate);
        rateTitleView = (TextView) findView(R.id.project_detail_rate_title);
        reduceDayView = (TextView) findView(R.id.project_detail_reduce_day);
        minLimitView = (TextView) findView(R.id.project_detail_min_limit);
        raiseContainer = (ViewGroup) findView(R.id.project_detail_stock_raise);
        rateTitleView.setOnClickListener(this);
        if (project != null) {
            bindProject(project, countDownCallback);
        }
    }

    /**
     * May be called before initViews; the project and callback are stored either way so initViews
     * can apply them.
     */
    public void bindProject(ProjectBean project,CountDownView.TimeSource callback){
        this.project = project;
        this.countDownCallback = callback;
        // countDownView is null until initViews has run, so until then the values are only stored.
        if(countDownView == null ||this.project == null){
            return;
        }
        // For example, userInterest 8.5 shows "8.50" and duration 30 shows "预期30天"; the minimum
        // amount is wrapped in a red font tag that Html.fromHtml renders.
        rateView.setText(String.format("%.2f", project.userInterest));
        reduceDayView.setText(String.format("预期%d天", project.duration));
        minLimitView.setText(Html.fromHtml(String.format("起购金额 <font color='#FF0000'>%d元</font>", project.moneyMin)));
        // Locale.US makes the grouping separator a comma, which is the separator showRaiseAmount
        // looks for; a collectamount of 1234567 becomes "1,234,567".
        showRaiseAmount(new DecimalFormat("#,###", DecimalFormatSymbols.getInstance(Locale.US)).format(project.collectamount));

        // A project whose status is above 2 has its countdown row hidden; otherwise the countdown
        // runs from the supplied time source.
        if (project.status > 2) {
            ((View)countDownView.getParent()).setVisibility(View.GONE);
        } else {
            countDownView.start(callback, false);
        }
    }

    private void showRaiseAmount(String amount) {
        // Cleared first, so binding again replaces the tiles instead of adding more.
        raiseContainer.removeAllViews();
        // split takes a regex, and "|" matches the empty string between characters, so "1,234"
        // gives "1", ",", "2", "3", "4"; an empty piece is skipped.
        for (String s : amount.split("|")) {
            if(TextUtils.isEmpty(s)){
                continue;
            }
            if(!",".equalsIgnoreCase(s)){
                IncreaseTextView textView =  new IncreaseTextView(hostActivity);
                textView.setBackgroundResource(R.drawable.number);
                textView.setTextColor(Color.RED);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
                // The padding and margins here are raw pixels, while the text size is in sp.
                textView.setPadding(15, 0, 15, 0);
                // parseInt turns each digit piece into the value that the tile shows.
                int number = Integer.parseInt(s);
                textView.setTextNumber(number);
                raiseContainer.addView(textView);
            }
            else {
                ImageView imageView =  new ImageView(hostActivity);
                imageView.setImageResource(R.drawable.number_comma);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = 5;
                layoutParams.rightMargin = 5;
                raiseContainer.addView(imageView, layoutParams);
            }
        }
    }

    /**
     * A tap can come before any project is bound, and then there is no hint to show.
     */
    @Override
    public void onClick(View v) {
        if (project == null) {
            return;
        }
        HelpPopup popup = new HelpPopup(hostActivity, project.rateHint);
        popup.showAtAnchor(v);
    }
}
