/*
 * Declares four visibility hooks that each detail page implements: onShow and onHide for display,
 * and onSuspend and onRestore for pausing video.
 */
package com.rallavik.shopmenu.widget;

import android.support.v4.app.Fragment;

public abstract class StarbucksDetailsBaseFragment extends Fragment{

	/**
	 * fragment重新显示时被调用
	 */
	public abstract void onShow();

	/**
	 * fragment被挂起时被调用（仅视频播放有用）
	 */
	public abstract void onSuspend();

	/**
	 * fragment从挂起状态恢复时被调用(仅视频播放有用)
	 */
	public abstract void onRestore();

	/**
	 * fragment被隐藏时被调用
	 */
	public abstract void onHide();
}
