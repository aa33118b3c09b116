/*
 * After each edit, calls bq.a with bq.a(proxy) and then toggles the soft keyboard. A hidden
 * keyboard is shown, and a shown one is hidden unless it was forced open.
 */
package unnamed;

import android.text.Editable;
import android.view.inputmethod.InputMethodManager;

import com.zenbevio.secure.activityproxy.bq;

/**
 * 弹出软键盘
 */
public class SoftInputToggleWatcher2 extends com.zenbevio.secure.d.f {

    final bq proxy;

    public SoftInputToggleWatcher2(bq proxy) {
        super();
        this.proxy = proxy;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        bq.a(proxy, bq.a(proxy));
        InputMethodManager inputManager = (InputMethodManager) proxy.a.getSystemService("input_method");
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
