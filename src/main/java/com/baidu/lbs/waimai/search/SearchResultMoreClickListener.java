/*
 * Toggles the extra results of a search result row. It flips the model's hide flag, lays out the
 * row from the new value and updates the look-more label.
 */
package com.baidu.lbs.waimai.search;

import android.view.View;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;

final class SearchResultMoreClickListener implements View.OnClickListener {

    private SearchResultItemView itemView;

    SearchResultMoreClickListener(SearchResultItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public final void onClick(View v) {
        StatUtils.sendStatistic("searchpg.result.more", "click");
        itemView.mModel.setIsHideMoreResult(!itemView.mModel.getIsHideMoreResult());
        // The flag is read back after the flip, so the layout and the label follow the new state.
        itemView.showOrHideLayout(itemView.mModel.getIsHideMoreResult());
        itemView.setLookMoreText();
    }
}
