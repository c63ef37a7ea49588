/*
 * Drives the shop page's sticky header and logo while its list scrolls. On every scroll it
 * compares screen positions of the search bar and the title bar's bottom edge. The suspension view
 * shows once the title bar covers the search bar and hides again otherwise. Idle state shows the
 * logo; touch scrolling and flinging hide it.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AbsListView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

/**
 * 店铺详情——List滑动监听
 */
final class ShopMenuScrollListener implements AbsListView.OnScrollListener {

    private NonCateringShopMenuFragment fragment;

    ShopMenuScrollListener(NonCateringShopMenuFragment fmt) {
        this.fragment = fmt;
    }

    /**
     * 可见项的滑动状态改变调用方法 firstVisibleItem为当前第一个可见的item的position
     * visibleItemCount为当前屏幕可见item的个数
     */
    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        try {
            int[] lo = new int[2]; // 长度为2的int数组,lo[0]代表X坐标,lo[1]代表Y坐标
            fragment.rootView.findViewById(R.id.shop_search).getLocationOnScreen(lo);
            int tabBarY = lo[1]; // 获取列表当前view在屏幕中的Y坐标

            // The lo array is reused, so tabBarY has to be read before this call overwrites it.
            fragment.rootView.findViewById(R.id.title_bar).getLocationOnScreen(lo);
            // The title bar is treated as 44dp tall, so titleBarY is its bottom edge on screen.
            int h = Utils.dip2px(fragment.getActivity(), 44);
            int titleBarY = lo[1] + h; // 获取titlebar当前view在屏幕中的坐标

            if (titleBarY > tabBarY) {
                fragment.suspensionView.setVisibility(View.VISIBLE);
                // The background is built only while the view has none, so later scroll events
                // reuse the first bitmap.
                if (fragment.rootView.findViewById(R.id.suspension_view).getBackground() == null) { // 只做一次
                    // The random image view is rendered into a screen-wide bitmap 200dp high,
                    // which is then cropped below.
                    Bitmap bitmapWhole = Bitmap.createBitmap(Utils.getScreenWidth(fragment.getActivity()), Utils.dip2px(fragment.getActivity(), 200),
                            Bitmap.Config.ARGB_8888);
                    fragment.randomImageView.draw(new Canvas(bitmapWhole));

                    // The crop starts 44dp down, just under the title bar, and is the suspension
                    // view's height plus 10dp. At density 2 with a 100px view, that is rows 88 to
                    // 208 of a 400px bitmap.
                    Bitmap bitmap = Bitmap.createBitmap(bitmapWhole, 0, h, bitmapWhole.getWidth(), fragment.suspensionView.getHeight() + Utils.dip2px(fragment.getActivity(), 10),
                            null, false);
                    Drawable background = new BitmapDrawable(bitmap);
                    Utils.setBackground(fragment.rootView.findViewById(R.id.suspension_view), background);
                }
            } else {
                fragment.suspensionView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // 当不滚动时
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                fragment.hideLogoView(false);
                break;
            // 正在滚动时
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                fragment.hideLogoView(true);
                break;
            // 是当用户由于之前划动屏幕并抬起手指，屏幕产生惯性滑动时
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                fragment.hideLogoView(true);
                break;
        }
    }
}
