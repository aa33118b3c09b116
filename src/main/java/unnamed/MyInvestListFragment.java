/*
 * Lists the user's investments with a header that offers sorting by buy date or by expiry date,
 * and a footer that shows an empty-state message. The first page is fetched with one request
 * object and later pages with another, switched by firstPage after the first load completes. Each
 * loaded page is sorted in the chosen order before it reaches the base list, and the radio
 * listener is rebound to that page's list. The header and footer views must exist before data
 * arrives, because onDataLoaded uses their fields.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.branolix.app.bean.InvestListBean;
import cn.branolix.app.bean.StatisticBean;
import cn.branolix.app.net.task.ExecResult;
import cn.branolix.app.view.XListView;

import com.sellatia.app.R;
import com.luki.x.task.AsyncResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@ItemLabel(name = "投资记录")
public class MyInvestListFragment extends BaseListAdapter2<InvestListBean, MineItem2Binding> {
    private AsyncRequest<List<InvestListBean>> activeRequest;
    private AsyncRequest<List<InvestListBean>> expiredRequest;

    /**
     * True until the first load completes, and picks which request pageCount uses.
     */
    private boolean firstPage = true;
    /**
     * Counts non-empty pages received, starting at 1; only the first of them gets the default
     * expiry-date sort.
     */
    private int page2 = 1;
    /**
     * Last order chosen on the radio group, so later pages are sorted the same way.
     */
    private boolean sortByBuyDate;

    private TextView noIncomeView;
    private RadioGroup sortRadioGroup;
    private RadioButton buyDateRadio;
    private RadioButton expireDateRadio;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_item2;
    }

    @Override
    protected int getVariableId() {
        return 6;
    }

    @Override
    protected void pageCount(int pageIndex) {
        if (activeRequest == null) {
            activeRequest = new AsyncRequest<>(listView.getContext(), true);
            expiredRequest = new AsyncRequest<>(listView.getContext());
        }
        // The two requests differ only in the extra true flag given to activeRequest when it was
        // built.
        ApiRequests.queryInvestDetails(
                firstPage ? activeRequest : expiredRequest, pageIndex, resultCallback);
    }

    @Override
    protected void onDataLoaded(final List<InvestListBean> list) {
        // When no user is logged in, the page is not passed to the base class, so nothing is
        // shown.
        if (UserManager.isLoggedIn()) {
            if (list.size() > 0) {
                noIncomeView.setVisibility(View.GONE);
                if (page2 == 1) {
                    //第一页默认按到期日排序
                    bindSortListener(list);
                    // If this changes the selection, checking the expiry radio fires the listener
                    // bound just above, which sorts the list by due day and shows it.
                    expireDateRadio.setChecked(true);
                } else {
                    if (sortByBuyDate) {
                        sortByAddTime(list);
                    } else {
                        sortByDueDay(list);
                    }
                }
                // The listener always holds the most recently loaded list, so a later radio change
                // re-sorts only that list.
                bindSortListener(list);
                page2++;
            } else {
                noIncomeView.setText("暂无持有定期产品");
                noIncomeView.setVisibility(View.VISIBLE);
                // With no records, both sort options are greyed out.
                buyDateRadio.setTextColor(Color.parseColor("#CCCCCC"));
                expireDateRadio.setTextColor(Color.parseColor("#CCCCCC"));
            }
            super.onDataLoaded(list);
        }
    }

    @Override
    protected void onLoadComplete(AsyncResult<ExecResult<List<InvestListBean>>> result) {
        super.onLoadComplete(result);
        // Runs after the base handling, so only the first load uses activeRequest.
        firstPage = false;
    }

    @Override
    public void onItemClick(int position) {
        final InvestListBean i = getItem(position);
        Navigator.startInvest(listView.getContext(), i);
        //记录点击次数+1
        StatisticBean.onEvent("43", "1", i.projectId);
    }

    @Override
    public boolean onItemLongClick(int position) {
        StatisticBean.onEvent("43", "2");
        return super.onItemLongClick(position);
    }

    @Override
    public boolean isPullUpEnabled() {
        return false;
    }

    @Override
    public List<View> createBottomViews(ViewGroup parent) {
        // The fields set here are dereferenced by onDataLoaded and bindSortListener, so this must
        // run before any data is loaded.
        View headerView = View.inflate(listView.getContext(), R.layout.fragment_myproject_header, null);
        sortRadioGroup = (RadioGroup) headerView.findViewById(R.id.myRadioGroup);
        buyDateRadio = (RadioButton) headerView.findViewById(R.id.rb_buy_date);
        expireDateRadio = (RadioButton) headerView.findViewById(R.id.rb_expire_date);
        List<View> list = new ArrayList<>();
        list.add(headerView);
        return list;
    }

    @Override
    public List<View> createFooterViews(XListView listView) {
        View footerView = View.inflate(listView.getContext(), R.layout.fragment_income_footer, null);
        // Even an empty listener makes the footer clickable, so taps on it are taken and do
        // nothing.
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        noIncomeView = (TextView) footerView.findViewById(R.id.tv_no_income);
        List<View> list = new ArrayList<>();
        list.add(footerView);
        return list;
    }

    public void bindSortListener(final List<InvestListBean> list) {
        sortRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (list != null) {
                    if (checkedId == buyDateRadio.getId()) {
                        sortByAddTime(list);
                        sortByBuyDate = true;
                    } else if (checkedId == expireDateRadio.getId()) {
                        sortByDueDay(list);
                        sortByBuyDate = false;
                    }
                }
            }
        });

    }

    private void sortByDueDay(List<InvestListBean> list) {
        Collections.sort(list, new Comparator<InvestListBean>() {
            @Override
            public int compare(InvestListBean investListBean, InvestListBean t1) {
                return compareByDueDay(investListBean, t1);
            }

            public int compareByDueDay(InvestListBean bean1, InvestListBean bean2) {
                // Sorts ascending by dueDay. Relational tests are used instead of subtraction, so
                // large values cannot overflow the result. For due days 5 and 3, the item with 3
                // comes first.
                return bean1.dueDay > bean2.dueDay ? 1 : (bean1.dueDay < bean2.dueDay) ? -1 : 0;
            }
        });
        // The list is sorted in place and then handed to showItems.
        showItems(list);
    }

    private void sortByAddTime(List<InvestListBean> list) {
        Collections.sort(list, new Comparator<InvestListBean>() {
            @Override
            public int compare(InvestListBean investListBean, InvestListBean t1) {
                return compareByAddTime(investListBean, t1);
            }

            public int compareByAddTime(InvestListBean bean1, InvestListBean bean2) {
                // Sorts descending by addTime, newest first: for times 100 and 200, the item with
                // 200 comes first.
                return bean1.addTime > bean2.addTime ? -1 : (bean1.addTime < bean2.addTime) ? 1 : 0;
            }
        });
        showItems(list);
    }

}
