/*
 * Flips the title bar's all-selected state on each click.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;

/**
 * 全选按钮事件监听器
 * */
final class AllSelectClickListener implements View.OnClickListener {
	private EditTitleBar titleBar;

	AllSelectClickListener(EditTitleBar titleBar) {
		this.titleBar = titleBar;
	}

	@Override
	public final void onClick(View v) {
		// Reads the current flag and writes back its opposite, so two clicks restore the original
		// state.
		titleBar.setAllSelected(!titleBar.allSelected);
	}

}
