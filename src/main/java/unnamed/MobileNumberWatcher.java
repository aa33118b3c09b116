package unnamed;

import android.text.Editable;

import com.zenbevio.secure.activityproxy.BankCardInfoProxy;
import com.zenbevio.secure.util.CommonUtils;
import com.zenbevio.secure.util.InputFormatter;
import com.zenbevio.secure.util.SimpleTextWatcher;

public class MobileNumberWatcher extends SimpleTextWatcher
{
    final BankCardInfoProxy activityProxy;

    public MobileNumberWatcher(BankCardInfoProxy proxy)
    {
        super();
        activityProxy = proxy;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        // Detached so the formatted setText does not re-enter this watcher.
        BankCardInfoProxy.getPhoneInput(activityProxy).removeTextChangedListener(this);
        InputFormatter.FormatState formatResult = new InputFormatter.FormatState(editable.toString(), BankCardInfoProxy.getPhoneInput(activityProxy).getSelectionStart());
        InputFormatter.formatPhone(formatResult);
        BankCardInfoProxy.getPhoneInput(activityProxy).setText(formatResult.text);
        BankCardInfoProxy.getPhoneInput(activityProxy).setSelection(formatResult.selection);
        BankCardInfoProxy.getPhoneInput(activityProxy).addTextChangedListener(this);
        String phoneNo = editable.toString();
        // Length 13 counts as a complete number and moves focus on: CVV under flag 5, the optional
        // input under flag 1, otherwise the code input.
        if (!CommonUtils.isEmpty(phoneNo) && phoneNo.length() == 13) {
            if (BankCardInfoProxy.hasFlag(activityProxy, 5)) {
                BankCardInfoProxy.focusOn(activityProxy, BankCardInfoProxy.getCvvInput(activityProxy));
            } else if (BankCardInfoProxy.hasFlag(activityProxy, 1)) {
                BankCardInfoProxy.focusOn(activityProxy, BankCardInfoProxy.getOptionalInput(activityProxy));
            } else {
                BankCardInfoProxy.focusOn(activityProxy, BankCardInfoProxy.getCodeInput(activityProxy));
            }
        }
        // The handler is notified on every edit, complete or not.
        BankCardInfoProxy.getHandler(activityProxy).obtainMessage(1).sendToTarget();
    }
}
