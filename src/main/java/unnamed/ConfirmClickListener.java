/*
 * Confirm-button listener that closes the soft keyboard of the owner's input view and performs no
 * other action.
 */
package unnamed;

import android.view.View;

import com.zenbevio.secure.activityproxy.CardPayProxy;
import com.zenbevio.secure.util.CommonUtils;

public class ConfirmClickListener implements View.OnClickListener {
    final CardPayProxy owner;

    public ConfirmClickListener(CardPayProxy proxy) {
        owner=proxy;
    }

    @Override
	public void onClick(View v) {
		CommonUtils.hideSoftInput(CardPayProxy.getInputView(owner));
	}
}
