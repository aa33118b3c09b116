// Replacement for the com.luki.x toolkit (not served by any registry): InjectAdapter, a list adapter that inflates
// its row layout (by nameGenerator(viewType), else defaultLayoutResId(), else the layout given to the constructor),
// fills the row's keyed child views (contentDescription "name" or "value:name", see InjectHolder) from the bean's
// field or no-argument method of that name, then calls configViews. Taps on rows go to onItemClick/onItemLongClick.
// getPageIndex() is the next page to load: 1 after clear(), one more after each non-empty addAll().
package com.luki.x.inject.content;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InjectAdapter<T> extends BaseAdapter {

    protected String TAG = getClass().getSimpleName();
    protected List<T> mData = new ArrayList<>();
    private int layoutRes;
    private int pageIndex = 1;

    public InjectAdapter() {
    }

    public InjectAdapter(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public InjectAdapter(List<? extends T> data) {
        if (data != null) {
            mData.addAll(data);
        }
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void clear() {
        mData.clear();
        pageIndex = 1;
        notifyDataSetChanged();
    }

    public void addAll(List<? extends T> data) {
        if (data != null && !data.isEmpty()) {
            mData.addAll(data);
            pageIndex++;
        }
        notifyDataSetChanged();
    }

    /** The next page to load. */
    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (parent instanceof AbsListView) {
            attachToList((AbsListView) parent);
        }
        return getItemView(position, convertView, parent);
    }

    private void attachToList(AbsListView list) {
        Drawable selector = getSelector();
        if (selector != null && list.getSelector() != selector) {
            list.setSelector(selector);
        }
        if (list.getOnItemClickListener() == null) {
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    int p = position - headerCount(parent);
                    if (p >= 0 && p < getCount()) {
                        InjectAdapter.this.onItemClick(p);
                    }
                }
            });
        }
        if (list.getOnItemLongClickListener() == null) {
            list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    int p = position - headerCount(parent);
                    return p >= 0 && p < getCount() && InjectAdapter.this.onItemLongClick(p);
                }
            });
        }
    }

    private static int headerCount(AdapterView<?> parent) {
        return parent instanceof ListView ? ((ListView) parent).getHeaderViewsCount() : 0;
    }

    /** Selector for the list rows; null keeps the list's own. */
    protected Drawable getSelector() {
        return null;
    }

    /** Name of the row layout for a view type; null or an unknown name falls back to defaultLayoutResId(). */
    protected String nameGenerator(int type) {
        return null;
    }

    protected int defaultLayoutResId() {
        return layoutRes;
    }

    protected View getItemView(int position, View convertView, ViewGroup parent) {
        InjectHolder holder;
        if (convertView == null || !(convertView.getTag() instanceof InjectHolder)) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(layoutFor(position, parent), parent, false);
            holder = new InjectHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (InjectHolder) convertView.getTag();
        }
        if (position >= 0 && position < mData.size()) {
            bind(holder, mData.get(position));
        }
        configViews(holder, position);
        return convertView;
    }

    private int layoutFor(int position, ViewGroup parent) {
        String name = nameGenerator(getItemViewType(position));
        int res = 0;
        if (name != null && name.length() > 0) {
            res = parent.getResources().getIdentifier(name, "layout", parent.getContext().getPackageName());
        }
        if (res == 0) {
            res = defaultLayoutResId();
        }
        if (res == 0) {
            throw new IllegalStateException(TAG + ": no row layout (nameGenerator/defaultLayoutResId)");
        }
        return res;
    }

    /** Hook to adjust a row after its keyed views were filled. */
    public void configViews(InjectHolder holder, int position) {
    }

    public void onItemClick(int position) {
    }

    public boolean onItemLongClick(int position) {
        return false;
    }

    // ------------------------------------------------------------------ binding

    private void bind(InjectHolder holder, T bean) {
        if (bean == null) {
            return;
        }
        for (Map.Entry<String, View> e : holder.getKeyedViews().entrySet()) {
            Object[] value = new Object[1];
            if (readMember(bean, e.getKey(), value)) {
                apply(e.getValue(), value[0]);
            }
        }
    }

    private boolean readMember(Object bean, String name, Object[] out) {
        for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                out[0] = f.get(bean);
                return true;
            } catch (NoSuchFieldException ignored) {
                // try the super class, then methods
            } catch (IllegalAccessException ex) {
                Log.w(TAG, "cannot read " + name + ": " + ex);
                return false;
            }
        }
        String getter = "get" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (String m : new String[] {name, getter}) {
            for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                try {
                    Method method = c.getDeclaredMethod(m);
                    method.setAccessible(true);
                    out[0] = method.invoke(bean);
                    return true;
                } catch (NoSuchMethodException ignored) {
                    // try the super class
                } catch (Exception ex) {
                    Log.w(TAG, "cannot call " + m + ": " + ex);
                    return false;
                }
            }
        }
        return false;
    }

    private static void apply(View view, Object value) {
        if (value instanceof Boolean) {
            view.setVisibility((Boolean) value ? View.VISIBLE : View.GONE);
        } else if (view instanceof XImage && (value == null || value instanceof CharSequence)) {
            ((XImage) view).loadImageByURL(value == null ? null : value.toString());
        } else if (view instanceof ImageView && value instanceof Integer) {
            ((ImageView) view).setImageResource((Integer) value);
        } else if (view instanceof ImageView && value instanceof Drawable) {
            ((ImageView) view).setImageDrawable((Drawable) value);
        } else if (view instanceof TextView) {
            ((TextView) view).setText(value == null ? "" : value instanceof CharSequence
                    ? (CharSequence) value : String.valueOf(value));
        } else if (value instanceof Integer) {
            view.setBackgroundResource((Integer) value);
        } else if (value instanceof Drawable) {
            view.setBackgroundDrawable((Drawable) value);
        }
    }
}
