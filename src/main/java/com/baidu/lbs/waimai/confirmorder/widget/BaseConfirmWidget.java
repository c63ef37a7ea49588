/*
 * Base LinearLayout for the confirm-order widgets. It keeps the construction Context and a
 * presenter of type P, which setPresenter sets. Its default onClick hides the soft keyboard, and
 * subclasses call it first from their own click handlers.
 */
package com.baidu.lbs.waimai.confirmorder.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import gpt.ErrorLogger;

/**
 * 确认订单页面各个widget的基类
 * 
 */
public abstract class BaseConfirmWidget <P extends ConfirmOrderWidgetListener> extends LinearLayout implements View.OnClickListener {
	
	protected P presenter;

	private Context context;

	public BaseConfirmWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public BaseConfirmWidget(Context context) {
		super(context);
		this.context = context;
	}

	// 设置代理人
	public void setPresenter(P presenter) {
		this.presenter = presenter;
	}
	
	public abstract void notifyWidgetDataChanged();

	// 点击时收起软键盘
	@Override
	public void onClick(View v) {
		try {
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
	        v.setFocusable(true);
	        getRootView().requestFocus();
	        // The window token comes from the context cast to Activity. If the cast or the
	        // keyboard call fails, the error is only logged.
	        imm.hideSoftInputFromWindow(((Activity) context).getWindow().getDecorView().getWindowToken(), 0);
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	public Activity getActivity() {
		return context != null ? (Activity) context : null;
	}
	
	
	/**
	 * Returns ref unchanged. A null ref throws a NullPointerException that has no message.
	 */
	public P checkNotNull(P ref) {
		if (ref == null) {
			throw new NullPointerException();
		}
		return ref;
	}

}
