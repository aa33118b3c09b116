/*
 * Adds data binding to the base recycler adapter, and every view holder inflates the single layout
 * from getLayoutId whatever its view type. On bind, the row's data comes from getItem and the
 * subclass hook bindItem runs first. The item is then set as the binding variable with id
 * getBindingVariable, and the bindings are executed at once.
 */
package cn.branolix.app.adapter.base;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.luki.x.XLog;

public abstract class StoneRecyclerViewBaseBindAdapter<T, V extends ViewDataBinding> extends StoneRecyclerViewBaseAdapter<T> {
    private final static String logTag = "StoneRecyclerViewBaseBindAdapter";
    class BindViewHolder extends RecyclerView.ViewHolder {
        private V binding;
        public BindViewHolder(V binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public V getBinding() {
            return binding;
        }
    }

    public StoneRecyclerViewBaseBindAdapter(Context context) {
        super(context);
    }

    protected abstract int getLayoutId();
    protected abstract int getBindingVariable();

    public void bindItem(V binding, T data, int index) {}

    @Override
    protected RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return createBindViewHolder(parent, viewType);
    }

    protected BindViewHolder createBindViewHolder(ViewGroup parent, int viewType) {
        V binding = DataBindingUtil.inflate(LayoutInflater.from(context), getLayoutId(), parent, false);
        BindViewHolder bindViewHolder = new BindViewHolder(binding);
        return bindViewHolder;
    }

    @Override
    protected void bindItemHolder(RecyclerView.ViewHolder holder, int position) {
        T data = getItem(position);
        // The cast holds because createItemHolder only ever produces BindViewHolder instances.
        V binding = ((BindViewHolder) holder).getBinding();
        // getItem returns null for header, footer and out-of-range positions, so those rows are
        // logged and left unbound.
        if (data == null || binding == null) {
            XLog.w(logTag, "failed to bind since data or binding is null");
            return;
        }
        // bindItem runs before setVariable, so any fields it changes on data, such as a default
        // status, are already set when the layout expressions read them. executePendingBindings
        // then applies them immediately instead of waiting for the next scheduled pass.
        bindItem(binding, data, position);
        binding.setVariable(getBindingVariable(), data);
        binding.executePendingBindings();
    }
}
