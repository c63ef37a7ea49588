/*
 * One hot-sale dish card inflated from header_hot_sale_item, showing a price, the dish name, a
 * sold-out or sold-count line and an image. setData fills all four from a HotSaleItemModel.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.HotSaleItemModel;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.facebook.drawee.view.SimpleDraweeView;

public class HeaderHotSaleItem extends LinearLayout {

	private PriceTextView priceText;

	private TextView descText;

	private TextView saleInfoText;

	private SimpleDraweeView dishImage;

	public HeaderHotSaleItem(Context context) {
		super(context);

		initView();
	}

	public HeaderHotSaleItem(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView();
	}

	public HeaderHotSaleItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initView();
	}

	private void initView() {
		View root = View.inflate(getContext(), R.layout.header_hot_sale_item,
				this);
		priceText = (PriceTextView) root.findViewById(R.id.tv_price);
		descText = (TextView) root.findViewById(R.id.tv_desc);
		saleInfoText = (TextView) root.findViewById(R.id.sale_info);
		dishImage = (SimpleDraweeView) root.findViewById(R.id.dish_img);
	}

	public void setData(HotSaleItemModel data) {
		// PriceTextView formats the current price itself.
		priceText.setPrice(data.getCurrentPrice());
		descText.setText(data.getDishName());
		// A null or "0" remaining count shows the sold-out text. Any other value, including an
		// empty string, shows the sold count formatted into the has_sold string.
		if ("0".equals(data.getLeftNum()) || data.getLeftNum() == null) {
			saleInfoText.setText(getContext().getString(
					R.string.waimai_shopmenu_adapter_item_sale_over));
		} else {
			saleInfoText.setText(getContext().getString(
					R.string.waimai_shoplist_adapter_item_has_sold,
					data.getSaled()));
		}

		// The image address goes through Utils.convertURLNew with 200 and 200 before parsing, and
		// the Drawee view loads the resulting URI.
		dishImage.setImageURI(Uri.parse(Utils.convertURLNew(data.getUrl(), 200, 200)));
	}
}
