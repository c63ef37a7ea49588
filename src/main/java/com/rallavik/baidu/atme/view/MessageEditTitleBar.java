/*
 * A title bar with two toggled states: edit mode and all-selected. The right button flips edit
 * mode and the left button flips all-selected. Each setter only acts on a real change, and then
 * restyles the buttons and informs its listener. In edit mode the right button shows a cancel
 * text, the left select button appears and the back button is hidden. Outside edit mode the right
 * button shows an icon instead, and back returns. Nothing shown here ties the two states together,
 * so leaving edit mode does not clear all-selected.
 */
package com.rallavik.baidu.atme.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.waimai.comuilib.listener.AlphaOnTouchListener;

/**
 * 编辑模式的标题栏
 * 
 *
 */
public class MessageEditTitleBar extends FrameLayout {
	
	/**
	 * 当前是否为编辑状态
	 */
	private boolean edited = false;
	
	/**
	 * 当前是否全选状态
	 */
	private boolean allSelected = false;
	
	private TextView titleView;
	private TextView rightButton;
	private TextView leftButton;
	private ImageButton backButton;

	private Context context;
	
	private OnAllSelectedChangeListener allSelectedListener;
	private OnEditedChangeListener editedListener;

	public MessageEditTitleBar(Context context) {
		super(context);
		init(context);
	}

	public MessageEditTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MessageEditTitleBar(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	/**
	 * Looks up the four child views and wires the clicks. The visible state before the first
	 * change comes from the layout, since updateEditState only runs on a change.
	 */
	private void init(Context context) {
		this.context = context;
		View view = View.inflate(context,
				com.rallavik.baidu.atme.AtmeResources.Layout.atme_message_layout_edit_title_bar, this);
		backButton = (ImageButton) view.findViewById(com.rallavik.baidu.atme.AtmeResources.Id.back);
		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Back only works when the view's context is an Activity; in any other context the
				// tap does nothing.
				Context context = getContext();
				if(context instanceof Activity) {
					WMUtils.backWithAnim((Activity)context);				
				}
			}
		});
		
		rightButton = (TextView) view.findViewById(com.rallavik.baidu.atme.AtmeResources.Id.right);
		rightButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setEdited(!edited);
			}
		});
		// Adds a touch-driven alpha effect to the right button; the left button gets the same.
		rightButton.setOnTouchListener(new AlphaOnTouchListener());
		
		leftButton = (TextView) view.findViewById(com.rallavik.baidu.atme.AtmeResources.Id.left);
		leftButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setAllSelected(!allSelected);
			}
		});
		leftButton.setOnTouchListener(new AlphaOnTouchListener());

		titleView = (TextView) view.findViewById(com.rallavik.baidu.atme.AtmeResources.Id.title);
	}

	/**
	 * Runs the listener after the buttons are restyled, so a listener that reads the bar sees the
	 * new look.
	 */
	private void updateEditState() {
		if (edited) {
			rightButton.setText(com.rallavik.baidu.atme.AtmeResources.Str.cancel);
			rightButton.setCompoundDrawables(null, null, null, null);
			leftButton.setVisibility(View.VISIBLE);
			backButton.setVisibility(View.GONE);
		} else {
			// The empty text leaves only the icon visible on the right button.
			rightButton.setText("");
			Drawable editIconDrawable = context.getResources().getDrawable(
					com.rallavik.baidu.atme.AtmeResources.Drawable2.message_edit_icon);
			// setCompoundDrawables draws with the bounds already set on the drawable, so the icon
			// is given its own minimum size here; without bounds it would not show.
			editIconDrawable.setBounds(0, 0,
					editIconDrawable.getMinimumWidth(),
					editIconDrawable.getMinimumHeight());
			rightButton.setCompoundDrawables(null, null, editIconDrawable, null);
			leftButton.setVisibility(View.GONE);
			backButton.setVisibility(View.VISIBLE);
		}
		if(editedListener!=null) {
			editedListener.onEditedChanged(edited);
		}
	}

	private void updateAllSelectedState() {
		if (allSelected) {
			leftButton.setText(com.rallavik.baidu.atme.AtmeResources.Str.select_none);
		} else {
			leftButton.setText(com.rallavik.baidu.atme.AtmeResources.Str.select_all);
		}
		if(allSelectedListener!=null) {
			allSelectedListener.onAllSelectedChanged(allSelected);
		}
	}

	public void setName(String value) {
		titleView.setText(value);
	}

	public boolean isEdited() {
		return edited;
	}

	/**
	 * Setting the current value again does nothing, and the listener does not fire.
	 */
	public void setEdited(boolean value) {
		if (this.edited != value) {
			this.edited = value;
			updateEditState();
		}
	}

	public boolean isAllSelected() {
		return allSelected;
	}

	/**
	 * Like setEdited, this fires the listener and updates the left text only on a real change.
	 */
	public void setAllSelected(boolean value) {
		if (this.allSelected != value) {
			this.allSelected = value;
			updateAllSelectedState();
		}
	}

	public void setOnAllSelectedChangeListener(OnAllSelectedChangeListener listener) {
		this.allSelectedListener = listener;
	}
	
	public void setOnEditedChangeListener(OnEditedChangeListener listener) {
		this.editedListener = listener;
	}
	
	public interface OnAllSelectedChangeListener {
		void onAllSelectedChanged(boolean value);
	}

	public interface OnEditedChangeListener {
		void onEditedChanged(boolean value);
	}
	
}
