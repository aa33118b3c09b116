/*
 * Asks the server for a lottery result of a given type and shows the outcome. When the response
 * marks an award, a modal MessageDialog2 shows the description and stays open until its button is
 * pressed; otherwise nothing is shown. For TYPE_FIRST only, the listener is told the lottery is
 * done. That happens either after the award dialog is closed through its button or right away when
 * there is no award.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import cn.branolix.app.bean.Lotter;

import com.luki.x.XLog;

public class ObtainLotteryOperate {
    private final String TAG = "ObtainLotterOperate";
    public static final int TYPE_FIRST = 0x01;
    public static final int TYPE_SECOND = 0x02;
    public static final int TYPE_THIRD = 0x03;
    /**
     * 抽奖有奖励
     */
    public static final int AWARD_FLAG = 1;
    public static final int LOGIN_FLAG = 1;
    private LotteryListener listener;

    public interface LotteryListener {
        void onLotteryDone();
    }

    public void setListener(LotteryListener listener) {
        this.listener = listener;
    }

    /**
     * @param context
     * @param type    为 {@link #TYPE_FIRST} 时，结束后回调listener
     */
    public void obtainLottery(final Context context, final int type) {
        // A new request is built on every call, bound to the passed context.
        final AsyncRequest<Lotter> request = new AsyncRequest<>(context);
        ApiRequests.queryLottery(request, type, new AsyncRequest.DefaultResultCallback<Lotter>() {

            @Override
            public void onSuccess(final Lotter lotter) {
                XLog.i(TAG, "Query lottery result back, have award:" + lotter.isAwards);
                // Only an isAwards value equal to AWARD_FLAG, 1, opens the dialog; any other value
                // follows the no-award path.
                if (AWARD_FLAG == lotter.isAwards) {
                    final MessageDialog2 dialog = new MessageDialog2(context);
                    dialog.setCanceledOnTouchOutside(false);//禁止外部Touch
                    dialog.setTitleVisibility(View.GONE);
                    dialog.show();
                    dialog.setPositiveButtonStyled("知道了", context);
                    dialog.setMessage(lotter.desc);
                    dialog.setListener(new MessageDialog2.ActionListener() {
                        @Override
                        public void onClick() {
                            dialog.dismiss();
                            // The listener runs after dismissal and only for TYPE_FIRST, so for
                            // other types the button just closes the dialog.
                            if (type == TYPE_FIRST && null != listener) {
                                listener.onLotteryDone();
                            }
                        }
                    });
                    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            // Consumes back-key events whose repeat count is 0, so an ordinary
                            // back press does not close the dialog and the button remains the way
                            // out.
                            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                                return true;
                            }
                            return false;
                        }
                    });
                } else {
                    if (type == TYPE_FIRST && null != listener) {
                        listener.onLotteryDone();
                    }
                }
            }

            @Override
            public void onError(int errno, String err) {
                // Keeps the default error handling, then adds a toast only for error code 21013 on
                // a TYPE_FIRST request; no error reaches the listener.
                super.onError(errno, err);
                if (errno == 21013 && type == TYPE_FIRST) {
                    ToastUtils.showToast("登录失败，重新登录");
                }
            }
        });
    }
}
