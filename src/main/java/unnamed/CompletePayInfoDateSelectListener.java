/*
 * Receives a year and month from DateSelectDialog and writes the formatted expiry into the owner's
 * mValidTime. Any choice earlier than the current month of owner.cal is replaced by that current
 * month.
 */
package unnamed;

import com.zenbevio.secure.widget.dialog.CompletePayInfoDialog;
import com.zenbevio.secure.widget.dialog.DateSelectDialog;

import java.util.Calendar;
import java.util.Locale;

/**
 * 完善信息对话框的日期选择监听器
 *
 */
public class CompletePayInfoDateSelectListener implements DateSelectDialog.SelectListener {

    final CompletePayInfoDialog owner;

    public CompletePayInfoDateSelectListener(CompletePayInfoDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onSelect(int year, int month) {
        String months = "";
        // Months are padded to two digits so that year followed by month parses as a yyyyMM
        // integer that compares correctly. For example, month 3 becomes 03. Without padding it
        // would give a number one digit shorter, which is smaller than any month-10+ value.
        if (month < 10) {
            months = "0" + month;
        } else {
            months = "" + month;
        }

        String years = Integer.toString(year);
        String months3 = "";
        // Calendar.MONTH is zero-based, hence the +1 before padding the current month.
        if ((owner.cal.get(Calendar.MONTH) + 1) < 10) {
            months3 = "0" + (owner.cal.get(Calendar.MONTH) + 1);
        } else {
            months3 = "" + (owner.cal.get(Calendar.MONTH) + 1);
        }
        String sysDate = owner.cal.get(Calendar.YEAR) + months3;
        // 所选日期早于当前年月时显示当前年月
        if (Integer.parseInt(years + months) < Integer.parseInt(sysDate)) {
            // Format J takes month first, then year, in both branches. The clamped branch
            // therefore passes the padded current month and the current year.
            owner.mValidTime.setText(String.format(Locale.getDefault(), com.zenbevio.secure.c.ae.j.J, months3, owner.cal.get(Calendar.YEAR)));
        } else {
            owner.mValidTime.setText(String.format(Locale.getDefault(), com.zenbevio.secure.c.ae.j.J, months, years));
        }
    }
}
