/*
 * Forwards each click, with its view, to the wrapped listener. A null listener given to the
 * constructor makes onClick throw NullPointerException.
 */
package unnamed;

import android.view.View;

/**
 * 点击委托类，将点击事件转交给所持有的监听器
 *
 */
public final class OnClickDelegate implements View.OnClickListener {

    final View.OnClickListener listener;

    public OnClickDelegate(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.onClick(v);
    }
}
