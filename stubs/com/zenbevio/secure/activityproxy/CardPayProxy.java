// Stand-in for the payment SDK: the card pay screen (card number, expiry, CVV, name, ID, phone, SMS code).
package com.zenbevio.secure.activityproxy;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.BankItem;
import com.zenbevio.secure.task.CardBinQueryTask;
import com.zenbevio.secure.widget.SendSmsTimeCount;
import com.zenbevio.secure.widget.dialog.CompletePayInfoDialog;
import com.zenbevio.secure.widget.dialog.PaySmsDialog;
import com.zenbevio.secure.widget.dialog.PaySmsDialogPreCard;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import unnamed.CardNumberSpacingWatcher;
import unnamed.SmsCountdownTick;
import unnamed.TimerHandler;

public class CardPayProxy {
    /** The card number and phone the pay request is made with. */
    public static class CardEntry {
        public String cardNo;
        public String phoneNo;
    }

    /** The order's pay scene and bank code. */
    public static class OrderInfo {
        public String payScene = "";
        public String bankCode = "";
    }

    /** The extra pay parameters, keyed by card number + phone. */
    public static class PayState {
        public Map<String, String> addPayParams;
    }

    /** Input modes */
    public static final int MODE_CARD = 1;

    public Activity activity;
    public boolean payMode;
    public boolean bankQueryFailed;

    private final View bankInfoView;
    private final View cardTipView;
    private final View cvvRow;
    private final View expiryRow;
    private final View inputView;
    private final EditText cardNumberEdit;
    private final EditText cvvEdit;
    private final EditText idNumberEdit;
    private final EditText nameEdit;
    private final EditText phoneEdit;
    private final EditText smsCodeEdit;
    private final TextView expiryDateView;
    private final TextView idCardTypeView;
    private final TextView sendSmsButton;
    private final TextView tipView;
    private final Calendar calendar = Calendar.getInstance();
    private final Handler handler;
    private final CardEntry cardEntry = new CardEntry();
    private final OrderInfo orderInfo = new OrderInfo();
    private final PayState payState = new PayState();
    private final SendSmsTimeCount timeCount = SendSmsTimeCount.getTimeCount(3);
    private CompletePayInfoDialog completeInfoDialog;
    private PaySmsDialog paySmsDialog;
    private PaySmsDialogPreCard preCardSmsDialog;
    private CardBinQueryTask bankQueryTask;
    private List bankList = new ArrayList();
    private BankItem bankItem;
    private String activateStatus = "0";
    private String bankName = "";
    private String binaryHelp = "";
    private String idCardType = "0";
    private String lastInput = "";
    private long lastInputTime;
    private String queriedCardNo = "";
    private boolean ignoreNextChange;
    private String cardError = "";
    private String addPayInfo = "";
    private boolean showAddPayInfo;
    private int inputMode = MODE_CARD;

    public CardPayProxy(Activity activity, boolean payMode) {
        this.activity = activity;
        this.payMode = payMode;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        inputView = layout;
        bankInfoView = add(layout, new TextView(activity));
        cardTipView = add(layout, new TextView(activity));
        cardNumberEdit = (EditText) add(layout, new EditText(activity));
        expiryRow = add(layout, new LinearLayout(activity));
        expiryDateView = new TextView(activity);
        ((LinearLayout) expiryRow).addView(expiryDateView);
        cvvRow = add(layout, new LinearLayout(activity));
        cvvEdit = new EditText(activity);
        ((LinearLayout) cvvRow).addView(cvvEdit);
        nameEdit = (EditText) add(layout, new EditText(activity));
        idCardTypeView = (TextView) add(layout, new TextView(activity));
        idNumberEdit = (EditText) add(layout, new EditText(activity));
        phoneEdit = (EditText) add(layout, new EditText(activity));
        smsCodeEdit = (EditText) add(layout, new EditText(activity));
        sendSmsButton = (TextView) add(layout, new TextView(activity));
        sendSmsButton.setText(com.zenbevio.secure.c.ae.j.A);
        tipView = (TextView) add(layout, new TextView(activity));
        cardTipView.setVisibility(View.GONE);
        expiryRow.setVisibility(View.GONE);
        cvvRow.setVisibility(View.GONE);
        handler = new TimerHandler(this);
        cardNumberEdit.addTextChangedListener(new CardNumberSpacingWatcher(this));
        timeCount.setOnTimeTick(new SmsCountdownTick(this));
    }

    private static View add(LinearLayout layout, View view) {
        layout.addView(view);
        return view;
    }

    /** The card number changed: a new number is queried again. */
    public void onCardNumberChanged() {
        String current = getCurrentCardNo(this);
        if (!current.equals(queriedCardNo)) {
            bankItem = null;
            orderInfo.bankCode = "";
        }
        handler.obtainMessage(1).sendToTarget();
        handler.obtainMessage(2).sendToTarget();
    }

    public void checkInputState() {
        handler.obtainMessage(2).sendToTarget();
    }

    public BankCard getBankCard() {
        BankCard card = new BankCard();
        card.cardNo = getCurrentCardNo(this);
        card.phone = phoneEdit.getText().toString().replace(" ", "");
        card.a = card.cardNo;
        card.b = orderInfo.bankCode;
        card.c = bankName;
        card.d = card.phone;
        return card;
    }

    public void startActivityProxy(Intent intent) {
        activity.startActivity(intent);
    }

    public static View getBankInfoView(CardPayProxy p) { return p.bankInfoView; }
    public static View getCardTipView(CardPayProxy p) { return p.cardTipView; }
    public static View getCvvRow(CardPayProxy p) { return p.cvvRow; }
    public static View getExpiryRow(CardPayProxy p) { return p.expiryRow; }
    public static View getInputView(CardPayProxy p) { return p.inputView; }
    public static EditText getCardNumberEdit(CardPayProxy p) { return p.cardNumberEdit; }
    public static EditText getCvvEdit(CardPayProxy p) { return p.cvvEdit; }
    public static EditText getIdNumberEdit(CardPayProxy p) { return p.idNumberEdit; }
    public static EditText getNameEdit(CardPayProxy p) { return p.nameEdit; }
    public static EditText getPhoneEdit(CardPayProxy p) { return p.phoneEdit; }
    public static EditText getSmsCodeEdit(CardPayProxy p) { return p.smsCodeEdit; }
    public static TextView getExpiryDateView(CardPayProxy p) { return p.expiryDateView; }
    public static TextView getIdCardTypeView(CardPayProxy p) { return p.idCardTypeView; }
    public static TextView getSendSmsButton(CardPayProxy p) { return p.sendSmsButton; }
    public static TextView getTipView(CardPayProxy p) { return p.tipView; }
    public static Calendar getCalendar(CardPayProxy p) { return p.calendar; }
    public static Handler getHandler(CardPayProxy p) { return p.handler; }

    public static String getCurrentCardNo(CardPayProxy p) {
        return p.cardNumberEdit.getText().toString().replace(" ", "");
    }

    public static CardEntry getCardEntry(CardPayProxy p) {
        p.cardEntry.cardNo = getCurrentCardNo(p);
        p.cardEntry.phoneNo = p.phoneEdit.getText().toString().replace(" ", "");
        return p.cardEntry;
    }

    public static OrderInfo getOrderInfo(CardPayProxy p) { return p.orderInfo; }
    public static PayState getPayState(CardPayProxy p) { return p.payState; }
    public static SendSmsTimeCount getCurrentPage(CardPayProxy p) { return p.timeCount; }
    public static CompletePayInfoDialog getCompleteInfoDialog(CardPayProxy p) { return p.completeInfoDialog; }
    public static PaySmsDialog getPaySmsDialog(CardPayProxy p) { return p.paySmsDialog; }
    public static PaySmsDialogPreCard getPreCardSmsDialog(CardPayProxy p) { return p.preCardSmsDialog; }

    public static void focusOn(CardPayProxy p, View view) {
        if (view != null) {
            view.requestFocus();
        }
    }

    /** A bank is known for the number: the expiry and CVV rows follow the card type. */
    public static void handleCardInput(CardPayProxy p) {
        boolean credit = p.bankItem != null && "3".equals(p.bankItem.a);
        p.expiryRow.setVisibility(credit ? View.VISIBLE : View.GONE);
        p.cvvRow.setVisibility(credit ? View.VISIBLE : View.GONE);
        p.inputMode = credit ? 6 : 5;
        updateBankView(p);
        updateInputState(p);
    }

    public static boolean isIgnoreNextChange(CardPayProxy p) { return p.ignoreNextChange; }
    public static boolean isInputMode(CardPayProxy p, int mode) { return p.inputMode == mode; }
    public static void setActivateStatus(CardPayProxy p, String s) { p.activateStatus = s; }
    public static void setBankCode(CardPayProxy p, String s) { p.orderInfo.bankCode = s; }
    public static void setBankName(CardPayProxy p, String s) { p.bankName = s; }
    public static void setBinaryHelp(CardPayProxy p, String s) { p.binaryHelp = s; }

    public static void setIdCardType(CardPayProxy p, String s) {
        p.idCardType = s;
    }

    public static void setLastInput(CardPayProxy p, String s) { p.lastInput = s; }
    public static void setQueriedCardNo(CardPayProxy p, String s) { p.queriedCardNo = s; }
    public static void setBankList(CardPayProxy p, List list) { p.bankList = list; }
    public static void setBankQueryTask(CardPayProxy p, CardBinQueryTask task) { p.bankQueryTask = task; }
    public static void setCompleteInfoDialog(CardPayProxy p, CompletePayInfoDialog d) { p.completeInfoDialog = d; }
    public static void setIgnoreNextChange(CardPayProxy p, boolean b) { p.ignoreNextChange = b; }
    public static void setLastInputTime(CardPayProxy p, long t) { p.lastInputTime = t; }
    public static void setPaySmsDialog(CardPayProxy p, PaySmsDialog d) { p.paySmsDialog = d; }
    public static void setPreCardSmsDialog(CardPayProxy p, PaySmsDialogPreCard d) { p.preCardSmsDialog = d; }

    public static void showAddPayInfo(CardPayProxy p, boolean show, String addPayPara) {
        p.showAddPayInfo = show;
        p.addPayInfo = addPayPara;
        p.expiryRow.setVisibility(show ? View.VISIBLE : p.expiryRow.getVisibility());
    }

    public static void showBankItem(CardPayProxy p, BankItem item, int count) {
        p.bankItem = item;
        ((TextView) p.bankInfoView).setText(item == null ? "" : item.bankName);
        p.bankInfoView.setVisibility(item == null ? View.GONE : View.VISIBLE);
    }

    public static void showCardError(CardPayProxy p, String msg) {
        p.cardError = msg;
        p.tipView.setText(msg);
        p.tipView.setVisibility(View.VISIBLE);
    }

    public static void updateBankView(CardPayProxy p) {
        boolean known = p.bankItem != null;
        p.bankInfoView.setVisibility(known ? View.VISIBLE : View.GONE);
        p.cardTipView.setVisibility(known || !p.bankQueryFailed ? View.GONE : View.VISIBLE);
    }

    /** The send button works with an 11-digit phone while no countdown runs. */
    public static void updateButtonState(CardPayProxy p) {
        String phone = p.phoneEdit.getText().toString().replace(" ", "");
        p.sendSmsButton.setEnabled(phone.length() == 11 && p.timeCount.isFinish());
    }

    public static void updateInputState(CardPayProxy p) {
        p.tipView.setVisibility(p.cardError.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
