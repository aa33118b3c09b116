package unnamed;

import android.view.View;

import com.zenbevio.secure.activityproxy.BankCardInfoProxy;
import com.zenbevio.secure.util.CommonUtils;

/**
 * Closes the proxy's hint dialog on click and changes nothing else.
 */
public class DismissClickListener implements View.OnClickListener
{
    final BankCardInfoProxy activityProxy;

    public DismissClickListener(BankCardInfoProxy proxy)
    {
        super();
        activityProxy = proxy;
    }

    @Override
    public void onClick(View view)
    {
        CommonUtils.dismiss(BankCardInfoProxy.getHintDialog(activityProxy));
    }
}
