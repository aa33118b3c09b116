package unnamed;

import android.text.Editable;

import com.zenbevio.secure.activityproxy.BankCardInfoProxy;
import com.zenbevio.secure.util.InputFormatter;
import com.zenbevio.secure.util.SimpleTextWatcher;

public class BankCardFormatWatcher extends SimpleTextWatcher
{
    final BankCardInfoProxy activityProxy;

    public BankCardFormatWatcher(BankCardInfoProxy proxy)
    {
        super();
        activityProxy = proxy;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        // Detached while rewriting the text, so setText does not call this watcher again.
        BankCardInfoProxy.getCardNumberInput(activityProxy).removeTextChangedListener(this);
        InputFormatter.FormatState formatResult = new InputFormatter.FormatState(editable.toString(), BankCardInfoProxy.getCardNumberInput(activityProxy).getSelectionStart());
        InputFormatter.formatBankCard(formatResult);
        BankCardInfoProxy.getCardNumberInput(activityProxy).setText(formatResult.text);
        BankCardInfoProxy.getCardNumberInput(activityProxy).setSelection(formatResult.selection);
        BankCardInfoProxy.getCardNumberInput(activityProxy).addTextChangedListener(this);
        // Runs after reattaching, once the number is formatted.
        activityProxy.onCardNumberChanged();
    }
}
