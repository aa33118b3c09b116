/*
 * Confirms a date choice by reading the year and month stored as Integer tags on the two
 * TextViews. It passes them to the SelectListener, year first, then dismisses the dialog.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.zenbevio.secure.widget.dialog.BaseDialog;
import com.zenbevio.secure.widget.dialog.DateSelectDialog;

/**
 * 日期选择对话框的确定按钮的监听器
 *
 */
public final class DateSelectConfirmListener implements View.OnClickListener {

    final DateSelectDialog.SelectListener listener;
    final TextView monthView;
    final TextView yearView;
    final BaseDialog baseDialog;

    public DateSelectConfirmListener(DateSelectDialog.SelectListener listener, TextView monthView, TextView yearView, BaseDialog baseDialog) {
        this.listener = listener;
        this.monthView = monthView;
        this.yearView = yearView;
        this.baseDialog = baseDialog;
    }

    @Override
    public void onClick(View v) {
        // With a null listener nothing happens, not even dismiss, so the dialog stays open.
        if (listener != null) {
            // Both tags must hold Integer values. Any other type makes the cast throw
            // ClassCastException, and a null tag throws NullPointerException when unboxed into the
            // int parameters.
            listener.onSelect((Integer) yearView.getTag(), (Integer) monthView.getTag());
            baseDialog.dismiss();
        }
    }
}
