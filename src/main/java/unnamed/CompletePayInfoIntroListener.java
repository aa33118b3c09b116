/*
 * Starts BaseActivity from the owner's mContext with the activity_proxy extra set to PayIntro.
 * PaySelectIntroClickListener builds the same intent for PaySelectDialog.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.widget.dialog.CompletePayInfoDialog;

/**
 * 完善信息界面的支付须知按钮监听器
 *
 */
public class CompletePayInfoIntroListener implements View.OnClickListener {

    final CompletePayInfoDialog owner;

    public CompletePayInfoIntroListener(CompletePayInfoDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent(owner.mContext, BaseActivity.class);
        intent.putExtra("activity_proxy", "PayIntro");
        owner.mContext.startActivity(intent);
    }
}
