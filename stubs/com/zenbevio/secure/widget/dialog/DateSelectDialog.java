// Stand-in for the payment SDK: month/year picker steps (month 1-12 wraps, the value is kept as the view's Integer tag).
package com.zenbevio.secure.widget.dialog;

import android.content.Context;
import android.widget.TextView;

import java.util.Calendar;

public class DateSelectDialog {

    public interface SelectListener {
        void onSelect(int year, int month);
    }

    public static void setMonthPlus(Context context, TextView view) {
        int month = value(view, Calendar.getInstance().get(Calendar.MONTH) + 1);
        set(view, month >= 12 ? 1 : month + 1);
    }

    public static void setMonthReduce(Context context, TextView view) {
        int month = value(view, Calendar.getInstance().get(Calendar.MONTH) + 1);
        set(view, month <= 1 ? 12 : month - 1);
    }

    public static void setYearPlus(Context context, TextView view) {
        set(view, value(view, Calendar.getInstance().get(Calendar.YEAR)) + 1);
    }

    public static void setYearReduce(Context context, TextView view) {
        int year = value(view, Calendar.getInstance().get(Calendar.YEAR));
        set(view, Math.max(Calendar.getInstance().get(Calendar.YEAR), year - 1));
    }

    private static int value(TextView view, int fallback) {
        Object tag = view.getTag();
        return tag instanceof Integer ? (Integer) tag : fallback;
    }

    private static void set(TextView view, int value) {
        view.setTag(value);
        view.setText(value < 10 ? "0" + value : String.valueOf(value));
    }
}
