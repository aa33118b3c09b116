package cn.branolix.app.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.luki.x.inject.content.InjectAdapter;
import com.sellatia.app.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.PageableList;

/**
 * ListView with a pull-to-refresh header and a load-more footer. Rows made from
 * xlistview_package_row can be swiped left to show their delete button when the adapter's
 * {@link PullListener#canDelete(int)} allows it.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /** Told when the user pulls to refresh or reaches the end of the list. */
    public interface XListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /** Adapters with swipe-to-delete rows. */
    public interface PullListener<T> {
        void setDeleteEnabled(boolean enabled);

        boolean canDelete(int position);
    }

    private static final float PULL_RATIO = 1.8f;

    private XListViewListener listener;
    private OnScrollListener outerScrollListener;
    private PullListener<?> pullListener;

    private final LinearLayout headerView;
    private final LinearLayout headerContent;
    private final TextView headerText;
    private final ProgressBar headerProgress;
    private final int headerReadyHeight;

    private final LinearLayout footerView;
    private final TextView footerText;
    private final ProgressBar footerProgress;

    private boolean pullRefreshEnable = true;
    private boolean pullDownEnable;
    private boolean pullLoadEnable = true;
    private boolean recommendPull;
    private boolean expand;
    private boolean footerAdded;

    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMoreData;
    private boolean lastWasLoadMore;

    private float lastY = -1;
    private float downX, downY;
    private boolean pulling;

    private final int touchSlop;
    private View swipeFront;
    private View openFront;
    private float swipeStartTranslation;
    private boolean swiping;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerReadyHeight = dp(60);

        // The list measures a row of height 0 as unspecified, so the row wraps an inner layout
        // whose height is the visible part of the header.
        headerView = new LinearLayout(context);
        headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        headerContent = new LinearLayout(context);
        headerContent.setGravity(Gravity.CENTER);
        headerContent.setOrientation(LinearLayout.HORIZONTAL);
        headerProgress = new ProgressBar(context);
        headerProgress.setVisibility(GONE);
        headerContent.addView(headerProgress, new LinearLayout.LayoutParams(dp(20), dp(20)));
        headerText = new TextView(context);
        headerText.setTextColor(Color.GRAY);
        headerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        headerText.setPadding(dp(8), 0, 0, 0);
        headerContent.addView(headerText);
        headerView.addView(headerContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        super.addHeaderView(headerView, null, false);

        footerView = new LinearLayout(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setOrientation(LinearLayout.HORIZONTAL);
        footerView.setPadding(0, dp(12), 0, dp(12));
        footerProgress = new ProgressBar(context);
        footerProgress.setVisibility(GONE);
        footerView.addView(footerProgress, new LinearLayout.LayoutParams(dp(18), dp(18)));
        footerText = new TextView(context);
        footerText.setTextColor(Color.GRAY);
        footerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        footerText.setPadding(dp(8), 0, 0, 0);
        footerView.addView(footerText);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        updateHeader();
        updateFooter();
        super.setOnScrollListener(this);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer is added once, before the adapter, so it wraps the adapter's rows.
        if (!footerAdded) {
            super.addFooterView(footerView, null, false);
            footerAdded = true;
        }
        pullListener = adapter instanceof PullListener ? (PullListener<?>) adapter : null;
        if (pullListener != null) {
            pullListener.setDeleteEnabled(true);
        }
        if (adapter instanceof unnamed.PullListHost) {
            ((unnamed.PullListHost) adapter).setListView(this);
        }
        super.setAdapter(adapter);
        updateFooter();
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        outerScrollListener = l;
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        if (!enable && !refreshing) {
            setHeaderHeight(0);
        }
    }

    /** Lets the header be dragged down even when refreshing is off; it then springs back. */
    public void setPullDownEnable(boolean enable) {
        pullDownEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        updateFooter();
    }

    /** The home page's header style: white text on the main blue. */
    public void setRecommendPull(boolean recommendPull) {
        this.recommendPull = recommendPull;
        headerContent.setBackgroundColor(recommendPull ? 0xFF4A8EFF : Color.TRANSPARENT);
        headerText.setTextColor(recommendPull ? Color.WHITE : Color.GRAY);
    }

    /** Measures to the full height of all rows, for a list inside a scroll view. */
    public void setExpand(boolean expand) {
        this.expand = expand;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (expand) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** Shows the refreshing header and asks the listener for fresh data. */
    public void autoRefresh() {
        if (pullRefreshEnable) {
            setHeaderHeight(headerReadyHeight);
        }
        startRefreshing();
    }

    private void startRefreshing() {
        refreshing = true;
        lastWasLoadMore = false;
        updateHeader();
        if (listener != null) {
            listener.onRefresh();
        }
    }

    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
        }
        setHeaderHeight(0);
        updateHeader();
    }

    public void stopLoadMore() {
        loadingMore = false;
        updateFooter();
    }

    /** Asks again for what was asked last: the next page after a load-more, else a refresh. */
    public void retry() {
        if (lastWasLoadMore) {
            loadingMore = false;
            startLoadMore();
        } else {
            autoRefresh();
        }
    }

    /** The last page has arrived; load-more stays off until {@link #resetLoadMore()}. */
    public void setNoMoreData() {
        loadingMore = false;
        noMoreData = true;
        updateFooter();
    }

    /** Ends a load-more and allows the next one. */
    public void resetLoadMore() {
        loadingMore = false;
        noMoreData = false;
        updateFooter();
    }

    /** Removes the row at the adapter position from the adapter's data. */
    @SuppressWarnings("unchecked")
    public void removeItem(int position) {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        if (adapter instanceof PageableList) {
            ((PageableList<?>) adapter).remove(position);
        } else if (adapter instanceof InjectAdapter) {
            InjectAdapter<Object> inject = (InjectAdapter<Object>) adapter;
            List<Object> rest = new ArrayList<>();
            for (int i = 0; i < inject.getCount(); i++) {
                if (i != position) {
                    rest.add(inject.getItem(i));
                }
            }
            inject.clear();
            inject.addAll(rest);
        }
        openFront = null;
    }

    /** Called for each row of a swipe adapter: a recycled row is shown closed. */
    public void bindItemView(View row, int position) {
        View front = row.findViewById(R.id.swipelist_frontview);
        if (front != null) {
            front.setTranslationX(0);
            if (front == openFront) {
                openFront = null;
            }
        }
    }

    private void startLoadMore() {
        if (!pullLoadEnable || loadingMore || noMoreData || refreshing) {
            return;
        }
        loadingMore = true;
        lastWasLoadMore = true;
        updateFooter();
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = headerContent.getLayoutParams();
        if (lp.height != Math.max(0, height)) {
            lp.height = Math.max(0, height);
            headerContent.setLayoutParams(lp);
        }
    }

    private int getHeaderHeight() {
        return headerContent.getLayoutParams().height;
    }

    private void updateHeader() {
        if (refreshing) {
            headerProgress.setVisibility(VISIBLE);
            headerText.setText("正在刷新...");
        } else {
            headerProgress.setVisibility(GONE);
            headerText.setText(pullRefreshEnable && getHeaderHeight() >= headerReadyHeight ? "松开刷新" : "下拉刷新");
        }
    }

    private void updateFooter() {
        boolean show = pullLoadEnable && getAdapter() != null;
        footerView.setVisibility(show ? VISIBLE : GONE);
        footerView.setPadding(0, show ? dp(12) : 0, 0, show ? dp(12) : 0);
        footerText.setVisibility(show ? VISIBLE : GONE);
        footerProgress.setVisibility(show && loadingMore ? VISIBLE : GONE);
        if (noMoreData) {
            footerText.setText("没有更多了");
        } else if (loadingMore) {
            footerText.setText("正在加载...");
        } else {
            footerText.setText("查看更多");
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            lastY = ev.getRawY();
            pulling = false;
            swiping = false;
            findSwipeRow(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = ev.getX() - downX;
            float dy = ev.getY() - downY;
            if (swipeFront != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                swiping = true;
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    private void findSwipeRow(MotionEvent ev) {
        swipeFront = null;
        if (pullListener == null) {
            return;
        }
        if (openFront != null) {
            // A touch anywhere closes the row that was left open.
            openFront.setTranslationX(0);
            openFront = null;
        }
        int position = pointToPosition((int) ev.getX(), (int) ev.getY());
        int adapterPosition = position - getHeaderViewsCount();
        if (position == INVALID_POSITION || adapterPosition < 0) {
            return;
        }
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderViewListAdapter
                && adapterPosition >= ((HeaderViewListAdapter) adapter).getWrappedAdapter().getCount()) {
            return;
        }
        if (!pullListener.canDelete(adapterPosition)) {
            return;
        }
        View row = getChildAt(position - getFirstVisiblePosition());
        if (row != null) {
            swipeFront = row.findViewById(R.id.swipelist_frontview);
            if (swipeFront != null) {
                swipeStartTranslation = swipeFront.getTranslationX();
            }
        }
    }

    private int deleteWidth() {
        View row = (View) swipeFront.getParent();
        View delete = row == null ? null : row.findViewById(R.id.delete);
        int width = delete == null ? 0 : delete.getWidth();
        return width > 0 ? width : dp(80);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!swiping && !pulling && swipeFront != null) {
                    float dx = ev.getX() - downX;
                    float dy = ev.getY() - downY;
                    swiping = Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy);
                }
                if (swiping && swipeFront != null) {
                    float tx = swipeStartTranslation + ev.getX() - downX;
                    swipeFront.setTranslationX(Math.max(-deleteWidth(), Math.min(0, tx)));
                    return true;
                }
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if ((pullRefreshEnable || pullDownEnable) && getFirstVisiblePosition() == 0
                        && (getHeaderHeight() > 0 || deltaY > 0) && !refreshing) {
                    pulling = true;
                    setHeaderHeight(getHeaderHeight() + (int) (deltaY / PULL_RATIO));
                    updateHeader();
                    setSelection(0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (swiping && swipeFront != null) {
                    boolean open = swipeFront.getTranslationX() < -deleteWidth() / 2f;
                    swipeFront.setTranslationX(open ? -deleteWidth() : 0);
                    openFront = open ? swipeFront : null;
                    swiping = false;
                    swipeFront = null;
                    return true;
                }
                if (pulling) {
                    pulling = false;
                    if (pullRefreshEnable && getHeaderHeight() >= headerReadyHeight) {
                        setHeaderHeight(headerReadyHeight);
                        startRefreshing();
                    } else {
                        setHeaderHeight(0);
                        updateHeader();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (outerScrollListener != null) {
            outerScrollListener.onScrollStateChanged(view, scrollState);
        }
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - 1
                && getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (outerScrollListener != null) {
            outerScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
