package unnamed;

import android.content.Intent;
import android.view.View;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.activityproxy.BankCardListProxy;
import com.zenbevio.secure.util.CommonUtils;

public class ChangePhoneClickListener implements View.OnClickListener
{
    final BankCardListProxy activityProxy;

    public ChangePhoneClickListener(BankCardListProxy proxy)
    {
        super();
        activityProxy = proxy;
    }

    @Override
    public void onClick(View view)
    {
        CommonUtils.dismiss(BankCardListProxy.getDialog(activityProxy));
        // Same launch as the modify-phone listener; the result returns to this activity with
        // request code 6.
        Intent intent = new Intent(activityProxy.activity, BaseActivity.class);
        intent.putExtra("activity_proxy", "ModifyPhoneNum");
        // The current item must be non-null here.
        intent.putExtra("intent_extra_bank_card", BankCardListProxy.getCurrentItem(activityProxy).card);
        activityProxy.activity.startActivityForResult(intent, 6);
    }
}
