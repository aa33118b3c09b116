/*
 * Shows the user's investment records as a paged list and lets a row be marked as evaluated. Pages
 * load through one reused request into the base list's result callback. Tapping the view button
 * fetches popup data and opens a rating dialog; a result code of 0 or 1 relabels that row. Tapping
 * the row opens the detail screen, and a refresh event on the bus then relabels the row. Both
 * paths share pendingPosition, so the row tapped last is the one that changes.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import cn.branolix.app.bean.InvestListBean;
import cn.branolix.app.bean.PopupCommentBean;
import cn.branolix.app.ui.fragment.personal.InvestDetailFragment;
import cn.branolix.app.widget.EvaluateDialog;

import com.sellatia.app.R;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

@ItemLabel(name = "投资记录")
public class InvestEvaluateListFragment extends BaseListAdapter2<InvestListBean, MineMoreItemBinding>
        implements EvaluateDialog.ResultListener, PopupCommentManager.PopupCommentListener {
    private AsyncRequest<List<InvestListBean>> requestCache;
    /**
     * Set by the last row clicked; markEvaluated re-checks it against items, which may have
     * changed in the meantime.
     */
    private int pendingPosition;
    private String rechargeNo;
    private Subscription detailRefreshSubscription;

    public int getItemCount() {
        return items.size();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_more_item;
    }

    @Override
    protected int getVariableId() {
        return 5;
    }

    @Override
    protected void pageCount(int pageIndex) {
        // The request object is made on the first page and reused for later pages.
        if (requestCache == null) {
            requestCache = new AsyncRequest<>(listView.getContext());
        }
        ApiRequests.queryInvestDetails(requestCache, pageIndex, resultCallback);
    }

    @Override
    public void bindItem(MineMoreItemBinding holder, final InvestListBean item, final int position) {
        super.bindItem(holder, item, position);
        holder.layoutInvestAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingPosition = position;
                Navigator.startInvest(listView.getContext(), item);
                // Each click on a row replaces the subscription that marks pendingPosition when
                // the detail page posts RefreshEvent.
                subscribeDetailRefresh();
            }
        });
        holder.btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingPosition = position;
                // rechargeNo is kept in a field because showCommentDialog and onPopupComment run
                // later and read it from there rather than taking it as an argument.
                rechargeNo = item.rechargeNo;
                showCommentDialog();
            }
        });
    }

    private void showCommentDialog() {
        PopupCommentManager manager = new PopupCommentManager(listView.getContext(), rechargeNo);
        manager.setListener(this);
        manager.fetchPopup();
    }

    @Override
    public void onPopupComment(PopupCommentBean bean) {
        // Runs when the popup data arrives, and the dialog reports back through onSubmitted. The
        // cast needs the list's context to be a FragmentActivity, otherwise a ClassCastException
        // is thrown.
        EvaluateDialog dialog = new EvaluateDialog(rechargeNo, bean);
        dialog.setResultListener(this);
        dialog.show((FragmentActivity) listView.getContext());
    }

    @Override
    public void onSubmitted(int code) {
        // Any other code leaves the row's label unchanged.
        if (code == 1 || code == 0) {
            markEvaluated();
        }
    }

    private void markEvaluated() {
        // The bounds check skips the update if the list has shrunk since the tap, for example
        // after a reload returned fewer rows.
        if (pendingPosition >= 0 && pendingPosition < items.size()) {
            InvestListBean item = items.get(pendingPosition);
            item.btnTitle = "已评价";
            setItem(pendingPosition, item);
        }
    }

    private void subscribeDetailRefresh() {
        // Dropping the previous subscription keeps at most one listener from this method alive, so
        // a single event does not run markEvaluated once for every earlier tap.
        if (detailRefreshSubscription != null && !detailRefreshSubscription.isUnsubscribed()) {
            detailRefreshSubscription.unsubscribe();
        }
        // Any RefreshEvent on the bus counts, whichever detail page posted it.
        detailRefreshSubscription = RxBus.getInstance().toObservable(InvestDetailFragment.RefreshEvent.class)
                .subscribe(new Action1() {
                    @Override
                    public void call(Object refreshEvent) {
                        markEvaluated();
                    }
                });
    }
}
