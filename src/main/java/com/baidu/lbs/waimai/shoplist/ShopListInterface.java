package com.baidu.lbs.waimai.shoplist;

import me.ele.star.waimaihostutils.base.mvp.ViewCallback;

/**
 * Interface for shop list.
 */
public interface ShopListInterface extends ViewCallback {
}
