/*
 * Pages a user's invitations with the fragment_invite_item layout; loadPage creates one request
 * object on first use and passes it, the page and the callback to queryInvitations.
 */
package unnamed;

import cn.branolix.app.bean.UserInvitationBean;

import com.sellatia.app.R;

import java.util.List;

public class InviteAdapter extends BaseListAdapter<UserInvitationBean> {
    private AsyncRequest<List<UserInvitationBean>> invitationLoader;

    @Override
    protected int defaultLayoutResId() {
        return R.layout.fragment_invite_item;
    }

    @Override
    protected void loadPage(int page) {
        if (invitationLoader == null) {
            invitationLoader = new AsyncRequest<>(listView.getContext());
        }
        ApiRequests.queryInvitations(invitationLoader, page, callback);
    }
}
