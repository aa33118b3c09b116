/*
 * Adds paged loading to BaseItemAdapter for an XListView with pull-to-refresh, load-more and
 * swipe-to-delete. setPageIndex stores the page and calls the subclass's pageCount, which starts a
 * request that can reply through resultCallback. A result first runs onLoadComplete; on success,
 * onDataLoaded shows the items and informs the PageListener, and on failure, onError informs the
 * ListObserver before the inherited error handling runs. showItems clears the list on page 1,
 * decides whether more pages can load, and shows an empty-image header when the first page is
 * empty.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.graphics.Color;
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
import com.luki.x.task.AsyncResult;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter2<T, V extends ViewDataBinding> extends BaseItemAdapter<T, V>
        implements XListView.PullListener<T>, PullListHost, TimeConstants {

    /**
     * One transparent drawable is shared by every instance as the background of each cell, so
     * cells show no pressed color.
     */
    private static final ColorDrawable emptyDrawable = new ColorDrawable(Color.TRANSPARENT);

    public static interface ListObserver {
        void onListChanged(List<?> list);

        /** a page failed to load */
        void onLoadFailed(String message);
    }

    public static interface PageListener<T> {
        void onPageLoaded(int page, List<T> items);
    }

    protected int page = 1;
    protected XListView listView;

    protected BaseListAdapter2<T, V>.ResultCallback resultCallback;

    private PageListener<T> pageListener;
    private ListObserver observer;
    /**
     * Cached by onFragmentCreated from getEmptyImageResId; a value of 0 means no empty-state image
     * is shown.
     */
    private int emptyImageResId;
    private boolean swipeEnabled;
    protected ImageView emptyView;

    public BaseListAdapter2() {
        resultCallback = new ResultCallback();
    }

    public BaseListAdapter2(int layoutId) {
        super(layoutId);
        resultCallback = new ResultCallback();
    }

    public BaseListAdapter2(List<T> items) {
        super(items);
        resultCallback = new ResultCallback();
    }

    @Override
    public final void onFragmentCreated(Bundle args) {
        // A null bundle becomes an empty one, so onReadArguments never needs a null check. The
        // empty-image id is read afterwards, so an override of getEmptyImageResId can depend on
        // the arguments.
        onReadArguments(args == null ? new Bundle() : args);
        emptyImageResId = getEmptyImageResId();
    }

    /**
     * The default returns the field itself, so the value stays 0 unless a subclass overrides this
     * method.
     */
    public int getEmptyImageResId() {
        return emptyImageResId;
    }

    public void notifyPageListener(List<T> result) {
        if (pageListener != null) {
            pageListener.onPageLoaded(page, result);
        }
    }

    public void setPageListener(PageListener<T> pageListener) {
        this.pageListener = pageListener;
    }

    protected void notifyLoadFailed(String message) {
        if (observer != null) {
            observer.onLoadFailed(message);
        }
    }

    public void setObserver(ListObserver observer) {
        this.observer = observer;
    }

    protected void onReadArguments(Bundle args) {
    }

    @Override
    public void setListView(final XListView listView) {
        this.listView = listView;
    }

    @Override
    public final void setPageIndex(int page) {
        this.page = page;
        pageCount(page);
    }

    protected void showItems(List<? extends T> items) {
        // Page 1 replaces the list and ends the refresh indicator; later pages are appended
        // through setItems.
        if (page == 1) {
            clearItems();
            listView.stopRefresh();
        }

        if (items == null) {
            items = new ArrayList<>();
        }

        // a short page means there is nothing more to load
        if (items.size() < 10) {
            listView.setNoMoreData();
        } else {
            listView.resetLoadMore();
        }

        // When the first page is empty and an image is configured, any earlier empty header is
        // removed and a new one as tall as the list is added. Otherwise the header is removed and
        // the items are appended.
        if (emptyImageResId != 0 && page == 1 && items.isEmpty()) {
            listView.removeHeaderView(emptyView);
            emptyView = new ImageView(listView.getContext());
            emptyView.setImageResource(emptyImageResId);
            emptyView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            emptyView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, listView.getHeight()));
            listView.addHeaderView(emptyView);
        } else {
            listView.removeHeaderView(emptyView);
            setItems(items);
        }

        if (observer != null) {
            // Observers receive only this page's items, or an empty list when the response was
            // null, not the adapter's whole list.
            observer.onListChanged(items);
        }
    }

    @Override
    protected Drawable getItemBackground() {
        return emptyDrawable;
    }

    /**
     * Wraps each base cell in the xlistview_package_row layout: the cell goes into the front view,
     * and the back view holds the delete button, which carries the cell as its tag. A reused row
     * takes its holder from the plain view tag and lets the base class rebind the inner cell.
     */
    @Override
    protected View getItemView(int position, View contentView, ViewGroup parent) {
        View view = contentView;
        ItemViewHolder holder;
        if (contentView == null) {
            contentView = super.getItemView(position, null, parent);
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.xlistview_package_row, parent, false);
            holder = new ItemViewHolder(view);
            // Swipe mode shows the back view and makes the front view clickable.
            if (swipeEnabled) {
                holder.backView.setVisibility(View.VISIBLE);
                holder.frontView.setClickable(true);
            }
            holder.frontView.addView(holder.contentView = contentView);
            holder.deleteView.setTag(holder.contentView);
            view.setTag(holder);
        } else {
            holder = (ItemViewHolder) view.getTag();
            super.getItemView(position, holder.contentView, parent);
        }

        if (swipeEnabled) {
            holder.deleteText.setText(getDeleteText(position));
            // The delete listener is replaced on every bind so that it deletes the position this
            // row shows now.
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    parent.clearFocus();
                    onDeleteItem(position);
                }
            });
        }

        // XListView receives the wrapper row, not the inner cell.
        if (parent instanceof XListView) {
            ((XListView) parent).bindItemView(view, position);
        }

        return view;
    }

    protected CharSequence getDeleteText(int position) {
        return "";
    }

    public void onDeleteItem(int position) {
        Log.e(logTag, "onDeleteItem");
    }

    @Override
    public void setDeleteEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    @Override
    public boolean canDelete(int position) {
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
        onRefreshStarted();
    }

    protected void onRefreshStarted() {
    }

    @Override
    public List<View> createTopViews(ViewGroup root) {
        return null;
    }

    @Override
    public List<View> createBottomViews(ViewGroup root) {
        return null;
    }

    @Override
    public List<View> createHeaderViews(XListView root) {
        return null;
    }

    @Override
    public List<View> createFooterViews(XListView root) {
        return null;
    }

    protected abstract void pageCount(int page);

    /**
     * A subclass that overrides this without calling super also skips the observer notice and the
     * inherited error handling reached through superOnFailure.
     */
    protected void onError(int errorCode, String errorMessage) {
        notifyLoadFailed(errorMessage);
        resultCallback.superOnFailure(errorCode, errorMessage);
    }

    protected void onLoadComplete(AsyncResult<ExecResult<List<T>>> result) {
        // Stops both the pull-down and the load-more indicators for every result, before the
        // inherited result handling runs.
        listView.stopRefresh();
        listView.resetLoadMore();
    }

    protected void onDataLoaded(List<T> data) {
        showItems(data);
        notifyPageListener(data);
    }

    /**
     * Routes request callbacks to the adapter's overridable methods; its private constructor means
     * only the enclosing adapter creates it, one per instance.
     */
    class ResultCallback extends AsyncRequest.DefaultResultCallback<List<T>> {
        private ResultCallback() {
        }

        @Override
        public void onSuccess(List<T> data) {
            handleList(data);
        }

        @Override
        public void onResult(AsyncResult<ExecResult<List<T>>> result) {
            handleResult(result);
        }

        @Override
        public void handleResult(AsyncResult<ExecResult<List<T>>> result) {
            onLoadComplete(result);
            super.handleResult(result);
        }

        public void handleList(List<T> data) {
            onDataLoaded(data);
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            BaseListAdapter2.this.onError(errorCode, errorMessage);
        }

        /**
         * Gives the adapter a way to reach the inherited onError, which the override above hides.
         */
        public void superOnFailure(int errorCode, String errorMessage) {
            super.onError(errorCode, errorMessage);
        }

    }

    /**
     * View references for one wrapper row, found by id once and kept in the row's tag.
     */
    class ItemViewHolder {
        private View contentView;
        private ViewGroup frontView;
        private View deleteView;
        private ViewGroup backView;
        private TextView deleteText;

        ItemViewHolder(View root) {
            backView = (ViewGroup) root.findViewById(R.id.swipelist_backview);
            deleteView = root.findViewById(R.id.delete);
            frontView = (ViewGroup) root.findViewById(R.id.swipelist_frontview);
            deleteText = (TextView) root.findViewById(R.id.xlistview_delete_text);
        }
    }

}
