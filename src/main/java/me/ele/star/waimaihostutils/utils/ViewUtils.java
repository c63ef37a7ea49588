/*
 * Holds view helpers. canScrollAt decides whether some view under a touch point can still scroll
 * vertically, walking the hierarchy recursively and converting the point into each child's
 * coordinates as it goes down. Several isEmpty overloads and isTextEmpty test strings, arrays,
 * lists and EditText contents for null or zero length. All of these emptiness checks return false
 * if evaluating them throws.
 */
package me.ele.star.waimaihostutils.utils;

import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

public class ViewUtils {

    public ViewUtils() {
        InstantFixClassMap.get(3569, 23171);
    }

    /**
     * x and y are in view's own coordinates. With checkV false only descendants are tested, so a
     * container can be asked about its content without counting the container itself; every
     * recursive call passes true.
     */
    public static boolean canScrollAt(View view, boolean checkV, int direction, int x, int y) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3569, 23172);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(
                    23172, view, new Boolean(checkV), new Integer(direction),
                    new Integer(x), new Integer(y)))
                    .booleanValue();
        } else {
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                int sx = view.getScrollX();
                int sy = view.getScrollY();
                // Children are scanned from last to first, so the topmost drawn child at the point
                // is asked first, and the first one that can scroll ends the search.
                for (int i = viewGroup.getChildCount() - 1; i >= 0; i--) {
                    View child = viewGroup.getChildAt(i);
                    // Adding the parent's scroll offset and subtracting the child's left and top
                    // gives child-local coordinates: x 50, scrollX 0 and child left 20 give 30
                    // inside the child.
                    if (x + sx >= child.getLeft() && x + sx < child.getRight() &&
                            y + sy >= child.getTop() && y + sy < child.getBottom() &&
                            canScrollAt(child, true, direction, x + sx - child.getLeft(), y + sy
                                    - child.getTop())) {
                        return true;
                    }
                }
            }
            // canScrollVertically checks upward scrolling for a negative value, so direction is
            // negated: direction 1 asks whether the view can scroll up.
            return checkV && ViewCompat.canScrollVertically(view, -direction);
        }
    }

    public static boolean isEmpty(final String str) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3569, 23173);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(23173, str)).booleanValue();
        } else {
            try {
                // The catch returns false, so any failure here reports the value as not empty.
                return str == null || str.length() <= 0;
            } catch (Exception e) {
                return false;
            }
        }
    }

    public static boolean isEmpty(final byte[] bytes) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3569, 23174);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(23174, new Object[] {bytes}))
                    .booleanValue();
        } else {
            try {
                return bytes == null || bytes.length <= 0;
            } catch (Exception e) {
                return false;
            }
        }
    }

    public static boolean isTextEmpty(final EditText editText) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3569, 23175);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(23175, editText)).booleanValue();
        } else {
            try {
                // Null at any step, or text of length zero, counts as empty.
                return editText == null || editText.getText() == null ||
                        editText.getText().toString() == null ||
                        editText.getText().toString().length() <= 0;
            } catch (Exception e) {
                return false;
            }
        }
    }

    public static <T> boolean isEmpty(final T[] t) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3569, 23176);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(23176, new Object[] {t}))
                    .booleanValue();
        } else {
            try {
                return t == null || t.length <= 0;
            } catch (Exception e) {
                return false;
            }
        }
    }

    public static <T> boolean isEmpty(final List<T> t) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3569, 23177);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(23177, t)).booleanValue();
        } else {
            try {
                return t == null || t.size() <= 0;
            } catch (Exception e) {
                return false;
            }
        }
    }
}
