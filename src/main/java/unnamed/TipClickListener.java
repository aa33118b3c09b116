package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * Click listener of a label that may be cut short (a long project name, a count line): a tap
 * shows the label's whole text as a toast, then tells the listener.
 */
public class TipClickListener implements View.OnClickListener {

    public interface OnTipClickListener {
        void onTipClick();
    }

    private final View tipView;
    private final OnTipClickListener listener;

    public TipClickListener(View tipView, OnTipClickListener listener) {
        this.tipView = tipView;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (tipView instanceof TextView) {
            CharSequence text = ((TextView) tipView).getText();
            if (!TextUtils.isEmpty(text)) {
                ToastUtils.showToast(text.toString());
            }
        }
        if (listener != null) {
            listener.onTipClick();
        }
    }
}
