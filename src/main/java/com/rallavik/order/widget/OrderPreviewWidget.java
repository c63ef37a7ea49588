/*
 * Renders an order-confirmation preview from a confirm-order result. setWidgetModel converts the
 * product list into container models and builds a send-box model and optional discount models. It
 * passes all three through the OffsetSettings singleton, then hands them to the dish, send-box and
 * discount child views and fills in the shop name, remind tips and activity message. The child
 * views are looked up once during construction. setActivity has to be called before
 * setWidgetModel, or the send-box container receives a null activity.
 */
package com.rallavik.order.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.rallavik.order.R;
import com.rallavik.order.base.OffsetSettings;
import com.rallavik.order.model.CfShopInfo;
import com.rallavik.order.model.ConfirmOrderTaskModel;
import com.rallavik.order.model.OrderDiscountModel;
import com.rallavik.order.model.OrderProductBase;
import com.rallavik.order.model.OrderProductContainerModel;
import com.rallavik.order.model.OrderSendBoxModel;
import com.rallavik.order.view.PreviewDiscountContainer;
import com.rallavik.order.view.PreviewDishContainer;
import com.rallavik.order.view.PreviewSendBoxContainer;

import java.util.ArrayList;
import java.util.List;

public class OrderPreviewWidget extends LinearLayout {

	private PreviewDishContainer dishContainer;
	private PreviewSendBoxContainer sendBoxContainer;
	private PreviewDiscountContainer discountContainer;
	private TextView discountMsgView;
	private List<OrderProductContainerModel> productContainers;
	private OrderSendBoxModel sendBoxModel;
	private List<OrderDiscountModel> discountModels;
	private String extraText;
	private TextView shopNameView;
	private TextView tipView;
	private Activity activity;

	public OrderPreviewWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public OrderPreviewWidget(Context context) {
		super(context);
		initViews(context);
	}

	/**
	 * Both constructors call this, so the cached child views exist before any setter runs.
	 */
	private void initViews(Context context) {
		inflate(context, R.layout.order_preview, this);
		dishContainer = (PreviewDishContainer) findViewById(R.id.confirmorder_dishs_container);
		sendBoxContainer = (PreviewSendBoxContainer) findViewById(R.id.confirmorder_send_price_container);
		shopNameView = (TextView) findViewById(R.id.deliver_shopname);
		discountContainer = (PreviewDiscountContainer) findViewById(R.id.order_price_info_container);
		discountMsgView = (TextView) findViewById(R.id.confirmorder_discount_dish_msg);
		tipView = (TextView) findViewById(R.id.order_privew_tip);

	}

	public void setWidgetModel(String page, ConfirmOrderTaskModel.Result result) {
		// Returns without touching any view when shop info is null or the product list has no
		// content, so whatever was bound earlier stays on screen.
		if (result.getCfShopInfo() == null || !WMUtils.hasContent(result.getProductlist())) {
			return;
		}

		productContainers = toContainerModels(result.getProductlist());
		sendBoxModel = new OrderSendBoxModel(result);

		// Reset on every call so that a result without discount info clears discounts from an
		// earlier call instead of reusing them.
		discountModels = null;
		if (result.getDiscountInfo() != null) {
			discountModels = OrderDiscountModel.transFromConfirmOrder(result.getDiscountInfo().getDiscountLists());
		}

		bindShopInfo(result);

		// Runs after all models are built and before any container reads them, so each container
		// receives the models after applyOffsets has processed them.
		OffsetSettings.getInstance().applyOffsets(productContainers, sendBoxModel, discountModels);
		// A non-empty group-order user list selects the per-user dish overload; otherwise the
		// page-based overload is used.
		if (result.getPindanInfo() != null && Utils.hasContent(result.getPindanInfo().getPindan_user_list())) {
			dishContainer.setData(productContainers, result.getPindanInfo().getPindan_user_list(), getContext());
		} else {
			dishContainer.setData(page, productContainers, getContext());
		}
		
		sendBoxContainer.setData(activity, sendBoxModel);
		bindDiscounts(discountModels);
		bindActivityMsg(result);
	}

	private void bindShopInfo(ConfirmOrderTaskModel.Result result) {
		CfShopInfo cfShopInfo = result.getCfShopInfo();
		shopNameView.setText(cfShopInfo.getShopName());
		if (WMUtils.hasContent(result.getDish_remind())) {
			tipView.setVisibility(View.VISIBLE);
			// Joins the remind lines with a newline between entries and none at the end, for
			// example ["a","b"] becomes "a\nb"; f is true only for the first entry.
			StringBuilder stringBuilder = new StringBuilder();
			boolean f = true;
			for (String s : result.getDish_remind()) {
				if (!f) {
					stringBuilder.append("\n");
				}
				stringBuilder.append(s);
				f = false;
			}
			tipView.setText(stringBuilder.toString());
		} else {
			tipView.setVisibility(View.GONE);
		}
	}

	private void bindDiscounts(List<OrderDiscountModel> list) {
		discountContainer.setData(list);
	}

	private void bindActivityMsg(ConfirmOrderTaskModel.Result result) {
		if (!TextUtils.isEmpty(result.getDish_activity_msg())) {
			discountMsgView.setVisibility(View.VISIBLE);
			discountMsgView.setText(result.getDish_activity_msg());
		} else {
			discountMsgView.setVisibility(View.GONE);
		}
	}

	/**
	 * Wraps each product in an OrderProductContainerModel in list order; a null list returns null
	 * rather than an empty list.
	 */
	public List<OrderProductContainerModel> toContainerModels(List<? extends OrderProductBase> list) {
		List<OrderProductContainerModel> result = new ArrayList<OrderProductContainerModel>();
		if (list == null) {
			result = null;
		} else {
			for (OrderProductBase item : list) {
				result.add(new OrderProductContainerModel(item));
			}
		}
		return result;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}
}
