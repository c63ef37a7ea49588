/*
 * Exposes a marketing payload held in the nested Result: a url, two titles, an image url and a
 * long show time. Each outer getter returns null, or 0 for the show time, when result is missing.
 * setShowTime writes into the same Result that getShowTime reads. Every method first checks
 * InstantFixClassMap for an IncrementalChange and dispatches to it when one exists.
 */
package com.baidu.lbs.waimai.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.waimaihostutils.model.JSONModel;

public class HomeMarketingModel extends JSONModel {
    public Result result;

    public HomeMarketingModel() {
        InstantFixClassMap.get(4400, 28798);
    }

    public String getUrl() {
        IncrementalChange change = InstantFixClassMap.get(4400, 28799);
        if (change != null) {
            return (String) change._access$dispatch(28799, this);
        }
        return result != null ? result.url : null;
    }

    public String getMain_title() {
        IncrementalChange change = InstantFixClassMap.get(4400, 28800);
        if (change != null) {
            return (String) change._access$dispatch(28800, this);
        }
        return result != null ? result.main_title : null;
    }

    public String getSub_title() {
        IncrementalChange change = InstantFixClassMap.get(4400, 28801);
        if (change != null) {
            return (String) change._access$dispatch(28801, this);
        }
        return result != null ? result.sub_title : null;
    }

    public String getImg_url() {
        IncrementalChange change = InstantFixClassMap.get(4400, 28802);
        if (change != null) {
            return (String) change._access$dispatch(28802, this);
        }
        return result != null ? result.img_url : null;
    }

    /**
     * Writes into result only when result exists. When it is null the value is dropped, and a
     * following getShowTime returns 0.
     */
    public void setShowTime(long second) {
        IncrementalChange change = InstantFixClassMap.get(4400, 28803);
        if (change != null) {
            // The long is boxed with new Long to travel through the Object-typed dispatch
            // arguments.
            change._access$dispatch(28803, this, new Long(second));
        } else if (result != null) {
            result.show_time = second;
        }

    }

    public long getShowTime() {
        IncrementalChange change = InstantFixClassMap.get(4400, 28804);
        // The nested ternary tries the dispatch first, then result.show_time, and falls back to 0
        // when result is null.
        return change != null ? ((Number) change._access$dispatch(28804, this)).longValue() : result != null ? result.show_time : 0l;
    }

    /**
     * A plain holder whose fields start null, or 0 for show_time, until filled.
     */
    public static class Result {
        public String url;
        public String main_title;
        public String sub_title;
        public String img_url;
        public long show_time;

        public Result() {
            InstantFixClassMap.get(4399, 28791);
        }
    }
}
