/*
 * Turns a row click in the address popup into a listener callback. It closes the popup first, then
 * converts the list position into a position that excludes the header.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;
import android.widget.AdapterView;

final class AddressItemClickListener implements AdapterView.OnItemClickListener {

	private AddressHintPopup.ActionItemClickListener listener;
	
	AddressItemClickListener(AddressHintPopup popup, AddressHintPopup.ActionItemClickListener listener){
		this.popup = popup;
		this.listener = listener;
	}

	private AddressHintPopup popup;

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		popup.dismiss();
		// Example: with one header, the first address at list position 1 becomes 0, and a tap on
		// the header itself becomes -1.
		position -= popup.listView.getHeaderViewsCount();
		// A null listener is allowed; the popup is still dismissed.
		if (null != listener) {
			listener.onActionItemClick(position);
		}
	}

}
