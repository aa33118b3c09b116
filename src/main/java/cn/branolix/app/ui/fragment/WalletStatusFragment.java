/*
 * Shows the outcome of a wallet recharge or withdrawal opened by WalletInOutFragment, reading the
 * type, amount, success flag and recharge number from its arguments. The back arrow is hidden, and
 * the finish button closes the screen. After a successful recharge it loads recharge details with
 * WalletInSucTask, using the value stored through UserManager.setExpireTime and the recharge
 * number. When "IS_OBTAINED" was passed, it then calls ObtainLotteryOperate.
 */
package cn.branolix.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.branolix.app.BaseActionbarFragment;
import cn.branolix.app.StoneApp;
import cn.branolix.app.bean.WalletInSucInfoBean;
import cn.branolix.app.ui.MainActivity;

import com.sellatia.app.R;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.UserManager;
import unnamed.AbstractDataLoader;
import unnamed.ObtainLotteryOperate;
import unnamed.WalletInSucTask;
import unnamed.ChooseBankDialog;

public class WalletStatusFragment extends BaseActionbarFragment {
	private int payType;
	private String money;
	private boolean success;
	private boolean dataFlag;
	private String rechargeNo;
	private TextView finishButton;
	/**
	 * -1 means "IS_OBTAINED" was not passed. It is read from the arguments only in pay mode.
	 */
	private int obtainedStatus = -1;

	@Override
	protected void initArguments(Bundle args) {
		super.initArguments(args);
		payType = args.getInt("_TYPE");
		money = args.getString("_MONEY");
		success = args.getBoolean("_SUCCESS");
		dataFlag = args.getBoolean("_DATA", false);
		rechargeNo = args.getString("_DATA1");
		if (payType == ChooseBankDialog.MODE_PAY) {
			obtainedStatus = args.getInt("IS_OBTAINED", -1);
		}
	}

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_wallet_status, container, false);
	}

	@Override
	protected void initActionbar() {
		super.initActionbar();
		setBackVisible(false);
	}

	@Override
	protected void initViews(View view) {
		// A null result is set as soon as the views are built.
		setResult(REQUEST_CODE, null);
		TextView title = (TextView) findView(R.id.text1);
		TextView hint = (TextView) findView(R.id.text2);
		// Type 1 shows a success or failure title. Any other type shows the submitted-and-pending
		// title. The hint stays hidden in both cases.
		if (payType == 1) {
			title.setText(success ? "充值成功" : "充值失败");
			hint.setVisibility(View.GONE);
		} else {
			title.setText("您的申请已提交\n等待处理");
			hint.setVisibility(View.GONE);
		}
		finishButton = (TextView) findView(R.id.wallet_pay_finsh);
		finishButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//充值相关
		if (payType == ChooseBankDialog.MODE_PAY && success) {
			// Runs only for a successful recharge. The lookup uses the stored value and the
			// recharge number from "_DATA1".
			new WalletInSucTask(context).start(UserManager.getExpireTime(),
					rechargeNo, null, new AbstractDataLoader.LoadCallback<WalletInSucInfoBean>() {

						@Override
						public void onStart() {

						}

						@Override
						public void onSuccess(WalletInSucInfoBean result) {
							BigDecimal realMoney = new BigDecimal(result.investAmount);
							// The lottery call happens only when the pay screen passed
							// "IS_OBTAINED", that is, for a recharge started while logged out.
							if (obtainedStatus != -1) {
								ObtainLotteryOperate obs = new ObtainLotteryOperate();
								obs.obtainLottery(context, 1);
							}
						}
					});

		}
	}

	@Override
	protected void onFragmentResult(int requestCode, int resultCode, Bundle data) {
		super.onFragmentResult(requestCode, resultCode, data);
	}

	public String formatDate(long date) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
		return df.format(new Date(date));
	}

	@Override
	protected boolean onBackPressed() {
		// With "_DATA" set, back switches MainActivity to the Mine tab if it is found and closes this
		// whole activity instead of popping.
		if (!dataFlag) {
			return super.onBackPressed();
		} else {
			// Looks up the main activity by its simple class name.
			MainActivity main = (MainActivity) StoneApp.findActivity(MainActivity.class
					.getSimpleName());
			if (main != null) {
				main.switchTab(MainActivity.TAB_MINE);
			}
			activity.finish();
			return true;
		}
	}

}
