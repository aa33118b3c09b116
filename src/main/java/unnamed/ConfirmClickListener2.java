package unnamed;

import android.view.View;

import com.zenbevio.secure.activityproxy.BankCardInfoProxy;
import com.zenbevio.secure.util.CommonUtils;

public class ConfirmClickListener2 implements View.OnClickListener
{
    final BankCardInfoProxy activityProxy;

    public ConfirmClickListener2(BankCardInfoProxy proxy)
    {
        super();
        activityProxy = proxy;
    }

    @Override
    public void onClick(View view)
    {
        // Confirm acts like cancel here: it only closes the hint dialog.
        CommonUtils.dismiss(BankCardInfoProxy.getHintDialog(activityProxy));
    }
}
