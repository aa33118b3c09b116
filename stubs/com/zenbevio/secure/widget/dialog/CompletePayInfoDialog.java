// Stand-in for the payment SDK: asks for the missing card details (expiry date) before paying.
package com.zenbevio.secure.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.e;

import java.util.Calendar;

import unnamed.CompletePayInfoCancelListener;
import unnamed.CompletePayInfoDateSelectListener;
import unnamed.CompletePayInfoPayCallback;
import unnamed.CompletePayInfoSubmitListener;

public class CompletePayInfoDialog extends BaseDialog {
    public Context mContext;
    public e mPayInfo;
    public TextView mValidTime;
    public Calendar cal = Calendar.getInstance();
    public boolean exit_sdk;
    public CompleteSuccessListener mCompleteSuccessListener;
    private final BankCard bankCard;
    private final String password;
    private final String addPayPara;

    public interface CompleteSuccessListener {
        void onCancel();

        void onComplete();
    }

    public CompletePayInfoDialog(Context context, e payInfo, BankCard card, String mobile, String password, String addPayPara) {
        super(context);
        this.mContext = context;
        this.mPayInfo = payInfo;
        this.bankCard = card;
        this.password = password;
        this.addPayPara = addPayPara;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        mValidTime = new TextView(context);
        Button submit = new Button(context);
        submit.setText(android.R.string.ok);
        submit.setOnClickListener(new CompletePayInfoSubmitListener(this));
        layout.addView(mValidTime);
        layout.addView(submit);
        setContentView(layout);
        setOnCancelListener(new CompletePayInfoCancelListener(this));
    }

    /** Fills the expiry date with the current month (never earlier). */
    public void selectDate() {
        new CompletePayInfoDateSelectListener(this).onSelect(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1);
    }

    /** Whether the missing details are filled in. */
    public boolean fillCompleteKey() {
        return mValidTime.getVisibility() != View.VISIBLE || mValidTime.getText().length() > 0;
    }

    public void completeRequest() {
        new CompletePayInfoPayCallback(this, mContext, mPayInfo, bankCard, password)
                .request(addPayPara, mValidTime.getText().toString());
    }

    public void setCompleteListner(CompleteSuccessListener listener) {
        this.mCompleteSuccessListener = listener;
    }

    public void setExitSDK(boolean exit) {
        this.exit_sdk = exit;
    }
}
