/*
 * Turns an image URL into one that requests a given pixel size, with a fixed pair of sizes for
 * each image kind: thumbnail, list, banner, large, avatar, cover, shop and detail. Each public
 * getter hands resolveUrl the kind's large size first and, as backup, the size chosen for the
 * device by shouldUseLargeImage. resolveUrl keeps the large-size URL when ImageLoader2.isValidUrl
 * accepts it and otherwise returns the backup-size URL. ImageSize carries each width and height
 * pair. Each method first checks for an IncrementalChange under its own id and hands the call to
 * it when one exists.
 */
package me.ele.star.waimaihostutils.utils;

import android.content.Context;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class ImageUrlUtils {

    /**
     * Only performs the lookup for its own id; the class is used through its static methods.
     */
    public ImageUrlUtils() {
        InstantFixClassMap.get(3535, 22818);
    }

    /**
     * With a screen width of 720, the first try appends 180x180 and, if that is rejected, 110x110.
     * On a screen wider than 1000 with a fast network, both tries use 180x180, so the fallback
     * returns the same string.
     */
    public static String getThumbnailUrl(Context context, String url) {

        IncrementalChange incrementalChange = InstantFixClassMap.get(3535, 22819);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(22819, context, url);
        }
        return resolveUrl(url, getThumbnailSize(true), getThumbnailSize(context));
    }

    /**
     * List images try 180x180 first and fall back to 120x120 on a small screen or slow network.
     */
    public static String getListUrl(Context context, String url) {

        IncrementalChange incrementalChange = InstantFixClassMap.get(3535, 22820);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(22820, context, url);
        }
        return resolveUrl(url, getListSize(true), getListSize(context));
    }

    /**
     * Banner sizes are not square: 375x285 first, 250x190 as the small fallback.
     */
    public static String getBannerUrl(Context context, String url) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3535, 22821);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(22821, context, url);
        }
        return resolveUrl(url, getBannerSize(true), getBannerSize(context));
    }

    /**
     * The large kind is taller than it is wide: 555x660 first, 370x440 as the fallback.
     */
    public static String getLargeUrl(Context context, String url) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3535, 22822);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(22822, context, url);
        }
        return resolveUrl(url, getLargeSize(true), getLargeSize(context));
    }

    /**
     * Avatar, cover and shop all use 240x240 first and 160x160 as the fallback.
     */
    public static String getAvatarUrl(Context context, String url) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3535, 22823);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(22823, context, url);
        }
        return resolveUrl(url, getAvatarSize(true), getAvatarSize(context));
    }

    public static String getCoverUrl(Context context, String url) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3535, 22824);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(22824, context, url);
        }
        return resolveUrl(url, getCoverSize(true), getCoverSize(context));
    }

    public static String getShopUrl(Context context, String url) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3535, 22825);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(22825, context, url);
        }
        return resolveUrl(url, getShopSize(true), getShopSize(context));
    }

    /**
     * Detail is the biggest kind: 1065x1065 first, 710x710 as the fallback.
     */
    public static String getDetailUrl(Context context, String url) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3535, 22826);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(22826, context, url);
        }
        return resolveUrl(url, getDetailSize(true), getDetailSize(context));
    }

    /**
     * Each Context overload reduces the device to one boolean and delegates to the boolean
     * overload, where all the numbers are kept.
     */
    private static ImageSize getThumbnailSize(Context context) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3535, 22827);
        if (incrementalChange != null) {
            return (ImageSize) incrementalChange._access$dispatch(22827, context);
        }
        return getThumbnailSize(shouldUseLargeImage(context));
    }

    private static ImageSize getThumbnailSize(boolean large) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3535, 22828);
        if (incrementalChange != null) {
            return (ImageSize) incrementalChange._access$dispatch(22828, new Boolean(large));
        }
        // In every kind except thumbnail, the large size is 1.5 times the small one, e.g. 250x190
        // becomes 375x285; thumbnail goes from 110 to 180 instead.
        return large ? new ImageSize(180, 180) : new ImageSize(110, 110);
    }

    private static ImageSize getListSize(Context context) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3535, 22829);
        if (incrementalChange != null) {
            return (ImageSize) incrementalChange._access$dispatch(22829, context);
        }
        return getListSize(shouldUseLargeImage(context));
    }

    private static ImageSize getListSize(boolean large) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3535, 22830);
        if (incrementalChange != null) {
            return (ImageSize) incrementalChange._access$dispatch(22830, new Boolean(large));
        }
        return large ? new ImageSize(180, 180) : new ImageSize(120, 120);
    }

    private static ImageSize getBannerSize(Context context) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3535, 22831);
        if (incrementalChange != null) {
            return (ImageSize) incrementalChange._access$dispatch(22831, context);
        }
        return getBannerSize(shouldUseLargeImage(context));
    }

    private static ImageSize getBannerSize(boolean large) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3535, 22832);
        if (incrementalChange != null) {
            return (ImageSize) incrementalChange._access$dispatch(22832, new Boolean(large));
        }
        return large ? new ImageSize(375, 285) : new ImageSize(250, 190);
    }

    private static ImageSize getLargeSize(Context context) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3535, 22833);
        if (incrementalChange != null) {
            return (ImageSize) incrementalChange._access$dispatch(22833, context);
        }
        return getLargeSize(shouldUseLargeImage(context));
    }

    private static ImageSize getLargeSize(boolean large) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3535, 22834);
        if (incrementalChange != null) {
            return (ImageSize) incrementalChange._access$dispatch(22834, new Boolean(large));
        }
        return large ? new ImageSize(555, 660) : new ImageSize(370, 440);
    }

    private static ImageSize getAvatarSize(Context context) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3535, 22835);
        if (incrementalChange != null) {
            return (ImageSize) incrementalChange._access$dispatch(22835, context);
        }
        return getAvatarSize(shouldUseLargeImage(context));
    }

    private static ImageSize getAvatarSize(boolean large) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3535, 22836);
        if (incrementalChange != null) {
            return (ImageSize) incrementalChange._access$dispatch(22836, new Boolean(large));
        }
        // Avatar, cover and shop keep identical pairs in separate methods, so changing one leaves
        // the other two as they are.
        return large ? new ImageSize(240, 240) : new ImageSize(160, 160);
    }

    private static ImageSize getCoverSize(Context context) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3535, 22837);
        if (incrementalChange != null) {
            return (ImageSize) incrementalChange._access$dispatch(22837, context);
        }
        return getCoverSize(shouldUseLargeImage(context));
    }

    private static ImageSize getCoverSize(boolean large) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3535, 22838);
        if (incrementalChange != null) {
            return (ImageSize) incrementalChange._access$dispatch(22838, new Boolean(large));
        }
        return large ? new ImageSize(240, 240) : new ImageSize(160, 160);
    }

    private static ImageSize getShopSize(Context context) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3535, 22839);
        if (incrementalChange != null) {
            return (ImageSize) incrementalChange._access$dispatch(22839, context);
        }
        return getShopSize(shouldUseLargeImage(context));
    }

    private static ImageSize getShopSize(boolean large) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3535, 22840);
        if (incrementalChange != null) {
            return (ImageSize) incrementalChange._access$dispatch(22840, new Boolean(large));
        }
        return large ? new ImageSize(240, 240) : new ImageSize(160, 160);
    }

    private static ImageSize getDetailSize(Context context) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3535, 22841);
        if (incrementalChange != null) {
            return (ImageSize) incrementalChange._access$dispatch(22841, context);
        }
        return getDetailSize(shouldUseLargeImage(context));
    }

    private static ImageSize getDetailSize(boolean large) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3535, 22842);
        if (incrementalChange != null) {
            return (ImageSize) incrementalChange._access$dispatch(22842, new Boolean(large));
        }
        return large ? new ImageSize(1065, 1065) : new ImageSize(710, 710);
    }

    /**
     * actual is always tried first, and backup only when ImageLoader2.isValidUrl rejects that
     * result; the backup URL is returned without a second check.
     */
    private static String resolveUrl(String url, ImageSize actual, ImageSize backup) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3535, 22843);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(22843, url, actual, backup);
        }
        String result = appendSize(url, actual);
        // A null url stays null through both steps, because appendSize passes it back untouched.
        if (!ImageLoader2.isValidUrl(result)) {
            result = appendSize(url, backup);
        }
        return result;
    }

    /**
     * A null url or size returns url as given; otherwise Utils.appendSize builds the new URL from
     * the width and height.
     */
    private static String appendSize(String url, ImageSize size) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3535, 22844);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(22844, url, size);
        }
        if (url != null && size != null) {
            url = Utils.appendSize(url, size.getWidth(), size.getHeight());
        }
        return url;
    }

    private static boolean isLargeScreen(Context context) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3535, 22845);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(22845, context)).booleanValue();
        }
        // The test is strictly greater than, so a width of exactly 1000 counts as small.
        return CommonUtils.getScreenWidth(context) > 1000;
    }

    private static boolean shouldUseLargeImage(Context context) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3535, 22846);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(22846, context)).booleanValue();
        }
        // Both conditions are needed; && short-circuits, so the network is checked only on a large
        // screen.
        return isLargeScreen(context) && NetworkUtils.isFastNetwork(context);
    }


    /**
     * A plain mutable pair of width and height. Every size method builds a new instance per call,
     * so a caller can change the fields without affecting any other caller.
     */
    public static class ImageSize {

        public int width;
        public int height;

        /**
         * Stores the values as given, with no check for zero or negative sizes.
         */
        public ImageSize(int width, int height) {
            InstantFixClassMap.get(3534, 22815);
            this.width = width;
            this.height = height;
        }

        /**
         * The getters return the public fields, which callers can also read or set directly.
         */
        public int getWidth() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(3534, 22816);
            if (incrementalChange != null) {
                return ((Number) incrementalChange._access$dispatch(22816, this)).intValue();
            }
            return width;
        }

        public int getHeight() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(3534, 22817);
            if (incrementalChange != null) {
                return ((Number) incrementalChange._access$dispatch(22817, this)).intValue();
            }
            return height;
        }

    }

}
