/*
 * Fetches popup comment data for the popup key given at construction and passes a successful
 * result to the registered listener.
 */
package unnamed;

import android.content.Context;

import cn.branolix.app.bean.PopupCommentBean;

/**
 * 弹窗评论入口
 */
public class PopupCommentManager {

    private Context context;

    private String popupKey;

    public static final int TYPE_PRIMARY = 0x01;

    public static final int TYPE_SECONDARY = 0x02;

    private PopupCommentListener listener;

    private AsyncRequest<PopupCommentBean> request;

    public interface PopupCommentListener {
        void onPopupComment(PopupCommentBean bean);
    }

    public PopupCommentManager(Context context, String popupKey) {
        this.context = context;
        this.popupKey = popupKey;

        // Built once here and reused by every fetchPopup call.
        request = new AsyncRequest<>(context, true);
    }

    public void setListener(PopupCommentListener listener) {
        this.listener = listener;
    }

    public void fetchPopup() {
        // Always queries with TYPE_PRIMARY. The listener is read when the response arrives, so
        // setting it any time before then is enough. Errors use the default callback handling and
        // never reach the listener.
        ApiRequests.queryComment(TYPE_PRIMARY, popupKey, request, new AsyncRequest.DefaultResultCallback<PopupCommentBean>() {
            @Override
            public void onSuccess(PopupCommentBean bean) {
                if (null != listener) {
                    listener.onPopupComment(bean);
                }
            }
        });
    }


}
