/*
 * Holds one process-wide trace of the pages a user passed through. Click calls store a TraceItem
 * with its page level in a single DATraceModel, page-ready calls drop the item for a level again,
 * and getDATraceParams turns what remains into the string sent with stats. All callers share the
 * eagerly created singleton, reached through either getTraceManager or getInstance, so items put
 * by one page stay visible to later pages until removed or cleared. PageCodeAndLevel supplies the
 * code and level pairs that pages pass in.
 */
package com.baidu.lbs.waimai.waimaihostutils.stat;

import android.net.Uri;
import android.text.TextUtils;

import com.baidu.lbs.waimai.waimaihostutils.model.DATraceModel;

/**
 * 建立trace管理器，转码引入trace
 *
 */
public class DATraceManager {
    public static final String TRACE_SPLIT = "-";
    /**
     * Created when the class loads; both accessors return this one instance.
     */
    private static DATraceManager traceManager = new DATraceManager();
    private DATraceModel mTraceModel;

    private DATraceManager() {
        mTraceModel = new DATraceModel();
    }

    public static DATraceManager getTraceManager() {
        return traceManager;
    }

    public static DATraceManager getInstance() {
        return traceManager;
    }

    /**
     * 通过url设置traceItem
     *
     * @param level
     * @param pageCode
     * @param url
     */
    public void putTraceItemByUrl(int level, String pageCode, String url) {
        try {
            // contentId and contentType come from the url's query, e.g.
            // ...?contentId=12&contentType=shop gives 12 and shop, and a missing key yields null.
            // A url that throws while parsing or reading its query is caught and logged, and then
            // no item is stored.
            Uri tempUri = Uri.parse(url);
            String contentId = tempUri.getQueryParameter("contentId");
            String contentType = tempUri.getQueryParameter("contentType");
            putTraceItem(level, pageCode, contentType, contentId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过url设置traceItem
     *
     * @param level
     * @param pageCode
     * @param url
     * @param contentType
     */
    public void putTraceItemByUrl(int level, String pageCode, String url, String contentType) {
        try {
            Uri tempUri = Uri.parse(url);
            String contentId = tempUri.getQueryParameter("contentId");
            // An explicit contentType wins; only a null or empty one falls back to the url's
            // contentType parameter.
            if (TextUtils.isEmpty(contentType)) {
                contentType = tempUri.getQueryParameter("contentType");
            }
            putTraceItem(level, pageCode, contentType, contentId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置trace
     *
     * @param level
     * @param pageCode
     * @param contentType
     * @param contentId
     */
    public void putTraceItem(int level, String pageCode, String contentType, String contentId) {
        mTraceModel.putTraceItem(new DATraceModel.TraceItem(level, pageCode, contentType, contentId));
    }

    /** A click on a page of that level: the item leads the trace of the page it opens. */
    public void sendClick(int level, String pageCode, String contentType, String contentId) {
        putTraceItem(level, pageCode, contentType, contentId);
    }

    /**
     * Same effect as sendClick.
     */
    public void traceClick(int level, String pageCode, String contentType, String contentId) {
        putTraceItem(level, pageCode, contentType, contentId);
    }

    /** The page of that level shows again: the click that left it no longer leads a trace. */
    public void sendPageReady(int level) {
        removeTraceItemByLevel(level);
    }

    /**
     * Same effect as sendPageReady.
     */
    public void tracePage(int level) {
        removeTraceItemByLevel(level);
    }

    /**
     * 移除trace
     *
     * @param level
     */
    public void removeTraceItemByLevel(int level) {
        // Exceptions from the model are caught and logged so a trace failure does not propagate to
        // the calling page.
        try {
            mTraceModel.removeTraceItemByLevel(level);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除trace
     */
    public void clearTraceItems() {
        try {
            mTraceModel.clearTraceItems();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取trace params
     *
     * @return
     */
    public String getDATraceParams() {
        return mTraceModel.toDATraceParams();
    }

    /**
     * 通过等级获取traceitem
     *
     * @param level
     * @return
     */
    public DATraceModel.TraceItem getTraceItemByLevel(int level) {
        return mTraceModel.getTraceItemByLevel(level);
    }

    /**
     * 页面码和层级
     */
    public static enum PageCodeAndLevel {
        /**
         * Levels are not unique: SHOPMENU_PAGE and SUPERMARKET_PAGE both use 5, and HOME_PAGE and
         * HOME_NAVI_SUBCATEGORY both use 1, so the level alone does not identify a page.
         */
        HOME_PAGE("A", 1), SHOPLIST_PAGE("B", 2), ACTIVITY_PAGE("D", 4), SHOPMENU_PAGE("E", 5), SUPERMARKET_PAGE("F", 5), GOODSDETAIL_PAGE("G", 7), CONFIRMORDER_PAGE("H", 8),
        MINE_PAGE("I", 2), ORDERDETAIL_PAGE("J", 3), ORDERSTATUS_PAGE("K", 4), SHOPHISTORY_PAGE("L", 6), DISCOVERY_PAGE("M", 6), GLOBALCAR_PAGE("N", 3), ORDER_RECOMMEND_PAGE("O", 2),
        ALL_ORDER_PAGE("P", 2), SEARCH_PAGE("S", 3), HOME_NAVI_SUBCATEGORY("CA", 1);
        public String mCode;
        public int mLevel;

        PageCodeAndLevel(String code, int level) {
            mCode = code;
            mLevel = level;
        }
    }
}
