/*
 * Pages through the user's coin detail records into a list with sticky section headers. Pulling
 * down resets to page 1, and pulling up asks for the page after the last one that loaded; both
 * then call the base reload. loadData requests the current pageNo, and on success page 1 replaces
 * the adapter's contents while later pages are appended. Every result stops both pull indicators.
 */
package cn.branolix.app.ui.fragment.personal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.branolix.app.BaseActionbarFragment;
import cn.branolix.app.bean.PersonalCoinBean;
import cn.branolix.app.view.XListView;

import com.sellatia.app.R;
import com.luki.x.task.AsyncResult;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import unnamed.ApiRequests;
import unnamed.AsyncRequest;
import unnamed.AsyncRequest.DefaultResultCallback;
import unnamed.SectionAdapter;

public class PersonalCoinFragment extends BaseActionbarFragment
{
    private StickyListHeadersListView listView;
    private SectionAdapter<PersonalCoinBean> adapter;
    private AsyncRequest<List<PersonalCoinBean>> loadTask;
    private XListView xListView;
    /**
     * pageNo is the page to request next, and loadedPage is the last page that loaded, with 0
     * meaning none yet.
     */
    protected int pageNo=1;
    private int loadedPage = 0;

    @Override
    protected void initData(Bundle bundle)
    {
        super.initData(bundle);
        //加载数据
        loadTask = new AsyncRequest<>(context);
    }

    @Override
    protected String getTitle()
    {
        return "我的叮叮币";
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View mView = inflater.inflate(R.layout.fragment_personal_coin, container, false);
        return mView;
    }

    @Override
    protected void initView(View contentView)
    {
        super.initView(contentView);
        listView = findView(R.id.vStickyListHeadersListView);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setVerticalScrollBarEnabled(false);
        xListView = listView.getXListView();
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                loadedPage = 0;
                reload();
            }

            @Override
            public void onLoadMore() {
                // With loadedPage 2 the next request is page 3; a failed request leaves loadedPage
                // unchanged, so the next pull asks for the same page again.
                pageNo = loadedPage + 1;
                reload();
            }
        });
        adapter = new SectionAdapter<>();
        listView.setAdapter(adapter);

    }

    @Override
    protected void loadData()
    {
        super.loadData();
        // Captured so the response is applied to the page it asked for, even if another pull
        // changes pageNo in the meantime.
        final int requestedPage = pageNo;
        ApiRequests.queryStoneMoneyDetails(loadTask, requestedPage, new DefaultResultCallback()
        {
            @Override
            public void onSuccess(Object o) {
                handleList((List<PersonalCoinBean>) o);
            }

            // Routes each result passed here into handleResult, which runs the base handling and
            // then stops both indicators.
            @Override
            public void onResult(Object t) {
                handleResult((AsyncResult) t);
            }

            public void handleList(List<PersonalCoinBean> beans) {
                // The page is the one captured when the request was sent.
                if (requestedPage == 1) {
                    adapter.clear();
                }
                adapter.addAll(beans);
                // loadedPage advances only in the success path.
                loadedPage = requestedPage;
            }

            @Override
            public void handleResult(AsyncResult t) {
                super.handleResult(t);
                xListView.stopLoadMore();
                xListView.stopRefresh();
            }
        });
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
}
