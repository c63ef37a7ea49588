/*
 * Hosts the detail fragment declared in its layout and looks it up by id after setContentView. On
 * back press it calls close on that fragment before the default back handling.
 */
package me.ele.star.atme.activity;

import android.os.Bundle;

import me.ele.star.atme.AtmeResource;
import me.ele.star.atme.fragment.MealCardDetailFragment;
import me.ele.star.waimaihostutils.base.BaseFragmentActivity;

public class MealCardDetailActivity extends BaseFragmentActivity {

    public MealCardDetailFragment detailFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AtmeResource.layout.atme_meal_card_detail_activity);
        detailFragment = (MealCardDetailFragment) getSupportFragmentManager().findFragmentById(AtmeResource.id.meal_card_detail);
    }

    @Override
    public boolean isPageTrackEnable() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // This needs the layout to contain the meal_card_detail fragment, because detailFragment
        // is dereferenced here without a null check.
        detailFragment.close();
        super.onBackPressed();
    }

    @Override
    public String getCurrentReference() {
        return null;
    }
}
