package com.baidu.lbs.waimai.waimaihostutils.base.mvp;

import me.ele.star.waimaihostutils.base.mvp.BasePresenter2;
import me.ele.star.waimaihostutils.base.mvp.ViewCallback;

/**
 * The presenter of an MVPBaseFragment (BasePresenter2) under the host's name.
 */
public class BasePresenter<V extends ViewCallback> extends BasePresenter2<V> {
}
