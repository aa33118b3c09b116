/*
 * Shows the gesture-pattern screen used to set, verify, unlock with or clear the pattern stored
 * under SUDOKO_PWD as an MD5 hash. readMode takes mode from saved state or the intent extra _TYPE,
 * defaulting to 4, and updateUi sets the hint and buttons for it. setupListeners then binds the
 * drawing and button handlers, which branch on the same mode. Mode 1 is first setup; mode 2 checks
 * the old pattern and switches to 1; modes 3 and 4 unlock; mode 5 sets a pattern when none is
 * stored or clears it after a correct drawing.
 */
package cn.branolix.app.ui;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.branolix.app.StoneApp;
import cn.branolix.app.bean.StatisticBean;
import cn.branolix.app.view.SudokuView;
import cn.branolix.app.view.XImageView;

import com.sellatia.app.R;
import com.luki.x.XLog;
import com.umeng.analytics.MobclickAgent;

import unnamed.DeviceUtils;
import unnamed.Md5Util;
import unnamed.Navigator;
import unnamed.PreferenceStore;
import unnamed.SystemBarConfig;
import unnamed.ToastUtils;
import unnamed.UserManager;

public class SudokuUnlockActivity extends ActionBarActivity {

	private static final String TAG = "SetSudokuUnlockActivity";
	private SudokuView sudokuView;
	private PreferenceStore prefs;
	// 用户账号
	private String userAccount;
	/**
	 * MD5 of the first drawing during setup; null means the next drawing is taken as the first
	 * one.
	 */
	private String firstPattern;
	private String confirmPattern;
	/** 是否只支持重置 */
	private boolean isReset;
	private TextView hintView;
	private TextView managerButton;
	private TextView logoutButton;
	/**
	 * Current flow, 1 to 5. It is saved in onSaveInstanceState, so a switch from 2 to 1 survives
	 * recreation.
	 */
	private int mode;
	/**
	 * Stored hash, reread in readMode and onResume; empty when no pattern is set.
	 */
	private String savedPassword = "";
	private int errorCount = 0;
	/**
	 * Time in ms of the previous back press in modes 3 and 4. Starting at 0 makes the first press
	 * always show the toast.
	 */
	private long lastBackPressTime = 0;		// 上次点击返回键的时间

	/**
	 * Set true in onCreate and false in onDestroy. Being static, it reflects whichever instance
	 * changed it last.
	 */
	public static boolean isActive = false;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("_TYPE", mode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registered before the layout is set and unregistered in onDestroy, so login broadcasts
		// reach the activity for its whole life.
		registerLoginReceiver();

		setContentView(R.layout.activity_sudoku_unlock);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}
		SystemBarConfig tintConfig = new SystemBarConfig(this);
		tintConfig.setStatusBarEnabled(true);
		tintConfig.setStatusBarColor(android.R.color.transparent);

		//获取用户账号
		userAccount = UserManager.getPhone();
		prefs = PreferenceStore.getInstance();
		prefs.put("IS_FIRST", false);

		// readMode must run before setupListeners, because updateUi inside it assigns sudokuView,
		// hintView and the buttons the listeners use.
		readMode(getIntent(), savedInstanceState);

		setupListeners();

		isActive = true;
	}


	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			// OR sets the translucent-status bit and AND NOT clears it, leaving the other window
			// flags as they were.
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	private void readMode(Intent newIntent, Bundle savedInstanceState) {
		Bundle bundle = savedInstanceState;
		// Saved state wins over the intent. Without saved state, the intent must carry an extras
		// bundle for getInt to read.
		if (savedInstanceState == null) {
			bundle = newIntent.getExtras();
		}

		mode = bundle.getInt("_TYPE", 4);
		savedPassword = prefs.get("SUDOKO_PWD", "");
		// 只支持重置密码
		if (mode == 2) {
			isReset = true;
		} else if (mode == 5) {
		}
		updateUi();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		readMode(intent, null);
	}

	private void updateUi() {
		// Views are looked up again on each call, because readMode, and so this method, also runs
		// from onNewIntent.
		sudokuView = (SudokuView) findViewById(R.id.sudoku_unlock);

		hintView = (TextView) findViewById(R.id.sudoku_hint);
		logoutButton = (TextView) findViewById(R.id.sudoku_logout);
		managerButton = (TextView) findViewById(R.id.sudoku_manager);
		final XImageView sudoIcon = (XImageView) findViewById(R.id.sudoku_icon);

		// 用户已登录，设置用户头像
		if (UserManager.isLoggedIn()) {
			sudoIcon.loadImageByURL(UserManager.getAvatar());
		}
		switch (mode) {
			/** 第一次启动设置密码 */
			case 1:
				XLog.i(TAG, "第一次启动设置密码");
				hintView.setText(R.string.sudoko_draw_pwd_text1);
				hintView.setVisibility(View.VISIBLE);
				// In mode 1 the logout button acts as skip; its click in setupListeners goes to
				// the main screen.
				logoutButton.setText("跳过");
				logoutButton.setVisibility(View.VISIBLE);
				managerButton.setText("");
				managerButton.setVisibility(View.VISIBLE);
				break;
			/** 只支持重置密码 */
			case 2:
				hintView.setText(R.string.sudoko_draw_pwd_text3);
				hintView.setVisibility(View.VISIBLE);
				logoutButton.setVisibility(View.GONE);
				managerButton.setText("");
				managerButton.setVisibility(View.VISIBLE);
				break;
			/** 手势登录界面 */
			case 3:
				hintView.setText(R.string.sudoko_draw_pwd_text1);
				if (!TextUtils.isEmpty(userAccount)) {
				}
				hintView.setVisibility(View.VISIBLE);
				logoutButton.setVisibility(View.VISIBLE);
				managerButton.setVisibility(View.VISIBLE);
				break;
			case 4:
				hintView.setText(R.string.sudoko_draw_pwd_text1);
				hintView.setVisibility(View.VISIBLE);
				logoutButton.setVisibility(View.VISIBLE);
				managerButton.setVisibility(View.VISIBLE);
				break;

			/** 通过用户主动设置的手势密码 */
			case 5:
				hintView.setText(R.string.sudoko_draw_pwd_text1);
				hintView.setVisibility(View.VISIBLE);
				logoutButton.setVisibility(View.GONE);
				managerButton.setVisibility(View.GONE);
				break;
			default:
		}


	}

	private void setupListeners() {
		sudokuView.setOnLockFinishListener(new SudokuView.OnLockFinishListener() {
			@Override
			public void onLockFinish(StringBuilder lockPattern) {

				final String entered = lockPattern.toString();

				// Drawings of three characters or fewer are rejected and cleared, whatever the
				// mode.
				if (entered.length() <= 3) {

					hintView.setText(R.string.sudoko_draw_pwd_error_less_than_four);
					sudokuView.reset();
					return;
				}

				switch (mode) {
					/**
					 * 新手势密码设置流程 （重新确定 然后完成）
					 */
					case 1:
						// Two-step setup: the first drawing is stored as firstPattern and the view
						// is reset; the second drawing must hash to the same value.
						if (firstPattern == null) {
							hintView.setText(R.string.sudoko_draw_pwd_text2);
							managerButton.setText(R.string.sudoko_set_again);
							firstPattern = Md5Util.md5(entered);
							sudokuView.reset();
							return;
						}

						confirmPattern = Md5Util.md5(entered);
						if (confirmPattern.equals(firstPattern)) {
							hintView.setText(R.string.sudoko_set_pwd_success);
							// The saved value is the hash, not the raw drawing, and StartActivity
							// checks it for emptiness.
							prefs.put("SUDOKO_PWD", firstPattern);
							Navigator.startMain(SudokuUnlockActivity.this);
							finish();
							sudokuView.reset();
						} else {
							// Clearing firstPattern makes the next drawing start setup again from
							// the first step.
							firstPattern = null;
							hintView.setText(R.string.sudoko_draw_pwd_error_entered_pwd_differ);
							sudokuView.showError();
						}
						break;

					case 2:
						// 确认原来的密码是否正确
						if (Md5Util.md5(entered).equals(savedPassword)) {
							hintView.setText(R.string.sudoko_draw_pwd_text1);
							// Switching to mode 1 does not call updateUi, so the buttons keep
							// their mode 2 state. firstPattern is not set in mode 2, so the next
							// drawing starts a new pattern.
							mode = 1;
							sudokuView.reset();
						} else {
							hintView.setText(R.string.sudoko_draw_pwd_text4);
							sudokuView.showError();
						}
						break;
					/**
					 * 手势密码解锁
					 * (1)密码不正确 显示错误提示
					 * (2)密码正确 则进入主界面，或者退出当前窗口
					 */
					case 3:
					case 4:
						// 确认密码是否正确
						if (Md5Util.md5(entered).equals(savedPassword)) {
							// Both modes finish on success; only mode 3 starts the main screen
							// first.
							if (mode == 3) {
								Navigator.startMain(SudokuUnlockActivity.this);
							}
							finish();
							sudokuView.reset();
						} else {
							hintView.setText(R.string.sudoko_login_error_endhint);
							errorCount++;
							sudokuView.showError();
						}
						break;
					/** 用户主动设置：没有旧密码时输入两次一致的密码完成设置，有旧密码时验证正确后清除手势密码 */
					case 5:
						// With no stored pattern, mode 5 repeats the two-step setup of mode 1 but
						// finishes without opening the main screen.
						if (TextUtils.isEmpty(savedPassword)) {
							if (firstPattern == null) {
								hintView.setText(R.string.sudoko_draw_pwd_text2);
								managerButton.setText(R.string.sudoko_set_again);
								firstPattern = Md5Util.md5(entered);
								sudokuView.reset();
								return;
							}

							confirmPattern = Md5Util.md5(entered);
							if (confirmPattern.equals(firstPattern)) {
								hintView.setText(R.string.sudoko_set_pwd_success);
								prefs.put("SUDOKO_PWD", firstPattern);
								StatisticBean.onEvent("48", "7");
								finish();
								sudokuView.reset();
							} else {
								firstPattern = null;
								hintView.setText(R.string.sudoko_draw_pwd_error_entered_pwd_differ);
								sudokuView.showError();
							}
							break;
						}

						// With a stored pattern, a correct drawing clears it and opens the main
						// screen; a wrong one only shows the error.
						if (!Md5Util.md5(entered).equals(savedPassword)) {
							// 密码不一致
							hintView.setText(R.string.sudoko_login_error_endhint);
							sudokuView.showError();
							return;
						}

						// 密码一致，删除已保存的手势密码
						prefs.put("SUDOKO_PWD", "");
						Navigator.startMain(SudokuUnlockActivity.this);
						finish();
						sudokuView.reset();
						StatisticBean.onEvent("48", "8");
						break;
					default:
				}

			}
		});
		logoutButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Mode 1 skips setup to the main screen. Modes 3 and 4 open login with skip type 1
				// and stay open, so a later login broadcast can close them. Other modes ignore the
				// click.
				switch (mode) {
					/**
					 * 首次设置密码跳过
					 */
					case 1:
						Navigator.startMain(SudokuUnlockActivity.this);
						finish();
						break;
					case 4:
					case 3:
						Navigator.startLoginWithSkipType(SudokuUnlockActivity.this, 1);
						break;
				}
			}
		});

		managerButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Modes 1 and 5 restart setup from the first drawing; modes 3 and 4 open the
				// gesture password screen.
				switch (mode) {
					case 1:
						firstPattern = null;
						hintView.setText(R.string.sudoko_draw_pwd_text1);
						managerButton.setText("");
						break;
					case 3:
					case 4:
						Navigator.startGesturePassword(SudokuUnlockActivity.this);
						break;
					case 5:
						firstPattern = null;
						hintView.setText(R.string.sudoko_draw_pwd_text1);
						managerButton.setText("");
						break;
					default:
				}
			}
		});
	}

	@Override
	public void onBackPressed() {
		if (mode == 3 || mode == 4) {
			long currentTime = System.currentTimeMillis();
			// Example: a press at 10000 ms shows the toast, and a second press at 11500 (1500 ms
			// later) exits the app. A press at 12500 would show the toast again.
			if (currentTime - lastBackPressTime >= 2000) {
				ToastUtils.show("再按一次退出应用");
				lastBackPressTime = currentTime;
			} else {
				// 退出应用
				StoneApp.exitApp();
			}
			return;
		}

		XLog.e(TAG, "finish");

		// Leaving first setup with back still goes on to the main screen; other modes just close.
		if (mode == 1) {
			Navigator.startMain(SudokuUnlockActivity.this);
		}
		finish();
	}

	/**
	 * 注册登录(切换账户)广播接收器
	 */
	private void registerLoginReceiver() {
		LocalBroadcastManager.getInstance(this).registerReceiver(loginReceiver, new IntentFilter("cn.branolix.app.login.success"));
	}

	/** 注销账户切换广播接收器 */
	private void unregisterLoginReceiver() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(loginReceiver);
	}

	BroadcastReceiver loginReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null && "cn.branolix.app.login.success".equals(intent.getAction())) {
				// Only in modes 3 and 4 does a successful login clear the stored pattern and
				// replace this screen with the main screen.
				if (mode == 3 || mode == 4) {
					Navigator.startMain(SudokuUnlockActivity.this);
					prefs.put("SUDOKO_PWD", "");
					finish();
				}
			}
		}
	};

	@Override
	protected void onDestroy() {
		// 注销登录广播接收器
		super.onDestroy();
		unregisterLoginReceiver();
		isActive = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Lifecycle callbacks are forwarded by hand on phones only; tablets skip them here and in
		// onPause.
		if (!DeviceUtils.isTablet()) {
			StoneApp.getInstance().getLifecycleCallbacks().onActivityResumed(this);
		}

		// The stored pattern is reread on each resume. If it was cleared elsewhere, modes 3 and 4
		// have nothing to check and go straight to the main screen.
		savedPassword = prefs.get("SUDOKO_PWD", "");
		if ((mode == 3 || mode == 4) && TextUtils.isEmpty(savedPassword)) {
			Navigator.startMain(this);
			finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		if (!DeviceUtils.isTablet()) {
			StoneApp.getInstance().getLifecycleCallbacks().onActivityPaused(this);
		}
	}

	/**
	 * 重置当前页面字体
	 */
	@Override
	public Resources getResources() {
		Resources res = super.getResources();
		Configuration configuration = new Configuration();
		// As in StartActivity, default values replace the configuration on every resource lookup,
		// so the system font scale is not applied.
		configuration.setToDefaults();
		res.updateConfiguration(configuration, res.getDisplayMetrics());

		return res;
	}

}
