package com.baidu.lbs.waimai.waimaihostutils.api;

import android.support.v4.app.Fragment;

/**
 * Gives callers the Fragment behind an implementation and a way to refresh its error view.
 */
public interface FragmentInterface {

    /**
     * 获取Fragment
     * @return Fragment
     */
    Fragment getFragment();

    /**
     * 刷新错误页面提示
     * @return boolean
     */
    boolean refreshErrorView();
}
