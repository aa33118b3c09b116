package unnamed;

import android.view.View;
import android.view.ViewGroup;

import cn.branolix.app.bean.ProjectBean;
import cn.branolix.app.bean.ProjectCategoryBean;
import cn.branolix.app.view.CountDownView;

import java.util.List;
import java.util.Map;

/**
 * Builds the rows of the product list (ProjectSectionAdapter); ProjectListBinder is the built-in
 * one.
 */
public interface ProjectRenderer {

    View bindProjectItem(View convertView, ViewGroup parent, ProjectBean bean, List<ProjectBean> headerItems,
            Map<String, CountDownView.CountDownTask> countDowns);

    View bindCategoryHeader(View convertView, ViewGroup parent, ProjectBean bean, ProjectCategoryBean[] categories);

    void release();
}
