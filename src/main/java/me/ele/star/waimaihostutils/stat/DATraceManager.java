/*
 * Keeps one DATraceModel of trace items, each with a level, page code, content type and content
 * id, and lets callers add, remove, clear and read them. Items are added directly or by reading
 * contentId and contentType from a URL's query, and getTraceParams turns the whole model into a
 * parameter string through the model. The URL-based adders and the remove and clear calls print
 * and swallow any exception instead of throwing.
 */
package me.ele.star.waimaihostutils.stat;

import android.net.Uri;
import android.text.TextUtils;

import me.ele.star.waimaihostutils.model.DATraceModel;

public class DATraceManager {
    public static final String SEPARATOR = "-";
    public static DATraceManager INSTANCE = new DATraceManager();
    public DATraceModel model;

    /**
     * Pairs each page with a code string and a level. Levels repeat: SHOPMENU_PAGE and
     * SUPERMARKET_PAGE both use 5.
     */
    public enum PageCodeAndLevel {
        HOME_PAGE("A", 1), SHOPLIST_PAGE("B", 2), ACTIVITY_PAGE("D", 4), SHOPMENU_PAGE("E", 5),
        SUPERMARKET_PAGE("F", 5), GOODSDETAIL_PAGE("G", 7), CONFIRMORDER_PAGE("H", 8),
        MINE_PAGE("I", 2), ORDERDETAIL_PAGE("J", 3), ORDERSTATUS_PAGE("K", 4), SHOPHISTORY_PAGE("L", 6),
        DISCOVERY_PAGE("M", 6), GLOBALCAR_PAGE("N", 3), ORDER_RECOMMEND_PAGE("O", 2), ALL_ORDER_PAGE("P", 2),
        SEARCH_PAGE("S", 3), HOME_NAVI_SUBCATEGORY("CA", 1);


        public String mCode;
        public int mLevel;

        PageCodeAndLevel(String code, int level) {
            mCode = code;
            mLevel = level;
        }
    }

    private DATraceManager() {
        model = new DATraceModel();
    }

    public static DATraceManager getInstance() {
        return INSTANCE;
    }

    /**
     * Both query values may be null when the URL lacks them, and the item is added anyway. Any
     * exception from parsing or adding is printed and no item is added.
     */
    public void addTraceByUrl(final int level, final String pageCode, final String url) {
        try {
            Uri urlUri = Uri.parse(url);
            String contentId = urlUri.getQueryParameter("contentId");
            String contentType = urlUri.getQueryParameter("contentType");
            addTraceItem(level, pageCode, contentType, contentId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addTraceByUrlWithType(final int level, final String pageCode, final String url, final String contentType) {
        try {
            Uri urlUri = Uri.parse(url);
            String contentId = urlUri.getQueryParameter("contentId");
            // An explicit contentType wins, and the URL's own contentType is used only when the
            // argument is null or empty. For example, contentType "" with a URL ending
            // "?contentType=shop&contentId=9" traces type "shop" with id "9".
            if (TextUtils.isEmpty(contentType)) {
                addTraceItem(level, pageCode, urlUri.getQueryParameter("contentType"), contentId);
            } else {
                addTraceItem(level, pageCode, contentType, contentId);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addTraceItem(final int level, final String pageCode, final String contentType, final String contentId) {
        model.putTraceItem(new DATraceModel.TraceItem(level, pageCode, contentType, contentId));
    }

    public void removeTraceItemsByLevel(int level) {
        try {
            model.removeTraceItemByLevel(level);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void clearTraceItems() {
        try {
            model.clearTraceItems();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The format of the string is decided by the model's toDATraceParams.
     */
    public String getTraceParams() {
        return model.toDATraceParams();
    }

    public DATraceModel.TraceItem getTraceItemByLevel(int level) {
        return model.getTraceItemByLevel(level);
    }

    /**
     * Same as addTraceItem, so unlike the URL-based variants, exceptions from the model reach the
     * caller.
     */
    public void addTrace(int level, String pageCode, String contentType, String contentId) {
        addTraceItem(level, pageCode, contentType, contentId);
    }
}
