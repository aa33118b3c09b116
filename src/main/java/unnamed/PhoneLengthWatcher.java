package unnamed;

import android.text.Editable;

import com.zenbevio.secure.activityproxy.BankCardInfoProxy;
import com.zenbevio.secure.util.CommonUtils;
import com.zenbevio.secure.util.SimpleTextWatcher;

public class PhoneLengthWatcher extends SimpleTextWatcher
{
    final BankCardInfoProxy activityProxy;

    public PhoneLengthWatcher(BankCardInfoProxy proxy)
    {
        super();
        activityProxy = proxy;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        String phoneNo = editable.toString();
        // Acts only at exactly three characters, so it also fires when deleting back to three.
        if (!CommonUtils.isEmpty(phoneNo) && phoneNo.length() == 3) {
            // With flag 6 set, input is rechecked instead of moving focus.
            if (BankCardInfoProxy.hasFlag(activityProxy, 6)) {
                activityProxy.checkInput();
            } else {
                BankCardInfoProxy.focusOn(activityProxy, BankCardInfoProxy.getPhoneInput(activityProxy));
            }
        }
        BankCardInfoProxy.getHandler(activityProxy).obtainMessage(1).sendToTarget();
    }
}
