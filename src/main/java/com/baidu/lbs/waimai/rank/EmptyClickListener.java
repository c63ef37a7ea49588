/*
 * Click handler whose onClick does nothing, so clicks have no effect.
 */
package com.baidu.lbs.waimai.rank;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {

	@Override
	public final void onClick(View v) {

	}
}
