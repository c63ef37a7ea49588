package com.baidu.lbs.waimai.waimaihostutils.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * An adapter that wraps some group of objects.
 *
 * @param <T> the type of elements held in the internal group
 * <h3>Implementers</h3>
 * Implementers should at least implement the {@code getView} method for
 * creating views.
 */
public abstract class BaseGroupAdapter<T> extends BaseAdapter {

    /** The internal group of items displayed */
    protected final List<T> mGroup = new ArrayList<T>();

    /** The context of the adapter */
    protected final Context mContext;

    /** The maximum number of items the adapter can hold */
    private final int mMax;


    /**
     * Constructs an adapter with infinite capacity..
     *
     * @param context the context to use
     */
    public BaseGroupAdapter(Context context) {
        // Integer.MAX_VALUE works as no practical limit.
        this(context, Integer.MAX_VALUE);
    }

    /**
     * Constructs an adapter with the given capacity.
     *
     * @param context the context to use
     * @param max the maximum number of elements the adapter can take
     */
    public BaseGroupAdapter(Context context, int max) {
        mContext = context;
        // max is not checked. With 0 or a negative value, setGroup leaves the group empty and
        // addItem never adds.
        mMax = max;
    }

    /**
     * Returns the maximum values the adapter will maintain.
     *
     * @return the max
     */
    public int getMax() {
        return mMax;
    }


    /**
     * Determines if the adapter is at capacity.
     *
     * @return true if {@code getCount() == getMax()}
     */
    public boolean isFull() {
        // Uses exact equality. Null items are skipped, so only non-null items count toward the
        // limit.
        return mMax == mGroup.size();
    }

    @Override
    public int getCount() {
        return mGroup.size();
    }

    @Override
    public T getItem(int position) {
        return ((position >= 0) && (position < mGroup.size())) ? mGroup
                .get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids shift after a removal.
        return position;
    }

    @Override
    public boolean isEmpty() {
        return mGroup.isEmpty();
    }

    /**
     * Removes all values in the internal group.
     */
    public void clear() {
        mGroup.clear();
        notifyDataSetChanged();
    }

    /**
     * Changes the internal group completely to the group set. The reference
     * of the group is copied, adapter won't change with the group held by
     * another object.
     *
     * @param group the group to create the internal group with
     */
    public void setGroup(List<T> group) {
        // Cleared first, so null or empty input empties the adapter and still notifies.
        mGroup.clear();

        if ((group != null) && (group.size() > 0) && (mMax > 0)) {
            // Truncation happens before nulls are dropped. With max 3 and input [a, null, b, c],
            // only a and b are kept.
            for (T t : group.subList(0, Math.min(group.size(), mMax))) {
                if (t != null) {
                    mGroup.add(t);
                }
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Changes the group based on the given array. All values in the array
     * will be placed in the group if there is space, if the given array is
     * {@code null} is parameter, the behavior will equate to {@link #clear()}.
     *
     * @param group the array of values
     */
    public void setGroup(T[] group) {
        if (group != null) {
            // The elements are copied into mGroup, so later changes to the array do not show here.
            setGroup(Arrays.asList(group));
        } else {
            setGroup(new ArrayList<T>());
        }
    }

    /**
     * Adds a group of values to the existing group. Will add all if there is
     * enough space, else will add with respect to the space left.
     *
     * @param group the group of new values
     */
    public void addGroup(List<T> group) {
        if ((group != null) && (group.size() > 0) && (mMax > mGroup.size())) {
            // Room is max minus the current size. With max 10, size 8 and 5 new items, only the
            // first 2 are considered.
            for (T t : group.subList(0, Math.min(group.size(), mMax - mGroup.size()))) {
                if (t != null) {
                    mGroup.add(t);
                }
            }

            // Notifies whenever there was room, even if every considered item was null.
            notifyDataSetChanged();
        }
    }

    /**
     * Adds an array of values to the existing group. Will add all if there is
     * enough space, else will add with respect to the space left.
     *
     * @param group the array of new values
     */
    public void addGroup(T[] group) {
        if (group != null) {
            addGroup(Arrays.asList(group));
        }
    }

    /**
     * Adds an item to the group if there is space in the adapter.
     *
     * @param item the item to add
     */
    public void addItem(T item) {
        if ((item != null) && (mMax > mGroup.size())) {
            mGroup.add(item);
            notifyDataSetChanged();
        }
    }


    /**
     * Removes the item at the given position.
     *
     * @param position the position of the item to remove
     */
    public void removeItem(int position) {
        if ((position >= 0) && (position < mGroup.size())) {
            mGroup.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the item at position with the given item , if both the
     * position and item is valid.
     *
     * @param position the position of the old item
     * @param item the new item to place at position
     */
    public void replaceItem(int position, T item) {
        if ((item != null) && (position >= 0) && (position < mGroup.size())) {
            mGroup.set(position, item);
            notifyDataSetChanged();
        }
    }
}
