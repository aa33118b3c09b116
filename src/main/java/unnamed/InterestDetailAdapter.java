/*
 * Sticky-header list of an investment's due payments under one header saying whether money goes to
 * the wallet or a bank card. setDetail normalizes the bean, grays every entry after the first
 * in-progress one, records the section boundary and redraws. getView colors each row by its gray
 * flag and shows a wallet bonus line under the last row when enabled. The section methods answer
 * from a two-entry array of start positions.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.branolix.app.StoneApp;
import cn.branolix.app.bean.InvestDetailBean;

import com.sellatia.app.R;
import com.luki.x.util.WidgetUtils;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class InterestDetailAdapter extends BaseAdapter implements SectionIndexer, StickyListHeadersAdapter {

    private Context context;
    /**
     * Section start positions; entry 1 becomes the list size once a detail with more than one due
     * entry arrives.
     */
    private int[] sectionCounts = {0, 0};
    private InvestDetailBean detail = new InvestDetailBean();

    public InterestDetailAdapter(Context appContext) {
        this.context = appContext;
    }

    public void setDetail(InvestDetailBean investDetailBean) {
        // Null input and a null list both become empty, so after this call getCount and getDue
        // have a list to read.
        if (investDetailBean == null) {
            investDetailBean = new InvestDetailBean();
        }
        investDetailBean.dueBeanList = investDetailBean.dueBeanList == null ? new ArrayList<InvestDetailBean.DueBean>() : investDetailBean.dueBeanList;
        // Entries after the first one with status 1 get gray = 1, while that entry keeps its flag:
        // statuses 0, 1, 0, 0 gray the last two.
        boolean started = false;
        for (InvestDetailBean.DueBean item : investDetailBean.dueBeanList) {
            if (started) {
                item.gray = 1;
            }
            started = item.status == 1 ? true : started;
        }
        // With 5 entries the starts become {0, 5}.
        if (investDetailBean.dueBeanList.size() > 1) {
            sectionCounts[1] = investDetailBean.dueBeanList.size();
        }
        detail = investDetailBean;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return detail.dueBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return getDue(position);
    }

    public InvestDetailBean.DueBean getDue(int position) {
        return detail.dueBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DueItemHolder holder;
        if (convertView == null) {
            holder = new DueItemHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_personal_interest_detail_item, parent, false);
            convertView.setTag(holder);
            holder.dateText = (TextView) convertView.findViewById(R.id.personal_project_date);
            holder.amountText = (TextView) convertView.findViewById(R.id.personal_project_money);
            holder.statusText = (TextView) convertView.findViewById(R.id.personal_project_status_text);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.personal_project_status);
            holder.divider = convertView.findViewById(R.id.personal_project_divider);
            holder.bottomLayout = convertView.findViewById(R.id.layout_bottom);
            holder.leftView = convertView.findViewById(R.id.tv_left);
            holder.interestText = (TextView) convertView.findViewById(R.id.tv_interest);
        } else {
            holder = (DueItemHolder) convertView.getTag();
        }
        InvestDetailBean.DueBean data = getDue(position);
        // Status 1 shows the in-progress icon, any other status the finished one.
        holder.statusIcon.setImageResource(data.status == 1 ? R.drawable.personal_project_ing : R.drawable.personal_project_ed);
        holder.dateText.setText(data.dueDate);
        holder.statusText.setText(data.statusDesc);
        holder.amountText.setText(data.dueAmount);
        // Only the last row can show the wallet bonus text, and only when toWalletUISwitch is 1;
        // every other row hides it so recycled views don't keep it.
        if (position == getCount() - 1) {
            if (detail.toWalletUISwitch == 1) {
                holder.bottomLayout.setVisibility(View.VISIBLE);
                holder.leftView.setVisibility(View.VISIBLE);
                holder.interestText.setText(detail.toWalletRedenvelope);
            } else {
                holder.bottomLayout.setVisibility(View.GONE);
                holder.leftView.setVisibility(View.GONE);
            }
        } else {
            holder.bottomLayout.setVisibility(View.GONE);
            holder.leftView.setVisibility(View.GONE);
        }
        // Entries flagged gray get grayColor on all three texts, others get blackColor.
        int grayColor = 0xFFCCCCCC;
        int blackColor = 0xFF333333;
        holder.amountText.setTextColor(data.gray == 1 ? grayColor : blackColor);
        holder.dateText.setTextColor(data.gray == 1 ? grayColor : blackColor);
        holder.statusText.setTextColor(data.gray == 1 ? grayColor : blackColor);
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderHolder holder;
        if (convertView == null) {
            holder = new HeaderHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_personal_interest_detail_item_header, parent, false);
            convertView.setTag(holder);
            holder.cardText = (TextView) convertView.findViewById(R.id.personal_card);
            holder.helpText = (TextView) convertView.findViewById(R.id.personal_help);
            holder.cardIcon = (ImageView) convertView.findViewById(R.id.personal_card_icon);
        } else {
            holder = (HeaderHolder) convertView.getTag();
        }
        holder.helpText.setText(detail.moneyStatus);
        // Wallet payout shows the wallet icon and balance label; otherwise the bank icon is looked
        // up by the name "bank_" plus bankCode, with bank_default passed as the fallback, next to
        // the card number.
        if (detail.toWallet == 1) {
            holder.cardIcon.setImageResource(R.drawable.project_list_wallet_icon);
            holder.cardText.setText("账户余额");
        } else {
            holder.cardIcon.setImageResource(WidgetUtils.getRes(StoneApp.getInstance(), R.drawable.bank_default, "bank_" + detail.bankCode, WidgetUtils.ResType.DRAWABLE));
            holder.cardText.setText(detail.cardNo);
        }
        // When money comes from the wallet the card text is hidden and tapping the icon shows
        // fromWalletTip; otherwise the click handler is cleared so a reused header does not keep
        // it.
        if (detail.fromWallet == 1) {
            holder.cardText.setVisibility(View.GONE);
            holder.cardIcon.setImageResource(R.drawable.dialog_notify);
            holder.cardIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.showTip(detail.fromWalletTip);
                }
            });
        } else {
            holder.cardText.setVisibility(View.VISIBLE);
            holder.cardIcon.setOnClickListener(null);
        }
        holder.cardIcon.setVisibility(View.INVISIBLE);
        holder.cardText.setVisibility(View.INVISIBLE);
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // The same id for every row, so all rows share one header.
        return 0;
    }

    public String[] getSectionTitles() {
        return new String[]{""};
    }

    @Override
    public Object[] getSections() {
        return getSectionTitles();
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // The index is clamped into the array: with starts {0, 5}, section 7 becomes 1 and returns
        // 5, section -2 becomes 0 and returns 0.
        if (sectionCounts.length == 0) {
            return 0;
        }
        if (sectionIndex >= sectionCounts.length) {
            sectionIndex = sectionCounts.length - 1;
        } else if (sectionIndex < 0) {
            sectionIndex = 0;
        }
        return sectionCounts[sectionIndex];
    }

    @Override
    public int getSectionForPosition(int flatPosition) {
        // Returns one less than the first section whose start exceeds the position: with {0, 5},
        // position 3 gives 0 and position 6 falls through to 1.
        for (int i = 0; i < sectionCounts.length; i++) {
            if (flatPosition < sectionCounts[i]) {
                return i - 1;
            }
        }
        return sectionCounts.length - 1;
    }

    /**
     * Views of one due-payment row, including the bottom bonus area shown only under the last row.
     */
    class DueItemHolder {
        TextView dateText;
        TextView amountText;
        TextView statusText;
        ImageView statusIcon;
        View divider;
        View bottomLayout;
        View leftView;
        TextView interestText;
    }

    /**
     * Views of the shared header: payout label, money status text and card or wallet icon.
     */
    class HeaderHolder {
        TextView cardText;
        TextView helpText;
        ImageView cardIcon;
    }
}
