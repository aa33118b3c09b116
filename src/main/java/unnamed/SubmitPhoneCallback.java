package unnamed;

import android.content.Context;
import android.content.Intent;

import com.zenbevio.secure.activityproxy.ModifyPhoneProxy;
import com.zenbevio.secure.model.PayOrder;
import com.zenbevio.secure.resource.text.Strings;
import com.zenbevio.secure.task.ModifyPhoneTask;
import com.zenbevio.secure.util.BankCardStore;
import com.zenbevio.secure.util.CommonUtils;
import com.zenbevio.secure.widget.dialog.MessageDialog;

import org.json.JSONObject;

class SubmitPhoneCallback extends ModifyPhoneTask
{
    final SubmitPhoneClickListener parentListener;

    SubmitPhoneCallback(SubmitPhoneClickListener listener, Context mContext, PayOrder data)
    {
        super(mContext, data);
        parentListener = listener;
    }

    @Override
    public void onSuccess(JSONObject data)
    {
        // The number saved is read from the phone input, without spaces, at the moment of success.
        String newMobileNo = ModifyPhoneProxy.getPhoneInput(parentListener.activityProxy).getText().toString().replace(" ", "");
        CommonUtils.showToast(parentListener.activityProxy.activity, Strings.MODIFY_PHONE_SUCCESS, 1);
        ModifyPhoneProxy.getBankCard(parentListener.activityProxy).phone = newMobileNo;
        // Stored under the session's user id so the updated phone persists.
        BankCardStore.save(paySession.getBasicInfo().userId, ModifyPhoneProxy.getBankCard(parentListener.activityProxy));
        Intent intent = new Intent();
        intent.putExtra("intent_extra_phone_num", newMobileNo);
        // -1 is Activity.RESULT_OK; the caller reads the new number from the extra.
        parentListener.activityProxy.activity.setResult(-1, intent);
        parentListener.activityProxy.close();
    }

    @Override
    public void onFailure(JSONObject data, String ret_code, String ret_msg)
    {
        // The countdown is stopped before the error is shown.
        if (!ModifyPhoneProxy.getTimer(parentListener.activityProxy).isFinish()) {
            ModifyPhoneProxy.getTimer(parentListener.activityProxy).finish();
        }
        // Any earlier message dialog is closed before a new one replaces it.
        CommonUtils.dismiss(ModifyPhoneProxy.getMessageDialog(parentListener.activityProxy));
        ModifyPhoneProxy.setMessageDialog(parentListener.activityProxy, MessageDialog.show(parentListener.activityProxy.activity, ret_msg, null, new SubmitDialogClickListener(this)));
        ModifyPhoneProxy.getMessageDialog(parentListener.activityProxy).title(Strings.TIP_TITLE);
    }
}
