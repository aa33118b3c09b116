/*
 * Cancels the owning BankcardSelectDialog on click. Unlike dismiss, cancel also fires any
 * OnCancelListener registered on that dialog.
 */
package unnamed;

import android.view.View;

import com.zenbevio.secure.widget.dialog.BankcardSelectDialog;

/**
 * 银行卡选择对话框的取消按钮监听器
 *
 */
public class BankcardSelectCancelListener implements View.OnClickListener {

    final BankcardSelectDialog owner;

    public BankcardSelectCancelListener(BankcardSelectDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.cancel();
    }
}
