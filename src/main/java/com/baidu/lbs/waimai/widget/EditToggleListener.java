/*
 * Switches the title bar between editing and not editing on each click.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;

/**
 * 编辑状态切换按钮事件监听器
 * */
final class EditToggleListener implements View.OnClickListener {
	private EditTitleBar titleBar;

	EditToggleListener(EditTitleBar titleBar) {
		this.titleBar = titleBar;
	}

	@Override
	public final void onClick(View v) {
		// Passes in the opposite of the current flag, so each click flips the mode.
		titleBar.setEdited(!titleBar.edited);
	}

}
