/*
 * Builds a grid of selectable items from an ItemAdapter. setAdpater asks the adapter for each view
 * and groups the views into horizontal LinearLayout rows of columnCount items. It wires clicks so
 * one item is selected at a time and reports the clicked position back through the adapter. A new
 * columnCount only takes effect on the next setAdpater call.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CategoriesView extends LinearLayout {

	/**
	 * Items per row; must be above zero, since setAdpater divides by it.
	 */
	private int columnCount = 4;

	public void setmLineCount(int mLineCount) {
		this.columnCount = mLineCount;
	}

	public int getmLineCount() {
		return columnCount;
	}

	/** The items. */
	private List<View> children = new ArrayList<View>();

	/** 适配器 */
	ItemAdapter adapter;

	/**
	 * Instantiates a new categories view.
	 * 
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 * @param defStyle
	 *            the def style
	 */
	public CategoriesView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Instantiates a new categories view.
	 * 
	 * @param context
	 *            the context
	 */
	public CategoriesView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Instantiates a new categories view.
	 * 
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 */
	public CategoriesView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CategoriesView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context);
	}

	/**
	 * 设置适配器
	 * 
	 * @param viewInterface
	 */
	public void setAdpater(ItemAdapter viewInterface) {
		// Rebuilds everything: old items and rows are dropped before the new ones are made.
		this.adapter = viewInterface;
		if (children != null) {
			children.clear();
		}
		this.removeAllViews();

		LinearLayout root = null;

		LinearLayout.LayoutParams rootWrapP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Each item gets an equal share of the screen width less 8dp, minus its 8dp of side
		// margins; a 1080px screen with 8dp at 24px and 4 columns gives (1080-24)/4-24 = 240px.
		LinearLayout.LayoutParams childWrapP = new LinearLayout.LayoutParams((Utils.getScreenWidth(getContext()) - Utils.dip2px(getContext(), 8)) / columnCount
				- Utils.dip2px(getContext(), 8), LayoutParams.WRAP_CONTENT);
		childWrapP.gravity = Gravity.CENTER;
		childWrapP.height = Utils.dip2px(getContext(), 25);
		childWrapP.setMargins(Utils.dip2px(getContext(), 4), 0, Utils.dip2px(getContext(), 4), 0);
		for (int i = 0; i < adapter.getCount(); i++) {

			final View item = adapter.getView(getContext(), i);
			item.setSelected(false);
			children.add(item);
			// Every columnCount-th item starts a new row, and only the first row gets top padding.
			if (i % columnCount == 0) {
				root = new LinearLayout(getContext());
				if (i == 0) {
					root.setPadding(Utils.dip2px(getContext(), 4), Utils.dip2px(getContext(), 10), Utils.dip2px(getContext(), 4),
							Utils.dip2px(getContext(), 10));
				} else {
					root.setPadding(Utils.dip2px(getContext(), 4), 0, Utils.dip2px(getContext(), 4), Utils.dip2px(getContext(), 10));
				}
				this.addView(root, rootWrapP);
			}
			root.addView(item, childWrapP);
			final int position = i;
			// Clicking selects the item, tells the adapter its position, then clears every other
			// item.
			item.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					item.setSelected(true);
					adapter.onClick(position);
					for (int j = 0; j < children.size(); j++) {
						if (children.get(j) != item) {
							children.get(j).setSelected(false);
						}
					}
				}
			});
			// The first item starts selected without calling adapter.onClick.
			if (i == 0) {
				children.get(0).setSelected(true);
			}
		}
	}

	private void init(Context context) {

	}

	/**
	 * Supplies item views, their count and click callbacks by position.
	 */
	public interface ItemAdapter {

		View getView(Context context, int position);

		int getCount();

		void onClick(int position);
	}

}
