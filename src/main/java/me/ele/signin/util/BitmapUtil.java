/*
 * Turns a Base64 image string into a Bitmap and returns null for empty input, invalid Base64, or
 * bytes that are not an image.
 */
package me.ele.signin.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class BitmapUtil {

    private BitmapUtil() {
    }

    public static Bitmap decodeBase64Image(String base64Image) {
        Bitmap captchaBitmap = null;
        if (!StringUtil.isEmpty(base64Image)) {
            // Everything up to and including the first comma is dropped, which strips a data-URI
            // prefix such as "data:image/png;base64,". Without a comma, indexOf gives -1 and the
            // whole string is kept.
            String base64ImageString = base64Image.substring(base64Image.indexOf(",") + 1, base64Image.length());
            try {
                byte[] decodedString = Base64.decode(base64ImageString, Base64.DEFAULT);
                captchaBitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            } catch (IllegalArgumentException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        return captchaBitmap;
    }
}
