// Stand-in for the payment SDK: the bank list of the card-bin query.
package com.zenbevio.secure.widget.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenbevio.secure.model.BankItem;

import java.util.ArrayList;
import java.util.List;

public class BankSelectDialog {
    public static BankItemSelectAdapter mBankItemSelectAdapter = new BankItemSelectAdapter();

    public interface SelectListener {
        void onSelect(BankItem item);
    }

    public static class BankItemSelectAdapter extends BaseAdapter {
        private final List<BankItem> items = new ArrayList<BankItem>();

        public void a(List list) {
            items.clear();
            if (list != null) {
                for (Object o : list) {
                    if (o instanceof BankItem) {
                        items.add((BankItem) o);
                    }
                }
            }
            notifyDataSetChanged();
        }

        public BankItem a(int position) {
            return position >= 0 && position < items.size() ? items.get(position) : null;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return a(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            view.setText(items.get(position).bankName);
            return view;
        }
    }
}
