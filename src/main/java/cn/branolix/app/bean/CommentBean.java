/*
 * Holds one comment and formats its masked author and its age for display.
 */
package cn.branolix.app.bean;

import unnamed.DateUtil;
import unnamed.ToastUtils;

/**测评调查内容
 */
public class CommentBean extends BaseBean {
	private static final long serialVersionUID = -3751345747408966022L;
	public String username;
    public long addTime;
    public String content;
    public long currentSystemTime;

    public CommentBean() {
    	// The clock is read once, so timeFormat measures age from when the bean was built, not
    	// from when it is shown.
    	this.currentSystemTime = System.currentTimeMillis();
	}

    public String proguardAccount(){
    	return ToastUtils.maskAccount(username);
    }

    public String timeFormat(){
    	return DateUtil.formatTimeAgo((currentSystemTime - addTime));
    }

}
