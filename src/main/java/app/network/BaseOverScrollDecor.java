package app.network;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.util.Property;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import me.ele.star.android.ui.overscroll.adapters.OverScrollAdapter;

/**
 * Drags the adapter's view past either end of its content while a touch pulls on it, and bounces
 * it back when the touch ends. Subclasses say along which axis (touch handler, measure and
 * translation). States: 0 idle, 1 dragged at the start side, 2 dragged at the end side, 3 bouncing
 * back.
 */
public abstract class BaseOverScrollDecor implements OverScrollDecor, View.OnTouchListener {
    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAG_START_SIDE = 1;
    public static final int STATE_DRAG_END_SIDE = 2;
    public static final int STATE_BOUNCE_BACK = 3;

    public final OverScrollAdapter viewAdapter;
    /** Deceleration of the bounce back; its size is the interpolator's factor. */
    public final float decelerateFactor;
    /** Resistance while the drag moves further out: the view follows the finger 1/factor as far. */
    public final float maxOverScrollFactor;
    /** Resistance while the drag moves back towards the content. */
    public final float dragFactor;

    public final OverScrollTouchHandler touchHandler;
    public final OverScrollMeasure measure;
    public int state = STATE_IDLE;
    public OverScrollStateListener stateListener = new OverScrollListeners.EmptyStateListener();
    public OverScrollUpdateListener updateListener = new OverScrollListeners.EmptyUpdateListener();

    public BaseOverScrollDecor(OverScrollAdapter adapter, float decelerateFactor, float maxOverScrollFactor, float dragFactor) {
        this.viewAdapter = adapter;
        this.decelerateFactor = decelerateFactor;
        this.maxOverScrollFactor = maxOverScrollFactor;
        this.dragFactor = dragFactor;
        this.touchHandler = createTouchHandler();
        this.measure = createMeasure();
    }

    public abstract OverScrollTouchHandler createTouchHandler();

    public abstract OverScrollMeasure createMeasure();

    public abstract void translateView(View view, float value);

    public abstract void translateViewAndEvent(View view, float value, MotionEvent event);

    @Override
    public void setStateListener(OverScrollStateListener listener) {
        stateListener = listener != null ? listener : new OverScrollListeners.EmptyStateListener();
    }

    @Override
    public void setUpdateListener(OverScrollUpdateListener listener) {
        updateListener = listener != null ? listener : new OverScrollListeners.EmptyUpdateListener();
    }

    @Override
    public View getView() {
        return viewAdapter.getView();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                return onMove(event);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == STATE_DRAG_START_SIDE || state == STATE_DRAG_END_SIDE) {
                    bounceBack();
                    return true;
                }
                return state == STATE_BOUNCE_BACK;
            default:
                return state == STATE_BOUNCE_BACK;
        }
    }

    private boolean onMove(MotionEvent event) {
        View view = getView();
        if (state == STATE_BOUNCE_BACK) {
            return true;
        }
        if (!touchHandler.init(view, event)) {
            // not a move along this decor's axis
            return state != STATE_IDLE;
        }
        if (state == STATE_IDLE) {
            if (touchHandler.forward && viewAdapter.isInAbsoluteStart()) {
                setState(STATE_DRAG_START_SIDE);
            } else if (!touchHandler.forward && viewAdapter.isInAbsoluteEnd()) {
                setState(STATE_DRAG_END_SIDE);
            } else {
                return false;
            }
        }
        boolean outwards = touchHandler.forward == (state == STATE_DRAG_START_SIDE);
        float offset = touchHandler.offset + touchHandler.delta / (outwards ? maxOverScrollFactor : dragFactor);
        if ((state == STATE_DRAG_START_SIDE && offset <= 0) || (state == STATE_DRAG_END_SIDE && offset >= 0)) {
            // back over the content: the view scrolls on by itself
            translateViewAndEvent(view, 0, event);
            updateListener.onOverScrollUpdate(this, state, 0);
            setState(STATE_IDLE);
            return true;
        }
        if (view.getParent() != null) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
        }
        translateView(view, offset);
        updateListener.onOverScrollUpdate(this, state, offset);
        return true;
    }

    private void bounceBack() {
        View view = getView();
        measure.init(view);
        setState(STATE_BOUNCE_BACK);
        float size = Math.max(1f, measure.size);
        long duration = 200L + (long) (400f * Math.min(1f, Math.abs(measure.offset) / size));
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, measure.property, measure.offset, 0f);
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator(Math.max(1f, Math.abs(decelerateFactor))));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                updateListener.onOverScrollUpdate(BaseOverScrollDecor.this, STATE_BOUNCE_BACK, (Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setState(STATE_IDLE);
            }
        });
        animator.start();
    }

    private void setState(int newState) {
        int oldState = state;
        state = newState;
        stateListener.onOverScrollStateChange(this, oldState, newState);
    }

    /**
     * Where the view stands along the decor's axis: the animated property, its offset and its
     * size.
     */
    public abstract static class OverScrollMeasure {
        public Property<View, Float> property;
        public float offset;
        public float size;

        public abstract void init(View target);
    }

    /**
     * Reads a move event: the view's offset, the move's delta along the axis and its direction.
     */
    public abstract static class OverScrollTouchHandler {
        public float offset;
        public float delta;
        public boolean forward;

        public abstract boolean init(View target, MotionEvent event);
    }
}
