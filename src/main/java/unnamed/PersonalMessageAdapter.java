/*
 * Pages personal messages into a list where a tap marks the message read and runs its action, and
 * a long press offers deletion. Three request objects handle paging, the read update and deletion,
 * and each is made on first use. Read state and deletions reach the local data only after the
 * server call succeeds, and the list is then refreshed.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import cn.branolix.app.bean.PersonalMessageBean;
import cn.branolix.app.extra.ActionTools;

import com.sellatia.app.R;
import com.luki.x.inject.content.InjectHolder;

import java.util.List;

@ItemLabel(name = "个人消息")
public class PersonalMessageAdapter extends BaseListAdapter<PersonalMessageBean> {
    private AsyncRequest<List<PersonalMessageBean>> listRequest;
    private AsyncRequest<PersonalMessageBean> markReadRequest;
    protected AsyncRequest<String> deleteRequest;

    @Override
    public int getEmptyImageRes() {
        return R.drawable.empty_message;
    }

    @Override
    protected int defaultLayoutResId() {
        return R.layout.fragment_message_item;
    }

    @Override
    protected void loadPage(int pageIndex) {
        if (listRequest == null) {
            listRequest = new AsyncRequest<>(listView.getContext());
        }
        ApiRequests.queryPersonalMessages(listRequest, pageIndex, callback);
    }

    @Override
    public void configViews(InjectHolder holder, int position) {
        TextView timeText = (TextView) holder.findViewByString(R.string.formatTime);
        TextView descText = (TextView) holder.findViewByString(R.string.descDisplay);
        // Both text colours are set on every bind, so every row, new or recycled, shows the same
        // opaque grey.
        timeText.setTextColor(0xff666666);
        descText.setTextColor(0xff666666);
    }

    @Override
    public void onItemClick(int position) {
        final PersonalMessageBean m = mData.get(position);
        if (markReadRequest == null) {
            markReadRequest = new AsyncRequest<>(listView.getContext());
        }
        // Any isRead value other than 1 counts as unread; for a message already read, no request
        // is sent.
        if (m.isRead != 1) {
            ApiRequests.queryPersonalMessageDetail(markReadRequest, m.id, new AsyncRequest.DefaultResultCallback<PersonalMessageBean>() {
                @Override
                public void onSuccess(PersonalMessageBean result) {
                    // The bean is changed in place and the whole list is redrawn to show the new
                    // state.
                    m.isRead = 1;
                    notifyDataSetChanged();
                }
            });
        }
        // The action runs at once, without waiting for the read request to finish.
        ActionTools.toAction(m.action, m.ext).doAction();
    }

    @Override
    public boolean onItemLongClick(final int position) {
        final PersonalMessageBean target = getItem(position);
        if (deleteRequest == null) {
            // The delete request is built with the extra true flag, unlike the list and read
            // requests.
            deleteRequest = new AsyncRequest<>(listView.getContext(), true);
        }
        final MessageDialog2 markDialog = new MessageDialog2(listView.getContext());
        markDialog.setMessage((CharSequence) "是否删除该消息？");
        // The positive button is the one labelled cancel and only closes the dialog; deletion is
        // bound to the negative button.
        markDialog.setPositiveButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                markDialog.dismiss();
            }
        });
        markDialog.setNegativeButton("删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                markDialog.dismiss();
                // The message is captured when the dialog is built, and its id is sent when
                // delete is pressed.
                ApiRequests.deletePersonalMessage(deleteRequest, target.id,
                        new AsyncRequest.DefaultResultCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                onDeleted(result);
                            }

                            public void onDeleted(String result) {
                                // The row is removed at its current position only after the server
                                // reports success, and the result text is shown as the toast.
                                int index = mData.indexOf(target);
                                // If the message is no longer in the data, nothing is removed, but
                                // the toast still appears.
                                if (index >= 0) {
                                    listView.removeItem(index);
                                }
                                ToastUtils.showToast(result);
                            }
                        });
            }
        });
        markDialog.show();
        // Returning true consumes the long press.
        return true;
    }

}
