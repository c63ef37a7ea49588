/*
 * Handles a click on the city label of the search bar. It sets the label's right-hand arrow
 * drawable with no icons on the other sides, then forwards the click to the optional city
 * listener.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;

import com.baidu.lbs.waimai.R;

final class SearchArrowClickListener implements View.OnClickListener {

    private SearchTitleBar titleBar;

    SearchArrowClickListener(SearchTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onClick(View v) {
        titleBar.cityView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
            R.drawable.shoplist_actionbar_navigationbar_icon_arrow, 0);
        if (null != titleBar.cityClickListener) {
            titleBar.cityClickListener.onClick(v);
        }
    }
}
