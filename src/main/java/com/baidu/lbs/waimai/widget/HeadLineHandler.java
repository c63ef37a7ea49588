/*
 * Drives automatic headline rotation: each message shows the next headline and schedules the next
 * message.
 */
package com.baidu.lbs.waimai.widget;

import android.os.Handler;
import android.os.Message;

final class HeadLineHandler extends Handler {
	HeadLineHandler(HeadLineView headLineView) {
		this.view = headLineView;
	}

	private HeadLineView view;

	@Override
	public final void handleMessage(Message msg) {
		// Once scheduled becomes false, no new message is sent, which stops the loop.
		if (view.scheduled) {
			view.showNextHeadLine();

			// continue scheduling
			view.handler.sendEmptyMessageDelayed(1000, view.autoPlayInterval);
		}
	}
}
