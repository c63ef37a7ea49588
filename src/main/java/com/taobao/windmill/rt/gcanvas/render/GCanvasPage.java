/*
 * Page renderer that shows a game in a canvas view and loads the page URL into that view as
 * JavaScript code. init replaces any earlier canvas view, setEventListener loads the script and
 * reports the attached view and its measured size to the listener, and destroy tears the view
 * down. Bridge calls, messages, config and visibility changes do nothing here.
 */
package com.taobao.windmill.rt.gcanvas.render;

import android.content.Context;
import android.view.View;

import com.taobao.windmill.rt.runtime.WMLPageObject;
import com.taobao.windmill.rt.util.EventCallback;

import app.network.BasePageBridge;
import app.network.BridgeWorker;
import app.network.PageRenderer;

/**
 * GCanvas game page
 */

public class GCanvasPage extends BasePageBridge {

	private WMLGCancasView canvasView;

	public GCanvasPage(Context context, WMLPageObject pageObject) {
		super(context, pageObject);
		// Each page takes the next ACTIVE_COUNT value as its title, e.g. game_page_0 and then
		// game_page_1, and getClientId returns it.
		pageTitle = "game_page_" + ACTIVE_COUNT.getAndIncrement();
	}

	@Override
	public void setConfig(EventCallback callback){

	}

	@Override
	protected void init() {
		super.init();
		// The old view is destroyed first, so a repeated init does not leave it running.
		if (canvasView != null) {
			canvasView.destroyDrawingCache();
			canvasView.destroy();
		}
		canvasView = new WMLGCancasView(context);
	}

	@Override
	public void attachContext(Context context) {
		super.attachContext(context);
	}

	@Override
	public View getView() {
		return canvasView;
	}

	@Override
	public BridgeWorker getInvoker() {
		return null;
	}

	@Override
	public Object callBridge(String bridgeName, String params) {
		return null;
	}

	@Override
	public void redirectToUrl(String url) {
		// Relies on init having created canvasView; if it has not, this throws a
		// NullPointerException.
		canvasView.loadJSCode(url);
	}

	@Override
	public void setEventListener(PageRenderer.RenderListener listener) {
		super.setEventListener(listener);
		String url = pageObject.getPageUrl();
		// The script loads as soon as a listener is set, whether or not that listener is null.
		canvasView.loadJSCode(url);
		if (this.listener != null) {
			this.listener.onViewAttached(canvasView);
			this.listener.onCustomEvent(instanceName, canvasView, canvasView.getMeasuredWidth(), canvasView.getMeasuredHeight());
		}
	}

	@Override
	public void sendMessage(Object data) {

	}

	@Override
	public void destroy() {
		if (canvasView != null) {
			canvasView.destroy();
		}

	}

	@Override
	public void setVisible(final boolean visible) {

	}

	@Override
	public boolean isAttached() {
		return false;
	}

	@Override
	public String getClientId() {
		return pageTitle;
	}
}
