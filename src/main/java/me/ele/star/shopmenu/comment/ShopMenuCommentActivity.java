/*
 * Reuses the shop menu screen as a comment page: it titles the header "用户评价", shows a
 * ShopCommentFragment, and hides the favorite button and both header images.
 */
package me.ele.star.shopmenu.comment;

import android.os.Bundle;
import android.view.View;

import me.ele.star.shopmenu.ShopMenuActivity;

public class ShopMenuCommentActivity extends ShopMenuActivity {
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        header.setTitle("用户评价");
        showFragment(new ShopCommentFragment());
        favoriteButton.setVisibility(View.GONE);
        getLeftHeaderImage().setVisibility(View.GONE);
        getRightHeaderImage().setVisibility(View.GONE);
    }

}
