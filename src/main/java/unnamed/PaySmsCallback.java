/*
 * Turns the outcome of a card payment request into the next screen for the card-pay owner. Success
 * goes to the session's notifyPayResult, and failure opens the failure page through
 * startActivityProxy. Error 700315 is shown as a card error on the owner, and other codes take the
 * base path. A required SMS starts the countdown and shows a new SMS dialog. A complete-info
 * answer shows a dialog wired to PayCompleteListener, which reads owner, paySession and bankCard
 * from this object.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.activityproxy.CardPayProxy;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.model.PaySession;
import com.zenbevio.secure.task.PayCallbackTask;
import com.zenbevio.secure.widget.SendSmsTimeCount;
import com.zenbevio.secure.widget.dialog.CompletePayInfoDialog;
import com.zenbevio.secure.widget.dialog.PaySmsDialog;

import org.json.JSONObject;

public class PaySmsCallback extends PayCallbackTask {
	final CardPayProxy owner;
	/**
	 * Card given to each dialog this callback opens; kept separate from the payCard passed to the
	 * base task.
	 */
	final BankCard bankCard;

    public PaySmsCallback(CardPayProxy proxy, Context context, PaySession paySession, BankCard payCard, String payParam, BankCard bankCard) {
        super(context, paySession, payCard, payParam);
        owner=proxy;
        this.bankCard = bankCard;
    }

	@Override
	public void onPaySuccess(PayResult payResult) {
		paySession.notifyPayResult(payResult);
	}

	@Override
	public void onPayFailure(PayResult payResult, String errcode, String errmsg) {
		// 跳转到支付失败页面
		Intent intent = new Intent(owner.activity, BaseActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable("PAY_RESULT_FAILURE", payResult);
		intent.putExtra("PAY_RESULT_RETCODE", errcode);
		// The message extra is taken from the result object, not from the errmsg argument.
		intent.putExtra("PAY_RESULT_RETMSG", payResult.getRetMsg());
		intent.putExtra("activity_proxy", "PayFailure");
		intent .putExtras(bundle);
        owner.startActivityProxy(intent);
	}

	@Override
	public void onRetCode(JSONObject jsonRes, String errcode, String errmsg) {

		if ("700315".equals(errcode))
		{
			CardPayProxy.showCardError(owner, errmsg);
		}
		else
		{
			super.onRetCode(jsonRes, errcode, errmsg);
		}

	}

	@Override
	public void onSmsRequired() {
		// 需要发送短信验证码
		SendSmsTimeCount.getTimeCount(3).start();

		CardPayProxy.setPaySmsDialog(owner, new PaySmsDialog(owner.activity, paySession, bankCard, paySession.getTradeInfo().mobile, "", owner.payMode));
		CardPayProxy.getPaySmsDialog(owner).show();
	}

	/**
	 * Builds the dialog from the response's add_pay_para (optString yields "" when it is missing)
	 * and the trade mobile, shows it, then sets exit-SDK and the completion listener.
	 */
	@Override
	public void onCompleteInfo(JSONObject jsonRes) {
		// 补全用户信息
		CardPayProxy.setCompleteInfoDialog(owner, new CompletePayInfoDialog(context, paySession, bankCard, paySession.getTradeInfo().mobile, "", jsonRes.optString("add_pay_para")));
		CardPayProxy.getCompleteInfoDialog(owner).show();
		// 增加补全信息成功监听
		CardPayProxy.getCompleteInfoDialog(owner).setExitSDK(true);
		// The listener is attached after show(), so it is in place only once the dialog is already
		// visible.
		CardPayProxy.getCompleteInfoDialog(owner).setCompleteListner(new PayCompleteListener(this));
	}

	/**
	 * No action is needed when the request starts.
	 */
	@Override
	public void onStart() {
	}

	/**
	 * A plain error message is ignored by this callback.
	 */
	@Override
	public void onError(String errmsg) {

	}
}
