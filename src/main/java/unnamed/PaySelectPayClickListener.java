/*
 * Passes the pay button click straight to PaySelectDialog.doPay, with no checks of its own.
 */
package unnamed;

import android.view.View;

import com.zenbevio.secure.widget.dialog.PaySelectDialog;

/**
 * 快捷支付界面的支付按钮的监听器
 *
 */
public class PaySelectPayClickListener implements View.OnClickListener {

    final PaySelectDialog owner;

    public PaySelectPayClickListener(PaySelectDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.doPay();
    }
}
