// Stand-in for the payment SDK: the SMS code step of a payment by a card typed in.
package com.zenbevio.secure.widget.dialog;

import android.content.Context;
import android.content.Intent;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.e;

import unnamed.PreCardCancelListener;
import unnamed.PreCardPayCallback;
import unnamed.PaySmsPreCardSendClickListener;
import unnamed.PaySmsPreCardTimeTickListener;

public class PaySmsDialogPreCard extends PayDialogBase {
    public PaySmsDialogPreCard mPaySmsDialog;

    public PaySmsDialogPreCard(Context context, e payInfo, BankCard card, String mobile, String password, boolean autoGetAuthCode) {
        super(context, payInfo);
        mBankCard = card;
        mSelectBankCard = card;
        mPayPassword = password;
        passWord = password;
        mTypePasswd = password;
        mIsAutoGetAuthCode = autoGetAuthCode;
        mSmsSendInfo.setText(mobile);
        mTimeCount.setOnTimeTick(new PaySmsPreCardTimeTickListener(this));
        mSendSms.setOnClickListener(new PaySmsPreCardSendClickListener(this));
        mConfirmBtn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                doPay();
            }
        });
        setOnCancelListener(new PreCardCancelListener(this));
    }

    public void doPay() {
        new PreCardPayCallback(this, mContext, mPayInfo, mBankCard, mPayPassword).request(authCode());
    }

    public void sendSms() {
        mTimeCount.start();
    }

    public void setCompleteStatus(String status) {
        flag_addinfo = status;
    }

    /** Opens the SDK's change-phone screen for this card. */
    public void gotoModifyPhoneNum(String cardNo) {
        Intent intent = new Intent(mContext, BaseActivity.class);
        intent.putExtra("activity_proxy", "ModifyPhoneNum");
        intent.putExtra("intent_extra_bank_card", mBankCard);
        if (mContext instanceof android.app.Activity) {
            ((android.app.Activity) mContext).startActivityForResult(intent, 6);
        } else {
            mContext.startActivity(intent);
        }
    }
}
