/*
 * Static helpers: a null check that prints the stack trace before rethrowing, array concatenation,
 * finishing an activity, and sizing an image url either by filling placeholder tags or by wrapping
 * it in a thumbnail request.
 */
package com.baidu.iwm.wmopm.utils;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Arrays;

public class Utils {

    private static final String THUMBNAILS_URL = "http://webmap1.map.bdimg.com/maps/services/thumbnails?";
    public static final String PIC_WIDTH_TAG = "<wm[width]wm>";
    public static final String PIC_HEIGHT_TAG = "<wm[height]wm>";

    /**
     * The exception is caught only to print its stack trace, then rethrown; a non-null reference
     * is returned unchanged.
     */
    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            try {
                throw new NullPointerException(String.valueOf(errorMessage));
            } catch (NullPointerException e) {
                e.printStackTrace();
                throw e;
            }
        }
        return reference;
    }


    /**
     * array1 must be non-null; if array2 is null, array1 itself is returned, else a copy, e.g.
     * lengths 2 and 3 give 5 with array2 from index 2.
     */
    public static <T> T[] concatArray(T[] array1, T[] array2) {
        if (array2 != null) {
            int _length = array1.length;
            array1 = Arrays.copyOf(array1, _length + array2.length);
            System.arraycopy(array2, 0, array1, _length, array2.length);
        }

        // 返回前面修改后的数组:
        return array1;
    }

    public static void backWithAnim(Activity thiz) {
        thiz.finish();
    }

    /**
     * Null or empty url is returned unchanged. A url without either tag is encoded as the src
     * parameter of a thumbnail request.
     */
    public static String convertURLNew(String url, int width, int height) {
        if (!TextUtils.isEmpty(url)) {
            if (!url.contains(PIC_WIDTH_TAG) && !url.contains(PIC_HEIGHT_TAG)) {
                StringBuilder sb = new StringBuilder();
                String GEOCODE_URL = THUMBNAILS_URL;
                sb.append(GEOCODE_URL);
                sb.append("align=middle,middle&");

                sb.append("width=");
                sb.append(width);
                sb.append("&");

                sb.append("height=");
                sb.append(height);
                sb.append("&");

                // 图片质量控制
                sb.append("quality=80&");

                sb.append("src=");
                // Encoding keeps the url's own ? and & inside the src value.
                sb.append(Uri.encode(url));

                return sb.toString();
            }

            // Width 200 and height 100 turn "a<wm[width]wm>x" into "a200x".
            url = url.replace(PIC_WIDTH_TAG, width + "").replace(PIC_HEIGHT_TAG, height + "");
        }

        return url;
    }
}
