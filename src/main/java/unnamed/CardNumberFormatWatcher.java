/*
 * Reformats the card number as the user types and keeps the cursor where the formatter places it.
 */
package unnamed;

import android.text.Editable;

import com.zenbevio.secure.activityproxy.bq;

/**
 * 对卡号输入显示进行格式化
 */
public class CardNumberFormatWatcher extends com.zenbevio.secure.d.f {

    final bq proxy;

    public CardNumberFormatWatcher(bq proxy) {
        super();
        this.proxy = proxy;
    }

    @Override
    public void afterTextChanged(Editable s) {

        // The watcher removes itself before setText and re-adds itself afterwards, because setText
        // would otherwise fire afterTextChanged again and recurse.
        bq.a(proxy).removeTextChangedListener(this);
        // g.b updates cardInfo in place; its a and b are then applied as the new text and the new
        // cursor position.
        com.zenbevio.secure.d.g.a cardInfo = new com.zenbevio.secure.d.g.a(s.toString(), bq.a(proxy).getSelectionStart());
        com.zenbevio.secure.d.g.b(cardInfo);
        bq.a(proxy).setText(cardInfo.a);
        bq.a(proxy).setSelection(cardInfo.b);
        bq.a(proxy).addTextChangedListener(this);

        if (!com.zenbevio.secure.d.h.a(s.toString())) {
            if (s.toString().length() == 13) {
                bq.a(proxy, bq.d(proxy));
            }
        }
        bq.c(proxy).obtainMessage(1).sendToTarget();
    }
}
