// Replacement for the app's fork of StickyListHeaders (not served by any registry; the served 2.7.0 lacks
// getXListView()): the adapter of a StickyListHeadersListView. Consecutive rows with the same header id share one
// header, drawn above the first of them and kept on top of the list while its rows are visible.
package se.emilsjolander.stickylistheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyListHeadersAdapter extends ListAdapter {

    View getHeaderView(int position, View convertView, ViewGroup parent);

    long getHeaderId(int position);
}
