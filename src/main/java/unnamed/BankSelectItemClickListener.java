/*
 * Turns a tap on a bank list row into a selection: the item at that position is read from the
 * static adapter on BankSelectDialog, handed to the select listener, and then the dialog closes.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.zenbevio.secure.model.BankItem;
import com.zenbevio.secure.widget.dialog.BankSelectDialog;
import com.zenbevio.secure.widget.dialog.BaseDialog;

public final class BankSelectItemClickListener implements AdapterView.OnItemClickListener {
    final BankSelectDialog.SelectListener listener;
    final BaseDialog dialog;

    public BankSelectItemClickListener(BankSelectDialog.SelectListener selectlistener, BaseDialog baseDialog) {
        listener = selectlistener;
        dialog = baseDialog;
    }

    public void onItemClick(AdapterView adapterview, View view, int position, long id) {
        // The adapter is static, so its contents must still match the list the user tapped.
        BankItem item = BankSelectDialog.mBankItemSelectAdapter.a(position);
        listener.onSelect(item);
        // Dismiss comes after onSelect, so the listener runs while the dialog is still showing.
        dialog.dismiss();
    }
}
