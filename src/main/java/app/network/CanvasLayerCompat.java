/*
 * Wraps Canvas.saveLayerAlpha so callers make one call on every SDK level. Above Lollipop the
 * overloads without flags are used, and on Lollipop or lower the flagged overloads get
 * ALL_SAVE_FLAG. Both methods return the save count that Canvas gives.
 */
package app.network;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.RestrictTo;

/**
 * Picks the saveLayerAlpha overload by SDK level.
 *
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class CanvasLayerCompat {
    /**
     * Holds static helpers only, so it is never instantiated.
     */
    private CanvasLayerCompat() {
    }

    public static int saveLayerAlphaRect(Canvas canvas, RectF bounds, int alpha) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            return canvas.saveLayerAlpha(bounds, alpha);
        }
        return canvas.saveLayerAlpha(bounds, alpha, Canvas.ALL_SAVE_FLAG);
    }

    public static int saveLayerAlphaBounds(Canvas canvas, float left, float top, float right, float bottom, int alpha) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            return canvas.saveLayerAlpha(left, top, right, bottom, alpha);
        }
        return canvas.saveLayerAlpha(left, top, right, bottom, alpha, Canvas.ALL_SAVE_FLAG);
    }
}
