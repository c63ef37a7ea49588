/*
 * Dims a touched view to half opacity on press and restores full opacity on release or cancel.
 */
package com.baidu.waimai.comuilib.listener;

import android.view.MotionEvent;
import android.view.View;

public class AlphaOnTouchListener implements View.OnTouchListener {

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			try {
				view.setAlpha(0.5f);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP: {
			try {
				view.setAlpha(1.0f);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		}
		// Returning false leaves the event unconsumed, so the view's own click handling still
		// runs.
		return false;
	}
}
