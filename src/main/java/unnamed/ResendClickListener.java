package unnamed;

import android.view.View;

import com.zenbevio.secure.activityproxy.ModifyPhoneProxy;

public class ResendClickListener implements View.OnClickListener
{
    final ModifyPhoneProxy activityProxy;

    public ResendClickListener(ModifyPhoneProxy proxy)
    {
        super();
        activityProxy = proxy;
    }

    @Override
    public void onClick(View view)
    {
        // Each click requests a new code; this listener does no throttling.
        ModifyPhoneProxy.resendCode(activityProxy);
    }
}
