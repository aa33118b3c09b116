/*
 * Holds one investment log entry and formats it for display: addTime as yyyy/MM/dd HH:mm in the
 * default locale, username masked through ToastUtils.maskPhone, and invSucc through
 * ToastUtils.formatAmount.
 */
package cn.branolix.app.bean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.ToastUtils;

public class InvestLogBean extends BaseBean {

    public String username;
    public long invSucc;
    public long addTime;

    public String formatTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm",
                Locale.getDefault());
        return simpleDateFormat.format(new Date(addTime));
    }

    public String proguardPhone() {
        return ToastUtils.maskPhone(username);
    }

    public String getInvSucc() {
        return ToastUtils.formatAmount(invSucc);
    }
}
