/*
 * Holds the ordered in-memory items of a paged list and merges each fetched page into it, treating
 * items as duplicates when compareTo returns 0. The DataOrder chosen at construction decides
 * whether newer items go to the head and further pages to the tail, or the reverse for
 * BOTTOM_BOTTOM. mTotalCount caches the list size and is resynced after each mutation made here,
 * mBaseCount holds the offset for the next page request, and startId is a counter handed out by
 * getOrderedNextId. The insert methods empty the caller's list after copying from it.
 */
package com.baidu.lbs.waimai.model;

import com.baidu.waimai.comuilib.log.LogUtil;
import com.baidu.waimai.comuilib.model.BaseListItemModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 管理列表数据的model
 */
public class CollectionModel<T extends BaseListItemModel> {
    private final static String TAG = "CollectionModel";

    /**
     * Read directly by getItemAt and getLastItem, so it must match mCollectionItems.size();
     * refreshDataIncMode also uses zero here to mean nothing is loaded yet.
     */
    private int mTotalCount = 0;
    /**
     * Offset returned by getReqStartNo; only resetBaseCount, updatePage and updateBaseCount change
     * it.
     */
    private int mBaseCount = 0;
    private ArrayList<T> mCollectionItems = new ArrayList<T>();

    public CollectionModel() {
        mDataOrder = DataOrder.TOP_TOP;
    }

    public CollectionModel(DataOrder dataOrder) {
        mDataOrder = dataOrder;
    }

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

    public void clear() {
        LogUtil.debug(TAG, "clear collection");
        mCollectionItems.clear();
        mTotalCount = 0;
    }

    public void resetBaseCount() {
        mBaseCount = 0;
    }

    /**
     * Replaces all content, keeping only the first of any items that compare equal, so [a, a', b]
     * with a equal to a' becomes [a, b]. Resets startId to 2.
     */
    public void refreshData(List<T> list) {
        startId = 2;
        mCollectionItems.clear();

        long time1 = System.currentTimeMillis();
        ArrayList<T> tmpList = new ArrayList<T>();
        if (null != list) {
            for (int i = 0; i < list.size(); i++) {
                T tmpObj = list.get(i);
                boolean isContains = false;
                for (int j = 0; j < tmpList.size(); j++) {
                    if (tmpObj.compareTo(tmpList.get(j)) == 0) {
                        isContains = true;
                        break;
                    }
                }
                if (!isContains) {
                    tmpList.add(tmpObj);
                }
            }
        }
        mCollectionItems.addAll(tmpList);
        mTotalCount = mCollectionItems.size();
    }

    /**
     * 增量刷新，返回插入的数量
     */
    public int refreshDataIncMode(List<T> list) {
        // startId is reset to 1 and becomes 2 if an insert method runs; it stays 1 when nothing
        // new is found.
        int insertCount = 0;
        startId = 1;

        // On an empty model this is a full refresh, and the returned count is the raw list size,
        // duplicates included.
        if (0 == mTotalCount) {
            refreshData(list);
            insertCount = list.size();
        } else {
            int listSize = list.size();
            if(mDataOrder == DataOrder.BOTTOM_BOTTOM){
                int i = 0;
                for (i = 0; i < listSize; i++) {
                    // Matches are searched only in the last listSize held items. Held [a,b,c,d]
                    // and list [c,d,e]: the search starts at 1, c and d match, e does not, so i is
                    // 2 and only e is appended.
                    int startNo = mTotalCount - listSize;
                    if(startNo < 0){
                        startNo = 0;
                    }

                    T ordItem = list.get(i);
                    for (; startNo < mTotalCount; startNo++) {
                        if (ordItem.compareTo(mCollectionItems.get(startNo)) == 0) {
                            break;
                        }
                    }

                    if(startNo == mTotalCount) {
                        break;
                    }
                }

                // i equal to listSize means every item matched, so nothing is inserted.
                if(i < listSize){
                    insertCount = listSize - i;
                    insertListToBottom(list, i, listSize);
                }
            }else{

                // Walks the list from its end to find the last item absent from the first
                // min(listSize, mTotalCount) held items. Held [c,d,e,f] and list [a,b,c]: c
                // matches, b does not, so i is 1 and a, b go to the head.
                int i =0;
                for (i = listSize - 1; i >= 0; i--) {
                    int j = 0;
                    for (j = 0; j < listSize; j++) {
                        if (j >= mTotalCount)
                            break;
                        if (list.get(i).compareTo(mCollectionItems.get(j)) == 0)
                            break;
                    }
                    if (j == listSize || j == mTotalCount) {
                        break;
                    }
                }
                if (i >= 0) {
                    insertCount = i + 1;
                    insertListToTop(list, insertCount);
                }
            }
        }
        return insertCount;
    }

    public enum DataOrder {
        TOP_TOP,      // 最新在前面，更多的加在后面
        TOP_BOTTOM,
        BOTTOM_TOP,
        BOTTOM_BOTTOM  // 最新在后面，更多的加在前面
    }

    /**
     * Fixed at construction; only BOTTOM_BOTTOM is checked, so the other three values all act like
     * TOP_TOP.
     */
    private final DataOrder mDataOrder;
    private int startId = 1;


    /**
     * Loads an older page: to the head for BOTTOM_BOTTOM, otherwise to the tail.
     */
    public void appendToList(List<T> list, int insertCount) {
        if (mDataOrder == DataOrder.BOTTOM_BOTTOM) {
            insertListToTop(list, insertCount);
        } else {
            insertListToBottom(list, 0, insertCount);
        }
    }

    /**
     * 添加到mCollectionItems表头
     */
    public void insertListToTop(List<T> list, int insertCount) {
        startId = startId + 1;
        LogUtil.debug(TAG, "insertListToTop, insertCount = " + insertCount);

        int listSize = list.size();
        if (listSize < insertCount) {
            insertCount = listSize;
        }
        // Adding each item at index 0 in reverse keeps list order: [a,b] onto [c] gives [b,c],
        // then [a,b,c]. Nothing is skipped as a duplicate here.
        for (int i = 0; i < insertCount; i++) {
            T newItem = list.get(insertCount - 1 - i);
            mCollectionItems.add(0, newItem);
        }
        // Empties the caller's list, so it must not be read after this call.
        list.clear();
        mTotalCount = mCollectionItems.size();
    }

    protected void insertListToBottom(List<T> list, int startIndex, int insertCount) {
        startId = startId + 1;
        int listSize = list.size();
        if (listSize < insertCount) {
            insertCount = listSize;
        }

        long time1 = System.currentTimeMillis();
        ArrayList<T> tmpList = new ArrayList<T>();
        // insertCount serves as the exclusive end index, clamped to the list size, not as a count
        // from startIndex.
        for (int i = startIndex; i < insertCount; i++) {
            T newItem = list.get(i);
            if (null != newItem) {
                boolean isContains = false;
                // Null items are skipped, and new items are checked only against held items, not
                // against each other.
                for (T tmpObj : mCollectionItems) {
                    if (newItem.compareTo(tmpObj) == 0) {
                        isContains = true;
                        break;
                    }
                }
                if (!isContains) {
                    tmpList.add(newItem);
                }
            }
        }

        list.clear();
        mCollectionItems.addAll(tmpList);
        mTotalCount = mCollectionItems.size();
    }

    public int mergeList(List<T> list) {
        startId = startId + 1;

        int listSize = list.size();

        int insertCount = 0;

        ArrayList<T> tmpList = new ArrayList<T>();
        return 0 <= insertCount ? tmpList.size() : -1;
    }

    void removeListItem(int index) {
        mCollectionItems.remove(index);
        mTotalCount = mCollectionItems.size();
    }

    protected boolean removeList(ArrayList<T> list) {
        // removeAll matches by equals, not by the compareTo test used elsewhere.
        boolean suc = mCollectionItems.removeAll(list);
        if (suc) {
            mTotalCount = mCollectionItems.size();
        }
        return suc;
    }

    void insertPendingItem(T model) {
        mCollectionItems.add(model);
        mTotalCount = mCollectionItems.size();
    }

    /**
     * The last item in load order, which for BOTTOM_BOTTOM is the head.
     */
    public T getLastItem() {
        return mTotalCount > 0 ? (mDataOrder == DataOrder.BOTTOM_BOTTOM ? mCollectionItems.get(0) : mCollectionItems.get(mTotalCount - 1)) : null;
    }

    public T getItemAt(int pos) {
        return pos < mTotalCount ? mCollectionItems.get(pos) : null;
    }

    public void updatePage(int pageSize) {
        mBaseCount += pageSize;
    }

    public void updateBaseCount() {
        // Sets the next request offset to the number of items now held.
        mBaseCount = mTotalCount;
    }

    public int getReqStartNo() {
        return mBaseCount;
    }

    public String getLastId() {
        return "1";
    }

    public String getOrderedNextId() {
        return startId + "";
    }
}
