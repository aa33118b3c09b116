/*
 * Watches an input for text changes. When the text holds exactly three characters and mValidTime
 * is visible, it opens the owner's date selection through selectDate.
 */
package unnamed;

import android.text.Editable;
import android.view.View;

import com.zenbevio.secure.widget.dialog.CompletePayInfoDialog;

/**
 * 完善信息界面的文本变化监听器
 *
 */
public class CompletePayInfoDateTextWatcher extends com.zenbevio.secure.d.f {

    final CompletePayInfoDialog owner;

    public CompletePayInfoDateTextWatcher(CompletePayInfoDialog owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable s) {
        final String value = s.toString();
        // d.h.a decides whether the value is skipped. The length is checked only when it returns
        // false.
        if (!com.zenbevio.secure.d.h.a(value)) {
            // 判断有效期位数
            if (value.length() == 3) {
                // 判断有效期提示语是否显示，若显示则弹出相应界面
                if (owner.mValidTime.getVisibility() == View.VISIBLE) {
                    owner.selectDate();
                }
            }
        }
    }
}
