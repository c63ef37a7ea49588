/*
 * Holds a de-duplicated, ordered list of items for a paged list, where two items count as the same
 * when compareTo returns 0. A full refresh replaces the contents. An incremental refresh finds
 * where a fresh page overlaps the held items and inserts only the new part, at the bottom or the
 * top depending on DataOrder. mBaseCount tracks the start offset for the next page request.
 * startId is reset by refreshes, bumped by inserts, and handed out as a string by
 * getOrderedNextId.
 */
package com.baidu.lbs.waimai.waimaihostutils.model;

import com.baidu.waimai.comuilib.log.WMLog;
import com.baidu.waimai.comuilib.model.BaseListItemModel;

import java.util.ArrayList;
import java.util.List;

/*******************************
 * 包含列表项的集合类，列表项需要继承父类BaseListItemModel。
 *******************************/
public class CollectionModel<T extends BaseListItemModel> {

    private static final String TAG = "CollectionModel";

    /**
     * Cached item count, read directly by refreshDataIncMode, getLastItem and getItemAt; it is
     * only as current as the last method that resynced it, and getTotalCount recomputes it.
     */
    private int mTotalCount = 0;

    /**
     * Offset for the next page request: grown by updatePage, set to the item count by
     * updateBaseCount, zeroed by resetBaseCount; clear leaves it unchanged.
     */
    private int mBaseCount = 0;

    private ArrayList<T> mCollectionItems = new ArrayList<T>();

    private final DataOrder mDataOrder;

    /**
     * Set to 2 by refreshData and to 1 by refreshDataIncMode, so an incremental refresh on an
     * empty container ends at 2; each insertListToTop or insertListToBottom adds 1.
     */
    private int startId = 1;

    public enum DataOrder {
        TOP_TOP,
        TOP_BOTTOM,
        BOTTOM_TOP,
        BOTTOM_BOTTOM,
    }

    public CollectionModel(DataOrder order) {
        mDataOrder = order;
    }

    public CollectionModel() {
        mDataOrder = DataOrder.TOP_TOP;
    }

    /**
     * Only BOTTOM_BOTTOM counts as reversed: there older pages go to the front and the last item
     * sits at index 0.
     */
    public boolean getReverseOrder() {
        return mDataOrder == DataOrder.BOTTOM_BOTTOM;
    }

    public int getTotalCount() {
        mTotalCount = mCollectionItems.size();
        return mTotalCount;
    }

    public ArrayList<T> getCollectionItems() {
        return mCollectionItems;
    }

    /**
     * 清除所有项
     */
    public void clear() {
        WMLog.d(TAG, "clear collection");
        mCollectionItems.clear();
        mTotalCount = 0;
    }

    public void resetBaseCount() {
        mBaseCount = 0;
    }

    /**
     * 刷新后，容器中将只有该list的项
     *
     * @param newlist
     */
    public void refreshData(List<T> newlist) {
        startId = 2;
        mCollectionItems.clear();
        final long startTime = System.currentTimeMillis();
        ArrayList<T> remains = new ArrayList<T>();
        if (null != newlist) {
            for (int i = 0; i < newlist.size(); i++) {
                T item = newlist.get(i);
                // 去掉内部重复的
                boolean find = false;
                // Linear scan keeps the first of any equal items and preserves order, e.g. [A, B,
                // A'] with A' equal to A gives [A, B]; a null list leaves the container empty.
                for (int m = 0; m < remains.size(); m++) {
                    T item2 = remains.get(m);
                    int comp = item.compareTo(item2);
                    if (comp == 0) {
                        find = true;
                        break;
                    }
                }
                if (!find) {
                    remains.add(item);
                }
            }
        }
        mCollectionItems.addAll(remains);
        mTotalCount = mCollectionItems.size();
    }

    /**
     * 增量刷新
     *
     * @param newlist
     */
    public int refreshDataIncMode(List<T> newlist) {
        int resultInsertCount = 0;
        startId = 1;
        // newlist must be non-null on both paths, since its size is read either way.
        if (mTotalCount != 0) { // 需要插入新项
            int sourceCount = newlist.size();
            if (mDataOrder == DataOrder.BOTTOM_BOTTOM) {
                int i = 0; // newlist中需要插入到容器中的起始项索引

                // Each new item is searched only in the last sourceCount held items; the first one
                // not found ends the scan. Held [A,B,C] with new [B,C,D] finds B and C, stops at D
                // with i=2, and appends one item.
                for (; i < sourceCount; i++) {
                    int startpos = mTotalCount - sourceCount < 0 ? 0
                            : mTotalCount - sourceCount;
                    int j = startpos; // 匹配起始点

                    T item = newlist.get(i);
                    for (; j < mTotalCount; j++) {
                        if (item.compareTo(mCollectionItems.get(j)) == 0) {
                            break;
                        }
                    }

                    if (j == mTotalCount) {
                        break;
                    }
                }

                if (i < sourceCount) {
                    resultInsertCount = sourceCount - i;
                    insertListToBottom(newlist, i, sourceCount);
                }
            } else {
                // From the end of newlist backwards, each item is searched among the first
                // min(sourceCount, mTotalCount) held items. Held [C,D,E] with new [A,B,C] matches
                // C, misses B, and leaves srcPostion 1, so A and B go on top.
                int srcPostion = sourceCount - 1;

                int i = 0;
                for (; srcPostion >= 0; srcPostion--) {
                    for (i = 0; i < sourceCount && i < mTotalCount; i++) {
                        if (newlist.get(srcPostion).compareTo(mCollectionItems.get(i)) == 0) {
                            break;
                        }
                    }
                    // i reaching either limit means the item matched nothing.
                    if (i == sourceCount || i == mTotalCount) {
                        break;
                    }
                }

                if (srcPostion >= 0) {
                    resultInsertCount = srcPostion + 1;
                    insertListToTop(newlist, srcPostion + 1);
                }
            }
        } else {
            refreshData(newlist);
            // Counts the whole new list, including any items the de-duplication dropped.
            resultInsertCount = newlist.size();
        }
        return resultInsertCount;
    }

    /**
     * Adds an older page: to the front in BOTTOM_BOTTOM, otherwise to the end.
     */
    public void appendToList(List<T> list, int insertCount) {
        if (mDataOrder == DataOrder.BOTTOM_BOTTOM) {
            insertListToTop(list, insertCount);
        } else {
            insertListToBottom(list, 0, insertCount);
        }
    }

    /**
     * 将list的前insertCount项逆序插入到top前面
     *
     * @param list
     * @param insertCount
     */
    public void insertListToTop(List<T> list, int insertCount) {
        startId++;
        WMLog.d(TAG, "insertListToTop, insertCount = " + insertCount);
        int srcCount = list.size();
        if (srcCount < insertCount) {
            insertCount = srcCount;
        }

        // Inserting from insertCount-1 down to 0, each at index 0, keeps the source order, e.g.
        // [X,Y] ends as [X,Y,...]; no duplicate check is made here.
        for (int i = 0; i < insertCount; i++) {
            T t = list.get(insertCount - 1 - i);
            mCollectionItems.add(0, t);
        }

        // Empties the caller's list, including items past insertCount.
        list.clear();
        mTotalCount = mCollectionItems.size();
    }

    /**
     * 将list的第begin到insertCount项中与容器不重复的项追加到末尾
     *
     * @param begin
     * @param list
     * @param insertCount
     */
    protected void insertListToBottom(List<T> list, int begin, int insertCount) {
        startId++;
        int srcCount = list.size();
        if (srcCount < insertCount) {
            insertCount = srcCount;
        }

        final long startTime = System.currentTimeMillis();
        ArrayList<T> remains = new ArrayList<T>();
        // insertCount acts as an exclusive end index. Nulls are skipped, and items are checked
        // only against the container, not against each other.
        for (int i = begin; i < insertCount; i++) {
            T proutem = list.get(i);
            if (proutem != null) {
                boolean foreignEqual = false;
                // 确认是否重复：与容器内部数据重复
                for (T setitem : mCollectionItems) {
                    int compare = proutem.compareTo(setitem);
                    if (compare == 0) {
                        foreignEqual = true;
                        break;
                    }
                }
                if (!foreignEqual) {
                    remains.add(proutem);
                }
            }
        }
        list.clear();
        mCollectionItems.addAll(remains);
        mTotalCount = mCollectionItems.size();
    }

    public int mergeList(List<T> newlist) {
        startId++;

        int count = newlist.size();
        ArrayList<T> remains = new ArrayList<T>();
        return remains.size();
    }

    void removeListItem(int position) {
        // An invalid position throws IndexOutOfBoundsException.
        mCollectionItems.remove(position);
        mTotalCount = mCollectionItems.size();
    }

    protected boolean removeList(ArrayList<T> list) {
        // removeAll matches by equals, not compareTo.
        boolean changed = mCollectionItems.removeAll(list);
        if (changed) {
            mTotalCount = mCollectionItems.size();
        }
        return changed;
    }

    void insertPendingItem(T pendItem) {
        mCollectionItems.add(pendItem);
        mTotalCount = mCollectionItems.size();
    }

    public T getLastItem() {
        // Relies on mTotalCount being in sync with the list.
        if (mTotalCount > 0) {
            if (mDataOrder == DataOrder.BOTTOM_BOTTOM) {
                return mCollectionItems.get(0);
            } else {
                return mCollectionItems.get(mTotalCount - 1);
            }
        }

        return null;
    }

    public T getItemAt(int index) {
        // Only the upper bound is checked, so a negative index still throws.
        if (index < mTotalCount) {
            return mCollectionItems.get(index);
        }
        return null;
    }

    /**
     * 在每次请求成功后会根据该页的数据个数去更新起始值
     *
     * @param count
     */
    public void updatePage(int count) {
        // Adds the size of the page just received, so the next request starts after it.
        mBaseCount += count;
    }

    /**
     * 在下拉刷新后，会使该base count重新与新的数据个数进行同步。
     */
    public void updateBaseCount() {
        mBaseCount = mTotalCount;
    }

    /**
     * 获取下次请求的起始条目
     *
     * @return 条目起始序号
     */
    public int getReqStartNo() {
        return mBaseCount;
    }

    public String getLastId() {
        return "1";
    }

    public String getOrderedNextId() {
        return "" + startId;
    }
}
