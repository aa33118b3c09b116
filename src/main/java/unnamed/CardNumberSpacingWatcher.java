/*
 * Reformats the card-number field after each edit, records the raw text and time as the last
 * input, then calls the owner's onCardNumberChanged.
 */
package unnamed;

import android.text.Editable;

import com.zenbevio.secure.activityproxy.CardPayProxy;
import com.zenbevio.secure.util.SimpleTextWatcher;
import com.zenbevio.secure.util.TextFormatter;

/**
 * 添加空格
 */
public class CardNumberSpacingWatcher extends SimpleTextWatcher {
    final CardPayProxy owner;

    public CardNumberSpacingWatcher(CardPayProxy proxy) {
        owner=proxy;
    }

    @Override
	public void afterTextChanged(Editable s) {
		// The watcher detaches before setText, otherwise the rewrite would call afterTextChanged
		// again and recurse; it reattaches once the text and cursor are set.
		CardPayProxy.getCardNumberEdit(owner).removeTextChangedListener(this);
		CardPayProxy.setLastInput(owner, s.toString());
		CardPayProxy.setLastInputTime(owner, System.currentTimeMillis());
			// The cursor travels with the text, so formatCardNumber can return an adjusted cursor
			// along with the formatted text.
			TextFormatter.FormattedText afstring = new TextFormatter.FormattedText(s.toString(), CardPayProxy.getCardNumberEdit(owner).getSelectionStart());
			TextFormatter.formatCardNumber(afstring);
			CardPayProxy.getCardNumberEdit(owner).setText(afstring.text);
			CardPayProxy.getCardNumberEdit(owner).setSelection(afstring.cursor);
		CardPayProxy.getCardNumberEdit(owner).addTextChangedListener(this);

		owner.onCardNumberChanged();

	}
}
