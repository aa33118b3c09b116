package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import cn.branolix.app.bean.InvestResultBean;
import cn.branolix.app.utils.StonePayUtils;

import com.zenbevio.pay.utils.PayUtils;

import org.json.JSONObject;

/**
 * Takes the reply of an invest or recharge request and carries the payment on: a paid order ends
 * the flow, an order waiting for an SMS code opens VerifyCodeDialog, any other order is handed to
 * the payment SDK through PayUtils. The SDK's answer reaches the listener's onJsonSuccess only for
 * ret_code 0000; every other code ends on onJsonFailure.
 */
public class PayResultHandler {
    /** The order is paid (wallet balance, or after the SMS step). */
    public static final int ACTION_PAID = 3;
    /** The order waits for the SMS validate code. */
    public static final int ACTION_SMS = 4;

    public interface CompleteCallback {
        void onFinished();
    }

    public interface DialogListener {
        void onDialogCreated(VerifyCodeDialog dialog);
    }

    private final PayJsonListener listener;
    private final View rootView;
    private final Activity activity;
    private final CompleteCallback completeCallback;
    private DialogListener dialogListener;
    private VerifyCodeDialog verifyDialog;

    public PayResultHandler(PayJsonListener listener, View rootView, CompleteCallback completeCallback) {
        this.listener = listener;
        this.rootView = rootView;
        this.activity = null;
        this.completeCallback = completeCallback;
    }

    public PayResultHandler(PayJsonListener listener, Activity activity, CompleteCallback completeCallback) {
        this.listener = listener;
        this.rootView = null;
        this.activity = activity;
        this.completeCallback = completeCallback;
    }

    public void setDialogListener(DialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    /**
     * The reply of investProject / walletRecharge. Its recharge number goes with the next request.
     */
    public void handleResult(InvestResultBean result, InvestRequest request, boolean shown) {
        if (result == null) {
            finished();
            return;
        }
        listener.onFailure(result.rechargeNo);
        switch (result.action) {
            case ACTION_PAID:
                dismissVerifyDialog();
                finished();
                listener.onJsonSuccess(buildResult("0000", result.rechargeNo));
                break;
            case ACTION_SMS:
                showVerifyDialog(result, request);
                break;
            default:
                dismissVerifyDialog();
                listener.onClosed();
                break;
        }
    }

    /**
     * Hands the order to the payment SDK. Nothing is started when the result was already shown.
     */
    public void startPay(boolean shown, int what, InvestRequest request, InvestResultBean result) {
        Activity host = getActivity();
        if (shown || request == null || result == null || host == null) {
            finished();
            return;
        }
        PayUtils.pay(host, request.title, result.rechargeNo, result.validOrder, String.valueOf(result.id),
                request.idNo, request.name, request.money, request.cardNo, result.noAgree, request.mobile,
                result.tradeTime > 0 ? result.tradeTime : System.currentTimeMillis(), new SdkCallBack());
    }

    private void showVerifyDialog(InvestResultBean result, InvestRequest request) {
        Activity host = getActivity();
        if (host == null) {
            finished();
            return;
        }
        String mobile = request == null ? null : request.mobile;
        int mode = TextUtils.isEmpty(mobile) ? VerifyCodeDialog.TYPE_BANK : VerifyCodeDialog.TYPE_PLAIN;
        if (verifyDialog == null) {
            verifyDialog = new VerifyCodeDialog(listener, host, ACTION_SMS, result.rechargeNo, mode);
            if (dialogListener != null) {
                dialogListener.onDialogCreated(verifyDialog);
            }
        } else {
            verifyDialog.updateParams(ACTION_SMS, result.rechargeNo);
            verifyDialog.clearInputs();
        }
        verifyDialog.show();
        verifyDialog.setMessage(mobile == null ? "" : mobile);
    }

    private void dismissVerifyDialog() {
        if (verifyDialog != null && verifyDialog.isShowing()) {
            verifyDialog.dismiss();
        }
    }

    private void finished() {
        if (completeCallback != null) {
            completeCallback.onFinished();
        }
    }

    private Activity getActivity() {
        if (activity != null) {
            return activity;
        }
        if (rootView != null) {
            Context context = rootView.getContext();
            if (context instanceof Activity) {
                return (Activity) context;
            }
        }
        if (listener instanceof Fragment) {
            return ((Fragment) listener).getActivity();
        }
        return null;
    }

    private static JSONObject buildResult(String retCode, String payBill) {
        JSONObject json = new JSONObject();
        try {
            json.put("ret_code", retCode);
            json.put("oid_paybill", payBill == null ? "" : payBill);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * The SDK's answer. 0000 is left to PayUtils, which calls onPaySuccess; every other code ends
     * the flow on the listener's failure.
     */
    private class SdkCallBack implements StonePayUtils.PayCallBack {
        @Override
        public boolean onBack(String retCode, String retMsg, JSONObject objContent) {
            if ("0000".equals(retCode)) {
                return false;
            }
            finished();
            listener.onJsonFailure(objContent);
            return true;
        }

        @Override
        public void onPaySuccess(JSONObject objContent) {
            finished();
            listener.onJsonSuccess(objContent);
        }
    }
}
