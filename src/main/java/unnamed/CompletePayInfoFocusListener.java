/*
 * Calls the owner's selectDate on every focus change, both when the view gains focus and when it
 * loses it, since hasFocus is never read.
 */
package unnamed;

import android.view.View;

import com.zenbevio.secure.widget.dialog.CompletePayInfoDialog;

/**
 * 完善信息界面的焦点变更事件监听器
 *
 */
public class CompletePayInfoFocusListener implements View.OnFocusChangeListener {

    final CompletePayInfoDialog owner;

    public CompletePayInfoFocusListener(CompletePayInfoDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        owner.selectDate();
    }
}
