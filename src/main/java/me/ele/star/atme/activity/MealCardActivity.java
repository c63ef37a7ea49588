/*
 * Hosts the list fragment declared in its layout and looks it up by id after setContentView. On
 * back press it tells that fragment to close before the normal back handling runs.
 */
package me.ele.star.atme.activity;

import android.os.Bundle;

import me.ele.star.atme.AtmeResource;
import me.ele.star.atme.fragment.MealCardListFragment;
import me.ele.star.waimaihostutils.base.BaseFragmentActivity;

public class MealCardActivity extends BaseFragmentActivity {

    public MealCardListFragment listFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AtmeResource.layout.atme_meal_card_activity);
        listFragment = (MealCardListFragment) getSupportFragmentManager().findFragmentById(AtmeResource.id.meal_card_list);
    }

    @Override
    public boolean isPageTrackEnable() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // This needs the layout to contain the meal_card_list fragment, because listFragment is
        // used here without a null check.
        listFragment.close();
        super.onBackPressed();
    }

    @Override
    public String getCurrentReference() {
        return null;
    }
}
