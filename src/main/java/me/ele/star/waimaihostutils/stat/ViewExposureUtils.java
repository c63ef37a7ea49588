/*
 * Decides which views count as shown on screen and records the outcome in ExposureInfo. Checks
 * compare view edges read through CommonUtils against limits. Horizontal scans count views whose
 * left is above 0 and whose right is below the screen width. Vertical checks compare a view's top
 * and bottom with an anchor view's bottom or with fixed limits. Each scanner resets its info,
 * walks the views in order, keeps the first matching index and stores the total count. The URL
 * helpers read query parameters.
 */
package me.ele.star.waimaihostutils.stat;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import me.ele.star.waimaihostutils.utils.CommonUtils;

public class ViewExposureUtils {

    public static int getScreenWidth(Context context) {
        return CommonUtils.getScreenHeight(context);
    }

    /**
     * These helpers convert a fixed dp size to pixels through CommonUtils.dipToPx.
     */
    public static int getDp50(Context context) {
        return CommonUtils.dipToPx(context, 50f);
    }

    public static int getDp65(Context context) {
        return CommonUtils.dipToPx(context, 65f);
    }

    public static int getDp119(Context context) {
        return CommonUtils.dipToPx(context, 119f);
    }

    public static int getDp64(Context context) {
        return CommonUtils.dipToPx(context, 64f);
    }

    public static int getDp90(Context context) {
        return CommonUtils.dipToPx(context, 90f);
    }

    /**
     * True when the view's top is positive and at or below the anchor's bottom. For example, top
     * 300 with anchor bottom 200 is true, and a top of 0 or less is false.
     */
    public static boolean isAboveView(View view, View anchorView) {
        if (view == null || anchorView == null) {
            return false;
        }

        int aTop = CommonUtils.getViewTop(view);
        int bBottom = CommonUtils.getViewBottom(anchorView);
        if ((aTop > 0) && (aTop >= bBottom)) {
            return true;
        }
        return false;
    }

    /**
     * Adds to the isAboveView test that the view has positive height and its bottom does not
     * exceed maxHeight. For example, top 300, bottom 500, anchor bottom 200 and maxHeight 480 is
     * false because 500 > 480.
     */
    public static boolean isInsideView (View view, View anchorView, int maxHeight) {
        if (view == null || anchorView == null) {
            return false;
        }

        int aTop = CommonUtils.getViewTop(view);
        int aBottom = CommonUtils.getViewBottom(view);
        int bBottom = CommonUtils.getViewBottom(anchorView);


        if ((aTop > 0) && (aTop < aBottom) && (aTop >= bBottom) && aBottom <= maxHeight) {
            return true;
        }

        return false;
    }

    /**
     * Same test as isInsideView, but with fixed limits instead of an anchor: the top must be at
     * least topLimit and the bottom at most bottomLimit.
     */
    public static boolean isInsideRange (View view, int topLimit, int bottomLimit) {
        if (view == null) {
            return false;
        }

        int aTop = CommonUtils.getViewTop(view);
        int aBottom = CommonUtils.getViewBottom(view);

        if ((aTop > 0) && (aTop < aBottom) && (aTop >= topLimit) && aBottom <= bottomLimit) {
            return true;
        }

        return false;
    }

    // Counts the children lying horizontally inside the screen and remembers the first of them.
    public static ExposureInfo scanVisibleChildren (ViewGroup itemGroup, boolean isPartialAllowed) {
        // Always builds a new info object, whereas scanVisibleChildrenInto fills one the caller
        // passes in.
        ExposureInfo info = new ExposureInfo();
        info.setFirstVisibleIndex(0);
        info.setFirstVisible(false);
        info.setVisibleCount(0);
        info.setPartialAllowed(isPartialAllowed);

        int childCount = itemGroup.getChildCount();
        int screenWidth = CommonUtils.getScreenWidth(itemGroup.getContext());
        int validCount = 0;

        for (int i = 0; i < childCount; i++) {
            View childView = itemGroup.getChildAt(i);

            int left = CommonUtils.getViewLeft(childView);
            int right = CommonUtils.getViewRight(childView);

            // Both comparisons are strict, so a child starting exactly at 0 or ending exactly at
            // the screen width is not counted.
            if ((left > 0) && (right < screenWidth)) {
                // Only the first match sets the index, and later matches just add to the count. If
                // children 1 and 3 are on screen and child 2 is not, the result is index 1 and
                // count 2.
                if (!info.hasFirstVisible()) {
                    info.setFirstVisibleIndex(i);
                    info.setFirstVisible(true);
                }

                validCount++;
            }
        }

        info.setVisibleCount(validCount);

        return info;
    }



    /**
     * Sets index and count directly without scanning and forces isPartialAllowed to false.
     * hasFirstVisible and both maps keep their previous values.
     */
    public static ExposureInfo initVisibleInfo (ExposureInfo info, int newFirstVisibleIndex, int newVisibleCount) {
        if (info == null) {
            info = new ExposureInfo();
        }

        info.setFirstVisibleIndex(newFirstVisibleIndex);
        info.setVisibleCount(newVisibleCount);
        info.setPartialAllowed(false);

        return info;
    }

    /**
     * Same scan as scanVisibleChildren, but it fills the passed info and creates one only when
     * null, so one object can be reused across scans. The info's maps are left untouched.
     */
    public static ExposureInfo scanVisibleChildrenInto(ViewGroup itemGroup, boolean isPartialAllowed, ExposureInfo expInfo) {
        if (expInfo == null) {
            expInfo = new ExposureInfo();
        }

        expInfo.setFirstVisibleIndex(0);
        expInfo.setFirstVisible(false);
        expInfo.setVisibleCount(0);
        expInfo.setPartialAllowed(isPartialAllowed);

        int childCount = itemGroup.getChildCount();
        int screenWidth = CommonUtils.getScreenWidth(itemGroup.getContext());
        int validCount = 0;

        for (int i = 0; i < childCount; i++) {
            View childView = itemGroup.getChildAt(i);

            int left = CommonUtils.getViewLeft(childView);
            int right = CommonUtils.getViewRight(childView);

            if ((left > 0) && (right < screenWidth)) {
                if (!expInfo.hasFirstVisible()) {
                    expInfo.setFirstVisibleIndex(i);
                    expInfo.setFirstVisible(true);
                }

                validCount++;
            }
        }

        expInfo.setVisibleCount(validCount);

        return expInfo;
    }

    /**
     * Vertical scan over a list: a view counts when isInsideView holds against bottomAnchorView,
     * with bottomAnchorOffset as the largest allowed bottom. A null or empty list returns the
     * reset info with count 0.
     */
    public static ExposureInfo scanListForView(List<? extends View> viewList, boolean isPartialAllowed, ExposureInfo expInfo, View bottomAnchorView, int bottomAnchorOffset) {
        if (expInfo == null) {
            expInfo = new ExposureInfo();
        }

        expInfo.setFirstVisibleIndex(0);
        expInfo.setFirstVisible(false);
        expInfo.setVisibleCount(0);
        expInfo.setPartialAllowed(isPartialAllowed);

        if ((viewList == null) || (viewList.size() == 0)) {
            return expInfo;
        }

        int nChildCount = viewList.size();
        int nVisibleCount = 0;

        for (int nChild = 0; nChild < nChildCount; nChild++) {
            View itemView = viewList.get(nChild);

            // A null anchor makes isInsideView false for every view, so the count stays 0.
            if (isInsideView(itemView, bottomAnchorView, bottomAnchorOffset)) {
                if (!expInfo.hasFirstVisible()) {
                    expInfo.setFirstVisibleIndex(nChild);
                    expInfo.setFirstVisible(true);
                }

                nVisibleCount++;
            }
        }

        expInfo.setVisibleCount(nVisibleCount);

        return expInfo;
    }

    public static ExposureInfo scanListVisible(List<? extends View> viewList, boolean isPartialAllowed, ExposureInfo expInfo) {
        if (expInfo == null) {
            expInfo = new ExposureInfo();
        }

        expInfo.setFirstVisibleIndex(0);
        expInfo.setFirstVisible(false);
        expInfo.setVisibleCount(0);
        expInfo.setPartialAllowed(isPartialAllowed);

        if ((viewList == null) || (viewList.size() == 0)) {
            return expInfo;
        }

        int nChildCount = viewList.size();
        int nVisibleCount = 0;
        // Read only after the empty check, since get(0) needs at least one element. Every view is
        // compared against the screen width from the first view's context.
        int screenWidth = CommonUtils.getScreenWidth(viewList.get(0).getContext());

        for (int nChild = 0; nChild < nChildCount; nChild++) {
            View itemView = viewList.get(nChild);

            int left = CommonUtils.getViewLeft(itemView);
            int right = CommonUtils.getViewRight(itemView);

            if ((left > 0) && (right < screenWidth)) {
                if (!expInfo.hasFirstVisible()) {
                    expInfo.setFirstVisibleIndex(nChild);
                    expInfo.setFirstVisible(true);
                }

                nVisibleCount++;
            }
        }

        expInfo.setVisibleCount(nVisibleCount);

        return expInfo;
    }

    /**
     * Uri.getQueryParameter returns null when the parameter is absent, so callers can get null.
     */
    public static String getUrlParam(String url, String paramName) {
        Uri urlUri = Uri.parse(url);

        return urlUri.getQueryParameter(paramName);
    }

    public static String getContentType(String url) {
        return getUrlParam(url, "contentType");
    }

    /**
     * Reads the nested url parameter and then game_id from that inner URL. The result is "" when
     * there is no inner url, but null when the inner url has no game_id.
     */
    public static String getGameIdFromUrl(String url) {
        String tmpUrl, gameId = "";
        tmpUrl = getUrlParam(url, "url");
        if (!TextUtils.isEmpty(tmpUrl)) {
            gameId = getUrlParam(tmpUrl, "game_id");
        }

        return gameId;
    }
}
