/*
 * Holds the adapter's items in a growable list, while subclasses still supply getView. The item id
 * is just its position, so ids shift after clear or re-adding. None of add, addAll or clear
 * notifies observers, so callers refresh views themselves.
 */
package app.dialog;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemListAdapter extends BaseAdapter {
    private final List items = new ArrayList();

    public final void add(Object item) {
        items.add(item);
    }

    public final void addAll(List items) {
        this.items.addAll(items);
    }

    public final void clear() {
        items.clear();
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }
}
