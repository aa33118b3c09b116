/*
 * Holds one investment record and turns its numbers into display strings, mostly HTML FONT markup
 * whose colour reflects the sign of a value or the record's status. termType 1 selects fixed-term
 * figures (waitInterest, userInterest); other term types use floating figures (fundInterest,
 * dayIncrement). status drives projectStatus and cardLastString, and the wallet flags together
 * with bankCode drive cardRes. toProjectInvestBean copies the identifying fields into a new
 * InvestDetailBean.
 */
package cn.branolix.app.bean;

import android.util.Log;

import cn.branolix.app.StoneApp;

import com.sellatia.app.R;
import com.luki.x.util.WidgetUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.ToastUtils;

public class InvestListBean extends BaseBean {

    //Total income type
    public static final int TOTAL_INCOME_TYPE_PROJECT_START_ID = 0;
    /**
     * These negative values are compared with projectId in getFundInterest to choose how many
     * decimals to show; non-negative ids are ordinary projects.
     */
    public static final int TOTAL_INCOME_TYPE_WALLET = -1;
    public static final int TOTAL_INCOME_TYPE_ACTIVITY_AWARD = -2;
    public static final int TOTAL_INCOME_TYPE_TICKET_RETURN = -3;

    /**
     * status codes read by projectStatus and cardLastString; any other value falls to the default
     * branch of each.
     */
    public static final int BUY_SUCESS_STATUS = 2;//购买成功
    public static final int BACK_SUCESS_STATUS = 4;//回款完成
    public static final int BACKING_SUCESS_STATUS = 5;//正在回款
    public static final int INTEREST_STATUS = 6;//计息中

    public long id;//项目编号
    public String projectTitle;// 项目名称
    public long projectId;// 项目id
    public int termType;// 期限类型
    public int bowType;
    public int status;// 状态
    public double userInterest;
    public double dayIncrement;
    public double invSucc;// 金额
    public long addTime;// 投资时间
    public double fundInterest;// 基金收益
    public String btnTitle;// 按钮
    public int fromWallet;// 0来自银行卡，1来自钱包
    public String rechargeNo;
    public String bankName;//银行名称
    public String bankCode;//银行代码
    public String cardNo;
    public int toWallet;// 已转入钱包，0：未转入，1：已转入
    public long investDetailId;//购买详情id
    public String interestDesc;//还款期限和  还款方式
    public double waitInterest;//待获收益
    public String statusDesc;//状态描述
    public int dueDay;// 距到期天数

    public String getFund() {
        String result = "";
        // Fixed-term records always show waitInterest in red. Other term types show fundInterest
        // in red when positive, dark grey when zero, and green when negative, with two decimals in
        // each case.
        if (termType == 1) {
            result = "<FONT COLOR='#FF2222'>"
                    + String.format(Locale.getDefault(), "%.2f", waitInterest) + "</FONT>";
        } else {
            String color = "333333";
            if (fundInterest > 0) {
                color = "FF2222";
            } else if (fundInterest == 0) {
                color = "333333";
            } else {
                color = "329801";
            }
            result = "<FONT COLOR='#" + color + "'>"
                    + String.format(Locale.getDefault(), "%.2f", fundInterest) + "</FONT>";
        }
        return result;
    }

    /**
     * @return 投资收益
     */
    public String getFundInterest () {
        String color = "333333";
        if (fundInterest > 0) {
            color = "F52735";
        } else if (fundInterest == 0) {
            color = "333333";
        } else {
            color = "329801";
        }

        int digits = 2;
        // Projects, ticket returns and activity awards use 2 decimals; any other negative id, such
        // as the wallet (-1), uses 4, so 0.12345 on a wallet row is formatted with 4 digits.
        if (projectId >= 0 || projectId == TOTAL_INCOME_TYPE_TICKET_RETURN || projectId == TOTAL_INCOME_TYPE_ACTIVITY_AWARD) {
            digits = 2;
        } else {
            digits = 4;
        }

        return "<FONT COLOR='#" + color + "'>"
                + ToastUtils.formatDecimal(fundInterest, digits) + "</FONT>";
    }

    public String getRate() {
        String str = "";
        if (termType == 1) {
            str = "<FONT COLOR='#" + "FF0000" + "'>"
                    + String.format(Locale.getDefault(), "%.2f%%", userInterest) + "</FONT> "
                    + interestDesc;
        } else {
            String color = "333333";
            double currentBow = dayIncrement;
            // bowType 104 is red whatever the sign of dayIncrement; other types follow the
            // positive/zero/negative colour rule.
            if (bowType == 104) {
                color = "FF0000";//此类型始终显示红色
            } else {
                if (currentBow > 0) {
                    color = "FF0000";
                } else if (currentBow == 0) {
                    color = "333333";
                } else {
                    color = "329801";
                }
            }
            str = "<FONT COLOR='#" + color + "'>"
                    + String.format(Locale.getDefault(), "%.2f%%", currentBow) + "</FONT> "
                    + interestDesc;
        }
        return str;
    }

    //在投列表年回报率UI更新
    public String getRate1() {
        // Plain-text rate without markup: userInterest for termType 1, otherwise dayIncrement, so
        // 6.5 gives "6.50%".
        double currentBow = 0;
        if (termType == 1) {
            currentBow = userInterest;
        } else {
            currentBow = dayIncrement;
        }

        Log.d("result", "interest=" + currentBow);
        return String.format(Locale.getDefault(), "%.2f%%", currentBow);
    }

    /**
     * @return 项目投资bean
     */
    public InvestDetailBean toProjectInvestBean() {
        // Only title, project id, wallet flag and bank details are carried over; every other
        // InvestDetailBean field keeps its default.
        InvestDetailBean investDetailBean = new InvestDetailBean();
        investDetailBean.projectTitle = projectTitle;
        investDetailBean.projectId = projectId;
        investDetailBean.toWallet = toWallet;
        investDetailBean.bankCode = bankCode;
        investDetailBean.cardNo = cardNo;
        return investDetailBean;
    }

    public String projectStatus() {
        String statusStr = "";
        switch (status) {
            case BUY_SUCESS_STATUS:
                statusStr = "<FONT COLOR='#222222'>购买成功</FONT>";
                break;
            case BACK_SUCESS_STATUS:
                statusStr = "<FONT COLOR='#222222'>还款成功</FONT>";
                break;
            case BACKING_SUCESS_STATUS:
                statusStr = "<FONT COLOR='#F52735'>正在还款</FONT>";
                break;
            case INTEREST_STATUS:
                statusStr = "<FONT COLOR='#4A82E1'>计息中</FONT>";
                break;
            // Unknown status codes show the same text as BUY_SUCESS_STATUS.
            default:
                statusStr = "<FONT COLOR='#222222'>购买成功</FONT>";
                break;
        }

        return statusStr;
    }

    public String projectEndTimeFormat() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd",
                Locale.getDefault());
        // Formats addTime, the investment time, as yyyy-MM-dd.
        return simpleDateFormat.format(new Date(addTime));
    }

    /**
     * @return 到期状态描述
     */
    public String cardLastString() {
        String lastString = "";
        // Only a BUY_SUCESS_STATUS record reads dueDay: 3 gives "3天后到期", 0 gives "今日到期", and -2
        // gives "已到期". BACKING_SUCESS_STATUS shows its own text, and every other status gives
        // "到期转入".
        if (status == BUY_SUCESS_STATUS && dueDay > 0) {
            lastString = dueDay + "天后到期";
        } else if (status == BUY_SUCESS_STATUS && dueDay == 0) {
            lastString = "今日到期";
        } else if (status == BUY_SUCESS_STATUS && dueDay < 0) {
            lastString = "已到期";
        } else if (status == BACKING_SUCESS_STATUS) {
            lastString = "正在还款";
        } else {
            lastString = "到期转入";
        }
        return lastString;
    }

    /**
     * @return 银行卡或者钱包返回标识
     */
    public int cardRes() {
        // Money that came from or went to the wallet shows the wallet icon; otherwise the drawable
        // is resolved by name, so bankCode "ABC" asks for "bank_ABC", with bank_default passed to
        // WidgetUtils.getRes as well.
        if ((fromWallet == 1) || (toWallet == 1)) {
            return R.drawable.project_list_wallet_icon;
        }
        return WidgetUtils.getRes(StoneApp.getAppContext(), R.drawable.bank_default,
                "bank_" + bankCode, WidgetUtils.ResType.DRAWABLE);
    }

    /**
     * @return 未评价可点击
     */
    public boolean commentEnabled() {
        // Uses the same exact-text check as getBtnTitle, so the button is disabled exactly when it
        // is drawn in light grey.
        if ("已评价".equals(btnTitle)) {
            return false;
        }
        return true;
    }

    public String getBtnTitle() {
        String btnTitleStr = "";
        if ("已评价".equals(btnTitle)) {
            //已评价
            btnTitleStr = "<FONT COLOR='#" + "CCCCCC" + "'>" + btnTitle
                    + "</FONT>";
        } else {
            btnTitleStr = "<FONT COLOR='#" + "222222" + "'>" + btnTitle
                    + "</FONT>";
        }
        return btnTitleStr;
    }
}
