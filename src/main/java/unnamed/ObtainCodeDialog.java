/*
 * Dialog with a single button that requests an SMS verification code. The button is disabled as
 * soon as a request starts and is re-enabled in `handleResult`, after `super.handleResult`, for
 * every result that arrives. A success shows a "sent" toast and records statistics event 9. An
 * error shows the reason and records event 10 with that reason.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;

import cn.branolix.app.bean.StatisticBean;
import cn.branolix.app.ui.fragment.InvestFragment;
import cn.branolix.app.view.XTextView;

import com.sellatia.app.R;
import com.luki.x.task.AsyncResult;
import cn.branolix.app.net.task.ExecResult;

public class ObtainCodeDialog extends LoadingDialog.BaseDialog {
    private InvestFragment fragment;
    private AsyncRequest<String> requestTask;
    private XTextView codeButton;

    public ObtainCodeDialog(InvestFragment fragment) {
        super(fragment.getActivity(), R.style.Dialog);
        this.fragment = fragment;
        // One request object is created per dialog and reused for every tap.
        requestTask = new AsyncRequest<String>(fragment.getActivity());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_obtain_code);
        codeButton = (XTextView) findViewById(R.id.login_get_code);
        // Views exist only after `onCreate`, so the click listener is attached here rather than in
        // the constructor.
        codeButton.setOnClickListener(v -> requestVerifyCode());
    }

    private void requestVerifyCode() {
        // Disabled so a second tap cannot start another request before the result arrives.
        codeButton.setEnabled(false);
        ApiRequests.requestSmsCode(requestTask, "", new AsyncRequest.DefaultResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                showSentMessage(result);
            }

            public void showSentMessage(String result) {
                Log.d("result", result);
                ToastUtils.showMessage("验证码已发送，请注意查收");
                StatisticBean.onEvent("61", "9");
            }

            @Override
            public void logError(String reason) {
                ToastUtils.showError(reason);
                StatisticBean.onEvent("61", "10", "msg", reason);
            }

            // Sends every result through `handleResult` so the button is re-enabled on both
            // success and error paths.
            @Override
            public void onResult(AsyncResult<ExecResult<String>> result) {
                handleResult(result);
            }

            @Override
            public void handleResult(AsyncResult<ExecResult<String>> result) {
                super.handleResult(result);
                codeButton.setEnabled(true);
            }
        });
    }
}
