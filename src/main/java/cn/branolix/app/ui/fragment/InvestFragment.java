/*
 * Runs the purchase screen for one investment product. It takes the product from the arguments or
 * fetches it with retries, loads the user's payment methods and coupons, and recomputes the rate
 * and expected interest as the amount is typed. On submit it validates the form and sends the
 * investment. Most state sits in shared fields: project, ticket and defaultTicket, selectedBank,
 * useNewCard and payChannel, and the form strings that validateInput fills and onPaying sends.
 * PayResultHandler processes the server reply and reports back through the listener methods, and
 * the follow-up pages return through onFragmentResult.
 */
package cn.branolix.app.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.branolix.app.bean.BankResultBean.BankBean;
import cn.branolix.app.bean.GradientHike;
import cn.branolix.app.bean.InvestResultBean;
import cn.branolix.app.bean.ProjectBean;
import cn.branolix.app.bean.StatisticBean;
import cn.branolix.app.bean.TicketDetailBean;
import cn.branolix.app.ui.fragment.base.ActionbarMvpFragment;
import cn.branolix.app.ui.fragment.base.WebPowerfulFragment;

import com.sellatia.app.R;
import com.luki.x.task.AsyncResult;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.AppChannelInfo;
import unnamed.ApiRequests;
import unnamed.AsyncRequest;
import unnamed.BasePresenter;
import com.luki.x.text.BankCardTextWatcher;
import unnamed.ChooseBankDialog;
import unnamed.DeviceUtils;
import unnamed.InputValidator;
import unnamed.InvestListView;
import unnamed.InvestRequest;
import unnamed.JsonMapParser;
import unnamed.Navigator;
import unnamed.PayJsonListener;
import unnamed.PayResultHandler;
import unnamed.ProjectListBinder;
import unnamed.AesUtil;
import unnamed.BankCardDialog;
import unnamed.MessageDialog2;
import unnamed.ReminderDialog;
import unnamed.TicketPresenter;
import unnamed.ToastUtils;
import unnamed.TipClickListener;
import unnamed.UserManager;
import unnamed.VerifyCodeDialog;

/**
 * 投资界面
 */
public class InvestFragment extends ActionbarMvpFragment implements View.OnClickListener,
        InvestListView, PayJsonListener, ChooseBankDialog.BankPickListener {
    private static final String TAG = InvestFragment.class.getSimpleName();
    /**
     * Built in initArguments. It processes the invest response and starts payment, and its
     * completion callback re-enables the submit button.
     */
    private PayResultHandler investResultHandler;

    /**
     * Returns the coupon presenter, so the base class's presenter and the ticketPresenter field
     * are the same object; buildTicketPresenter stores it as it creates it.
     */
    @Override
    protected BasePresenter createPresenter() {
        return buildTicketPresenter();
    }

    @Override
    public Activity getHostActivity() {
        return super.getActivity();
    }

    /**
     * Delegates to getHostActivity, so both interface methods hand back the fragment's own
     * activity.
     */
    @Override
    public Activity getActivity2() {
        return getHostActivity();
    }

    /**
     * Reads the product, its id and a preselected coupon from the bundle. An id on the serialized
     * product wins over "_ID": a bundle with "_ID"=5 and a product whose id is 9 gives 9, "_ID"
     * alone gives 5, and neither gives 0.
     */
    @Override
    protected void initArguments(Bundle savedInstanceState) {
        super.initArguments(savedInstanceState);
        // Each request type gets its own task bound to the activity: invest, product, bank list
        // and ID check.
        investTask = new AsyncRequest<>(activity, true);
        projectTask = new AsyncRequest<>(activity, true);
        bankListTask = new AsyncRequest<>(activity, true);
        idCheckTask = new AsyncRequest<>(activity, true);
        // Stays empty until onFailure supplies a bill value; submitInvest resets it to empty
        // before each attempt.
        payBill = "";
        project = (ProjectBean) savedInstanceState.getSerializable("_SER_DATA");
        projectId = savedInstanceState.getLong("_ID", 0);
        projectId = project != null ? project.id : projectId;
        // -1 means no coupon chosen, and onPaying then sends an empty coupon string.
        selectedTicketId = -1;
        ticket = (TicketDetailBean) savedInstanceState.getSerializable("ticketBean");
        ticket = ticket == null ? null : ticket;
        // Keeps the coupon passed in. When the amount watcher clears ticket because the amount no
        // longer fits, refreshTicketAndInterest can still reapply this one once the amount matches
        // again.
        defaultTicket = ticket;
        trackEvent("buy");
        // retryCount lives inside this one callback object, and loadProject always reuses it. A
        // failing product query is therefore retried three times, four requests in all, before the
        // "failed to load product details" message and closing the page.
        projectCallback = new AsyncRequest.DefaultResultCallback<ProjectBean>() {
            private int retryCount;

            @Override
            public void onSuccess(ProjectBean result) {
                project = result;
                // A status above 2 is treated as sold out, and a server time before startTime
                // means not yet on sale; both close the page. Only a product on sale gets its
                // info, interest and coupons shown.
                if (project.status > 2) {
                    showMessage("已售罄");
                    finishPage();
                } else if (project.currentSystemTime < project.startTime) {
                    showMessage("该产品还未开售");
                    finishPage();
                } else {
                    showProjectInfo();
                    refreshTicketAndInterest();
                    refreshCoupons();
                }
            }

            @Override
            public void onError(int ecode, String msg) {
                if (retryCount < 3) {
                    retryCount++;
                    loadProject();
                } else {
                    showMessage("获取产品详情失败");
                    finishPage();
                }
            }
        };
        investResultHandler = new PayResultHandler(this, rootView, new PayResultHandler.CompleteCallback() {
            @Override
            public void onFinished() {
                submitButton.setEnabled(true);
            }
        });
    }

    @Override
    protected void setupActionbar() {
        super.setupActionbar();
        // The right-hand action bar button opens a web page listing bank limits.
        setRightButton(R.drawable.shuoming, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.startWebPage(activity, "http://mobile-app.lender.example/Public/static_common/web/base/product_details/bank_limit.html");
            }
        });
    }

    /**
     * Does nothing when logged out. showError only gates the base class's error reporting and
     * logging; any failure other than 21016 still shows the reload message and closes the page.
     */
    private void loadBanks(final boolean showError) {
        if (UserManager.isLoggedIn()) {
            ApiRequests.queryPayWays(this.bankListTask, projectId,
                    new AsyncRequest.DefaultResultCallback<List<BankBean>>() {
                        @Override
                        public void onSuccess(List<BankBean> result) {
                            banks = result;
                            // The first entry becomes the default payment method only when
                            // hasUsableBank finds a real card. For example, [wallet, new card]
                            // gives false, and the new-card form is shown instead.
                            if (hasUsableBank(banks)) {
                                onBankSelected(result.get(0));
                            } else {
                                showNewCardLayout();
                            }

                        }

                        @Override
                        public void onError(int errCode, String msg) {
                            // Error 21016 is handled as an empty list. The new-card form is shown,
                            // and both the bank row and the coupon row are hidden.
                            if (errCode == 21016) {
                                banks = new ArrayList<BankBean>();
                                newCardLayout.setVisibility(View.VISIBLE);
                                bankLayout.setVisibility(View.GONE);
                                ticketView.setVisibility(View.GONE);
                            } else {
                                if (showError) {
                                    super.onError(errCode, msg);
                                }
                                showMessage("银行卡列表加载有误，请重试");
                                finishPage();
                            }
                        }

                        @Override
                        protected void logError(String msg) {
                            if (showError) {
                                super.logError(msg);
                            }
                        }

                    }
            );
        }
    }

    /**
     * Unlike the 21016 path, this keeps the bank row visible alongside the new-card form, so the
     * wallet or new-card entries can still be picked.
     */
    private void showNewCardLayout() {
        newCardLayout.setVisibility(View.VISIBLE);
        bankLayout.setVisibility(View.VISIBLE);
        ticketView.setVisibility(View.GONE);
    }

    @Override
    protected String getTitleText() {
        return "购买";
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_buy, container, false);
    }

    @Override
    @SuppressLint("NewApi")
    protected void initViews(View v) {
        loginView = ((TextView) findView(R.id.tv_login));
        loginView.setVisibility(View.GONE);
        moneyView = (TextView) findView(R.id.tv_money);
        bankNameView = ((TextView) findView(R.id.wallet_bank_name));
        walletBalanceView = ((TextView) findView(R.id.wallet_balance_money));
        bankImage = (ImageView) findView(R.id.wallet_bank_img);
        bankLayout = ((LinearLayout) findView(R.id.bank_layout));
        bankLayout.setOnClickListener(this);
        loginView.setOnClickListener(this);

        buyProjectName = (TextView) findView(R.id.buy_project_name);
        projectInterest = (TextView) findView(R.id.buy_project_interest);
        ticketUseView = (TextView) findView(R.id.tv_use_ticket);
        durationView = (TextView) findView(R.id.buy_project_duration);
        durationPreView = (TextView) findView(R.id.tv_duration_pre);
        interestPreView = (TextView) findView(R.id.tv_interest_pre);
        TextView protocolView = (TextView) findView(R.id.buy_protocol);
        moneyInput = (EditText) findView(R.id.buy_money);
        cardInput = (EditText) findView(R.id.buy_card);
        nameInput = (EditText) findView(R.id.buy_name);
        idInput = (EditText) findView(R.id.buy_id);
        submitButton = (TextView) findView(R.id.buy_submit);
        mobileInput = (EditText) findView(R.id.buy_mobile);
        CheckBox protocolCheckBox = ((CheckBox) findView(R.id.buy_protocol_checkbox));
        newCardLayout = (findView(R.id.buy_new_layout_card));
        idLineTop = findView(R.id.view_ID_line);
        selectedTicketView = ((TextView) findView(R.id.tv_use_selected_ticket));
        idLineBottom = findView(R.id.view_ID_line2);
        ticketArrow = ((ImageView) findView(R.id.tiecket_arrow_in));
        bottomText = ((TextView) findView(R.id.tv_bottom));
        ticketView = (findView(R.id.view_ticket));
        ticketLayout = ((LinearLayout) findView(R.id.linear_ticket));
        ticketLayout.setOnClickListener(this);

        // Shrinks the duration and interest labels on narrow screens before any text is set.
        adjustTextSize();
        // The product is only present here when it came from the arguments; otherwise
        // projectCallback shows it once the query returns.
        if (project != null) {
            refreshTicketAndInterest();
        }

        // Submit is enabled only while the protocol box is checked.
        protocolCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                submitButton.setEnabled(isChecked);
            }
        });

        // The card watcher formats the typed number; validateInput strips the spaces again with
        // removeSpaces before sending.
        cardInput.addTextChangedListener(new BankCardTextWatcher(cardInput));
        idInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {
                // The check runs once 18 characters are typed. idCheckCode is reset to 0 first and
                // only becomes the server's error code if the check fails. validateInvestor reads
                // it, so a submit before the reply arrives sees 0.
                if (s.length() >= 18) {
                    idCheckCode = 0;
                    final String idNo = s.toString().toUpperCase();
                    // 满18位时才校验
                    ApiRequests.checkIdNoExists(idCheckTask, idNo, new AsyncRequest.DefaultResultCallback<String>() {
                        @Override
                        public void onSuccess(String result) {

                        }

                        @Override
                        public void handleResult(AsyncResult ar) {
                            super.handleResult(ar);
                        }

                        @Override
                        public void onError(int ecode, String msg) {
                            super.onError(ecode, msg);
                            idCheckCode = ecode;
                        }
                    });
                }
            }
        });

        moneyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // limitInput runs on the text first. Empty text counts as amount 0. Text that does
                // not parse to a positive long shows the "must be an integer" toast and returns
                // without refreshing the interest.
                ToastUtils.limitInput(s);
                String amountText = s.toString().trim();
                long amount = 0;
                if (amountText.length() > 0) {
                    amount = JsonMapParser.parseLong(amountText, -1);
                    if (amount <= 0) {
                        ToastUtils.showToast("输入的金额必须是整数");
                        return;
                    }
                }
                // A chosen coupon whose amount range no longer fits is dropped, but defaultTicket
                // is kept. Typing 500 against a coupon for 1000 and up clears ticket; typing 1000
                // again reapplies it through defaultTicket.
                if (ticket != null && !ticket.isAmountMatched(amount)) {
                    ticket = null;
                    selectedTicketId = -1;
                }
                refreshTicketAndInterest();
            }
        });
        submitButton.setOnClickListener(this);
        protocolView.setOnClickListener(this);
        buyProjectName.setOnClickListener(new TipClickListener(buyProjectName, new TipClickListener.OnTipClickListener() {

            @Override
            public void onTipClick() {

            }
        }));
        // The rows are set for the current login state before banks load; onBankSelected or the
        // 21016 path then adjusts them.
        updateVisibility();
        loadData(true);
        if (ticket != null && project != null) {
            refreshTicketAndInterest();
        }

    }


    /**
     * Walks hikeRateRules in list order and returns the bonus of the first rule whose
     * hasAdditional accepts the amount, so rule order decides overlaps. A missing or empty list,
     * or no match, gives 0.
     */
    private double getAdditionalRate(double money) {
        if (project.hikeRateRules != null && project.hikeRateRules.size() > 0) {
            for (GradientHike rule : project.hikeRateRules) {
                if (rule.hasAdditional(money)) {
                    return rule.additionalInterest;
                }
            }
        }
        return 0.00d;
    }


    /**
     * With a product in hand it shows it and loads coupons directly; otherwise it fetches the
     * product, and projectCallback does the same once the query returns. Banks are loaded in both
     * cases, with verbose passed on as showError.
     */
    private void loadData(boolean verbose) {
        if (project != null) {
            showProjectInfo();
            refreshCoupons();
        } else {
            loadProject();
        }

        loadBanks(verbose);

    }

    /**
     * Screens 720 wide or narrower get 12sp labels for duration and interest.
     */
    private void adjustTextSize() {
        int sw = DeviceUtils.getScreenWidth(getActivity());
        if (sw <= 720) {
            durationView.setTextSize(12f);
            durationPreView.setTextSize(12f);
            interestPreView.setTextSize(12f);
        }
    }

    /**
     * Logged in shows the bank row, coupon row and top divider. Logged out shows the account
     * layout, the new-card form, the login link and the bottom divider instead.
     */
    private void updateVisibility() {
        boolean isLoggedIn = UserManager.isLoggedIn();

        bankLayout.setVisibility(isLoggedIn ? View.VISIBLE : View.GONE);
        ticketView.setVisibility(isLoggedIn ? View.VISIBLE : View.GONE);
        findView(R.id.buy_account_layout).setVisibility(isLoggedIn ? View.GONE : View.VISIBLE);
        if (isLoggedIn) {
            idLineTop.setVisibility(View.VISIBLE);
            idLineBottom.setVisibility(View.GONE);
        } else {
            idLineTop.setVisibility(View.GONE);
            idLineBottom.setVisibility(View.VISIBLE);
        }
        newCardLayout.setVisibility(isLoggedIn ? View.GONE : View.VISIBLE);
        ticketLayout.setVisibility(isLoggedIn ? View.VISIBLE : View.GONE);
        bankLayout.setVisibility(isLoggedIn ? View.VISIBLE : View.GONE);
        ticketView.setVisibility(isLoggedIn ? View.VISIBLE : View.GONE);
        loginView.setVisibility(isLoggedIn ? View.GONE : View.VISIBLE);
    }

    /**
     * Builds HTML through colorText and Html.fromHtml. A positive count reads "you have N coupons
     * available" with N in red; zero drops the "you have" prefix and shows the 0 in dark grey.
     */
    private Spanned ticketCountText(int count) {
        String html;
        if (count > 0) {
            html = "您有" + ToastUtils.colorText("#F52735", String.valueOf(count)) + "张券可用";
        } else {
            html = ToastUtils.colorText("#222222", String.valueOf(count)) + "张券可用";
        }
        return Html.fromHtml(html);
    }

    /**
     * A limit that is within 1e-5 of zero, or negative, means no bound on that side. With lower
     * 1000 and upper 0, an amount of 500 gives false and 5000 gives true.
     */
    public static boolean isTicketUsable(long amount, TicketDetailBean ticket) {
        double amountLowerLimit = ticket.amountLowerLimit;
        double amountUpperLimit = ticket.amountUpperLimit;
        return !(Math.abs(amountLowerLimit) > 1e-5 && amountLowerLimit > 0 && amount < amountLowerLimit) && !(Math.abs(amountUpperLimit) > 1e-5 && amountUpperLimit > 0 && amount > amountUpperLimit);
    }

    /**
     * Precedence runs: chosen ticket, then defaultTicket if it fits the amount, then no coupon at
     * the base project rate. Empty input counts as "0". The no-coupon paths read
     * project.userInterest, and the arrow at the end needs ticketPresenter. The coupon row is
     * clickable only when the presenter holds coupons.
     */
    private void refreshTicketAndInterest() {
        String amountText = moneyInput.getText().toString().trim();
        if (TextUtils.isEmpty(amountText)) {
            amountText = "0";
        }
        if (ticket != null) {
            applyTicket(amountText, ticket);
        } else {
            if (ticket == null && defaultTicket != null) {
                if (defaultTicket.isAmountMatched(Double.parseDouble(amountText))) {
                    applyTicket(amountText, defaultTicket);
                } else {
                    updateTicketCount();
                    calculateInterest(amountText, project.userInterest);
                    selectedTicketView.setVisibility(View.GONE);
                }
            } else {
                updateTicketCount();
                calculateInterest(amountText, project.userInterest);
                selectedTicketView.setVisibility(View.GONE);
            }
        }
        if (ticketPresenter.hasTickets()) {
            ticketLayout.setEnabled(true);
            ticketArrow.setVisibility(View.VISIBLE);
        } else {
            ticketArrow.setVisibility(View.GONE);
            ticketLayout.setEnabled(false);
        }
    }

    public String requestNo = "";

    /**
     * Records the coupon id for submission, or -1 for type 4, and keeps the cash amount for type
     * 2. Type 1 adds its rate to the base rate, so 8 + 1.5 gives 9.5; type 2 uses the base rate.
     * Other types leave the interest text as it was but still show the title.
     */
    private void applyTicket(String amountText, TicketDetailBean ticket) {
        if (ticket == null || ticket.type == 4) {
            selectedTicketId = -1;
        } else {
            selectedTicketId = ticket.id;
            if (ticket.type == 2) {
                redPacketAmount = ticket.amount;
            }
        }
        if (ticket.type == 1) {
            double addedRate = project.userInterest + ticket.rate;
            calculateInterest(amountText, addedRate);
        } else if (ticket.type == 2) {
            calculateInterest(amountText, project.userInterest);
        }
        ticketUseView.setTextColor(activity.getResources().getColor(R.color.color_222222));
        ticketUseView.setText("您已选择 ");
        selectedTicketView.setText(ticket.title);
        selectedTicketView.setVisibility(View.VISIBLE);
        if (ticket.type == 1) {
            selectedTicketView.setBackgroundResource(R.drawable.add_rate_bg);
        } else if (ticket.type == 2) {
            selectedTicketView.setBackgroundResource(R.drawable.back_money_bg);
        }
    }

    /**
     * The presenter's indexOfTicket result, for the typed amount or 0 when empty, is shown as the
     * usable-coupon count. Non-numeric text gives a toast and leaves the old text.
     */
    private void updateTicketCount() {
        if (moneyInput.getText().length() == 0) {
            ticketUseView.setText(ticketCountText(ticketPresenter.indexOfTicket(0L)));
        } else {
            try {
                long amount = Long.parseLong(moneyInput.getText().toString().trim());
                ticketUseView.setText(ticketCountText(ticketPresenter.indexOfTicket(amount)));
            } catch (NumberFormatException ne) {
                ToastUtils.showToast("输入的金额必须是整数");
            }
        }
    }

    private static final String HIGHLIGHT_COLOR = "#EC1316";
    /**
     * payTypeNone holds NO_SELECTION until the chooser dialog sends an explicit choice: 4 for a
     * new card, 3 for the wallet. onBankSelected resets it.
     */
    private static final int NO_SELECTION = -1;
    private TextView moneyView;
    private double additionalRate = 0;
    private double redPacketAmount;
    private int payTypeNone = NO_SELECTION;


    /**
     * Parses the amount, defaulting to 0, and recomputes the tiered bonus for it before the rate
     * label and interest text are refreshed, since both read additionalRate.
     */
    private void calculateInterest(String amountText, double rate) {
        double amount = JsonMapParser.parseDouble(amountText, 0.0);
        additionalRate = 0;
        additionalRate = getAdditionalRate(amount);
        updateRateText();
        showInterest(rate, amount);
    }

    /**
     * Interest is rate/100 × amount / 365 × duration, rounded half-up to cents. Rate 8, amount
     * 10000 and 30 days give 2.19178… × 30 = 65.753… → 65.75. A 0.5 bonus gives 4.1095… → 4.11,
     * shown as "65.75+4.11(奖励)". The bonus part appears only when both the bonus and the amount
     * are non-zero.
     */
    private void showInterest(double rate, double amount) {
        BigDecimal interestDecimal = new BigDecimal(rate / 100 * amount / 365).multiply(new BigDecimal(project.duration));
        double additionalInterest = 0;
        DecimalFormat df = new DecimalFormat("#0.00");
        double interest = interestDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        if (JsonMapParser.isNonZero(additionalRate)) {
            BigDecimal bd = new BigDecimal(additionalRate / 100 * amount / 365).multiply(new BigDecimal(project.duration));
            if (bd != null) {
                additionalInterest = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            }
        }
        if (JsonMapParser.isNonZero(additionalRate) && JsonMapParser.isNonZero(amount)) {
            moneyView.setText(df.format(interest) + "+" + df.format(additionalInterest) + "(奖励)");
        } else {
            moneyView.setText(df.format(interest));
        }
    }

    /**
     * The label adds the coupon rate only for the field ticket when it is type 1; defaultTicket is
     * not consulted here.
     */
    private void updateRateText() {
        if (!JsonMapParser.isNonZero(additionalRate)) {
            additionalRate = 0;
        }
        if (ticket != null && ticket.type == 1) {
            projectInterest.setText(String.format("%.2f%%", (project.userInterest + additionalRate + ticket.rate)));
        } else {
            projectInterest.setText(String.format("%.2f%%", project.userInterest + additionalRate));
        }
    }

    private String formatInterest(int amount) {
        return project == null ? "0" : String.format("%.2f", (project.userInterest / 365 * project.duration * amount) / 100);
    }

    /**
     * validateInput fills the form fields first. A selected bank then supplies name, ID, card
     * number and request id over the typed values. A new card keeps the typed number but takes
     * name and ID from the first list entry. Mobile falls back to the stored phone.
     */
    protected void submitInvest() {
        payBill = "";
        if (validateInput()) {
            if (TextUtils.isEmpty(mobile)) {
                mobile = UserManager.getPhone();
            }
            if (selectedBank != null) {
                accountName = selectedBank.acctName;
                idNo = selectedBank.idNo;
                bankCardNo = selectedBank.bankCardNo;
                requestNo = selectedBank.requestid;
            } else if (useNewCard) {
                accountName = banks.get(0).acctName;
                idNo = banks.get(0).idNo;
            }
            trackEvent("buy_invest");
            onPaying();
        }
    }

    /**
     * The listener setters store values from the payment flow: sign, requestNo, payBill and
     * payChannel. onPaying sends them with the next invest request, and onSuccess here overwrites
     * the requestNo set in submitInvest.
     */
    @Override
    public void onMessage(String sign) {
        this.sign = sign;
    }

    @Override
    public void onSuccess(String requestid) {
        this.requestNo = requestid;
    }

    private String payBill;

    @Override
    public void onFailure(String at_paybill) {
        this.payBill = at_paybill;
    }

    public int payChannel;

    @Override
    public void onStateChanged(int payChannel) {
        this.payChannel = payChannel;
    }

    public String sign;

    /**
     * Disables submit for the duration of the request; handleResult re-enables it after any
     * outcome. On success the result is kept for later pages and passed to PayResultHandler with
     * an InvestRequest built from the current fields. Error 10000 shows the busy dialog, 10086
     * shows the server message in a reminder, and anything else is a toast.
     */
    @Override
    public void onPaying() {
        submitButton.setEnabled(false);
        String ticket = "";
        if (selectedTicketId != -1) {
            ticket = String.valueOf(selectedTicketId);
            if (redPacketAmount > 0) {
            }
        }
        ApiRequests.investProject(investTask,
                project.id,
                UserManager.getToken(),
                mobile,
                bankCardNo,
                accountName,
                idNo,
                money,
                requestNo,
                sign,
                payChannel,
                ticket,
                payBill,
                new AsyncRequest.DefaultResultCallback<InvestResultBean>() {

                    @Override
                    public void handleResult(AsyncResult ar) {
                        super.handleResult(ar);
                        submitButton.setEnabled(true);
                    }

                    @Override
                    public void onSuccess(InvestResultBean result) {
                        investResult = result;

                        investResultHandler.handleResult(result, buildInvestRequest(), resultShown);
                    }

                    @Override
                    public void onError(int ecode, String msg) {
                        submitButton.setEnabled(true);
                        if (ecode == 10000) {
                            showBusyDialog();
                        } else if (ecode == 10086) {
                            new ReminderDialog(activity, msg).show();
                        } else {
                            ToastUtils.showToast(msg);
                        }
                    }
                });
    }

    /**
     * An icon-only dialog titled "many buyers right now, please retry later", with the message
     * line hidden.
     */
    private void showBusyDialog() {
        MessageDialog2 dialog = new MessageDialog2(activity);
        dialog.messageView.setVisibility(View.GONE);
        dialog.iconView.setImageResource(R.drawable.dengdai);
        dialog.iconView.setVisibility(View.VISIBLE);
        dialog.setTitle("当前购买用户较多，请稍后重试...");
        dialog.titleView.setTextSize(14f);
        dialog.positiveButton.setText("知道了");
        dialog.show();
    }

    private int selectedTicketId;

    /**
     * A null bean only resets payTypeNone and useNewCard. payChannel 3 is the wallet: it shows the
     * balance and is sent as channel 3. payChannel 4 marks a new card and is sent as 0. Other
     * entries show the card's icon and description, also channel 0. The bean stays in selectedBank
     * in every non-null case.
     */
    @Override
    public void onBankSelected(BankBean bean) {
        payTypeNone = NO_SELECTION;
        useNewCard = false;
        if (bean != null) {
            selectedBank = bean;
            bankLayout.setVisibility(View.VISIBLE);
            ticketView.setVisibility(View.VISIBLE);
            walletBalanceView.setVisibility(View.GONE);
            if (selectedBank.payChannel == 3) {
                walletBalanceView.setVisibility(View.VISIBLE);
                walletBalanceView.setText(formatWalletText(selectedBank.walletMoney));
                bankNameView.setText("账户余额");
                bankImage.setImageResource(R.drawable.project_list_wallet_icon);
                payChannel = 3;
            } else if (selectedBank.payChannel == 4) {
                bankNameView.setText("使用新卡");
                bankImage.setImageResource(R.drawable.new_card);
                useNewCard = true;
                payChannel = 0;
            } else {
                bankImage.setImageResource(selectedBank.cardRes());
                bankNameView.setText(Html.fromHtml(selectedBank.cardPayString()));
                payChannel = 0;
            }
            newCardLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Wraps the balance formatted to two decimals, for example 1234.5, in the "(余额:…元)" suffix.
     */
    private String formatWalletText(double money) {
        return " (余额:" + ToastUtils.formatNumber(money, 2) + "元)";
    }

    private void updateLoginVisibility() {
        if (UserManager.isLoggedIn()) {
            loginView.setVisibility(View.GONE);
        } else {
            loginView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * More than two entries count as usable without inspection. One or two entries count only if
     * some entry has a payChannel other than 3 or 4, so [wallet, card] is true and [wallet, new
     * card] is false. Empty is false.
     */
    private boolean hasUsableBank(List<BankBean> banks) {
        boolean hasUsableCard = true;
        if (banks.size() > 2) {
            hasUsableCard = true;
        } else if (banks.size() > 0 && banks.size() <= 2) {
            hasUsableCard = false;
            for (int i = 0; i < banks.size(); i++) {
                BankBean bank = banks.get(i);
                if (bank.payChannel == 3 || bank.payChannel == 4) {
                    continue;
                }
                hasUsableCard = true;
                break;
            }
        } else {
            hasUsableCard = false;
        }
        return hasUsableCard;
    }

    /**
     * Needs the presenter, a product and a logged-in user. The presenter answers through
     * showTickets or onLoadFailed.
     */
    private void refreshCoupons() {
        if (ticketPresenter != null && project != null && UserManager.isLoggedIn()) {
            ticketPresenter.loadTickets(project.id, project.endTime);
        }
    }

    /**
     * Reloading on resume refreshes the count after returning from login or from the coupon list.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshCoupons();
    }


    /**
     * Swaps the handler's dialog listener for a no-op and drops the presenter reference;
     * refreshCoupons skips loading from then on.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (investResultHandler != null) {
            investResultHandler.setDialogListener(new PayResultHandler.DialogListener() {
                @Override
                public void onDialogCreated(VerifyCodeDialog dialog) {
                }
            });
        }
        if (ticketPresenter != null) {
            ticketPresenter = null;
        }
    }

    /**
     * Does nothing when the list is empty. Otherwise it shows the first entry's masked name and ID
     * in locked fields and clears selectedBank, so submitInvest takes the new-card branch and
     * sends that entry's unmasked name and ID with the typed card number.
     */
    @Override
    public void onNewCardRequested() {
        payTypeNone = 4;
        if (banks.size() > 0) {
            BankBean myBank = banks.get(0);
            nameInput.setText(ToastUtils.maskName(myBank.acctName));
            idInput.setText(ToastUtils.maskIdNo(myBank.idNo));
            nameInput.setEnabled(false);
            idInput.setEnabled(false);
            useNewCard = true;
            selectedBank = null;
            walletBalanceView.setVisibility(View.GONE);
            bankNameView.setText("使用新卡");
            bankImage.setImageResource(R.drawable.new_card);
            newCardLayout.setVisibility(View.VISIBLE);
            payChannel = 0;
        }

    }

    /**
     * payTypeNone 3 lets the chooser reopen with the wallet preselected; the payment is sent on
     * channel 3.
     */
    @Override
    public void onWalletSelected(BankBean bean) {
        payTypeNone = 3;
        selectedBank = bean;
        useNewCard = false;
        walletBalanceView.setVisibility(View.VISIBLE);
        walletBalanceView.setText(formatWalletText(selectedBank.walletMoney));
        bankNameView.setText("账户余额");
        bankImage.setImageResource(R.drawable.project_list_wallet_icon);
        newCardLayout.setVisibility(View.GONE);
        bankLayout.setVisibility(View.VISIBLE);
        ticketView.setVisibility(View.VISIBLE);
        payChannel = 3;
    }


    /**
     * Copies the inputs into the shared fields, then checks the amount first. Logged out,
     * validateInvestor alone decides. Logged in, the mobile comes from the stored phone and the
     * coupon conditions are checked. Investor details are checked only when there is no usable
     * card, and the card number only when a new card is chosen.
     */
    protected boolean validateInput() {
        money = moneyInput.getText().toString().trim();
        mobile = mobileInput.getText().toString().trim();
        bankCardNo = JsonMapParser.removeSpaces(cardInput.getText().toString().trim());
        accountName = nameInput.getText().toString().trim();
        idNo = idInput.getText().toString().trim().toUpperCase();
        mobile = mobileInput.getText().toString().trim();
        if (!InputValidator.validatePurchaseAmount(money, project)) {
            return false;
        }
        if (!UserManager.isLoggedIn()) {
            return InputValidator.validateInvestor(mobile, bankCardNo, accountName, idNo, idCheckCode);
        } else {
            mobile = UserManager.getPhone();
            if (!InputValidator.checkTicketCondition(ticket, money)) {
                return false;
            }
            // 没有可用卡时校验投资人信息
            boolean hasUseableCard = hasUsableBank(banks);
            if (!hasUseableCard && !InputValidator.validateInvestor(mobile, bankCardNo, accountName, idNo, idCheckCode)) {
                return false;
            }
            if (useNewCard) {
                if (!InputValidator.validateBankCard(bankCardNo)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Restarts payment through the handler with the last invest result, passing 1 as its mode.
     */
    @Override
    public void onClosed() {
        investResultHandler.startPay(resultShown, 1, buildInvestRequest(), investResult);
    }

    /**
     * A placeholder product is named "钱包冲值" (wallet top-up) instead of using its title.
     */
    private InvestRequest buildInvestRequest() {
        return new InvestRequest(money, ProjectListBinder.isPlaceholder(project) ? "钱包冲值" : project.title, accountName, idNo, bankCardNo, mobile);
    }

    /**
     * Reuses projectCallback so its retry counter carries across attempts.
     */
    private void loadProject() {
        ApiRequests.queryProjectDetail(projectTask, projectId, projectCallback);
    }

    // 有关产品的显示
    private void showProjectInfo() {
        // Placeholder products hide the rate and get a top-up hint and button text. Types 110, 109
        // and 104 also hide the rate. The amount hint caps at able, and at moneyMax when it is
        // non-zero: moneyMax 50000 with able 20000 gives 20000, and moneyMax 0 with able 80000
        // gives 80000.
        if (project != null) {
            buyProjectName.setText(project.title);
            if (!ProjectListBinder.isPlaceholder(project) && (project.type != 110 && project.type != 109 && project.type != 104)) {
                projectInterest.setText(String.format("%.2f%%", (project.userInterest + getAdditionalRate(0))));
            } else {
                projectInterest.setVisibility(View.INVISIBLE);
            }
            if (ProjectListBinder.isPlaceholder(project)) {
                moneyInput.setHint("建议转入100元以上金额");
                submitButton.setText("确认转入");
            } else {
                if (project.duration >= 0) {
                    durationView.setText(project.duration + "天");
                }
                double max = Math.min(project.moneyMax == 0 ? project.able : project.moneyMax, project.able);
                String orderMin = project.moneyMin + "起购";
                if (project.newPreferential == 1) {
                    orderMin = project.moneyMin + "起购";
                }
                String hint = orderMin + ",限额" + ToastUtils.formatMoney(max);
                moneyInput.setHint(hint);
            }
        }
    }

    private ProjectBean project;
    private long projectId;
    private AsyncRequest<InvestResultBean> investTask;
    private AsyncRequest.DefaultResultCallback<ProjectBean> projectCallback;
    private AsyncRequest<ProjectBean> projectTask;
    private AsyncRequest<List<BankBean>> bankListTask;
    private List<BankBean> banks = new ArrayList<BankBean>();
    private EditText moneyInput;
    private EditText cardInput;
    private EditText nameInput;
    private EditText idInput;
    private EditText mobileInput;
    private TextView submitButton;
    private TextView bankNameView;
    private TextView walletBalanceView;
    private ImageView bankImage;
    private TextView durationView;
    private TextView projectInterest;
    private TextView buyProjectName;
    private View newCardLayout;
    /**
     * Form values written by validateInput and submitInvest, then read by onPaying,
     * buildInvestRequest, trackEvent and the success pages.
     */
    private String money;
    private String mobile;
    private String bankCardNo;
    private String accountName;
    private String idNo;
    /**
     * Set by onBankSelected and onWalletSelected and cleared by onNewCardRequested; submitInvest
     * takes identity data from it when it is set.
     */
    private BankBean selectedBank = null;
    private boolean useNewCard;
    private LinearLayout bankLayout;

    private TicketPresenter ticketPresenter;
    private View ticketView;
    private View idLineTop;
    private View idLineBottom;
    private LinearLayout ticketLayout;
    private ImageView ticketArrow;
    private TextView bottomText;
    private TextView loginView;
    private TextView durationPreView;
    private TextView interestPreView;
    private boolean resultShown;
    private AsyncRequest idCheckTask;
    /**
     * 0 until an ID check fails; it then holds the server's error code for validateInvestor.
     */
    private int idCheckCode = 0;
    private TicketDetailBean defaultTicket;
    /**
     * ticket is the current choice and may be cleared by the amount watcher; defaultTicket is the
     * last coupon handed in, from the arguments or the coupon list.
     */
    private TicketDetailBean ticket;
    /**
     * Kept from the invest response for onClosed, onJsonSuccess and the success, wait and error
     * pages.
     */
    private InvestResultBean investResult;
    private TextView ticketUseView;
    private TextView selectedTicketView;

    /**
     * On success: 32768 re-checks login and reloads quietly, 7 closes, 8 records a stat and goes
     * to the success flow, and 10 takes the coupon chosen in the list as both ticket and
     * defaultTicket. A non-success return from the wait page (8) shows the "transaction error,
     * contact support" dialog with the order number when known; both buttons close the page, and
     * one also calls support.
     */
    @Override
    protected void onFragmentResult(int resultCode, int requestCode, Bundle data) {
        Log.d("result", "resultCode=" + resultCode + "requestCode=" + requestCode);
        super.onFragmentResult(resultCode, requestCode, data);
        if (resultCode == InvestFragment.RESULT_SUCCESS) {
            switch (requestCode) {
                case 32768:
                    updateVisibility();
                    loadData(false);
                    break;
                case 7:
                    finishPage();
                    break;
                case 8:
                    StatisticBean.onEvent("19", "1");
                    goToSuccess();
                    break;
                case 10:
                    ticket = (TicketDetailBean) data.getSerializable("ticketBean");
                    defaultTicket = ticket;
                    refreshTicketAndInterest();
                    break;
            }
        } else if (requestCode == 8) {
            StatisticBean.onEvent("19", "1");
            final MessageDialog2 dialog = new MessageDialog2(activity);
            dialog.setMessage(("交易异常，请联系客服"));
            if (investResult != null) {
                dialog.setMessage(("交易异常，请联系客服\n" + "[订单号：" + investResult.rechargeNo + "]"));
            }
            dialog.setPositiveButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishPage();
                    dialog.dismiss();
                }
            });
            dialog.setNegativeButton("呼叫客服", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishPage();
                    dialog.dismiss();
                    Navigator.callService(activity);
                }
            });
            dialog.show();
        }
    }

    /**
     * The bank chooser opens only after a bank was selected or an explicit choice was made, using
     * moneyMin as its limit. Without an explicit choice it preselects by the card's last digits;
     * otherwise it preselects by payTypeNone.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bank_layout:
                if (payTypeNone != NO_SELECTION || selectedBank != null) {
                    long limit = project == null ? 0 : project.moneyMin;
                    ChooseBankDialog dialog = new ChooseBankDialog(this, banks, limit);
                    dialog.setMode(ChooseBankDialog.MODE_DEFAULT);
                    if (payTypeNone == NO_SELECTION) {
                        dialog.selectCard(payTypeNone, selectedBank.cardLastString());
                    } else {
                        dialog.selectCard(payTypeNone, "");
                    }
                    dialog.show();
                    StatisticBean.onEvent("15", "1");
                }
                break;
            case R.id.buy_submit:
                submitInvest();
                StatisticBean.onEvent("16", "1");
                break;
            case R.id.buy_protocol:
                Intent intent = new Intent(activity, WebPowerfulFragment.class);
                intent.putExtra("_TITLE", "投资协议");
                intent.putExtra("_DATA", "http://mobile-app.lender.example/Public/static_common/web/base/personal_center/investment_agreement.html");
                startFragment(intent);
                StatisticBean.onEvent("14", "1");
                break;
            case R.id.linear_ticket:
                openTicketList();
                break;
            case R.id.buy_support_bank:
                new BankCardDialog(activity).show();
                break;
            case R.id.tv_login: // 跳转至登录界面
                Navigator.startLoginWithData(activity, false, true);
                break;
        }
    }

    /**
     * Only non-empty fields go into the analytics map; at the "buy" event in initArguments the
     * form fields are still unset. "buy_success" also joins id, title, mobile, name and money into
     * one value.
     */
    private void trackEvent(String event) {
        Map<String, String> map = new HashMap<String, String>();
        if (project != null) {
            map.put("projectId", "" + project.id);
            map.put("projectName", project.title);
        }
        if (!TextUtils.isEmpty(mobile)) {
            map.put("mobile", mobile);
        }
        if (!TextUtils.isEmpty(money)) {
            map.put("money", money);
        }
        if (!TextUtils.isEmpty(accountName)) {
            map.put("name", accountName);
        }
        if ("buy_success".equals(event) && project != null) {
            map.put("value", project.id + "_" + project.title + "_" + mobile + "_" + accountName + "_" + money);
        }
        MobclickAgent.onEvent(activity, event, map);
    }

    @Override
    protected boolean onBackKey() {
        StatisticBean.onEvent("20", "1");
        return super.onBackKey();
    }


    /**
     * When paySucByH5 is 1, it builds JSON with the name, the coupon-adjusted rate or the red
     * packet, the order data and the app version. That JSON is encrypted with AesUtil, the token
     * is appended, and the result opens a web page for result 7. The "userId" entry reads the
     * value onJsonSuccess stored through setExpireTime. Any exception sets the flag to 0 and
     * recurses once, which falls through to the native success page.
     */
    private void goToSuccess() {
        if (project.paySucByH5 == 1) {
            final JSONObject object = new JSONObject();
            try {
                object.put("name", project.title);
                if (ticket != null) {
                    if (ticket.type == 1) {
                        double addedRate = project.userInterest + ticket.rate;
                        object.put("rate", String.format("%.2f", addedRate));
                    } else if (ticket.type == 2) {
                        object.put("redpacket", ticket.amount);
                        object.put("rate", String.valueOf(project.userInterest));
                    }
                } else {
                    object.put("rate", String.valueOf(project.userInterest));
                }
                if (investResult != null) {
                    object.put("rechargeNo", investResult.rechargeNo);
                    object.put("userId", UserManager.getExpireTime());
                }
                object.put("money", "" + money);
                object.put("versionName", "" + AppChannelInfo.getInstance().getVersionName());

                Bundle extra = new Bundle();
                extra.putString("_DATA", AesUtil.encrypt(object.toString(), "KEY_HERE") + "&data=" + UserManager.getToken());
                extra.putInt("IS_OBTAINED", 1);
                Navigator.startCommonFragmentForResult(activity, WebPowerfulFragment.class, null, extra, 7);
            } catch (Exception e) {
                e.printStackTrace();
                project.paySucByH5 = 0;
                goToSuccess();
            }
        } else {
            startSuccessActivity();
        }
    }

    /**
     * Opens the wait page with the invest result and the "oid_paybill" value (optString yields ""
     * when absent), as request 8 so onFragmentResult can react.
     */
    private void startWaitActivity(JSONObject result) {
        Intent intent = new Intent(activity, BuyWaitFragment.class);
        intent.putExtra("_SER_DATA", investResult);
        intent.putExtra("_DATA", result.optString("oid_paybill"));
        intent.putExtra("_ANIM", false);
        startFragmentForResult(intent, 8);
    }

    /**
     * Needs investResult and a money string parseable as an int, which validateInput checked.
     * Request 7 makes onFragmentResult close this page when the success page returns OK.
     */
    private void startSuccessActivity() {
        Intent intent = new Intent(activity, BuySuccessFragment.class);
        intent.putExtra("IS_OBTAINED", 1);
        intent.putExtra("_DATA", project);
        intent.putExtra("_DATA1", investResult.rechargeNo);
        intent.putExtra("_ANIM", false);
        intent.putExtra("_MONEY", Integer.parseInt(money));
        if (ticket != null) {
            if (ticket.type == 2) {
                intent.putExtra("_AWARD_RED_PACKET", ticket.amount);
            } else if (ticket.type == 1) {
                intent.putExtra("_ADD_RATE_MOUNT", ticket.rate);
            }
        }
        startFragmentForResult(intent, 7);
    }

    /**
     * Hides the keyboard, then passes the chosen coupon id (or the default one), the typed amount
     * (-1 when empty or unparsable) and the presenter's full coupon list. The choice comes back as
     * request 10.
     */
    private void openTicketList() {
        long money = -1;
        if (getView() != null) {
            ToastUtils.hideKeyboard(getView());
        }
        Intent intent = new Intent(activity, TicketListFragment.class);
        if (ticket != null) {  // 选择中的
            intent.putExtra("id", ticket.id);
        } else if (ticket == null && defaultTicket != null) {
            intent.putExtra("id", defaultTicket.id);
        }
        intent.putExtra("_ANIM", true);
        if (!TextUtils.isEmpty(moneyInput.getText().toString().trim())) {
            try {
                money = Long.parseLong(moneyInput.getText().toString().trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        intent.putExtra("_MONEY", money);
        intent.putExtra("_SER_DATA", (Serializable) ticketPresenter.getTickets());
        startFragmentForResult(intent, 10);
    }

    /**
     * Stores the token, phone and id from the invest result before tracking and moving to the
     * success flow.
     */
    @Override
    public void onJsonSuccess(JSONObject result) {
        UserManager.setToken(investResult.token);
        UserManager.setPhone(mobile);
        UserManager.setExpireTime(investResult.id);
        trackEvent("buy_success");
        goToSuccess();
    }

    @Override
    public void onJsonFailure(JSONObject result) {
        // An unsuccessful payment reply goes to the wait page, which reports back as request 8.
        startWaitActivity(result);
    }

    /**
     * Called by createPresenter; keeping the field lets the screen use the presenter directly.
     */
    protected TicketPresenter buildTicketPresenter() {
        ticketPresenter = new TicketPresenter(this, activity);
        return ticketPresenter;
    }

    /**
     * Presenter callback after coupons load; recomputes the count, coupon state and interest
     * before hiding the loading indicator.
     */
    @Override
    public void showTickets() {

        refreshTicketAndInterest();

        dismissLoading();
    }

    @Override
    public void onLoadFailed() {
        dismissLoading();
    }
}
