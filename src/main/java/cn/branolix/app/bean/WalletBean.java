package cn.branolix.app.bean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.ToastUtils;

public class WalletBean extends BaseBean {

    private static final long serialVersionUID = -8093948645475545372L;

    public String title;// (string, optional): 标题 ,
    /**
     * 1:交易明细 2:资金流水 3:赚取记录
     */
    public int type;// (integer, optional): 类型 1:交易明细 2:资金流水 3:赚取记录 ,
    public long addTime;// (integer, optional): 添加时间戳 ,
    public long interestTime;// (integer, optional): 时间戳，'赚取记录'时此字段有效 ,
    /**
     * 1购买，2充值和提现，3赚取,4退款
     */
    public int status;// (integer, optional): 类型状态 1购买，2充值和提现，3赚取,4退款 ,
    /**
     * 1交易中，2交易成功，3交易失败
     */
    public int payStatus = Integer.MAX_VALUE;// (integer, optional): 交易状态 1交易中，2交易成功，3交易失败 ,
    public double value;// (string, optional): 入账（或支付）金额 ,
    public double interest;// (string, optional): 入账（或支付）金额 ,
    public double walletTotle; // 钱包金额
    public double walletInterestTotle; // 累计赚取金额
    public double yesterdayInterest; // 昨日赚益
    public double yesterdayInterestRate; // 昨日七日年化
    public double monthInterest; // 一个月年化
    public double weekInterest; // 一周年化
    public double mostWithdrawal; // 最多去提现金额
    public int withdrawalCount; // 提现次数，-1不限次数

    public String formatTime() { // 年/月/日 时：分
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
        // Earning records (type 3) show interestTime. All other types show addTime.
        return format.format(new Date(type == 3 ? interestTime : addTime));
    }

    public String formatValue() {
        // A positive value gets an explicit "+". A negative value keeps its own sign. A zero value
        // shows interest with "+" instead.
        return value > 0 ? "<FONT COLOR='#333333'>+" + ToastUtils.formatDecimal(value, 4) + "</FONT>" : value < 0 ? "<FONT COLOR='#333333'>" + ToastUtils.formatDecimal(value, 4) + "</FONT>"
                : "<FONT COLOR='#333333'>+" + ToastUtils.formatDecimal(interest, 4) + "</FONT>";
    }

    public String statusString() {
        // type 2资金流水时，status 状态 1 已到账，2 处理中，3等待处理
        return type == 1 ? payStatus == 1 ? "<FONT COLOR='#FFA500'>交易中</FONT>"
                : payStatus == 2 ? "<FONT COLOR='#999999'>交易成功</FONT>"
                : payStatus == 3 ? "<FONT COLOR='#FF0000'>交易失败</FONT>" : ""
                : type == 2 ? status == 3 ? "<FONT COLOR='#FFA500'>等待处理</FONT>" : status == 2 ? "<FONT COLOR='#FFA500'>处理中</FONT>" : status == 1 ? "<FONT COLOR='#999999'>已到账</FONT>" : ""
                        : "";

    }
}
