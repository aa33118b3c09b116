/*
 * Writes a picked expiry month and year into the expiry view, and replaces any choice earlier than
 * the current month with the current month and year.
 */
package unnamed;

import com.zenbevio.secure.activityproxy.CardPayProxy;
import com.zenbevio.secure.resource.Res.Strings;
import com.zenbevio.secure.widget.dialog.DateSelectDialog;

import java.util.Calendar;
import java.util.Locale;

public class DateSelectListener implements DateSelectDialog.SelectListener {
    final CardPayProxy owner;

    public DateSelectListener(CardPayProxy proxy) {
        owner=proxy;
    }

    @Override
	public void onSelect(int year, int month) {
		// Months are zero-padded so that year and month join into a comparable yyyyMM number.
		String mm = "";
		if (month < 10) {
			mm = "0" + month;
		} else {
			mm = "" + month;
		}
		String yy = "" + year;
		String mmCurrent = "";
		// Calendar.MONTH is zero-based, hence the +1.
		if (CardPayProxy.getCalendar(owner).get(Calendar.MONTH) + 1 < 10) {
			mmCurrent = "0" + (CardPayProxy.getCalendar(owner).get(Calendar.MONTH) + 1);
		} else {
			mmCurrent = "" + (CardPayProxy.getCalendar(owner).get(Calendar.MONTH) + 1);
		}
		String yyCurrent = CardPayProxy.getCalendar(owner).get(Calendar.YEAR) + mmCurrent;
		// 选择的日期早于当前年月时显示当前年月
		if (Integer.parseInt(yy + mm) < Integer.parseInt(yyCurrent)) {
			// E.g. picking 2023 and month 4 while the calendar reads May 2024 compares 202304 with
			// 202405, so 05 and 2024 are shown.
			CardPayProxy.getExpiryDateView(owner).setText(String.format(Locale.getDefault(), Strings.EXPIRY_DATE_FORMAT, mmCurrent,
				CardPayProxy.getCalendar(owner).get(Calendar.YEAR)));
              return;
          }
            CardPayProxy.getExpiryDateView(owner).setText(String.format(Locale.getDefault(), Strings.EXPIRY_DATE_FORMAT, mm, yy));
        }
}
