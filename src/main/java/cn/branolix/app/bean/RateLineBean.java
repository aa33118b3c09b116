package cn.branolix.app.bean;

/**
 * One day of the wallet's rate line.
 */
public class RateLineBean extends BaseBean {

    public String addTime;// yyyy-MM-dd
    public float rate;
}
