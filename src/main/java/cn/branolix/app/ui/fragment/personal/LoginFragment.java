/*
 * Runs a sign-in screen that uses a phone number and an SMS code. Tapping the code button checks
 * that the number is 11 characters and requests a code through ApiRequests. On success it stores
 * the send time under "REG_TIME" and the number under "REG_ACCOUNT", then starts a 60-second
 * countdown that keeps the button disabled. Because the send time is kept in preferences,
 * initViews and onResume pick the countdown up again after the view is recreated, and
 * onDestroyView drops it. Tapping login checks for a 6-character code, saves and announces the
 * user, and then reaches onLoginSuccess, either at once or after a lottery step, which sets a
 * result and navigates by skip type.
 */
package cn.branolix.app.ui.fragment.personal;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.branolix.app.BaseActionbarFragment;
import cn.branolix.app.BaseActivity;
import cn.branolix.app.StoneApp;
import cn.branolix.app.bean.Lotter;
import cn.branolix.app.bean.StatisticBean;
import cn.branolix.app.bean.UserBean;
import cn.branolix.app.ui.MainActivity;
import cn.branolix.app.ui.SudokuUnlockActivity;
import cn.branolix.app.ui.fragment.ManagerGesturePassword;

import com.sellatia.app.R;
import com.luki.x.task.AsyncResult;
import com.bumptech.glide.Glide;

import java.util.Locale;

import unnamed.ApiRequests;
import unnamed.AsyncRequest;
import unnamed.CountdownTimer;
import unnamed.LoginHelper;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import unnamed.Navigator;
import unnamed.ObtainLotteryOperate;
import unnamed.PreferenceStore;
import unnamed.ToastUtils;
import unnamed.CallServiceDialog;
import unnamed.UserManager;

/**
 * 登录注册页面
 */
public class LoginFragment extends BaseActionbarFragment implements View.OnClickListener {
	/**
	 * Values for the "_SKIP_TYPE" argument; SKIP_NONE is the default, under which onLoginSuccess
	 * only finishes the page.
	 */
	public static final int SKIP_NONE = -1;
	public static final int SKIP_TO_MAIN = 0;
	public static final int SKIP_TO_ACCOUNT = 1;

	//倒计时时间
	private static final int COUNTDOWN_SECONDS = 60;
	//倒计时格式
	private static final String COUNTDOWN_FORMAT = "<FONT COLOR='#FFFFFF'>%s</FONT>s后重新获取";
	//手机号输入框
	private EditText phoneInput;
	//验证码输入框
	private EditText codeInput;
	//获取验证码按钮
	private TextView codeButton;
	//提示
	private TextView bottomText;
	//手机号
	private String phone;
	//异步请求，发送验证码
	private AsyncRequest<String> sendCodeTask;
	//异步请求，用户登录
	private AsyncRequest<UserBean> loginTask;
	//异步请求，抽奖
	private AsyncRequest<Lotter> lotteryTask;
	/**
	 * Default preference store holding "REG_TIME", "REG_ACCOUNT" and "SUDOKO_PWD";
	 * getRemainingSeconds reads the same store through PreferenceStore.getDefault().
	 */
	private PreferenceStore prefs;
	/**
	 * Taken from the "_DATA" argument; when true, onLoginSuccess calls setResult with an empty
	 * Bundle before finishing.
	 */
	private boolean returnResult;

	/**
	 * Made visible only while a code request is in flight.
	 */
	private FrameLayout progressLayout;
	private String serviceImageUrl;
	private ImageView serviceImage;
	private int skipType;

	//配置信息
	private PreferenceStore settings = PreferenceStore.getDefault();
	/**
	 * Kept so that startCountdown and onDestroyView can unsubscribe the previous countdown;
	 * otherwise two timers could write the button text at once.
	 */
	private Subscription countdownSubscription;
	/**
	 * Built with the same "REG_TIME" key that sendCode writes, so its emissions continue from the
	 * stored send time.
	 */
	private CountdownTimer countdown;

	@Override
	protected String getTitle() {
		return "登录/注册";
	}

	@Override
	public void onResume() {
		super.onResume();

		// Resumes ticking if fewer than 60 seconds have passed since the last send; startCountdown
		// unsubscribes any running countdown first, so the one started in initViews is not
		// doubled.
		if (getRemainingSeconds() > 0) {
			startCountdown();
		}
	}

	@Override
	public void onDestroyView() {
		// Stops the ticks before the views go away, so no later emission touches a detached
		// codeButton.
		if (countdownSubscription != null && !countdownSubscription.isUnsubscribed()) {
			countdownSubscription.unsubscribe();
		}
		super.onDestroyView();
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_login, container, false);
	}

	@Override
	protected void initData(Bundle args) {
		super.initData(args);

		sendCodeTask = new AsyncRequest<>(context);
		loginTask = new AsyncRequest<>(context, true, false);
		lotteryTask = new AsyncRequest<>(context);
		// args is dereferenced directly, so this fragment needs an arguments Bundle.
		returnResult = args.getBoolean("_DATA", false);
		skipType = args.getInt("_SKIP_TYPE", SKIP_NONE);
		prefs = PreferenceStore.getDefault();
		countdown = new CountdownTimer(COUNTDOWN_SECONDS, "REG_TIME");
	}

	@Override
	protected void initViews(View view) {
		progressLayout = (FrameLayout) view.findViewById(R.id.project_detail_chart_progress_layout);
		phoneInput = (EditText) view.findViewById(R.id.login_account);
		codeInput = (EditText) view.findViewById(R.id.login_code);
		codeButton = (TextView) view.findViewById(R.id.login_get_code);
		bottomText = (TextView) findView(R.id.tv_bottom);
		TextView loginButton = (TextView) view.findViewById(R.id.login_login);
		serviceImage = (ImageView) view.findViewById(R.id.login_service);

		// Customer-service image URL from configuration; when it is empty, the layout's own image
		// is left as it is.
		serviceImageUrl = settings.getString("phone_number_image", "");
		if (!TextUtils.isEmpty(serviceImageUrl)) {
			Glide.with(context)
					.load(serviceImageUrl)
					.placeholder(R.drawable.mine_service_phone)
					.into(serviceImage);
		}

		codeButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		//显示上次输入的手机号
		phoneInput.setText(prefs.getString("REG_ACCOUNT", ""));
		phoneInput.setSelection(phoneInput.getText().length());


		serviceImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CallServiceDialog dialog = new CallServiceDialog(context);
				dialog.show();
			}
		});

		// Example: if the code was sent 20,000 ms ago, remaining is 60 - 20 = 40, so the button
		// shows the 40-second label at once and keeps counting. With "REG_TIME" at 0, remaining is
		// far below zero and the default label is shown.
		long remaining = getRemainingSeconds();
		if (remaining > 0) {
			showCountdown(remaining);
			startCountdown();
		} else {
			codeButton.setText("获取验证码");
		}
		final TextView textView = (TextView) findView(R.id.tv_login_notice);
		// A transparent highlight stops a tapped link from flashing a background.
		textView.setHighlightColor(getResources().getColor(android.R.color.transparent));
		CharSequence text = getResources().getString(R.string.login_notice);
		int textLength = text.length();
		SpannableString spannableString = new SpannableString(text);
		ClickableSpan link1 = new ClickableSpan() {
			@Override
			public void onClick(View widget) {

				Navigator.startWebPage(getContext(), "http://mobile-app.example/Public/static_common/app_web/base/login/risk_warning.html");
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				ds.setColor(Color.rgb(0xff, 0x6f, 0x5d));
			}
		};

		ClickableSpan link2 = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				Navigator.startWebPage(getContext(), "http://mobile-app.example/Public/static_common/app_web/base/login/register_agreement.html");
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				ds.setColor(Color.rgb(0xff, 0x6f, 0x5d));
			}
		};
		// Offsets assume that the last 7 characters of login_notice are the first link and that
		// the 11 characters ending one character before them are the second. For a 40-character
		// notice, link1 spans 33–40 and link2 spans 21–32. Editing the string means adjusting
		// these numbers, and a text shorter than 19 characters makes setSpan throw.
		spannableString.setSpan(link1, (textLength - 7), textLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(link2, (textLength - 7 - 11 - 1), (textLength - 7 - 1), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(spannableString);
		// Without LinkMovementMethod the ClickableSpans would not receive taps.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.login_get_code:
				sendCode();
				StatisticBean.onEvent("60","1");
				break;
			case R.id.login_login:
				login();
				StatisticBean.onEvent("62", "1");
				break;
		}
	}

	/**
	 * 获取验证码
	 */
	private void sendCode() {

		// Hidden first so that a rejected number leaves no visible progress layout.
		progressLayout.setVisibility(View.INVISIBLE);
		phone = phoneInput.getText().toString().trim();
		// Only the length is checked after trimming, so any 11 characters pass.
		if (phone.length() != 11) {
			ToastUtils.show("请输入正确的手机号码");
		} else {
			progressLayout.setVisibility(View.VISIBLE);
			// Disabled while the request runs so repeated taps do not send more codes; it is
			// re-enabled in logError, or by the countdown's completion after a success.
			codeButton.setEnabled(false);

			ApiRequests.requestSmsCode(sendCodeTask, phone, new AsyncRequest.DefaultResultCallback<String>() {
				@Override
				public void onSuccess(String result) {
					Log.d("result", result);
					ToastUtils.show("验证码已发送，请注意查收");
					// The stored send time is what getRemainingSeconds and the countdown read,
					// which lets the wait survive leaving the screen.
					prefs.put("REG_TIME", System.currentTimeMillis());
					prefs.put("REG_ACCOUNT", phone);
					showCountdown(COUNTDOWN_SECONDS);
					startCountdown();
					codeInput.requestFocus();
					StatisticBean.onEvent("61","9");

				}

				/**
				 * 是否需要重写这个方法，主要根据需求而定
				 */
				@Override
				public void onResult(Object result) {

					// Sends every result through handleResult, which after the base handling hides
					// the progress layout.
					handleResult((AsyncResult) result);
				}

				@Override
				public void handleResult(AsyncResult result) {
					super.handleResult(result);

					progressLayout.setVisibility(View.INVISIBLE);
				}

				@Override
				public void logError(String msg) {
					progressLayout.setVisibility(View.INVISIBLE);
					// No countdown was started on failure, so the button must be re-enabled here.
					codeButton.setEnabled(true);
					ToastUtils.showError(msg);
					StatisticBean.onEvent("61", "10", "msg", msg);
				}
			});
		}


	}

	/**
	 * 登录
	 */
	private void login() {
		phone = phoneInput.getText().toString().trim();
		if (phone.length() != 11) {
			ToastUtils.show("请输入正确的手机号码");
		} else {
			String code = codeInput.getText().toString().trim();
			// The code must be exactly 6 characters after trimming.
			if (code.length() != 6) {
				ToastUtils.show("请输入正确的验证码");
			} else {
				final String pushId = "";
				ApiRequests.login(loginTask, phone, code, pushId, new AsyncRequest.DefaultResultCallback<UserBean>() {
					@Override
					public void onSuccess(UserBean result) {
						// The user is saved and the login announced before any navigation, so
						// listeners learn of it even when the lottery step delays onLoginSuccess.
						UserManager.saveUser(result);
						LoginHelper.isLoggingIn = false;
						LoginHelper.notifyLoginChanged(StoneApp.getInstance(), null);
						LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("cn.branolix.app.login.success"));
						StatisticBean.onEvent("63","9");

						showTip(result.loginTypeTip);
						// A loginType of 1 finishes at once; any other value runs the lottery
						// operation, and the page finishes only when its onLotteryDone callback
						// fires.
						if (1 == result.loginType) {
							onLoginSuccess();
						} else {
							ObtainLotteryOperate mObtainLotteryOperate = new ObtainLotteryOperate();
							mObtainLotteryOperate.setListener(new ObtainLotteryOperate.LotteryListener() {
								@Override
								public void onLotteryDone() {
									onLoginSuccess();
								}
							});
							mObtainLotteryOperate.obtainLottery(context,1);
						}
					}

					@Override
					public void onError(int code, String msg) {
						ToastUtils.showError(msg);
						StatisticBean.onEvent("63", "10", "msg", msg);
					}

					@Override
					protected void logError(String msg) {
					}


				});
			}
		}
	}

	@Override
	protected boolean onBackPressed() {
		// When the host activity is top-level, nothing runs and true is returned. Otherwise the
		// gesture unlock page may be started before the base back handling.
		if (((BaseActivity)getActivity()).isTopLevel){

		}else {
			StatisticBean.onEvent("64","1");
			if (SudokuUnlockActivity.isActive && !TextUtils.isEmpty(prefs.getString("SUDOKO_PWD", ""))) {
				// The unlock page is started only when the gesture-password management fragment is
				// not already present.
				if (getFragmentManager().findFragmentByTag(ManagerGesturePassword.class.getSimpleName()) == null) {
					Navigator.startSudokuUnlock(context, 3);
				}
			}
			return super.onBackPressed();
		}
		return true;
	}

	private void onLoginSuccess() {
		if (returnResult) {
			Bundle result = new Bundle();
			setResult(resultCode, result);
		}
		// Chooses the follow-up navigation after the optional result; finishPage runs in every
		// case.
		if (skipType == SKIP_TO_MAIN) {
			((MainActivity)StoneApp.findActivity(MainActivity.class.getSimpleName())).switchTab(MainActivity.TAB_MINE);
		} else if (skipType == SKIP_TO_ACCOUNT) {
			Navigator.startMain(context);
		}
		finishPage();
	}

	/**
	 * 开始倒计时
	 */
	private void startCountdown() {
		if (countdownSubscription != null && !countdownSubscription.isUnsubscribed()) {
			countdownSubscription.unsubscribe();
		}

		if (countdown != null) {

			// Disabled at once rather than on the first tick, so there is no moment in which a new
			// code can be requested.
			codeButton.setEnabled(false);
			countdownSubscription = this.countdown
					.createCountdown()
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Action1<Long>() {
						@Override
						public void call(Long message) {
							// Disabled again on every tick so the button stays disabled for the
							// whole countdown.
							codeButton.setEnabled(false);
							showCountdown(message);
						}
					}, new Action1<Throwable>() {
						@Override
						public void call(Throwable e) {
						}
					}, new Action0() {
						@Override
						public void call() {
							// On completion the label is restored and "REG_TIME" is reset to 0, so
							// getRemainingSeconds turns negative and neither initViews nor
							// onResume restarts the countdown.
							codeButton.setText("获取验证码");
							prefs.put("REG_TIME", 0L);
							codeButton.setEnabled(true);
						}
					});
		}
	}

	/**
	 * 获取倒计时
	 */
	private long getRemainingSeconds() {
		long prev = PreferenceStore.getDefault().getLong("REG_TIME", 0L);
		// Integer division drops partial seconds. Example: a send 15,500 ms ago gives 60 - 15 =
		// 45.
		return COUNTDOWN_SECONDS - (System.currentTimeMillis() - prev) / 1000;
	}

	/**
	 * 显示获取验证码按钮倒计时
	 */
	private void showCountdown(long remaining) {
		// Values of zero or below leave the text unchanged; the number is shown in white through
		// the HTML font tag.
		if (remaining > 0) {
			String countdown = String.format(Locale.getDefault(), COUNTDOWN_FORMAT, String.valueOf(remaining));
			codeButton.setText(Html.fromHtml(countdown));
		}
	}
}
