/*
 * Paged feed of message groups fetched with a fixed first argument of 3 and an empty second
 * argument. Each row is driven by the first message in its group. The first parent passed to
 * getItemView supplies the context, and a tap uses it to open that message in a web view, but only
 * when the context is a MainActivity. Taps and long presses both record statistic events.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.branolix.app.bean.MessageResultBean;
import cn.branolix.app.bean.StatisticBean;
import cn.branolix.app.ui.MainActivity;

import com.sellatia.app.R;

import java.util.List;

@ItemLabel(title = "最新消息")
public class LatestMessageAdapter extends BaseListAdapter2<MessageResultBean, FragmentFindActivityItem0Binding> {

    private AsyncRequest<List<MessageResultBean>> messageLoader;
    private Context context;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find_activity_item_0;
    }

    @Override
    protected int getVariableId() {
        return 11;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        if (context == null) {
            // The first parent's context is kept for later clicks. A null convertView is always
            // passed on, so every row is inflated anew rather than recycled.
            context = parent.getContext();
        }
        return super.getItemView(position, null, parent);
    }

    @Override
    protected void pageCount(int page) {
        if (messageLoader == null) {
            // The loader is made once and reused. The page number goes straight into the query.
            messageLoader = new AsyncRequest<>(listView.getContext());
        }
        ApiRequests.queryMessages(messageLoader, 3, "", page, resultCallback);
    }

    @Override
    public void bindItem(FragmentFindActivityItem0Binding dataBinding, MessageResultBean value, int position) {
        super.bindItem(dataBinding, value, position);
        if (value != null) {
            List<MessageResultBean.MessageBean> pmList = value.pmList;
            // Groups with no messages keep whatever the base binding set; the icon choice below
            // only looks at the first message.
            if (pmList == null || pmList.isEmpty()) {
                return;
            }
            // An empty iconImg on the first message shows the placeholder and hides the icon;
            // otherwise the icon is shown and the placeholder hidden.
            if (TextUtils.isEmpty(pmList.get(0).iconImg)) {
                dataBinding.placeholderView.setVisibility(View.VISIBLE);
                dataBinding.iconView.setVisibility(View.GONE);
            } else {
                dataBinding.placeholderView.setVisibility(View.GONE);
                dataBinding.iconView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        // Before any row has been drawn, context is still null, so the tap does nothing.
        if (context instanceof MainActivity) {
            MessageResultBean messageResultBean = getItem(position);
            if (messageResultBean == null || messageResultBean.pmList == null || messageResultBean.pmList.isEmpty()) {
                return;
            }
            MessageResultBean.MessageBean message = messageResultBean.pmList.get(0);
            // The message's hasComment flag is set to true before it is handed to the web screen.
            message.hasComment = true;
            Navigator.startWebMessage((MainActivity) context, message);
            StatisticBean.onEvent("32","1",message.id);
        }
    }

    @Override
    public boolean onItemLongClick(int position) {
        StatisticBean.onEvent("32","2");
        return super.onItemLongClick(position);
    }
}
