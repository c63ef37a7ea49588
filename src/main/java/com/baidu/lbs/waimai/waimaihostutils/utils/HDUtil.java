/*
 * Picks the thumbnail size for an image URL, preferring a high-definition variant when it is
 * already at hand. Each public getter builds the high-definition size and the size suited to the
 * device, and getFinalUrl tries the high-definition URL first, keeping it only if Fresco's main
 * disk cache already holds it; otherwise it falls back to the device size. The device size is high
 * definition only when the screen is wider than 1000 px and NetworkStatsUtil reports a good
 * network, so on such devices both candidates are the same.
 */
package com.baidu.lbs.waimai.waimaihostutils.utils;

import android.content.Context;

public class HDUtil {

    public static String getShopThumbUrl(Context context, String url) {
        // Example: on a 720 px-wide screen the 180x180 URL is returned if it is cached, else the
        // 110x110 one.
        return getFinalUrl(url, getShopThumbSize(true), getShopThumbSize(context));
    }

    public static String getDishThumbUrl(Context context, String url) {
        return getFinalUrl(url, getDishThumbSize(true), getDishThumbSize(context));
    }

    public static String getECDishThumbUrl(Context context, String url) {
        return getFinalUrl(url, getECDishThumbSize(true), getECDishThumbSize(context));
    }

    public static String getKATemplateDishThumbUrl(Context context, String url) {
        return getFinalUrl(url, getKATemplateThumbSize(true), getKATemplateThumbSize(context));
    }

    public static String getKADishThumbUrl(Context context, String url) {
        return getFinalUrl(url, getKAThumbSize(true), getKAThumbSize(context));
    }

    public static String getSBTemplateDishThumbUrl(Context context, String url) {
        return getFinalUrl(url, getSBTemplateThumbSize(true), getSBTemplateThumbSize(context));
    }

    public static String getSBDishThumbUrl(Context context, String url) {
        return getFinalUrl(url, getSBThumbSize(true), getSBThumbSize(context));
    }

    public static String getDishDetailUrl(Context context, String url) {
        return getFinalUrl(url, getDishDetailSize(true), getDishDetailSize(context));
    }

    /**
     * The context overloads pick the device size; the boolean overloads are called with true to
     * get the high-definition size directly.
     */
    private static Size getShopThumbSize(Context context) {
        return getShopThumbSize(isUseHighDefinition(context));
    }

    /**
     * High and low sizes differ by 3:2 in each dimension for every kind (180 vs 120 for dishes,
     * 375x285 vs 250x190) except shop thumbs, which use 180 vs 110.
     */
    private static Size getShopThumbSize(boolean isHighDefinition) {
        if (isHighDefinition) {
            return new Size(180, 180);
        } else {
            return new Size(110, 110);
        }
    }

    private static Size getDishThumbSize(Context context) {
        return getDishThumbSize(isUseHighDefinition(context));
    }

    private static Size getDishThumbSize(boolean isHighDefinition) {
        if (isHighDefinition) {
            return new Size(180, 180);
        } else {
            return new Size(120, 120);
        }
    }

    private static Size getECDishThumbSize(Context context) {
        return getECDishThumbSize(isUseHighDefinition(context));
    }

    private static Size getECDishThumbSize(boolean isHighDefinition) {
        if (isHighDefinition) {
            return new Size(375, 285);
        } else {
            return new Size(250, 190);
        }
    }

    private static Size getKATemplateThumbSize(Context context) {
        return getKATemplateThumbSize(isUseHighDefinition(context));
    }

    private static Size getKATemplateThumbSize(boolean isHighDefinition) {
        if (isHighDefinition) {
            return new Size(555, 660);
        } else {
            return new Size(370, 440);
        }
    }

    private static Size getKAThumbSize(Context context) {
        return getKAThumbSize(isUseHighDefinition(context));
    }

    private static Size getKAThumbSize(boolean isHighDefinition) {
        if (isHighDefinition) {
            return new Size(240, 240);
        } else {
            return new Size(160, 160);
        }
    }

    private static Size getSBTemplateThumbSize(Context context) {
        return getSBTemplateThumbSize(isUseHighDefinition(context));
    }

    private static Size getSBTemplateThumbSize(boolean isHighDefinition) {
        if (isHighDefinition) {
            return new Size(240, 240);
        } else {
            return new Size(160, 160);
        }
    }

    private static Size getSBThumbSize(Context context) {
        return getSBThumbSize(isUseHighDefinition(context));
    }

    private static Size getSBThumbSize(boolean isHighDefinition) {
        if (isHighDefinition) {
            return new Size(240, 240);
        } else {
            return new Size(160, 160);
        }
    }

    private static Size getDishDetailSize(Context context) {
        return getDishDetailSize(isUseHighDefinition(context));
    }

    private static Size getDishDetailSize(boolean isHighDefinition) {
        if (isHighDefinition) {
            return new Size(1065, 1065);
        } else {
            return new Size(710, 710);
        }
    }

    /**
     * Both URLs are built and the cache lookup decides which is returned, so an already downloaded
     * high-definition image is reused even on a low-resolution screen or a poor network.
     */
    private static String getFinalUrl(String url, Size size, Size defaultSize) {
        String thumbUrl = getThumbUrl(url, size);
        if (!FrescoUtils.isCacheExist(thumbUrl)) {
            thumbUrl = getThumbUrl(url, defaultSize);
        }
        return thumbUrl;
    }

    private static String getThumbUrl(String url, Size size) {
        String thumbUrl = url;
        // A null URL or size returns the input unchanged; otherwise width and height go to
        // Utils.convertURLNew.
        if (url != null && size != null) {
            thumbUrl = Utils.convertURLNew(url, size.getWidth(), size.getHeight());
        }
        return thumbUrl;
    }

    private static boolean isHighResolution(Context context) {
        // The test is strictly greater than 1000, so a screen exactly 1000 px wide counts as low
        // resolution.
        return WMUtils.getScreenWidth(context) > 1000;
    }

    private static boolean isUseHighDefinition(Context context) {
        // 满足网络条件和1000px以上分辨率则使用高清大图
        if (isHighResolution(context) && NetworkStatsUtil.isGoodNetwork(context)) {
            return true;
        }
        return false;
    }

    /**
     * Immutable width/height pair handed to the URL builder.
     */
    public static class Size {
        private int width;
        private int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
