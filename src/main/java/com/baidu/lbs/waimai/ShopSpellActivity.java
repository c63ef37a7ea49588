/*
 * Hosts the spell screen, whose fragment is declared in the layout and found by id after the
 * layout is inflated.
 */
package com.baidu.lbs.waimai;

import android.os.Bundle;

import me.ele.star.shopmenu.fragment.ShopSpellFragment;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity;

public class ShopSpellActivity extends BaseFragmentActivity {
    ShopSpellFragment spellFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_spell_activity);
        spellFragment = (ShopSpellFragment) getSupportFragmentManager().findFragmentById(R.id.shop_spell_frag);
    }

    @Override
    public void onBackPressed() {
        // The back key never closes the activity directly; leaving is left to the fragment's
        // exitSpell.
        spellFragment.exitSpell();
    }

    @Override
    public String getCurrentReference() {
        return null;
    }
}
