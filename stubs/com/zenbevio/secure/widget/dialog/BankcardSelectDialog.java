// Stand-in for the payment SDK: the bound card list; the last row picks another card.
package com.zenbevio.secure.widget.dialog;

import android.content.Context;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PaySession;
import com.zenbevio.secure.model.e;
import com.zenbevio.secure.util.BankCardStore;

import java.util.ArrayList;
import java.util.List;

import unnamed.BankcardSelectItemClickListener;

public class BankcardSelectDialog extends BaseDialog {
    public BankcardSelectAdapter mBankcardSelectAdapter;
    public SelectListener mSelectListener;

    public interface SelectListener {
        void onSelect(BankCard card);

        void onSelectOther();
    }

    public BankcardSelectDialog(Context context, e payInfo, SelectListener listener) {
        super(context);
        mSelectListener = listener;
        String userId = payInfo instanceof PaySession ? ((PaySession) payInfo).getBasicInfo().userId : null;
        mBankcardSelectAdapter = new BankcardSelectAdapter(BankCardStore.get(userId));
        ListView list = new ListView(context);
        list.setAdapter(mBankcardSelectAdapter);
        list.setOnItemClickListener(new BankcardSelectItemClickListener(this));
        setContentView(list);
    }

    public static class BankcardSelectAdapter extends BaseAdapter {
        private final List<BankCard> cards = new ArrayList<BankCard>();

        BankcardSelectAdapter(List<BankCard> list) {
            cards.addAll(list);
        }

        /** The card of the row; null for the "other card" row. */
        public BankCard a(int position) {
            return position >= 0 && position < cards.size() ? cards.get(position) : null;
        }

        @Override
        public int getCount() {
            return cards.size() + 1;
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
            BankCard card = a(position);
            view.setText(card == null ? "+" : card.cardNo);
            return view;
        }
    }
}
