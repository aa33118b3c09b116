/*
 * Paged income list whose header shows the total income and opens a tip dialog, and whose footer
 * holds a no-income notice. Each pageCount call sends a queryAllIncome request; the first uses a
 * loader built with different flags from later ones. A successful response colors the total by
 * sign, toggles the no-income notice and hands the page's items to showItems.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import cn.branolix.app.bean.AllIncomeBean;
import cn.branolix.app.bean.InvestListBean;
import cn.branolix.app.view.XListView;

import com.sellatia.app.R;

import java.util.ArrayList;
import java.util.List;

@ItemLabel(value = "收入列表")
public class IncomeListFragment extends BaseListAdapter2<InvestListBean, IncomeItemBinding> {

    private TextView totalView;
    private TextView noIncomeView;
    private TextView summaryView;

    private AsyncRequest<AllIncomeBean> normalLoader;
    private AsyncRequest<AllIncomeBean> cachedLoader;
    private boolean firstLoad = true;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_income_item;
    }

    @Override
    protected int getVariableId() {
        return 5;
    }

    @Override
    protected void pageCount(int pageIndex) {
        // Loaders are created lazily because they need the list's context, so listView must
        // already be set. firstLoad switches to normalLoader once the first request has been sent.
        if (normalLoader == null) {
            Context context = listView.getContext();
            normalLoader = new AsyncRequest<>(context);
            cachedLoader = new AsyncRequest<>(listView.getContext(), true, false);
        }
        ApiRequests.queryAllIncome(firstLoad ? cachedLoader : normalLoader, pageIndex, new AsyncRequest.DefaultResultCallback<AllIncomeBean>() {
            @Override
            public void onSuccess(AllIncomeBean v) {
                if (v != null) {
                    // allInterest must parse as a number, otherwise parseDouble throws. Zero and
                    // positive totals share one color and negative totals use another; only
                    // exactly zero shows the no-income notice. totalView and noIncomeView come
                    // from the header and footer factories, which must have run by now.
                    double income = Double.parseDouble(v.allInterest);
                    String incomeText;
                    if (income >= 0) {
                        incomeText = "<FONT COLOR='#FF0000'>" + v.allInterest + "</FONT>";
                        if (income > 0) {
                            noIncomeView.setVisibility(View.GONE);
                        } else {
                            noIncomeView.setVisibility(View.VISIBLE);
                            noIncomeView.setText("暂无收益");
                        }
                    } else {
                        incomeText = "<FONT COLOR='#329801'>" + v.allInterest + "</FONT>";
                    }
                    totalView.setText(Html.fromHtml(incomeText));
                    showItems(v.ddbList);
                }
            }
        });
        firstLoad = false;
    }

    private String formatAmount(double amount) {
        return amount + "";
    }

    @Override
    public void onItemClick(int position) {
        // investDetailId is copied into id before navigation; -1 means there is no investment and
        // the tap does nothing.
        InvestListBean item = getItem(position);
        item.id = item.investDetailId;
        boolean noInvest = item.investDetailId == -1;
        if (!noInvest) {
            Navigator.startInvest(listView.getContext(), item);
        }
    }


    @Override
    public List<View> createHeaderViews(final XListView parent) {
        // Keeps the total label for later responses; tapping the summary opens the income tip
        // dialog.
        View head = View.inflate(parent.getContext(), R.layout.fragment_income_header, null);
        totalView = ((TextView) head.findViewById(R.id.income_total));
        summaryView = ((TextView) head.findViewById(R.id.tv_income_summry));
        summaryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IncomeTipDialog dialog = new IncomeTipDialog(parent.getContext());
                dialog.show();
            }
        });
        List<View> heads = new ArrayList<>();
        heads.add(head);
        return heads;
    }

    @Override
    public List<View> createFooterViews(XListView parent) {
        // Keeps the notice label so responses can show or hide it.
        View item = View.inflate(parent.getContext(), R.layout.fragment_income_footer, null);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        noIncomeView = (TextView) item.findViewById(R.id.tv_no_income);
        List<View> footers = new ArrayList<>();
        footers.add(item);
        return footers;

    }
}
