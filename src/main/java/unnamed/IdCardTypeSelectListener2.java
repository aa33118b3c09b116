package unnamed;

import com.zenbevio.secure.activityproxy.BankCardInfoProxy;
import com.zenbevio.secure.widget.dialog.IDCardTypeSelectDialog;

public class IdCardTypeSelectListener2 implements IDCardTypeSelectDialog.IDCardTypeSelectListener
{
    final BankCardInfoProxy activityProxy;

    public IdCardTypeSelectListener2(BankCardInfoProxy proxy)
    {
        super();
        activityProxy = proxy;
    }

    @Override
    public void onSelect(String[] type)
    {
        // The selected pair holds the id type value at index 0 and its display label at index 1.
        BankCardInfoProxy.setIdType(activityProxy, type[0]);
        BankCardInfoProxy.getIdTypeView(activityProxy).setText(type[1]);
    }
}
