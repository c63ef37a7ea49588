/*
 * Base list adapter that keeps its own item list and copies what it is given, leaving out nulls.
 * It calls notifyDataSetChanged after each change so the attached view redraws; subclasses supply
 * the item views.
 */
package app.dialog;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ListAdapter<T> extends BaseAdapter {
    protected final List<T> items;
    protected final Context context;

    public ListAdapter(Context context) {
        this(context, (byte) 0);
    }

    private ListAdapter(Context context, byte ignored) {
        this.items = new ArrayList<>();
        this.context = context;
    }

    public void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }

    /**
     * The given list is copied, not kept, and its null elements are skipped, so getCount may be
     * smaller than list.size(). A null or empty list just empties the adapter.
     */
    public void setItems(List<T> list) {
        this.items.clear();
        if (list != null && list.size() > 0) {
            for (T next : list.subList(0, Math.min(list.size(), Integer.MAX_VALUE))) {
                if (next != null) {
                    this.items.add(next);
                }
            }
        }
        notifyDataSetChanged();
    }

    public final void setItemsArray(T[] objArr) {
        if (objArr != null) {
            setItems(Arrays.asList(objArr));
        } else {
            setItems(new ArrayList<T>());
        }
    }

    public final void addItems(List<T> list) {
        if (list != null && list.size() > 0 && Integer.MAX_VALUE > this.items.size()) {
            // The sublist limit keeps the total size from passing Integer.MAX_VALUE. Nulls are
            // skipped, and nothing is notified when the list is null or empty.
            for (T next : list.subList(0, Math.min(list.size(), Integer.MAX_VALUE - this.items.size()))) {
                if (next != null) {
                    this.items.add(next);
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public T getItem(int i) {
        // An out-of-range position gives null instead of throwing.
        return (i < 0 || i >= this.items.size()) ? null : this.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position, so an item's id changes when it moves.
        return (long) i;
    }

    @Override
    public boolean isEmpty() {
        return this.items.isEmpty();
    }
}
