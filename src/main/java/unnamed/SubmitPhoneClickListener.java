package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.zenbevio.secure.activityproxy.ModifyPhoneProxy;

public class SubmitPhoneClickListener implements View.OnClickListener
{
    final ModifyPhoneProxy activityProxy;

    public SubmitPhoneClickListener(ModifyPhoneProxy proxy)
    {
        super();
        activityProxy = proxy;
    }

    @Override
    public void onClick(View view)
    {
        // Without a bank card no request is sent.
        if (ModifyPhoneProxy.getBankCard(activityProxy) == null) {
            return;
        }
        String pan = ModifyPhoneProxy.getBankCard(activityProxy).cardNo;
        // A typed card number, when present, overrides the stored one.
        if (!TextUtils.isEmpty(ModifyPhoneProxy.getInputCardNo(activityProxy))) {
            pan = ModifyPhoneProxy.getInputCardNo(activityProxy);
        }
        // Spaces are removed before sending.
        String newMobileNo = ModifyPhoneProxy.getCodeInput(activityProxy).getText().toString().replace(" ", "");
        new SubmitPhoneCallback(this, activityProxy.activity, ModifyPhoneProxy.getPayOrder(activityProxy)).request(new String[] {pan, newMobileNo});
    }
}
