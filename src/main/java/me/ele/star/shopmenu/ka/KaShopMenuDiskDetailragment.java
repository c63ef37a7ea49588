/*
 * Dish detail page fragment for KA shops. It keeps the parent's view creation and changes only the
 * detail view factory. Every page therefore builds a KAShopMenuDiskDetailView from the given
 * context, intent, type and fragment manager.
 */
package me.ele.star.shopmenu.ka;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.ele.star.shopmenu.ka.widget.KAShopMenuDiskDetailView;
import me.ele.star.shopmenu.normal.ShopMenuDiskDetailsFragment;
import me.ele.star.shopmenu.widget.ShopMenuDiskDetailView;

public class KaShopMenuDiskDetailragment extends ShopMenuDiskDetailsFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public ShopMenuDiskDetailView createDetailView(Context context, Intent intent, int type, FragmentManager fragmentManager) {
        return new KAShopMenuDiskDetailView(context, intent, type, fragmentManager);
    }
}
