/*
 * Receives the outcome of BankcardSelectDialog on behalf of PaySelectDialog. A chosen card updates
 * the owner through updateSelectCard. onSelectOther, which BankcardSelectItemClickListener calls
 * for a row with no card, starts BaseActivity with activity_proxy PayMain from the owner's
 * context.
 */
package unnamed;

import android.content.Intent;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.widget.dialog.BankcardSelectDialog;
import com.zenbevio.secure.widget.dialog.PaySelectDialog;

/**
 * 快捷支付银行卡选择的回调
 *
 */
public class PaySelectBankcardListener implements BankcardSelectDialog.SelectListener {

    final PaySelectDialog owner;

    public PaySelectBankcardListener(PaySelectDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onSelect(BankCard selectCard) {
        owner.updateSelectCard(selectCard);
    }

    @Override
    public void onSelectOther() {
        Intent intent = new Intent(owner.mContext, BaseActivity.class);
        intent.putExtra("activity_proxy", "PayMain");
        owner.mContext.startActivity(intent);
    }
}
