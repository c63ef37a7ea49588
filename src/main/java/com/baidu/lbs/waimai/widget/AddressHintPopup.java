/*
 * Shows a full-screen popup with a header text and a list of address strings, and reports which
 * address the user tapped. The constructor inflates the content layout, adds the header view to
 * the list and attaches the adapter. Callers then fill it through setHeaderText, setHeaderIcon and
 * setAddresses. Clicks go through AddressItemClickListener, which closes the popup and subtracts
 * the header so listener positions count only the addresses.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;

import app.dialog.ListAdapter;

import java.util.List;

/**
 * 地址提示弹出窗口PopupWindow
 * 
 */
public final class AddressHintPopup extends PopupWindow {

	/**
	 * Caches the row's TextView so a recycled row is not searched again with findViewById; it is
	 * stored as the row's tag.
	 */
	private static final class ViewHolder {
		TextView itemText;
	}

	/**
	 * Binds each String item to one row inflated from listitem_address_hint.
	 */
	private static final class AddressHintAdapter extends ListAdapter<String> {
		public AddressHintAdapter(Context context) {
			super(context);
		}

		@Override
		public final View getView(int position, View converView, ViewGroup parent) {
			View convertView = converView;
			String item = getItem(position);
			// A null item skips both inflation and binding, and the incoming view is returned
			// unchanged.
			if (null != item) {
				ViewHolder holder = null;
				// A recycled view is reused only when its tag is a ViewHolder; any other view is
				// replaced by a fresh inflation.
				if (null == convertView || !(convertView.getTag() instanceof ViewHolder)) {
					holder = new ViewHolder();
					convertView = View.inflate(context, R.layout.listitem_address_hint, null);
					holder.itemText = (TextView) convertView.findViewById(R.id.address_hint_item_text);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				holder.itemText.setText(item);
			}
			return convertView;
		}
	}

	/**
	 * Header label; setHeaderText and setHeaderIcon both write to it after construction.
	 */
	private TextView headerText;
	private AddressHintAdapter adapter;
	/**
	 * Package-private so AddressItemClickListener can read the header count when it converts
	 * positions.
	 */
	ListView listView;

	/**
	 * onActionItemClickListener
	 * 
	 */
	public interface ActionItemClickListener {
		/**
		 * 条目点击事件监听器
		 * 
		 * @param position
		 *            条目位置（不含头部）
		 * */
		void onActionItemClick(int position);
	}

	public AddressHintPopup(Context context) {
		super(context);
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);
		// 此处Mask颜色一定要有一层透明的背景
		setBackgroundDrawable(new ColorDrawable(0));
		// Both dimensions are MATCH_PARENT, so the popup covers the whole window and a tap
		// anywhere outside the list dismisses it through setOutsideTouchable.
		setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
		View view = View.inflate(context, R.layout.popup_address_hint, null);
		setContentView(view);
		View headerView = View.inflate(context, R.layout.layout_address_hint_header, null);
		headerText = (TextView) headerView.findViewById(R.id.address_hint_header_text);
		listView = (ListView)view.findViewById(R.id.popup_hint_list);
		// The header is added before setAdapter, which older ListView versions require; it takes
		// list position 0, so the first address sits at position 1.
		listView.addHeaderView(headerView);
		adapter = new AddressHintAdapter(context);
		listView.setAdapter(adapter);
	}

	/**
	 * set header icon.
	 * @param resId
	 */
	public final void setHeaderIcon(int resId) {
		// Only the top slot is set, so the icon is drawn above the header text; passing 0 as resId
		// clears it.
		headerText.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
	}

	/**
	 * 设置条目点击事件监听器
	 * 
	 * @param listener
	 *            onActionItemClickListener
	 * */
	public final void setOnActionItemClickListener(
			ActionItemClickListener listener) {
		// Each call replaces the list's item click listener, so only the most recent listener is
		// notified.
		listView.setOnItemClickListener(new AddressItemClickListener(this, listener));
	}

	/**
	 * 设置头部文字
	 * */
	public final void setHeaderText(String text) {
		headerText.setText(text);
	}

	/**
	 * 设置地址列表
	 * */
	public final void setAddresses(List<String> tags) {
		// The whole list is handed to the adapter, which redraws every row.
		adapter.setItems(tags);
	}

}
