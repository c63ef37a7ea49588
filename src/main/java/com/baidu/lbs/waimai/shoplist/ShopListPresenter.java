/*
 * Binds BasePresenter2 to ShopListInterface and adds no behavior of its own.
 */
package com.baidu.lbs.waimai.shoplist;

import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.waimaihostutils.base.mvp.BasePresenter2;

public class ShopListPresenter extends BasePresenter2<ShopListInterface> {
    public ShopListPresenter() {
        InstantFixClassMap.get(4862, 31878);
    }
}
