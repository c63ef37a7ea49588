/*
 * Bundles a search-history model, a hot-word suggestion model and an int into one object. The
 * fields are public, and each getter returns its field unless InstantFixClassMap.get yields an
 * IncrementalChange, in which case the dispatched result is returned instead.
 */
package com.baidu.lbs.waimai.model.SearchModel;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.baidu.lbs.waimai.model.HotWordSuggestModel;
import com.baidu.lbs.waimai.model.SearchHistoryModel;

public class SearchHotwordHistoryModel {
    /**
     * Stays 0 when the two-argument constructor is used, since that constructor never assigns it.
     */
    public int anInt;
    public SearchHistoryModel historyModel;
    public HotWordSuggestModel hotWordSuggestModel;

    public SearchHotwordHistoryModel(SearchHistoryModel historyModel, HotWordSuggestModel hotWordSuggestModel) {
        InstantFixClassMap.get(4487, 29578);
        this.historyModel = historyModel;
        this.hotWordSuggestModel = hotWordSuggestModel;
    }

    /**
     * Same as the two-argument constructor, with anInt also set, so callers choose between a
     * default of 0 and an explicit value.
     */
    public SearchHotwordHistoryModel(SearchHistoryModel historyModel, HotWordSuggestModel hotWordSuggestModel, int anInt) {
        InstantFixClassMap.get(4487, 29579);
        this.historyModel = historyModel;
        this.hotWordSuggestModel = hotWordSuggestModel;
        this.anInt = anInt;
    }

    public int getAnInt() {
        IncrementalChange change = InstantFixClassMap.get(4487, 29580);
        if (change != null) {
            // The dispatched value comes back as an Object, so it is cast to Number and unboxed; a
            // null result would throw a NullPointerException here.
            return ((Number) change._access$dispatch(29580, this)).intValue();
        }
        return this.anInt;
    }

    public SearchHistoryModel getHistoryModel() {
        IncrementalChange change = InstantFixClassMap.get(4487, 29581);
        if (change != null) {
            return (SearchHistoryModel) change._access$dispatch(29581, this);
        }
        return this.historyModel;
    }

    public HotWordSuggestModel getHotWordSuggestModel() {
        IncrementalChange change = InstantFixClassMap.get(4487, 29582);
        if (change != null) {
            return (HotWordSuggestModel) change._access$dispatch(29582, this);
        }
        return this.hotWordSuggestModel;
    }
}
