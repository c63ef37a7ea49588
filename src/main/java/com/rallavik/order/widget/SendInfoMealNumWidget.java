/*
 * Counter for meal utensils, ranging from -1 (no special requirement) up to 99. The starting value
 * comes from the shared ConfirmSendInfoModel: the pindan cache for pindan orders, otherwise the
 * current meal number. Plus and minus clicks change the count. updateMealNumView writes each value
 * back to the model as the local meal number, using an empty string for -1. It shows the
 * green-note row only at 0.
 */
package com.rallavik.order.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.rallavik.order.R;
import com.rallavik.order.model.ConfirmSendInfoModel;

public class SendInfoMealNumWidget extends LinearLayout implements View.OnClickListener {

	private ImageView plusButton, minusButton;
	private LinearLayout saveLayout;
	private TextView mealNumView, saveTextView;
	// 数量从-1开始，-1代表无特殊要求
	private int mealNum = -1;
	private Context context;
	private ConfirmSendInfoModel sendInfoModel;

	public SendInfoMealNumWidget(Context context) {
		super(context);
		initViews(context);
	}

	public SendInfoMealNumWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {
		this.context = context;
		inflate(context, R.layout.order_send_info_mealnum_widget, this);
		plusButton = (ImageView) findViewById(R.id.meal_plus);
		minusButton = (ImageView) findViewById(R.id.meal_minus);
		mealNumView = (TextView) findViewById(R.id.meal_num_text);
		saveLayout = (LinearLayout) findViewById(R.id.save_layout);
		saveTextView = (TextView) findViewById(R.id.save_text);
		plusButton.setOnClickListener(this);
		minusButton.setOnClickListener(this);
		sendInfoModel = ConfirmSendInfoModelFactory.getModel();
		refreshMealNum();
	}

	/**
	 * A null source value skips both the parse and updateMealNumView, so the text stays as
	 * inflated and no local meal number is written to the model.
	 */
	private void refreshMealNum() {
		if (sendInfoModel.getIsPindan()) {
			if (sendInfoModel.getPindanCacheMealNum() != null) {
				mealNum = TypeUtil.parseInt(sendInfoModel.getPindanCacheMealNum());
				updateMealNumView();
			}

		} else {
			// Any non-empty value is parsed by TypeUtil.parseInt, e.g. "2" gives 2.
			if (sendInfoModel.getCurMealNum() != null) {
				// 空字符串表示无特殊要求
				mealNum = sendInfoModel.getCurMealNum().equals("") ? -1 : TypeUtil.parseInt(sendInfoModel
						.getCurMealNum());
				updateMealNumView();
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.meal_plus) {
			// At 99 a toast is shown and the count stays the same; the view is still refreshed and
			// the click logged.
			if (mealNum < 99) {
				mealNum++;
				minusButton.setEnabled(true);
			} else {
				new CustomToast(context, "超出餐具数量范围").show();
			}
			updateMealNumView();
			StatUtils.sendStatistic("submitorderpg.remindpg.numberbtn", "click");
		} else if (v.getId() == R.id.meal_minus) {
			// From 0 the count drops to -1; at -1 it goes no lower and the minus button is
			// disabled.
			if (mealNum > -1) {
				mealNum--;
			} else {
				minusButton.setEnabled(false);
			}
			updateMealNumView();
			StatUtils.sendStatistic("submitorderpg.remindpg.numberbtn", "click");
		}
	}

	/**
	 * At -1 the local meal number is stored empty and minus gets its disabled icon; at 0 or above
	 * the number is stored as text and the active icon returns, e.g. 0 stores "0".
	 */
	private void updateMealNumView() {
		if (mealNum == -1) {
			mealNumView.setText("无特殊要求");
			sendInfoModel.setLocalMealNum("");
			minusButton.setEnabled(false);
			minusButton.setImageResource(R.drawable.confirm_minus_disable);
			updateSaveLayout(false);
		} else {
			if (mealNum == 0) {
				mealNumView.setText("0(无需餐具)");
				updateSaveLayout(true);
			} else {
				mealNumView.setText(mealNum + "");
				updateSaveLayout(false);
			}

			sendInfoModel.setLocalMealNum(mealNum + "");
			minusButton.setImageResource(R.drawable.confirm_minus);
		}
	}

	/**
	 * The row is visible only for zero utensils together with a non-empty green note in the model.
	 */
	private void updateSaveLayout(boolean noMeal) {
		if (noMeal && !TextUtils.isEmpty(sendInfoModel.getGreen_note())) {
			saveLayout.setVisibility(View.VISIBLE);
			saveTextView.setText(sendInfoModel.getGreen_note());
		} else {
			saveLayout.setVisibility(View.GONE);
		}
	}

}
