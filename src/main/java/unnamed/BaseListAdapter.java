/*
 * Adapter base for a paged, pull-to-refresh XListView whose rows sit inside a swipe row with a
 * delete button. The host calls setListView and onFragmentCreated. Each setPageIndex call stores
 * the page and runs the subclass's loadPage, which issues a request with the shared callback.
 * ItemCallback sends a success list through handleData: refreshData clears on page 1, appends rows
 * and manages the empty image and load-more footer, then dispatchData tells the ItemsListener.
 * Every result stops the refresh spinner, and errors reach onError. listView must be set before
 * any result arrives, because handleResult and refreshData use it without a null check.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.branolix.app.net.task.ExecResult;
import cn.branolix.app.view.XListView;

import com.sellatia.app.R;
import com.luki.x.inject.content.InjectAdapter;
import com.luki.x.task.AsyncResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 有上拉下拉的ListAdapter
 */
public abstract class BaseListAdapter<T> extends InjectAdapter<T> implements XListView.PullListener<T>, PullListHost,
        TimeConstants {

    /**
     * One drawable of color 0, which is fully transparent, shared by every instance as the row
     * selector.
     */
    private static final ColorDrawable blankSelector = new ColorDrawable(0);
    protected XListView listView;

    /**
     * Current page, starting at 1; page 1 means the next data set replaces the list instead of
     * extending it.
     */
    protected int pageIndex = 1;

    /**
     * A single callback reused for every page request, so all responses route back into this
     * adapter.
     */
    protected ItemCallback callback = new ItemCallback();
    /**
     * Read only when a row view is first created, so changing it later does not show or hide the
     * delete panel on rows already inflated.
     */
    private boolean deleteEnabled;
    /**
     * Zero means no empty-state image is shown.
     */
    private int emptyImageRes;
    private ItemsListener<T> listener;
    protected ImageView emptyView;

    public BaseListAdapter() {

    }

    public BaseListAdapter(int layoutRes) {
        super(layoutRes);
    }

    public BaseListAdapter(List<T> items) {
        super(items);
    }

    @Override
    public final void onFragmentCreated(Bundle bundle) {
        // A null bundle is replaced with an empty one so onBundleReady never has to check.
        // emptyImageRes is read afterwards so an overriding getEmptyImageRes can depend on values
        // taken from the bundle.
        onBundleReady(bundle == null ? new Bundle() : bundle);
        emptyImageRes = getEmptyImageRes();
    }

    /**
     * Returns the stored field, which starts at 0; subclasses override this to enable the empty
     * image.
     */
    public int getEmptyImageRes() {
        return emptyImageRes;
    }

    protected void onBundleReady(Bundle bundle) {
    }

    @Override
    public void setListView(XListView listView) {
        this.listView = listView;
    }

    /**
     * Final so that every page change both records the index and starts a load; refreshData and
     * dispatchData later read the same value from pageIndex.
     */
    @Override
    public final void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        loadPage(pageIndex);
    }

    protected abstract void loadPage(int pageIndex);

    /**
     * The listener is told first, then callback.defaultError runs the callback base class's own
     * error handling; a subclass overriding this without calling super skips both.
     */
    protected void onError(int errorCode, String errorDesc) {
        if (listener != null) {
            listener.onLoadFailed(errorDesc);
        }
        callback.defaultError(errorCode, errorDesc);
    }

    /**
     * Called by ItemCallback for every result to stop the pull-down spinner and reset the
     * load-more state.
     */
    protected void handleResult(AsyncResult<ExecResult<List<T>>> result) {
        listView.stopRefresh();
        listView.resetLoadMore();
    }

    /**
     * Rows are updated before the listener hears about them, so a listener reading the adapter
     * sees the new page.
     */
    protected void handleData(List<T> itemList) {
        refreshData(itemList);
        dispatchData(itemList);
    }

    public void dispatchData(List<T> itemList) {
        if (listener != null) {
            listener.onItemsLoaded(pageIndex, itemList);
        }
    }

    public void setDataListener(ItemsListener<T> listener) {
        this.listener = listener;
    }

    /**
     * Page size is taken as 10: a page with fewer items, for example 7, marks the list as having
     * no more data, while 10 or more keeps load-more active. A null list counts as empty.
     */
    public void refreshData(List<? extends T> itemList) {
        if (pageIndex == 1) {
            clear();
            listView.stopRefresh();
        }
        if (itemList == null) {
            itemList = new ArrayList<T>();
        }
        if (itemList.size() < 10) {
            listView.setNoMoreData();
        } else {
            listView.resetLoadMore();
        }

        // The empty image appears only on page 1 with an empty result and a nonzero image
        // resource; an empty later page just adds nothing.
        if (emptyImageRes != 0 && pageIndex == 1 && itemList.isEmpty()) {
            // Any earlier empty header is removed first so at most one is attached, and the new
            // one takes the list's current height.
            listView.removeHeaderView(emptyView);
            emptyView = new ImageView(listView.getContext());
            emptyView.setImageResource(emptyImageRes);
            emptyView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            emptyView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, listView.getHeight());
            emptyView.setLayoutParams(layoutParams);
            listView.addHeaderView(emptyView);
        } else {
            // Removing the empty header here keeps it from staying above real rows after a refresh
            // that returns data.
            listView.removeHeaderView(emptyView);
            addAll(itemList);
        }

    }

    @Override
    protected Drawable getSelector() {
        return blankSelector;
    }

    @Override
    protected View getItemView(final int position, View convertView, final ViewGroup parent) {
        // A new row gets the subclass's content from super with no recycled view and places it in
        // the front panel of the swipe row. A recycled row lets super rebind the same content view
        // kept in the holder. The delete button's tag holds that content view.
        ItemHolder holder;
        if (convertView == null) {
            View content = super.getItemView(position, null, parent);
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.xlistview_package_row, parent,
                    false);
            holder = new ItemHolder(convertView);
            if (deleteEnabled) {
                holder.backView.setVisibility(View.VISIBLE);
                holder.frontView.setClickable(true);
            }
            holder.frontView.addView(holder.itemView = content);
            holder.deleteView.setTag(holder.itemView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
            super.getItemView(position, holder.itemView, parent);
        }
        // Delete text and click handler are reset on every bind so the handler deletes the row's
        // current position, not the position the view was created for; focus is cleared from the
        // list first.
        if (deleteEnabled) {
            holder.deleteText.setText(getDeleteText(position));
            holder.deleteView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    parent.clearFocus();
                    deleteItem(position);
                }
            });
        }
        // Only an XListView parent gets the row passed to bindItemView; other parents receive the
        // row as is.
        if (parent instanceof XListView) {
            ((XListView) parent).bindItemView(convertView, position);
        }
        return convertView;
    }

    /**
     * Empty by default; subclasses supply the delete label per row.
     */
    protected CharSequence getDeleteText(int position) {
        return "";
    }

    /**
     * Only logs by default; subclasses perform the removal.
     */
    public void deleteItem(int position) {
        Log.e(TAG, "onDeleteItem");
    }

    @Override
    public void setDeleteEnabled(boolean enabled) {
        this.deleteEnabled = enabled;
    }

    @Override
    public boolean canDelete(int position) {
        // No row is deletable unless a subclass overrides this.
        return false;
    }

    @Override
    public boolean isPullUpEnabled() {
        return true;
    }

    @Override
    public boolean isPullDownEnabled() {
        return true;
    }

    @Override
    public final void refresh() {
        // Final and only forwards, so onRefresh is the override point for pull-down.
        onRefresh();
    }

    /**
     * 下拉刷新
     */
    protected void onRefresh() {

    }

    /**
     * All four view factories return null by default; subclasses override them to add views around
     * the list.
     */
    @Override
    public List<View> createTopViews(ViewGroup parent) {
        return null;
    }

    @Override
    public List<View> createBottomViews(ViewGroup parent) {
        return null;
    }

    @Override
    public List<View> createHeaderViews(XListView parent) {
        return null;
    }

    @Override
    public List<View> createFooterViews(XListView parent) {
        return null;
    }

    /**
     * Bridges the request callback to the outer adapter: success goes to handleData, every result
     * to the outer handleResult and then the base handling, and errors to the outer onError, which
     * reaches the base error handling through defaultError.
     */
    class ItemCallback extends AsyncRequest.DefaultResultCallback<List<T>> {
        private ItemCallback() {
        }

        @Override
        public void onSuccess(List<T> bean) {
            handleList(bean);
        }

        @Override
        public void onResult(AsyncResult<ExecResult<List<T>>> result) {
            handleResult(result);
        }

        /**
         * The outer adapter's cleanup runs before the base class's result handling.
         */
        @Override
        public void handleResult(AsyncResult<ExecResult<List<T>>> result) {
            BaseListAdapter.this.handleResult(result);
            super.handleResult(result);
        }

        public void handleList(List<T> itemList) {
            BaseListAdapter.this.handleData(itemList);
        }

        @Override
        public void onError(int errorCode, String errorDesc) {
            BaseListAdapter.this.onError(errorCode, errorDesc);
        }

        /**
         * Exposes the base class's error handling directly, bypassing the override above that
         * would loop back into the outer onError.
         */
        public void defaultError(int errorCode, String errorDesc) {
            super.onError(errorCode, errorDesc);
        }
    }

    /**
     * Views of the swipe row layout: the front panel holding the content, the back panel with the
     * delete button, and the delete label.
     */
    class ItemHolder {

        private View itemView;
        private ViewGroup backView;
        private View deleteView;
        private ViewGroup frontView;
        private TextView deleteText;

        ItemHolder(View itemRoot) {
            backView = (ViewGroup) itemRoot.findViewById(R.id.swipelist_backview);
            deleteView = itemRoot.findViewById(R.id.delete);
            frontView = (ViewGroup) itemRoot.findViewById(R.id.swipelist_frontview);
            deleteText = (TextView) itemRoot.findViewById(R.id.xlistview_delete_text);
        }
    }

    /**
     * Receives each loaded page with its index, and the error text of a failed one.
     */
    public interface ItemsListener<T> {
        void onItemsLoaded(int pageIndex, List<T> itemList);

        /** a page failed to load */
        void onLoadFailed(String message);
    }
}
