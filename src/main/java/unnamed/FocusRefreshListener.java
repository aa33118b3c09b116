/*
 * Calls proxy.g() on every focus change of the view, whether focus is gained or lost.
 */
package unnamed;

import android.view.View;

import com.zenbevio.secure.activityproxy.bq;

public class FocusRefreshListener implements View.OnFocusChangeListener {
    final bq proxy;

    public FocusRefreshListener(bq proxy) {
        this.proxy = proxy;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        proxy.g();
    }
}
