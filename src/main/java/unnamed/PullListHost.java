/*
 * Contract for a paged pull-to-refresh list: it receives the XListView and creation bundle, keeps
 * the page index, supplies views placed around and inside the list, says which pull directions
 * work, and handles refresh.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import cn.branolix.app.view.XListView;

import java.util.List;

public interface PullListHost {

    void setListView(XListView listView);

    void onFragmentCreated(Bundle bundle);

    int getPageIndex();

    void setPageIndex(int pageIndex);

    List<View> createTopViews(ViewGroup parent);

    List<View> createBottomViews(ViewGroup parent);

    List<View> createHeaderViews(XListView parent);

    List<View> createFooterViews(XListView parent);

    boolean isPullUpEnabled();

    boolean isPullDownEnabled();

    /**
     * 通知下拉刷新
     */
    void refresh();
}
