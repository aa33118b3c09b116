/*
 * Estimates the interest earned on an amount over a number of days and writes it into the
 * `utility` text view. Two text watchers, one for the amount field and one for the days field,
 * feed `updateInterest` on every edit. Each edit updates only its own field in the shared state
 * (`days`, `interestAmount`), so the result always combines the newest value of one input with the
 * last value of the other. The base interest uses `annualRate`. A bonus comes from the first
 * `hikeRules` entry whose `hasAdditional` accepts the amount.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.branolix.app.bean.GradientHike;
import cn.branolix.app.bean.ProjectBean;
import cn.branolix.app.view.XEditText;

import com.sellatia.app.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.List;

public class InterestCalcDialog extends Dialog {
	private Double annualRate;
	private int days;
	private boolean editable;
    public List<GradientHike> hikeRules;
    private double interestAmount;

	

	public InterestCalcDialog(Context context, ProjectBean project) {
		// `hikeRules` is assigned only after `setupViews` has already run in the delegated
		// constructor; this is harmless because nothing is computed until the first text edit.
		this(context, project.userInterest, project.duration, false);
        this.hikeRules = project.hikeRateRules;
	}

	public InterestCalcDialog(Context context, Double annualRate, int days, boolean editable) {
		super(context, R.style.Dialog_White);
		this.annualRate = annualRate;
		this.days = days;
		this.editable = editable;
		setupViews();
	}

	@SuppressLint("InflateParams")
	private void setupViews() {
		LinearLayout inflate = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.dialog_project_ji, null);
		setContentView(inflate);

		TextView closeTextView = (TextView) inflate.findViewById(R.id.close);
		final EditText financialmoney = (EditText) inflate.findViewById(R.id.money);
		final EditText days = (XEditText) inflate.findViewById(R.id.days);
		final TextView utility = (TextView) inflate.findViewById(R.id.utility);

		// The initial day count is set before the watcher below is attached, so no calculation
		// runs here and `utility` keeps its layout text until the user edits a field.
		days.setText(String.valueOf(this.days));
		if (editable) {
			days.setFocusable(true);
			days.setSelection(days.getText().length());
		} else {
			days.setFocusable(false);
		}

		days.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// An emptied days field is computed as 0 days, which gives a result of 0.
				if (TextUtils.isEmpty(s.toString())) {
                    InterestCalcDialog.this.updateInterest("0", utility, true);
				} else {
                    InterestCalcDialog.this.updateInterest(s.toString(), utility, true);
				}
			}
		});

		financialmoney.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Changing `s` inside `afterTextChanged` makes this watcher run again with the new
				// text, so the zero trimming below repeats until the text is stable.
				ToastUtils.formatAmountInput(s);
				String ac = s.toString();
				int sum = s.toString().length();
				// A lone "0" is cleared and one leading zero is dropped, so "05" becomes "5"; an
				// empty field then takes the branch that shows the prompt.
				if (sum == 1 && ac.equals("0")) {
					s.clear();
				} else if (sum > 1 && ac.startsWith("0")) {
					s.delete(0, 1);
				}
				if (TextUtils.isEmpty(s.toString())) {
					ToastUtils.showMessage("请输入理财金额");
                    InterestCalcDialog.this.updateInterest("0", utility, false);
				} else {
                    InterestCalcDialog.this.updateInterest(s.toString(), utility, false);
				}
			}
		});

		closeTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.close:
					InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(financialmoney.getWindowToken(), 0);
					InterestCalcDialog.this.dismiss();
					break;
				default:
					break;
				}
			}
		});
	}

    /**
     * `day` says which field `msg` replaces: true parses a day count, false parses an amount. The
     * other field keeps its previous value.
     */
    private void updateInterest(String msg, TextView utility, boolean day) {
        double hikeInterest = 0.0D;
        if (day) {
            this.days = Integer.parseInt(msg);
        } else {
            this.interestAmount = Double.parseDouble(msg);
        }

        // Rules are checked in list order and the first match wins, so the order of `hikeRules`
        // decides which bonus rate applies.
        if (this.hikeRules != null && this.hikeRules.size() > 0) {
            Iterator rateStr = this.hikeRules.iterator();

            while (rateStr.hasNext()) {
                GradientHike bigRate = (GradientHike) rateStr.next();
                if (bigRate.hasAdditional(this.interestAmount)) {
                    hikeInterest = bigRate.additionalInterest;
                    break;
                }
            }
        }
		// Simple daily interest. For amount 10000, rate 6 and 30 days: 10000 × 0.06 / 365 ≈
		// 1.643836 per day, times 30 ≈ 49.315068. That shows as "49.32" at two decimals or
		// "49.3151" at four.
		BigDecimal annualAmount = new BigDecimal(this.interestAmount * (annualRate / 100D) / 365.0).multiply(new BigDecimal(this.days));
        BigDecimal hikeAmount = null;
        // The bonus amount uses the same daily formula with the hike rate, and is built only when
        // `isPositive` accepts that rate; otherwise `hikeAmount` stays null.
        if (JsonMapParser.isPositive(hikeInterest)) {
            hikeAmount = new BigDecimal(this.interestAmount * (hikeInterest / 100D) / 365.0).multiply(new BigDecimal(this.days));
        }

        double h = 0.0D;
        double a = 0.0D;
        DecimalFormat dcmFmt;
        // The editable mode shows four decimals and never sets `a`, so `a` stays 0.0 there. The
        // fixed-project mode rounds both base and bonus HALF_UP to two decimals.
        if (editable) {
            dcmFmt = new DecimalFormat("#0.0000");
            h = annualAmount.setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
        } else {
            dcmFmt = new DecimalFormat("#0.00");
            h = annualAmount.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            if (JsonMapParser.isPositive(hikeInterest) && hikeAmount != null) {
                a = hikeAmount.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            }
		}

        // The "+bonus(奖励)" suffix appears only when both the hike rate and the amount pass
        // `isPositive`. With no amount entered, only the base figure is shown.
        if (JsonMapParser.isPositive(hikeInterest) && JsonMapParser.isPositive(this.interestAmount)) {
            utility.setText(dcmFmt.format(h) + "+" + dcmFmt.format(a) + "(奖励)");
        } else {
            utility.setText(dcmFmt.format(h));
        }

	}
}
