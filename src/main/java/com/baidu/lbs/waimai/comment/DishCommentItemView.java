/*
 * Shows one dish row on the review page with a good and a bad toggle. setItemModel binds a
 * DishCommentItemModel and redraws the toggles from its status. The shared click listener then
 * moves that status between 0, 1 and 2, swaps the drawables to match, and writes the new status
 * straight back into the bound model.
 */
package com.baidu.lbs.waimai.comment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.waimai.comuilib.widget.BaseListItemView;

/**
 * 评价页面点评餐品列表ListItemView
 * 
 */
public class DishCommentItemView extends BaseListItemView<DishCommentItemModel> {
	/**
	 * The bound row model; the click listener reads and writes its status, so setItemModel must
	 * run before any click can be handled.
	 */
	DishCommentItemModel mModel;
	private Context mContext;
	private TextView mDishNameView;
	private ImageView mGoodDishView;
	private ImageView mBadDishView;
	private LinearLayout mGoodDishLayout;
	private LinearLayout mBadDishLayout;

	public DishCommentItemView(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	private void init() {
		View view = inflate(mContext, R.layout.dish_comment_item, this);
		mDishNameView = (TextView)view.findViewById(R.id.dish_name);
		mGoodDishView = (ImageView)view.findViewById(R.id.good_status);
		mBadDishView = (ImageView)view.findViewById(R.id.bad_status);
		mGoodDishLayout = (LinearLayout)view.findViewById(R.id.good_status_layout);
		mBadDishLayout = (LinearLayout)view.findViewById(R.id.bad_status_layout);
	}

	@Override
	public void setItemModel(DishCommentItemModel model) {
		this.mModel = model;
		mDishNameView.setText(model.getDishName());
		// Both toggles are reset first because the row may still show another model's state; a
		// status of 0 or any other value leaves both unselected.
		uncheckGood();
		uncheckBad();
		if (model.getStatus() == 1) {
			checkGood();
		} else if (model.getStatus() == 2) {
			checkBad();
		}
		mGoodDishLayout.setOnClickListener(listener);
		mBadDishLayout.setOnClickListener(listener);
	}

	// status: 0 未评价, 1 好评, 2 差评
	private OnClickListener listener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Status is read once before the branches, so each tap moves exactly one step: tapping
			// good from 0 or 2 gives 1, and tapping good at 1 gives 0. Bad mirrors this with 2.
			int status = mModel.getStatus();
			if (v.getId() == R.id.good_status_layout) {
				
				// Good and bad exclude each other, so the opposite toggle is cleared on every tap
				// before the new state is drawn.
				uncheckBad();
				if (status == 0) {
					checkGood();
					mModel.setStatus(1);
				} else if (status == 1) {
					uncheckGood();
					mModel.setStatus(0);
				// click bad status, and then switch to good status.
				} else if (status == 2) {
					checkGood();
					mModel.setStatus(1);
				}
				
			} else if (v.getId() == R.id.bad_status_layout) {
				uncheckGood();
				if (status == 0) {
					checkBad();
					mModel.setStatus(2);
				} else if (status == 2) {
					uncheckBad();
					mModel.setStatus(0);
				// click good status, then switch to bad status.
				} else if (status == 1) {
					checkBad();
					mModel.setStatus(2);
				}
			}
		}
	};
	
	/**
	 * 选中按钮
	 */
	void checkGood() {
		mGoodDishView.setImageResource(R.drawable.good_dish_selected);
		mGoodDishLayout.setBackgroundResource(R.drawable.add_comment_tag_dish_select_good_bg);
	}
	
	/**
	 * 未选中按钮
	 */
	void uncheckGood() {
		mGoodDishView.setImageResource(R.drawable.good_dish_normal);
		mGoodDishLayout.setBackgroundResource(R.drawable.add_comment_tag_dish_normal_bg);
	}
	
	/**
	 * 选中按钮
	 */
	void checkBad() {
		mBadDishLayout.setBackgroundResource(R.drawable.add_comment_tag_dish_select_bad_bg);
	}
	
	void uncheckBad() {
		mBadDishLayout.setBackgroundResource(R.drawable.add_comment_tag_dish_normal_bg);
	}
}
