package cn.branolix.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One holding with its repayment schedule (queryDueDetail).
 */
public class InvestDetailBean extends BaseBean {

    public long projectId;
    public String projectTitle;
    public String bankCode;
    public String cardNo;
    public int toWallet;// 1: repayments go to the wallet
    public int fromWallet;// 1: paid from the wallet
    public String fromWalletTip;
    public String moneyStatus;
    public int toWalletUISwitch;
    public String toWalletRedenvelope;
    public List<DueBean> dueBeanList = new java.util.ArrayList<DueBean>();

    /**
     * One repayment of the schedule.
     */
    public static class DueBean implements Serializable {
        public int status;// 1: not yet repaid
        public int gray;// 1: shown grayed
        public String dueDate;
        public String statusDesc;
        public String dueAmount;
    }
}
