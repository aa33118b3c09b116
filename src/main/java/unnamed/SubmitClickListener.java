/*
 * Submit click handler that closes the soft keyboard of the owner's input view; no other step is
 * taken on the click.
 */
package unnamed;

import android.view.View;

import com.zenbevio.secure.activityproxy.CardPayProxy;
import com.zenbevio.secure.util.CommonUtils;

/**
 * 提交点击事件监听
 */
public class SubmitClickListener implements View.OnClickListener {
    final CardPayProxy owner;

    public SubmitClickListener(CardPayProxy proxy) {
        owner=proxy;
    }

    @Override
	public void onClick(View v) {
		// 关闭输入法
		CommonUtils.hideSoftInput(CardPayProxy.getInputView(owner));


	}
}
