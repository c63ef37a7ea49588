/*
 * Keeps a set of selected item indexes next to the item list held by BaseGroupAdapter and redraws
 * the adapter whenever that set changes. Single-item calls (select, deselect, toggleSelection) and
 * bulk calls (selectAll, deselectAll, reverseSelection) edit selectedPositions, and
 * getSelectedItems maps those indexes back to items in mGroup. removeItem, clear and replaceGroup
 * keep the indexes pointing at the same items, or drop them, when the list itself changes. Each
 * method first asks InstantFixClassMap for an IncrementalChange and, when one is returned, hands
 * the call to it instead of running its own body.
 */
package me.ele.star.waimaihostutils.base;

import android.content.Context;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个支持多选操作的BaseAdapter。
 * <p/>
 * 其中使用的集合的下标索引从0开始。
 */
public abstract class SelectableGroupAdapter2<T> extends BaseGroupAdapter<T> {

    public static final String TAG = "BaseSelectableGroupAdapter";
    /**
     * Holds item indexes in the order they were selected; select never adds an index that is
     * already present.
     */
    public final List<Integer> selectedPositions = new ArrayList<Integer>();
    /**
     * Stored and redrawn on change here; this class reads it only through getSelectable.
     */
    public boolean selectable = true;

    public SelectableGroupAdapter2(Context context) {
        super(context);
        InstantFixClassMap.get(3178, 20507);
    }

    public SelectableGroupAdapter2(Context context, int max) {
        super(context, max);
        InstantFixClassMap.get(3178, 20508);
    }

    public void setSelectable(boolean selectable) {
        IncrementalChange change = InstantFixClassMap.get(3178, 20509);
        if (change != null) {
            change._access$dispatch(20509, this, new Boolean(selectable));
            return;
        }
        this.selectable = selectable;
        notifyDataSetChanged();
    }

    public boolean getSelectable() {
        IncrementalChange change = InstantFixClassMap.get(3178, 20510);
        if (change != null) {
            return ((Boolean) change._access$dispatch(20510, this)).booleanValue();
        }
        return selectable;
    }

    /**
     * 判断指定索引位置的数据项是否被选中。
     *
     * @param position 指定索引
     * @return 若被选中返回true，否则返回false
     */
    public boolean isSelected(int position) {
        IncrementalChange change = InstantFixClassMap.get(3178, 20511);
        if (change != null) {
            return ((Boolean) change._access$dispatch(20511, this, new Integer(position))).booleanValue();
        }
        // The int is boxed to Integer, so contains compares index values, not positions in the
        // list.
        return selectedPositions.contains(position);
    }

    /**
     * 判断所有的数据项是否都被选中。
     *
     * @return 若都被选中则返回true，否则返回false
     */
    public boolean isAllSelected() {
        IncrementalChange change = InstantFixClassMap.get(3178, 20512);
        if (change != null) {
            return ((Boolean) change._access$dispatch(20512, this)).booleanValue();
        }
        // Compares the number of selected indexes with the item count; because select skips
        // duplicates, equal counts mean every stored index is distinct.
        return selectedPositions.size() == mGroup.size();
    }

    /**
     * 判断是否有数据项都没有被选中。
     *
     * @return 如果都没有被选中则返回true，否则返回false
     */
    public boolean isNoneSelected() {
        IncrementalChange change = InstantFixClassMap.get(3178, 20513);
        if (change != null) {
            return ((Boolean) change._access$dispatch(20513, this)).booleanValue();
        }
        return selectedPositions.size() == 0;
    }

    /**
     * 设置指定索引位置的数据项为被选中状态。
     *
     * @param position 指定的索引位置
     */
    public void select(int position) {
        IncrementalChange change = InstantFixClassMap.get(3178, 20514);
        if (change != null) {
            change._access$dispatch(20514, this, new Integer(position));
            return;
        }
        // Selecting an index that is already selected changes nothing and does not redraw.
        if (!selectedPositions.contains(position)) {
            selectedPositions.add(position);
            notifyDataSetChanged();
        }
    }

    /**
     * 设置指定索引位置的数据项为取消选中状态。
     *
     * @param position 指定的索引位置
     */
    public void deselect(int position) {
        IncrementalChange change = InstantFixClassMap.get(3178, 20515);
        if (change != null) {
            change._access$dispatch(20515, this, new Integer(position));
            return;
        }
        // indexOf takes the boxed value and finds where that index is stored, while remove(int)
        // below removes by that storage slot. For example, with [3, 7], deselect(7) finds slot 1
        // and leaves [3].
        int index = selectedPositions.indexOf(position);
        if (index >= 0 && index < selectedPositions.size()) {
            selectedPositions.remove(index);
            notifyDataSetChanged();
        }
    }

    /**
     * 设置指定索引位置的数据项的选中状态为相反状态。
     *
     * @param position 指定索引的数据项
     */
    public void toggleSelection(int position) {
        IncrementalChange change = InstantFixClassMap.get(3178, 20516);
        if (change != null) {
            change._access$dispatch(20516, this, new Integer(position));
            return;
        }
        // Goes through select or deselect, so a redraw happens exactly when the state flips.
        if (isSelected(position)) {
            deselect(position);
        } else {
            select(position);
        }
    }

    /**
     * 全选。
     */
    public void selectAll() {
        IncrementalChange change = InstantFixClassMap.get(3178, 20517);
        if (change != null) {
            change._access$dispatch(20517, this);
            return;
        }
        // Rebuilds the set as 0 to size-1 in ascending order, discarding the previous selection
        // order.
        selectedPositions.clear();
        for (int i = 0; i < mGroup.size(); i++) {
            selectedPositions.add(i);
        }
        notifyDataSetChanged();
    }

    /**
     * 都不选。
     */
    public void deselectAll() {
        IncrementalChange change = InstantFixClassMap.get(3178, 20518);
        if (change != null) {
            change._access$dispatch(20518, this);
            return;
        }
        selectedPositions.clear();
        notifyDataSetChanged();
    }

    /**
     * 得到被选中的数据项的数量。
     *
     * @return 选中的数量
     */
    public int getSelectedCount() {
        IncrementalChange change = InstantFixClassMap.get(3178, 20519);
        if (change != null) {
            return ((Number) change._access$dispatch(20519, this)).intValue();
        }
        return selectedPositions.size();
    }

    /**
     * 得到被选中的数据项的结果列表。
     *
     * @return 得到被选中的数据项的结果列表
     */
    public List<T> getSelectedItems() {
        IncrementalChange change = InstantFixClassMap.get(3178, 20520);
        if (change != null) {
            return (List) change._access$dispatch(20520, this);
        }
        List<T> result = new ArrayList<T>();
        // Items come back in selection order, not list order: selecting 4 and then 1 returns item
        // 4 first.
        for (int i = 0; i < selectedPositions.size(); i++) {
            result.add(mGroup.get(selectedPositions.get(i)));
        }
        return result;
    }

    /**
     * 只保留未被选中的数据项重新设置数据列表，并清空选中状态。
     */
    public void reverseSelection() {
        IncrementalChange change = InstantFixClassMap.get(3178, 20521);
        if (change != null) {
            change._access$dispatch(20521, this);
            return;
        }
        // Keeps only the unselected items and clears the selection. For example, items [a, b, c]
        // with index 1 selected become [a, c] with nothing selected.
        List<T> result = new ArrayList<T>();
        for (int i = 0; i < mGroup.size(); i++) {
            if (!isSelected(i)) {
                result.add(mGroup.get(i));
            }
        }
        replaceGroup(result, true);
    }

    @Override
    public void clear() {
        IncrementalChange change = InstantFixClassMap.get(3178, 20522);
        if (change != null) {
            change._access$dispatch(20522, this);
            return;
        }
        // The selection is cleared together with the items, so no index is left pointing past an
        // empty list.
        selectedPositions.clear();
        super.clear();
    }

    @Override
    public void removeItem(int index) {
        IncrementalChange change = InstantFixClassMap.get(3178, 20523);
        if (change != null) {
            change._access$dispatch(20523, this, new Integer(index));
            return;
        }
        // The removed index is dropped from the selection first; then every selected index above
        // it moves down by one to follow its item. For example, selected [1, 4] and removeItem(2)
        // give [1, 3], while removeItem(4) gives [1].
        int idx = selectedPositions.indexOf(index);
        if (idx >= 0 && idx < selectedPositions.size())
            selectedPositions.remove(idx);
        // Out-of-range indexes leave the list and the other selections unchanged, but the adapter
        // is still redrawn.
        if (index >= 0 && index < mGroup.size()) {
            mGroup.remove(index);
            for (int i = 0; i < selectedPositions.size(); i++) {
                if (selectedPositions.get(i) > index)
                    selectedPositions.set(i, selectedPositions.get(i) - 1);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void setGroup(List<T> group) {
        IncrementalChange change = InstantFixClassMap.get(3178, 20524);
        if (change != null) {
            change._access$dispatch(20524, this, group);
            return;
        }
        // Selected positions that fit the new list are kept and now refer to the same indexes in it.
        replaceGroup(group, false);
    }

    public void replaceGroup(List<T> group, boolean resetSelection) {
        IncrementalChange change = InstantFixClassMap.get(3178, 20525);
        if (change != null) {
            change._access$dispatch(20525, this, group, new Boolean(resetSelection));
            return;
        }
        // With resetSelection false, indexes that still fit the new list are kept as they are;
        // they are not matched to items.
        if (resetSelection) {
            selectedPositions.clear();
        }
        super.setGroup(group);
        // Walks backwards so that removing an entry does not shift the entries not yet checked.
        // For example, selected [0, 5] with a new list of 3 items become [0].
        for (int i = selectedPositions.size() - 1; i >= 0; i--) {
            if (selectedPositions.get(i) >= mGroup.size())
                selectedPositions.remove(i);
        }
    }
}
