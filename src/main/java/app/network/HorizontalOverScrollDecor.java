/*
 * Adds horizontal over-scroll to a view by moving it along X. The constructor registers the decor
 * as the view's touch listener and turns off the platform's own over-scroll effect. The base decor
 * gets its touch handler and measure from the two factory methods. The touch handler only takes a
 * gesture whose latest move is at least as wide as it is tall. In each method, when
 * InstantFixClassMap returns a change, the call is handed to it instead of running the body.
 */
package app.network;

import android.view.MotionEvent;
import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.android.ui.overscroll.adapters.OverScrollAdapter;

/**
 * An over scroll decor that shifts the view horizontally through its X translation.
 */
public class HorizontalOverScrollDecor extends BaseOverScrollDecor {
    public HorizontalOverScrollDecor(OverScrollAdapter adapter) {
        // The defaults are maxOverScrollFactor 3, dragFactor 1 and decelerateFactor -2.
        this(adapter, 3.0f, 1.0F, -2.0F);
    }

    public HorizontalOverScrollDecor(OverScrollAdapter adapter, float maxOverScrollFactor, float dragFactor, float decelerateFactor) {
        // The superclass takes the factors in a different order from this constructor's
        // parameters, with decelerateFactor first.
        super(adapter, decelerateFactor, maxOverScrollFactor, dragFactor);
        this.viewAdapter.getView().setOnTouchListener(this);
        this.viewAdapter.getView().setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public BaseOverScrollDecor.OverScrollTouchHandler createTouchHandler() {
        IncrementalChange change = InstantFixClassMap.get(3736, 24667);
        return change != null ? (BaseOverScrollDecor.OverScrollTouchHandler) change._access$dispatch(24667, this) : new HorizontalOverScrollDecor.TranslationTouchHandler();
    }

    @Override
    public BaseOverScrollDecor.OverScrollMeasure createMeasure() {
        IncrementalChange change = InstantFixClassMap.get(3736, 24668);
        return change != null ? (BaseOverScrollDecor.OverScrollMeasure) change._access$dispatch(24668, this) : new HorizontalOverScrollDecor.TranslationStateProvider();
    }

    @Override
    public void translateView(View view, float value) {
        IncrementalChange change = InstantFixClassMap.get(3736, 24669);
        if (change != null) {
            change._access$dispatch(24669, this, view, new Float(value));
        } else {
            view.setTranslationX(value);
        }
    }

    @Override
    public void translateViewAndEvent(View view, float value, MotionEvent event) {
        IncrementalChange change = InstantFixClassMap.get(3736, 24670);
        if (change != null) {
            change._access$dispatch(24670, this, view, new Float(value), event);
        } else {
            view.setTranslationX(value);
            // Shifts the event so pointer 0's X equals the new translation; for example, with
            // getX(0) = 120 and value = 30 the offset is -90.
            event.offsetLocation(value - event.getX(0), 0.0F);
        }
    }

    public static class TranslationStateProvider extends BaseOverScrollDecor.OverScrollMeasure {
        public TranslationStateProvider() {
            InstantFixClassMap.get(3734, 24661);
            this.property = View.TRANSLATION_X;
        }

        @Override
        public void init(View target) {
            IncrementalChange change = InstantFixClassMap.get(3734, 24662);
            if (change != null) {
                change._access$dispatch(24662, this, target);
            } else {
                // Records the current X translation as the offset and the view's width as the
                // size.
                this.offset = target.getTranslationX();
                this.size = target.getWidth();
            }
        }
    }

    public static class TranslationTouchHandler extends BaseOverScrollDecor.OverScrollTouchHandler {
        public TranslationTouchHandler() {
            InstantFixClassMap.get(3735, 24663);
        }

        @Override
        public boolean init(View target, MotionEvent event) {
            IncrementalChange change = InstantFixClassMap.get(3735, 24664);
            if (change != null) {
                return ((Boolean) change._access$dispatch(24664, this, target, event)).booleanValue();
            } else if (event.getHistorySize() == 0) {
                return false;
            } else {
                // Both deltas compare pointer 0 now with its oldest sample in this event's
                // history.
                float dy = event.getY(0) - event.getHistoricalY(0, 0);
                float dx = event.getX(0) - event.getHistoricalX(0, 0);
                // Only a mostly horizontal move is handled
                if (Math.abs(dx) < Math.abs(dy)) {
                    return false;
                } else {
                    this.offset = target.getTranslationX();
                    this.delta = dx;
                    this.forward = this.delta > 0.0F;
                    return true;
                }
            }
        }
    }
}
