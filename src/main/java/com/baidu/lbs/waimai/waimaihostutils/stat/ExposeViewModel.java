/*
 * Mutable result of an exposure scan. StatExposeUtils resets and fills the first qualifying index,
 * the count and the scroll direction, and a caller can pass the same model back in to have it
 * reused.
 */
package com.baidu.lbs.waimai.waimaihostutils.stat;

import java.util.HashMap;

public class ExposeViewModel {
    private boolean isExpose;//是否曝光

    private int firstVisibleItem;//边缘视图index
    /**
     * Lets a scan record only the first qualifying child; the scan methods reset it to false
     * before each pass.
     */
    private boolean isFirstVisibleItemSet;//边缘视图index是否已经设置过了

    /**
     * Counts every qualifying child, and these need not form a contiguous run starting at
     * firstVisibleItem.
     */
    private int visibleItemCount;//曝光视图个数

    private boolean isHorizontalScroll;//是否横向滚动

    /**
     * The getters return these live maps, so edits by a caller change the model. A reused model
     * keeps its maps across scans because the scan methods reset only the index, count, flag and
     * direction.
     */
    private HashMap<String, String> mLastSeenMap = new HashMap<String, String>();
    private HashMap<String, String> mThisSeenMap = new HashMap<String, String>();

    public boolean isExpose() {
        return isExpose;
    }

    public void setExpose(boolean isExpose) {
        this.isExpose = isExpose;
    }

    public int getFirstVisibleItem() {
        return firstVisibleItem;
    }

    public void setFirstVisibleItem(int firstVisibleItem) {
        this.firstVisibleItem = firstVisibleItem;
    }

    public int getVisibleItemCount() {
        return visibleItemCount;
    }

    public void setVisibleItemCount(int visibleItemCount) {
        this.visibleItemCount = visibleItemCount;
    }

    public boolean isHorizontalScroll() {
        return isHorizontalScroll;
    }

    public void setHorizontalScroll(boolean isHorizontalScroll) {
        this.isHorizontalScroll = isHorizontalScroll;
    }

    public boolean isFirstVisibleItemSet() {
        return isFirstVisibleItemSet;
    }

    public void setFirstVisibleItemSet(boolean isFirstVisibleItemSet) {
        this.isFirstVisibleItemSet = isFirstVisibleItemSet;
    }

    public HashMap<String, String> getmLastSeenMap() {
        return mLastSeenMap;
    }

    public void setmLastSeenMap(HashMap<String, String> mLastSeenMap) {
        this.mLastSeenMap = mLastSeenMap;
    }

    public HashMap<String, String> getmThisSeenMap() {
        return mThisSeenMap;
    }

    public void setmThisSeenMap(HashMap<String, String> mThisSeenMap) {
        this.mThisSeenMap = mThisSeenMap;
    }
}
