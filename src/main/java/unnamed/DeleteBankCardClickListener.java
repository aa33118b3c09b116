package unnamed;

import android.view.View;

import com.zenbevio.secure.activityproxy.BankCardListProxy;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.util.CommonUtils;

public class DeleteBankCardClickListener implements View.OnClickListener
{
    final BankCardListProxy activityProxy;
    final BankCard bankCard;

    public DeleteBankCardClickListener(BankCardListProxy proxy, BankCard card)
    {
        super();
        activityProxy = proxy;
        bankCard = card;
    }

    @Override
    public void onClick(View view)
    {
        // Unbinding starts before the confirm dialog closes; the card was fixed when this listener
        // was built.
        BankCardListProxy.unbindCard(activityProxy, bankCard);
        CommonUtils.dismiss(BankCardListProxy.getConfirmDialog(activityProxy));
    }
}
