/*
 * Shows a paged list of messages for one discovery status in a RecyclerView and loads the next
 * page when the user scrolls to the bottom. Pages come from ApiRequests.queryMessages through a
 * single AsyncRequest. Together, page, hasMore and loading keep at most one scroll-triggered
 * request in flight and decide whether another page is fetched. A ListStateListener, if set, hears
 * whether the list sits at its top and when each load finishes, and tapping an item opens its
 * first message.
 */
package cn.branolix.app.ui.fragment;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.branolix.app.BaseFragment;
import cn.branolix.app.adapter.FindListAdapter;
import cn.branolix.app.adapter.base.StoneRecyclerViewBaseAdapter;
import cn.branolix.app.bean.MessageResultBean;
import cn.branolix.app.ui.MainActivity;

import com.sellatia.app.R;
import com.luki.x.XLog;
import com.luki.x.task.AsyncResult;
import cn.branolix.app.net.task.ExecResult;

import java.util.List;

import unnamed.ApiRequests;
import unnamed.AsyncRequest;
import unnamed.Navigator;

/**
 * 活动列表
 */
public class CampaignListFragment extends BaseFragment {
    private static final String TAG = "CampaignListFragment";
    private static final String ARG_DISCOVERY_STATUS = "discoveryStatus";

    private String discoveryStatus;
    private RecyclerView recyclerView;
    /**
     * Next page to request; starts at 1 and advances only after a non-empty page.
     */
    private int page = 1;
    /**
     * True after a page of 10 or more items; refresh sets it back to false.
     */
    public boolean hasMore = false;
    /**
     * Set while a request is out, so scroll events do not start a second one.
     */
    private boolean loading = false;
    private AsyncRequest<List<MessageResultBean>> dataTask;
    private FindListAdapter adapter;

    private ImageView emptyView;

    private ListStateListener listener;// 监听顶部和加载状态
    /**
     * Last top state worked out by the scroll listener, and only while a listener is set; false
     * until then.
     */
    private boolean atTop;

    /**
     * The parameter has the same name as the constant, so the key is written qualified; the value
     * passed in is stored under "discoveryStatus".
     */
    public static CampaignListFragment newInstance(String ARG_DISCOVERY_STATUS) {
        CampaignListFragment fragment = new CampaignListFragment();
        Bundle args = new Bundle();
        args.putString(CampaignListFragment.ARG_DISCOVERY_STATUS, ARG_DISCOVERY_STATUS);
        fragment.setArguments(args);
        return fragment;
    }

    public boolean isAtTop() {
        return atTop;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // One request object, reused by every page load of this fragment.
        dataTask = new AsyncRequest<>(activity);
        return inflater.inflate(R.layout.fragment_findlist, container, false);
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        emptyView = (ImageView) view.findViewById(R.id.nodata);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new FindListAdapter(activity, discoveryStatus);
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) is false at the bottom edge, which fetches the next page
                // if one is expected and none is loading.
                if (hasMore && !loading && !recyclerView.canScrollVertically(1)) {
                    loadData();
                }

                if (listener != null) {
                    // canScrollVertically(-1) is false only at the top edge; the state is reported
                    // on every scroll state change, not only when it flips.
                    if (recyclerView.canScrollVertically(-1)) {
                        atTop = false;
                        listener.onTopStateChanged(atTop);
                    } else {
                        atTop = true;
                        listener.onTopStateChanged(atTop);
                    }
                }
            }

            @Override
            @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new StoneRecyclerViewBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object itemData) {
                // Only a MainActivity host opens items; the first entry of pmList is marked as
                // having comments before it is passed to the message page.
                if (activity instanceof MainActivity) {
                    MessageResultBean messageResultBean = (MessageResultBean) itemData;
                    MessageResultBean.MessageBean messageBean = messageResultBean.pmList.get(0);
                    messageBean.hasComment = true;
                    Navigator.startWebMessage(activity, messageBean);
                }
            }
        });
    }

    public void setListener(ListStateListener listener) {
        this.listener = listener;
    }

    @Override
    protected void initArguments(Bundle arguments) {
        super.initArguments(arguments);
        discoveryStatus = arguments.getString(ARG_DISCOVERY_STATUS);
    }

    @Override
    protected void loadData() {
        super.loadData();
        loading = true;
        ApiRequests.queryMessages(dataTask, 3, discoveryStatus, page, new AsyncRequest.DefaultResultCallback<List<MessageResultBean>>() {

            @Override
            public void onSuccess(List<MessageResultBean> data) {
                // An empty first page still replaces the adapter's data, which clears old rows
                // after a refresh.
                if (page == 1 && data.size() == 0) {
                    adapter.setData(data);
                }
                if (data.size() > 0) {
                    if (page == 1) {
                        adapter.setData(data);
                    } else {
                        adapter.addAll(data);
                    }
                    ++page;
                    // A page of fewer than 10 items ends paging: 10 items keep hasMore true, 7 set
                    // it false.
                    hasMore = data.size() < 10 ? false : true;
                }
                // The empty image appears only when the adapter holds nothing and this response
                // was empty too.
                if (adapter.getItemCount() == 0 && data.size() == 0) {
                    XLog.w(TAG, "get null data");
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
            }

            @Override
            public void handleResult(AsyncResult<ExecResult<List<MessageResultBean>>> result) {
                super.handleResult(result);
                // loading is cleared here, after the superclass has handled the result, and the
                // listener is told the load finished.
                loading = false;
                if (listener != null) {
                    listener.onLoadFinished();
                }
            }
        });
    }

    /**
     * Restarting at page 1 makes the next successful page replace the list instead of being
     * appended to it.
     */
    public void refresh() {
        page = 1;
        hasMore = false;
        loadData();
    }

    public interface ListStateListener {
        void onTopStateChanged(boolean atTop);
        void onLoadFinished();
    }
}
