/*
 * Marker view type for the base title bar; adds nothing to MvpView2.
 */
package com.baidu.lbs.waimai.search.rxsugtitlebar.View;

import me.ele.star.waimaihostutils.base.mvp.MvpView2;

public interface BaseSearchTitleBarViewInterface extends MvpView2{


}
