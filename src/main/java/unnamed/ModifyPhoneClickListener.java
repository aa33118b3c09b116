/*
 * Hides the keyboard and opens the phone-number change page in BaseActivity, with activity_proxy
 * set to ModifyPhoneNum and the owner's current bank card attached.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.activityproxy.CardPayProxy;
import com.zenbevio.secure.util.CommonUtils;

/**
 * <p>修改手机号</p>
 */
public class ModifyPhoneClickListener implements View.OnClickListener {
    final CardPayProxy owner;

    public ModifyPhoneClickListener(CardPayProxy proxy) {
        owner=proxy;
    }

    @Override
	public void onClick(View v) {
		CommonUtils.hideSoftInput(CardPayProxy.getInputView(owner));

		Intent intent = new Intent(owner.activity, BaseActivity.class);
		intent.putExtra("activity_proxy", "ModifyPhoneNum");
		intent.putExtra("intent_extra_bank_card", owner.getBankCard());
		// Started for a result with request code 6, so the reply arrives through the activity's
		// onActivityResult.
		owner.activity.startActivityForResult(intent, 6);
	}
}
