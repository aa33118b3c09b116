/*
 * Re-checks the owner's input state on every focus change, whether the view gained focus or lost
 * it.
 */
package unnamed;

import android.view.View;

import com.zenbevio.secure.activityproxy.CardPayProxy;

public class FocusChangeListener implements View.OnFocusChangeListener {
    final CardPayProxy owner;

    public FocusChangeListener(CardPayProxy proxy) {
        owner=proxy;
    }

    @Override
	public void onFocusChange(View v, boolean hasFocus) {
		owner.checkInputState();
	}
}
