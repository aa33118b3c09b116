/*
 * Button listener for the agreement selection dialog that closes the dialog delivering the click,
 * whichever button was pressed, and does nothing else.
 */
package unnamed;

import android.content.DialogInterface;

import com.zenbevio.secure.widget.dialog.AgreementSelectDialog;

public class DialogDismissListener implements DialogInterface.OnClickListener {
    final AgreementSelectDialog dialog;

    public DialogDismissListener(AgreementSelectDialog agreementSelectDialog) {
        this.dialog = agreementSelectDialog;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
