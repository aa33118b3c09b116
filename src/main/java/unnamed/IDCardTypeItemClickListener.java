/*
 * Hands the tapped row of IDCardTypeSelectDialog's static mSelectAdapter, a String array, to the
 * IDCardTypeSelectListener and then dismisses baseDialog.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.zenbevio.secure.widget.dialog.BaseDialog;
import com.zenbevio.secure.widget.dialog.IDCardTypeSelectDialog;

/**
 * 证件类型选择的列表选择监听器
 *
 */
public class IDCardTypeItemClickListener implements AdapterView.OnItemClickListener {

    final IDCardTypeSelectDialog dialog;
    final IDCardTypeSelectDialog.IDCardTypeSelectListener listener;
    final BaseDialog baseDialog;

    public IDCardTypeItemClickListener(IDCardTypeSelectDialog dialog, IDCardTypeSelectDialog.IDCardTypeSelectListener listener, BaseDialog baseDialog) {
        this.dialog = dialog;
        this.listener = listener;
        this.baseDialog = baseDialog;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // getItem must return a String[] here. Otherwise the cast throws ClassCastException before
        // the listener is called.
        final String[] data = (String[]) IDCardTypeSelectDialog.mSelectAdapter.getItem(position);
        listener.onSelect(data);
        // Dismiss follows the listener call, so the listener runs while the dialog is still
        // showing.
        baseDialog.dismiss();
    }
}
