// Stand-in for the payment SDK: the ID card type list ({code, name} rows).
package com.zenbevio.secure.widget.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class IDCardTypeSelectDialog {
    public static SelectAdapter mSelectAdapter = new SelectAdapter();

    public interface IDCardTypeSelectListener {
        void onSelect(String[] type);
    }

    public static class SelectAdapter extends BaseAdapter {
        private final List<String[]> items = new ArrayList<String[]>();

        public void setItems(List<String[]> list) {
            items.clear();
            if (list != null) {
                items.addAll(list);
            }
            notifyDataSetChanged();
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            String[] item = items.get(position);
            view.setText(item.length > 1 ? item[1] : item[0]);
            return view;
        }
    }
}
