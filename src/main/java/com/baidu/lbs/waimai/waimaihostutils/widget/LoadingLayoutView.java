/*
 * Loading animation panel that inflates a layout holding a bear, two wheels and two trees, and
 * loads one animation for each part. startLoading attaches all the animations at once and
 * stopLoading clears them again. CustomProgressDialog calls these two from its show and dismiss,
 * so the animations run only while the dialog is up.
 */
package com.baidu.lbs.waimai.waimaihostutils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.lbs.waimai.R;

public class LoadingLayoutView extends RelativeLayout {
	private Context mContext;
	private Animation mLoadingTreeRightAnim;
	private Animation mLoadingTreeLeftAnim;
	private Animation mLoadingWheelAnim;
	private Animation mLoadingBearAnim;
	private Animation mLoadingWheelYAnim;
	private AnimationSet mWheelAnimSet;
	private ImageView mLoadingWheelLeft;
	private ImageView mLoadingWheelRight;
	private ImageView mLoadingBear;
	private View mLoadingLayout;
	private ImageView mLoadingTreeLeft;
	private ImageView mLoadingTreeRight;

	public LoadingLayoutView(Context context) {
		super(context);
		mContext = context;
		initViews();
	}

	public LoadingLayoutView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initViews();
	}

	private void initViews() {
		inflate(mContext, R.layout.loading_view_layout, this);
		mLoadingLayout = findViewById(R.id.loading_layout);
		mLoadingBear = (ImageView) findViewById(R.id.loading_bear_iv);
		mLoadingWheelLeft = (ImageView) findViewById(R.id.loading_wheel_left);
		mLoadingWheelRight = (ImageView) findViewById(R.id.loading_wheel_right);
		mLoadingTreeLeft = (ImageView) findViewById(R.id.loading_tree_left);
		mLoadingTreeRight = (ImageView) findViewById(R.id.loading_tree_right);

		mLoadingBearAnim = AnimationUtils.loadAnimation(mContext,
				R.anim.loading_bear_anim);

		mLoadingWheelAnim = AnimationUtils.loadAnimation(mContext,
				R.anim.loading_wheel_anim);

		mLoadingTreeLeftAnim = AnimationUtils.loadAnimation(mContext,
				R.anim.loading_tree_left);

		mLoadingTreeRightAnim = AnimationUtils.loadAnimation(mContext,
				R.anim.loading_tree_right);

		mLoadingWheelYAnim = AnimationUtils.loadAnimation(mContext,
				R.anim.loading_wheel_anim_y);

		// The wheel animation and its vertical animation are merged into one set with a shared
		// interpolator, so each wheel turns and moves at the same time.
		mWheelAnimSet = new AnimationSet(true);
		mWheelAnimSet.addAnimation(mLoadingWheelAnim);
		mWheelAnimSet.addAnimation(mLoadingWheelYAnim);
	}

	public void startLoading() {
		// The null checks let the layout omit any part without breaking start or stop.
		if (mLoadingBear != null)
			mLoadingBear.startAnimation(mLoadingBearAnim);

		// Both wheels start the same AnimationSet instance, so they move in step.
		if (mLoadingWheelLeft != null)
			mLoadingWheelLeft.startAnimation(mWheelAnimSet);

		if (mLoadingWheelRight != null)
			mLoadingWheelRight.startAnimation(mWheelAnimSet);

		if (mLoadingTreeLeft != null)
			mLoadingTreeLeft.startAnimation(mLoadingTreeLeftAnim);

		if (mLoadingTreeRight != null)
			mLoadingTreeRight.startAnimation(mLoadingTreeRightAnim);
	}

	public void stopLoading() {
		// clearAnimation removes the running animation and its transformation, returning each part
		// to its laid-out position.
		if (mLoadingBear != null)
			mLoadingBear.clearAnimation();

		if (mLoadingWheelLeft != null)
			mLoadingWheelLeft.clearAnimation();

		if (mLoadingWheelRight != null)
			mLoadingWheelRight.clearAnimation();

		if (mLoadingTreeLeft != null)
			mLoadingTreeLeft.clearAnimation();

		if (mLoadingTreeRight != null)
			mLoadingTreeRight.clearAnimation();
	}
}
