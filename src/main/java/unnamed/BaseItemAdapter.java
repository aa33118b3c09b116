/*
 * Turns a list of items into ListView rows, optionally packing several items side by side in one
 * row, and binds each item through Android data binding. getView asks getPageSize how many cells a
 * row holds, and fillViews fills each cell that has data and hides the rest. getItemView inflates
 * or reuses a cell and hands its item to ItemHolder, which sets the binding variable from
 * getVariableId and then calls bindItem. Each cell keeps its item index under tagPositionKey and
 * its holder under holderKey, and reuse and click handling read those tags back.
 */
package unnamed;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.branolix.app.utils.StoneWidgetUtils;

import com.sellatia.app.R;
import com.luki.x.XLog;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseItemAdapter<T, V extends ViewDataBinding> extends BaseAdapter implements PageableList<T> {
    /**
     * Starting value of pageIndex, which clearItems also restores; each accepted appendItems adds
     * one, so two appends after a clear make getPageIndex return 3.
     */
    protected static int defaultPageSize = 1;
    /**
     * View-tag keys shared by every instance and set from resource ids in the constructors;
     * fillViews and the click listeners use tagPositionKey, and getItemView uses holderKey.
     */
    protected static int tagPositionKey;
    protected static int holderKey;

    protected String logTag = BaseItemAdapter.class.getSimpleName();
    protected List<T> items; // items currently displayed in the list
    private int pageIndex = defaultPageSize;
    /**
     * Set on the first getView with several cells per row, so applySelector replaces the selector
     * and dividers only once per adapter.
     */
    private boolean selectorApplied;
    private int layoutId;

    public BaseItemAdapter() {
        this(0);
    }

    /**
     * Passing null to the list constructor leaves items empty; layoutId is the layout used when no
     * layout can be found by name.
     */
    public BaseItemAdapter(int layoutId) {
        this((List<T>) null);
        tagPositionKey = R.integer.view_holder_position;
        holderKey = R.integer.view_holder_binding_holder;
        this.layoutId = layoutId;
    }

    /**
     * items is still null at this point because the field has no initializer, so an empty
     * ArrayList is created before setItems copies the argument in; a null or empty argument leaves
     * the list empty.
     */
    public BaseItemAdapter(List<? extends T> items) {
        super();
        logTag = getClass().getSimpleName();
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        tagPositionKey = R.integer.view_holder_position;
        holderKey = R.integer.view_holder_binding_holder;
        this.setItems(items);
    }

    @Override
    public void setItem(int index, T item) {
        // An index at or past the end is ignored without notifying, and so is an index that
        // isItemEditable refuses.
        if (items.size() > index && isItemEditable(index)) {
            items.set(index, item);
            notifyDataSetChanged();
        }
    }

    @Override
    public boolean isItemEditable(int index) {
        return true;
    }

    @Override
    public T remove(int index) {
        T removed = null;
        // An index at or past the end returns null and leaves both the list and its observers
        // untouched.
        if (this.items.size() > index) {
            removed = this.items.remove(index);
            this.notifyDataSetChanged();
        }
        return removed;
    }

    @Override
    public void setItems(List<? extends T> items) {
        // Adds to the current items rather than replacing them; null or empty input changes
        // nothing and does not advance pageIndex.
        if (items == null || items.size() == 0) {
            return;
        }
        appendItems(items, 0, items.size());
    }

    public void appendItems(List<? extends T> items, int start, int end) {
        if (items == null) {
            return;
        }
        int length = items.size();
        // Rejects an empty source and bounds outside 0..size; a valid range is appended and
        // pageIndex goes up by one. For example, start 2 and end 5 on a 6-item list append items
        // 2, 3 and 4.
        if (length == 0 || start < 0 || end > length) {
            return;
        }
        this.pageIndex++;
        // When the range covers the whole source, the list is passed in directly without a subList
        // view.
        this.items.addAll(start == 0 && end == length ? items : items.subList(start, end));
        this.notifyDataSetChanged();
    }

    @Override
    public int getPageIndex() {
        return this.pageIndex;
    }

    @Override
    public final void clearItems() {
        // Resetting pageIndex together with the items makes the next append count up from
        // defaultPageSize again.
        this.pageIndex = defaultPageSize;
        this.items.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        // Counts rows, not items, so when a row holds several cells the position passed to getView
        // is a row number rather than an index into items.
        return items == null ? 0 : rowCount(getPageSize());
    }

    // number of rows needed when each row holds pageSize items
    private int rowCount(int pageSize) {
        // Rounds up; for example, 7 items at 3 per row give 2 full rows plus 1 partial row, so 3.
        return items.size() % pageSize == 0 ? items.size() / pageSize : items.size() / pageSize + 1;
    }

    /**
     * Cells per row. A value of 1 gives one item per row; any larger value makes getView build a
     * horizontal LinearLayout with that many cells.
     */
    protected int getPageSize() {
        return 1;
    }

    @Override
    public final T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public final View getView(final int position, View contentView, final ViewGroup parent) {
        View view;
        applySelector(parent);
        final int pageSize = getPageSize();
        final int firstIndex = position * pageSize;
        // A single-cell row passes the recycled view straight to fillViews and returns the one
        // view it fills.
        if (pageSize == 1) {
            view = fillViews(firstIndex, 1, new View[]{contentView}, parent)[0];
        } else {
            // A new multi-cell row splits the available width evenly: the screen width minus the
            // list's padding and, when present, its side margins, divided by pageSize. For
            // example, 1080 px with 24 px padding on each side and no margins leaves 1032 px, so 3
            // cells get 344 px each.
            if (contentView == null) {
                final View[] subViews = new View[pageSize];
                fillViews(firstIndex, pageSize, subViews, parent);
                int itemWidth = ServiceManager.getInstance().getUserService().getScreenWidth()
                        - parent.getPaddingLeft() - parent.getPaddingRight();
                if (parent.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams paddingLayoutParams = (ViewGroup.MarginLayoutParams) parent.getLayoutParams();
                    itemWidth -= paddingLayoutParams.leftMargin + paddingLayoutParams.rightMargin;
                }

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                int w = (int) (itemWidth * 1.0F / pageSize);
                int h = getItemHeight(w);
                // The default getItemHeight already returns WRAP_CONTENT; a subclass that returns
                // 0 also gets wrap-content, and any other value sets a fixed height.
                lp.height = h == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : h;
                lp.width = w;
                contentView = new LinearLayout(parent.getContext());
                for (View child : subViews) {
                    ((LinearLayout) contentView).addView(child, lp);
                }
                // The cell array is stored as the row's tag so that a recycled row can be refilled
                // in place by the branch below, which casts that tag back to View[].
                contentView.setTag(subViews);
            } else {
                fillViews(firstIndex, pageSize, (View[]) contentView.getTag(), parent);
            }
            view = contentView;
        }
        return view;
    }

    private void applySelector(View parent) {
        if (parent == null) {
            // A null parent is rejected early because cells are inflated against it and rows are
            // sized from its padding.
            throw new IllegalArgumentException(logTag + "#getView() parent is null");
        }
        // For multi-cell rows, the list's selector is replaced with an empty bitmap and the
        // divider height is set to 0, so pressed feedback comes only from each cell's own
        // background.
        if (getPageSize() > 1 && !selectorApplied) {
            selectorApplied = true;
            if (parent instanceof AbsListView) {
                ((AbsListView) parent).setSelector(new BitmapDrawable(parent.getContext().getResources()));
            }
            if (parent instanceof ListView) {
                ((ListView) parent).setDividerHeight(0);
            }
        }
    }

    protected int getItemHeight(int parentItemWidth) {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    private View[] fillViews(int firstIndex, int pageSize, View[] views, final ViewGroup parent) {
        int index = firstIndex;
        for (int i = 0; i < pageSize; i++, index++) {
            // A cell with data is bound, tagged with its item index and made visible again; the
            // background is set only on a newly created cell, so a reused cell keeps the one it
            // has.
            if (index < items.size()) {
                boolean createViews = views[i] == null;
                views[i] = getItemView(index, views[i], parent);
                views[i].setTag(tagPositionKey, index);
                views[i].setVisibility(View.VISIBLE);
                if (createViews) {
                    views[i].setBackgroundDrawable(getItemBackground());
                }
                // Both listeners read the index from the tag when the click happens, so a recycled
                // cell reports the item it shows now rather than the one it was created for.
                views[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (int)v.getTag(tagPositionKey);
                        onItemClick(position);
                    }
                });
                views[i].setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int position = (int)v.getTag(tagPositionKey);
                        return onItemLongClick(position);
                    }
                });
            } else {
                // pad the row with hidden cells past the end of the data
                if (views[i] == null) {
                    // A missing padding cell is inflated and bound with the row's first item only
                    // so that the row has a view of the right layout to hide.
                    views[i] = getItemView(firstIndex, views[i], parent);
                }
                views[i].setVisibility(View.INVISIBLE);
            }
        }
        return views;
    }

    protected Drawable getItemBackground() {
        StateListDrawable sld = new StateListDrawable();
        // The pressed entry must come before the empty state set, because StateListDrawable uses
        // the first entry that matches and an empty set matches every state.
        sld.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(0xFFFEBD25));
        sld.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
        return sld;
    }

    protected abstract int getVariableId();

    /**
     * A new cell first tries the layout named by getItemLayoutName and falls back to getLayoutId
     * when that lookup returns 0, then stores a new ItemHolder under holderKey; a reused cell
     * takes its holder back from that tag. onBindView runs before the holder binds the item.
     */
    protected View getItemView(final int position, View contentView, final ViewGroup parent) {
        ItemHolder holder;
        if (contentView == null) {
            final int resId;
            final String layoutName = getItemLayoutName(position);
            int r = StoneWidgetUtils.getResId(parent.getContext(), layoutName, StoneWidgetUtils.ResType.LAYOUT);
            resId = r == 0 ? getLayoutId() : r;
            contentView = LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
            holder = new ItemHolder(contentView);
            contentView.setTag(holderKey, holder);
        } else {
            holder = (ItemHolder) contentView.getTag(holderKey);
        }
        contentView.setTag(tagPositionKey, position);
        onBindView(position, contentView);
        if (holder != null) {
            holder.bind(getItem(position), position);
        }
        return contentView;
    }

    protected void onBindView(int position, View contentView) {
    }

    protected String getItemLayoutName(int position) {
        return "";
    }

    protected int getLayoutId() {
        return layoutId;
    }

    public void bindItem(V itemViewBinding, T item, int position) {
    }

    public void onItemClick(int position) {
    }

    public void onItemTagged(String tag, View view, int position) {

    }

    public boolean onItemLongClick(final int position) {
        return false;
    }

    /**
     * Wraps the binding of one cell; a null entry or a null binding logs a warning and skips all
     * binding, including bindItem.
     */
    class ItemHolder {
        private V binding;

        public ItemHolder(View root) {
            this.binding = DataBindingUtil.bind(root);
        }

        public void bind(T entry, int position) {
            if (entry == null || binding == null) {
                XLog.w(logTag, "failed to bind");
                return;
            }
            binding.setVariable(getVariableId(), entry);
            bindItem(binding, entry, position);
            // executePendingBindings applies the new values at once instead of on the next frame,
            // so a reused cell shows the new item before it is drawn.
            binding.executePendingBindings();
        }
    }

}
