/*
 * Hosts the spell fragment declared in its layout and routes the back key to that fragment's
 * exitSpell instead of the default finish.
 */
package com.rallavik.shopmenu.activity;

import android.os.Bundle;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.fragment.ShopSpellFragment;

public class ShopSpellActivity extends BaseFragmentActivity {

    ShopSpellFragment spellFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ShopMenuResources.LayoutRes.shop_spell_activity);
        // The fragment only exists once setContentView has inflated the layout, so it is looked up
        // afterwards.
        spellFragment = (ShopSpellFragment) getSupportFragmentManager().findFragmentById(
                ShopMenuResources.IdRes.shop_spell_frag);
    }

    @Override
    protected boolean allowSkipPage() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so leaving the page depends entirely on exitSpell.
        spellFragment.exitSpell();
    }

    @Override
    public String getCurrentReference() {
        return null;
    }
}
