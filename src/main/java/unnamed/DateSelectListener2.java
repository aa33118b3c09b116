package unnamed;

import com.zenbevio.secure.activityproxy.BankCardInfoProxy;
import com.zenbevio.secure.resource.text.Strings;
import com.zenbevio.secure.widget.dialog.DateSelectDialog;

import java.util.Calendar;
import java.util.Locale;

/**
 * Writes the picked expiry month and year into the valid-date view, never earlier than the current
 * month.
 */
public class DateSelectListener2 implements DateSelectDialog.SelectListener
{
    final BankCardInfoProxy activityProxy;

    public DateSelectListener2(BankCardInfoProxy proxy)
    {
        super();
        activityProxy = proxy;
    }

    @Override
    public void onSelect(int selectedYear, int selectedMonth)
    {
        // Pads to two digits so year plus month forms a six-digit yyyyMM number that compares in
        // date order.
        String month = selectedMonth < 10 ? "0" + selectedMonth : "" + selectedMonth;
        String year = selectedYear + "";
        String currentMonth;
        // Calendar.MONTH counts from zero, hence the added one.
        if ((BankCardInfoProxy.getCalendar(activityProxy).get(Calendar.MONTH) + 1) < 10) {
            currentMonth = "0" + (BankCardInfoProxy.getCalendar(activityProxy).get(Calendar.MONTH) + 1);
        } else {
            currentMonth = (BankCardInfoProxy.getCalendar(activityProxy).get(Calendar.MONTH) + 1) + "";
        }
        String currentDate = BankCardInfoProxy.getCalendar(activityProxy).get(Calendar.YEAR) + currentMonth;
        // A date before the current month is shown as the current month
        if (Integer.parseInt(year + month) < Integer.parseInt(currentDate)) {
            BankCardInfoProxy.getValidDateView(activityProxy).setText(String.format(Locale.getDefault(), Strings.VALID_DATE_FORMAT, currentMonth, BankCardInfoProxy.getCalendar(activityProxy).get(Calendar.YEAR)));
        } else {
            BankCardInfoProxy.getValidDateView(activityProxy).setText(String.format(Locale.getDefault(), Strings.VALID_DATE_FORMAT, month, year));
        }
    }
}
