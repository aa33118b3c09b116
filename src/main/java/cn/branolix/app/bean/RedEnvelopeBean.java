package cn.branolix.app.bean;

/**
 * A red envelope given with a successful investment.
 */
public class RedEnvelopeBean extends BaseBean {

    public String title;
    public String amount;
}
