/*
 * Passes every click straight to the listener supplied at construction. It behaves the same way as
 * OnClickDelegate.
 */
package unnamed;

import android.view.View;

/**
 * 监听转发类，将点击事件转发给所持有的监听器
 *
 */
public final class OnClickForwarder implements View.OnClickListener {

    final View.OnClickListener listener;

    public OnClickForwarder(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.onClick(v);
    }
}
