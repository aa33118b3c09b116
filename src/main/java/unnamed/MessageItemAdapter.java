/*
 * Adapter for single messages that chooses between two row layouts by item type, with no list
 * selector. Like LatestMessageAdapter, it builds each row fresh and keeps the first parent's
 * context. A tap opens the message in a web view, but only when that context is a MainActivity.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import cn.branolix.app.bean.MessageResultBean;
import cn.branolix.app.ui.MainActivity;

import com.luki.x.inject.content.InjectAdapter;

public class MessageItemAdapter extends InjectAdapter<MessageResultBean.MessageBean> {

    private Context context;

    @Override
    protected String nameGenerator(int type) {
        String name;
        // Type 0 uses the item_0 layout; every other type value, negative ones included, falls
        // back to item_1.
        if (type == 0) {
            name = "fragment_find_activity_item_0";
        } else {
            name = "fragment_find_activity_item_1";
        }
        return name;
    }


    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        // The context is captured here because onItemClick has no view to take one from. Passing
        // null forces a fresh row each time.
        if (context == null) {
            context = parent.getContext();
        }
        return super.getItemView(position, null, parent);
    }


    @Override
    protected Drawable getSelector() {
        return null;
    }

    @Override
    public void onItemClick(int position) {
        if (context instanceof MainActivity) {
            MessageResultBean.MessageBean item = getItem(position);
            Navigator.startWebMessage((MainActivity) context, item);
        }
    }

}
