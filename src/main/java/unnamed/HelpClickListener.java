/*
 * Click listener that passes b.a(proxy) to h.b on each click, whichever view was clicked.
 */
package unnamed;

import android.view.View;

import com.zenbevio.secure.activityproxy.b;

public class HelpClickListener implements View.OnClickListener {
    final b proxy;

    public HelpClickListener(b proxy) {
        this.proxy = proxy;
    }

    @Override
    public void onClick(View view) {
        com.zenbevio.secure.d.h.b(b.a(proxy));
    }
}
