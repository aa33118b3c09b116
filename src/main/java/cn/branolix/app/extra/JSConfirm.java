/*
 * Bridges a WebView page to native screens. Each @JavascriptInterface method packs its arguments
 * into a Bundle on a Message whose obj is the constructor's context, then sends it to one static
 * Handler that switches on the message code. Bridge calls arrive on a WebView thread, so the work
 * runs on the Looper the Handler was bound to when the class was initialized. The context must be
 * a BaseActivity, because handleMessage casts it to one. A single callback, held in a static weak
 * reference shared by every instance, is handed to the share dialog and the picture launcher.
 */
package cn.branolix.app.extra;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import cn.branolix.app.BaseActivity;
import cn.branolix.app.ui.fragment.TicketFragment;
import cn.branolix.app.ui.fragment.WalletFragment;
import cn.branolix.app.ui.fragment.base.WebPowerfulFragment;
import cn.branolix.app.widget.AlbumShowDialog;

import com.luki.x.XLog;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.H5PageLauncher;
import unnamed.JsonMapParser;
import unnamed.RxBus;
import unnamed.Navigator;
import unnamed.ShareDialog;
import unnamed.ToastUtils;
import unnamed.UserManager;

public class JSConfirm implements Serializable {
	/**
	 * Public Message.what codes for the handler below; the other codes are declared further down.
	 */
	public static final int TO_SHARE=2;
	public static final int TO_RECORD_UMENG_SIMPLE_EVENT = 13;
	public static final int TO_RECORD_UMENG_MAP_EVENT = 14;
	public static final int TO_WALLET_IN_OUT=15;
	public static final int TO_SHARE_WEIXIN=16;

    public interface H5ActionCallBack{
        /**
         * Not invoked in this class. The stored instance is only passed on to ShareDialog and
         * H5PageLauncher.
         */
        void onAction(int type,boolean isLogin,int id,String data);
    }
	private static final String TAG = "JSConfirm";

	private static final int TO_OPEN = 0;
	private static final int TO_BUY = 1;
	private static final int TO_TOAST = 3;
	private static final int TO_MAIN = 4;
	private static final int TO_BROWSER = 6;
	private static final int TO_TICKET_LIST = 7;
	private static final int TO_USERCENTER = 8;
	private static final int TO_QRCODE = 9;
	private static final int TO_RISK = 10;
	private static final int TO_SET_SHARE_CONTENT = 11;
	public static final int TO_SAVE_PIC = 12;

	/**
	 * toMain 中表示登录页的 index
	 */
	private static final int TO_LOGIN_PAGE_INDEX = 4;
	/**
	 * A message code. TO_LOGIN_PAGE_INDEX above shares the value 4 with TO_MAIN, but it is
	 * compared with the index argument of toMain, not with Message.what.
	 */
	private static final int TO_PROJECT_DETAIL = 5;

	/**
	 * Bundle keys shared by the two analytics senders and the handler cases that read them.
	 */
	private static final String FIELD_TO_RECORD_EVENT_ID = "to_record_eventid";
	private static final String FIELD_TO_RECORD_DESCRIPTION = "to_record_description";
	private static final String FIELD_TO_RECORD_JSON = "to_record_JSON";

    /**
     * Replaces the static reference for every instance. Because the reference is weak, the caller
     * must keep its own strong reference, or later get() calls return null.
     */
    public  void setH5ActionCallBack(H5ActionCallBack  actionCallBack){
        h5ActionCallBack =new WeakReference<H5ActionCallBack>(actionCallBack);
    }

    private static WeakReference<H5ActionCallBack> h5ActionCallBack = new WeakReference<H5ActionCallBack>(null);
	/**
	 * Sent as Message.obj with every call, and cast to BaseActivity in handleMessage.
	 */
	private Context context;

	public JSConfirm(Context context) {
		this.context = context;
	}

	/**
	 * Created with the no-argument constructor during class initialization, so it is bound to that
	 * thread's Looper, which must already exist. All instances share this one handler.
	 */
	private static  Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			BaseActivity con =  (BaseActivity) msg.obj;
			Bundle bundle = msg.getData();
			String eventId;
			switch (msg.what) {
				case TO_OPEN:
					// AlbumShowDialog reads a serializable list under "_DATA", so the single URL
					// is wrapped in a one-element list.
					List<String> list = new ArrayList<String>();
					list.add(msg.getData().getString("_DATA"));
					Bundle bd = new Bundle();
					bd.putSerializable("_DATA", (Serializable) list);
					AlbumShowDialog df = new AlbumShowDialog();
					df.setArguments(bd);
					FragmentTransaction transaction = con.beginTransaction(true);
					transaction.setTransition(android.support.v4.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
					df.show(transaction, "AlbumShowDialog");
					break;
				case TO_BUY:
					Navigator.startInvestById(con, msg.getData().getLong("_ID"));
					break;
				case TO_SHARE:
				case TO_SHARE_WEIXIN:
					WebPowerfulFragment.ShareInfo shareInfo= new WebPowerfulFragment.ShareInfo();
					// Field names cross over. Bundle "url" goes to imageUrl and then to
					// setShareUrl, while bundle "imageUrl" goes to linkUrl and then to
					// setImageUrl. Summary travels only in the RxBus post.
					shareInfo.content=msg.getData().getString("dis");
					shareInfo.imageUrl= msg.getData().getString("url");
					shareInfo.linkUrl =  msg.getData().getString("imageUrl");
					shareInfo.title =msg.getData().getString("title");
					shareInfo.summary= msg.getData().getString("label");
                    ShareDialog dialog = new ShareDialog(con, -1,h5ActionCallBack.get());
					dialog.setShareContent(shareInfo.content);
					dialog.setShareUrl(shareInfo.imageUrl);
					dialog.setShareTitle(shareInfo.title);
					dialog.setImageUrl(shareInfo.linkUrl);
					// Mode 2 for the WeChat entry and 1 for the general share.
					if(msg.what==TO_SHARE_WEIXIN)
						dialog.setShareMode(2);
					else
					  dialog.setShareMode(1);
                    RxBus.getInstance().post(shareInfo);
					dialog.show();
					break;
				case TO_TOAST:
					// A type of 0, which is also the default when absent, gives a short toast; any
					// other value gives a long one.
					int type = msg.getData().getInt("type", 0);
					String info = msg.getData().getString("msg");
					if (type == 0)
						ToastUtils.showShort(info);
					else
						ToastUtils.showLong(info);
					break;
				case TO_MAIN:
					// Index 4 means the login page, which opens only for logged-out users and does
					// nothing otherwise. Any other index opens the main screen at that index.
					int index = (Integer) bundle.get("index");
					if(index==TO_LOGIN_PAGE_INDEX){
						if(!(UserManager.isLoggedIn())){
							Navigator.startLoginWithData(con,false, true);
						}
					}else{
						Navigator.startMainWithIndex(con, index);
					}
					break;

				case TO_PROJECT_DETAIL:
					System.out.println("WebPowerfulFragment5");
					int id =(Integer) msg.getData().get("id");
					Navigator.startProjectDetailById(con, id);
					break;
				case TO_BROWSER:
					Navigator.openUrl(con, (String) msg.getData().get("url"));
					break;

				case TO_TICKET_LIST:
					if(UserManager.isLoggedIn()){
						Navigator.startCommonFragmentSimple(con, TicketFragment.class);
					}
					break;

				case TO_USERCENTER:
					if(UserManager.isLoggedIn()){
						Navigator.startPersonal(con);
					}else{
						Navigator.startLoginWithData(con, false,true);
					}
					break;

				case TO_QRCODE:
					if(UserManager.isLoggedIn()){
						Navigator.startShare(con);
					}else{
						Navigator.startLoginWithData(con, false,true);
					}
					break;

				case TO_SET_SHARE_CONTENT:
					WebPowerfulFragment.ShareInfo  shareInfo2= new WebPowerfulFragment.ShareInfo();
					shareInfo2.title =msg.getData().getString("title");
					shareInfo2.content=msg.getData().getString("dis");
					shareInfo2.imageUrl= msg.getData().getString("url");
					shareInfo2.linkUrl =  msg.getData().getString("imageUrl");
					RxBus.getInstance().post(shareInfo2);
					break;
				case TO_WALLET_IN_OUT:
					if(UserManager.isLoggedIn()) {
						Navigator.startCommonFragment(con, WalletFragment.class,"", null);
					}else{
						Navigator.startLoginWithData(con,false,true);
					}

					break;

				case TO_SAVE_PIC:
					// An empty or null URL launches nothing.
					String picUrl = (String) msg.getData().get("url");
					if (!TextUtils.isEmpty(picUrl))
						H5PageLauncher.launch(con, picUrl,h5ActionCallBack.get());
					break;

				case TO_RECORD_UMENG_SIMPLE_EVENT:

					eventId = bundle.getString(FIELD_TO_RECORD_EVENT_ID);
					String description = bundle.getString(FIELD_TO_RECORD_DESCRIPTION);
					// The description is passed to MobclickAgent as the event label.
					MobclickAgent.onEvent(con, eventId, description);
					break;

				case TO_RECORD_UMENG_MAP_EVENT:

					eventId = bundle.getString(FIELD_TO_RECORD_EVENT_ID);
					String eventJsonData = bundle.getString(FIELD_TO_RECORD_JSON);
					Map<String, String> eventDataMap = JsonMapParser.parseMap(eventJsonData);
					// A map that parses to empty is not recorded, only logged.
					if (!eventDataMap.isEmpty()) {
						MobclickAgent.onEvent(con, eventId, eventDataMap);
					} else {
						XLog.w(TAG, "not to record umeng event since map from json is empty");
					}
					break;


			}
		}
	};

	@JavascriptInterface
	public void open(String url) {
		// The dialog itself is shown later, on the handler's thread.
		Message msg = handler.obtainMessage(TO_OPEN, context);
		Bundle bd = new Bundle();
		bd.putString("_DATA", url);
		msg.setData(bd);
		msg.sendToTarget();
	}

	@JavascriptInterface
	public void buy(long id) {
		Message msg = handler.obtainMessage(TO_BUY, context);
		Bundle bd = new Bundle();
		bd.putLong("_ID", id);
		msg.setData(bd);
		msg.sendToTarget();
	}

	@JavascriptInterface
	public void share(String content) {
		sendData(content, handler.obtainMessage(TO_SHARE, context));
	}

	@JavascriptInterface
	public void shareToWx(String content)//微信分享
	{
		sendData(content, handler.obtainMessage(TO_SHARE_WEIXIN, context));
	}

	/**
	 * Reads content, url, title and label with getString, which throws JSONException when one is
	 * missing. The exception is printed, the obtained message is never sent, and nothing is
	 * shared. For {"content":"c","url":"u","title":"t","label":"l","imageUrl":"i","header":1}, the
	 * bundle ends with imageUrl set to the avatar, because the header check runs last and
	 * overwrites it.
	 */
	private void sendData(String content, Message message) {
		try {
			JSONObject obj = new JSONObject(content);
			Bundle bundle = new Bundle();
			bundle.putString("dis", obj.getString("content"));
			bundle.putString("url", obj.getString("url"));
			bundle.putString("title", obj.getString("title"));
			bundle.putString("label", obj.getString("label"));
			if(obj.has("imageUrl")){
				//有图片以图片网址为准
				bundle.putString("imageUrl",obj.getString("imageUrl"));
			}

			if(obj.has("header")){
				//传递用户头像
				bundle.putString("imageUrl",UserManager.getAvatar());

			}

			message.setData(bundle);
			message.sendToTarget();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@JavascriptInterface
	public void toast(String url) throws Exception {
		JSONObject obj = new JSONObject(url);
		Message msg = handler.obtainMessage(TO_TOAST, context);
		Bundle bundle = new Bundle();
		bundle.putString("msg", obj.getString("msg"));
		bundle.putInt("type", obj.getInt("type"));
		msg.setData(bundle);
		msg.sendToTarget();
	}

	@JavascriptInterface
	public String getData() {
		return UserManager.getToken();
	}

	@JavascriptInterface
	public void toMain(int index) {
		// Only queues the index; handleMessage chooses between the login page and the main screen.
		Message msg = handler.obtainMessage(TO_MAIN, context);
		Bundle bundle = new Bundle();
		bundle.putInt("index", index);
		msg.setData(bundle);
		msg.sendToTarget();
		Log.i("WebPowerfullFragment", index + "toMain");
	}

	@JavascriptInterface
	public void toProjectDetail(int id) {
		Message msg = handler.obtainMessage(TO_PROJECT_DETAIL, context);
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		msg.setData(bundle);
		msg.sendToTarget();
		Log.i("WebPowerfullFragment", id + "toProject");
	}

	@JavascriptInterface
	public void openInBrowser(String address){
		Message msg = handler.obtainMessage(TO_BROWSER, context);
		Bundle bundle = new Bundle();
		bundle.putString("url",address);
		msg.setData(bundle);
		msg.sendToTarget();

	}

	@JavascriptInterface
	public void toTicketList() {
		// Needs no bundle. The handler checks the login state and does nothing for logged-out
		// users.
		Message msg = handler.obtainMessage(TO_TICKET_LIST, context);
		msg.sendToTarget();
	}

	@JavascriptInterface
	public void toUserCenter() {
		Message msg = handler.obtainMessage(TO_USERCENTER, context);
		msg.sendToTarget();
	}
	@JavascriptInterface
	public void toRisk(){
		Message msg = handler.obtainMessage(TO_RISK, context);
		msg.sendToTarget();
	}

	@JavascriptInterface
	public void toQrcode(){
		// Logged-out users are sent to login instead, as in toUserCenter.
		Message msg = handler.obtainMessage(TO_QRCODE, context);
		msg.sendToTarget();
	}

	@JavascriptInterface
	public void setShareContent(String info) throws Exception {
		// Null or empty input is ignored, and absent keys become empty strings instead of
		// throwing. Malformed JSON still throws from the JSONObject constructor. The result is
		// only posted on RxBus, with no dialog and no label.
		if (!TextUtils.isEmpty(info)) {
			JSONObject obj = new JSONObject(info);
			Message msg = handler.obtainMessage(TO_SET_SHARE_CONTENT, context);
			Bundle bundle = new Bundle();
			bundle.putString("title", obj.has("title") ? obj.getString("title") : "");
			bundle.putString("dis", obj.has("content") ? obj.getString("content") : "");
			bundle.putString("url", obj.has("url") ? obj.getString("url") : "");
			bundle.putString("imageUrl", obj.has("imageUrl") ? obj.getString("imageUrl") : "");
			msg.setData(bundle);
			msg.sendToTarget();
		}
	}

	@JavascriptInterface
	public void savePicInPhone(String url) {

		Message msg = handler.obtainMessage(TO_SAVE_PIC, context);
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		msg.setData(bundle);
		msg.sendToTarget();
	}

	/**
	 * 发送友盟analytics统计事件
	 */
	@JavascriptInterface
	public void sendUMengEvent(String simpleEventId, String simpleEventDescription) {
		// The event id and description travel under the shared keys and are recorded on the
		// handler thread.
		Message msg = handler.obtainMessage(TO_RECORD_UMENG_SIMPLE_EVENT, context);
		Bundle bundle = new Bundle();
		bundle.putString(FIELD_TO_RECORD_EVENT_ID, simpleEventId);
		bundle.putString(FIELD_TO_RECORD_DESCRIPTION, simpleEventDescription);
		msg.setData(bundle);
		msg.sendToTarget();
	}

	/**
	 * 跳转至我的钱包页面
	 */
	@JavascriptInterface
	public void toWallet(){
		// Uses the TO_WALLET_IN_OUT code. Its case opens WalletFragment for logged-in users and
		// the login page for everyone else.
		Message msg = handler.obtainMessage(TO_WALLET_IN_OUT, context);
		msg.sendToTarget();
	}
	/**
	 * 发送友盟analytics统计事件
	 * @param mapEventId 事件ID
	 * @param mapEventDataJsonStr 事件数据Map的json格式，key-String，value-String
	 */
	@JavascriptInterface
	public void sendUMengMapEvent(String mapEventId, String mapEventDataJsonStr) {
		// The JSON is not parsed here; JsonMapParser turns it into a map on the handler thread.
		Message msg = handler.obtainMessage(TO_RECORD_UMENG_MAP_EVENT, context);
		Bundle bundle = new Bundle();
		bundle.putString(FIELD_TO_RECORD_EVENT_ID, mapEventId);
		bundle.putString(FIELD_TO_RECORD_JSON, mapEventDataJsonStr);
		msg.setData(bundle);
		msg.sendToTarget();
	}
}
