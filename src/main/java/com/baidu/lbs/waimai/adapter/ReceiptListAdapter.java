/*
 * Binds ReceiptItemModel entries to selectable ReceiptItemView rows, building each row through
 * BasicSelectableAdapter.getView. Taps go to a ReceiptItemClickListener. A long press on any row
 * whose id is neither "-1" nor "-2" opens a confirm dialog, and its right button passes that row's
 * model to the listener's deleteItem. The listener comes from the second constructor or from
 * setInVoiceItemClickListener. With the one-argument constructor it stays null until the setter is
 * called.
 */
package com.baidu.lbs.waimai.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import me.ele.star.order.model.ReceiptItemModel;
import com.baidu.lbs.waimai.widget.ReceiptItemView;
import com.baidu.lbs.waimai.widget.ConfirmDialog;

import com.baidu.waimai.comuilib.adapter.BasicSelectableAdapter;

public class ReceiptListAdapter extends BasicSelectableAdapter<ReceiptItemView, ReceiptItemModel> {

	private Context context;
	/**
	 * This one listener receives both row clicks and delete requests, so whatever is set here is
	 * what the long-press dialog calls on confirm.
	 */
	private ReceiptItemClickListener inVoiceItemClickListener;

	public ReceiptListAdapter(Context context) {
		super(context);
		this.context = context;

	}

	public ReceiptListAdapter(Context context,
			ReceiptItemClickListener inVoiceItemClickListener) {
		super(context);
		this.context = context;
		this.inVoiceItemClickListener = inVoiceItemClickListener;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ReceiptItemView v = (ReceiptItemView) super.getView(position,
				convertView, parent);
		final ReceiptItemModel item = (ReceiptItemModel) getItem(position);
		// 是否需要设置默认的
		v.setSelected();
		v.setOnClickListener(inVoiceItemClickListener);
		v.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// 特殊条目（-1、-2）不可删除
				if (!"-1".equals(((ReceiptItemModel) getItem(position)).getId()) && !"-2".equals(((ReceiptItemModel) getItem(position)).getId())) {
					// The dialog takes its texts and a red right button from these bundle keys:
					// left cancels and right confirms the deletion.
					Bundle bundle = ConfirmDialog.createBundle();
					bundle.putString("infoText", "确认删除该抬头？");
					bundle.putString("leftText", "取消");
					bundle.putString("rightText", "确定");
					bundle.putBoolean("rightRed", true);
					final ConfirmDialog dialog = new ConfirmDialog(context, bundle);
					dialog.setButtonListeners(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismissDialog();
						}
					}, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The item is looked up by position again at confirm time, so the
							// listener gets whatever model the adapter holds at that position when
							// the button is pressed.
							inVoiceItemClickListener.deleteItem((ReceiptItemModel) getItem(position));
							dialog.dismissDialog();
						}
					});
					dialog.showDialog();
					// Returning true consumes the long press, so the regular click does not also
					// fire after the dialog opens.
					return true;
				}
				// For items that cannot be deleted, returning false leaves the long press unconsumed,
				// so the regular click listener can still fire when the finger lifts.
				return false;
			}
		});



		return v;
	}

	public void setInVoiceItemClickListener(
			ReceiptItemClickListener inVoiceItemClickListener) {
		this.inVoiceItemClickListener = inVoiceItemClickListener;
	}

	/**
	 * Implemented by the screen that owns the list. onClick handles choosing a receipt title and
	 * deleteItem handles removing one after the user confirms.
	 */
	public interface ReceiptItemClickListener {

		public void onClick(View v, ReceiptItemModel model);
		public void deleteItem(ReceiptItemModel model);
	}
}
