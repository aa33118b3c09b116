/*
 * Feeds a sticky-header list of projects grouped by category. setData sorts the projects by group,
 * folds horizontal projects into a single row, starts a countdown task for each upcoming project
 * and records where each group begins. Rows, headers and section lookups then read those
 * structures. The renderer builds row and header views and is handed the countdown tasks and the
 * horizontal group. A bus subscription redraws the list on every ProjectRefreshEvent until release
 * is called.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import cn.branolix.app.bean.ProjectBean;
import cn.branolix.app.bean.ProjectCategoryBean;
import cn.branolix.app.view.CountDownView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class ProjectSectionAdapter extends BaseAdapter implements SectionIndexer, StickyListHeadersAdapter {
    private Context context;
    private ProjectRenderer viewFactory;

    /**
     * sectionPositions[k] is the row index in visibleItems where the k-th group run starts;
     * entry 0 stays 0. The indexes are counted after extra horizontal items are left out.
     */
    public int[] sectionPositions;
    // 项目分组
    private ProjectCategoryBean[] categories;
    // 分组内的项目
    private List<ProjectBean> visibleItems = new ArrayList<>();
    // 项目倒数计时
    private Map<String, CountDownView.CountDownTask> countDowns = new HashMap<>();
    // 横向项目组
    private List<ProjectBean> headerItems = new ArrayList<>();

    /**
     * Held so that release can stop the refresh listener.
     */
    private Subscription subscription;

    public ProjectSectionAdapter(Context context) {
        this.context = context;
        this.viewFactory = ExtraClassLoader.instantiate(context, new ProjectListBinder(), null);
        this.subscription = RxBus.getInstance().toObservable(ProjectRefreshEvent.class)
                .subscribe(new Action1() {
                    @Override
                    public void call(Object projectRefreshEvent) {
                        notifyDataSetChanged();
                    }
                });
    }

    public void setData(List<ProjectBean> data, ProjectCategoryBean[] categories) {
        // There is one slot per category. Slots after the last group start stay 0, and
        // getSectionForPosition reads that as the end.
        sectionPositions = new int[categories.length];
        this.categories = categories;
        if (data == null) {
            data = new ArrayList<>();
        }

        // Old countdown tasks are cancelled before the map is cleared, so they do not keep running
        // for items no longer shown.
        for (String key : countDowns.keySet()) {
            CountDownView.CountDownTask countDown = countDowns.get(key);
            countDown.cancel(true);
        }
        countDowns.clear();

        for (ProjectBean item : data) {
            if (ProjectListBinder.isUpcoming(item)) {
                CountDownView.CountDownTask countDown = new CountDownView.CountDownTask();
                countDown.bind(item);
                // Tasks are keyed by title, so when two upcoming projects share a title, only the
                // later task stays in the map.
                countDowns.put(item.title, countDown);
            }
        }

        // Sorts the caller's list in place by group, ascending. The sort is stable, so order
        // within a group is kept.
        Collections.sort(data, new Comparator<ProjectBean>() {
            @Override
            public int compare(ProjectBean lhs, ProjectBean rhs) {
                return lhs.group - rhs.group;
            }
        });

        headerItems.clear();
        visibleItems.clear();
        for (int index = 0; index < data.size(); index++) {
            ProjectBean item = data.get(index);
            // Example: [H1 in group 0, H2 in group 0, V1 in group 1] gives headerItems [H1, H2]
            // and visibleItems [H1, V1]. Only the first horizontal project gets a row, and the
            // renderer receives the whole horizontal group through headerItems.
            if (ProjectListBinder.ORIENTATION_HORIZONTAL.equals(item.orientation)) {
                headerItems.add(item);
                if (headerItems.size() == 1) {
                    visibleItems.add(item);
                }
            } else {
                visibleItems.add(item);
            }
        }

        if (visibleItems.size() > 1){
            // sp starts at 1 because slot 0 is always the start, and each change of group writes
            // the next slot. Groups [0,0,1,1,3] give [0,2,4] in the first slots. More distinct
            // groups than categories would write past the end of the array.
            for (int i = 1, sp = 1; i < visibleItems.size(); i++) {
                ProjectBean currProject = visibleItems.get(i);
                ProjectBean prevProject = visibleItems.get(i-1);
                if (currProject.group != prevProject.group){
                    sectionPositions[sp ++] = i;
                }
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return visibleItems.size();
    }

    public ProjectBean getProject(int position){
        return visibleItems.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getProject(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProjectBean item = getProject(position);
        View view = viewFactory.bindProjectItem(convertView, parent, item, headerItems, countDowns);
        ProjectListBinder.ItemHolder holder = (ProjectListBinder.ItemHolder) view.getTag();

        View bottomLine = holder.bottomLine;
        ViewGroup.MarginLayoutParams margin1 = (ViewGroup.MarginLayoutParams) holder.itemLayout.getLayoutParams();
        ViewGroup.MarginLayoutParams margin2 = (ViewGroup.MarginLayoutParams) holder.tagImage.getLayoutParams();

        // Every group value must be a valid index into categories.
        String thisCategory = categories[item.group].categoryName;
        String prevCategory = categories[getProject(position > 0 ? position - 1 : position).group].categoryName;

        // The bottom line is hidden on the first row and on the first row of each category,
        // compared by category name; on all other rows it is shown.
        if (position == 0 || !thisCategory.equals(prevCategory)) {
            bottomLine.setVisibility(View.GONE);
        } else {
            bottomLine.setVisibility(View.VISIBLE);
        }

        // Both top margins are set to 0 on every bind.
        margin1.topMargin = ToastUtils.dip2px(context, 0.0F);
        margin2.topMargin = ToastUtils.dip2px(context, 0.0F);

        return view;
    }

    @Override
    public Object[] getSections() {
        return getCategories();
    }

    // Category header shown above the item at this position
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        ProjectBean item = getProject(position);
        View view = viewFactory.bindCategoryHeader(convertView, parent, item, categories);
        ProjectListBinder.HeaderHolder holder = (ProjectListBinder.HeaderHolder) view.getTag();
        ViewGroup.MarginLayoutParams margin1 = (ViewGroup.MarginLayoutParams) holder.container.getLayoutParams();
        // A header whose category id is 0 is pulled up by 50dp. The else branch sets 0, so a
        // reused header view does not keep the negative margin.
        if (categories[item.group].categoryId == 0) {
            margin1.topMargin = ToastUtils.dip2px(context, -50.0F);
        } else {
            margin1.topMargin = ToastUtils.dip2px(context, 0.0F);
        }
        return view;
    }

    public ProjectCategoryBean[] getCategories() {
        return categories;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // With no categories there are no sections, so 0 is returned.
        if (sectionPositions.length == 0) {
            return 0;
        }
        // Out-of-range indexes are clamped; with four slots, index 5 maps to slot 3.
        if (sectionIndex >= sectionPositions.length) {
            sectionIndex = sectionPositions.length - 1;
        } else if (sectionIndex < 0) {
            sectionIndex = 0;
        }
        return sectionPositions[sectionIndex];
    }

    @Override
    public int getSectionForPosition(int position) {
        for (int i = 0; i < sectionPositions.length; i++) {
            // A 0 after slot 0 marks an unused slot. With slots [0,2,4,0], position 3 stops at i=2
            // and returns 1, and position 5 stops at i=3 and returns 2.
            if (position < sectionPositions[i] || (i > 0 && sectionPositions[i] == 0)) {
                return i - 1;
            }
        }
        return sectionPositions.length - 1;
    }

    // Header id: the group of the item at this position
    @Override
    public long getHeaderId(int position) {
        // Rows are sorted by group, so each group forms one run and gets one sticky header.
        return visibleItems.get(position).group;
    }

    public void release() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (viewFactory != null) {
            viewFactory.release();
        }
    }

    /**
     * Marker event: posting any instance on the bus makes every subscribed adapter redraw.
     */
    public static class ProjectRefreshEvent {
    }

}
