/*
 * Carries the result of a successful investment and derives its display values. Rate and amount
 * come back as Spanned grey text, and the wallet switch fields decide which views are visible.
 * toWalletUISwitch shows or hides the wallet section, and toWallet decides the red-envelope text
 * and the checked state.
 */
package cn.branolix.app.bean;

import android.text.Html;
import android.text.Spanned;
import android.view.View;

import java.util.List;
import java.util.Locale;

import unnamed.ToastUtils;

public class InvestSucInfoBean extends BaseBean {
    public double projectInterestRate;// 项目利率
    public double investAmount;// 投资的钱数
    public int toWallet;// 是否设置了到期自动转入钱包，1：是，0：否
    public int toWalletUISwitch;// 控制开关
    public String toWalletRedenvelope;// 到期转入钱包的红包
    public String token;// 免登录登录
    public double investInterest;
    public BannerBean advertisement;//广告的banner
    public List<RedEnvelopeBean> redenvelopes; // 返回体结构
    public String projectTitle;// 项目名称
    public String inviteInfo;
    public String inviteInfoDesc;// 开关下面描述
    public FootModuleBean footModules;

    public Spanned getInterest() {
        // A rate of 8.5 renders as " 8.50%" in #666666, with the leading space kept inside the
        // colour tag.
        return Html.fromHtml(String.format(Locale.getDefault(),
                "<FONT COLOR='" + "#666666" + "'>" + " %.2f%%"
                        + "</FONT>", projectInterestRate));
    }

    public Spanned getMoney(int channelTyoe) {
            // Formats the int argument passed in, not investAmount, through ToastUtils.formatMoney
            // and appends 元 outside the grey tag.
            return Html.fromHtml(String.format(Locale.getDefault(), "<FONT COLOR='" + "#666666"
                            + "'>%s</FONT>元",
                    ToastUtils.formatMoney((double) channelTyoe)));
    }

    public String getinvestInterest() {
        return ToastUtils.formatWithScale(investInterest, 2) + "元";
    }


    public int isVisble() {
        return toWalletUISwitch == 1 ? View.VISIBLE : View.GONE;
    }

    public int isVisbleImageHtml() {
        // Visible only while the switch is on and auto-transfer to the wallet is still off.
        return toWalletUISwitch == 1 && toWallet == 0 ? View.VISIBLE
                : View.GONE;
    }

    public String getWalletRedenvelope() {
        // With auto-transfer off the text is always "0.0元", whatever toWalletRedenvelope holds.
        return toWallet == 0 ? "0.0元" : toWalletRedenvelope + "元";
    }

    public boolean isOpenChecked() {
        return toWallet == 1;
    }

}
