/*
 * Reacts to a tab change in a RadioGroup by passing one of two lists to the a method of
 * BankSelectDialog's static mBankItemSelectAdapter. Because the adapter is a static field, the
 * call reaches whatever adapter that field holds when the tab changes.
 */
package unnamed;

import android.widget.RadioGroup;

import com.zenbevio.secure.widget.dialog.BankSelectDialog;

import java.util.List;

/**
 * 银行选择界面的标签栏切换监听器
 *
 */
public final class BankSelectCheckListener implements RadioGroup.OnCheckedChangeListener {

    final List firstList;
    final List secondList;

    public BankSelectCheckListener(List firstList, List secondList) {
        this.firstList = firstList;
        this.secondList = secondList;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only ids equal to i.av or i.aw reach the adapter. Any other checked id leaves it
        // untouched.
        if (checkedId == com.zenbevio.secure.c.ae.i.av) {
            BankSelectDialog.mBankItemSelectAdapter.a(firstList);
        } else if (checkedId == com.zenbevio.secure.c.ae.i.aw) {
            BankSelectDialog.mBankItemSelectAdapter.a(secondList);
        }
    }
}
