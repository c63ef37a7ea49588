/*
 * Shows one row of a delivery-option dialog. setData copies a DeliveryInfo.Logistic's title,
 * description, fee and selected flag into the inflated views and remembers its type. The host then
 * reads that type back through getLogisticType, alongside getRadioButton.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.DeliveryInfo;

public class DeliverySectionDialogItemView extends LinearLayout {

	private Context context;

	private TextView titleText;

	private TextView radioText;

	private RadioButton radioButton;

	private TextView descText;

	private View divider;
	
	private String logisticType;

	public DeliverySectionDialogItemView(Context context) {
		super(context);
		this.context = context;
		inflate(context, R.layout.delivery_section_dialog_item, this);
		titleText = (TextView) findViewById(R.id.delivery_item_title);
		radioText = (TextView) findViewById(R.id.delivery_item_radiobtn_text);
		radioButton = (RadioButton) findViewById(R.id.delivery_item_radiobtn);
		descText = (TextView) findViewById(R.id.delivery_item_desc);
		divider = findViewById(R.id.delivery_item_divider);
	}
	
	public final void hideDivider() {
		divider.setVisibility(GONE);
	}
	
	/**
	 * A null logistic returns early and leaves the previous contents. The radio is checked only
	 * when selected is "1". Types "1" and "2" each get their own title icon; any other type leaves
	 * the current icon unchanged.
	 */
	public void setData(final DeliveryInfo.Logistic logisic) {
		if(logisic == null) {
			return;
		}
		titleText.setText(logisic.getText());
		descText.setText(logisic.getDesc());
		radioText.setText(logisic.getTakeoutCost()+"元配送费");
		radioButton.setChecked("1".equals(logisic.getSelected()));
		logisticType = logisic.getType();
		if("1".equals(logisic.getType())) {
			setIcon(context.getResources().getDrawable(R.drawable.baidulogistic));
		} else if("2".equals(logisic.getType())) {
			setIcon(context.getResources().getDrawable(R.drawable.baidufast));
		}
	}
	
	public final String getLogisticType() {
		return logisticType;
	}
	
	public void setIcon(Drawable drawable) {
		titleText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
	}

	public final RadioButton getRadioButton() {
		return radioButton;
	}
	
	
}
