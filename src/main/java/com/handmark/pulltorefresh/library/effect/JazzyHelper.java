package com.handmark.pulltorefresh.library.effect;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;
import android.widget.AbsListView;

import com.handmark.pulltorefresh.library.R;

import java.util.HashSet;

/**
 * Enscapsulates the animation logic for the ListView transitions
 */
public class JazzyHelper implements AbsListView.OnScrollListener {

	public static final int ANIMATION_DURATION_MS = 600;

	public static final int DEFAULT_INT_VALUE = 0;
	public static final int DEFAULT_INDEX = 0;

	public static final int MAX_ALPHA = 255;

	private AbsListView.OnScrollListener scrollListener;
	private JazzyEffect itemAnimator;

	private final HashSet<Integer> animatedItems;

	// Keep track if we are touch scrolling versus flinging
	private boolean touchScrolling = false;
	private boolean flinging;

	// Keep track of visible items so that we can animate only newly displayed
	// items
	private int lastFirstVisibleItem = -1;
	private int lastVisibleItem = -1;

	// Keep track of the current scroll velocity so that we can avoid animations
	// that are juddery (and ruin the effect)
	private int lastScrollPosition = 0;
	private long lastScrollTime = 0;
	private double scrollVelocity = 0;

	// Options
	private boolean onlyAnimateNewItems;
	private boolean animateOnlyWhenIdle;
	private boolean simulateGridWithList;
	private int maxVelocity;

	private boolean enabled = false;

	public static final int EFFECT_DEFAULT = 0;
	public static final int EFFECT_ALTERNATE = 1;

	public JazzyHelper() {
		this(null, null);
	}

	public JazzyHelper(Context context, AttributeSet attrs) {
		this.itemAnimator = null;
		this.animatedItems = new HashSet<Integer>();

		this.lastFirstVisibleItem = -1;
		this.lastVisibleItem = -1;

		this.lastScrollPosition = 0;
		this.lastScrollTime = 0;
		this.scrollVelocity = 0;

		// Disabled until an effect is set
		this.enabled = false;

		int effect = DEFAULT_INT_VALUE;
		int maxAngle = DEFAULT_INT_VALUE;

		if (context != null && attrs != null) {
			TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.JazzyListView);
			effect = array.getInteger(R.styleable.JazzyListView_effect, DEFAULT_INT_VALUE);
			maxAngle = array.getInteger(R.styleable.JazzyListView_max_velocity, DEFAULT_INT_VALUE);
			onlyAnimateNewItems = array.getBoolean(R.styleable.JazzyListView_only_animate_new_items, false);
			animateOnlyWhenIdle = array.getBoolean(R.styleable.JazzyListView_animate_only_when_idle, false);
			simulateGridWithList = array.getBoolean(R.styleable.JazzyListView_simulate_grid_with_list, false);
			array.recycle();
		}

		// EFFECT_DEFAULT and DEFAULT_INT_VALUE are both 0, so the effect attribute alone never
		// installs an effect, and the helper stays disabled until setEffect or setItemAnimator is
		// called.
		if (effect != DEFAULT_INT_VALUE) {
			setEffect(effect);
		}

		// 0 means no velocity limit, since both the velocity update and the limit check require
		// maxVelocity > 0.
		setMaxVelocity(maxAngle);
	}

	public void setScrollListener(AbsListView.OnScrollListener l) {
		this.scrollListener = l;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		// While disabled, the visible range is not tracked, but the forwarded listener still gets
		// every call.
		if (enabled) {
			animateNewlyVisibleItems((ViewGroup) view, firstVisibleItem, visibleItemCount, totalItemCount);
		}

		dispatchScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}

	public final void animateNewlyVisibleItems(ViewGroup view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		final boolean onScreenEnough = (lastFirstVisibleItem != -1 && lastVisibleItem != -1);
		// Example: first visible item 10 with 5 visible gives 14.
		final int lastInScreen = firstVisibleItem + visibleItemCount - 1;

		if (touchScrolling && onScreenEnough) {

			updateScrollVelocity(firstVisibleItem, totalItemCount);

			// Go up
			for (int t = 0; firstVisibleItem + t < lastFirstVisibleItem; t++) {
				animateItem(view.getChildAt(t), firstVisibleItem + t, -1);
			}

			// Go down
			for (int b = 0; lastInScreen - b > lastVisibleItem; b++) {
				animateItem(view.getChildAt(lastInScreen - firstVisibleItem - b), lastInScreen - b, 1);
			}

		} else {
			if (!onScreenEnough) {
				// Add the first few items to our known list, we'll start
				// animating next time we get a full screen
				for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount; i++) {
					animatedItems.add(i);
				}
			}
		}

		// This is updated even when not touch scrolling, so items revealed then are treated as
		// already seen.
		lastFirstVisibleItem = firstVisibleItem;
		lastVisibleItem = lastInScreen;
	}

	/**
	 * Velocity is measured in items per second, taken from the time between changes of the first
	 * visible position.
	 */
	private void updateScrollVelocity(int newPosition, int totalCount) {
		if (maxVelocity > 0 && lastScrollPosition != newPosition) {
			long currentTime = System.currentTimeMillis();
			long timeToScrollOneItem = currentTime - lastScrollTime;

			if (timeToScrollOneItem < 1) {
				double newVelocity = (1d / timeToScrollOneItem) * 1000;

				// Smoothing limits each update to a 10% change from the previous velocity.
				if (newVelocity < scrollVelocity * 0.9f) {
					scrollVelocity *= 0.9f;
				} else if (newVelocity > scrollVelocity * 1.1f) {
					scrollVelocity *= 1.1f;
				} else {
					scrollVelocity = newVelocity;
				}

			} else {
				// Example: 50 ms since the last position change gives 1000 / 50 = 20 items per
				// second.
				scrollVelocity = (1d / timeToScrollOneItem) * 1000;
			}

			lastScrollPosition = newPosition;
			lastScrollTime = currentTime;

		}
	}

	@SuppressLint("NewApi")
	private void animateItem(View view, int position, int direction) {
		// Without touch scrolling, nothing is animated and nothing is recorded in animatedItems.
		if (touchScrolling && view != null) {

			if (onlyAnimateNewItems && animatedItems.contains(position)) {
				// Only animate items that aren't on screen. This way we don't
				// replay animations if the user scrolls the view repeatedly.
				return;
			}

			if (animateOnlyWhenIdle && flinging) {
				// Don't animate while still fling-scrolling (speeds up the
				// scroll).
				return;
			}

			if (maxVelocity > 0 && maxVelocity < scrollVelocity) {
				// Don't animate if we are scrolling the view too fast
				return;
			}

			// Each child of the row gets the row's position, so animatedItems records rows, not
			// cells.
			if (simulateGridWithList) {
				ViewGroup rowView = (ViewGroup) view;
				int totalChildren = rowView.getChildCount();
				int childDirection = (direction > 0) ? 1 : -1;
				for (int t = 0; t < totalChildren; t++) {
					// Pass child position and direction through to the child
					// elements
					animateView(rowView.getChildAt(t), position, childDirection);
				}
			} else {
				animateView(view, position, direction);
			}

			// Record that we've animated this view
			animatedItems.add(position);
		}
	}

	@SuppressLint("NewApi")
	private void animateView(View view, int position, int direction) {

		// Only a Boolean false tag opts a view out. A missing tag or any other value still
		// animates.
		Object needAnim = view.getTag(R.id.need_jazzy_anim);
		if (needAnim != null && needAnim instanceof Boolean && !(Boolean) needAnim) {
			return;
		}

		ViewPropertyAnimator animator = view.animate().setDuration(ANIMATION_DURATION_MS).setInterpolator(new Interpolator() {

			@Override
			public float getInterpolation(float input) {
				// Shift by a quarter period so the curve eases out like a sine
				input++;
				// Example: -cos((x+1)·π/2) equals sin(x·π/2), so inputs 0, 0.5 and 1 map to 0,
				// about 0.707 and 1.
				double value = -Math.cos(input * Math.PI / 2);
				return (float) value;
			}
		});

		// The effect gets its start state before the animator is configured. Direction is reduced
		// to ±1 for both calls, and itemAnimator must already be set.
		if (direction > 0)
			itemAnimator.initView(view, position, 1);
		else
			itemAnimator.initView(view, position, -1);
		itemAnimator.setupAnimation(view, position, direction > 0 ? 1 : -1, animator);

		animator.start();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		if (enabled) {
			switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				touchScrolling = false;
				flinging = false;
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				touchScrolling = true;
				flinging = false;
				break;
			// A fling does not clear touchScrolling, so items keep animating after a drag turns
			// into a fling, until the list is idle.
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
				flinging = true;
				break;
			}
		}

		// State changes are always forwarded, whether or not the helper is enabled.
		dispatchScrollStateChanged(view, scrollState);
	}

	public void setEffect(int transitionEffect) {
		// EFFECT_ALTERNATE and unknown values leave the current animator and the enabled state
		// unchanged.
		switch (transitionEffect) {
			case EFFECT_DEFAULT:
				setItemAnimator(new DefaultEffect());
				break;
			default:
				break;
		}
	}

	public void setItemAnimator(JazzyEffect customEffect) {
		this.itemAnimator = customEffect;
		// The custom effect is stored on every API level. A later setEnabled(true) turns it on
		// even below 19.
		setEnabled(true);
		// Effects stay disabled below API 19
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
			setEnabled(false);
		}
	}

	public void setOnlyAnimateNewItems(boolean shouldOnlyAnimateNewItems) {
		onlyAnimateNewItems = shouldOnlyAnimateNewItems;
	}

	public void setAnimateOnlyWhenIdle(boolean animateOnlyWhenIdle) {
		this.animateOnlyWhenIdle = animateOnlyWhenIdle;
	}

	public void setMaxVelocity(int newMaxVelocity) {
		maxVelocity = newMaxVelocity;
	}

	public void setSimulateGridWithList(boolean shouldSimulateGrid) {
		this.simulateGridWithList = shouldSimulateGrid;
	}

	// Allow options to be changed programatically (although do note you should
	// not do this when the list is scrolling!).

	public void setTouchScrolling(boolean newTouchScrolling) {
		// The next onScrollStateChanged call overwrites this value while the helper is enabled.
		this.touchScrolling = newTouchScrolling;
	}

	public void setFlinging(boolean newFlingState) {
		this.flinging = newFlingState;
	}

	private void dispatchScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	private void dispatchScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	public void setEnabled(boolean e) {
		enabled = e;
	}
}
