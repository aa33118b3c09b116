package unnamed;

import android.content.Intent;
import android.view.View;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.activityproxy.BankCardListProxy;
import com.zenbevio.secure.util.CommonUtils;

public class ModifyPhoneClickListener2 implements View.OnClickListener
{
    final BankCardListProxy activityProxy;

    public ModifyPhoneClickListener2(BankCardListProxy proxy)
    {
        super();
        activityProxy = proxy;
    }

    @Override
    public void onClick(View view)
    {
        CommonUtils.dismiss(BankCardListProxy.getDialog(activityProxy));
        // Opens the phone-change screen in the same host activity, chosen by the proxy name extra;
        // request code 6 tags the result.
        Intent intent = new Intent(activityProxy.activity, BaseActivity.class);
        intent.putExtra("activity_proxy", "ModifyPhoneNum");
        // The current item must be non-null here.
        intent.putExtra("intent_extra_bank_card", BankCardListProxy.getCurrentItem(activityProxy).card);
        activityProxy.activity.startActivityForResult(intent, 6);
    }
}
