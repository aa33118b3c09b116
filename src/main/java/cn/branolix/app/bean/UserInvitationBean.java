/*
 * One invited user's entry, with helpers that format the registration time and mask the invited
 * phone number.
 */
package cn.branolix.app.bean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.ToastUtils;

public class UserInvitationBean extends BaseBean {

	private static final long serialVersionUID = 5971647319932556040L;

	/** 注册时间 */
	public long addTime;
	/** 注册手机号 */
	public String invitedPhone;

	/**
	 * 格式化注册时间
	 * 
	 * @return
	 */
	public String formatTime() {
		// addTime is in epoch milliseconds, shown as a date only in the default time zone.
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
		return format.format(new Date(addTime));
	}

	/**
	 * 手机号码脱敏
	 * 
	 * @return
	 */
	public String proguardPhone() {
		return ToastUtils.maskPhone(invitedPhone);
	}
}
