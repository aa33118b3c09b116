/*
 * Drives a six-digit payment-password screen that sets, changes, closes or checks the password,
 * depending on an integer mode. Each stage is a new instance of this same fragment, started for a
 * result, with the digits typed so far carried as extras. Setting a password takes two stages
 * (enter, confirm) and changing one takes three (old, new, confirm). A text field collects the
 * digits, PasswordView shows how many were typed, and reaching six runs the mode's next step.
 * Server calls go through ApiRequests, and outcomes travel back through setResult, finishFragment
 * and onFragmentResult as a "modify" flag.
 */
package cn.branolix.app.ui.fragment.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.branolix.app.BaseActionbarFragment;
import cn.branolix.app.bean.UserBean;
import cn.branolix.app.view.PasswordView;

import com.sellatia.app.R;
import com.luki.x.XLog;

import unnamed.ApiRequests;
import unnamed.AsyncRequest;
import unnamed.AsyncRequest.DefaultResultCallback;
import unnamed.ToastUtils;

public class TradePasswordFragment extends BaseActionbarFragment {
    private PasswordView passwordView;
    private TextView contentView;
    private TextView titleView;
    private TextView helpView;
    /**
     * Mode: 1 sets, 2 changes, 3 closes, 4 only checks the password. It is read from "_TYPE",
     * defaults to 1 and is not reassigned afterwards.
     */
    private int type = 1;
    private TextView okView;
    private AsyncRequest<UserBean> setPasswordTask;
    private AsyncRequest<Object> verifyTask;
    /**
     * Old password: in mode 2 it arrives under ORIGINAL_KEY once the server has verified it, and
     * is then handed on to later stages; in mode 3 it is filled from the typed digits just before
     * closePassword.
     */
    private String originalPassword;
    /**
     * Digits typed on the previous stage, arriving under "_DATA"; when non-empty, this instance is
     * the confirm stage and compares the new entry against it.
     */
    private String firstPassword;
    private AsyncRequest<UserBean> modifyTask;
    private static final String ORIGINAL_KEY = "ORIGINAL";

    @Override
    protected void readArguments(Bundle savedInstanceState) {
        super.readArguments(savedInstanceState);
        // modifyTask serves both modifyPassword and closePassword; only verifyTask carries a
        // progress message.
        setPasswordTask = new AsyncRequest<UserBean>(context, true);
        verifyTask = new AsyncRequest<Object>(context, "安全验证密码中...");
        modifyTask = new AsyncRequest<UserBean>(context, true);
        // These keys match the extras that this class puts on the intents it starts for its later
        // stages; a missing "_TYPE" falls back to 1.
        type = savedInstanceState.getInt("_TYPE", 1);
        originalPassword = savedInstanceState.getString(ORIGINAL_KEY);
        firstPassword = savedInstanceState.getString("_DATA");
    }

    @Override
    protected String getTitle() {
        // In mode 2 an empty originalPassword marks the old-password stage; the other mode 2
        // stages share one title.
        switch (type) {
            case 1:
                return "设置支付密码";
            case 2:
                return TextUtils.isEmpty(originalPassword) ? "验证支付密码" : (TextUtils
                        .isEmpty(firstPassword) ? "设置支付密码" : "设置支付密码");
            case 3:
                return "关闭密码";
            case 4:
                return "验证支付密码";
            default:
                return "设置支付密码";
        }
    }


    @Override
    public View onCreateContentView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_trade_password, container, false);
    }

    @Override
    protected void initViews(View rootView) {
        passwordView = (PasswordView) findView(R.id.trade_password_view);
        contentView = (TextView) findView(R.id.trade_password_content);
        titleView = (TextView) findView(R.id.trade_password_title);
        helpView = (TextView) findView(R.id.trade_password_help);
        okView = (TextView) findView(R.id.trade_password_ok);
        // Title, help line and OK button depend on the mode and on the stage, which is judged by
        // whether originalPassword and firstPassword are empty.
        switch (type) {
            case 1:
                if (TextUtils.isEmpty(firstPassword)) {
                    titleView.setText("请设置支付密码，建议勿与银行卡取款密码相同");
                } else {
                    titleView.setText("请再次输入支付密码");
                    // On a confirm stage OK is shown but stays disabled until the second entry
                    // matches the first.
                    okView.setEnabled(false);
                    okView.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                if (TextUtils.isEmpty(originalPassword)) {
                    titleView.setText("请输入旧密码以验证身份");
                    helpView.setVisibility(View.GONE);
                } else {
                    if (TextUtils.isEmpty(firstPassword)) {
                        titleView.setText("请设置支付密码，建议勿与银行卡取款密码相同");
                        helpView.setVisibility(View.GONE);
                        okView.setVisibility(View.GONE);
                    } else {
                        titleView.setText("请再次填写以确认");
                        helpView.setVisibility(View.GONE);
                        okView.setEnabled(false);
                        okView.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 3:
                titleView.setText("请输入密码以验证身份");
                break;
            case 4:
                titleView.setText("请输入密码以验证身份");
                break;
            default:
                break;
        }

        // Six boxes, matching the length that afterTextChanged waits for before acting.
        passwordView.setTotalNumber(6);

        contentView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                XLog.i(getTag(), String.valueOf(s.length()));
                // Any edit disables OK again, so a match from an earlier entry cannot be submitted
                // after the digits change.
                okView.setEnabled(false);
                passwordView.setNumber(s.length());
                // Only a full entry acts; shorter text just redraws the boxes. Example: typing the
                // sixth digit gives length 6 and runs the mode's step, while deleting one gives 5
                // and only updates PasswordView.
                if (s.length() == 6) {
                    ToastUtils.hideKeyboard(contentView);
                    switch (type) {
                        case 1:
                            if (TextUtils.isEmpty(firstPassword)) {
                                Intent intent;
                                // Opens the confirm stage as a new instance of this class, passing
                                // the first entry as "_DATA" with request code 5.
                                intent = new Intent(context, TradePasswordFragment.class);
                                intent.putExtra("_TAG", "TradePasswordFragmentConfim");
                                intent.putExtra("_DATA", s.toString());
                                intent.putExtra("_TYPE", 1);
                                intent.putExtra("_ANIM", false);
                                startFragmentForResult(intent, 5);
                            } else {
                                // A match only enables OK, and setPassword runs when it is tapped.
                                // A mismatch returns modify=false and closes this stage, so the
                                // first stage can ask again.
                                if (firstPassword.equals(s.toString())) {// 设置密码
                                    okView.setEnabled(true);
                                } else {// 设置输入不一致
                                    Bundle bundle=new Bundle();
                                    bundle.putBoolean("modify",false);
                                    setResult(TradePasswordFragment.resultOk, bundle);
                                    finishFragment();
                                }
                            }
                            break;
                        case 2:
                            if (TextUtils.isEmpty(originalPassword)) {// 填写旧密码
                                // The old password is checked on the server before moving on; only
                                // success opens the new-password stage, with request code 3.
                                verifyPassword(s.toString(), new DefaultResultCallback<Object>() {
                                    @Override
                                    public void onSuccess(Object result) {
                                        Intent intent;
                                        intent = new Intent(context, TradePasswordFragment.class);
                                        intent.putExtra("_TAG", "TradePasswordFragmentOne");
                                        intent.putExtra(ORIGINAL_KEY, s.toString());
                                        intent.putExtra("_TYPE", 2);
                                        intent.putExtra("_ANIM", false);
                                        startFragmentForResult(intent, 3);
                                    }

                                    @Override
                                    public void onError(int code, String msg) {
                                        super.onError(code, msg);
                                        // On code 20020 the help line shows an error and the field
                                        // is cleared. Clearing fires afterTextChanged with length
                                        // 0, which empties the boxes for a retry; other codes get
                                        // only the default callback handling.
                                        if (20020 == code) {
                                            helpView.setVisibility(View.VISIBLE);
                                            helpView.setText("原密码输入错误");
                                            contentView.setText("");
                                        }
                                    }
                                });
                            } else {
                                if (TextUtils.isEmpty(firstPassword)) {// 填写新密码
                                    Intent intent;
                                    // Second stage of a change: passes both the new entry and the
                                    // verified old password to the confirm stage, with request
                                    // code 4.
                                    intent = new Intent(context, TradePasswordFragment.class);
                                    intent.putExtra("_TAG", "TradePasswordFragmentTwo");
                                    intent.putExtra("_DATA", s.toString());
                                    intent.putExtra(ORIGINAL_KEY, originalPassword);
                                    intent.putExtra("_TYPE", 2);
                                    intent.putExtra("_ANIM", false);
                                    startFragmentForResult(intent, 4);
                                } else {// 设置密码
                                    if (firstPassword.equals(s.toString())) {
                                        okView.setEnabled(true);
                                    } else {// 设置输入不一致
                                        Bundle bundle = new Bundle();
                                        bundle.putBoolean("modify", false);
                                        setResult(TradePasswordFragment.resultOk, bundle);
                                        finishFragment();
                                    }
                                }
                            }
                            break;
                        case 3:
                            // Closing keeps the typed digits as the old password and sends them
                            // straight away, with no confirm stage and no OK tap.
                            originalPassword = s.toString();
                            closePassword();
                            break;
                        case 4:
                            verifyPassword(s.toString(), new DefaultResultCallback<Object>() {
                                @Override
                                public void onSuccess(Object result) {
                                    // Success is reported by writing "_DATA"=true into this
                                    // fragment's own arguments and returning them as the result.
                                    Bundle arguments = getArguments();
                                    arguments.putBoolean("_DATA", true);
                                    setResult(TradePasswordFragment.resultOk, arguments);
                                    finishFragment();
                                }

                                @Override
                                public void onError(int code, String msg) {
                                    super.onError(code, msg);
                                    if (20020 == code) {
                                        helpView.setVisibility(View.VISIBLE);
                                        helpView.setText("支付密码输入错误，请重新输入");
                                        contentView.setText("");
                                    }

                                }
                            });
                            break;

                        default:
                            break;
                    }

                }
            }
        });

        // Digits are typed into contentView, not PasswordView, so tapping the boxes refocuses that
        // field and reopens the keyboard.
        passwordView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ToastUtils.hideKeyboard(contentView);
                contentView.requestFocusFromTouch();
                contentView.requestFocus();
                ToastUtils.showKeyboard(contentView);
            }
        });

        okView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only modes 1 and 2 have an OK step; in modes 3 and 4 the sixth digit acts on its
                // own.
                switch (type) {
                    case 1:
                        setPassword();
                        break;
                    case 2:
                        modifyPassword();
                        break;
                    default:
                        break;
                }
            }
        });
        ToastUtils.showKeyboard(contentView);
    }

    protected void modifyPassword() {
        // Arguments go as new password, then old. Success returns modify=true and closes this
        // stage; failures get only the default callback handling.
        ApiRequests.modifyPayPassword(modifyTask, firstPassword, originalPassword, new DefaultResultCallback<UserBean>() {
            @Override
            public void onSuccess(UserBean result) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("modify", true);
                setResult(TradePasswordFragment.resultOk, bundle);
                ToastUtils.showToast("修改成功");
                finishFragment();
            }
        });
    }

    protected void setPassword() {
        // Sends firstPassword, which on the confirm stage is the first entry that the second entry
        // matched before OK was enabled.
        ApiRequests.setPayPassword(setPasswordTask, firstPassword, new DefaultResultCallback<UserBean>() {

            @Override
            public void onSuccess(UserBean result) {
                XLog.i(getTag(), result.toString());
                Bundle bundle = new Bundle();
                bundle.putBoolean("modify", true);
                setResult(TradePasswordFragment.resultOk, bundle);
                ToastUtils.showToast("设置成功");
                finishFragment();
            }
        });
    }

    protected void verifyPassword(String check, DefaultResultCallback<Object> callback) {
        ApiRequests.verifyPayPassword(verifyTask, check,callback);
    }

    private void closePassword() {
        // Closing reuses the modify call, with an empty new password and the entered password as
        // the old one. Unlike setPassword and modifyPassword, it sets no result before finishing.
        ApiRequests.modifyPayPassword(modifyTask, "", originalPassword, new DefaultResultCallback<UserBean>() {
            @Override
            public void onSuccess(UserBean result) {
                ToastUtils.showToast("关闭成功");
                finishFragment();
            }
        });
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode,
                                    Bundle data) {
        // Runs when a later stage finishes; the help line is hidden first and is shown again only
        // in the branches below.
        XLog.i(getTag(), getTag() + requestCode);
        helpView.setVisibility(View.GONE);
        if (requestCode == resultCanceled) {
            setResult(resultCanceled, null);
            finishFragment();
        } else {
            // With code 3 this stage closes either way, passing the data up only when modify is
            // true. With 4 and 5 a false flag keeps the stage open, shows the help line and clears
            // the entry for another try.
            boolean modify = data.getBoolean("modify", false);

            switch (resultCode) {
                case 3:
                    if (modify) {
                        setResult(resultOk, data);
                        finishFragment();
                    } else {
                        finishFragment();
                    }
                    break;
                case 4:
                    if (modify) {
                        helpView.setVisibility(View.GONE);
                        setResult(resultOk, data);
                        finishFragment();
                    } else {
                        helpView.setVisibility(View.VISIBLE);
                        contentView.setText("");
                    }
                    break;
                case 5:
                    if (modify) {
                        helpView.setVisibility(View.GONE);
                        setResult(resultOk, data);
                        finishFragment();
                    } else {
                        helpView.setVisibility(View.VISIBLE);
                        contentView.setText("");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Hides the keyboard before the view hierarchy, and with it contentView, is torn down.
        ToastUtils.hideKeyboard(contentView);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // A verify screen always reports resultOk with its arguments. If no success was written
        // there, "_DATA" is set to false, so a screen closed without a passing check still gives
        // the caller an explicit flag.
        if (type == 4) {
            Bundle bundle = getArguments();
            if (!bundle.containsKey("_DATA")) {
                bundle.putBoolean("_DATA",false);
            }
            setResult(TradePasswordFragment.resultOk, bundle);
        }
        super.onDestroy();
    }

}
