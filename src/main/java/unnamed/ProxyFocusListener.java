package unnamed;

import android.view.View;

import com.zenbevio.secure.activityproxy.BankCardInfoProxy;

public class ProxyFocusListener implements View.OnFocusChangeListener
{
    final BankCardInfoProxy activityProxy;

    public ProxyFocusListener(BankCardInfoProxy proxy)
    {
        super();
        activityProxy = proxy;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus)
    {
        // Input is rechecked both when focus is gained and when it is lost.
        activityProxy.checkInput();
    }
}
