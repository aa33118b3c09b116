/*
 * Holds app-wide settings, such as coupon and popup switches, card limits, contact details, skin
 * and invest button data, plus helpers that apply defaults.
 */
package cn.branolix.app.bean;

import android.text.TextUtils;

public class AppConfigBean extends BaseBean {

    /**
     * 是否有优惠券 ：[1,有;]
     */
    public int couponSwitch;

    public int activityPopupSwitch;

    /**
     * 活动弹窗详情
     */
    public ActivityPopupRuleBean activityPopup;

    /**
     * 绑定银行卡最大个数
     */
    public int bankCardMax;

    /**
     * 移动互联安全
     */
    public String iconUrlSecurity;

    public String iconUrl;

    public String accountMonitor;

    /**
     *  自定义皮肤
     */
    public SkinBean sSkin;

    public String platformContactPhone;

    public String platformContactPhoneImg;

    /**
     * 投资按钮显示相关信息为
     */
    public String investButtonText;

    /**
     * 投资按钮跳转url
     */
    public String investUrl;

    public String getInvestButtonText() {
        // Null or empty text falls back to the fixed label "注册", so callers always get text to
        // show.
        return TextUtils.isEmpty(investButtonText) ? "注册" : investButtonText;
    }

    public boolean hasActivityPopup() {
        // Both parts are needed: switch 1 with no activityPopup returns false, and so does a rule
        // object with switch 0.
        return activityPopupSwitch != 0 && activityPopup != null;
    }

    @Override
    public String toString() {

        StringBuilder builder = new StringBuilder();
        builder.append("couponSwitch:")
                .append(couponSwitch)
                .append(",accountMonitor:")
                .append(accountMonitor)
                .append(",activityPopupSwitch:")
                .append(activityPopupSwitch);


        // Uses the same test as hasActivityPopup, so a switched-off popup prints as null even when
        // a rule object is present.
        if (activityPopupSwitch == 0 || activityPopup == null) {
            builder.append(",activityPopup:")
                    .append("null");
        } else {
            builder.append(",activityPopup:")
                    .append(activityPopup.toString());
        }

        // Only the coupon, monitor, popup and card-limit fields are printed; links, skin, phone
        // and invest fields are left out.
        builder.append(",bankCardMax:")
                .append(bankCardMax);
        return builder.toString();
    }
}
