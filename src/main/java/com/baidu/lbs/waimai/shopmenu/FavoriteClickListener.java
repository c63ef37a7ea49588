/*
 * Handles a tap on a shop's favorite toggle. It first records a click statistic. A logged-out user
 * is sent to the login screen, and a shop with no id is refused with a toast. Otherwise it plays
 * the button animation and adds or cancels the favorite according to the checked state read at tap
 * time.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.baidu.lbs.passport.LoginActivity;
import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.widget.MessageToast;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.lbs.waimai.widget.FavoriteToggleBtn;

final class FavoriteClickListener implements View.OnClickListener {
    private ShopMenuFragmentContainer container;
    private FavoriteToggleBtn favoriteButton;

    FavoriteClickListener(ShopMenuFragmentContainer container, FavoriteToggleBtn favoriteButton) {
        this.container = container;
        this.favoriteButton = favoriteButton;
    }

    @Override
    public final void onClick(View view) {
        boolean checked = this.favoriteButton.isChecked();
        Utils.sendStatistic("shopdetailpg.collectbtn", "click");
        if(!PassportHelper.isSapiLoggedIn()) {
            (new MessageToast(this.container.context, "请先登录")).show(0);
            // Flips the checked state, since nothing is saved for a logged-out user. Login is
            // started with request code 1, and its result returns to the container.
            favoriteButton.toggle();
            Intent intent = new Intent(this.container, LoginActivity.class);
            WMUtils.startActivityForResultWithAnim(this.container, intent, 1);
        } else if(TextUtils.isEmpty(this.container.shopId)) {
            (new MessageToast(this.container.context, "无法收藏该商户")).show(0);
        } else {
            favoriteButton.playFavCheckBoxAni();
            if(checked) {
                ShopMenuFragmentContainer.addFavorite(this.container, favoriteButton);
            } else {
                ShopMenuFragmentContainer.cancelFavorite(this.container, favoriteButton);
            }
        }

    }

}
