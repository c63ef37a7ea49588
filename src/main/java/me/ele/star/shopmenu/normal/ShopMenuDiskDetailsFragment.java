/*
 * Shows the detail view for one menu item in a full-size frame, built from an Intent, a status bar
 * height and a listener passed in the fragment arguments. onCreateView inflates the layout, builds
 * the view through createDetailView, attaches the listener and adds the view to the root frame.
 * Only the first view creation plays the scale-in animation and loads the item's comments 400 ms
 * later; needsEntryAnimation is then cleared, so a recreated view skips both.
 */
package me.ele.star.shopmenu.normal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel;
import me.ele.star.shopmenu.widget.ShopMenuDiskDetailView;
import me.ele.star.waimaihostutils.base.BaseFragment;

public class ShopMenuDiskDetailsFragment extends BaseFragment {
    /**
     * Same key that onCreateView uses, as a literal string, to read the menu item from the intent.
     */
    public static final String menuItemKey = "shop_menu_item";
    public boolean needsEntryAnimation;
    /**
     * Scale factors handed to playEnterAnimation; the constructor sets both to 0.5.
     */
    public float initialScaleY;
    public float initialScaleX;
    public FrameLayout detailRootView;
    public View contentView;

    public ShopMenuDiskDetailsFragment() {
        InstantFixClassMap.get(2284, 14518);
        this.needsEntryAnimation = true;
        this.initialScaleX = 0.5F;
        this.initialScaleY = 0.5F;
    }

    @Override
    public String getCurrentReference() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2284, 14519);
        // Returns null unless the lookup yields a change object that supplies the value.
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(14519, this) : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2284, 14520);
        if (incrementalChange != null) {
            return (View) incrementalChange._access$dispatch(14520, this, inflater, container, savedInstanceState);
        } else {
            contentView = inflater.inflate(ShopMenuResources.LayoutRes2.fragment_shop_menu_disk_details, container, false);
            detailRootView = (FrameLayout) contentView.findViewById(ShopMenuResources.IdRes2.detail_root_view);
            // The arguments must exist and hold an "intent" Parcelable, or the reads below throw
            // NullPointerException; a missing statusBarHeight reads as 0.
            Bundle args = getArguments();
            Intent intent = args.getParcelable("intent");
            int statusBarHeight = args.getInt("statusBarHeight");
            // The listener arrives as a Serializable and is cast back; a missing entry gives a
            // null listener.
            ShopMenuDiskDetailView.DiskDetailListener diskDetailListener = (ShopMenuDiskDetailView.DiskDetailListener) args.getSerializable("detail_view_interface");
            final ShopMenuContentItemModel menuItem = (ShopMenuContentItemModel) intent.getSerializableExtra("shop_menu_item");
            final ShopMenuDiskDetailView detailView = createDetailView(getContext(), intent, statusBarHeight, this.getChildFragmentManager());
            detailView.setShopMenuDiskDetailViewInterface(diskDetailListener);
            if (needsEntryAnimation) {
                detailView.playEnterAnimation(initialScaleX, initialScaleY);
                // The Handler binds to the looper of the thread running onCreateView, so the
                // comment load runs on that thread after the 400 ms delay.
                new Handler().postDelayed(new Runnable() {
                    {
                        InstantFixClassMap.get(2283, 14516);
                    }

                    @Override
                    public void run() {
                        IncrementalChange incrementalChange = InstantFixClassMap.get(2283, 14517);
                        if (incrementalChange != null) {
                            incrementalChange._access$dispatch(14517, this);
                        } else {
                            // The intent must carry a ShopMenuContentItemModel under
                            // shop_menu_item; a missing item fails here when the delayed task
                            // runs, not when the view is created.
                            detailView.loadDishComments(menuItem.getShopId(), menuItem.getItemId());
                        }
                    }
                }, 400L);
                // Cleared so that a later onCreateView on this instance neither animates nor
                // reloads comments.
                needsEntryAnimation = false;
            }
            detailRootView.addView(detailView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return contentView;
        }
    }

    /**
     * Public factory for the detail view, so a subclass can override it to supply a different
     * ShopMenuDiskDetailView.
     */
    public ShopMenuDiskDetailView createDetailView(Context context, Intent intent, int statusBarHeight, FragmentManager fragmentManager) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2284, 14521);
        return incrementalChange != null ? (ShopMenuDiskDetailView) incrementalChange._access$dispatch(14521, this, context, intent, new Integer(statusBarHeight), fragmentManager) : new ShopMenuDiskDetailView(context, intent, statusBarHeight, fragmentManager);
    }

}
