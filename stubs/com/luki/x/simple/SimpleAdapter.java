// Replacement for the com.luki.x toolkit (not served by any registry): SimpleAdapter, an empty placeholder list
// adapter (no rows) set on lists whose content is carried by header and footer views.
package com.luki.x.simple;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class SimpleAdapter extends BaseAdapter {

    protected final Context context;

    public SimpleAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView != null ? convertView : new View(context);
    }
}
