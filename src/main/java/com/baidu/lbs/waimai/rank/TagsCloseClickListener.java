/*
 * Finishes the tag setup activity on click without submitting any tag choices.
 */
package com.baidu.lbs.waimai.rank;

import android.view.View;

final class TagsCloseClickListener implements View.OnClickListener {

	private EatWhatTagsSetupActivity activity;

	TagsCloseClickListener(EatWhatTagsSetupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
