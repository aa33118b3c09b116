package cn.branolix.app.bean;

/**
 * The fund model of a project (ProjectBean.sProjectModelFund).
 */
public class FundBean extends BaseBean {
}
