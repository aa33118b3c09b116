/*
 * Pages the purchase log of one project into a list and shows an empty-state image when nothing
 * comes back. The project id comes from the fragment arguments and is passed with each page index
 * to the log query.
 */
package unnamed;

import android.os.Bundle;

import cn.branolix.app.bean.InvestLogBean;

import com.sellatia.app.R;

import java.util.List;

@ItemLabel(name = "购买记录")
public class InvestLogListFragment extends BaseListAdapter2<InvestLogBean, FragmentProjectDetailInvestLogItemBinding> {
    private AsyncRequest<List<InvestLogBean>> requestCache;

    private long projectId;

    @Override
    protected void onReadArguments(Bundle args) {
        super.onReadArguments(args);
        // A missing "_ID" argument leaves the id at 0, which is then sent as-is.
        projectId = args.getLong("_ID", 0);
    }

    @Override
    public int getEmptyImageResId() {
        return R.drawable.empty_invest_log;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_project_detail_invest_log_item;
    }

    @Override
    protected int getVariableId() {
        return 7;
    }


    @Override
    protected void pageCount(int pageIndex) {
        // One request object is made on the first page and reused after that.
        if (requestCache == null) {
            requestCache = new AsyncRequest<>(listView.getContext());
        }
        ApiRequests.queryInvestLogs(requestCache, projectId, pageIndex, resultCallback);
    }

}
