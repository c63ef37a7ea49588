/*
 * Pages through detail fragments for menu dishes passed in an intent, optionally wrapping around
 * at both ends. The constructor reads the pivot, the cycle flag and the dish list from the intent,
 * pads the list in cycle mode, and registers itself as the pager's page listener. getItem wraps
 * each dish in an intent inside the fragment's argument bundle, along with the status bar height
 * and a serializable relay. onPageSelected jumps off the padding copies, while
 * onPageScrollStateChanged and onPageScrolled together post a dish-comment request over EventBus
 * once scrolling settles; drag callbacks from detail views reach a static DiskDragListener through
 * the relay.
 */
package me.ele.star.shopmenu.adapter;

import de.greenrobot.event.EventBus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.io.Serializable;
import java.util.List;

import me.ele.star.shopmenu.model.ShopMenuContentItemModel;
import me.ele.star.shopmenu.model.shopcar.CartItemModel;
import me.ele.star.shopmenu.normal.ShopMenuDiskDetailsFragment;
import me.ele.star.shopmenu.widget.ShopMenuDiskDetailView;
import me.ele.star.waimaihostutils.event.MessageEvent;

public class ShopMenuDiskDetailsAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

    /**
     * Keys for the launching intent's extras (ALL_DISK, IS_CYCLE, PIVOT_X, PIVOT_Y) and for the
     * fragment argument bundle (INTENT, STATUS_BAR_HEIGHT, DETAIL_VIEW_INTERFACE).
     */
    public static final String ALL_DISK;
    public static final String IS_CYCLE;
    public static final String PIVOT_X;
    public static final String PIVOT_Y;
    public static final String INTENT;
    public static final String STATUS_BAR_HEIGHT;
    public static final String DETAIL_VIEW_INTERFACE;
    public static final String IS_SUPER_MARKET="is_super_market";

    static {
        ALL_DISK = "all_disk";
        IS_CYCLE = "is_cycle";

        PIVOT_X = "pivot_x";
        PIVOT_Y = "pivot_y";

        INTENT = "intent";
        STATUS_BAR_HEIGHT = "statusBarHeight";
        DETAIL_VIEW_INTERFACE = "detail_view_interface";
    }

    public boolean enabled = true;

    /**
     * Receives the drag, exit and alpha callbacks that detail views send through
     * ShopMenuDiskDetailViewInterfaceImp.
     */
    public interface DiskDragListener {

        void onDraging(float dX, float dY, float Y);

        void onExit(boolean fromySUp);

        void onAlphaChanged(boolean isAlpha);

    }

    public float pivotX = 0.5f;
    public float pivotY = 0.5f;
    public Context context;
    public List<ShopMenuContentItemModel> items;
    public ViewPager pager;
    public boolean dragging;
    public boolean pageSelected;
    public boolean cycle;
    /**
     * Static, so every adapter instance and every relay object share one listener; setting it on
     * any adapter replaces it for all of them.
     */
    public static DiskDragListener listener;
    /**
     * Copied into each fragment's arguments when getItem runs, so it must be set before pages are
     * created; fragments made earlier keep the old value.
     */
    public int statusBarHeight;



    public ShopMenuDiskDetailsAdapter(Context context, ViewPager pager, Intent intent, FragmentManager fm) {
        super(fm);
        this.context = context;
        this.pager = pager;
        this.pivotX = intent.getFloatExtra(PIVOT_X, 0.5f);
        this.pivotY = intent.getFloatExtra(PIVOT_Y, 0.5f);
        this.cycle = intent.getBooleanExtra(IS_CYCLE, false);
        // The list from the intent is used directly and is modified below in cycle mode.
        List<ShopMenuContentItemModel> items = (List<ShopMenuContentItemModel>) intent.getSerializableExtra(ALL_DISK);
        this.items=items;


        // in cycle mode, pad both ends with copies so paging can wrap around
        if (this.items.size() > 1 && cycle) {
            this.items.add(0, items.get(items.size() - 1));
            this.items.add(items.get(1));
        }

        // This listener drives both the comment request and the cycle-mode jump.
        this.pager.setOnPageChangeListener(this);
    }

    @Override
    public Fragment getItem(final int position) {
        // A null entry still gets a page, but it is an empty fragment.
        if (items.get(position) == null) {
            return new Fragment();
        }
        ShopMenuContentItemModel itemModel = items.get(position);
        // In cycle mode the recorded position is the index in the padded list.
        itemModel.setPosition(position);
        Intent detailIntent = new Intent();
        detailIntent.putExtra("shop_menu_item", itemModel);
        ShopMenuDiskDetailsFragment fragment = createFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(INTENT, detailIntent);
        bundle.putInt(STATUS_BAR_HEIGHT, statusBarHeight);
        // The relay has no fields and reads the static listener only when called, so it still
        // reaches the current listener after the bundle is serialized and restored.
        bundle.putSerializable(DETAIL_VIEW_INTERFACE, new ShopMenuDiskDetailViewInterfaceImp());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public ShopMenuDiskDetailsFragment createFragment() {
        return new ShopMenuDiskDetailsFragment();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager treat every page as removed on
        // notifyDataSetChanged and instantiate it again.
        return POSITION_NONE;
    }

    /**
     * Builds a cart entry from the menu model and sets its real id to the model's item id.
     */
    public static CartItemModel toCartItem(ShopMenuContentItemModel model) {
        CartItemModel itemModel = new CartItemModel(model);
        itemModel.setRealId(model.getItemId());
        return itemModel;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        // Idle clears dragging, and any onPageScrolled within the next 50 ms sets it again, so the
        // pending check does nothing. The request fires only after scrolling stays quiet and a
        // page was selected since the last request; clearing pageSelected stops repeat requests
        // for the same stop.
        if (arg0 == ViewPager.SCROLL_STATE_IDLE) {
            dragging = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!dragging) {
                        if (!pageSelected) {
                            return;
                        }
                        pageSelected = false;
                        // Sends the current pager index as a string; in cycle mode this is the
                        // padded index.
                        EventBus.getDefault().post(new MessageEvent("" + pager.getCurrentItem(), MessageEvent.Type.REQUEST_DISH_COMMENT));
                    }
                }
            }, 50);
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        dragging = true;
    }

    @Override
    public void onPageSelected(int position) {
        // With the padded list [C,A,B,C,A] (size 5), landing on index 0 jumps without animation to
        // 3, the real C, and landing on 4 jumps to 1, the real A.
        this.pageSelected = true;
        if (items.size() > 1 && cycle) {
            if (position == 0) {
                pager.setCurrentItem(items.size() - 2, false);
            } else if (position == items.size() - 1) {
                pager.setCurrentItem(1, false);
            }
        }
    }

    public void setStatusBarHeight(int statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
    }

    public void setListener(DiskDragListener listener) {
        // Writes the static field, so the listener stays in place after this adapter is gone,
        // until another call replaces it.
        ShopMenuDiskDetailsAdapter.listener = listener;
    }

    /**
     * Serializable bridge placed in each fragment's arguments; each method forwards to the static
     * listener only when one is set and otherwise does nothing.
     */
    public static class ShopMenuDiskDetailViewInterfaceImp implements Serializable, ShopMenuDiskDetailView.DiskDetailListener {

        /**
         * Because the constructor is private, only code inside ShopMenuDiskDetailsAdapter can
         * create instances.
         */
        private ShopMenuDiskDetailViewInterfaceImp() {
        }

        @Override
        public void exit(boolean isExit) {
            if (listener != null) {
                listener.onExit(isExit);
            }
        }

        @Override
        public void alphaCouYiCou(boolean isAlpha) {
            if (listener != null) {
                listener.onAlphaChanged(isAlpha);
            }
        }

        @Override
        public void onDraging(float dX, float dY, float y) {
            if (listener != null) {
                listener.onDraging(dX, dY, y);
            }
        }
    }


}
