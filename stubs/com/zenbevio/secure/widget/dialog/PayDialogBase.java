// Stand-in for the payment SDK: the state the SDK's pay dialogs share, and a plain layout of code input and buttons.
package com.zenbevio.secure.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.e;
import com.zenbevio.secure.widget.AuthCodeEditView;
import com.zenbevio.secure.widget.SendSmsTimeCount;

import java.util.List;

public abstract class PayDialogBase extends BaseDialog {
    public Context mContext;
    public e mPayInfo;
    public BankCard mBankCard;
    public BankCard mSelectBankCard;
    public String mPayPassword;
    public String mTypePasswd;
    public String passWord;
    public boolean mIsAutoGetAuthCode;
    public CompletePayInfoDialog mCompletePayInfoDialog;
    public BankcardSelectDialog mBankcardSelectDialog;
    public BankcardSelectDialog.SelectListener mSelectListener;
    public SendSmsTimeCount mTimeCount = SendSmsTimeCount.getTimeCount(3);
    public String flag_addinfo = "0";
    public List mAgreementInfoList;
    public Dialog mBaseDialog;
    public MessageDialog mMessage;
    public Button mSendSms;
    public Button mConfirmBtn;
    public Button mResendBtn;
    public AuthCodeEditView mAuthCodeEdit;
    public TextView mSmsSendInfo;

    protected PayDialogBase(Context context, e payInfo) {
        super(context);
        mContext = context;
        mPayInfo = payInfo;
        mBaseDialog = this;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        mSmsSendInfo = new TextView(context);
        mAuthCodeEdit = new AuthCodeEditView(context);
        mSendSms = new Button(context);
        mSendSms.setText(com.zenbevio.secure.c.ae.j.A);
        mResendBtn = mSendSms;
        mConfirmBtn = new Button(context);
        mConfirmBtn.setText(android.R.string.ok);
        layout.addView(mSmsSendInfo);
        layout.addView(mAuthCodeEdit);
        layout.addView(mSendSms);
        layout.addView(mConfirmBtn);
        setContentView(layout);
    }

    /** The code typed into the SMS code input. */
    protected String authCode() {
        return mAuthCodeEdit.getText().toString().trim();
    }
}
