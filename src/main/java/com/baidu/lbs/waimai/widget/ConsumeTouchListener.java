/*
 * Every touch reaching the view is reported as handled, so the view's own touch handling never
 * receives it.
 */
package com.baidu.lbs.waimai.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * 用于消费掉View上面的所有触摸事件
 * */
final class ConsumeTouchListener implements View.OnTouchListener {

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// consume touch event
		return true;
	}
}
