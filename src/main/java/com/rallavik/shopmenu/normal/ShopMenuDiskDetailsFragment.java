/*
 * Shows one dish's detail view inside a fragment. onCreateView reads an Intent, the status bar
 * height and a listener from the arguments, builds the view through the overridable
 * createDetailView, and adds it full size to the root container. Only on the first onCreateView of
 * this instance does it play the enter animation and, 400 ms later, ask the view to load comments
 * for the dish's shop and item ids.
 */
package com.rallavik.shopmenu.normal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragment;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel;
import com.rallavik.shopmenu.widget.ShopMenuDiskDetailView;

public class ShopMenuDiskDetailsFragment extends BaseFragment {

    private static final String SHOP_MENU_ITEM_KEY = "shop_menu_item";

    private View rootView;

    /**
     * These are only ever passed to playEnterAnimation and are never changed here, so the
     * animation always receives 0.5 and 0.5.
     */
    private float initialRatioX = 0.5F;
    private float initialRatioY = 0.5F;
    /**
     * Set to false after the first onCreateView, so a view recreated on the same fragment instance
     * skips both the animation and the comment load.
     */
    private boolean needsInit = true;

    private FrameLayout detailRootContainer;

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(ShopMenuResources.layout.fragment_shop_menu_disk_details, container, false);

        detailRootContainer = (FrameLayout) rootView.findViewById(ShopMenuResources.id.detail_root_view);
        Bundle bundle = getArguments();
        // The arguments must carry an Intent under "intent" whose extras hold the dish model. The
        // listener must have been stored as a Serializable.
        Intent intent = (Intent) bundle.getParcelable("intent");
        int statusBarHeight = bundle.getInt("statusBarHeight");
        final ShopMenuDiskDetailView.DetailViewListener detailViewListener = (ShopMenuDiskDetailView.DetailViewListener) bundle.getSerializable("detail_view_interface");
        final ShopMenuContentItemModel item = (ShopMenuContentItemModel) intent.getSerializableExtra(SHOP_MENU_ITEM_KEY);

        final ShopMenuDiskDetailView detailView = createDetailView(getContext(), intent, statusBarHeight, getChildFragmentManager());
        detailView.setShopMenuDiskDetailViewInterface(detailViewListener);

        if (needsInit) {
            detailView.playEnterAnimation(initialRatioX, initialRatioY);
            // The comment load is posted 400 ms later on a Handler bound to the calling thread's
            // looper, after the enter animation has been started.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    detailView.loadDishComment(item.getShopId(), item.getItemId());
                }
            }, 400L);
            needsInit = false;
        }

        detailRootContainer.addView(detailView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        return rootView;
    }

    /**
     * Subclasses override this to supply a different detail view. It runs on each onCreateView.
     */
    protected ShopMenuDiskDetailView createDetailView(Context shopMenuActivity, Intent intent, int statusBarHeight, FragmentManager fragmentManager) {
        return new ShopMenuDiskDetailView(shopMenuActivity, intent, statusBarHeight, fragmentManager);
    }

}
