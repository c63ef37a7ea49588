/*
 * Tracks which items of the inherited list are selected by storing them as integer positions into
 * mGroup, and lets callers select, deselect, toggle, read back or remove them. Because selections
 * are positions rather than item references, removeItem, setGroup and clear also shift or trim
 * those positions to keep them inside the list, and each change ends with notifyDataSetChanged.
 */
package com.baidu.lbs.waimai.waimaihostutils.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSelectableGroupAdapter<T> extends BaseGroupAdapter<T> {

    public static final String TAG = "BaseSelectableGroupAdapter";

    /**
     * Selected positions in the order they were chosen; selectItem keeps out duplicates, which
     * isAllSelected relies on when it compares sizes.
     */
    private final List<Integer> mSelecteds = new ArrayList<Integer>();
    private boolean mSelectable = true;

    public BaseSelectableGroupAdapter(Context context) {
        super(context);
    }

    public BaseSelectableGroupAdapter(Context context, final int max) {
        super(context, max);
    }

    /**
     * Only stores the flag and redraws; none of the selection methods here check it.
     */
    public void setSelectable(boolean selectable) {
        mSelectable = selectable;
        notifyDataSetChanged();
    }

    public boolean isSelectable() {
        return mSelectable;
    }

    public boolean isItemSelected(int position) {
        return this.mSelecteds.contains(position);
    }

    public boolean isAllSelected() {
        return mSelecteds.size() == mGroup.size();
    }

    public boolean isNoneSelected() {
        return mSelecteds.size() == 0;
    }

    public void selectItem(int position) {
        if (!mSelecteds.contains(position)) {
            mSelecteds.add(position);
            notifyDataSetChanged();
        }
    }

    public void deselectItem(int position) {
        // Removes by the slot found with indexOf, because remove(int) would drop the entry at
        // index position rather than the value position.
        final int index = mSelecteds.indexOf(position);
        if (index < 0 || index >= mSelecteds.size()) {
            return;
        }
        mSelecteds.remove(index);
        notifyDataSetChanged();
    }

    public void toggleSelectItem(final int position) {
        if (isItemSelected(position)) {
            deselectItem(position);
        } else {
            selectItem(position);
        }
    }

    public void selectAll() {
        mSelecteds.clear();
        for (int i = 0; i < mGroup.size(); i++) {
            mSelecteds.add(i);
        }
        notifyDataSetChanged();
    }

    public void deselectAll() {
        mSelecteds.clear();
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return mSelecteds.size();
    }

    public List<T> getSelectedItems() {
        List<T> items = new ArrayList<T>();
        // Items come back in selection order, not list order: selecting 3 then 1 returns the item
        // at 3 first.
        for (int i = 0; i < mSelecteds.size(); i++) {
            items.add(mGroup.get(mSelecteds.get(i)));
        }
        return items;
    }

    /** Remove selected items, deselect all after that */
    public void removeSelectedItems() {
        List<T> list = new ArrayList<T>();
        for (int i = 0; i < mGroup.size(); i++) {
            if (!isItemSelected(i)) {
                list.add(mGroup.get(i));
            }
        }
        // Passing true clears the selection first, since the kept items move to new positions and
        // the old indices would mark the wrong ones.
        setGroup(list, true);
    }

    @Override
    public void clear() {
        mSelecteds.clear();
        super.clear();
    }

    @Override
    public void removeItem(int position) {
        // Only the entry for this exact position is dropped from the selection; later positions shift down.
        final int index = mSelecteds.indexOf(position);
        if (index >= 0 && index < mSelecteds.size()) {
            mSelecteds.remove(index);
        }
        if (position >= 0 && position < mGroup.size()) {
            mGroup.remove(position);
            // Example: selection [1, 4] with removeItem(2) becomes [1, 3].
            for (int i = 0; i < mSelecteds.size(); i++) {
                if (mSelecteds.get(i) > position) {
                    mSelecteds.set(i, mSelecteds.get(i) - 1);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void setGroup(List<T> list) {
        // A plain replace keeps the existing selected positions that still fit the new list.
        setGroup(list, false);
    }

    public void setGroup(List<T> list, boolean deselectAll) {
        if (deselectAll) {
            mSelecteds.clear();
        }
        super.setGroup(list);
        // Walks backwards so remove(i) skips nothing; selection [0, 5] with a new three-item list
        // keeps only 0, which now marks whatever item sits there.
        for (int i = mSelecteds.size() - 1; i >= 0; i--) {
            if (mSelecteds.get(i) >= mGroup.size()) {
                mSelecteds.remove(i);
            }
        }
    }

}
