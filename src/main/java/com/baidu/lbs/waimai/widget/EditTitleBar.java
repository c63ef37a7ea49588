/*
 * A title bar with back, title, edit and select-all controls that tracks two flags: edit mode and
 * all-selected. The edit and select-all buttons toggle their flag through setEdited and
 * setAllSelected. Those setters update labels and visibility, then notify the registered listener,
 * but only when the value actually changes. Callers use the same setters, so programmatic changes
 * notify listeners too. The starting look comes from the layout, because nothing applies the flags
 * at construction.
 */
package com.baidu.lbs.waimai.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

import gpt.TouchFeedbackListener;

public class EditTitleBar extends FrameLayout {

	private ImageButton backButton;

	private TextView editButton;

	private Button selectAllButton;

	private TextView titleView;

	private OnEditedChangeListener editedListener;

	private OnAllSelectedChangeListener allSelectedListener;

	/**
	 * Package-visible; writing the field directly skips the view update and the listener.
	 */
	boolean edited = false;

	boolean allSelected = false;

	public interface OnEditedChangeListener {
		void onChanged(boolean edited);
	}

	public interface OnAllSelectedChangeListener {
		void onChanged(boolean allSelected);
	}

	public EditTitleBar(Context context) {
		super(context);

		initView(context);
	}

	public EditTitleBar(Context context, AttributeSet attr) {
		super(context, attr);

		initView(context);
	}

	public EditTitleBar(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);

		initView(context);
	}

	private void initView(Context context) {
		View titleView = View.inflate(context, R.layout.layout_edit_title_bar,
				this);
		backButton = (ImageButton) titleView.findViewById(R.id.back);
		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The back button only acts when the bar sits in an Activity context; otherwise
				// the tap does nothing.
				Context context = getContext();
				if (context instanceof Activity) {
					Utils.backWithAnim((Activity) context);
				}
			}
		});

		editButton = (TextView) titleView.findViewById(R.id.right);
		editButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setEdited(!edited);
			}
		});
		// TouchFeedbackListener adds press feedback alongside the click handler.
		editButton.setOnTouchListener(new TouchFeedbackListener());

		selectAllButton = (Button) titleView.findViewById(R.id.left);
		selectAllButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setAllSelected(!allSelected);
			}
		});
		selectAllButton.setOnTouchListener(new TouchFeedbackListener());

		this.titleView = (TextView) titleView.findViewById(R.id.title);
	}

	private void updateEditState() {
		// In edit mode the edit button reads cancel and select-all replaces the back button;
		// outside edit mode it is the reverse.
		if (edited) {
			editButton.setText(R.string.cancel);
			selectAllButton.setVisibility(View.VISIBLE);
			backButton.setVisibility(View.GONE);
		} else {
			editButton.setText(R.string.edit);
			selectAllButton.setVisibility(View.GONE);
			backButton.setVisibility(View.VISIBLE);
		}
		// The listener runs after the views are updated, so the new state is already on screen.
		if (editedListener != null) {
			editedListener.onChanged(edited);
		}
	}

	private void updateSelectState() {
		if (allSelected) {
			// While everything is selected, the label offers select none, which is what the next
			// tap does.
			selectAllButton.setText(R.string.select_none);
		} else {
			selectAllButton.setText(R.string.select_all);
		}
		if (allSelectedListener != null) {
			allSelectedListener.onChanged(allSelected);
		}
	}

	public void setName(String name) {
		titleView.setText(name);
	}

	public boolean isEdited() {
		return edited;
	}

	public void setEdited(boolean edited) {
		// Calls with the current value are ignored, so a listener that passes back the value it
		// received does not recurse.
		if (this.edited != edited) {
			this.edited = edited;
			updateEditState();
		}
	}

	public boolean isAllSelected() {
		return allSelected;
	}

	public void setAllSelected(boolean allSelected) {
		// Independent of edit mode: leaving edit mode does not reset this flag.
		if (this.allSelected != allSelected) {
			this.allSelected = allSelected;
			updateSelectState();
		}
	}

	public void setOnAllSelectedChangeListener(
			OnAllSelectedChangeListener listener) {
		// Only one listener is kept; a new one replaces the old, and null stops notification.
		allSelectedListener = listener;
	}

	public void setOnEditedChangeListener(OnEditedChangeListener listener) {
		editedListener = listener;
	}

}
