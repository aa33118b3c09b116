package unnamed;

import android.text.Editable;

import com.zenbevio.secure.activityproxy.ModifyPhoneProxy;
import com.zenbevio.secure.util.SimpleTextWatcher;

public class PhoneNumberNotifyWatcher extends SimpleTextWatcher
{
    final ModifyPhoneProxy activityProxy;

    public PhoneNumberNotifyWatcher(ModifyPhoneProxy proxy)
    {
        super();
        activityProxy = proxy;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        // Posts message 2, while the phone format watcher posts 1 to the same handler.
        ModifyPhoneProxy.getHandler(activityProxy).obtainMessage(2).sendToTarget();
    }
}
