/*
 * Handles clicks on a shop page's favorite toggle by recording a click statistic and then taking
 * one of three paths. A signed-out user gets a toast, the button is toggled, and the login screen
 * is opened for a result with request code 1. An empty shop id only shows a toast. Otherwise, the
 * toggle animates and the shop is added to or removed from favorites, depending on the checked
 * state read at the start.
 */
package com.baidu.lbs.waimai;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.baidu.lbs.passport.LoginActivity;
import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.widget.FavoriteToggleBtn;
import com.baidu.lbs.waimai.widget.MessageToast;

final class FavoriteClickListener implements View.OnClickListener {

    private ShopMenuActivity menuActivity;
    private FavoriteToggleBtn favoriteButton;

    FavoriteClickListener(ShopMenuActivity activity,
                          FavoriteToggleBtn btn) {
        this.menuActivity = activity;
        this.favoriteButton = btn;
    }

    @Override
    public final void onClick(View view) {
        // Read before any toggle call, so this value alone decides between add and remove below.
        boolean isChecked = favoriteButton.isChecked();
        Utils.sendStatistic("shopdetailpg.collectbtn", "click");
        if (!PassportHelper.isSapiLoggedIn()) {
            new MessageToast(menuActivity, "请先登录").show(0);
            // Toggles the button's checked state before the login screen is opened.
            favoriteButton.toggle();
            Intent intent = new Intent(menuActivity, LoginActivity.class);
            Utils.startActivityForResultWithAnim(menuActivity, intent, 1);
        } else if (TextUtils.isEmpty(menuActivity.shopId)) {
            new MessageToast(menuActivity, "无法收藏该商户").show(0);
        } else {
            favoriteButton.animateToggle();
            // A checked button leads to addFavorite and an unchecked one to removeFavorite; both
            // receive the button along with the shop id.
            if (isChecked) {
                menuActivity.addFavorite(menuActivity.shopId, favoriteButton);
            } else {
                menuActivity.removeFavorite(menuActivity.shopId, favoriteButton);
            }
        }
    }
}
