/*
 * Pairs a HomeModel with a HomeHotModel. Setting the hot model also copies its suggestion and
 * rank-position lists into the home model. Because only setHotListModel performs that copy,
 * setHomeModel has to be called first. Setting the home model afterwards leaves it without those
 * lists.
 */
package com.baidu.lbs.waimai.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * hotListModel 首页热销数据
 * homeModel 首页数据
 */
public class HomeModelCollect {
    public HomeModel homeModel;
    public HomeHotModel hotListModel;

    public HomeModelCollect() {
        InstantFixClassMap.get(4432, 29202);
    }

    public HomeModel getHomeModel() {
        IncrementalChange change = InstantFixClassMap.get(4432, 29203);
        return change != null ? (HomeModel) change._access$dispatch(29203, this) : this.homeModel;
    }

    /**
     * Only stores the reference. It does not pull lists from an already-set hot model.
     */
    public void setHomeModel(HomeModel homeModel) {
        IncrementalChange change = InstantFixClassMap.get(4432, 29204);
        if (change != null) {
            change._access$dispatch(29204, this, homeModel);
        } else {
            this.homeModel = homeModel;
        }
    }

    public HomeHotModel getHotListModel() {
        IncrementalChange change = InstantFixClassMap.get(4432, 29205);
        return change != null ? (HomeHotModel) change._access$dispatch(29205, this) : this.hotListModel;
    }

    /**
     * The field is stored first, and the lists are copied only when both models are non-null. The
     * getters' results, including null lists, are passed on unchanged, so the home model receives
     * the same list references the hot model holds.
     */
    public void setHotListModel(HomeHotModel hotListModel) {
        IncrementalChange change = InstantFixClassMap.get(4432, 29206);
        if (change != null) {
            change._access$dispatch(29206, this, hotListModel);
        } else {
            this.hotListModel = hotListModel;

            if (homeModel != null && hotListModel != null) {
                homeModel.setIndex_sug_position(hotListModel.getIndexSugPosition());
                homeModel.setRankPosition(hotListModel.getRankPosition());
            }
        }
    }
}
