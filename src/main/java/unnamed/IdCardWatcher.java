package unnamed;

import android.text.Editable;
import android.view.View;

import com.zenbevio.secure.activityproxy.BankCardInfoProxy;
import com.zenbevio.secure.util.CommonUtils;
import com.zenbevio.secure.util.InputFormatter;
import com.zenbevio.secure.util.SimpleTextWatcher;

public class IdCardWatcher extends SimpleTextWatcher
{
    final BankCardInfoProxy activityProxy;

    public IdCardWatcher(BankCardInfoProxy proxy)
    {
        super();
        activityProxy = proxy;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        // The cursor position is taken before any setText below moves it.
        InputFormatter.FormatState formatResult = new InputFormatter.FormatState(editable.toString(), BankCardInfoProxy.getIdNumberInput(activityProxy).getSelectionStart());
        // A lowercase x is kept only once the number reaches 18 characters; before that every x is
        // stripped.
        if (!CommonUtils.isEmpty(formatResult.text) && formatResult.text.contains("x") && formatResult.text.length() < 18) {
            BankCardInfoProxy.getIdNumberInput(activityProxy).setText(formatResult.text.replaceAll("x", ""));
            // The cursor goes to the old length minus one, the new end when a single x was
            // removed.
            BankCardInfoProxy.getIdNumberInput(activityProxy).setSelection(formatResult.text.length() - 1);
        }
        // At full length an uppercase X is stored lowercase, and the cursor stays where it was.
        if (!CommonUtils.isEmpty(formatResult.text) && formatResult.text.contains("X") && formatResult.text.length() == 18) {
            BankCardInfoProxy.getIdNumberInput(activityProxy).setText(formatResult.text.replace("X", "x"));
            BankCardInfoProxy.getIdNumberInput(activityProxy).setSelection(formatResult.selection);
        }
        // A complete number moves focus on only while this field has focus: date, then CVV, then
        // phone; flag 6 skips date and CVV.
        if (BankCardInfoProxy.getIdNumberInput(activityProxy).isFocused() && !CommonUtils.isEmpty(formatResult.text) && formatResult.text.length() == 18) {
            if ((BankCardInfoProxy.getValidDateLayout(activityProxy).getVisibility() == View.VISIBLE) && !BankCardInfoProxy.hasFlag(activityProxy, 6)) {
                BankCardInfoProxy.focusOn(activityProxy, BankCardInfoProxy.getValidDateView(activityProxy));
            } else if ((BankCardInfoProxy.getCvvLayout(activityProxy).getVisibility() == View.VISIBLE) && !BankCardInfoProxy.hasFlag(activityProxy, 6)) {
                BankCardInfoProxy.focusOn(activityProxy, BankCardInfoProxy.getCvvInput(activityProxy));
            } else {
                BankCardInfoProxy.focusOn(activityProxy, BankCardInfoProxy.getPhoneInput(activityProxy));
            }
        }
        // The handler is notified on every edit, changed or not.
        BankCardInfoProxy.getHandler(activityProxy).obtainMessage(1).sendToTarget();
    }
}
