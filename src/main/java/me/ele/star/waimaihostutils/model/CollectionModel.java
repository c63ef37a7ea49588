/*
 * Keeps a list of list-item models for a paged feed, treating two items as the same when compareTo
 * returns 0. refreshData replaces the whole list, refreshDataIncMode merges a new batch at the end
 * where new items arrive, and appendToList adds an older page at the other end. Which end is which
 * depends only on whether the order is BOTTOM_BOTTOM. Every mutator resyncs mTotalCount with the
 * list size, and several lookups read that field rather than the list.
 */
package me.ele.star.waimaihostutils.model;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.comuilib.log.Logger;
import me.ele.star.comuilib.model.BaseListItemModel;

public class CollectionModel<T extends BaseListItemModel> {

    public static final String TAG = "CollectionModel";
    /**
     * Cached size of mCollectionItems, read directly by getItemAt, getLastItem and
     * refreshDataIncMode, so it must be resynced after any change to the list.
     */
    public int mTotalCount = 0;
    /**
     * Start number for the next page request, moved by updatePage or updateBaseCount.
     */
    public int mBaseCount = 0;
    public final DataOrder mDataOrder;
    public ArrayList<T> mCollectionItems = new ArrayList<>();
    /**
     * Reset to 2 by a full refresh and to 1 by an incremental one, then incremented by each
     * insert.
     */
    public int startId = 1;

    public CollectionModel() {
        mDataOrder = DataOrder.TOP_TOP;
    }

    public CollectionModel(DataOrder dataOrder) {
        mDataOrder = dataOrder;
    }

    public boolean getReverseOrder() {

        boolean reverse = false;
        if (mDataOrder == DataOrder.BOTTOM_BOTTOM)
            reverse = true;
        return reverse;
    }

    public int getTotalCount() {

        // 每次取值时与mCollectionItems.size()同步
        mTotalCount = mCollectionItems.size();
        return mTotalCount;
    }

    public ArrayList<T> getCollectionItems() {
        return mCollectionItems;
    }

    public void clear() {
        Logger.log(TAG, "clear collection");
        mCollectionItems.clear();
        mTotalCount = 0;
    }

    public void resetBaseCount() {
        mBaseCount = 0;
    }

    /**
     * Keeps the first of any items that compare equal, so [A, B, A2] with A2 equal to A becomes
     * [A, B]. A null list leaves the collection empty.
     */
    public void refreshData(List<T> itemList) {
        startId = 2;
        mCollectionItems.clear();
        long startTime = System.currentTimeMillis();
        ArrayList<T> filterItems = new ArrayList<>();
        if (itemList != null) {
            for (int i = 0; i < itemList.size(); i++) {
                T item = itemList.get(i);
                boolean repeated = false;
                for (int j = 0; j < filterItems.size(); j++) {
                    if (item.compareTo(filterItems.get(j)) == 0) {
                        repeated = true;
                        break;
                    }
                }
                if (!repeated)
                    filterItems.add(item);
            }
        }
        mCollectionItems.addAll(filterItems);

        mTotalCount = mCollectionItems.size();
    }

    /**
     * On an empty collection the return value is the raw incList size, even if duplicates were
     * dropped.
     */
    public int refreshDataIncMode(List<T> incList) {
        startId = 1;
        int realRefreshNum = 0;
        if (mTotalCount == 0) {
            refreshData(incList);
            realRefreshNum = incList.size();
        } else {
            int incSize = incList.size();
            int ind = -1;
            // New items arrive at the bottom. Incoming items are walked from the front and matched
            // only against the last incSize stored items, stopping at the first unmatched one.
            // With stored [a,b,c,d] and incoming [c,d,e,f], e is unmatched at ind 2, so e and f
            // are appended and 2 is returned.
            if (mDataOrder == DataOrder.BOTTOM_BOTTOM) {
                for (ind = 0; ind < incSize; ind++) {
                    int cInd = mTotalCount - incSize;
                    if (cInd < 0)
                        cInd = 0;
                    T tmpIncItem_i = incList.get(ind);
                    for (; cInd < mTotalCount; cInd++) {
                        if (tmpIncItem_i.compareTo(mCollectionItems.get(cInd)) == 0) {
                            break;
                        }
                    }
                    if (cInd == mTotalCount) {
                        break;
                    }
                }
                if (ind < incSize) {
                    realRefreshNum = incSize - ind;
                    insertListToBottom(incList, ind, incSize);
                }
            } else {
                for (ind = incSize - 1; ind >= 0; ind--) {
                    int cInd = 0;
                    for (cInd = 0; cInd < incSize; cInd++) {
                        if (cInd >= mTotalCount)
                            break;
                        if (incList.get(ind).compareTo(mCollectionItems.get(cInd)) == 0)
                            break;
                    }
                    if (cInd == incSize || cInd == mTotalCount) {
                        break;
                    }
                }
                if (ind >= 0) {
                    realRefreshNum = ind + 1;
                    insertListToTop(incList, realRefreshNum);
                }
            }
        }
        return realRefreshNum;
    }

    public void appendToList(List<T> freshItemList, int realRefreshNum) {
        if (mDataOrder == DataOrder.BOTTOM_BOTTOM) {
            insertListToTop(freshItemList, realRefreshNum);
        } else {
            insertListToBottom(freshItemList, 0, realRefreshNum);
        }
    }

    /**
     * Inserts at index 0 last-first so order is kept: [x,y] gives [x,y,...]. No duplicate check is
     * done, and the caller's list is emptied.
     */
    public void insertListToTop(List<T> freshItemList, int realRefreshNum) {
        startId += 1;
        Logger.log(TAG, "insertListToTop, insertCount = " + realRefreshNum);
        int listSize = freshItemList.size();
        int realInsertSize = (listSize < realRefreshNum) ? listSize : realRefreshNum;
        for (int i = 0; i < realInsertSize; i++) {
            BaseListItemModel item = (BaseListItemModel) freshItemList.get(realInsertSize - 1 - i);
            mCollectionItems.add(0, (T) item);
        }
        freshItemList.clear();
        mTotalCount = mCollectionItems.size();
    }

    /**
     * realRefreshNum bounds the index rather than the count. Nulls and items already stored are
     * skipped, but batch items are not checked against each other, and the caller's list is
     * emptied.
     */
    public void insertListToBottom(List<T> freshItemList, int beginInd, int realRefreshNum) {
        startId += 1;
        int listSize = freshItemList.size();
        int realInsertSize = (listSize < realRefreshNum) ? listSize : realRefreshNum;
        long startTime = System.currentTimeMillis();
        ArrayList<T> filterItems = new ArrayList<>();
        for (int i = beginInd; i < realInsertSize; i++) {
            T item = freshItemList.get(i);
            if (item == null) {
                continue;
            }
            boolean repeated = false;
            for (T wholeItem : mCollectionItems) {
                if (item.compareTo(wholeItem) == 0) {
                    repeated = true;
                    break;
                }
            }
            if (!repeated)
                filterItems.add(item);
        }
        freshItemList.clear();
        mCollectionItems.addAll(filterItems);

        mTotalCount = mCollectionItems.size();
    }

    public int mergeList(List<T> newItemList) {
        startId += 1;
        int listSize = newItemList.size();
        ArrayList<T> mergeItems = new ArrayList<>();

        return mergeItems.size();
    }

    public void removeListItem(int ind) {
        mCollectionItems.remove(ind);
        mTotalCount = mCollectionItems.size();
    }

    public boolean removeList(ArrayList<T> removeList) {
        boolean removeSucc = mCollectionItems.removeAll(removeList);
        if (removeSucc) {
            mTotalCount = mCollectionItems.size();
        }
        return removeSucc;
    }

    public void insertPendingItem(T item) {
        mCollectionItems.add(item);
        mTotalCount = mCollectionItems.size();
    }

    /**
     * Returns the item at the end where older pages are added, or null when mTotalCount is zero.
     */
    public T getLastItem() {
        T retItem = null;
        if (mTotalCount > 0) {
            if (mDataOrder == DataOrder.BOTTOM_BOTTOM)
                retItem = mCollectionItems.get(0);
            else
                retItem = mCollectionItems.get(mTotalCount - 1);
        }
        return retItem;
    }

    /**
     * Returns null for an index at or beyond mTotalCount.
     */
    public T getItemAt(int ind) {
        T retItem = null;
        if (ind < mTotalCount) {
            retItem = mCollectionItems.get(ind);
        }
        return retItem;
    }

    public void updatePage(int size) {
        mBaseCount += size;
    }

    public void updateBaseCount() {
        mBaseCount = mTotalCount;
    }

    public int getReqStartNo() {
        return mBaseCount;
    }

    public String getLastId() {
        return "1";
    }

    /**
     * For example, "3" after a full refresh followed by one insert.
     */
    public String getOrderedNextId() {
        return "" + startId;
    }

    public enum DataOrder {
        TOP_TOP, TOP_BOTTOM, BOTTOM_TOP,
        BOTTOM_BOTTOM;
    }
}
