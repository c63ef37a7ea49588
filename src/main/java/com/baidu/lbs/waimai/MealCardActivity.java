/*
 * Hosts a meal card list. onCreate inflates meal_card_activity, then looks up the
 * MealCardListFragment found under meal_card_list, so that back presses can be passed on to that
 * fragment.
 */
package com.baidu.lbs.waimai;

import android.os.Bundle;

import com.baidu.lbs.waimai.fragment.MealCardListFragment;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity;

public class MealCardActivity extends BaseFragmentActivity {
    private MealCardListFragment mealCardListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meal_card_activity);
        mealCardListFragment = (MealCardListFragment) getSupportFragmentManager()
                .findFragmentById(R.id.meal_card_list);
    }

    @Override
    public void onBackPressed() {
        // The fragment is notified first, and only then does the default back handling run.
        mealCardListFragment.onBackPressed();
        super.onBackPressed();
    }

    @Override
    public String getCurrentReference() {
        return null;
    }
}
