// Stand-in for the payment SDK: the SMS code step with a bound card to choose.
package com.zenbevio.secure.widget.dialog;

import android.content.Context;
import android.content.Intent;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.e;

import unnamed.PaySelectSmsCancelListener;
import unnamed.PaySelectSmsPayClickListener;
import unnamed.PaySelectSmsSendClickListener;
import unnamed.PaySelectSmsTimeTickListener;
import unnamed.PaySmsCallback2;

public class PaySelectSmsDialog extends PayDialogBase {
    public PaySmsDialogPreCard mPaySmsDialog;

    public PaySelectSmsDialog(Context context, e payInfo, BankCard card, String password, boolean autoGetAuthCode) {
        super(context, payInfo);
        mSelectBankCard = card;
        mBankCard = card;
        passWord = password;
        mPayPassword = password;
        mIsAutoGetAuthCode = autoGetAuthCode;
        mTimeCount.setOnTimeTick(new PaySelectSmsTimeTickListener(this));
        mSendSms.setOnClickListener(new PaySelectSmsSendClickListener(this));
        mConfirmBtn.setOnClickListener(new PaySelectSmsPayClickListener(this));
        setOnCancelListener(new PaySelectSmsCancelListener(this));
    }

    public void doPay() {
        new PaySmsCallback2(this, mContext, mPayInfo, mSelectBankCard, passWord).request(authCode());
    }

    public void sendSms() {
        mTimeCount.start();
    }

    /** Opens the SDK's change-phone screen for the chosen card. */
    public void gotoModifyPhoneNum(String cardNo) {
        Intent intent = new Intent(mContext, BaseActivity.class);
        intent.putExtra("activity_proxy", "ModifyPhoneNum");
        intent.putExtra("intent_extra_bank_card", mSelectBankCard);
        if (mContext instanceof android.app.Activity) {
            ((android.app.Activity) mContext).startActivityForResult(intent, 6);
        } else {
            mContext.startActivity(intent);
        }
    }
}
