/*
 * Callbacks the presenter uses to drive the category screen: deliver loaded data, set the search
 * hint, show or dismiss the loading dialog, and show or hide the error view.
 */
package com.baidu.lbs.waimai.homenavisubcategory;

import com.baidu.lbs.waimai.model.HomeNaviSubCategoryModel;

import me.ele.star.comuilib.widget.ErrorView;
import me.ele.star.waimaihostutils.base.mvp.ViewCallback;
import me.ele.star.waimaihostutils.model.StartUpModel;

public interface HomeNaviSubCategoryInterface extends ViewCallback {
	
	public void showShopCategoryInfo(HomeNaviSubCategoryModel homeNaviSubCategoryModel);
	
	public void setSearchWord(String searchWord, StartUpModel.DefaultSearchWord searchDefaultWord);
	
	void showLoadingDialog(boolean isTransparent);
	
	void showErrorView(ErrorView.ErrorStaus errorStatus);
    
    void hideErrorView();
    
    void dismissLoadingDialog();
}
