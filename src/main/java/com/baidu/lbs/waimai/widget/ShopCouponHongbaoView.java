/*
 * Shows one coupon as a price with a small currency suffix, a title, and a type label stacked one
 * character per line, all inflated from the shop_coupon_hongbao layout. Callers fill it through
 * setData, which passes the amount to setPrice and the name to setTitle. A null coupon clears all
 * three texts.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.OrderModel;
import com.baidu.lbs.waimai.util.SpanStringBuilder;

public class ShopCouponHongbaoView extends RelativeLayout {
	private TextView priceView;
	private TextView titleView;
	private TextView quanTypeView;
	
	public ShopCouponHongbaoView(Context context) {
		super(context);
		initViews(context);
	}
	
	public ShopCouponHongbaoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	
	public ShopCouponHongbaoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}
	
	/**
	 * Every constructor calls this, so the three TextView fields are set before setData, setPrice
	 * or setTitle run; findViewById searches the children just inflated into this view.
	 */
	private void initViews(Context context) {
		inflate(context, R.layout.shop_coupon_hongbao, this);
		priceView = (TextView)findViewById(R.id.price_txt);
		titleView = (TextView)findViewById(R.id.title);
		quanTypeView = (TextView)findViewById(R.id.quan_type);		
	}
	
	public void setData(OrderModel.Result.OrderdetailData.FanCouponInfo fci) {
		if (fci != null) {
			setPrice(fci.getFan_coupon_amount());
			setTitle(fci.getFan_coupon_name());
			String type = fci.getFan_coupon_type();
			// Splits the type into single characters joined by newlines so the label reads top to
			// bottom, e.g. "AB" becomes "A\nB"; an empty or null type leaves the label's earlier
			// text in place.
			if (!TextUtils.isEmpty(type)) {
				char[] c = type.toCharArray();
				String[] lines = new String [c.length];
				for (int i=0; i<lines.length;i++){
					lines[i] = String.valueOf(c[i]);
				}
				quanTypeView.setText(TextUtils.join("\n", lines));
			}
		} else {
			priceView.setText(null);
			titleView.setText(null);
			quanTypeView.setText(null);
		}
	}

	public void setPrice(String price) {
		// TextUtils.concat keeps spans, so the suffix can be drawn at 0.4 of the view's text size:
		// a price of "12" shows as "12" followed by a smaller " 元".
		SpanStringBuilder builder = new SpanStringBuilder(" 元",
				new RelativeSizeSpan(0.4f));
		priceView.setText(TextUtils.concat(price, builder));
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}
}
