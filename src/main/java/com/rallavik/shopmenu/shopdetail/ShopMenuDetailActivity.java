/*
 * Activity that, on creation, builds a ShopDetailFragment and passes it to the inherited
 * showFragment; showFavoriteTip writes the given string into the inherited shopHeader's title.
 */
package com.rallavik.shopmenu.shopdetail;

import android.os.Bundle;

import com.rallavik.shopmenu.ShopMenuActivity;

/**
 * 商家详情页
 */

public class ShopMenuDetailActivity extends ShopMenuActivity{

    private ShopDetailFragment detailFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        detailFragment = new ShopDetailFragment();
        showFragment(detailFragment);
    }

    public void showFavoriteTip(String str){
        shopHeader.setTitle(str);
    }



}
