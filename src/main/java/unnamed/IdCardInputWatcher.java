/*
 * Normalizes the ID number field on each edit and moves focus onward once 18 characters are
 * entered. Unless the owner's ignore flag is set, the text and time are recorded as the last
 * input. A lowercase x is stripped while fewer than 18 characters are present, and an uppercase X
 * becomes x at exactly 18. Each call ends by posting message 1 to the owner's handler.
 */
package unnamed;

import android.text.Editable;

import com.zenbevio.secure.activityproxy.CardPayProxy;
import com.zenbevio.secure.util.CommonUtils;
import com.zenbevio.secure.util.SimpleTextWatcher;
import com.zenbevio.secure.util.TextFormatter;

/**
 * 证件号输入处理：不足18位时去掉x，满18位时将X改为x并切换焦点
 */
public class IdCardInputWatcher extends SimpleTextWatcher {
    final CardPayProxy owner;

    public IdCardInputWatcher(CardPayProxy proxy) {
        owner=proxy;
    }

    @Override
	public void afterTextChanged(Editable s) {
		// The ignore flag is one-shot: it suppresses recording for a single change and is reset
		// here.
		if (CardPayProxy.isIgnoreNextChange(owner)) {
			CardPayProxy.setIgnoreNextChange(owner, false);
		} else {
			CardPayProxy.setLastInput(owner, s.toString());
			CardPayProxy.setLastInputTime(owner, System.currentTimeMillis());
		}
		
		TextFormatter.FormattedText aFormatString = new TextFormatter.FormattedText(s.toString(), CardPayProxy.getIdNumberEdit(owner).getSelectionStart());
		if (!CommonUtils.isEmpty(aFormatString.text)) {
			if (aFormatString.text.contains("x") && aFormatString.text.length() < 18) {
				CardPayProxy.getIdNumberEdit(owner).setText(aFormatString.text.replaceAll("x", ""));
				// The cursor lands one before the old length, e.g. "12x4" (length 4) becomes "124"
				// with the cursor at 3.
				CardPayProxy.getIdNumberEdit(owner).setSelection(aFormatString.text.length() - 1);
			}
			if (aFormatString.text.contains("X") && aFormatString.text.length() == 18) {
				CardPayProxy.getIdNumberEdit(owner).setText(aFormatString.text.replace("X", "x"));
				CardPayProxy.getIdNumberEdit(owner).setSelection(aFormatString.cursor);
			}
		}
		/** 根据输入内容改变下一个状态 start **/
		if (CardPayProxy.getIdNumberEdit(owner).isFocused() && !CommonUtils.isEmpty(aFormatString.text)
				&& aFormatString.text.length() == 18) {
			// Here 0 is View.VISIBLE: focus goes to the expiry date if its row is shown and the
			// mode is not 6, else to the CVV under the same rule, else to the phone field.
			if (0 == CardPayProxy.getExpiryRow(owner).getVisibility() && !CardPayProxy.isInputMode(owner, 6)) {
				CardPayProxy.focusOn(owner, CardPayProxy.getExpiryDateView(owner));
			} else if (0 == CardPayProxy.getCvvRow(owner).getVisibility() && !CardPayProxy.isInputMode(owner, 6)) {
				CardPayProxy.focusOn(owner, CardPayProxy.getCvvEdit(owner));
			} else {
				CardPayProxy.focusOn(owner, CardPayProxy.getPhoneEdit(owner));
			}
		}
		/** 根据输入内容改变下一个状态 end **/

		CardPayProxy.getHandler(owner).obtainMessage(1).sendToTarget();
	}
}
