/*
 * Click listener that only hides the soft keyboard of the owner's input view and takes no other
 * action on the click.
 */
package unnamed;

import android.view.View;

import com.zenbevio.secure.activityproxy.CardPayProxy;
import com.zenbevio.secure.util.CommonUtils;

public class CancelClickListener implements View.OnClickListener {
    final CardPayProxy owner;

    public CancelClickListener(CardPayProxy proxy) {
        owner=proxy;
    }

    @Override
	public void onClick(View v) {
		// 关闭输入法
		CommonUtils.hideSoftInput(CardPayProxy.getInputView(owner));
	}
}
