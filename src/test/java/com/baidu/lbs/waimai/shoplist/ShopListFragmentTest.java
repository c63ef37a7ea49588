/*
 * Calls the static helper that opens a filtered shop list from a plain activity, then inspects the
 * intent Robolectric recorded. The intent must target the dish-store activity, name
 * ShopListFragment as the fragment to host, and carry the taste, promotion and title in the
 * fragment data bundle.
 */
package com.baidu.lbs.waimai.shoplist;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.lbs.waimai.CustomerActivity;
import com.baidu.lbs.waimai.DishStoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ShopListFragmentTest {

    @Test
    public void toDishStoreListOpensTheShopListWithItsFilter() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The arguments are, in order, taste "12", promotion "express" and title "Noodles". The
        // fifth argument, "7", is passed but not checked here.
        ShopListFragment.toDishStoreList(activity, "12", "express", "Noodles", "7");

        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(DishStoreActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(ShopListFragment.class, intent.getSerializableExtra(CustomerActivity.FRAGMENT_CLASS));
        Bundle args = intent.getBundleExtra(CustomerActivity.FRAGMENT_DATA);
        assertEquals("12", args.getString(ShopListFragment.KEY_TASTE));
        assertEquals("express", args.getString(ShopListFragment.KEY_PROMOTION));
        assertEquals("Noodles", args.getString(ShopListFragment.KEY_TITLE));
    }
}
