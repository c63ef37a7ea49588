/*
 * Holds paging state for a list request: a base item count, the date of the last request, and the
 * start id for the next one. refreshPage updates the date and the start id together, while
 * keepCurrentCount stores the base count and getReqBaseNo reads it back. The two constants set 20
 * items for the first page and for each later page.
 */
package com.baidu.lbs.waimai.waimaihostutils.model;

import com.baidu.lbs.waimai.waimaihostutils.utils.TimeUtil;

public class ModelPage {
    /**
     * 首页条目个数
     */
    public static final int FIRST_PAGE_COUNT = 20;
    /**
     * 后出条目个数
     */
    public static final int ONE_PAGE_COUNT = 20;

    private int mSizeBase = 0;
    //内部处理本地时间时，采用 TimeUtil.getAdjustedTime()作为判断依据
    private String mLastRequestDate = String.valueOf(TimeUtil.getAdjustedTime());

    /**
     * Stays "1" until refreshPage or setRequestStartId replaces it.
     */
    private String mRequestStartId = "1";

    public ModelPage() {
    }

    public String getRequestStartId() {
        return mRequestStartId;
    }

    public void setRequestStartId(String requestStartId) {
        mRequestStartId = requestStartId;
    }

    public void setLastRequestDate(String date) {
        mLastRequestDate = date;
    }

    /**
     * 刷新该页的起始值
     *
     * @param date
     * @param requestStartId
     */
    public void refreshPage(String date, String requestStartId) {
        mRequestStartId = requestStartId;
        mLastRequestDate = date;
    }

    /**
     * 保持新刷数据到新的起始位置
     *
     * @param base
     */
    public void keepCurrentCount(int base) {
        mSizeBase = base;
    }

    /**
     * 获取该页的起始页
     */
    public int getReqBaseNo() {
        return mSizeBase;
    }

}
