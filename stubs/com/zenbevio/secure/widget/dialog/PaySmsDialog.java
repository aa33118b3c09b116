// Stand-in for the payment SDK: the SMS code step of a card payment.
package com.zenbevio.secure.widget.dialog;

import android.content.Context;

import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.e;

import unnamed.PaySmsPayCallback;
import unnamed.PaySmsPayClickListener;
import unnamed.PaySmsSendClickListener;
import unnamed.PaySmsTimeTickListener;

public class PaySmsDialog extends PayDialogBase {
    public PaySmsDialogPreCard mPaySmsDialog;

    public PaySmsDialog(Context context, e payInfo, BankCard card, String mobile, String password, boolean autoGetAuthCode) {
        super(context, payInfo);
        mBankCard = card;
        mSelectBankCard = card;
        mPayPassword = password;
        passWord = password;
        mTypePasswd = password;
        mIsAutoGetAuthCode = autoGetAuthCode;
        mSmsSendInfo.setText(mobile);
        mTimeCount.setOnTimeTick(new PaySmsTimeTickListener(this));
        mSendSms.setOnClickListener(new PaySmsSendClickListener(this));
        mConfirmBtn.setOnClickListener(new PaySmsPayClickListener(this));
    }

    public void doPay() {
        new PaySmsPayCallback(this, mContext, mPayInfo, mBankCard, mPayPassword).request(authCode());
    }

    public void sendSms() {
        mTimeCount.start();
    }
}
