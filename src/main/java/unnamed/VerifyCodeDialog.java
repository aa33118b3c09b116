/*
 * SMS verification dialog used while paying, reporting everything through a `PayJsonListener`.
 * Confirm accepts a trimmed code of at least 6 characters and reports it. Cancel clears the code,
 * reports state 0, an empty message and success, then dismisses. The retry control requests a
 * validate code only when `action` is 4, and otherwise reports state 0, success and paying. In
 * bank mode, a phone number must be entered until a request succeeds. Result code "0000" locks the
 * phone field and starts a 60-second countdown that disables retry until it finishes. Dismissing
 * cancels any pending request.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.TextView;

import cn.branolix.app.bean.PayValidateInfo;
import cn.branolix.app.view.CountDownView;
import cn.branolix.app.view.XEditText;

import com.sellatia.app.R;
import com.luki.x.XLog;

public class VerifyCodeDialog extends LoadingDialog.BaseDialog {
	private static final String TAG = "MakeSureDialog";
	/**
	 * `TYPE_PLAIN` hides the phone field. `TYPE_BANK` shows it and starts with an enabled "获取"
	 * button.
	 */
	public static final int TYPE_PLAIN = 0;
	public static final int TYPE_BANK = 1;

	private TextView codeView;
	private CountDownView countDownView;
	private final PayJsonListener callback;
	private XEditText phoneEdit;
	private int action;
	private String orderId;
	private Context context;
	private AsyncRequest<PayValidateInfo> validateTask;

	private int mode = TYPE_PLAIN;
	private boolean phoneEditable = true;

	public VerifyCodeDialog(PayJsonListener callback, Context context, int action, String orderId, int mode) {
		super(context, R.style.Dialog);
		this.callback = callback;
		this.context = context;
		this.action = action;
		this.orderId = orderId;
		this.mode = mode;
	}

	/**
	 * Click handlers read `action` and `orderId` when clicked, so changes here apply to later
	 * clicks.
	 */
	public void updateParams(int action, String orderId) {
		this.action = action;
		this.orderId = orderId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		getWindow().setGravity(Gravity.CENTER);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.dialog_make_sure);
		setCancelable(true);
		setCanceledOnTouchOutside(true);

		codeView = (TextView) findViewById(R.id.dialog_content);
		phoneEdit = (XEditText) findViewById(R.id.dialog_eTmobile);
		codeView.setText("");
		((TextView) findViewById(R.id.dialog_ok)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// For example, "12345" is rejected as malformed, while "123456" or anything longer
				// passes.
				String verifyCode = codeView.getText().toString().trim();
				if (TextUtils.isEmpty(verifyCode)) {
					ToastUtils.showMessage("请输入验证码");
				} else if (verifyCode.length() < 6) {
					ToastUtils.showMessage("验证码格式不正确");
				} else {
					// Only action 4 reports its state before the code; the code and then
					// `onPaying` follow in every case.
					if (action == 4) {
						callback.onStateChanged(action);
					}
					callback.onMessage(verifyCode);
					callback.onPaying();
				}
			}
		});
		((TextView) findViewById(R.id.dialog_cancel)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				codeView.setText("");
				callback.onStateChanged(0);
				callback.onMessage("");
				callback.onSuccess("");
				dismiss();
			}
		});

		countDownView = (CountDownView) findViewById(R.id.dialog_retry);
		countDownView.setTextFormatter(new CountDownView.TextFormatter() {
			@Override
			public CharSequence format(long millisRemaining) {
				// Integer division truncates, so 59999 ms shows "59秒".
				return (millisRemaining / 1000) + "秒";
			}
		});
		countDownView.setOnCountDownListener(new CountDownView.OnCountDownListener() {
			@Override
			public void onCountDownFinished(CountDownView timerText) {
				timerText.setText("获取");
				timerText.setEnabled(true);
				timerText.setBackgroundColor(0xFFFF0000);
			}
		});

		countDownView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phone = "";
				if (action == 4) {
					// The phone number is required only in bank mode and only until a request
					// succeeds. The check is length only: exactly 11 characters.
					if (mode == TYPE_BANK && phoneEditable) {
						phone = phoneEdit.getText().toString().trim();
						if (phone.length() != 11) {
							ToastUtils.showMessage("请输入正确的手机号码");
							return;
						}
					}
					requestValidateCode(phone);
				} else {
					callback.onStateChanged(0);
					callback.onSuccess("");
					callback.onPaying();
				}
			}
		});

		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// `validateTask` is created at the end of `onCreate`, so dismissing before then
				// skips the cancel.
				if (validateTask != null) {
					validateTask.cancel();
					if (codeView != null) {
						codeView.setText("");
					}
				}
			}
		});

		if (mode == TYPE_PLAIN) {
			phoneEdit.setVisibility(View.GONE);
			countDownView.setBackgroundColor(0xFFD6D6D6);
		} else if (mode == TYPE_BANK) {
			phoneEdit.setEnabled(true);
			phoneEdit.setFocusable(true);
			phoneEdit.setVisibility(View.VISIBLE);
			countDownView.setText("获取");
			countDownView.setEnabled(true);
			countDownView.setBackgroundColor(0xFFFF0000);
		}
		
		// One task per dialog is shared by every retry and cancelled on dismiss.
		validateTask = new AsyncRequest<PayValidateInfo>(context);
	}

	public void clearInputs() {
		if (codeView != null) {
			codeView.setText("");
		}
		if (phoneEdit != null) {
			phoneEdit.setText("");
		}
	}

	/**
	 * Needs `onCreate` to have run, because `countDownView` is assigned there. Any running
	 * countdown is stopped first, so repeated calls restart from 60 seconds.
	 */
	public void startCountDown() {
		countDownView.stop();
		CountDownView.CountDownTask task = new CountDownView.CountDownTask();
		task.setTimeSource(new CountDownView.TimeSource() {
			// Holds whatever value `CountDownView` stores through `setServerTime`, and returns it
			// from `getServerTime`.
			public long serverTime;

			@Override
			public long getStartTime() {
				return 60000L;
			}

			@Override
			public long getServerTime() {
				return serverTime;
			}

			@Override
			public void setServerTime(long serverTime) {
				this.serverTime = serverTime;
			}
		});
		countDownView.start(task, false);
		countDownView.setBackgroundColor(0xFFD6D6D6);
		countDownView.setEnabled(false);
	}

	@Override
	public void setMessage(CharSequence message) {
		// `message` is read only in plain mode, where it is formatted as a phone number. Bank mode
		// always shows fixed text, so `message` is never used there.
		super.setMessage(mode == TYPE_PLAIN ? ("本次交易需要短信确认，检验码已发送至您手机" + ToastUtils.formatPhone(message.toString())) : "本次交易需要,输入您的银行预留手机号及短信验证码");
	}

	private void requestValidateCode(String phone) {
		ApiRequests.getPayValidateCode(validateTask, 4, orderId, phone, new AsyncRequest.DefaultResultCallback<PayValidateInfo>() {
			@Override
			public void onSuccess(PayValidateInfo result) {
				XLog.d(TAG, "getPayValidateCode success");

				// Only "0000" counts as sent: the phone field is locked and the countdown starts.
				// Any other code shows the server message and keeps the phone field editable.
				if (result.errorCode.equals("0000")) {
					phoneEditable = false;
					phoneEdit.setFocusable(false);
					phoneEdit.setEnabled(false);
					startCountDown();
				} else {
					ToastUtils.showMessage(result.errorMsg);
					phoneEdit.setFocusable(true);
					phoneEdit.setEnabled(true);
				}
			}

			@Override
			public void onError(int code, String msg) {
				XLog.w(TAG, "getPayValidateCode failed");
				// On failure, the phone field is unlocked only in bank mode, so the user can
				// correct the number and retry.
				if (mode == TYPE_BANK) {
				    phoneEdit.setFocusable(true);
				    phoneEdit.setEnabled(true);
				}
				ToastUtils.showMessage(msg);
			}
		});
	}
}
