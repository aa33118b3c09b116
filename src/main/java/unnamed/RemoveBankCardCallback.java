package unnamed;

import android.content.Context;

import com.zenbevio.secure.activityproxy.BankCardListProxy;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayOrder;
import com.zenbevio.secure.task.UnbindCardTask;

import java.util.List;

import org.json.JSONObject;

public class RemoveBankCardCallback extends UnbindCardTask
{
    final BankCardListProxy activityProxy;
    final BankCard bankCard;

    public RemoveBankCardCallback(BankCardListProxy proxy, Context mContext, PayOrder mdata, String hint, BankCard data)
    {
        super(mContext, mdata, hint);
        activityProxy = proxy;
        bankCard = data;
    }

    @Override
    public void onSuccess(JSONObject json)
    {
        // Without loaded card data the unbind succeeds silently and the list is not refreshed.
        if (BankCardListProxy.getCardData(activityProxy) == null || BankCardListProxy.getCardData(activityProxy).cards == null) {
            return;
        }
        List bankCards = BankCardListProxy.getCardData(activityProxy).cards;
        // Matches by card number; only the first match is removed and refreshed, then the loop
        // stops, so removing never shifts a later index.
        for (int i = 0; i < bankCards.size(); i++) {
            if (((BankCard)bankCards.get(i)).cardNo.equals(bankCard.cardNo)) {
                BankCardListProxy.getCardData(activityProxy).cards.remove(i);
                BankCardListProxy.refreshCards(activityProxy);
                return;
            }
        }
    }
}
