/*
 * Pages the sold-out projects of one type into a pull-to-refresh list and opens a project on tap.
 * The type comes from the bundle and is sent with each page index. A project renderer draws the
 * rows, with no horizontal group and no countdowns.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import cn.branolix.app.bean.ProjectBean;
import cn.branolix.app.bean.StatisticBean;

import com.sellatia.app.R;

import java.util.ArrayList;
import java.util.List;

@ItemLabel(name = "已售罄")
public class SoldOutListFragment extends BaseListAdapter<ProjectBean> {
    private AsyncRequest<List<ProjectBean>> requestCache;
    private int projectType;
    private Context context;

    @Override
    public void addAll(List<? extends ProjectBean> items) {
        // A null page becomes an empty list before it reaches the base class.
        List<? extends ProjectBean> r = items == null ? new ArrayList<ProjectBean>() : items;
        super.addAll(r);
    }

    @Override
    public void onBundleReady(Bundle b) {
        projectType = b.getInt("_TYPE");
    }

    @Override
    protected int defaultLayoutResId() {
        return R.layout.fragment_project_list_item;
    }

    @Override
    protected void loadPage(int pageIndex) {
        if (requestCache == null) {
            requestCache = new AsyncRequest<>(listView.getContext());
        }
        ApiRequests.queryMoreProjects(requestCache, projectType, pageIndex, callback);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        // The context is captured from the first rendered row, and onItemClick navigates with it.
        if (context == null) {
            context = parent.getContext();
        }
        // A new renderer is made for each row.
        ProjectListBinder viewFactory = new ProjectListBinder();
        ProjectBean item = getItem(position);
        return viewFactory.bindProjectItem(convertView, parent, item, new ArrayList<ProjectBean>(), null);
    }

    @Override
    public boolean isPullUpEnabled() {
        return true;
    }

    @Override
    public boolean isPullDownEnabled() {
        return true;
    }

    @Override
    public void onItemClick(int position) {
        ProjectBean item = getItem(position);
        Navigator.startProject(context, item);

        //记录点击次数+1
        StatisticBean.onEvent("27", "1", item.id);
    }

}
