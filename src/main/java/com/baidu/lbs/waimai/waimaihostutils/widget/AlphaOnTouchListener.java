/*
 * Dims a touched view to half opacity on press and restores full opacity on release or cancel, as
 * pressed feedback.
 */
package com.baidu.lbs.waimai.waimaihostutils.widget;

import android.view.MotionEvent;
import android.view.View;

public class AlphaOnTouchListener implements View.OnTouchListener {
	public AlphaOnTouchListener() {
		super();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			try {
				v.setAlpha(0.5f);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			try {
				v.setAlpha(1f);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
		// Returning false leaves the event unconsumed, so click listeners still fire.
		return false;
	}

}
