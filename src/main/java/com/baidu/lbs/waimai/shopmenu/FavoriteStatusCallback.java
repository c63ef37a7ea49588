/*
 * Receives the response of the container's favoriteTask, which reports whether the shop is already
 * a favourite. Both outcomes re-enable the check box. On success it sets the box from the
 * isFavorite flag and swaps the favourite button for the search button when the shop is not a
 * catering shop. It also fills the title with the server's shop name when the container has none.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.baidu.lbs.waimai.util.NumberParser;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;

final class FavoriteStatusCallback implements HttpCallBack {
    private ShopMenuFragmentContainer container;
    private CheckBox checkBox;

    FavoriteStatusCallback(ShopMenuFragmentContainer container, CheckBox checkBox) {
        this.container = container;
        this.checkBox = checkBox;
    }

    @Override
    public final void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
        // Only re-enables the box; its checked state stays as it was.
        this.checkBox.setEnabled(true);
    }

    @Override
    public final void onStart(HttpTask task) {
    }

    @Override
    public final void onSuccess(HttpTask task) {
        this.checkBox.setEnabled(true);
        // Parsed with a default of 0; any value other than 1 unchecks the box.
        int favorited = NumberParser.parseIntOrDefault(this.container.favoriteTask.getModel().getResult().getIsFavorite(), 0);
        if(!this.container.favoriteTask.getModel().getResult().isCateringShop()) {
            this.container.favoriteButton.setVisibility(View.GONE);
            this.container.searchButton.setVisibility(View.VISIBLE);
        }

        if(favorited == 1) {
            this.checkBox.setChecked(true);
        } else {
            this.checkBox.setChecked(false);
        }

        // The server's name only fills a blank title; a name already set on the container is kept.
        if(TextUtils.isEmpty(this.container.shopName) && !TextUtils.isEmpty(this.container.favoriteTask.getModel().getResult().getShopName())) {
            this.container.titleView.setText(this.container.favoriteTask.getModel().getResult().getShopName());
        }

    }
}
