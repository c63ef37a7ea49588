/*
 * Shows a partial refund summary: the refunded dishes, the delivery and box fee rows, a
 * discount-return description, an optional line for the discount that is not refunded, and the
 * total refund. setWidgetModel is the entry point. It wraps the refund products in container
 * models and builds a send-box model from the same refund model. OffsetSettings adjusts both
 * before they go to the dish and send-box child views, and then the text rows are bound. The
 * activity stored by setActivity at that moment is what the send-box container receives.
 */
package com.rallavik.order.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.waimai.comuilib.widget.Spanny;
import com.rallavik.order.R;
import com.rallavik.order.base.OffsetSettings;
import com.rallavik.order.model.OrderPartialRefundModel;
import com.rallavik.order.model.OrderProductBase;
import com.rallavik.order.model.OrderProductContainerModel;
import com.rallavik.order.model.OrderSendBoxModel;
import com.rallavik.order.view.PreviewDishContainer;
import com.rallavik.order.view.PreviewSendBoxContainer;
import com.rallavik.router.web.WebRouter;

import java.util.ArrayList;
import java.util.List;

public class OrderPartialRefundWidget extends LinearLayout {

	private View parentView;
	private PreviewDishContainer dishContainer;
	private PreviewSendBoxContainer sendBoxContainer;
	private Activity activity;
	/**
	 * Rebuilt on each accepted setWidgetModel call and passed by reference to OffsetSettings and
	 * to the dish container.
	 */
	private List<OrderProductContainerModel> productContainers;
	private OrderSendBoxModel sendBoxModel;

	private TextView totalRefundText;

	private TextView refundDiscountDescView;
	private TextView discountNotRefundView;
	private TextView moreRuleView;

	/**
	 * Prefix and suffix around the discount amount in discountNotRefundView, e.g. amount "3.5"
	 * gives prefix + "3.5" + suffix.
	 */
	private final static String discountNotRefundPrefix = "不含已享优惠";
	private final static String priceSuffix = "元";

	public OrderPartialRefundWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public OrderPartialRefundWidget(Context context) {
		super(context);
		initViews(context);
	}

	/**
	 * Both constructors call this, so the child views are cached before any setWidgetModel call
	 * can reach them.
	 */
	private void initViews(Context context) {
		inflate(context, R.layout.order_partial_refund_widget, this);
		dishContainer = (PreviewDishContainer) findViewById(R.id.dishes_container);
		sendBoxContainer = (PreviewSendBoxContainer) findViewById(R.id.send_price_container);
		totalRefundText = (TextView) findViewById(R.id.total_refund_price);
		refundDiscountDescView = (TextView) findViewById(R.id.discount_refund_more);
		discountNotRefundView = (TextView) findViewById(R.id.discount_not_refund);
		moreRuleView = (TextView) findViewById(R.id.more_rule);
	}

	public void setWidgetModel(String sourcePage, OrderPartialRefundModel model) {
		// A null model or an empty refund-product list returns early and leaves every view as it
		// was, including data from an earlier bind.
		if (model == null || !Utils.hasContent(model.getRefundProducts())) {
			return;
		}
		productContainers = toContainerModels(model.getRefundProducts());
		sendBoxModel = new OrderSendBoxModel(model);
		// Offsets are applied before the containers receive the models, so the containers render
		// the adjusted values; null stands for no discount list in this widget.
		OffsetSettings.getInstance().applyOffsets(productContainers, sendBoxModel, null);
		dishContainer.setData(sourcePage, productContainers, getContext());
		// Uses setDataNonZero rather than setData, and passes whatever activity setActivity
		// stored, which is null if it was never called.
		sendBoxContainer.setDataNonZero(activity, sendBoxModel);

		bindDiscountDesc(model);
		bindPrices(model);
	}

	private void bindPrices(OrderPartialRefundModel model) {
		final String refundDiscountPrice = model.getRefundDiscountPrice();
		final String ruleUrl = model.getRefundDiscountRuleUrl();
		String refundPrice = model.getRefundPrice();
		Spanny spanny = new Spanny();

		// One listener serves both the rule link and the not-refunded line, so both open the same
		// rule URL and log the same click statistic; ruleUrl is captured at bind time.
		OnClickListener clickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				WebRouter.openUrl(getContext(), ruleUrl);
				StatUtils.sendStatistic("orderdetail.partialrefundquestion", "click");
			}
		};
		moreRuleView.setOnClickListener(clickListener);
		// The line shows only when CheckNotZeroOrNull accepts the amount; otherwise it is hidden
		// so that an amount from an earlier bind does not stay on screen.
		if (Utils.CheckNotZeroOrNull(refundDiscountPrice)) {
			discountNotRefundView.setText(discountNotRefundPrefix + refundDiscountPrice + priceSuffix);
			discountNotRefundView.setVisibility(View.VISIBLE);
			discountNotRefundView.setOnClickListener(clickListener);
		} else {
			discountNotRefundView.setVisibility(View.GONE);
		}

		// The total label is followed by the refund price as formatted by
		// formatDifSizeCurrencyLarge.
		spanny.append("共退款 ").append(Utils.formatDifSizeCurrencyLarge(refundPrice));
		totalRefundText.setText(spanny);
	}

	private void bindDiscountDesc(OrderPartialRefundModel model) {
		if (!TextUtils.isEmpty(model.getRefundDiscountDesc())) {
			refundDiscountDescView.setVisibility(View.VISIBLE);
			refundDiscountDescView.setText("退还: " + model.getRefundDiscountDesc());
		} else {
			refundDiscountDescView.setVisibility(View.GONE);
		}
	}

	/**
	 * Wraps each product in list order; a null list returns null instead of an empty list, and an
	 * empty list returns an empty list.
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

	/**
	 * Only stored here; setting it after setWidgetModel does not rebind the send-box container.
	 */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setParentView(View parentView) {
		this.parentView = parentView;
	}

}
