/*
 * Writes the expiry date picked in a DateSelectDialog into bq.b's field, and never shows a month
 * earlier than the current one. Year and month are joined into a yyyyMM number and compared with
 * the same number built from bq.g's Calendar. A date that is too early is replaced by the current
 * month and year.
 */
package unnamed;

import com.zenbevio.secure.activityproxy.bq;
import com.zenbevio.secure.widget.dialog.DateSelectDialog;

import java.util.Calendar;
import java.util.Locale;

// select expiry date
public class ExpiryDateSelectListener implements DateSelectDialog.SelectListener {

    final bq proxy;

    public ExpiryDateSelectListener(bq proxy) {
        this.proxy = proxy;
    }

    @Override
    public void onSelect(int year, int month) {
        String monthString;
        if (month < 10) {
            monthString = "0" + month;
        } else {
            monthString = month + "";
        }
        String yearString = "" + year;

        String selectDates = yearString + monthString;
        String currentDates;
        // Calendar.MONTH is zero-based, hence the + 1. Zero padding keeps both sides at six
        // digits, so numeric order matches date order, e.g. 202403 < 202411.
        if (bq.g(proxy).get(Calendar.MONTH) + 1 < 10) {
            currentDates = bq.g(proxy).get(Calendar.YEAR) + "0" + (bq.g(proxy).get(Calendar.MONTH) + 1);
        } else {
            currentDates = bq.g(proxy).get(Calendar.YEAR) + "" + (bq.g(proxy).get(Calendar.MONTH) + 1);
        }

        // Example: picking 2023 and 5 when the current date is March 2024 gives 202305 < 202403,
        // so the field shows month 03 with year 2024 instead.
        if (Integer.parseInt(selectDates) < Integer.parseInt(currentDates)) {

            monthString = bq.g(proxy).get(Calendar.MONTH) + 1 < 10 ? "0" + (bq.g(proxy).get(Calendar.MONTH) + 1) : (bq.g(proxy).get(Calendar.MONTH) + 1) + "";

            bq.b(proxy).setText(String.format(Locale.getDefault(), com.zenbevio.secure.c.ae.j.J, monthString, bq.g(proxy).get(Calendar.YEAR)));
        } else {
            bq.b(proxy).setText(String.format(Locale.getDefault(), com.zenbevio.secure.c.ae.j.J, monthString, yearString));
        }
    }
}
