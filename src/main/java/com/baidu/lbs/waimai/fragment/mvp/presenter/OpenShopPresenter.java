/*
 * Process-wide holder for the startup model's OpenShop data. It is a single eagerly created
 * instance, reached through getInstance, with a plain getter and setter.
 */
package com.baidu.lbs.waimai.fragment.mvp.presenter;

import me.ele.star.waimaihostutils.model.StartUpModel;

/**
 * mvp架构presenter层，负责逻辑处理
 */

public class OpenShopPresenter {
    /**
     * Null until setOpenShop is first called. Each set replaces the previous value.
     */
    private StartUpModel.OpenShop mOpenShop;

    /**
     * Created during class initialization, so getInstance never returns null.
     */
    private static OpenShopPresenter sOpenShopPresenter = new OpenShopPresenter();

    public static OpenShopPresenter getInstance() {
        return sOpenShopPresenter;
    }

    private OpenShopPresenter() {
    }

    public StartUpModel.OpenShop getOpenShop() {
        return mOpenShop;
    }

    public void setOpenShop(StartUpModel.OpenShop openShop) {
        this.mOpenShop = openShop;
    }

}
