/*
 * Closes the given BaseDialog with dismiss, which does not fire the dialog's OnCancelListener.
 */
package unnamed;

import android.view.View;

import com.zenbevio.secure.widget.dialog.BaseDialog;

/**
 * 弹出框的关闭按钮监听器
 *
 */
public final class BaseDialogCloseListener implements View.OnClickListener {

    final BaseDialog dialog;

    public BaseDialogCloseListener(BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
