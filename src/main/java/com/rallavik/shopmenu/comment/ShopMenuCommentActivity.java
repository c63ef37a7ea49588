/*
 * Hosts a new ShopCommentFragment as the user-comment page, sets the header title, and hides the
 * favorite button and both header images; the fragment reads its shop id from this activity's
 * intent.
 */
package com.rallavik.shopmenu.comment;

import android.os.Bundle;
import android.view.View;

import com.rallavik.shopmenu.ShopMenuActivity;

public class ShopMenuCommentActivity extends ShopMenuActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shopHeader.setTitle("用户评价");
        ShopCommentFragment mFragment = new ShopCommentFragment();
        showFragment(mFragment);
        favoriteButton.setVisibility(View.GONE);
        getHeaderImageOne().setVisibility(View.GONE);
        getHeaderImageTwo().setVisibility(View.GONE);
    }
}
