/*
 * A RelativeLayout that inflates a mask containing a LoadingView into itself. show makes the mask
 * visible and starts the animation, and hide stops the animation and makes the mask INVISIBLE, so
 * it keeps its space in the layout. Both rely on the two views found in initView.
 */
package me.ele.star.comuilib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import me.ele.star.comuilib.ResourceIds;

/**
 * 面板加载遮罩效果
 * 
 */

public class LoadingLayoutView extends RelativeLayout {

	public Context context;
	public View loadingLayout;
	public LoadingView loadingView;

	public LoadingLayoutView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public LoadingLayoutView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	/**
	 * Both views are cached here, and show and hide call them without null checks.
	 */
	private void initView() {
		View contentView = inflate(context,
				ResourceIds.Layout.wmui_loading_view_layout, this);
		loadingLayout = contentView
				.findViewById(ResourceIds.Id.wmui_loading_layout);
		loadingView = (LoadingView) contentView
				.findViewById(ResourceIds.Id.loading_view);
	}

	// 展示遮罩与Loading动画
	public void show() {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingView.startAnimation();
	}

	// 隐藏遮罩与Loading动画
	public void hide() {
        loadingView.stopAnimation();
        loadingLayout.setVisibility(View.INVISIBLE);

	}
}
