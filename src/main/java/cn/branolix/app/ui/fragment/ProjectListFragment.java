package cn.branolix.app.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.branolix.app.BaseActivity;
import cn.branolix.app.BaseFragment;
import cn.branolix.app.bean.ProjectBean;
import cn.branolix.app.bean.ProjectCategoryBean;
import cn.branolix.app.view.XListView;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import unnamed.ApiRequests;
import unnamed.AsyncRequest;
import unnamed.ProjectListBinder;
import unnamed.ProjectSectionAdapter;

/**
 * The products tab of MainActivity: the projects on sale grouped by category (queryInProgress
 * ProjectV3), each category under a sticky header; the sold-out and repaid categories have a
 * "more" link to their full lists. Pulling down reloads.
 */
public class ProjectListFragment extends BaseFragment {
    private StickyListHeadersListView listView;
    private XListView xListView;
    private ProjectSectionAdapter adapter;
    private AsyncRequest<List<ProjectCategoryBean>> projectRequest;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context ctx = inflater.getContext();
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#F2F2F2"));

        int statusBarHeight = 0;
        int actionBarHeight = dp(ctx, 48);
        if (getActivity() instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) getActivity();
            if (Build.VERSION.SDK_INT >= 19) {
                statusBarHeight = baseActivity.statusBarHeight;
            }
            if (baseActivity.actionBarHeight > 0) {
                actionBarHeight = baseActivity.actionBarHeight;
            }
        }
        View statusBar = new View(ctx);
        statusBar.setBackgroundColor(Color.WHITE);
        root.addView(statusBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));

        TextView title = new TextView(ctx);
        title.setText("理财");
        title.setTextColor(Color.parseColor("#222222"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setGravity(Gravity.CENTER);
        title.setBackgroundColor(Color.WHITE);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, actionBarHeight));

        listView = new StickyListHeadersListView(ctx);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    protected void initViews(View view) {
        projectRequest = new AsyncRequest<>(context);
        adapter = new ProjectSectionAdapter(context);
        listView.setAdapter(adapter);
        xListView = listView.getXListView();
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                loadData();
            }

            @Override
            public void onLoadMore() {
            }
        });
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                int index = position - xListView.getHeaderViewsCount();
                if (index >= 0 && index < adapter.getCount()) {
                    ProjectListBinder.onItemClick(parent, v, index, adapter.getProject(index));
                }
            }
        });
    }

    @Override
    protected void loadData() {
        if (projectRequest == null) {
            return;
        }
        ApiRequests.queryInProgressProjects(projectRequest,
                new AsyncRequest.DefaultResultCallback<List<ProjectCategoryBean>>() {
                    @Override
                    public void onSuccess(List<ProjectCategoryBean> data) {
                        showCategories(data);
                    }

                    @Override
                    public void onComplete(com.luki.x.task.AsyncResult<List<ProjectCategoryBean>> result) {
                        super.onComplete(result);
                        if (xListView != null) {
                            xListView.stopRefresh();
                        }
                    }
                });
    }

    /**
     * Flattens the categories into one list; each project carries its category's index (group),
     * id and, when it has none of its own, its orientation.
     */
    private void showCategories(List<ProjectCategoryBean> data) {
        if (adapter == null) {
            return;
        }
        List<ProjectCategoryBean> categories = new ArrayList<>();
        List<ProjectBean> projects = new ArrayList<>();
        if (data != null) {
            for (ProjectCategoryBean category : data) {
                if (category == null || category.spList == null || category.spList.isEmpty()) {
                    continue;
                }
                int group = categories.size();
                categories.add(category);
                for (ProjectBean project : category.spList) {
                    if (project == null) {
                        continue;
                    }
                    project.group = group;
                    project.categoryId = category.categoryId;
                    if (TextUtils.isEmpty(project.orientation)) {
                        project.orientation = category.orientation;
                    }
                    projects.add(project);
                }
            }
        }
        adapter.setData(projects, categories.toArray(new ProjectCategoryBean[categories.size()]));
    }

    @Override
    public void onFirstVisible() {
        loadData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (projectRequest != null) {
            projectRequest.cancel();
        }
        if (adapter != null) {
            adapter.release();
        }
    }

    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
