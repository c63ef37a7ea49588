/*
 * A dish-detail fragment that reuses ShopMenuDiskDetailsFragment unchanged. It only overrides the
 * createDetailView factory, so the view it returns is an EcologicalChainDiskDetailView built from
 * the same context, intent, restaurant id and fragment manager.
 */
package me.ele.star.shopmenu.ecologicalchain;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.ele.star.shopmenu.ecologicalchain.widget.EcologicalChainDiskDetailView;
import me.ele.star.shopmenu.normal.ShopMenuDiskDetailsFragment;
import me.ele.star.shopmenu.widget.ShopMenuDiskDetailView;

public class EcologicChainDiskDetailFragment extends ShopMenuDiskDetailsFragment{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Adds no behavior; it delegates straight to the parent.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public ShopMenuDiskDetailView createDetailView(Context context, Intent intent, int restaurantId, FragmentManager fragmentManager) {
        return new EcologicalChainDiskDetailView(context, intent, restaurantId, fragmentManager);
    }
}
