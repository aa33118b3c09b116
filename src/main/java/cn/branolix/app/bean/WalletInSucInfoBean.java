package cn.branolix.app.bean;

/**
 * Reply of the wallet recharge success notice.
 */
public class WalletInSucInfoBean extends BaseBean {

    public String investAmount;
}
