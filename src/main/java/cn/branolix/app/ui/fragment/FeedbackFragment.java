/*
 * Lets the user send written feedback, with optional contact details, from an action-bar button
 * and closes the page on success. The content must be non-blank after trimming; the contact field
 * is trimmed but not checked. Statistic events are logged on submit, on each outcome and on
 * leaving with back. When the page opens outside service hours, the content hint says support is
 * off duty.
 */
package cn.branolix.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.branolix.app.BaseActionbarFragment;
import cn.branolix.app.bean.StatisticBean;

import com.sellatia.app.R;

import java.util.Calendar;

import unnamed.ApiRequests;
import unnamed.AsyncRequest;
import unnamed.ToastUtils;

public class FeedbackFragment extends BaseActionbarFragment {
    private EditText contentInput;
    private EditText contactInput;
    private AsyncRequest<Object> submitTask;

    @Override
    protected void initArguments(Bundle arguments) {
        super.initArguments(arguments);
        // One request object serves every submission made from this page.
        submitTask = new AsyncRequest<>(activity, true, true);
    }

    @Override
    protected void setupActionbar() {
        super.setupActionbar();
        setActionButton("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = contentInput.getText().toString().trim();
                String contact = contactInput.getText().toString().trim();
                // Only the trimmed content is checked; an empty contact is sent as it is.
                if (content.length() == 0) {
                    ToastUtils.show("请输入内容");
                } else {
                    StatisticBean.onEvent("66", "1");
                    ApiRequests.reportSuggestion(submitTask, content, contact, new AsyncRequest.DefaultResultCallback<Object>() {
                        @Override
                        public void onSuccess(Object o) {
                            // The success toast shows the string form of the server's result.
                            ToastUtils.show(o.toString());
                            StatisticBean.onEvent("67", "9");
                            closePage();
                        }

                        @Override
                        public void onError(int code, String message) {
                            super.onError(code, message);
                            StatisticBean.onEvent("67", "10", "msg", message);
                        }
                    });
                }
            }
        });
    }

    @Override
    protected String getTitle() {
        return "意见反馈";
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_feedback, container, false);
    }

    @Override
    protected void onViewCreated(View view) {
        contentInput = (EditText) findView(R.id.feedback_content);
        contactInput = (EditText) findView(R.id.feedback_contact);

        Calendar calendar = Calendar.getInstance();
        // Calendar.DAY_OF_WEEK gives 1 for Sunday and 7 for Saturday.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        // The hint appears before 9:00 or from 21:00 on any day, and on weekends also from 18:00:
        // Saturday 18:30 gets it, Wednesday 18:30 does not.
        if (hour < 9 || hour > 20 || ((day == 1 || day == 7) && (hour < 9 || hour > 17))) {
            contentInput.setHint("现在是下班时间，客服上班再为您服务");
        }
    }

    @Override
    protected boolean onBackPressed() {
        StatisticBean.onEvent("68", "1");
        return super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
