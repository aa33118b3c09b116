// Stand-in for the payment SDK: the quick-pay dialog with a bound card to choose.
package com.zenbevio.secure.widget.dialog;

import android.content.Context;

import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.e;

import unnamed.PaySelectBankcardClickListener;
import unnamed.PaySelectBankcardListener;
import unnamed.PaySelectCancelListener;
import unnamed.PaySelectPayCallback;
import unnamed.PaySelectPayClickListener;

public class PaySelectDialog extends PayDialogBase {
    public PaySmsDialog mPaySmsDialog;

    public PaySelectDialog(Context context, e payInfo, BankCard card, String password, boolean autoGetAuthCode) {
        super(context, payInfo);
        mSelectBankCard = card;
        passWord = password;
        mIsAutoGetAuthCode = autoGetAuthCode;
        mSelectListener = new PaySelectBankcardListener(this);
        mSmsSendInfo.setOnClickListener(new PaySelectBankcardClickListener(this));
        mConfirmBtn.setOnClickListener(new PaySelectPayClickListener(this));
        setOnCancelListener(new PaySelectCancelListener(this));
    }

    public void doPay() {
        new PaySelectPayCallback(this, mContext, mPayInfo, mSelectBankCard, passWord).request();
    }

    public void updateSelectCard(BankCard card) {
        mSelectBankCard = card;
        mSmsSendInfo.setText(card == null ? "" : card.cardNo);
    }
}
