/*
 * Formats the phone field as the user types and moves focus on once the text reaches 13
 * characters, which is 11 digits plus 2 spaces. Text over 11 characters has spaces and dashes
 * stripped first. The cursor is shifted left by the number of characters removed before
 * formatPhoneNumber runs. Each formatted edit ends by posting message 1 to the owner's handler.
 */
package unnamed;

import android.text.Editable;

import com.zenbevio.secure.activityproxy.CardPayProxy;
import com.zenbevio.secure.util.CommonUtils;
import com.zenbevio.secure.util.SimpleTextWatcher;
import com.zenbevio.secure.util.TextFormatter;

public class PhoneNumberWatcher extends SimpleTextWatcher {
    final CardPayProxy owner;

    public PhoneNumberWatcher(CardPayProxy proxy) {
        owner=proxy;
    }

    @Override
	public void afterTextChanged(Editable s) {
		String origin = s.toString();
		String method = origin;
		int replace = 0;
		// E.g. pasting "138-1234-5678" (13 chars) strips 2 dashes to 11 digits, so replace is 2
		// and a cursor at 13 moves to 11; a still-too-long result returns before formatting, focus
		// and the handler message.
		if (method.length() > 0x0b) {
			int beforeReplace = method.length();
			method = method.replaceAll(" ", "").replaceAll("-", "");
			if (method.length() <= 0x0b) {
				replace = beforeReplace - method.length();
			} else {
				// 去掉空格和横线后仍超过11位，直接返回
				return;
			}
		}

		// Detached during setText so the rewrite does not trigger this watcher again.
		CardPayProxy.getPhoneEdit(owner).removeTextChangedListener(this);
		CardPayProxy.setLastInput(owner, s.toString());
		CardPayProxy.setLastInputTime(owner, System.currentTimeMillis());
		TextFormatter.FormattedText afString = new TextFormatter.FormattedText(method, CardPayProxy.getPhoneEdit(owner)
				.getSelectionStart()
				- replace);
		TextFormatter.formatPhoneNumber(afString);
		CardPayProxy.getPhoneEdit(owner).setText(afString.text);
		CardPayProxy.getPhoneEdit(owner).setSelection(afString.cursor);
		CardPayProxy.getPhoneEdit(owner).addTextChangedListener(this);
		if (!CommonUtils.isEmpty(s.toString())
				&& s.length() == 0x0d) {	//13，数字11，空2
			// The next field depends on input mode: CVV for mode 5, name for mode 1, otherwise the
			// SMS code.
			if (CardPayProxy.isInputMode(owner, 5)) {
				CardPayProxy.focusOn(owner, CardPayProxy.getCvvEdit(owner));
			} else if (CardPayProxy.isInputMode(owner, 1)) {
				CardPayProxy.focusOn(owner, CardPayProxy.getNameEdit(owner));
			} else {
				CardPayProxy.focusOn(owner, CardPayProxy.getSmsCodeEdit(owner));
			}
		}
		CardPayProxy.getHandler(owner).obtainMessage(1).sendToTarget();
	}
}
