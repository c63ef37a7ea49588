/*
 * Shows the greeting card row of the confirm-order page and opens the card editor when tapped.
 * setWidgetModel copies the card data from the task result and redraws, or hides the row when the
 * result has no card info. notifyWidgetDataChanged shows the row only when the support flag equals
 * "1". It builds a title from the fields already filled in and a hint that lists the missing ones.
 * The two getters return the phone or the content only while cards are supported and the value is
 * not empty; otherwise they return "".
 */
package com.baidu.lbs.waimai.confirmorder.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.fragment.ConfirmGreetingCardFragment;
import com.baidu.lbs.waimai.model.ConfirmOrderTaskModel;
import com.baidu.lbs.waimai.model.confirmorderwidgets.ConfirmGreetingCardModel;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.widget.ConfirmOrderAbstractWidget;
import com.baidu.waimai.comuilib.widget.StyledTextBuilder;

import gpt.ButtonTouchListener;

/**
 * 贺卡
 * 
 */
public class ConfirmGreetingCardWidget extends ConfirmOrderAbstractWidget<ConfirmOrderWidgetListener, ConfirmGreetingCardModel, ConfirmOrderTaskModel.Result> {

	private Activity activity;

	private RelativeLayout containerLayout;
	private TextView titleView;
	private TextView hintView;
	private ViewGroup containerView;
	private View splitLine;

	private int state = 0;

	public ConfirmGreetingCardWidget(Context context) {
		super(context);
		initView(context);
	}

	public ConfirmGreetingCardWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {

		containerView = (ViewGroup) inflate(context, R.layout.confirm_greeting_card_widget, this);

		containerLayout = (RelativeLayout) findViewById(R.id.confirm_greeting_card_container);
		titleView = (TextView) findViewById(R.id.greeting_card_title);
		hintView = (TextView) findViewById(R.id.greeting_card_hint);
		splitLine = findViewById(R.id.split_line);

		containerLayout.setOnTouchListener(new ButtonTouchListener());
		containerLayout.setOnClickListener(this);
	}

	@Override
	public ConfirmGreetingCardModel createWidgetModel() {
		return ConfirmPayTypeModelFactory.createGreetingCardModel();
	}

	@Override
	public void setWidgetModel(ConfirmOrderTaskModel.Result taskModel) {
		if (taskModel.getGreetingCardInfo() != null) {
			// A phone that is already set is kept, so later task results do not overwrite what the
			// user entered. The purchaser's phone is used only when the field is empty.
			if (widgetModel.getOrderPersonPhone() == null || widgetModel.getOrderPersonPhone().isEmpty()) {
				// default as purchaser phone
				widgetModel.setOrderPersonPhone(taskModel.getPurchaser_phone());
			}

			widgetModel.setGreetingcard_title(taskModel.getGreetingCardInfo().getGreetingcard_title());
			widgetModel.setIs_support_greetingcard(taskModel.getGreetingCardInfo().getIs_support_greetingcard());

			widgetModel.setBirthdayWishList(taskModel.getGreetingCardInfo().getBirthdayWishList());
			widgetModel.setFestivalBlessingList(taskModel.getGreetingCardInfo().getFestivalBlessingList());
			widgetModel.setSweetTalkList(taskModel.getGreetingCardInfo().getSweetTalkList());

			notifyWidgetDataChanged();
		} else {
			setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.confirm_greeting_card_container:
			ConfirmGreetingCardFragment.toGreetingCardFragment(activity);

			StatUtils.sendStatistic("submitorderpg.card","click");
			break;
		}
	}

	@Override
	public void notifyWidgetDataChanged() {
		// update view
		if (widgetModel.getIs_support_greetingcard().equals("1")) {
			StyledTextBuilder titleBuilder = new StyledTextBuilder();
			StyledTextBuilder hintBuilder = new StyledTextBuilder().append("还可填写:");
			int haveFill = 0;

			// arg ends up holding the last filled value, which is the only filled value when
			// haveFill is 1.
			String arg = "";

			if (widgetModel.getOrderPersonPhone() != null && !widgetModel.getOrderPersonPhone().isEmpty()) {
				haveFill++;
				arg = widgetModel.getOrderPersonPhone();
				// Each part is added with a leading "/", and the first slash is removed later to
				// join the parts.
				titleBuilder.append("/").append(arg);
			} else {
				hintBuilder.append("/").append("订购人电话");
			}

			if (widgetModel.getGreetingCardContent() != null && !widgetModel.getGreetingCardContent().isEmpty()) {
				haveFill++;
				arg = widgetModel.getGreetingCardContent();
				titleBuilder.append("/").append(arg);
			} else {
				hintBuilder.append("/").append("贺卡内容");
			}

			String hint = hintBuilder.toString();

			// The prefix contains no "/", so this removes the slash right after it. Example:
			// "还可填写:/订购人电话/贺卡内容" becomes "还可填写:订购人电话/贺卡内容".
			hint = hint.replaceFirst("/", "");

			if (haveFill == 0) {
				// With nothing filled, the title becomes "订购人电话/贺卡内容" in the placeholder color.
				hint = hint.replace("还可填写:", "");
				titleView.setText(hint);
				titleView.setTextColor(getResources().getColor(R.color.custom_text_onbg));
				hintView.setVisibility(View.GONE);
			} else if (haveFill == 1) {
				// With one field filled, the title shows that value and the hint names the other
				// field, for example "还可填写:贺卡内容".
				titleView.setText(arg);
				titleView.setTextColor(getResources().getColor(R.color.waimai_text_black));
				hintView.setVisibility(View.VISIBLE);
			} else {
				// With both fields filled, the title becomes "phone/content", and the hint is left
				// as the bare prefix.
				titleView.setText(titleBuilder.toString().replaceFirst("/", ""));
				titleView.setTextColor(getResources().getColor(R.color.waimai_text_black));
				hintView.setVisibility(View.VISIBLE);
			}

			// This check overrides the visibility set above. The hint is hidden when it is only
			// the prefix (both fields filled) or when nothing is filled and the title already
			// lists the fields.
			if ("还可填写:".equals(hint) || haveFill == 0) {
				hintView.setVisibility(View.GONE);
			} else {
				hintView.setText(hint);
				hintView.setVisibility(View.VISIBLE);
			}
			setVisibility(View.VISIBLE);
			
			// A show event is sent on every redraw while cards are supported.
			StatUtils.sendStatistic("submitorderpg.card","show");
		} else {
			setVisibility(View.GONE);
		}
	}

	public String getGreetingCardPhone() {
		if (widgetModel.getIs_support_greetingcard().equals("1") && widgetModel.getOrderPersonPhone() != null && !widgetModel.getOrderPersonPhone().isEmpty()) {
			return widgetModel.getOrderPersonPhone();
		}
		return "";
	}

	public String getGreetingCardContent() {
		// 只有当支持并且贺卡填写了内容才返回有效
		if (widgetModel.getIs_support_greetingcard().equals("1") && widgetModel.getGreetingCardContent() != null && !widgetModel.getGreetingCardContent().isEmpty()) {
			return widgetModel.getGreetingCardContent();
		}
		return "";
	}

	public void setActivity(Activity mActivity) {
		activity = mActivity;
	}

}
