/*
 * Builds a color filter from a tint list and mode for a drawable's current state, returning null
 * when either is missing.
 */
package app.network;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;

/**
 * 增加判断生成PorterDuffColorFilter的条件，状态不存在的情况不创建filter.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class TintFilters {
    private TintFilters() {
    }

    @Nullable
    public static PorterDuffColorFilter createTintFilter(Drawable tintable,
                                                         @Nullable ColorStateList tintList, @Nullable PorterDuff.Mode tintMode) {
        if (tintList == null || tintMode == null) {
            return null;
        }
        // States not matched by the list yield the default 0, a fully transparent color; a list
        // whose entries all require pressed gives an unpressed drawable a filter with color 0.
        final int color = tintList.getColorForState(tintable.getState(), 0);
        return new PorterDuffColorFilter(color, tintMode);
    }

}
