/*
 * On tap, starts BaseActivity with activity_proxy set to PayIntro through mContext.startActivity.
 * No result is awaited and no cast to BaseActivity is made.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.widget.dialog.PaySmsDialog;

//支付介绍
public class PaySmsIntroClickListener implements View.OnClickListener {
    final PaySmsDialog dialog;

    public PaySmsIntroClickListener(PaySmsDialog paySmsDialog) {
        dialog = paySmsDialog;
    }

    public void onClick(View view) {
        Intent intent = new Intent(dialog.mContext, BaseActivity.class);
        intent.putExtra("activity_proxy", "PayIntro");
        dialog.mContext.startActivity(intent);

    }
}
