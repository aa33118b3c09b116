/*
 * Runs one screen that either tops up the wallet or withdraws from it, chosen by the "_TYPE"
 * argument (pay mode when absent). On load it fetches the user's bound bank cards and binds the
 * first, or shows a new-card form when the user is logged out or, in pay mode, has no card. Submit
 * checks the amount and card details through checkInput, then onPaying sends a recharge, whose
 * result goes to PayResultHandler, or a withdrawal. The listener callbacks onMessage, onSuccess,
 * onFailure and onStateChanged store orderNo, requestId, remark and seqNo, and the next recharge
 * request sends them. Either outcome opens WalletStatusFragment, and its result closes this
 * screen.
 */
package cn.branolix.app.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.branolix.app.BaseActionbarFragment;
import cn.branolix.app.BaseFragment;
import cn.branolix.app.bean.BankResultBean.BankBean;
import cn.branolix.app.bean.InvestResultBean;
import cn.branolix.app.bean.WalletBean;
import cn.branolix.app.utils.StonePayUtils;

import com.sellatia.app.R;
import com.luki.x.task.AsyncResult;
import com.luki.x.text.BankCardTextWatcher;
import com.luki.x.text.NumberDecimalTextWatcher;

import java.math.BigDecimal;
import java.util.List;

import org.json.JSONObject;

import unnamed.Navigator;
import unnamed.UserManager;
import unnamed.InputValidator;
import unnamed.InvestRequest;
import unnamed.PayResultHandler;
import unnamed.PayJsonListener;
import unnamed.AsyncRequest;
import unnamed.ApiRequests;
import unnamed.JsonMapParser;
import unnamed.TipClickListener;
import unnamed.ToastUtils;
import unnamed.ChooseBankDialog;
import unnamed.MessageDialog2;
import unnamed.ReminderDialog;

public class WalletInOutFragment extends BaseActionbarFragment implements View.OnClickListener, PayJsonListener, ChooseBankDialog.BankPickListener {
    /**
     * Last error code from the ID-number existence check. It is 0 when the check passed or has not
     * run, and it is handed to InputValidator.validateWithdrawal on submit.
     */
    private int errorCode = 0;
    /**
     * Set once a status-screen result finishes this screen, so that onBackPressed stops swapping
     * the new-card form back to a bound card.
     */
    private boolean resultDone;
    private AsyncRequest<List<BankBean>> bankListTask;
    private AsyncRequest<String> withdrawTask;
    private AsyncRequest<InvestResultBean> investTask;
    private AsyncRequest<WalletBean> walletTask;
    /**
     * Stays null until the bound-card query succeeds. A non-null list lets the bank row open the
     * chooser, and fillBankInfo then takes the name and ID from its first entry.
     */
    private List<BankBean> bankList;
    /**
     * Id of the bound card in use, sent with the pre-withdrawal query and with the withdrawal
     * itself.
     */
    private long bankId;
    private String requestId;
    private String remark;
    private String orderNo;
    /**
     * State reported through onStateChanged and sent with each recharge. It is reset to 0 whenever
     * the user switches card.
     */
    private int seqNo;
    private int payType;
    private View bankLayout;
    private TextView bankNameView;
    private TextView bankTypeView;
    private EditText moneyInput;
    private EditText cardInput;
    private TextView submitView;
    private ImageView bankImageView;
    private View newCardLayout;
    private TextView nameView;
    private TextView idView;
    private TextView mobileView;
    private TextView countView;
    private String money;
    private String cardNo;
    private String mobile;
    private String acctName;
    private String idNo;
    /**
     * Login state captured once when arguments are read, so logging in later on this screen does
     * not change it. A recharge started logged out adds "IS_OBTAINED" to the success-screen
     * arguments.
     */
    private boolean hasAccount;
    private TextView loginView;
    private PayResultHandler payDialog;
    private InvestResultBean investResult;
    private boolean dataFlag;
    /**
     * Passed to PayResultHandler in both startPay and handleResult. This class reads it but never
     * assigns it.
     */
    private boolean signFlag;
    /**
     * True while the new-card form is shown. onNewCardRequested sets it and bindBank clears it.
     */
    private boolean useNewCard;
    /**
     * Pre-withdrawal data for the bound card. It caps the typed amount and blocks submit when the
     * remaining withdrawal count is 0.
     */
    protected WalletBean walletBean;
    private StonePayUtils.PayCallBack payCallback;

    private AsyncRequest checkTask;

    @Override
    public Activity getActivity2() {
        return super.getActivity();
    }

    @Override
    protected void initArguments(Bundle args) {
        super.initArguments(args);
        remark = "";
        // A missing "_TYPE" argument falls back to pay mode.
        payType = args.getInt("_TYPE", ChooseBankDialog.MODE_PAY);
        dataFlag = args.getBoolean("_DATA", false);
        walletTask = new AsyncRequest<WalletBean>(context);
        withdrawTask = new AsyncRequest<String>(context, true);
        bankListTask = new AsyncRequest<List<BankBean>>(context, true);
        investTask = new AsyncRequest<InvestResultBean>(context, true);
        checkTask = new AsyncRequest(context, true);
        hasAccount = UserManager.isLoggedIn();
        // onPaying disables the submit button. This callback turns it back on when
        // PayResultHandler finishes.
        payDialog = new PayResultHandler(this, activity, new PayResultHandler.CompleteCallback() {

            @Override
            public void onFinished() {
                submitView.setEnabled(true);
            }
        });
    }

    @Override
    protected String getTitle() {
        return this.payType == ChooseBankDialog.MODE_PAY ? "充值" : "提现";
    }

    @Override
    protected void initActionbar() {
        super.initActionbar();
        if (payType == ChooseBankDialog.MODE_PAY || payType == ChooseBankDialog.MODE_WITHDRAW) {
            if (payType == ChooseBankDialog.MODE_PAY) {
                // Only pay mode gets the right-hand icon, which opens a web page.
                setRightIcon(R.drawable.shuoming, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Navigator.startWebPage(context, "http://mobile-app.wallet.example/Public/static_common/app_web/base/product_details/bank_limit.html");
                    }
                });
            }
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wallet_in, container, false);
    }

    @Override
    protected void initViews(View view) {
        loginView = (TextView) findView(R.id.tv_login);
        loginView.setVisibility(View.GONE);
        bankLayout = findView(R.id.wallet_bank_layout);
        bankNameView = (TextView) findView(R.id.wallet_bank_name);
        bankTypeView = (TextView) findView(R.id.wallet_bank_type);
        moneyInput = (EditText) findView(R.id.wallet_money);
        submitView = (TextView) findView(R.id.wallet_submit);
        countView = (TextView) findView(R.id.wallet_count);
        bankImageView = (ImageView) findView(R.id.wallet_bank_img);
        newCardLayout = findView(R.id.wallet_new_layout_card);
        nameView = (TextView) findView(R.id.wallet_name);
        cardInput = (EditText) findView(R.id.wallet_card);
        idView = (TextView) findView(R.id.wallet_id);
        mobileView = (TextView) findView(R.id.wallet_mobile);
        loginView.setOnClickListener(this);
        bankLayout.setOnClickListener(this);
        // Formats the card number as it is typed. fillBankInfo strips the spaces again with
        // JsonMapParser.stripSpaces before use.
        cardInput.addTextChangedListener(new BankCardTextWatcher(cardInput));
        moneyInput.addTextChangedListener(new NumberDecimalTextWatcher(moneyInput) {

            @Override
            public void afterTextChanged(Editable s) {
                // The parent watcher runs first; the clamp below sees the text it leaves.
                super.afterTextChanged(s);

                try {
                    if (s.length() == 0)
                        return;
                    // Example: with mostWithdrawal 500, typing 800 replaces the text with the
                    // maximum and moves the cursor to the end. setText runs this watcher again,
                    // but the new value is not above the maximum, so it stops there.
                    double value = Double.parseDouble(s.toString());
                    if (walletBean != null) {
                        //当填写的金额比最大提现额要大时,则自动将文本框设置为最大值
                        if (walletBean.mostWithdrawal < value) {
                            moneyInput.setText(walletBean.mostWithdrawal + "");
                            moneyInput.setSelection(moneyInput.getText().length());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        idView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit that leaves 18 or more characters sends another existence check.
                // errorCode is reset first, so a submit made while the check is in flight sees 0.
                if (s.length() >= 18) {
                    String id = s.toString();
                    errorCode = 0;
                    ApiRequests.checkIdNoExists(checkTask, id, new AsyncRequest.DefaultResultCallback<String>() {

                        @Override
                        public void onSuccess(String result) {
                            errorCode = 0;
                        }

                        @Override
                        public void onError(int code, String error) {
                            super.onError(code, error);
                            errorCode = code;
                        }

                    });

                }
            }
        });
        submitView.setOnClickListener(this);
        // Pay mode accepts whole numbers only; withdrawal also allows a decimal point.
        if (payType == ChooseBankDialog.MODE_PAY) {
            moneyInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            moneyInput.setHint("建议转入100元以上金额");
            submitView.setText("确认充值");
            countView.setText("");
            countView.setOnClickListener(new TipClickListener(countView, new TipClickListener.OnTipClickListener() {

                @Override
                public void onTipClick() {
                }
            }));
        } else {
            moneyInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            submitView.setText("确认提现");
        }
        updateLoginVisibility();
    }

    @Override
    protected void loadData() {
        requestBankList();
    }

    private void requestBankList() {
        // A logged-out user goes straight to the new-card form without any request.
        if (UserManager.isLoggedIn()) {
            ApiRequests.queryBoundBankCards(bankListTask, new AsyncRequest.DefaultResultCallback<List<BankBean>>() {

                @Override
                public void onSuccess(List<BankBean> result) {
                    bankList = result;
                    // always bind first bank
                    BankBean bank = result.get(0);
                    bindBank(bank);
                }

                @Override
                public void onError(int code, String error) {
                    // no bound card yet: in pay mode, switch to entering a new card
                    if (code == 21016) {
                        // In withdrawal mode this error leaves the screen as it is and shows no
                        // message.
                        if (payType == ChooseBankDialog.MODE_PAY) onNewCardRequested();
                    } else {
                        super.onError(code, error);
                    }
                }

            });
        } else {
            onNewCardRequested();
        }
    }

    private void updateLoginVisibility() {
        loginView.setVisibility(UserManager.isLoggedIn() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.wallet_submit:
                onSubmit();
                break;
            case R.id.tv_login:
                Navigator.startLoginWithData(context, false, true);
                break;
            case R.id.wallet_bank_layout:
                if (bankList != null) {
                    // This fragment is passed as the pick listener, so choosing from the dialog
                    // comes back through onBankSelected or onNewCardRequested.
                    final ChooseBankDialog dialog = new ChooseBankDialog(this, bankList);
                    dialog.setMode(payType);
                    dialog.show();
                }
                break;
            default:
                break;
        }
    }

    private void onSubmit() {
        // Clears any remark left by an earlier onFailure so it is not sent with this attempt.
        remark = "";
        if (checkInput()) {
            onPaying();
        }
    }

    /**
     * Parses the amount and stores it in money, fills the card and identity fields, then leaves
     * the final decision to InputValidator. Example: "100" parses to 100.0, and BigDecimal.valueOf
     * gives "100.0" as money. "0.1" stays "0.1" because valueOf goes through the double's string
     * form.
     */
    protected boolean checkInput() {
        String money = moneyInput.getText().toString().trim();
        if (TextUtils.isEmpty(money)) {
            ToastUtils.showToast("请输入金额");
            return false;
        }

        BigDecimal value;
        try {
            value = BigDecimal.valueOf(Double.parseDouble(money));
        } catch (NumberFormatException e) {
            ToastUtils.showToast("请输入正确的金额");
            return false;
        }
        // get money
        this.money = value.toString();
        // get card/name/id/ mobile
        fillBankInfo();
        // When logged in, the stored phone replaces whatever fillBankInfo read from the mobile
        // field.
        if (UserManager.isLoggedIn()) this.mobile = UserManager.getPhone();
        return InputValidator.validateWithdrawal(mobile, value, payType, cardNo, acctName, idNo, errorCode);
    }

    /**
     * Covers three cases. With no bound cards, every value comes from the form. With a new card
     * over bound cards, only the card number comes from the form. Otherwise the card bound earlier
     * is kept.
     */
    private void fillBankInfo() {
        if (bankList == null || bankList.isEmpty()) {
            cardNo = cardInput.getText().toString().trim();
            cardNo = JsonMapParser.stripSpaces(cardNo);
            acctName = nameView.getText().toString().trim();
            idNo = idView.getText().toString().trim();
            mobile = mobileView.getText().toString().trim();
        } else {
            if (useNewCard) {
                cardNo = cardInput.getText().toString().trim();
                cardNo = JsonMapParser.stripSpaces(cardNo);
            } else {
                // Keeps the card number set by bindBank and falls back to the first bound card
                // only when it is empty.
                if (TextUtils.isEmpty(cardNo)) {
                    cardNo = bankList.get(0).bankCardNo;
                }

            }
            // Name and ID always come from the first bound card, even when another card or a new
            // one was chosen.
            acctName = bankList.get(0).acctName;
            idNo = bankList.get(0).idNo;
        }
    }

    private InvestRequest buildOrderBean() {
        // Built from the fields as they stand, with the phone always taken from UserManager.
        return new InvestRequest(money, "钱包冲值", acctName, idNo, cardNo, UserManager.getPhone());
    }

    @Override
    public void onClosed() {
        // Starts payment again from the last recharge result and a freshly built order.
        payDialog.startPay(signFlag, 1, buildOrderBean(), investResult);
    }

    /**
     * Shows exactly one of the bound-card row and the new-card form.
     */
    private void setCardMode(boolean newCard) {
        bankLayout.setVisibility(newCard ? View.GONE : View.VISIBLE);
        newCardLayout.setVisibility(newCard ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBankSelected(BankBean bank) {
        setCardMode(false);
        bindBank(bank);
        // Switching card resets the reported state and clears the amount so neither carries over
        // to the other card.
        seqNo = 0;
        if (moneyInput != null) {
            moneyInput.setText("");
        }
    }

    @Override
    public void onNewCardRequested() {
        useNewCard = true;
        setCardMode(true);
        seqNo = 0;
        if (moneyInput != null) {
            moneyInput.setText("");
        }
        // The mobile row is hidden when logged in, because checkInput then takes the phone from
        // UserManager.
        if (mobileView != null && UserManager.isLoggedIn()) {
            ((View) mobileView.getParent()).setVisibility(View.GONE);
        } else if (mobileView != null) {
            ((View) mobileView.getParent()).setVisibility(View.VISIBLE);
        }
    }

    private void bindBank(BankBean bank) {
        // Replaces the card, request id and identity fields with the chosen card's values and
        // shows the name and ID masked and read-only.
        useNewCard = false;
        bankId = bank.id;
        cardNo = bank.bankCardNo;
        requestId = bank.requestid;

        bankNameView.setText(bank.bankName);
        bankTypeView.setText("(尾号" + bank.cardLastString() + ")");
        bankImageView.setImageResource(bank.cardRes());

        acctName = bank.acctName;
        nameView.setText(ToastUtils.maskName(acctName));
        nameView.setEnabled(false);
        idNo = bank.idNo;
        idView.setText(ToastUtils.maskId(idNo));
        idView.setEnabled(false);
        setCardMode(false);

        // Only withdrawal fetches limits for the card. They fill walletBean, the amount hint and
        // the remaining-count line.
        if (payType == ChooseBankDialog.MODE_WITHDRAW) {
            ApiRequests.preWithdrawal(walletTask, bankId, new AsyncRequest.DefaultResultCallback<WalletBean>() {
                @Override
                public void onSuccess(WalletBean result) {
                    walletBean = result;
                    moneyInput.setHint("本次最多转出" + result.mostWithdrawal + "元");
                    countView.setText(Html.fromHtml("今天还可以转出" + ToastUtils.fontColor("#EC1316", String.valueOf(result.withdrawalCount)) + "次"));
                }
            });
        }
    }

    @Override
    public void onWalletSelected(BankBean wallet) {

    }

    @Override
    protected boolean onBackPressed() {
        // While the new-card form is shown and bound cards exist, back returns to the first bound
        // card instead of leaving the screen.
        if (!resultDone) {
            if (useNewCard) {
                if (bankList != null && !bankList.isEmpty()) {
                    onBankSelected(bankList.get(0));
                    return true;
                }
            }
        }
        return super.onBackPressed();
    }

    private void navigateToSuccess() {
        Bundle args = new Bundle();
        args.putBoolean("_ANIM", false);
        args.putString("_MONEY", money);
        args.putInt("_TYPE", payType);
        args.putBoolean("_SUCCESS", true);
        args.putBoolean("_DATA", dataFlag);
        if (payType == ChooseBankDialog.MODE_PAY) {
            // Forwarded as "_DATA1"; WalletStatusFragment hands it to WalletInSucTask.
            if (investResult != null)
                args.putString("_DATA1", investResult.rechargeNo);
        }
        if (payType == ChooseBankDialog.MODE_PAY && !hasAccount) {
            args.putInt("IS_OBTAINED", 1);
        }
        // Sets a null result before opening the status screen. A real status is set only when that
        // screen reports back.
        setResult(REQUEST_CODE, null);
        String title = payType == ChooseBankDialog.MODE_PAY ? "充值结果" : "提现结果";
        // 7 here and 8 in navigateToFailure are the same values that onFragmentResult switches on.
        Navigator.startCommonFragmentForResult(context, WalletStatusFragment.class, title, args, 7);
    }

    private void navigateToFailure() {
        Bundle args = new Bundle();
        args.putBoolean("_ANIM", false);
        args.putString("_MONEY", money);
        args.putInt("_TYPE", payType);
        args.putBoolean("_SUCCESS", false);
        args.putBoolean("_DATA", dataFlag);
        setResult(REQUEST_CODE, null);
        String title = payType == ChooseBankDialog.MODE_PAY ? "转入结果" : "转出结果";
        Navigator.startCommonFragmentForResult(context, WalletStatusFragment.class, title, args, 8);
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        if (requestCode == REQUEST_CODE) {
            switch (resultCode) {
                // Refreshes the login row and reloads the bank list.
                case 32768:
                    updateLoginVisibility();
                    requestBankList();
                    break;
                case 7:
                    // Waits 100 ms, then hands "_STATUS" 7 with the type back to the caller and
                    // closes.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Bundle args = new Bundle();
                            args.putInt("_TYPE", payType);
                            args.putInt("_STATUS", 7);
                            WalletInOutFragment.this.setResult(BaseFragment.REQUEST_CODE, args);

                            resultDone = true;
                            finish();
                        }
                    }, 100);
                    break;
                case 8:
                    Bundle args = new Bundle();
                    args.putInt("_TYPE", payType);
                    args.putInt("_STATUS", 8);
                    setResult(WalletInOutFragment.REQUEST_CODE, args);

                    resultDone = true;
                    finish();
                    break;
                default:
                    break;
            }
        } else {
            // For any other request code, result 8 shows an error dialog that includes the
            // recharge number when one exists. Both of its buttons close the screen.
            if (resultCode == 8) {
                final MessageDialog2 dialog = new MessageDialog2(context);
                dialog.setMessage("交易异常，请联系客服");
                if (investResult != null) {
                    dialog.setMessage("交易异常，请联系客服\n[订单号：" + investResult.rechargeNo + "]");
                }
                dialog.setPositiveButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                        dialog.dismiss();
                    }
                });
                dialog.setNegativeButton("呼叫客服", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                        dialog.dismiss();
                        Navigator.callService(context);
                    }
                });
                dialog.show();
            }
        }
    }

    @Override
    public void onMessage(String orderNo) {
        // This callback and the next three only store values. The next recharge request in
        // onPaying sends them.
        this.orderNo = orderNo;
    }

    @Override
    public void onSuccess(String requestId) {
        this.requestId = requestId;
    }

    @Override
    public void onFailure(String remark) {
        this.remark = remark;
    }

    @Override
    public void onStateChanged(int state) {
        seqNo = state;
    }

    @Override
    public void onPaying() {
        // Disabled to stop repeat submits. Each request's handleResult turns it back on.
        submitView.setEnabled(false);
        if (payType == ChooseBankDialog.MODE_PAY) {
            ApiRequests.walletRecharge(investTask, money, cardNo, mobile, idNo, acctName,
                    seqNo, requestId, orderNo, remark, new AsyncRequest.DefaultResultCallback<InvestResultBean>() {

                        @Override
                        public void onSuccess(InvestResultBean result) {
                            investResult = result;
                            // Keeps the result for onClosed and for the recharge number passed on
                            // to the status screen.
                            payDialog.handleResult(result, buildOrderBean(), signFlag);
                        }

                        @Override
                        public void handleResult(AsyncResult ret) {
                            super.handleResult(ret);
                            submitView.setEnabled(true);
                        }

                        @Override
                        public void onError(int code, String error) {
                            // Overrides the default error handling and shows the message in a
                            // ReminderDialog instead.
                            new ReminderDialog(context, error).show();
                        }

                    });
        } else {
            // Stops locally when the pre-withdrawal data shows no withdrawals left today. Without
            // that data the request is sent anyway.
            if (walletBean != null && walletBean.withdrawalCount == 0) {
                ToastUtils.showToast("超出可提现次数");
                submitView.setEnabled(true);
                return;
            }
            ApiRequests.walletWithdrawal(withdrawTask, money, bankId, new AsyncRequest.DefaultResultCallback<String>() {

                @Override
                public void onSuccess(String result) {
                    // Shows the server's message, then opens the success screen.
                    showMessage(result);
                    navigateToSuccess();
                }

                @Override
                public void handleResult(AsyncResult ret) {
                    super.handleResult(ret);
                    submitView.setEnabled(true);
                }
            });
        }
    }

    @Override
    public void onJsonSuccess(JSONObject data) {
        UserManager.setPhone(mobile);
        // Stores investResult.id through setExpireTime; WalletStatusFragment reads it back with
        // getExpireTime for its recharge lookup.
        UserManager.setExpireTime(investResult.id);
        navigateToSuccess();
    }

    @Override
    public void onJsonFailure(JSONObject data) {
        navigateToFailure();
    }

}
