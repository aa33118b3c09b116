package unnamed;

import android.text.Editable;

import com.zenbevio.secure.activityproxy.ModifyPhoneProxy;
import com.zenbevio.secure.util.CommonUtils;
import com.zenbevio.secure.util.InputFormatter;
import com.zenbevio.secure.util.SimpleTextWatcher;

public class PhoneNumberFormatWatcher extends SimpleTextWatcher
{
    final ModifyPhoneProxy activityProxy;

    public PhoneNumberFormatWatcher(ModifyPhoneProxy proxy)
    {
        super();
        activityProxy = proxy;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        String phoneNumber = editable.toString();
        int deleteCount = 0;
        // Over 11 characters, spaces and dashes are stripped and deleteCount records how many
        // went, e.g. "123 4567 8901" gives 11 digits and deleteCount 2.
        if (phoneNumber.length() > 11) {
            deleteCount = phoneNumber.length();
            phoneNumber = phoneNumber.replaceAll(" ", "").replaceAll("-", "");
            deleteCount -= phoneNumber.length();
            // Still over 11 digits: the text stays as typed and the handler is not notified.
            if (phoneNumber.length() > 11) return;
        }
        ModifyPhoneProxy.getPhoneInput(activityProxy).removeTextChangedListener(this);
        // The cursor is moved back by the number of removed separators.
        InputFormatter.FormatState formatResult = new InputFormatter.FormatState(phoneNumber, ModifyPhoneProxy.getPhoneInput(activityProxy).getSelectionStart() - deleteCount);
        InputFormatter.formatPhone(formatResult);
        ModifyPhoneProxy.getPhoneInput(activityProxy).setText(formatResult.text);
        ModifyPhoneProxy.getPhoneInput(activityProxy).setSelection(formatResult.selection);
        ModifyPhoneProxy.getPhoneInput(activityProxy).addTextChangedListener(this);
        // Length 13 moves focus to the code input.
        if (!CommonUtils.isEmpty(editable.toString()) && editable.length() == 13) {
            ModifyPhoneProxy.focusOn(activityProxy, ModifyPhoneProxy.getCodeInput(activityProxy));
        }
        ModifyPhoneProxy.getHandler(activityProxy).obtainMessage(1).sendToTarget();
    }
}
