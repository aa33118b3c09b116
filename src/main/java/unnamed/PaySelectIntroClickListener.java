/*
 * Starts BaseActivity from PaySelectDialog's mContext with activity_proxy set to PayIntro. The
 * intent matches the one CompletePayInfoIntroListener builds for CompletePayInfoDialog.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.widget.dialog.PaySelectDialog;

/**
 * 快捷支付界面的支付须知按钮监听器
 *
 */
public class PaySelectIntroClickListener implements View.OnClickListener {

    final PaySelectDialog owner;

    public PaySelectIntroClickListener(PaySelectDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent(owner.mContext, BaseActivity.class);
        intent.putExtra("activity_proxy", "PayIntro");
        owner.mContext.startActivity(intent);
    }
}
