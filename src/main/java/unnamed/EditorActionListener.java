package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.zenbevio.secure.activityproxy.BankCardInfoProxy;

public class EditorActionListener implements TextView.OnEditorActionListener
{
    final BankCardInfoProxy activityProxy;

    public EditorActionListener(BankCardInfoProxy proxy)
    {
        super();
        activityProxy = proxy;
    }

        @Override
        public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Done submits and consumes the action.
        if (EditorInfo.IME_ACTION_DONE == actionId) {
            BankCardInfoProxy.submit(activityProxy);
            return true;
        }
        // Next also submits but returns false, so the default next-field handling still runs.
        if (EditorInfo.IME_ACTION_NEXT == actionId) {
            BankCardInfoProxy.submit(activityProxy);
        }
        return false;
    }
}
