/*
 * Runs the launch screen: it shows a splash image, walks the runtime permission requests, then
 * loads startup data and routes to the next screen. onCreate posts a DelayedStartTask.
 * checkPermissions builds a chain of permission handlers that ends in a CallbackDialog whose
 * callback is this activity, and invoke runs loadStartData. loadStartData starts the version
 * check, the config fetch and an optional user refresh, and fades the splash image. Version
 * results arrive at handleVersionResult, which replays them to versionCallback through a Handler,
 * and versionCallback.onComplete picks the slide, gesture-unlock or main screen. splashDelay sets
 * both the fade length and the result-count threshold in handleVersionResult.
 */
package cn.branolix.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import cn.branolix.app.StoneApp;
import cn.branolix.app.bean.ActivityPopupDetail;
import cn.branolix.app.bean.AppConfigBean;
import cn.branolix.app.bean.StatisticBean;
import cn.branolix.app.bean.UserBean;
import cn.branolix.app.bean.VersionBean;
import cn.branolix.app.net.task.ExecResult;

import com.sellatia.app.R;
import com.luki.x.XLog;
import com.luki.x.task.AsyncResult;
import com.luki.x.util.NetStatusUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Arrays;

import unnamed.AppChannelInfo;
import unnamed.AppConfigManager;
import unnamed.ApiRequests;
import unnamed.AsyncCallback;
import unnamed.AsyncRequest;
import unnamed.CallbackDialog;
import unnamed.ChoiceDialog;
import unnamed.DelayedStartTask;
import unnamed.IntQuartet;
import unnamed.JsonMapParser;
import unnamed.ListDialog;
import unnamed.Navigator;
import unnamed.PermissionHandler;
import unnamed.PhonePermissionHandler;
import unnamed.PreferenceStore;
import unnamed.ServiceManager;
import unnamed.UserManager;

public class StartActivity extends Activity implements CallbackDialog.Callback {

	private static final PreferenceStore prefs = PreferenceStore.getInstance();
	private static final ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Fade duration in milliseconds, also used for the threshold in handleVersionResult. It is
	 * static, so once loadStartData raises it to 3000 for a cached splash image, that value stays
	 * for later instances in the same process.
	 */
	private static int splashDelay = 1000;

	private boolean splashFinished;
	/**
	 * Number of version results seen by handleVersionResult, compared with splashDelay / 500 * 2.
	 */
	private int resultCount;
	/**
	 * Set only on the immediate path in handleVersionResult; once it is true, the delayed threads
	 * stop posting their message.
	 */
	private boolean offline;
	private Handler handler;
	private Context context;

	private AsyncRequest<VersionBean> versionTask;
	private AsyncRequest<AppConfigBean> configTask;
	private AsyncRequest.DefaultResultCallback<VersionBean> versionCallback;
	private ImageView splashImage;

	private File cachedSplashImage;
	private String splashImageKey;

	private long imageStartTime;
	private long imageEndTime;
	private long now;
	private AppConfigBean appConfig = null;

	private void initData() {
		// 初始化，开机就初始化了
		StoneApp.addActivity(this);

		// The stored key is the disk cache key here and the image URI in loadStartData, which
		// checks the returned file for null and existence.
		splashImageKey = prefs.get("StartActivity_Image", "xx");
		cachedSplashImage = imageLoader.getDiskCache().get(splashImageKey);
		// Start and end of the window in which the cached splash image may show, in the same
		// milliseconds as now. An end of 0 (never stored) keeps the image from showing.
		imageStartTime = prefs.get("img_start_time", 0L);
		imageEndTime = prefs.get("img_end_time", 0L);
		now = System.currentTimeMillis();

		versionTask = new AsyncRequest<>(this);
		configTask = new AsyncRequest<>(this);
		// onResult hands each version result to handleVersionResult, which later calls
		// handleResult on this same callback from a Handler.
		versionCallback = new AsyncCallback<VersionBean>(true) {
			@Override
			public void handleResult(AsyncResult<ExecResult<VersionBean>> result) {
				super.handleResult(result);
			}

			@Override
			public void onResult(Object result) {
				// version finished
				handleVersionResult((AsyncResult<ExecResult<VersionBean>>) result);
			}

			@Override
			public void onComplete() {

				// 通过版本号判断是否第一次安装app，现在的逻辑是安装或者更新app后，都会显示新特性
				boolean isFirstStart = prefs.get("SLIDE_VERSION", 0) < AppChannelInfo.getInstance().getVersionCode();

				// 有保存过锁屏密码 那么直接锁定，需要输入密码，否则进入主页
				boolean isEditGestures = !TextUtils.isEmpty(prefs.get("SUDOKO_PWD", ""));
				// Example: stored 5 with version code 6 shows the slides. Stored 6 with a
				// non-empty SUDOKO_PWD opens the unlock screen in mode 3, which starts the main
				// screen after a correct pattern.
				if (isFirstStart) {
					Navigator.startScreenSlide(context);
					finish();
				} else {
					if (isEditGestures) {
						Navigator.startSudokuUnlock(context, 3);
					} else {
						Navigator.startMain(context);
					}
					finish();
				}
			}
		};
	}

	/**
	 * 监听按键对应的方法
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			// Ending the process after finish means back leaves the app instead of returning to an
			// earlier screen.
			System.exit(0);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;

		//手机全屏
		//设置为全屏模式，需要放在setContentView之前
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(com.sellatia.app.R.layout.activity_start);

		splashImage = (ImageView) findViewById(com.sellatia.app.R.id.rl_start);

		initData();

		handler = new Handler();   //创建一个handler
		// Posting defers the task until after onCreate returns, on the main thread's queue.
		handler.post(DelayedStartTask.create(this));

		// Debug mode is on only while SLIDE_VERSION has never been stored and still reads 0.
		ServiceManager.setDebugMode(PreferenceStore.getInstance().get("SLIDE_VERSION", 0) == 0);
	}

	public void startPermissionChain() {
		checkPermissions();
	}


	private void checkPermissions() {

		//需要依次执行的权限请求任务
		final CallbackDialog callbackDialog = new CallbackDialog();
		callbackDialog.setCallback(this);
		// Without runtime permissions the chain is skipped, and callbackDialog, whose callback is
		// this activity, runs directly.
		if (!PermissionHandler.isRuntimePermissionSupported()) {
			callbackDialog.processRequest();
			return;
		}
		// Each handler gets the next one as its last argument. This branch runs location, phone,
		// storage, then callbackDialog; the other branch runs storage, phone, then callbackDialog,
		// with no location step.
		if (!PhonePermissionHandler.notifyParent()) {
			ChoiceDialog storageDialog = new ChoiceDialog(this, 1004, Arrays.asList(PermissionHandler.STORAGE_PERMISSIONS), callbackDialog);
			PhonePermissionHandler phoneDialog = new PhonePermissionHandler(this, 1003, Arrays.asList(PermissionHandler.PHONE_PERMISSIONS),
					storageDialog);
			ListDialog listDialog = new ListDialog(this, 1002, Arrays.asList(PermissionHandler.LOCATION_PERMISSIONS), phoneDialog);
			listDialog.processRequest();
		} else {
			PhonePermissionHandler phoneDialog = new PhonePermissionHandler(this, 1003, Arrays.asList(PermissionHandler.PHONE_PERMISSIONS),
					callbackDialog);
			ChoiceDialog storageDialog = new ChoiceDialog(this, 1004, Arrays.asList(PermissionHandler.STORAGE_PERMISSIONS), phoneDialog);
			storageDialog.processRequest();
		}
	}

	/**
	 * fade-out起始图
	 */
	private void fadeSplash(View view) {
		//alpha动画
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.4f);
		alphaAnimation.setInterpolator(new LinearInterpolator());
		alphaAnimation.setDuration(splashDelay);		//动画持续时间
		// Holds the view at 0.4 alpha after the animation instead of returning it to full opacity.
		alphaAnimation.setFillAfter(true);
		alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {}

			@Override
			public void onAnimationRepeat(Animation animation) {}

			@Override
			public void onAnimationEnd(Animation animation) {
				splashFinished = true;
			}
		});
		view.startAnimation(alphaAnimation);
	}

	@SuppressLint("HandlerLeak")
	private void handleVersionResult(final AsyncResult<ExecResult<VersionBean>> result) {
		// With splashDelay 1000 the threshold is 1000 / 500 * 2 = 4, so results one to four go
		// through the delayed thread and the fifth is delivered at once. With 3000 the threshold
		// is 12.
		resultCount++;
		// Make sure the handleResult method is invoked from the ui thread.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				versionCallback.handleResult(result);
			}
		};

		if (resultCount > splashDelay / 500 * 2) {	// 启动第一页时，延时一定的时间
			splashFinished = true;
			offline = NetStatusUtils.isNetworkConnected() ? false : true;
			handler.sendEmptyMessage(0);
		} else {
			// The thread waits 500 ms before posting. If a later result has set offline meanwhile,
			// it posts nothing.
			new Thread() {
				@Override
				public void run() {
					// Wait for splash finished
					JsonMapParser.sleep(500L);
					// Send message to main thread to call version callback
					if (!offline) {
						handler.sendEmptyMessage(0);
					}
				}
			}.start();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	//开始页面数据加载
	private void loadStartData() {
		StoneApp.getInstance().prepare();
		// onComplete of versionCallback is what leaves this screen.
		ApiRequests.checkVersion(versionTask, versionCallback);

		ServiceManager.getInstance().getUserService().fetchConfig(configTask, new AppConfigManager.ConfigCallback() {
			@Override
			public void onResult(boolean success, AppConfigBean t) {
				// A failed fetch or a null config leaves the stored contact and invest values
				// unchanged.
				if (success && t != null) {
					prefs.put("phone_number", t.platformContactPhone);
					prefs.put("phone_number_image", t.platformContactPhoneImg);
					// 投资首页生产环境地址
					prefs.put("invest_Url", t.investUrl);
					appConfig = t;
					// POP广告相关操作
					if (t.hasActivityPopup()) {
						StoneApp app = StoneApp.getInstance();
						// The quartet is published on the app before the detail request returns.
						// Second, third and fourth are set now; first is set only when the popup
						// detail succeeds.
						final IntQuartet quartet = new IntQuartet();
						app.activityPopupInfo = quartet;
						quartet.setSecond(t.activityPopup.layoutPosition); // layoutPosition
						quartet.setThird(t.activityPopup.id); // ID
						quartet.setFourth(t.activityPopup.maxTimes); // max_times

						AsyncRequest<ActivityPopupDetail> task2 = new AsyncRequest<ActivityPopupDetail>(StartActivity.this);
						AsyncRequest.DefaultResultCallback<ActivityPopupDetail> callback2 = new AsyncRequest.DefaultResultCallback<ActivityPopupDetail>() {
							@Override
							protected void logError(String s) {
							}

							@Override
							public void onSuccess(ActivityPopupDetail detail) {
								// 图片类型的弹窗预先加载图片
								if (detail.type == ActivityPopupDetail.ActivityPopupSignIn) {
									ImageLoader.getInstance().loadImage(detail.image, null);
								}
								quartet.setFirst(detail.type);
							}
						};

						ApiRequests.queryActivityPopup(task2, t.activityPopup.id, callback2);
					}
				}
			}
		});
		// The cached image shows only when its file exists and now lies strictly inside the
		// window. For example, with start 100 and end 200 it shows at 150 but not at 100 or 200.
		if (cachedSplashImage != null && cachedSplashImage.exists() && now < imageEndTime && now > imageStartTime) {
			XLog.i("获取开机图片", "文件存在");
			splashImage.setImageResource(R.drawable.loading);
			// Set before fadeSplash, which reads it, so the fade runs for 3000 ms.
			splashDelay = 3000;
			splashImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageLoader.displayImage(splashImageKey, splashImage);
			fadeSplash(splashImage);
			splashImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The click only records an analytics event; no screen is opened.
					StatisticBean.onEvent("2", "1", prefs.get("StartActivity_Image_ID", ""));
				}
			});

		} else {
			splashImage.setImageResource(R.drawable.loading);		//开机默认图
			fadeSplash(splashImage);
		}

		// 已登录 && 有可用网络连接 ==> 更新用户信息
		if (UserManager.isLoggedIn() && NetStatusUtils.isNetworkConnected()) {
			AsyncRequest<UserBean> request = new AsyncRequest<UserBean>(context);
			AsyncRequest.DefaultResultCallback<UserBean> callback = new AsyncRequest.DefaultResultCallback<UserBean>() {
				@Override
				public void onSuccess(UserBean t) {
					// The fetched user is saved with the currently stored token, so the token
					// survives the refresh.
					t.token = UserManager.getToken();
					UserManager.saveUser(t);
				}
			};
			ApiRequests.queryUserInfo(request, callback);
		}

	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the two requests held in fields. The popup and user requests started in
		// loadStartData are not kept.
		versionTask.cancel();
		configTask.cancel();
		StoneApp.removeActivity(this);
	}

	/**
	 * 重置当前页面字体
	 */
	@Override
	public Resources getResources() {
		Resources res = super.getResources();
		Configuration configuration = new Configuration();
		// Default values replace the configuration on every resource lookup, so system settings
		// such as font scale are not applied to this screen.
		configuration.setToDefaults();
		res.updateConfiguration(configuration, res.getDisplayMetrics());

		return res;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Handlers are looked up by request code, 1002 to 1004 from checkPermissions. An unknown
		// code goes straight to invoke and loadStartData.
		PermissionHandler permissionHandler = PermissionHandler.getHandler(requestCode);
		if (permissionHandler != null) {
			permissionHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
		} else {
			invoke();
		}
	}

	@Override
	public void invoke() {
		// Reached as the CallbackDialog callback at the end of the permission chain, or directly
		// from onRequestPermissionsResult.
		loadStartData();
	}
}
