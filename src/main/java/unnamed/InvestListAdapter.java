/*
 * Plain list adapter that renders investment beans with a data-binding row layout. Each new row
 * stores its binding in a holder set as the view's tag, so a recycled row skips inflation and only
 * has the new bean set.
 */
package unnamed;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.branolix.app.bean.InvestListBean;

import com.sellatia.app.R;

import java.util.List;

public class InvestListAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list is kept by reference, and getCount and getView read it live, so changes
     * made outside show once the adapter is notified.
     */
    private List<InvestListBean> items;

    public InvestListAdapter(Context context, List<InvestListBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id does not stay with its item if the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MineItem2Binding itemBinding = null;
        ItemViewHolder holder;
        if (convertView == null) {
            holder = new ItemViewHolder();
            itemBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                    R.layout.fragment_mine_item2, parent, false);
            convertView = itemBinding.getRoot();
            holder.setBinding(itemBinding);
            convertView.setTag(holder);
        } else {
            // A recycled view must have been made by this adapter, because its tag is cast to
            // ItemViewHolder.
            holder = (ItemViewHolder) convertView.getTag();
            itemBinding = holder.getBinding();
        }
        itemBinding.setBean(items.get(position));
        return convertView;
    }

    class ItemViewHolder {
        private MineItem2Binding binding;

        public void setBinding(MineItem2Binding holder) {
            this.binding = holder;
        }

        public MineItem2Binding getBinding() {
            return binding;
        }
    }
}
