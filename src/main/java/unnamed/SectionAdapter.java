/*
 * Generic sticky-header adapter whose items supply their own row views, header views and section
 * numbers. addAll appends items and records each run of equal consecutive section numbers. Header
 * ids and the section index are derived from those section numbers.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import cn.branolix.app.bean.ISectionBean;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class SectionAdapter<T extends ISectionBean> extends BaseAdapter implements SectionIndexer, StickyListHeadersAdapter {

    /**
     * Maps each run's ordinal to that run's section number, not to a position, so its size is the
     * run count.
     */
    private SparseIntArray sectionStarts = new SparseIntArray();
    private List<T> items = new ArrayList<>();

    @Override
    public Object[] getSections() {
        return getSectionTitles();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public void clear(){
        sectionStarts.clear();
        items.clear();
    }

    public void addAll(List<? extends T> items){
        List<? extends T> localItems = items == null ? new ArrayList<T>() : items;
        // On an empty adapter, the first item of the batch opens the first run.
        if (this.items.isEmpty() && !localItems.isEmpty()){
            T item = localItems.get(0);
            sectionStarts.put(0, item.section());
        }

        // For an empty map this reads key -1, for which SparseIntArray returns 0.
        int count = sectionStarts.size();
        int lastSection = sectionStarts.get(count - 1);

        for (T item : localItems) {
            int thisSection = item.section();
            // A batch that continues the last run adds nothing. For example, the batch [1,1,2]
            // followed by [2,3] gives runs 1, 2 and 3.
            if (thisSection != lastSection){
                sectionStarts.put(count, thisSection);
                lastSection = thisSection;
                count ++;
            }
        }
        this.items.addAll(localItems);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public ISectionBean getItemAt(int position){
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = (T) getItemAt(position);
        return item.getView(position, convertView, parent);
    }

    // Header view supplied by the item at this position
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        T item = (T) getItemAt(position);
        return item.getHeaderView(position, convertView, parent);
    }

    public String[] getSectionTitles(){
        // Every entry is null; only the length, which is the run count, carries information.
        return new String[sectionStarts.size()];
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        if (sectionStarts.size() == 0){
            return 0;
        }
        if (sectionIndex >= sectionStarts.size()) {
            sectionIndex = sectionStarts.size() - 1;
        } else if (sectionIndex < 0) {
            sectionIndex = 0;
        }
        // Counts section changes from the start and returns the position of the sectionIndex-th
        // change. Index 0 never matches and falls through to 0. For sections [1,1,2,3], index 2
        // returns 3.
        int run = 0;
        for (int i = 1; i < items.size(); i++) {
            if (items.get(i).section() != items.get(i - 1).section() && ++run == sectionIndex) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        int section = 0;
        // Counts the section changes up to the position; in [1,1,2,3], position 3 gives 2.
        for (int i = 1; i <= position && i < items.size(); i++) {
            if (items.get(i).section() != items.get(i - 1).section()) {
                section++;
            }
        }
        return section;
    }

    // Header id: the section of the item at this position
    @Override
    public long getHeaderId(int position) {
        // Consecutive rows with equal ids share one sticky header.
        return getItemAt(position).section();
    }
}
