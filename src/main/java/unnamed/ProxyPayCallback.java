/*
 * Handles payment responses for the card-pay owner when the request is built from a request type
 * and JSON params. Failure opens the failure page via startActivityProxy. Error 700315 finishes
 * the current page if needed and shows a card error; other codes go to the base class. A
 * complete-info answer caches add_pay_para per card and phone, shows the add-pay info and the
 * ret_msg tip, then finishes the page. Binary help is stored on the owner, and the remaining
 * callbacks do nothing.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.activityproxy.CardPayProxy;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.model.PaySession;
import com.zenbevio.secure.task.PayCallbackTask;

import java.util.HashMap;

import org.json.JSONObject;

public class ProxyPayCallback extends PayCallbackTask
{
	final CardPayProxy owner;

	public ProxyPayCallback(CardPayProxy proxy, Context context, PaySession paySession, BankCard bankCard, int requestType, JSONObject params) {
		super(context, paySession, bankCard, requestType, params);
		owner=proxy;
	}

	@Override
	public void onStart()
	{
	}

	@Override
	public void onPayFailure(PayResult payResult, String errcode, String errmsg)
	{
		// 跳转到支付失败页面
		Intent intent = new Intent(owner.activity, BaseActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable("PAY_RESULT_FAILURE", payResult);
		intent.putExtra("PAY_RESULT_RETCODE", errcode);
		intent.putExtra("PAY_RESULT_RETMSG", payResult.getRetMsg());
		intent.putExtra("activity_proxy", "PayFailure");
		intent.putExtras(bundle);
        owner.startActivityProxy(intent);
	}

	@Override
	public void onRetCode(JSONObject jsonRes, String errcode, String errmsg)
	{
		if ("700315".equals(errcode))
		{
			// isFinish is checked first so finish is called only on a page not yet finished.
			if (!CardPayProxy.getCurrentPage(owner).isFinish()) {
				CardPayProxy.getCurrentPage(owner).finish();
			}
			CardPayProxy.showCardError(owner, errmsg);
		}
		else
		{
			super.onRetCode(jsonRes, errcode, errmsg);
		}
	}

	@Override
	public void onSmsRequired()
	{
	}

	@Override
	public void onCompleteInfo(JSONObject jsonRes)
	{
		CardPayProxy.setActivateStatus(owner, "1");
	    // The map is created on first use; its key is card number followed by phone number, so one
	    // card with two phones gets two entries.
	    if (CardPayProxy.getPayState(owner).addPayParams == null) {
	    	// 如果新卡开通map为空，自己去初始化
	    	CardPayProxy.getPayState(owner).addPayParams = new HashMap<>();
	    }
	    // 缓存本次新卡开通的信息
	    CardPayProxy.getPayState(owner).addPayParams.put(CardPayProxy.getCardEntry(owner).cardNo + CardPayProxy.getCardEntry(owner).phoneNo, jsonRes.optString("add_pay_para", ""));

	    // 通知前台需要新卡开通
	    CardPayProxy.showAddPayInfo(owner, true, jsonRes.optString("add_pay_para", ""));

	    // ret_msg falls back to "", so the tip row is shown even when the response carries no
	    // message.
	    CardPayProxy.getTipView(owner).setText(jsonRes.optString("ret_msg", ""));
	    CardPayProxy.getTipView(owner).setVisibility(View.VISIBLE);
	    // 如果不是完成态，finish自己
	    if (!CardPayProxy.getCurrentPage(owner).isFinish()) {
	    	CardPayProxy.getCurrentPage(owner).finish();
	    }
	}

	@Override
	public void onPaySuccess(PayResult payResult)
	{
	}

	@Override
	public void onBinaryHelp(JSONObject jsonRes)
	{
		// Missing binary_help is stored as an empty string.
		CardPayProxy.setBinaryHelp(owner, jsonRes.optString("binary_help", ""));
	}

	@Override
	public void onError(String errmsg)
	{
	}
}
