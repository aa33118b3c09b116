/*
 * On tap, hands the pre-card dialog's mBaseDialog to d.h.d and then its mMessage to d.h.b, the
 * same steps as PaySelectSmsCloseClickListener.
 */
package unnamed;

import android.view.View;

import com.zenbevio.secure.widget.dialog.PaySmsDialogPreCard;

public class PaySmsPreCardCloseClickListener implements View.OnClickListener {
    final PaySmsDialogPreCard card;

    public PaySmsPreCardCloseClickListener(PaySmsDialogPreCard paySmsDialogPreCard) {
        card = paySmsDialogPreCard;
    }

    public void onClick(View view) {
        com.zenbevio.secure.d.h.d(card.mBaseDialog);
        com.zenbevio.secure.d.h.b(card.mMessage);
    }
}
