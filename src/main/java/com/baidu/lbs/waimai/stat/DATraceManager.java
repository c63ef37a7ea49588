/*
 * Keeps one app-wide DATraceModel and offers shortcuts to add, look up, remove and clear its trace
 * items and to turn them into a parameter string. Each item carries a level and a page code, which
 * PageCodeAndLevel pairs for each page. The URL helpers read contentId and contentType from a
 * link's query string.
 */
package com.baidu.lbs.waimai.stat;

import android.net.Uri;
import android.text.TextUtils;

import me.ele.star.waimaihostutils.model.DATraceModel;

public class DATraceManager {
    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * shares one model.
     */
    private static DATraceManager instance = new DATraceManager();
    private DATraceModel traceModel;

    /**
     * Several pages share a level (SHOPLIST and MINE are 2, SHOPMENU and SUPERMARKET are 5), and
     * the level-based methods here take no page code to tell such pages apart.
     */
    public static enum PageCodeAndLevel {

        HOME_PAGE("A",1),
        SHOPLIST_PAGE("B",2),
        ACTIVITY_PAGE("D",4),
        SHOPMENU_PAGE("E",5),
        SUPERMARKET_PAGE("F",5),
        GOODSDETAIL_PAGE("G",7),
        CONFIRMORDER_PAGE("H",8),
        MINE_PAGE("I",2),
        ORDERDETAIL_PAGE("J",3),
        ORDERSTATUS_PAGE("K",4),
        SHOPHISTORY_PAGE("L",6),
        DISCOVERY_PAGE("M",6),
        GLOBALCAR_PAGE("N",3)
        ;


        public String mCode;
        public int mLevel;

        PageCodeAndLevel(String code,int level) {
            this.mCode = code;
            this.mLevel = level;
        }
    }

    private DATraceManager() {
        traceModel = new DATraceModel();
    }

    public static DATraceManager getInstance() {
        return instance;
    }


    /**
     * Parse or lookup failures, such as a non-hierarchical URI, are printed and no item is added.
     * A missing query parameter is passed on as null.
     */
    public void addTraceFromUrl(int level,String pageCode,String url){
        try {
            Uri uri = Uri.parse(url);

            String contentId = uri.getQueryParameter("contentId");
            String contentType = uri.getQueryParameter("contentType");
            putTraceItem(level, pageCode, contentType, contentId);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A non-empty contentType argument wins over the URL's value. For example, a null argument
     * with a URL whose contentType is shop stores shop.
     */
    public void addTraceFromUrlWithType(int level,String pageCode,String url,String contentType){
        try {
            Uri uri = Uri.parse(url);

            String contentId = uri.getQueryParameter("contentId");
            String tempContentType = uri.getQueryParameter("contentType");
            if(TextUtils.isEmpty(contentType)){
                contentType = tempContentType;
            }
            putTraceItem(level, pageCode, contentType, contentId);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Unlike the remove and clear methods, this one does not catch exceptions thrown by the model.
     */
    public void putTraceItem(int level,String pageCode,String contentType,String contentId){
        traceModel.putTraceItem(new DATraceModel.TraceItem(level,pageCode,contentType,contentId));
    }

    public void removeTraceItemByLevel(int level){
        try {
            traceModel.removeTraceItemByLevel(level);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearTraceItems(){
        try {
            traceModel.clearTraceItems();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates to the model, which decides the format of the string.
     */
    public String toDATraceParams(){
        return traceModel.toDATraceParams();
    }

    public DATraceModel.TraceItem getTraceItemByLevel(int level){
        return traceModel.getTraceItemByLevel(level);
    }
}
