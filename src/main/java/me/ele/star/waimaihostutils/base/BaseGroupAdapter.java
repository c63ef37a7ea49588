/*
 * Holds the items behind an Android list adapter in one list, mGroup, capped at mMax entries, and
 * reports them to the list view through the BaseAdapter callbacks. Items enter through setGroup,
 * addGroup and addItem, which drop nulls and stop at the cap, and leave through clear, removeItem
 * or replaceItem. Each call that alters the list also calls notifyDataSetChanged so the bound view
 * redraws. Each non-constructor method first asks InstantFixClassMap for an IncrementalChange and,
 * when one is returned, hands the call to it instead of running its own body. Subclasses still
 * have to supply getView.
 */
package me.ele.star.waimaihostutils.base;

import android.content.Context;
import android.widget.BaseAdapter;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseGroupAdapter<T> extends BaseAdapter {

    /**
     * Final, so setGroup refills this same list in place rather than swapping in the caller's
     * list; the add methods of this class keep its size at or below mMax.
     */
    public final List<T> mGroup = new ArrayList<T>();
    public final Context mContext;
    /**
     * The one-argument constructor passes Integer.MAX_VALUE here, so such adapters are in effect
     * uncapped. A value of 0 or below makes setGroup leave the list empty and makes addGroup and
     * addItem add nothing.
     */
    public final int mMax;

    public BaseGroupAdapter(Context context) {
        this(context, Integer.MAX_VALUE);
        InstantFixClassMap.get(3177, 20491);
    }

    public BaseGroupAdapter(Context context, int max) {
        InstantFixClassMap.get(3177, 20492);
        mContext = context;
        mMax = max;
    }

    public int getMax() {
        IncrementalChange change = InstantFixClassMap.get(3177, 20493);
        if (change != null) {
            return ((Number) change._access$dispatch(20493, this)).intValue();
        }
        return mMax;
    }

    public boolean isFull() {
        IncrementalChange change = InstantFixClassMap.get(3177, 20494);
        if (change != null) {
            return ((Boolean) change._access$dispatch(20494, this)).booleanValue();
        }
        // True only when the count equals mMax exactly; with the default cap this would need
        // Integer.MAX_VALUE items.
        return mMax == mGroup.size();
    }

    @Override
    public int getCount() {
        IncrementalChange change = InstantFixClassMap.get(3177, 20495);
        if (change != null) {
            return ((Number) change._access$dispatch(20495, this)).intValue();
        }
        return mGroup.size();
    }

    @Override
    public T getItem(int position) {
        IncrementalChange change = InstantFixClassMap.get(3177, 20496);
        if (change != null) {
            return (T) change._access$dispatch(20496, this, new Integer(position));
        }
        // Out-of-range positions, negatives included, give null instead of an
        // IndexOutOfBoundsException.
        return position >= 0 && position < mGroup.size() ? mGroup.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        IncrementalChange change = InstantFixClassMap.get(3177, 20497);
        if (change != null) {
            return ((Number) change._access$dispatch(20497, this, new Integer(position))).longValue();
        }
        // The position itself is the id, so an item's id changes when rows before it are inserted
        // or removed.
        return position;
    }

    @Override
    public boolean isEmpty() {
        IncrementalChange change = InstantFixClassMap.get(3177, 20498);
        if (change != null) {
            return ((Boolean) change._access$dispatch(20498, this)).booleanValue();
        }
        return mGroup.isEmpty();
    }

    public void clear() {
        IncrementalChange change = InstantFixClassMap.get(3177, 20499);
        if (change != null) {
            change._access$dispatch(20499, this);
        } else {
            mGroup.clear();
            notifyDataSetChanged();
        }
    }

    public void setGroup(List<T> group) {
        IncrementalChange change = InstantFixClassMap.get(3177, 20500);
        if (change != null) {
            change._access$dispatch(20500, this, group);
            return;
        }
        // The old items go first, so a null or empty group leaves the adapter empty and still
        // sends a notification.
        mGroup.clear();
        if (group != null && group.size() > 0 && mMax > 0) {
            // Only the first mMax entries are read, and nulls among them are skipped rather than
            // replaced, so fewer than mMax may be kept. Example: mMax 3 and group [a, null, b, c]
            // give subList [a, null, b], which keeps [a, b]; c is never reached.
            for (T data : group.subList(0, Math.min(group.size(), mMax))) {
                if (data != null) {
                    mGroup.add(data);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setGroup(T[] group) {
        IncrementalChange change = InstantFixClassMap.get(3177, 20501);
        if (change != null) {
            change._access$dispatch(20501, this, group);
        } else if (group != null) {
            // Arrays.asList wraps the array as a fixed-size list, which setGroup only reads; a
            // null array clears the adapter through an empty list.
            setGroup(Arrays.asList(group));
        } else {
            setGroup(new ArrayList<T>());
        }
    }

    public void addGroup(List<T> group) {
        IncrementalChange change = InstantFixClassMap.get(3177, 20502);
        if (change != null) {
            change._access$dispatch(20502, this, group);
            return;
        }
        // Nothing happens, not even a notification, when the group is null or empty or the list is
        // already at the cap.
        if (group != null && group.size() > 0 && mMax > mGroup.size()) {
            // Only the remaining room is taken. With mMax 5 and 3 items held, at most the first 2
            // entries are read, and a null among them uses up a slot without being added.
            for (T data : group.subList(0, Math.min(group.size(), mMax - mGroup.size()))) {
                if (data != null) {
                    mGroup.add(data);
                }
            }
            notifyDataSetChanged();
        }
    }

    public void addGroup(T[] group) {
        IncrementalChange change = InstantFixClassMap.get(3177, 20503);
        if (change != null) {
            change._access$dispatch(20503, this, group);
        } else if (group != null) {
            addGroup(Arrays.asList(group));
        }
    }

    public void addItem(T data) {
        IncrementalChange change = InstantFixClassMap.get(3177, 20504);
        if (change != null) {
            change._access$dispatch(20504, this, data);
            return;
        }
        // A null item or a full list makes the call a no-op.
        if (data != null && mMax > mGroup.size()) {
            mGroup.add(data);
            notifyDataSetChanged();
        }
    }

    public void removeItem(int index) {
        IncrementalChange change = InstantFixClassMap.get(3177, 20505);
        if (change != null) {
            change._access$dispatch(20505, this, new Integer(index));
            return;
        }
        // Invalid indexes are ignored without an exception or a notification.
        if (index >= 0 && index < mGroup.size()) {
            mGroup.remove(index);
            notifyDataSetChanged();
        }
    }

    public void replaceItem(int index, T data) {
        IncrementalChange change = InstantFixClassMap.get(3177, 20506);
        if (change != null) {
            change._access$dispatch(20506, this, new Integer(index), data);
            return;
        }
        // Null data is refused, which keeps the list free of nulls just as the add methods do.
        if (data != null && index >= 0 && index < mGroup.size()) {
            mGroup.set(index, data);
            notifyDataSetChanged();
        }
    }
}
