/*
 * Shop menu screen that opens with a ShopDetailFragment shown through the inherited showFragment.
 */
package me.ele.star.shopmenu.shopdetail;

import android.os.Bundle;

import me.ele.star.shopmenu.ShopMenuActivity;

public class ShopMenuDetailActivity extends ShopMenuActivity {

    public ShopDetailFragment detailFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        detailFragment = new ShopDetailFragment();
        showFragment(detailFragment);
    }

    public void renderTitle(String currentShopId) {
        // Sets the inherited header title to the given shop id.
        header.setTitle(currentShopId);
    }
}
