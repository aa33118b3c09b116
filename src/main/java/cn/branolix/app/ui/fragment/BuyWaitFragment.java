/*
 * Holds the user on a payment confirmation screen, with a 10-second countdown and a wait
 * animation, while it queries the server for the payment result. loadArguments builds the request
 * helper and the countdown, and onLoadData sends the query. An error or an empty reply calls
 * reload after a short pause on a background thread. A non-empty reply is a login token: it is
 * stored if no one is logged in, the result is set to OK, and the screen leaves. Back is blocked
 * until the countdown ends or the payment succeeds.
 */
package cn.branolix.app.ui.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.branolix.app.BaseActionbarFragment;
import cn.branolix.app.BaseFragment;
import cn.branolix.app.StoneApp;
import cn.branolix.app.bean.InvestResultBean;
import cn.branolix.app.bean.StatisticBean;
import cn.branolix.app.ui.MainActivity;
import cn.branolix.app.view.CountDownView;

import com.sellatia.app.R;
import com.luki.x.util.NetStatusUtils;

import unnamed.ApiRequests;
import unnamed.AsyncRequest;
import unnamed.JsonMapParser;
import unnamed.UserManager;

public class BuyWaitFragment extends BaseActionbarFragment {

    private InvestResultBean investResult;
    private String payData;
    private ImageView waitImage;
    private boolean paySuccess;

    private boolean countDownFinished;
    private CountDownView countDownView;
    private CountDownView.CountDownTask countDownTimer;
    private AsyncRequest<String> checkCallback;


    @Override
    protected void loadArguments(Bundle args) {
        super.loadArguments(args);
        investResult = (InvestResultBean) args.getSerializable("_SER_DATA");
        payData = args.getString("_DATA");
        checkCallback = new AsyncRequest<>(context);

        countDownTimer = new CountDownView.CountDownTask();
        StatisticBean.onEvent("18", "11");
        // The start time is fixed 10 seconds after this object is created. serverTime begins at
        // creation and changes only through setServerTime.
        CountDownView.TimeSource timeProvider = new CountDownView.TimeSource() {
            private long serverTime = System.currentTimeMillis();
            private long startTime = serverTime + 10000L;//10秒的倒计时

            @Override
            public void setServerTime(long curServerTimeMillis) {
                serverTime = curServerTimeMillis;
            }

            @Override
            public long getStartTime() {
                return startTime;
            }

            @Override
            public long getServerTime() {
                return serverTime;
            }
        };
        countDownTimer.setTimeSource(timeProvider);
    }

    @Override
    protected void onStartLoad() {
        super.onStartLoad();
        setBackEnabled(false);
    }

    @Override
    protected String getTitleText() {
        return "支付确认中";
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_buy_wait, container, false);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        countDownView = (CountDownView) findView(R.id.buy_wait_countdown_view);
        countDownView.setTextFormatter(new CountDownView.TextFormatter() {
            @Override
            public CharSequence format(long millisUntilFinished) {
                // Whole seconds by integer division, so 7500 ms remaining shows "7s".
                return "支付信息正在核实中，请等待..." + (millisUntilFinished / 1000L) + "s";
            }
        });
        countDownView.setOnCountDownListener(new CountDownView.OnCountDownListener() {
            @Override
            public void onCountDownFinished(CountDownView finishedView) {
                // The flag is set before goBack so handleBack lets the exit through. No result is
                // set on this path.
                countDownFinished = true;
                goBack();
            }
        });
        waitImage = (ImageView) findView(R.id.buy_wait_image);
        waitImage.setImageResource(R.anim.pay_wait);
        AnimationDrawable drawable = (AnimationDrawable) waitImage.getDrawable();
        // One-shot, so the wait animation plays once and stops.
        drawable.setOneShot(true);
        drawable.start();
        countDownView.start(countDownTimer);
    }

    @Override
    protected void onLoadData() {
        ApiRequests.queryPayWait(checkCallback, investResult.id, investResult.rechargeNo, payData, new AsyncRequest.DefaultResultCallback() {
            @Override
            public void onSuccess(Object data) {
                handlePayResult((String) data);
            }
            @Override
            public void onError(int status, String message) {
                retryPaymentCheck();
            }
            // An empty token counts as not yet confirmed. The flags are set and the timer is
            // cancelled before goBack, so handleBack allows leaving and onDestroy does the success
            // navigation.
            private void handlePayResult(String token) {
                if (TextUtils.isEmpty(token)) {
                    retryPaymentCheck();
                } else {
                    if (!UserManager.isLoggedIn())
                        UserManager.setToken(token);
                    paySuccess = true;
                    countDownFinished = true;
                    countDownTimer.cancel(true);
                    BuyWaitFragment.this.setResult(BaseFragment.RESULT_OK, (Bundle) null);
                    goBack();
                }
            }
        });
    }

    /**
     * Runs on a new thread so the sleep stays off the UI thread. It waits 800 ms on Wi-Fi and 200
     * ms on other networks, then calls reload.
     */
    private void retryPaymentCheck() {
        new Thread() {
            @Override
            public void run() {
                if (NetStatusUtils.getNetworkType() == NetStatusUtils.NetType.WIFI) {
                    JsonMapParser.sleep(800L);
                } else {
                    JsonMapParser.sleep(200L);
                }
                reload();
            }
        }.start();
    }

    @Override
    protected boolean handleBack() {
        // Returning true consumes back, so back does nothing until countDownFinished is set.
        if (!countDownFinished) return true;
        return super.handleBack();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Turns back on again after onStartLoad turned it off.
        setBackEnabled(true);
        // On success, this does the same as BuySuccessFragment.handleBack: switch to the Mine tab and
        // close the host.
        if (paySuccess) {
            MainActivity activity = (MainActivity) StoneApp.findActivity(MainActivity.class.getSimpleName());
            if (null != activity) {
                activity.switchTab(MainActivity.TAB_MINE);
            }
            hostActivity.finish();
        }
    }
}
