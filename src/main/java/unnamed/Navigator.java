/*
 * Static entry points that open app screens. Most build an Intent for CommonActivity, store the
 * fragment class to host under "_CLASS" with extras such as "_TITLE", "_ID", "_DATA" or
 * "_SER_DATA", and pass it to dispatchIntent or dispatchIntentForResult. Those two read "_CLASS"
 * back. From a CommonActivity they retarget the intent and launch it through the current fragment;
 * from any other context they start it from the Context. Login is launched for result with request
 * code 1 << 15 (32768) whenever the caller is an Activity. A few methods skip this routing and
 * start activities or system intents directly.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import cn.branolix.app.BaseFragment;
import cn.branolix.app.CommonActivity;
import cn.branolix.app.bean.InvestListBean;
import cn.branolix.app.bean.MessageResultBean;
import cn.branolix.app.bean.ProjectBean;
import cn.branolix.app.bean.TicketDetailBean;
import cn.branolix.app.ui.MainActivity;
import cn.branolix.app.ui.ScreenSlideActivity;
import cn.branolix.app.ui.SudokuUnlockActivity;
import cn.branolix.app.ui.fragment.AlbumShowFragment;
import cn.branolix.app.ui.fragment.AllAssetsFragment;
import cn.branolix.app.ui.fragment.BuyFailedFragment;
import cn.branolix.app.ui.fragment.CalendarFragment;
import cn.branolix.app.ui.fragment.FeedbackFragment;
import cn.branolix.app.ui.fragment.InvestFragment;
import cn.branolix.app.ui.fragment.ManagerGesturePassword;
import cn.branolix.app.ui.fragment.ProjectDetailFragment;
import cn.branolix.app.ui.fragment.SettingFragment;
import cn.branolix.app.ui.fragment.ShareFragment;
import cn.branolix.app.ui.fragment.TicketDetailFragment;
import cn.branolix.app.ui.fragment.WalletDetailFragment;
import cn.branolix.app.ui.fragment.WalletFragment;
import cn.branolix.app.ui.fragment.base.StoneListFragment;
import cn.branolix.app.ui.fragment.base.StonePagerFragment;
import cn.branolix.app.ui.fragment.base.WebPowerfulFragment;
import cn.branolix.app.ui.fragment.personal.InvestDetailFragment;
import cn.branolix.app.ui.fragment.personal.LoginFragment;
import cn.branolix.app.ui.fragment.personal.MessageFragment;
import cn.branolix.app.ui.fragment.personal.ModifyBankInfoFragment;
import cn.branolix.app.ui.fragment.personal.PersonalCoinFragment;
import cn.branolix.app.ui.fragment.personal.PersonalFragment;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

public class Navigator {

	/**
	 * Starts SudokuUnlockActivity directly rather than through CommonActivity. SINGLE_TOP lets an
	 * instance already at the top of the task receive the intent instead of stacking a new one,
	 * and "_TYPE" passes the caller's code unchanged.
	 */
	public static void startSudokuUnlock(Context context, int _TYPE) {
		Intent i = new Intent(context, SudokuUnlockActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		i.putExtra("_TYPE", _TYPE);
		context.startActivity(i);
	}
	
	/**
	 * Goes through dispatchIntent. From an Activity the login page opens for result with request
	 * code 32768; from a CommonActivity whose current fragment is already LoginFragment, nothing
	 * opens.
	 */
	public static void startLogin(Context context, boolean isData) {
		Intent intent = new Intent(context, CommonActivity.class);
		intent.putExtra("_CLASS", LoginFragment.class);
		dispatchIntent(context, intent);
	}

	public static void startLoginWithData(Context context, boolean isData,boolean data) {
		Intent intent = new Intent(context, CommonActivity.class);
		intent.putExtra("_CLASS", LoginFragment.class);
		intent.putExtra("_DATA", data);
		dispatchIntent(context, intent);
	}

	public static void startLoginWithSkipType(Context context,
			int skipLoginType) {
		Intent intent = new Intent(context, CommonActivity.class);
		intent.putExtra("_CLASS", LoginFragment.class);
		intent.putExtra("_SKIP_TYPE", skipLoginType);
		dispatchIntent(context, intent);
	}

	public static void startGesturePassword(Context context) {
		Intent intent = new Intent(context, CommonActivity.class);
		intent.putExtra("_CLASS", ManagerGesturePassword.class);
		dispatchIntent(context, intent);
	}

	public static void startScreenSlide(Context context) {
		context.startActivity(new Intent(context, ScreenSlideActivity.class));
	}

	/**
	 * SINGLE_TOP reuses MainActivity if it is already on top, and that instance then gets the
	 * intent through onNewIntent.
	 */
	public static void startMain(Context context) {
		Intent intent = new Intent(context, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	public static void startMainWithIndex(Context context, int index) {
		Intent intent = new Intent(context, MainActivity.class);
		// The index is sent as text, e.g. 2 becomes "2", so the receiver must read a String extra
		// rather than an int.
		intent.putExtra("index", "" + index);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	public static void startProject(Context context, ProjectBean detailBean) {
		// Three routes. H5 projects (isH5 == 1) open a web page keyed by the project id.
		// Placeholder projects choose by clickAction: 1 for wallet detail, 2 for a blank web page,
		// 3 for login, and any other value for nothing. All remaining projects go to project or
		// wallet detail by id.
		if (detailBean.isH5 == 1) {
			String id = "";
			try {
				if (UserManager.isLoggedIn()) {
					// Only a logged-in user gets the encrypted token appended; if encryption
					// throws, id keeps its empty start value and the page opens with the bare
					// project id.
					id = AesUtil.encrypt(UserManager.getToken(), "CHANGEME");
				    id = "&data=" + id;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Example: project id 57 with a logged-in user gives "57&data=" followed by the
			// ciphertext; logged out, it is just "57".
			startWebPage(context, detailBean.id + id);
		} else {
			if (ProjectListBinder.isPlaceholder(detailBean)) {
				if (detailBean.clickAction == 1) {
					startWalletDetail(context, detailBean.title, detailBean.id,
							detailBean.type);
				} else if (detailBean.clickAction == 2) {
					startWebPage(context, "");
				} else if (detailBean.clickAction == 3) {
					startLogin(context, false);
				}
			} else {
				startProjectOrWalletDetail(context, detailBean.title,
						detailBean.id, detailBean.type);
			}
		}
	}

	public static void startWalletDetail(Context context, String title,
			long id, int type) {
		Intent intent = new Intent(context, CommonActivity.class);
		intent.putExtra("_CLASS", WalletDetailFragment.class);
		intent.putExtra("_TYPE", type);
		intent.putExtra("_TITLE", title);
		intent.putExtra("_ID", id);
		dispatchIntent(context, intent);
	}

	public static void startProjectOrWalletDetail(Context context,
			String title, long id, int type) {
		Intent intent = new Intent(context, CommonActivity.class);
		// An id of -1 selects WalletDetailFragment and any other id selects ProjectDetailFragment;
		// type, title and id are passed either way.
		if (id == -1) {
			intent.putExtra("_CLASS", WalletDetailFragment.class);
		} else {
			intent.putExtra("_CLASS", ProjectDetailFragment.class);
		}
		intent.putExtra("_TYPE", type);
		intent.putExtra("_TITLE", title);
		intent.putExtra("_ID", id);
		dispatchIntent(context, intent);
	}

	public static void startProjectDetailByType(Context context, String title,
			long id, int type, int term) {
		// Always opens ProjectDetailFragment, even for an id of -1, unlike
		// startProjectOrWalletDetail.
		Intent intent = new Intent(context, CommonActivity.class);
		intent.putExtra("_CLASS", ProjectDetailFragment.class);
		intent.putExtra("_TYPE", type);
		intent.putExtra("_TITLE", title);
		intent.putExtra("_ID", id);
		dispatchIntent(context, intent);
	}

	public static void startWallet(Context context, long id) {
		// Logged-in users get WalletFragment with an empty title and no id; logged-out users get
		// WalletDetailFragment for the given id.
		if (UserManager.isLoggedIn()) {
			startCommonFragment(context, WalletFragment.class, "", null);
		} else {
			Intent intent = new Intent(context, CommonActivity.class);
			intent.putExtra("_CLASS", WalletDetailFragment.class);
			intent.putExtra("_ID", id);
			dispatchIntent(context, intent);
		}
	}

	public static void startProjectDetailById(Context context, long id) {
		Intent intent = new Intent(context, CommonActivity.class);
		// Same -1 rule as startProjectOrWalletDetail, but only the id is passed, with no title or
		// type.
		if (id == -1) {
			intent.putExtra("_CLASS", WalletDetailFragment.class);
		} else {
			intent.putExtra("_CLASS", ProjectDetailFragment.class);
		}
		intent.putExtra("_ID", id);
		dispatchIntent(context, intent);
	}

	public static void startInvest(Context context, InvestListBean investBean) {
		// termType 1 opens the native investment detail with the whole bean; any other value opens
		// the web page for the record id with "&data=" and the encrypted token appended.
		if (investBean.termType == 1) {
			startInvestDetail(context, investBean);
		} else {
			String wId = "";
			try {
				// If encryption throws, wId stays "" and the page data is just the record id, e.g.
				// "88".
				wId = AesUtil.encrypt(UserManager.getToken(), "CHANGEME");
			    wId = "&data=" + wId;
			} catch (Exception e) {
				e.printStackTrace();
			}
			startWebPage(context, investBean.id + wId);
		}
	}

	public static void startCalendar(Context context) {
		Intent intent = new Intent(context, CommonActivity.class);
		intent.putExtra("_CLASS", CalendarFragment.class);
		dispatchIntent(context, intent);
	}
	
	public static void startFeedback(Context context) {
		Intent intent = new Intent(context, CommonActivity.class);
		intent.putExtra("_CLASS", FeedbackFragment.class);
		dispatchIntent(context, intent);
	}

	public static void startBuyFailed(Context context, String msg) {
		Intent intent = new Intent(context, CommonActivity.class);
		intent.putExtra("_CLASS", BuyFailedFragment.class);
		intent.putExtra("ERROR_MSG", msg);
		dispatchIntent(context, intent);
	}

	public static void startSetting(Context context) {
		Intent intent = new Intent(context, CommonActivity.class);
		intent.putExtra("_CLASS", SettingFragment.class);
		dispatchIntent(context, intent);
	}

	public static void startPersonal(Context context) {
		Intent intent = new Intent(context, CommonActivity.class);
		intent.putExtra("_CLASS", PersonalFragment.class);
		dispatchIntent(context, intent);
	}

	public static void startAllAssets(Context context, double interestTotal,
			double totalCapital, double totalInterest, double totalWallet) {
		// The four totals travel as doubles: interestTotal as "ALLINTERREST", totalCapital as
		// "_DUESUMCAPITAL", totalInterest as "DUESUMINTEREST" and totalWallet as "_WALLETTATLE".
		// The receiver must use these exact keys.
		Intent intent = new Intent(context, CommonActivity.class);
		intent.putExtra("_CLASS", AllAssetsFragment.class);
		intent.putExtra("ALLINTERREST", interestTotal);
		intent.putExtra("_DUESUMCAPITAL", totalCapital);
		intent.putExtra("DUESUMINTEREST", totalInterest);
		intent.putExtra("_WALLETTATLE", totalWallet);
		dispatchIntent(context, intent);
	}

	public static void startModifyBankInfo(Context context, String bankCard) {
		Intent intent = new Intent(context, CommonActivity.class);
		intent.putExtra("_CARD", bankCard);
		intent.putExtra("_CLASS", ModifyBankInfoFragment.class);
		dispatchIntent(context, intent);
	}
	
	public static void startInvestWithProject(Context context,
			ProjectBean project) {
		Intent intent = new Intent(context, CommonActivity.class);
		intent.putExtra("_CLASS", InvestFragment.class);
		// A null project is replaced by an empty ProjectBean, so "_SER_DATA" always holds a bean
		// for InvestFragment.
		intent.putExtra("_SER_DATA", project == null ? new ProjectBean()
				: project);
		dispatchIntent(context, intent);
	}

	public static void startInvestById(Context context,
			long id) {
		Intent intent = new Intent(context, CommonActivity.class);
		// Only "_ID" is sent, with no "_SER_DATA", so InvestFragment gets just the project id.
		intent.putExtra("_CLASS", InvestFragment.class);
		intent.putExtra("_ID", id);
		dispatchIntent(context, intent);
	}

	public static void startInvestDetail(Context context, InvestListBean bean) {
		Intent intent = new Intent(context, CommonActivity.class);
		intent.putExtra("_CLASS", InvestDetailFragment.class);
		// A null bean becomes an empty InvestListBean, which keeps "_SER_DATA" non-null.
		intent.putExtra("_SER_DATA", bean == null ? new InvestListBean() : bean);
		dispatchIntent(context, intent);
	}

	public static void startInvestDetailById(Activity context,
			long id) {
		Intent intent = new Intent(context, CommonActivity.class);
		intent.putExtra("_CLASS", InvestDetailFragment.class);
		intent.putExtra("_ID", id);
		dispatchIntent(context, intent);
	}

	public static void startWebMessage(Context context,
			MessageResultBean.MessageBean messageBean) {
		Intent intent = new Intent(context, CommonActivity.class);
		intent.putExtra("_TITLE", messageBean.title);
		// A message with a url opens that url; without one, its id is sent as text, e.g. id 15
		// gives "15". "_IS_ACTIVITIES" is true only when shareButton is 1.
		String data = TextUtils.isEmpty(messageBean.url) ? "" + messageBean.id
				: messageBean.url;
		intent.putExtra("_IS_ACTIVITIES", messageBean.shareButton == 1);
		intent.putExtra("_CLASS", WebPowerfulFragment.class);
		intent.putExtra("_DATA", data);
		dispatchIntent(context, intent);
	}

	public static void startWebPage(Context context, String text) {
		// Callers pass a full URL, an id with a "&data=" suffix, or an empty string under "_DATA".
		Intent intent = new Intent(context, CommonActivity.class);
		intent.putExtra("_CLASS", WebPowerfulFragment.class);
		intent.putExtra("_DATA", text);
		dispatchIntent(context, intent);
	}

	public static void startWebPageWithTitle(Context context, String text,
			String title) {
		Intent intent = new Intent(context, CommonActivity.class);
		intent.putExtra("_CLASS", WebPowerfulFragment.class);
		intent.putExtra("_DATA", text);
		intent.putExtra("_TITLE", title);
		dispatchIntent(context, intent);
	}

	public static void startWebPageWithAnim(Context context, String text,boolean animation){
		Intent intent = new Intent(context, CommonActivity.class);
		intent.putExtra("_CLASS", WebPowerfulFragment.class);
		intent.putExtra("_DATA", text);
		intent.putExtra("_ANIM", animation);
		dispatchIntent(context, intent);
	}
	
	/**
	 * The title argument goes under "_DATA", not "_TITLE", and the id goes under "_ID";
	 * "_IS_ACTIVITIES" is always true here.
	 */
	public static void startWebPageWithId(Context context, String title,
			long id) {
		Intent intent = new Intent(context, CommonActivity.class);
		intent.putExtra("_CLASS", WebPowerfulFragment.class);
		intent.putExtra("_DATA", title);
		intent.putExtra("_ID", id);
		intent.putExtra("_IS_ACTIVITIES", true);
		dispatchIntent(context, intent);
	}

	public static void startPersonalCoin(Context context) {
		Intent intent = new Intent(context, CommonActivity.class);
		intent.putExtra("_CLASS", PersonalCoinFragment.class);
		dispatchIntent(context, intent);
	}

	/**
	 * Dials the stored service number during service hours and opens feedback otherwise. The
	 * window runs from 09:00 through exactly 21:00: 20:59 and 21:00 dial, while 21:01, 22:30 and
	 * 08:59 fall back to feedback.
	 */
	public static void callService(Context context) {
		PreferenceStore sharedPreferences = PreferenceStore.getInstance();
		Calendar now = Calendar.getInstance();
		int hour = now.get(Calendar.HOUR_OF_DAY);
		int minute = now.get(Calendar.MINUTE);
		// outside service hours, fall back to the feedback page
		if (hour < 9 || hour >= 22 || (hour == 21 && minute > 0)) {
			startFeedback(context);
			return;
		}
		// ACTION_DIAL only fills in the dialer for the user to confirm, so no call permission is
		// needed.
		Intent callIntent = new Intent(Intent.ACTION_DIAL);
		// A stored "phone_number" preference is used first; the literal applies only when none is
		// stored, and the cast assumes a String value.
		String number = (String) sharedPreferences.get(
				"phone_number", "400-000-0000");
		Uri data = Uri.parse("tel:" + number);
		callIntent.setData(data);
		context.startActivity(callIntent);
	}

	/**
	 * The caller's args are copied first, so "_CLASS", "_TITLE" and "LIST_ADAPTER" written
	 * afterwards replace any same-named keys in args. The adapter class must extend BaseAdapter
	 * and implement PullListHost.
	 */
	public static <T extends BaseAdapter & PullListHost> void startStoneList(
			Context context, String title, Class<T> adpterClass, Bundle args) {
		Intent intent = new Intent(context, CommonActivity.class);
		intent.putExtras(args == null ? new Bundle() : args);
		intent.putExtra("_CLASS", StoneListFragment.class);
		intent.putExtra("_TITLE", title);
		intent.putExtra("LIST_ADAPTER", adpterClass);
		dispatchIntent(context, intent);
	}

	public static void startMessages(Context context, String title,
			int personMessageCount, int systemMessageCount) {
		Intent intent = new Intent(context, CommonActivity.class);
		intent.putExtra("_CLASS", MessageFragment.class);
		intent.putExtra("_TITLE", title);
		intent.putExtra("_personMessageCount", personMessageCount);
		intent.putExtra("_systemMessageCount", systemMessageCount);
		dispatchIntent(context, intent);
	}

	public static void startAlbum(Context context, List<String> urls,
			String ownId) {
		Intent intent = new Intent(context, CommonActivity.class);
		intent.putExtra("_CLASS", AlbumShowFragment.class);
		// The cast means urls must be a Serializable list such as ArrayList, or this line throws
		// ClassCastException; ownId travels as "_TITLE".
		intent.putExtra("_DATA", (Serializable) urls);
		intent.putExtra("_TITLE", ownId);
		dispatchIntent(context, intent);
	}

	public static void startStonePager(Context context, StonePagerFragment.PagerTab pagerTab,
			String title, Bundle args, int requestCode) {
		// Same args-then-override order as startStoneList. The tab is cast to Serializable, and
		// the screen opens for result with requestCode.
		Intent intent = new Intent(context, CommonActivity.class);
		intent.putExtras(args == null ? new Bundle() : args);
		intent.putExtra("_CLASS", StonePagerFragment.class);
		intent.putExtra("_DATA", (Serializable) pagerTab);
		intent.putExtra("_TITLE", title);
		dispatchIntentForResult(context, intent, requestCode);
	}

	public static void startCommonFragment(Context context,
			Class<? extends BaseFragment> fromClass, String title, Bundle args) {
		// General form for any BaseFragment subclass; class and title are written after args so
		// they override it.
		Intent intent = new Intent(context, CommonActivity.class);
		intent.putExtras(args == null ? new Bundle() : args);
		intent.putExtra("_CLASS", fromClass);
		intent.putExtra("_TITLE", title);
		dispatchIntent(context, intent);
	}
	
	public static void startCommonFragmentForResult(Context context,
			Class<? extends BaseFragment> fromClass, String title, Bundle args,int code) {
		// Result-returning form of startCommonFragment; requestCode applies unless fromClass is
		// LoginFragment, which uses 32768.
		Intent intent = new Intent(context, CommonActivity.class);
		intent.putExtras(args == null ? new Bundle() : args);
		intent.putExtra("_CLASS", fromClass);
		intent.putExtra("_TITLE", title);
		dispatchIntentForResult(context, intent, code);
	}

	public static void startWebPageIfLoggedIn(Context context, String url) {
		// Does nothing when logged out. A null or empty url becomes "", and any exception thrown
		// while launching shows a retry toast instead of crashing.
		if (UserManager.isLoggedIn()) {
			try {
				boolean isTon = TextUtils.isEmpty(url);
				String indexUrl = isTon ? "" : url;
				startWebPage(context, indexUrl);
			} catch (Exception e) {
				ToastUtils.show("请重试");
			}
		}
	}

	/**
	 * Needs "_CLASS" set by the caller, since it decides the route. From a CommonActivity, the
	 * intent is retargeted to that class and handed to the current fragment: login opens for
	 * result with 32768 unless that fragment is already LoginFragment, and anything else opens
	 * through openActivity. From any other context, login opens for result only when the context
	 * is an Activity; everything else uses startActivity.
	 */
	private static void dispatchIntent(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		@SuppressWarnings("unchecked")
		Class<? extends BaseFragment> target = (Class<? extends BaseFragment>) extras
				.getSerializable("_CLASS");
		if (context instanceof CommonActivity) {
			CommonActivity commonActivity = (CommonActivity) context;
			BaseFragment baseFragment = commonActivity
					.getCurrentFragment();
			intent.setClass(context, target);
			if (target == LoginFragment.class) {
				// Skipping here keeps a second login page from opening over the current one.
				if (baseFragment.getClass() != LoginFragment.class) {
					// 1 << 15 is 32768, the request code a login result comes back with.
					baseFragment.openActivityForResult(intent, 1 << 15);
				}
			} else {
				baseFragment.openActivity(intent);
			}
		} else {
			if (!(context instanceof Activity)) {
				// Starting an activity from a non-Activity context, such as the application
				// context, requires FLAG_ACTIVITY_NEW_TASK.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			if (target == LoginFragment.class && context instanceof Activity) {
				((Activity) context).startActivityForResult(intent, 1 << 15);
			} else {
				context.startActivity(intent);
			}
		}
	}
	
	/**
	 * Same routing as dispatchIntent, but non-login targets use the caller's requestCode. Login
	 * always opens for result with 32768, even over an existing login fragment. From a context
	 * that is not an Activity, nothing is started, because only an Activity can start for result.
	 */
	private static void dispatchIntentForResult(Context context, Intent intent,int requestCode) {
		Bundle extras = intent.getExtras();
		@SuppressWarnings("unchecked")
		Class<? extends BaseFragment> target = (Class<? extends BaseFragment>) extras
				.getSerializable("_CLASS");
		if (context instanceof CommonActivity) {
			CommonActivity commonActivity = (CommonActivity) context;
			BaseFragment baseFragment = commonActivity
					.getCurrentFragment();
			intent.setClass(context, target);
			if (target == LoginFragment.class) {
				baseFragment.openActivityForResult(intent, 1 << 15);
			} else {
				baseFragment.openActivityForResult(intent, requestCode);
			}
		} else {
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			if (target == LoginFragment.class && context instanceof Activity) {
				((Activity) context).startActivityForResult(intent, 1 << 15);
			} else if (context instanceof Activity) {
				((Activity) context).startActivityForResult(intent, requestCode);
			}
		}
	}
	public static void startCommonFragmentSimple(Context context,
			Class<? extends BaseFragment> fromClass) {
		Intent intent = new Intent(context, CommonActivity.class);
		intent.putExtra("_CLASS", fromClass);
		dispatchIntent(context, intent);
	}

	public static void openUrl(Context context, String url) {
		// Leaves the app for whichever handler accepts ACTION_VIEW on the parsed URI, e.g. a
		// browser for an http address.
		Uri web = Uri.parse(url);
		context.startActivity(new Intent(Intent.ACTION_VIEW, web));
	}
	public static void startShare(Context context) {
		Intent intent = new Intent(context, CommonActivity.class);
		intent.putExtra("_CLASS", ShareFragment.class);
		dispatchIntent(context, intent);
	}

	public static void startBankCardList(Context context) {
		// Passes BankListFragment as the adapter class, so it must satisfy startStoneList's
		// BaseAdapter and PullListHost bound; no extra args are sent.
		startStoneList(context, "银行卡列表",
				BankListFragment.class, null);
	}
	
	/**
	 * Builds the same intent as startStoneList, with args copied before class, title and adapter.
	 */
	public static <T extends BaseAdapter & PullListHost> void startBankCardDetail(
			Context context, String title, Class<T> adpterClass, Bundle args) {
		Intent intent = new Intent(context, CommonActivity.class);
		intent.putExtras(args == null ? new Bundle() : args);
		intent.putExtra("_CLASS", StoneListFragment.class);
		intent.putExtra("_TITLE", title);
		intent.putExtra("LIST_ADAPTER", adpterClass);
		dispatchIntent(context, intent);
	}


	public static void startTicketDetail(Context applicationContext,
			int myTickets,TicketDetailBean bean) {
		// TICKETS_SIZE carries the caller's count, and a null bean becomes an empty
		// TicketDetailBean; with an application context, dispatchIntent adds
		// FLAG_ACTIVITY_NEW_TASK.
		Intent intent = new Intent(applicationContext, CommonActivity.class);
		intent.putExtra("_CLASS", TicketDetailFragment.class);
		intent.putExtra("TICKETS_SIZE", myTickets);
        intent.putExtra("_SER_DATA", bean == null ? new TicketDetailBean() : bean);
		dispatchIntent(applicationContext, intent);
	}
	public static void startInvestWithTicket(Context context,TicketDetailBean ticketBean,ProjectBean project){
		 Intent intent = new Intent(context, CommonActivity.class);
		 intent.putExtra("_CLASS", InvestFragment.class);
		 // project must be non-null, since its id is read before anything else. The ticket rides
		 // in its own Bundle under "ticketBean", merged into the extras after the project.
		 intent.putExtra("_ID", project.id);
		 Bundle bundle = new Bundle();
		 bundle.putSerializable("ticketBean", ticketBean);
		 intent.putExtra("_SER_DATA", project);
		 intent.putExtras(bundle);
		dispatchIntent(context, intent);
	}
}
