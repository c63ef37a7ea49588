/*
 * Declares what a search screen's view must provide to its presenter: rebuilding the search views,
 * showing tips by type, filling the history and hot-word sections, and giving the current and
 * previous reference strings.
 */
package com.baidu.lbs.waimai.fragment.searchFragment;

import com.baidu.lbs.waimai.model.HotWordSuggestModel;
import com.baidu.lbs.waimai.search.SearchHistoryItemModel;

import java.util.List;

import me.ele.star.waimaihostutils.base.mvp.BaseListView;

public interface MVPSearchViewInterface extends BaseListView {

    public void handleSearchViews();

    /**
     * 一些提示信息
     *
     * @param what 提示类型
     */
    public void showTips(int what);

    public void initHistoryView(List<SearchHistoryItemModel> result);

    public void setHotSearchView(HotWordSuggestModel hotWordModel);

    public void showHotSearchView();

    public String getCurrentReference();

    public String getLastReference();

    @Override
    public void dismissLoadingDialog();
}
