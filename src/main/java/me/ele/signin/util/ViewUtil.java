/*
 * View helpers: set a view's measured size through reflection, find the Activity behind a view or
 * context by unwrapping ContextWrapper layers, and draw a view into a bitmap. The reflective
 * method is looked up once when the class loads.
 */
package me.ele.signin.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.view.View;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUtil {

    /**
     * Made accessible in the static block; it stays null if the lookup throws
     * NoSuchMethodException.
     */
    private static Method setMeasuredDimensionMethod;

    static {
        try {
            setMeasuredDimensionMethod = View.class.getDeclaredMethod("setMeasuredDimension", int.class, int.class);
            setMeasuredDimensionMethod.setAccessible(true);
        } catch (NoSuchMethodException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private ViewUtil() {

    }

    /**
     * Invokes View.setMeasuredDimension from outside the view; only IllegalAccessException and
     * InvocationTargetException are caught, and they are printed.
     */
    public static void setMeasuredDimension(View view, int measuredWidth, int measuredHeight) {
        try {
            setMeasuredDimensionMethod.invoke(view, measuredWidth, measuredHeight);
        } catch (IllegalAccessException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (InvocationTargetException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public static Activity getActivity(View view) {
        return getActivity(view.getContext());
    }

    /**
     * Returns the context itself when it is an Activity. Otherwise it follows getBaseContext
     * through nested ContextWrappers until an Activity appears, and returns null for a null base
     * or a context of neither type. For example, a wrapper around an Activity resolves after one
     * step.
     */
    public static Activity getActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            return getActivity((ContextWrapper) context);
        }
        return null;
    }

    private static Activity getActivity(ContextWrapper contextWrapper) {
        Context context = contextWrapper.getBaseContext();
        if (context == null) {
            return null;
        }

        if (context instanceof Activity) {
            return (Activity) context;
        }

        if (context instanceof ContextWrapper) {
            return getActivity((ContextWrapper) context);
        }
        return null;
    }

    /**
     * A view with zero width or height gets null, which keeps Bitmap.createBitmap from being
     * called with a zero size. Otherwise the view is drawn at its current size into an ARGB_8888
     * bitmap.
     */
    @Nullable
    public static Bitmap createViewBitmap(View view) {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);

        return bitmap;
    }

}
