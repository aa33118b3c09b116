package unnamed;

import android.view.View;

import com.zenbevio.secure.activityproxy.BankCardInfoProxy;
import com.zenbevio.secure.util.CommonUtils;

public class FinishClickListener implements View.OnClickListener
{
    final BankCardInfoProxy activityProxy;

    public FinishClickListener(BankCardInfoProxy proxy)
    {
        super();
        activityProxy = proxy;
    }

    @Override
    public void onClick(View view)
    {
        // Closes the result dialog and ends the activity without reporting any result to the
        // handler.
        CommonUtils.dismiss(BankCardInfoProxy.getResultDialog(activityProxy));
        BankCardInfoProxy.getActivity(activityProxy).finish();
    }
}
