/*
 * Reacts to the keyboard's finishing actions by handling the card input again.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.zenbevio.secure.activityproxy.CardPayProxy;

/**
 * 输入法键盘事件
 */
public class ImeActionListener implements TextView.OnEditorActionListener {
    final CardPayProxy owner;

    public ImeActionListener(CardPayProxy proxy) {
        owner=proxy;
    }

    /**
	 * 点击完成输入法键盘动作处理
	 */
    @Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean flag = false;
		// 6 and 5 are EditorInfo.IME_ACTION_DONE and IME_ACTION_NEXT; only Done returns true and
		// consumes the event, so Next keeps its default handling.
		if (0x06 == actionId) {
			CardPayProxy.handleCardInput(owner);
			flag = true;
		} else if (0x05 == actionId) {
			CardPayProxy.handleCardInput(owner);
		}
		return flag;
	}
}
