/*
 * After any text change, moves focus to the next visible field and toggles the soft keyboard with
 * HIDE_NOT_ALWAYS. When the CVV row is visible (0 is View.VISIBLE), mode 6 sends focus to the SMS
 * code and other modes to the CVV. Otherwise focus goes to the phone field.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.view.inputmethod.InputMethodManager;

import com.zenbevio.secure.activityproxy.CardPayProxy;
import com.zenbevio.secure.util.SimpleTextWatcher;

public class SoftInputToggleWatcher extends SimpleTextWatcher {
    final CardPayProxy owner;

    public SoftInputToggleWatcher(CardPayProxy proxy) {
        owner=proxy;
    }

    @Override
	public void afterTextChanged(Editable s) {
		// 根据当前显示的输入项切换焦点
		if (0 == CardPayProxy.getCvvRow(owner).getVisibility() && CardPayProxy.isInputMode(owner, 6)) {
			CardPayProxy.focusOn(owner, CardPayProxy.getSmsCodeEdit(owner));
		} else if (0 == CardPayProxy.getCvvRow(owner).getVisibility()) {
			CardPayProxy.focusOn(owner, CardPayProxy.getCvvEdit(owner));
		} else {
			CardPayProxy.focusOn(owner, CardPayProxy.getPhoneEdit(owner));
		}
		((InputMethodManager) owner.activity
				.getSystemService(Context.INPUT_METHOD_SERVICE))
				.toggleSoftInput(0x0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
