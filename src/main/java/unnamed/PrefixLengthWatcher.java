/*
 * Watches a three-character field: at exactly 3 characters, input mode 6 re-checks the input state
 * and any other mode moves focus to the phone field. Message 1 is posted to the owner's handler on
 * every change.
 */
package unnamed;

import android.text.Editable;

import com.zenbevio.secure.activityproxy.CardPayProxy;
import com.zenbevio.secure.util.CommonUtils;
import com.zenbevio.secure.util.SimpleTextWatcher;

public class PrefixLengthWatcher extends SimpleTextWatcher {
    final CardPayProxy owner;

    public PrefixLengthWatcher(CardPayProxy proxy) {
        owner=proxy;
    }

    @Override
	public void afterTextChanged(Editable s) {
		if (!CommonUtils.isEmpty(s.toString())
				&& s.length() == 3) {
			if (CardPayProxy.isInputMode(owner, 6)) {
				owner.checkInputState();
			} else {
				CardPayProxy.focusOn(owner, CardPayProxy.getPhoneEdit(owner));
			}
		}
		CardPayProxy.getHandler(owner).obtainMessage(1).sendToTarget();
	}
}
