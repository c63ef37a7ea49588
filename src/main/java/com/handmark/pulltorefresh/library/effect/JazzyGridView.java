package com.handmark.pulltorefresh.library.effect;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.GridView;

/**
 * GridView extension to add Jazzy transition effects
 */
public class JazzyGridView extends GridView {

	private final JazzyHelper helper;

	public JazzyGridView(Context context) {
		super(context);
		helper = createHelper(context, null);
	}

	public JazzyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		helper = createHelper(context, attrs);
	}

	public JazzyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		helper = createHelper(context, attrs);
	}

	private JazzyHelper createHelper(Context context, AttributeSet attrs) {
		JazzyHelper helper = new JazzyHelper(context, attrs);
		// Calls the superclass directly because the overridden setOnScrollListener forwards to
		// helper, and that field is not yet assigned while the constructor is running.
		super.setOnScrollListener(helper);
		return helper;
	}

	/*
	 * Proxy the original setOnScrollListener - otherwise it is advised that you override onScroll etc, but this would be ugly. At least here we can just proxy
	 * the call through and be done with it.
	 */
	@Override
	public final void setOnScrollListener(AbsListView.OnScrollListener l) {
		// The grid's real listener is always the helper. The caller's listener is stored in it and
		// gets each callback after the helper has processed it.
		helper.setScrollListener(l);
	}

	/**
	 * Only EFFECT_DEFAULT installs an effect. Other values leave the grid as it was.
	 */
	public void setTransitionEffect(int transitionEffect) {
		helper.setEffect(transitionEffect);
	}

	public void setTransitionEffect(JazzyEffect customEffect) {
		helper.setItemAnimator(customEffect);
	}

	public void setShouldOnlyAnimateNewItems(boolean onlyNew) {
		helper.setOnlyAnimateNewItems(onlyNew);
	}
}
