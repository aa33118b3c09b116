package unnamed;

import android.text.Editable;

import com.zenbevio.secure.activityproxy.BankCardInfoProxy;
import com.zenbevio.secure.util.SimpleTextWatcher;

public class HandlerNotifyWatcher extends SimpleTextWatcher
{
    final BankCardInfoProxy activityProxy;

    public HandlerNotifyWatcher(BankCardInfoProxy proxy)
    {
        super();
        activityProxy = proxy;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        // Every edit posts message 1 to the proxy's handler; the text itself is not passed.
        BankCardInfoProxy.getHandler(activityProxy).obtainMessage(1).sendToTarget();
    }
}
