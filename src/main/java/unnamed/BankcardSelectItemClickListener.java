/*
 * Turns a tap on a BankcardSelectDialog list row into a callback on the dialog's mSelectListener,
 * then closes the dialog.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.widget.dialog.BankcardSelectDialog;

/**
 * 银行卡选择对话框的列表条目监听器
 *
 */
public class BankcardSelectItemClickListener implements AdapterView.OnItemClickListener {

    final BankcardSelectDialog owner;

    public BankcardSelectItemClickListener(BankcardSelectDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The adapter's a(position) result picks the branch. A non-null card goes to onSelect and
        // null goes to onSelectOther.
        final BankCard selectCard = owner.mBankcardSelectAdapter.a(position);
        if (owner.mSelectListener != null) {
            if (selectCard != null) {
                owner.mSelectListener.onSelect(selectCard);
            } else {
                owner.mSelectListener.onSelectOther();
            }
        }
        // Dismiss runs even when no listener is set, and any exception it throws is swallowed
        // here.
        try {
            owner.dismiss();
        } catch (Exception e) {
        }
    }
}
