/*
 * Feeds a ViewPager with one detail page per dish taken from the launching Intent, and is also
 * that pager's page-change listener and each page's drag and exit listener. With cycling on and
 * more than one dish, a copy of the last dish is placed before the list and a copy of the first
 * after it, and onPageSelected jumps from either copy to the real dish. Only the first page built
 * plays the enter animation and asks for comments directly; for later pages a comment request
 * waits until scrolling has settled and then goes out on EventBus. Exit, fade and drag callbacks
 * from the pages are passed to the optional ShopMenuDiskDetailsInterface.
 */
package com.baidu.lbs.waimai.shopmenu;

import de.greenrobot.event.EventBus;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.lbs.waimai.model.ShopMenuContentItemModel;
import com.baidu.lbs.waimai.shoppingcart.CartItemModel;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.widget.ShopMenuDiskDetailView;

import java.util.List;

public class ShopMenuDiskDetailsAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener, ShopMenuDiskDetailView.DiskDetailViewListener {

    public static final String ALL_DISK = "all_disk";
    public static final String PIVOT_X = "pivot_x";
    public static final String PIVOT_Y = "pivot_y";
    public static final String IS_CYCLE = "is_cycle";
    public static final String IS_SUPER_MARKET = "is_super_market";

    private Context context;
    private boolean firstEnter = true;
    private ViewPager viewPager;


    private float pivotX = 0.5f;
    private float pivotY = 0.5f;
    private List<ShopMenuContentItemModel> diskItems;
    protected int mStatusBarHeight;
    private boolean isCycle;

    /**
     * Pivots default to 0.5 when absent. The ALL_DISK extra must be present, since its size is
     * read directly. The list is changed in place, so with cycling getCount and every position
     * refer to the padded list.
     */
    public ShopMenuDiskDetailsAdapter(Context context, ViewPager viewPager, Intent intent) {
        this.context = context;
        this.viewPager = viewPager;
        pivotX = intent.getFloatExtra(PIVOT_X, 0.5f);
        pivotY = intent.getFloatExtra(PIVOT_Y, 0.5f);
        isCycle = intent.getBooleanExtra(IS_CYCLE, false);
        diskItems = (List<ShopMenuContentItemModel>) intent.getSerializableExtra(ALL_DISK);
        // Cycle padding traced for [A,B,C]: C is inserted at 0, giving [C,A,B,C]; index 1 is now
        // A, which is appended, giving [C,A,B,C,A]. Real dishes sit at 1..size-2.
        if (diskItems.size() > 1 && isCycle) {
            ShopMenuContentItemModel lastDishItem = diskItems.get(diskItems.size() - 1);
            diskItems.add(0, lastDishItem);
            ShopMenuContentItemModel firstDishItem = diskItems.get(1);
            diskItems.add(firstDishItem);
        }
        // This setter keeps a single listener, so registering here replaces any listener the pager
        // had before.
        this.viewPager.setOnPageChangeListener(this);
    }

    /**
     * The status bar height is read when each page is built, so setStatusBarHeight has to run
     * before pages are instantiated to reach them.
     */
    protected ShopMenuDiskDetailView createDiskDetailView(Context context, Intent intent) {
        return new ShopMenuDiskDetailView(context, intent, mStatusBarHeight);
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView;
        // A null entry gets a bare TextView instead of a detail view.
        if (diskItems.get(position) == null) {
            itemView = new TextView(context);
        } else {
            final ShopMenuContentItemModel item = diskItems.get(position);
            // The position stored on the item is its index in the padded list, not in the list the
            // caller passed.
            item.setPosition(position);
            Intent intent = new Intent();
            intent.putExtra("shop_menu_item", item);
            final ShopMenuDiskDetailView view = createDiskDetailView(context, intent);
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            view.setShopMenuDiskDetailViewInterface(this);
            // The first page built uses the pivot from the Intent for its enter animation and
            // fetches comments after 400 ms. The flag then stays false, so every later page
            // depends on the REQUEST_DISH_COMMENT event instead.
            if (firstEnter) {
                view.enterAnim(pivotX, pivotY);
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.requestDishComment(item.getShopId(), item.getItemId());
                    }
                }, 400);
                firstEnter = false;
            }

            itemView = view;
        }

        return itemView;
    }

    @Override
    public int getCount() {
        return diskItems.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page.
        return POSITION_NONE;
    }

    /**
     * Builds the cart entry through the menu-item constructor and sets the real id to the dish's
     * item id.
     */
    public static CartItemModel createCartItemModel(ShopMenuContentItemModel item) {
        CartItemModel currentItem = new CartItemModel(item);
        currentItem.setRealId(item.getItemId());
        return currentItem;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        //MessageEvent.Type.REQUEST_DISH_COMMENT事件发起是当滑动停止以后，并且存在待请求的状态，如果当前正处于滑动状态，将跳过，等待
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            isScrolling = false;
            // The 50 ms delay leaves room for a new drag: onPageScrolled sets isScrolling again,
            // the check then fails, and the request stays pending until the next idle state.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isScrolling && pendingCommentRequest) {
                        pendingCommentRequest = false;
                        EventBus.getDefault().post(new MessageEvent(viewPager.getCurrentItem() + "", MessageEvent.Type.REQUEST_DISH_COMMENT));
                    }
                }
            }, 50);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        isScrolling = true;
    }

    /**
     * Set by every page selection and cleared only once the request has been posted, so several
     * quick swipes produce one request for the page the pager finally rests on.
     */
    private boolean pendingCommentRequest;
    private boolean isScrolling;


    @Override
    public void onPageSelected(int position) {
        // With cycling, landing on a padding copy jumps without animation to the dish it copies.
        // With 5 entries, position 0 goes to 3 and position 4 goes to 1.
        pendingCommentRequest = true;
        if (diskItems.size() > 1 && isCycle) {
            if (position == 0) {
                viewPager.setCurrentItem(diskItems.size() - 2, false);
            } else if (position == diskItems.size() - 1) {
                viewPager.setCurrentItem(1, false);
            }
        }
    }


    /**
     * The three callbacks below do nothing until a listener has been set with
     * setShopMenuDiskDetailsInterface.
     */
    @Override
    public void exit(boolean needAnim) {
        if (detailsInterface != null) {
            detailsInterface.exit(needAnim);
        }
    }

    @Override
    public void alphaCouYiCou(boolean needAlpha) {
        if (detailsInterface != null) {
            detailsInterface.alphaCouYiCou(needAlpha);
        }
    }

    @Override
    public void onDraging(float draggingScale, float draggingY, float draggingRadio) {
        if (detailsInterface != null) {
            detailsInterface.onDraging(draggingScale, draggingY, draggingRadio);
        }
    }

    public interface ShopMenuDiskDetailsInterface {

        public void exit(boolean needAnim);

        public void alphaCouYiCou(boolean needAlpha);

        public void onDraging(float draggingScale, float draggingY, float draggingRadio);
    }

    public void setStatusBarHeight(int statusBarHeight) {
        this.mStatusBarHeight = statusBarHeight;
    }

    private ShopMenuDiskDetailsInterface detailsInterface;

    public void setShopMenuDiskDetailsInterface(ShopMenuDiskDetailsInterface detailsInterface) {
        this.detailsInterface = detailsInterface;
    }
}
