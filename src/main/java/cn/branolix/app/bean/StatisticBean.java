/*
 * Builds analytics events for one user action. The private constructor fills in the phone number,
 * the device serial and the time in seconds from the current session. The public onEvent packs its
 * variable arguments into a JSON string and passes it to the private onEvent. That overload only
 * fetches the shared database helper, once and only when action_type is non-empty. toString gives
 * the camel-case JSON form of the record.
 */
package cn.branolix.app.bean;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.luki.x.XParser;
import com.luki.x.db.DBHelper;
import com.luki.x.db.annotation.TableVersion;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppChannelInfo;
import unnamed.UserManager;

/** 数据统计 */

@TableVersion(1)
public class StatisticBean extends BaseBean {

	private static final long serialVersionUID = -3264110394335132442L;

	// 请求参数
	/** 设备类型（1:IOS,2:Android,3:Wp,4:H5） */
	public String device_type = "2";
	public String device_serial_id;
	public String user_id;
	public String username;
	public long timestamp;
	/** 事件id */
	public String ident_id;
	/** 事件行为（1-点击,2-加载,3-展现,4-浏览） */
	public String action_type;
	public String ext;

	/**
	 * The helper is static and shared by all instances. It stays null until the first event with a
	 * non-empty action type.
	 */
	private static DBHelper dbHelper;

	public StatisticBean() {
	}

	private StatisticBean(String ident_id, String action_type, String ext) {
		username = UserManager.getPhone();
		// A logged-out user has no phone, so username becomes "" rather than null.
		if (TextUtils.isEmpty(username)) {
			username = "";
		}
		user_id = "" + UserManager.getExpireTime();
		device_serial_id = AppChannelInfo.getInstance().getSerialNumber();
		// The time is stored in whole seconds, for example 1700000000123 ms becomes 1700000000.
		// toString sends this value as actionTime.
		timestamp = System.currentTimeMillis() / 1000;
		this.ident_id = ident_id;
		this.action_type = action_type;
		this.ext = ext;
	}

	private static void onEvent(String ident_id, String action_type, String ext) {
		if (!TextUtils.isEmpty(action_type)) {
			if (dbHelper == null) {
				dbHelper = XParser.INSTANCE.getDBHelper();
			}
		}
	}

	/** 事件统计，exts 为键值对，或单个 id */
	public static void onEvent(String ident_id, String action_type, Object... exts) {
		// Arguments are read as key/value pairs: ("a", 1, "b", 2) gives {"a":"1","b":"2"}. A
		// single argument 7 gives {"id":"7"}, and null or no arguments give {}.
		JsonObject jsonObject = new JsonObject();
		if (exts != null) {
			if (exts.length > 1) {
				for (int i = 0; i < exts.length; i++) {
					// The index moves forward here as well as in the loop header, so each pass
					// uses two slots, key then value.
					String key = exts[i++].toString();
					String value = exts[i].toString();
					jsonObject.addProperty(key, value);
				}
			} else if (exts.length == 1) {
				jsonObject.addProperty("id", exts[0].toString());
			}
		}

		onEvent(ident_id, action_type, jsonObject.toString());
	}

	@Override
	public String toString() {
		// deviceSerialId is read again from AppChannelInfo here, not taken from device_serial_id.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("deviceType", device_type);
			jsonObject.put("deviceSerialId", AppChannelInfo.getInstance().getSerialNumber());
			jsonObject.put("userId", user_id);
			jsonObject.put("username", username);
			jsonObject.put("identId", ident_id);
			jsonObject.put("actionType", action_type);
			jsonObject.put("ext", ext);
			jsonObject.put("actionTime", timestamp);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonObject.toString();
	}
}
