/*
 * Dispatches owner messages by code: 1 re-evaluates the button state, 2 refreshes the input state,
 * and any other code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.zenbevio.secure.activityproxy.CardPayProxy;

public class TimerHandler extends Handler {
    final CardPayProxy owner;

    public TimerHandler(CardPayProxy proxy) {
        owner=proxy;
    }

    @Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			CardPayProxy.updateButtonState(owner);
			break;
		case 2:
			 CardPayProxy.updateInputState(owner);
			break;
		}
	}
}
