package cn.branolix.app.bean;

/**
 * Reply of the lottery query.
 */
public class Lotter extends BaseBean {

    public int isAwards;// 1: an award was drawn
    public String desc;
}
