/*
 * Adapts a ViewProvider.ViewHandle to a nav-bar item. The handle's view is the item view,
 * attaching shows it and detaching dismisses it.
 */
package app.network;

import android.content.Context;
import android.view.View;

public class NavbarAdapter extends com.taobao.windmill.bundle.container.widget.navbar.NavBarItem {

	private ViewProvider.ViewHandle handle;

	public NavbarAdapter(ViewProvider.ViewHandle handle) {
		this.handle = handle;
	}

	@Override
	public View createView(Context context) {
		// The context is unused; the view comes from the handle.
		return handle.getView();
	}

	@Override
	public void setStyle(String itemKey) {
		// do nothing
	}

	@Override
	public void onAttach() {
		handle.show();
	}

	@Override
	public void onDetach() {
		handle.dismiss();
	}
}
