/*
 * Pages through dish details in a ViewPager, with one ShopMenuDiskDetailsFragment for each dish;
 * the dishes and display options come from the launching Intent. In cycle mode the list is padded
 * with copies of its end items, and onPageSelected jumps from a padding page to the real page
 * without animation. The adapter listens to its own pager to send one comment request after paging
 * settles. onPageSelected marks a request as pending, onPageScrolled marks scrolling, and the idle
 * state checks both after a 50 ms delay. Drag, exit and alpha events from the fragments reach a
 * static DetailViewCallback through a serializable listener placed in each fragment's arguments.
 */
package com.rallavik.shopmenu.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel;
import com.rallavik.shopmenu.model.shopcar.CartItemModel;
import com.rallavik.shopmenu.normal.ShopMenuDiskDetailsFragment;
import com.rallavik.shopmenu.widget.ShopMenuDiskDetailView;

import java.io.Serializable;
import java.util.List;

public class ShopMenuDiskDetailsAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {


    public static final String KEY_ALL_DISK = "all_disk";
    public static final String KEY_PIVOT_X = "pivot_x";
    public static final String KEY_PIVOT_Y = "pivot_y";
    public static final String KEY_IS_CYCLE = "is_cycle";
    //额外传自己定义的对象
    public static final String KEY_DETAIL_VIEW_INTERFACE = "detail_view_interface";
    public static final String KEY_INTENT = "intent";
    /**
     * is super market page 是否超市
     */
    public static final String KEY_IS_SUPER_MARKET = "is_super_market";
    public static final String KEY_STATUS_BAR_HEIGHT = "statusBarHeight";

    /**
     * In cycle mode this holds two padding items beyond the real dishes, and page indexes refer to
     * this padded list.
     */
    private List<ShopMenuContentItemModel> allDisk;
    private ViewPager viewPager;
    private boolean cycleEnabled;
    private boolean initialized = true;
    private float pivotX = 0.5f;
    private float pivotY = 0.5f;

    /**
     * This is set on every page selection and cleared once a comment request has been sent.
     */
    private boolean pendingCommentRequest;
    private boolean scrolling;

    private Context context;
    protected int statusBarHeight;

    /**
     * The field is static, so it is shared by every adapter instance, and the most recent
     * setDetailViewCallback call applies to all of them.
     */
    private static DetailViewCallback detailViewCallback;

    public ShopMenuDiskDetailsAdapter(Context context, ViewPager viewPager, Intent intent, FragmentManager fm) {
        super(fm);
        this.context = context;
        this.viewPager = viewPager;
        this.pivotX = intent.getFloatExtra(KEY_PIVOT_X, 0.5f);
        this.pivotY = intent.getFloatExtra(KEY_PIVOT_Y, 0.5f);
        this.cycleEnabled = intent.getBooleanExtra(KEY_IS_CYCLE, false);
        allDisk = (List<ShopMenuContentItemModel>) intent.getSerializableExtra(KEY_ALL_DISK);
        // in cycle mode, pad both ends with the opposite end's item so paging wraps around
        if (allDisk.size() > 1 && cycleEnabled) {
            // For example, [A, B, C] becomes [C, A, B, C], and then [C, A, B, C, A]. At the time
            // of the second call, index 1 holds the original first item.
            allDisk.add(0, allDisk.get(allDisk.size() - 1));
            allDisk.add(allDisk.get(1));
        }
        this.viewPager.setOnPageChangeListener(this);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        // A null dish gets an empty Fragment, so the page count still matches the list.
        if (allDisk.get(position) == null) {
            fragment = new Fragment();
        } else {
            ShopMenuContentItemModel item = allDisk.get(position);
            // The item is given its padded page index before it is placed in the Intent.
            item.setPosition(position);
            Intent intent = new Intent();
            intent.putExtra("shop_menu_item", item);
            ShopMenuDiskDetailsFragment shopDetailFragment;

            shopDetailFragment = createDetailFragment();
            fragment = shopDetailFragment;
            Bundle bundle = new Bundle();
            bundle.putParcelable(KEY_INTENT, intent);
            // This passes the height stored at the time the page is built, so setStatusBarHeight
            // must be called before the pages are created.
            bundle.putInt(KEY_STATUS_BAR_HEIGHT, statusBarHeight);
            bundle.putSerializable(KEY_DETAIL_VIEW_INTERFACE, new ShopMenuDiskDetailViewInterfaceImp());
            shopDetailFragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return allDisk.size();
    }

    protected ShopMenuDiskDetailsFragment createDetailFragment() {
        return new ShopMenuDiskDetailsFragment();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged.
        return POSITION_NONE;
    }

    public static CartItemModel toCartItem(ShopMenuContentItemModel item) {
        CartItemModel cartItemModel = new CartItemModel(item);
        // The cart item's real id is set to the dish's itemId.
        cartItemModel.setRealId(item.getItemId());
        return cartItemModel;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            scrolling = false;
            // 0.05s
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!scrolling && pendingCommentRequest) {
                        pendingCommentRequest = false;
                        // The event carries the current page index as a string, which is the
                        // padded index in cycle mode.
                        MessageEvent messageEvent = new MessageEvent("" + viewPager.getCurrentItem(),
                                MessageEvent.Type.REQUEST_DISH_COMMENT);
                        de.greenrobot.event.c.a().e(messageEvent);
                    }
                }
            }, 50);
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        scrolling = true;
    }

    @Override
    public void onPageSelected(int position) {
        pendingCommentRequest = true;
        // With the padded list [C, A, B, C, A] of size 5, landing on 0 jumps to 3 (the real C),
        // and landing on 4 jumps to 1 (the real A).
        if (allDisk.size() > 1 && cycleEnabled) {
            if (position == 0) {
                viewPager.setCurrentItem(allDisk.size() - 2, false);
            } else if (position == allDisk.size() - 1) {
                viewPager.setCurrentItem(1, false);
            }
        }
    }

    public void setStatusBarHeight(int statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
    }

    /**
     * As a static nested class it holds no reference to the adapter. Each method reads the static
     * callback when it is called and does nothing while that callback is null.
     */
    private static class ShopMenuDiskDetailViewInterfaceImp implements ShopMenuDiskDetailView.DetailViewListener, Serializable {

        @Override
        public void exit(boolean isSingle) {
            if (detailViewCallback != null) {
                detailViewCallback.onExit(isSingle);
            }
        }

        @Override
        public void alphaCouYiCou(boolean isShow) {
            if (detailViewCallback != null) {
                detailViewCallback.onAlphaChange(isShow);
            }
        }

        @Override
        public void onDraging(float alpha, float widthRatio, float highRatio) {
            if (detailViewCallback != null) {
                detailViewCallback.onDragging(alpha, widthRatio, highRatio);
            }
        }
    }

    public void setDetailViewCallback(DetailViewCallback callback) {
        ShopMenuDiskDetailsAdapter.detailViewCallback = callback;
    }

    public interface DetailViewCallback{
        void onDragging(float percent, float fraction, float fraction2);

        void onExit(boolean isExit);

        void onAlphaChange(boolean isAlphaChange);
    }
}
