package unnamed;

import android.view.View;

import com.zenbevio.secure.activityproxy.BankCardInfoProxy;
import com.zenbevio.secure.util.CommonUtils;

public class CancelClickListener2 implements View.OnClickListener
{
    final BankCardInfoProxy activityProxy;

    public CancelClickListener2(BankCardInfoProxy proxy)
    {
        super();
        activityProxy = proxy;
    }

    @Override
    public void onClick(View view)
    {
        // Cancel only closes the hint dialog; no other proxy state changes here.
        CommonUtils.dismiss(BankCardInfoProxy.getHintDialog(activityProxy));
    }
}
