/*
 * Carries the link and md5 string returned for sharing an activity.
 */
package cn.branolix.app.bean;

/** 活动分享 */
public class ShareBean extends BaseBean {

	private static final long serialVersionUID = 40766576764475576L;
	/** 返回参数 */
	public String paradeUrl;
	public String md5;
}
