/*
 * Keeps a size-capped list of items behind an Android BaseAdapter, with position used as the item
 * id. Every mutator drops null items and never grows the list past mMax, so the size never exceeds
 * the cap. Each call that changes the list also calls notifyDataSetChanged so attached views
 * redraw. Subclasses supply getView and read items through mGroup.
 */
package com.baidu.lbs.waimai.waimaihostutils.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseGroupAdapter<T> extends BaseAdapter {
    protected final List<T> mGroup = new ArrayList<T>();
    /**
     * Upper bound on the item count; the one-argument constructor passes Integer.MAX_VALUE, which
     * leaves the list effectively uncapped.
     */
    private final int mMax;

    protected final Context mContext;

    public BaseGroupAdapter(Context context, int max) {
        super();

        this.mContext = context;
        this.mMax = max;
    }

    public BaseGroupAdapter(Context context) {
        this(context, Integer.MAX_VALUE);
    }

    public int getMax() {
        return mMax;
    }

    public boolean isFull() {
        // Equality is enough because no mutator lets the size pass mMax; with a max of 0 an empty
        // adapter already counts as full.
        return mMax == mGroup.size();
    }

    @Override
    public int getCount() {
        return mGroup.size();
    }

    @Override
    public T getItem(int position) {
        // Out-of-range positions return null instead of throwing.
        if (position < 0 || position >= mGroup.size()) {
            return null;
        }
        return mGroup.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Whether the adapter has nothing to show.
     *
     * @return True if there are no items.
     */
    @Override
    public boolean isEmpty() {
        return mGroup.isEmpty();
    }

    /** clear all items */
    public void clear() {
        mGroup.clear();
        notifyDataSetChanged();
    }

    /** Replace all items, keeping at most the maximum count */
    public void setGroup(final List<T> list) {
        this.mGroup.clear();

        if (list != null && list.size() > 0 && mMax > 0) {
            // The cap counts source entries, not kept items: with max 2, the list [a, null, b]
            // keeps only [a], because b lies past the first two entries.
            for (T item : list.subList(0, Math.min(list.size(), mMax))) {
                if (item != null) {
                    this.mGroup.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setGroup(T[] list) {
        if (list != null) {
            setGroup(Arrays.asList(list));
        } else {
            // A null array clears the adapter through the list overload, which still notifies.
            setGroup(new ArrayList<T>());
        }
    }

    /** insert all items to the end */
    public void addGroup(List<T> list) {
        // When the adapter is full or the list is null or empty, nothing is added and no
        // notification is sent.
        if (list != null && list.size() > 0 && mMax > mGroup.size()) {
            // Only the remaining room is taken: with max 5 and 3 items held, adding 4 items keeps
            // the first 2.
            for (T item : list.subList(0, Math.min(list.size(), mMax - mGroup.size()))) {
                if (item != null) {
                    mGroup.add(item);
                }
            }
            notifyDataSetChanged();
        }
    }

    public void addGroup(T[] list) {
        if (list != null) {
            addGroup(Arrays.asList(list));
        }
    }

    /** add single item to the end */
    public void addItem(T item) {
        if (item != null) {
            // An item offered while the adapter is full is silently ignored.
            if (mMax > mGroup.size()) {
                mGroup.add(item);
                notifyDataSetChanged();
            }
        }
    }

    /** Remove single item */
    public void removeItem(int position) {
        if (position < 0 || position >= mGroup.size()) {
            return;
        }
        mGroup.remove(position);
        notifyDataSetChanged();
    }

    /** Replace single item */
    public void replaceItem(int position, T item) {
        // A null replacement or an out-of-range position leaves the list unchanged and sends no
        // notification.
        if (item != null) {
            if (position < 0 || position >= mGroup.size()) {
                return;
            }
            mGroup.set(position, item);
            notifyDataSetChanged();
        }
    }
}
