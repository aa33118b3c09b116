// Replacement for the app's fork of StickyListHeaders (not served by any registry; the served 2.7.0 lacks
// getXListView()): a FrameLayout wrapping the app's XListView. Each row that starts a section (its header id differs
// from the row before) gets the adapter's header view above it, and the header of the section at the top of the
// list floats over the list, pushed up by the next section's header.
package se.emilsjolander.stickylistheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.branolix.app.view.XListView;

public class StickyListHeadersListView extends FrameLayout {

    private final XListView list;
    private StickyListHeadersAdapter adapter;
    private AdapterWrapper wrapper;
    private View stickyHeader;
    private long stickyHeaderId = Long.MIN_VALUE;
    private int stickyHeaderPosition = -1;

    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            updateStickyHeader();
            return true;
        }
    };

    public StickyListHeadersListView(Context context) {
        this(context, null);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new XListView(context, null);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public XListView getXListView() {
        return list;
    }

    public StickyListHeadersAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(StickyListHeadersAdapter adapter) {
        if (wrapper != null) {
            wrapper.release();
        }
        this.adapter = adapter;
        clearStickyHeader();
        wrapper = adapter != null ? new AdapterWrapper(adapter) : null;
        list.setAdapter(wrapper);
    }

    @Override
    public void setVerticalFadingEdgeEnabled(boolean enabled) {
        super.setVerticalFadingEdgeEnabled(enabled);
        if (list != null) {
            list.setVerticalFadingEdgeEnabled(enabled);
        }
    }

    @Override
    public void setVerticalScrollBarEnabled(boolean enabled) {
        super.setVerticalScrollBarEnabled(enabled);
        if (list != null) {
            list.setVerticalScrollBarEnabled(enabled);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        super.onDetachedFromWindow();
    }

    private void clearStickyHeader() {
        if (stickyHeader != null) {
            removeView(stickyHeader);
        }
        stickyHeader = null;
        stickyHeaderId = Long.MIN_VALUE;
        stickyHeaderPosition = -1;
    }

    /** Shows the header of the section at the top of the list, pushed up by the next section's header. */
    private void updateStickyHeader() {
        if (adapter == null || wrapper == null) {
            return;
        }
        int headerCount = list.getHeaderViewsCount();
        int first = list.getFirstVisiblePosition();
        int count = adapter.getCount();
        int topIndex = -1;
        for (int i = 0; i < list.getChildCount(); i++) {
            int p = first + i - headerCount;
            if (p >= 0 && p < count && list.getChildAt(i).getBottom() > 0) {
                topIndex = i;
                break;
            }
        }
        int position = topIndex >= 0 ? first + topIndex - headerCount : -1;
        if (position < 0 || list.getChildAt(topIndex).getTop() > 0) {
            if (stickyHeader != null) {
                stickyHeader.setVisibility(View.INVISIBLE);
            }
            return;
        }
        long headerId = adapter.getHeaderId(position);
        if (stickyHeader == null || headerId != stickyHeaderId || position != stickyHeaderPosition) {
            View header = adapter.getHeaderView(position, stickyHeader, this);
            if (header != stickyHeader) {
                if (stickyHeader != null) {
                    removeView(stickyHeader);
                }
                stickyHeader = header;
                if (header.getParent() instanceof ViewGroup) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                ViewGroup.LayoutParams lp = header.getLayoutParams();
                LayoutParams flp = lp instanceof MarginLayoutParams
                        ? new LayoutParams((MarginLayoutParams) lp)
                        : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                addView(header, flp);
            }
            stickyHeaderId = headerId;
            stickyHeaderPosition = position;
        }
        stickyHeader.setVisibility(View.VISIBLE);
        // The next section's header pushes the floating one up as it reaches it.
        float translation = 0;
        int headerHeight = stickyHeader.getHeight();
        for (int i = topIndex + 1; i < list.getChildCount(); i++) {
            int p = first + i - headerCount;
            if (p >= count) {
                break;
            }
            if (wrapper.startsSection(p)) {
                int top = list.getChildAt(i).getTop();
                if (top < headerHeight) {
                    translation = top - headerHeight;
                }
                break;
            }
        }
        if (stickyHeader.getTranslationY() != translation) {
            stickyHeader.setTranslationY(translation);
        }
    }

    /** Puts each section's header above its first row. */
    private class AdapterWrapper extends BaseAdapter {
        private final StickyListHeadersAdapter delegate;
        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                stickyHeaderPosition = -1;
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                stickyHeaderPosition = -1;
                notifyDataSetInvalidated();
            }
        };

        AdapterWrapper(StickyListHeadersAdapter delegate) {
            this.delegate = delegate;
            delegate.registerDataSetObserver(observer);
        }

        void release() {
            delegate.unregisterDataSetObserver(observer);
        }

        boolean startsSection(int position) {
            return position == 0 || delegate.getHeaderId(position) != delegate.getHeaderId(position - 1);
        }

        @Override
        public int getCount() {
            return delegate.getCount();
        }

        @Override
        public Object getItem(int position) {
            return delegate.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return delegate.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return delegate.hasStableIds();
        }

        @Override
        public int getViewTypeCount() {
            return delegate.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return delegate.getItemViewType(position);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return delegate.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return delegate.isEnabled(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SectionRow row = convertView instanceof SectionRow ? (SectionRow) convertView : new SectionRow(getContext());
            View item = delegate.getView(position, row.item, row);
            row.setItem(item);
            if (startsSection(position)) {
                View header = delegate.getHeaderView(position, row.header, row);
                row.setHeader(header);
                header.setVisibility(View.VISIBLE);
            } else if (row.header != null) {
                row.header.setVisibility(View.GONE);
            }
            return row;
        }
    }

    /** One list row: the section header (shown only on a section's first row) above the item view. */
    private static class SectionRow extends LinearLayout {
        View header;
        View item;

        SectionRow(Context context) {
            super(context);
            setOrientation(VERTICAL);
        }

        void setHeader(View view) {
            if (view == header) {
                return;
            }
            if (header != null) {
                removeView(header);
            }
            header = view;
            detach(view);
            addView(view, 0, params(view));
        }

        void setItem(View view) {
            if (view == item) {
                return;
            }
            if (item != null) {
                removeView(item);
            }
            item = view;
            detach(view);
            addView(view, params(view));
        }

        private static void detach(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }

        private static LinearLayout.LayoutParams params(View view) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp instanceof MarginLayoutParams) {
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams((MarginLayoutParams) lp);
                p.width = LayoutParams.MATCH_PARENT;
                return p;
            }
            return new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    lp != null ? lp.height : LayoutParams.WRAP_CONTENT);
        }
    }
}
