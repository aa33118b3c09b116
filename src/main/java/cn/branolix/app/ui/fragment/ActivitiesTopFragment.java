/*
 * Shows the header of one article: the title passed in the arguments appears at once, and after
 * the detail request succeeds the title, praise count, date and comment count are filled in from
 * the result. The loader, article id and title are set in restoreArgs and then used by loadData.
 * showMessage writes to the text views bound in setupViews, so it relies on setupViews having run
 * first.
 */
package cn.branolix.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.branolix.app.BaseFragment;
import cn.branolix.app.bean.MessageResultBean;

import com.sellatia.app.R;

import unnamed.ApiRequests;
import unnamed.AsyncRequest;

public class ActivitiesTopFragment extends BaseFragment {

    private AsyncRequest<MessageResultBean.MessageBean> loader;
    private long articleId;
    private String articleTitle;
    private TextView titleView,dateView,praiseView,commentView;

    @Override
    protected void restoreArgs(Bundle args) {
        super.restoreArgs(args);
        loader = new AsyncRequest<>(activity);
        // Bundle.getLong yields 0 when "_ID" is missing, so the request then asks for id 0.
        articleId = args.getLong("_ID");
        articleTitle =args.getString("_TITLE");
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_web_top,container,false);
    }

    @Override
    protected void setupViews(View v) {
        titleView = (TextView) findView(R.id.web_title_title);
        praiseView=(TextView) findView(R.id.web_title_zan);
        dateView=(TextView) findView(R.id.web_title_date);
        commentView=(TextView) findView(R.id.web_title_comment);
        titleView.setText(articleTitle);
    }

    @Override
    protected void loadData() {
        // Only onSuccess is overridden, so any other outcome is handled by DefaultResultCallback
        // and the header keeps the argument title.
        ApiRequests.queryMessageDetail(loader, articleId, new AsyncRequest.DefaultResultCallback<MessageResultBean.MessageBean>() {
            @Override
            public void onSuccess(MessageResultBean.MessageBean result) {
                showMessage(result);
            }
        });
    }

    protected void showMessage(MessageResultBean.MessageBean msg)
    {
        // A null result changes nothing and leaves the argument title in place.
        if(msg!=null)
        {
            titleView.setText(msg.title);
            // Appending an empty string turns the count into text, so the CharSequence overload of
            // setText is used.
            praiseView.setText(msg.praiseCount+"");
            dateView.setText(msg.formatTime());
            commentView.setText(msg.catInvCount+"");
        }
    }
}
