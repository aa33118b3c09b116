package unnamed;

import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zenbevio.secure.activityproxy.BankCardInfoProxy;
import com.zenbevio.secure.util.SimpleTextWatcher;

/**
 * After any edit, moves focus to the next field and toggles the soft keyboard.
 */
public class InputToggleWatcher extends SimpleTextWatcher
{
    final BankCardInfoProxy activityProxy;

    public InputToggleWatcher(BankCardInfoProxy proxy)
    {
        super();
        activityProxy = proxy;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        // With flag 6 set, a visible CVV field is skipped and focus goes to the code input;
        // otherwise CVV, then phone.
        if ((BankCardInfoProxy.getCvvLayout(activityProxy).getVisibility() == View.VISIBLE) && BankCardInfoProxy.hasFlag(activityProxy, 6)) {
            BankCardInfoProxy.focusOn(activityProxy, BankCardInfoProxy.getCodeInput(activityProxy));
        } else if (BankCardInfoProxy.getCvvLayout(activityProxy).getVisibility() == View.VISIBLE) {
            BankCardInfoProxy.focusOn(activityProxy, BankCardInfoProxy.getCvvInput(activityProxy));
        } else {
            BankCardInfoProxy.focusOn(activityProxy, BankCardInfoProxy.getPhoneInput(activityProxy));
        }
        ((InputMethodManager)activityProxy.activity.getSystemService("input_method")).toggleSoftInput(0, 2);
    }
}
