package cn.branolix.app.bean;

/**
 * One step of a project's tiered extra rate (ProjectBean.hikeRateRules): an amount of at least
 * min and below max (max 0: no upper bound) earns additionalInterest percent on top.
 */
public class GradientHike extends BaseBean {
    private static final long serialVersionUID = 1L;

    public double min;
    public double max;
    public double additionalInterest;

    public boolean hasAdditional(double amount) {
        return amount >= min && (max <= 0 || amount < max);
    }
}
