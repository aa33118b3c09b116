/*
 * Shows a list of ticket details, binding each one into a data-binding row whose type view
 * background depends on the ticket type; setTickets swaps the list and redraws.
 */
package unnamed;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.branolix.app.bean.TicketDetailBean;

import com.sellatia.app.R;

import java.util.List;

public class TicketAdapter extends BaseAdapter {
    private List<TicketDetailBean> tickets;
    private Context context;

    /**
     * The list is kept by reference, so later changes to it show once notifyDataSetChanged is
     * called.
     */
    public TicketAdapter(Context appContext, List<TicketDetailBean> tickets) {
        this.tickets = tickets;
        context = appContext;
    }

    public void setTickets(List<TicketDetailBean> tickets) {
        this.tickets = tickets;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tickets.size();
    }

    @Override
    public Object getItem(int position) {
        return tickets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The binding object is kept as the row's tag so a recycled row is rebound without
        // inflating again.
        CurrentTicketAdapterBinding binding;
        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            binding = DataBindingUtil.inflate(layoutInflater, R.layout.current_ticket_adapter, parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (CurrentTicketAdapterBinding) convertView.getTag();
        }
        TicketDetailBean t = tickets.get(position);
        if (t != null) {
            binding.setBean(t);
            binding.typeView.setBackgroundResource(getBackgroundRes(t.type));
        }

        return convertView;
    }

    /**
     * Type 1 gets add_rate_cal_bg; every other value gets back_money_cal_bg.
     */
    public int getBackgroundRes(int type) {
        return type == 1 ? R.drawable.add_rate_cal_bg : R.drawable.back_money_cal_bg;
    }

}
