/*
 * Records each edit's text and time as the owner's last input unless the one-shot ignore flag is
 * set, in which case only the flag is cleared. Every change then posts message 1 to the owner's
 * handler.
 */
package unnamed;

import android.text.Editable;

import com.zenbevio.secure.activityproxy.CardPayProxy;
import com.zenbevio.secure.util.SimpleTextWatcher;

public class TextChangeTimestampWatcher extends SimpleTextWatcher {
    final CardPayProxy owner;

    public TextChangeTimestampWatcher(CardPayProxy proxy) {
        owner=proxy;
    }

    @Override
	public void afterTextChanged(Editable s) {
		if (CardPayProxy.isIgnoreNextChange(owner)) {
			CardPayProxy.setIgnoreNextChange(owner, false);
		} else {
			CardPayProxy.setLastInput(owner, s.toString());
			CardPayProxy.setLastInputTime(owner, System.currentTimeMillis());
		}
		
		CardPayProxy.getHandler(owner).obtainMessage(1).sendToTarget();
	}
}
