package cn.branolix.app.bean;

import java.util.List;

/**
 * Reply of the pre-withdrawal tip query: isTip -1 asks to show the coupons the user would lose.
 */
public class WithdrawalTipInfo extends BaseBean {

    public int isTip;
    public List<TicketDetailBean> coupons;
    public String title;
    public String desc;
}
