package unnamed;

import android.view.View;

import com.zenbevio.secure.activityproxy.BankCardListProxy;
import com.zenbevio.secure.util.CommonUtils;

public class SelectBankCardClickListener implements View.OnClickListener
{
    final BankCardListProxy activityProxy;

    public SelectBankCardClickListener(BankCardListProxy proxy)
    {
        super();
        activityProxy = proxy;
    }

    @Override
    public void onClick(View view)
    {
        // The dialog closes even when the current item has no card; only a non-null card is
        // selected.
        CommonUtils.dismiss(BankCardListProxy.getDialog(activityProxy));
        if (BankCardListProxy.getCurrentItem(activityProxy).card != null) {
            BankCardListProxy.selectCard(activityProxy, BankCardListProxy.getCurrentItem(activityProxy).card);
        }
    }
}
