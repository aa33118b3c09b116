/*
 * Starts BaseActivity from the owner's mContext with activity_proxy PayAuthIdCard for a result,
 * using request code 1. The result returns to that context under that code.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.widget.dialog.SetSignCodeDialog;

/**
 * 设置安全校验码界面的身份证修改按钮监听器
 *
 */
public class SetSignCodeIdCardClickListener implements View.OnClickListener {

    final SetSignCodeDialog owner;

    public SetSignCodeIdCardClickListener(SetSignCodeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent(owner.mContext, BaseActivity.class);
        intent.putExtra("activity_proxy", "PayAuthIdCard");
        owner.mContext.startActivityForResult(intent, 1);
    }
}
