/*
 * Carries one advertisement: its id, image, status, and start and end times as long values.
 */
package cn.branolix.app.bean;

public class AdvBean extends BaseBean {

	private static final long serialVersionUID = 157719929012950186L;
    public long id;
    public long startTime;
    public long endTime;
    public String image;
    public int status;

}
