/*
 * Adapter contract for a mutable item list that counts loaded pages and can refuse edits.
 */
package unnamed;

import android.widget.Adapter;

import java.util.List;

public interface PageableList<T> extends Adapter {
    void setItems(List<? extends T> items);

    void setItem(int index, T item);

    int getPageIndex();

    boolean isItemEditable(int position);

    void clearItems();

    T remove(int index);

}
