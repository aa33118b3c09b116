/*
 * Shows a bottom-anchored comment box and posts its trimmed text for the item given through
 * setTargetId. onCreate sets up the window and wires the send button. The click handler checks the
 * text, logs a statistics event, posts through ApiRequests with the shared AsyncRequest helper,
 * and dismisses on success. Call setTargetId before the user sends, since targetId otherwise stays
 * 0.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import cn.branolix.app.bean.StatisticBean;

import com.sellatia.app.R;

public class CommentDialog extends LoadingDialog.Base {
    private TextView contentInput;
    private TextView sendButton;
    private long targetId;
    /**
     * Created once in the constructor with the dialog's context and handed to every postComment
     * call.
     */
    protected AsyncRequest<Object> requestHelper;

    public CommentDialog(Context context) {
        super(context, R.style.Dialog);
        requestHelper = new AsyncRequest<Object>(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        // The two soft-input constants occupy separate bits, so adding them equals OR-ing them.
        // The keyboard opens with the dialog, and the window resizes above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE +
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.dialog_comment_send);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        contentInput = (TextView) findViewById(R.id.comment_content);
        sendButton = (TextView) findViewById(R.id.comment_send);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = contentInput.getText().toString().trim();
                // Whitespace-only input trims to an empty string and is rejected with a toast, so
                // nothing is sent.
                if (TextUtils.isEmpty(content)) ToastUtils.showToast("请输入评论内容");
                else {
                    StatisticBean.onEvent("72", "1", targetId);
                    // The id is sent as a decimal string, so 42L becomes "42". Only onSuccess
                    // dismisses here, because onError is not overridden in this callback.
                    ApiRequests.postComment(requestHelper, "" + targetId, content, new AsyncRequest.DefaultResultCallback<Object>() {
                        @Override
                        public void onSuccess(Object data) {
                            ToastUtils.showToast(data.toString());
                            dismiss();
                        }
                    });
                }
            }
        });
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }
}
