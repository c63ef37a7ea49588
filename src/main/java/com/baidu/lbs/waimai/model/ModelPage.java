/*
 * Paging state for list requests: a fixed page size of 20, a start id beginning at "1", a request
 * date set to the current time when the object is built, and a base count saved by
 * keepCurrentCount and returned by getReqBaseNo.
 */
package com.baidu.lbs.waimai.model;

import com.baidu.lbs.waimai.util.TimeFormatUtils;

public class ModelPage {
    public static final int ONE_PAGE_COUNT = 20;
    public static final int FIRST_PAGE_COUNT = 20;
    
    private int mSizeBase = 0;
    private String mLastRequestDate = String.valueOf(TimeFormatUtils.getCurrentTime());
    private String mRequestStartId = "1";
    
    public String getRequestStartId() {
        return mRequestStartId;
    }

    public void setRequestStartId(String mRequestStartId) {
        this.mRequestStartId = mRequestStartId;
    }

    public void setLastRequestDate(String lastRequestDate) {
        mLastRequestDate = lastRequestDate;
    }

    /**
     * Replaces start id and request date together when a list is refreshed.
     */
    public void refreshPage(String lasRefreshDate, String startId) {
        mRequestStartId = startId;
        mLastRequestDate = lasRefreshDate;
    }

    public void keepCurrentCount(int size) {
        mSizeBase = size;
    }
    
    public int getReqBaseNo() {
        return (mSizeBase);
    }

}
