/*
 * Adds a selection of item positions on top of the inherited item list mGroup. The selection is a
 * list of Integer positions, not items. Every change to it calls notifyDataSetChanged. removeItem
 * and setGroup shift or trim the stored positions so they stay within the list, and
 * removeSelectedItems rebuilds the list from the unselected items.
 */
package com.baidu.lbs.waimai.waimaihostutils.base;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 提供选择功能的适配器
 */
public abstract class BaseSelectableGroupAdapter<T> extends BaseGroupAdapter<T> {

    public static final String TAG = BaseSelectableGroupAdapter.class.getSimpleName();

    /**
     * Holds no duplicates: selectItem checks contains first and selectAll clears before refilling.
     * Entries keep selection order, and getSelectedItems returns items in that order.
     */
    private final List<Integer> mSelecteds = new ArrayList<Integer>();

    /**
     * Only stored and reported here; setSelectable also redraws so rows can react to the flag.
     */
    private boolean mSelectable = true;

    public BaseSelectableGroupAdapter(final Context context) {
	super(context);
    }

    public BaseSelectableGroupAdapter(final Context context, final int gropCapacity) {
	super(context, gropCapacity);
    }

    public void setSelectable(final boolean selectable) {
	mSelectable = selectable;
	notifyDataSetChanged();
    }

    public boolean isSelectable() {
	return mSelectable;
    }

    public boolean isItemSelected(final int position) {
	return mSelecteds.contains(position);
    }

    public boolean isAllSelected() {
	// Compares counts only, so an empty list with an empty selection counts as all selected.
	return mSelecteds.size() == mGroup.size();
    }

    public boolean isNoneSelected() {
	return mSelecteds.size() == 0;
    }

    public void selectItem(final int position) {
	if (!mSelecteds.contains(position)) {
	    mSelecteds.add(position);
	    notifyDataSetChanged();
	}
    }

    public void deselectItem(final int position) {
	// indexOf boxes position and finds the entry by value; remove(index) then removes by slot.
	// Calling remove(position) directly would remove the slot at that number instead.
	final int index = mSelecteds.indexOf(position);
	if (index >= 0 && index < mSelecteds.size()) {
	    mSelecteds.remove(index);
	    notifyDataSetChanged();
	}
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
	final List<T> selectedItems = new ArrayList<T>();
	for (int i = 0; i < mSelecteds.size(); i++) {
	    // Example: selecting 3 and then 1 returns the item at 3 followed by the item at 1.
	    selectedItems.add(mGroup.get(mSelecteds.get(i)));
	}
	return selectedItems;
    }

    /**
     * Example: with five items and {1, 3} selected, the new list holds items 0, 2 and 4, and the
     * true flag empties the selection.
     */
    public void removeSelectedItems() {
	final List<T> items = new ArrayList<T>();
	for (int i = 0; i < mGroup.size(); i++) {
	    if (!isItemSelected(i)) {
		items.add(mGroup.get(i));
	    }
	}
	setGroup(items, true);
    }

    @Override
    public void clear() {
	mSelecteds.clear();
	super.clear();
    }

    @Override
    public void removeItem(final int position) {
	// The removed position leaves the selection and higher positions move down by one. Example:
	// selection {2, 5} with removeItem(3) becomes {2, 4}. If position is out of range, mGroup is
	// left alone but the adapter still redraws.
	final int index = mSelecteds.indexOf(position);
	if (index >= 0 && index < mSelecteds.size()) {
	    mSelecteds.remove(index);
	}
	if (position >= 0 && position < mGroup.size()) {
	    mGroup.remove(position);
	    for (int i = 0; i < mSelecteds.size(); i++) {
		if (mSelecteds.get(i) > position) {
		    mSelecteds.set(i, mSelecteds.get(i) - 1);
		}
	    }
	}
	notifyDataSetChanged();
    }

    @Override
    public void setGroup(final List<T> group) {
	// The selection is kept as raw positions, which are then read against the new list; positions
	// past its end are dropped.
	setGroup(group, false);
    }

    public void setGroup(final List<T> group, final boolean clearSelection) {
	if (clearSelection) {
	    mSelecteds.clear();
	}
	super.setGroup(group);
	// Walks backwards so removing by index does not skip the next entry. Example: selection {1, 4}
	// with a new list of size 3 becomes {1}.
	for (int i = mSelecteds.size() - 1; i >= 0; i--) {
	    if (mSelecteds.get(i) >= mGroup.size()) {
		mSelecteds.remove(i);
	    }
	}
    }

}
