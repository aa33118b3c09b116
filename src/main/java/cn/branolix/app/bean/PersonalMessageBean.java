/*
 * Holds one personal message: addTime is formatted as yyyy-MM-dd HH:mm in the default locale,
 * descDisplay returns content unchanged, and statusRes shows the open-status icon while isRead is
 * 0 and the closed one otherwise.
 */
package cn.branolix.app.bean;

import com.sellatia.app.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PersonalMessageBean extends BaseBean {

	private static final long serialVersionUID = -4025188515420327195L;

	public int id;// 消息id
	public String content;// 消息内容
	public int action;// 跳转页面
	public String url;// 跳转页面
	public String ext;// 扩展字段（根据此来操作）
	public int isRead;// 1已读，0未读
	public long addTime;// 发送时间

	public String formatTime() {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm", Locale.getDefault());
		return simpleDateFormat.format(new Date(addTime));
	}

	/**
	 * @return 内容
	 */
	public String descDisplay() {
		return content;
	}

	public int statusRes() {
		return isRead == 0 ? R.drawable.find_message_status_open
				: R.drawable.find_message_status_close;
	}
}
