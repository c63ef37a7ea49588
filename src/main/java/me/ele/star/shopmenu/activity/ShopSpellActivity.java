/*
 * Hosts a spell fragment that the layout declares, looks it up by id once the content view exists,
 * turns off page tracking, and hands the back key to that fragment.
 */
package me.ele.star.shopmenu.activity;

import android.os.Bundle;

import me.ele.star.shopmenu.ShopMenuResources.IdRes2;
import me.ele.star.shopmenu.ShopMenuResources.LayoutRes2;
import me.ele.star.shopmenu.fragment.ShopSpellFragment;
import me.ele.star.waimaihostutils.base.BaseFragmentActivity;

public class ShopSpellActivity extends BaseFragmentActivity {

    public ShopSpellFragment spellFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.shop_spell_activity);
        // The lookup must follow setContentView, because the fragment only exists once the layout
        // is inflated.
        spellFragment = (ShopSpellFragment) getSupportFragmentManager().findFragmentById(IdRes2.shop_spell_frag);
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public boolean isPageTrackEnable() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // The default back handling is not called here, so the fragment's exitSpell alone decides
        // what happens.
        spellFragment.exitSpell();
    }
}
