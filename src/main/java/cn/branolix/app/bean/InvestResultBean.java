package cn.branolix.app.bean;

/**
 * Reply of an invest or wallet recharge order: the order to pay and how to go on.
 */
public class InvestResultBean extends BaseBean {

    public long id;// user id
    public String token;
    public String rechargeNo;
    public int action;// next step: 3 paid, 4 SMS code, otherwise the pay SDK
    public String validOrder;
    public String noAgree;
    public long tradeTime;
}
