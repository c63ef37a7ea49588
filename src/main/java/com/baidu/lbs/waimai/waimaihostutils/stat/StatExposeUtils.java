/*
 * Decides which on-screen views count as exposed for statistics and packs the result into an
 * ExposeViewModel holding the first exposed index and the number exposed. Horizontal checks
 * require a child to fit inside the screen width. Vertical checks compare a view's on-screen top
 * and bottom against a reference view's bottom or a given band. Fixed dp offsets for bars,
 * converted to pixels, supply reference edges, and small helpers pull query parameters out of
 * target URLs.
 */
package com.baidu.lbs.waimai.waimaihostutils.stat;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;

import java.util.List;

public class StatExposeUtils {
    public static int getScreentHeight(Context context) {
        return WMUtils.getScreenHeight(context);
    }

    /**
     * 首页底部bar高度 dp
     *
     * @param context
     * @return
     */
    public static int getHomeBottomBarHeight(Context context) {
        // 50 dp is turned into pixels by WMUtils.dip2px, so the returned edge scales with screen
        // density like the other bar offsets below.
        return WMUtils.dip2px(context, 50);
    }

    /**
     * 首页titlebar底部 dp
     *
     * @param context
     * @return
     */
    public static int getHomeTitleBarBottom(Context context) {
        return WMUtils.dip2px(context, 65);
    }

    /**
     * 店铺titlebar
     *
     * @param context
     * @return
     */
    public static int getShopListTitleBarBottom(Context context) {
        return WMUtils.dip2px(context, 119);
    }

    public static int getShopMenuTitleBarBottom(Context context) {
        return WMUtils.dip2px(context, 64);
    }

    public static int getOrderListTitleBarBottom(Context context) {
        return WMUtils.dip2px(context, 90);
    }

    /**
     * 是否是垂直曝光，大于指针
     *
     * @param pointView
     * @param arrowView
     * @return
     */
    public static boolean isVerticalExpose(View pointView, View arrowView) {
        if (pointView == null || arrowView == null) {
            return false;
        }
        int pointViewTop = WMUtils.findViewTopOnScreen(pointView);
        int arrowViewBottom = WMUtils.findViewBottomOnScreen(arrowView);
        // Exposed only when the view's top is below the screen origin and at or under the
        // reference view's bottom; e.g. top 300 with reference bottom 200 passes, top 150 does
        // not.
        if (pointViewTop > 0 && pointViewTop >= arrowViewBottom) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isVerticalExpose(View pointView, View arrowView, int screenHeight) {
        if (pointView == null || arrowView == null) {
            return false;
        }
        int pointViewTop = WMUtils.findViewTopOnScreen(pointView);
        int pointViewButtom = WMUtils.findViewBottomOnScreen(pointView);
        int arrowViewBottom = WMUtils.findViewBottomOnScreen(arrowView);
        // Adds two checks: the view must have positive height and its bottom must not pass
        // screenHeight, so with screenHeight 1920 a view spanning 400..2000 is rejected even
        // though its top passes.
        if (pointViewTop > 0 && pointViewTop < pointViewButtom && pointViewTop >= arrowViewBottom && pointViewButtom <= screenHeight) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isVerticalExpose(View pointView, int arrowViewTop, int arrowViewButtom) {
        if (pointView == null) {
            return false;
        }
        int pointViewTop = WMUtils.findViewTopOnScreen(pointView);
        int pointViewButtom = WMUtils.findViewBottomOnScreen(pointView);
        // The view must lie wholly inside the band from arrowViewTop to arrowViewButtom; with band
        // 200..1800 a view spanning 250..900 passes, while one spanning 150..900 fails.
        if (pointViewTop > 0 && pointViewTop < pointViewButtom && pointViewTop >= arrowViewTop && pointViewButtom <= arrowViewButtom) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取可曝光的item
     *
     * @param viewGroup
     * @return
     */
    public static ExposeViewModel getExposeItem(ViewGroup viewGroup, boolean isHorizontalScroll) {
        ExposeViewModel model = new ExposeViewModel();
        int firstVisibleItem = 0;
        model.setFirstVisibleItem(firstVisibleItem);
        // The flag starts false so the loop below records only the first qualifying index; with no
        // qualifying child the model keeps index 0 and count 0.
        model.setFirstVisibleItemSet(false);
        int visibleItemCount = 0;
        model.setVisibleItemCount(visibleItemCount);
        model.setHorizontalScroll(isHorizontalScroll);
        // A child counts only when it lies within the screen width: left >= 0 and right <=
        // screenWidth. With screenWidth 1080, children spanning 0..360 or 720..1080 are
        // counted.
        int count = viewGroup.getChildCount();
        int screenWidth = WMUtils.getScreenWidth(viewGroup.getContext());
        View child;
        int left;
        int right;
        for (int i = 0; i < count; i++) {
            child = viewGroup.getChildAt(i);
            left = WMUtils.findViewLeftOnScreen(child);
            right = WMUtils.findViewRightOnScreen(child);
            if (left >= 0 && right <= screenWidth) {
                // Only the first qualifying child sets the index and later ones only raise the
                // count, so first index plus count need not describe a contiguous run if a child
                // in between fails.
                if (!model.isFirstVisibleItemSet()) {
                    model.setFirstVisibleItem(i);
                    model.setFirstVisibleItemSet(true);
                }
                visibleItemCount++;
            }
        }
        model.setVisibleItemCount(visibleItemCount);
        return model;
    }

    /**
     * Copies the caller's first index and count into the model without measuring any view and
     * always marks it vertical; a null model is replaced by a new one, and firstVisibleItemSet is
     * left as it was.
     */
    public static ExposeViewModel getVerticalExposeItem(ExposeViewModel model,int firstVisibleItem, int visibleItemCount) {
        if (model == null) {
            model = new ExposeViewModel();
        }
        model.setFirstVisibleItem(firstVisibleItem);
        model.setVisibleItemCount(visibleItemCount);
        model.setHorizontalScroll(false);
        return model;
    }

    /**
     * 获取可曝光的item
     *
     * @param viewGroup
     * @return
     */
    public static ExposeViewModel getHorizontalExposeItem(ViewGroup viewGroup, boolean isHorizontalScroll, ExposeViewModel model) {
        // Same measurement as getExposeItem, but reuses the given model so one instance can be
        // kept across calls; every field is reset before the loop.
        if (model == null) {
            model = new ExposeViewModel();
        }
        int firstVisibleItem = 0;
        model.setFirstVisibleItem(firstVisibleItem);
        model.setFirstVisibleItemSet(false);
        int visibleItemCount = 0;
        model.setVisibleItemCount(visibleItemCount);
        model.setHorizontalScroll(isHorizontalScroll);
        int count = viewGroup.getChildCount();
        int screenWidth = WMUtils.getScreenWidth(viewGroup.getContext());
        View child;
        int left;
        int right;
        for (int i = 0; i < count; i++) {
            child = viewGroup.getChildAt(i);
            left = WMUtils.findViewLeftOnScreen(child);
            right = WMUtils.findViewRightOnScreen(child);
            if (left >= 0 && right <= screenWidth) {
                if (!model.isFirstVisibleItemSet()) {
                    model.setFirstVisibleItem(i);
                    model.setFirstVisibleItemSet(true);
                }
                visibleItemCount++;
            }
        }
        model.setVisibleItemCount(visibleItemCount);
        return model;
    }

    public static ExposeViewModel getVerticalExposeItem(List<? extends View> viewList, boolean isHorizontalScroll, ExposeViewModel model, View arrowView, int arrowViewBottom) {
        if (model == null) {
            model = new ExposeViewModel();
        }
        int firstVisibleItem = 0;
        // Fields are reset before the empty check, so a null or empty list still returns the model
        // with index 0 and count 0 rather than stale values.
        model.setFirstVisibleItem(firstVisibleItem);
        model.setFirstVisibleItemSet(false);
        int visibleItemCount = 0;
        model.setVisibleItemCount(visibleItemCount);
        model.setHorizontalScroll(isHorizontalScroll);
        if (viewList == null || viewList.size() == 0) {//空白处理
            return model;
        }
        int count = viewList.size();
        View child;
        for (int i = 0; i < count; i++) {
            child = viewList.get(i);
            // Each view goes through the three-argument isVerticalExpose with arrowViewBottom in
            // the screenHeight slot: its top must be at or below arrowView's bottom and its bottom
            // must not exceed arrowViewBottom.
            if(isVerticalExpose(child,arrowView,arrowViewBottom)){
                if (!model.isFirstVisibleItemSet()) {
                    model.setFirstVisibleItem(i);
                    model.setFirstVisibleItemSet(true);
                }
                visibleItemCount++;
            }
        }
        model.setVisibleItemCount(visibleItemCount);
        return model;
    }

    /**
     * 获取可曝光的item
     *
     * @param viewList
     * @return
     */
    public static ExposeViewModel getHorizontalExposeItem(List<? extends View> viewList, boolean isHorizontalScroll, ExposeViewModel model) {
        if (model == null) {
            model = new ExposeViewModel();
        }
        int firstVisibleItem = 0;
        model.setFirstVisibleItem(firstVisibleItem);
        model.setFirstVisibleItemSet(false);
        int visibleItemCount = 0;
        model.setVisibleItemCount(visibleItemCount);
        model.setHorizontalScroll(isHorizontalScroll);
        if (viewList == null || viewList.size() == 0) {
            return model;
        }
        int count = viewList.size();
        // Screen width comes from the first view's context; the empty check above guarantees
        // get(0) exists.
        int screenWidth = WMUtils.getScreenWidth(viewList.get(0).getContext());
        View child;
        int left;
        int right;
        for (int i = 0; i < count; i++) {
            child = viewList.get(i);
            left = WMUtils.findViewLeftOnScreen(child);
            right = WMUtils.findViewRightOnScreen(child);
            if (left >= 0 && right <= screenWidth) {
                if (!model.isFirstVisibleItemSet()) {
                    model.setFirstVisibleItem(i);
                    model.setFirstVisibleItemSet(true);
                }
                visibleItemCount++;
            }
        }
        model.setVisibleItemCount(visibleItemCount);
        return model;
    }

    public static String getQueryParameter(String targetURL, String name) {
        // Uri.getQueryParameter returns the decoded value of the first matching parameter, or null
        // when it is absent.
        Uri uri = Uri.parse(targetURL);
        return uri.getQueryParameter(name);
    }

    public static String getContentType(String targetURL) {
        return getQueryParameter(targetURL, "contentType");
    }

    public static String getGameId(String targetURL) {
        // The game id sits in a URL nested inside the url parameter, so the lookup runs twice; a
        // missing url parameter yields an empty string, while a nested URL without game_id yields
        // null.
        String innerUrl = getQueryParameter(targetURL, "url");
        String gameId = "";
        if (!TextUtils.isEmpty(innerUrl)) {
            gameId = getQueryParameter(innerUrl, "game_id");
        }
        return gameId;
    }
}
