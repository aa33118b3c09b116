/*
 * Routes clicks from four buttons to DateSelectDialog's static helpers. Each helper receives the
 * context and either the month or the year TextView held here.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenbevio.secure.widget.dialog.DateSelectDialog;

/**
 * 日期选择方向按钮监听器
 *
 */
public final class DateSelectButtonListener implements View.OnClickListener {

    final Context context;
    final TextView monthView;
    final TextView yearView;

    public DateSelectButtonListener(Context context, TextView monthView, TextView yearView) {
        this.context = context;
        this.monthView = monthView;
        this.yearView = yearView;
    }

    @Override
    public void onClick(View v) {
        // The clicked view's id picks the helper: i.ay calls setMonthPlus and i.aA calls
        // setMonthReduce on monthView, while i.aB calls setYearPlus and i.aD calls setYearReduce
        // on yearView. Any other id does nothing.
        final int viewId = v.getId();
        if (viewId == com.zenbevio.secure.c.ae.i.ay) {
            DateSelectDialog.setMonthPlus(context, monthView);
        } else if (viewId == com.zenbevio.secure.c.ae.i.aA) {
            DateSelectDialog.setMonthReduce(context, monthView);
        } else if (viewId == com.zenbevio.secure.c.ae.i.aB) {
            DateSelectDialog.setYearPlus(context, yearView);
        } else if (viewId == com.zenbevio.secure.c.ae.i.aD) {
            DateSelectDialog.setYearReduce(context, yearView);
        }
    }
}
