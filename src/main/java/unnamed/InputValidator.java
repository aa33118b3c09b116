package unnamed;

import android.text.TextUtils;

import cn.branolix.app.bean.ProjectBean;
import cn.branolix.app.bean.TicketDetailBean;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * Checks of the invest and wallet forms. Each check shows a toast and returns false on the first
 * problem it finds.
 */
public class InputValidator {
    private static final int MODE_PAY = 1;

    /**
     * A whole amount of at least the project's minimum and at most what is left to buy (capped by
     * moneyMax when that is set).
     */
    public static boolean validatePurchaseAmount(String money, ProjectBean project) {
        if (TextUtils.isEmpty(money)) {
            ToastUtils.showToast("请输入投资金额");
            return false;
        }
        long amount;
        try {
            amount = Long.parseLong(money);
        } catch (NumberFormatException e) {
            ToastUtils.showToast("输入的金额必须是整数");
            return false;
        }
        if (amount <= 0) {
            ToastUtils.showToast("请输入正确的投资金额");
            return false;
        }
        if (project != null) {
            if (amount < project.moneyMin) {
                ToastUtils.showToast("起投金额为" + project.moneyMin + "元");
                return false;
            }
            double max = project.moneyMax == 0 ? project.able : Math.min(project.moneyMax, project.able);
            if (amount > max) {
                ToastUtils.showToast(String.format(Locale.getDefault(), "最多可投%.0f元", max));
                return false;
            }
        }
        return true;
    }

    /**
     * The investor's details: name, ID number (not taken by another user, per the server's check
     * code), card number and mobile number. Masked values of a bound card ('*') pass.
     */
    public static boolean validateInvestor(String mobile, String cardNo, String name, String idNo, int idCheckCode) {
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast("请输入姓名");
            return false;
        }
        if (!isIdNo(idNo)) {
            ToastUtils.showToast("请输入正确的身份证号");
            return false;
        }
        if (idCheckCode != 0) {
            ToastUtils.showToast("该身份证号已被使用");
            return false;
        }
        if (cardNo == null || !cardNo.matches("[\\d*]{12,19}")) {
            ToastUtils.showToast("请输入正确的银行卡号");
            return false;
        }
        if (!isMobile(mobile)) {
            ToastUtils.showToast("请输入正确的手机号码");
            return false;
        }
        return true;
    }

    /**
     * The chosen coupon (if any) must fit the amount.
     */
    public static boolean checkTicketCondition(TicketDetailBean ticket, String money) {
        if (ticket == null) {
            return true;
        }
        double amount;
        try {
            amount = Double.parseDouble(money);
        } catch (NumberFormatException e) {
            amount = -1;
        }
        if (!ticket.isAmountMatched(amount)) {
            ToastUtils.showToast("投资金额不满足该券的使用条件");
            return false;
        }
        return true;
    }

    /**
     * 12 to 19 digits.
     */
    public static boolean validateBankCard(String cardNo) {
        if (cardNo == null || !cardNo.matches("\\d{12,19}")) {
            ToastUtils.showToast("请输入正确的银行卡号");
            return false;
        }
        return true;
    }

    /**
     * The wallet form: a positive amount; a recharge (payType 1) also needs the card holder's
     * details.
     */
    public static boolean validateWithdrawal(String mobile, BigDecimal amount, int payType, String cardNo,
            String acctName, String idNo, int errorCode) {
        if (amount == null || amount.signum() <= 0) {
            ToastUtils.showToast("请输入正确的金额");
            return false;
        }
        if (payType == MODE_PAY) {
            return validateInvestor(mobile, cardNo, acctName, idNo, errorCode);
        }
        return true;
    }

    private static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    /**
     * Also accepts the masked form (with '*') the bound-card list carries.
     */
    private static boolean isIdNo(String idNo) {
        return idNo != null && idNo.matches("[\\d*]{15}|[\\d*]{17}[\\dXx*]");
    }
}
