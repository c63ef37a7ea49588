/*
 * Hosts a meal card detail. onCreate inflates meal_card_detail_activity and keeps the
 * MealCardDetailFragment found under meal_card_detail, so that back presses can be passed on to
 * it.
 */
package com.baidu.lbs.waimai;

import android.os.Bundle;

import com.baidu.lbs.waimai.fragment.MealCardDetailFragment;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity;

public class MealCardDetailActivity extends BaseFragmentActivity {
    private MealCardDetailFragment mealCardDetailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meal_card_detail_activity);
        // This lookup must come after setContentView, which inflates the layout the fragment is
        // found in.
        mealCardDetailFragment = (MealCardDetailFragment) getSupportFragmentManager().findFragmentById(R.id.meal_card_detail);
    }

    @Override
    public void onBackPressed() {
        mealCardDetailFragment.onBackPressed();
        // Default back handling runs only after the fragment has been told about the press.
        super.onBackPressed();
    }

    @Override
    public String getCurrentReference() {
        return null;
    }
}
