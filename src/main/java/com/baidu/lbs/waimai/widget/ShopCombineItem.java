/*
 * Shows one sub-shop row inside a brand shop group. init inflates the layout and caches its views.
 * setShopMergeItemData fills in the shop name and a delivery-time/distance line, and installs a
 * click handler that routes to the shop URL and logs click statistics. setStatData should run
 * before any click: the handler reads mParentPosition and mPosition when the click happens, not
 * when the listener is built. The page and event that get logged depend on whether the host
 * Context is WaimaiActivity or DishStoreActivity.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.DishStoreActivity;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.WaimaiActivity;
import com.baidu.lbs.waimai.model.ShopItemModel;
import com.baidu.lbs.waimai.stat.DATraceUtils;

import me.ele.star.comuilib.widget.SpanTextBuilder;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.DATraceManager.PageCodeAndLevel;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.NumberUtils;
import me.ele.star.waimaihostutils.utils.ShopMenuUtils;
import me.ele.star.waimaihostutils.utils.TimeFormatter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description ：品牌店 子店的item
 */
public class ShopCombineItem extends FrameLayout {

	public TextView mShopName;
	public TextView mShopDistance;
	/**
	 * Applied only to the DIVIDE separator, so the separator reads lighter than the text around
	 * it.
	 */
	public int GrayColor = Color.parseColor("#E5E5E5");
	public static final String DIVIDE = "  |  ";
	public RelativeLayout mShopLayout;
	public View mDividerBottom;

	/**
	 * Zero-based group and row indices set by setStatData; nothing reads them until a click.
	 */
	public int mParentPosition;
	public int mPosition;

	public ShopCombineItem(Context context) {
		super(context);
		init();
	}

	public ShopCombineItem(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		init();
	}

	public ShopCombineItem(Context context, AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet, defStyle);
		init();
	}

	/**
	 * All three constructors call this, so the view fields are filled however the view is created;
	 * inflate attaches the layout directly to this FrameLayout.
	 */
	private void init() {
		View view = inflate(getContext(), R.layout.shoplist_shop_combine_item, this);
		mShopLayout = (RelativeLayout) view.findViewById(R.id.shop_combine_item_layout);
		mShopName = (TextView) view.findViewById(R.id.shop_name);
		mShopDistance = (TextView) view.findViewById(R.id.shop_distance);
		mDividerBottom = view.findViewById(R.id.shop_divider_bottom);
	}

	public void setShopMergeItemData(final ShopItemModel.BrandCombineShops model, final int position) {
		mShopName.setText(model.getShop_name());
		// The distance string is parsed as a double and truncated to an int before formatting, so
		// "1234.9" is formatted as 1234.
		String distance = ShopMenuUtils.formatDistance((int) NumberUtils.parseDouble(model.getDistance()));
		String time = TimeFormatter.formatDeliveryTime(NumberUtils.parseLong(model.getDelivery_time()));
		SpanTextBuilder textBuilder = new SpanTextBuilder();
		// The divider is appended right after the time, so it appears only when a time exists.
		// With no time the line shows the distance alone, and with neither value the text is
		// empty.
		if (!TextUtils.isEmpty(time)) {
			textBuilder.append(time).append(DIVIDE, new ForegroundColorSpan(GrayColor));
		}
		if(!TextUtils.isEmpty(distance)){
			textBuilder.append(distance);
		}
		mShopDistance.setText(textBuilder);
		mShopLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				UrlRouter.route(model.getBdwm_url(), getContext());

				//数据打点
				try {
					JSONObject valLab = new JSONObject();
					JSONObject common = new JSONObject();
					// Here the rank uses the zero-based indices, while the trace codes below use
					// one-based values. For example, indices 0 and 2 give "0.2" here and "-1-3" in
					// the trace code.
					common.put("rank", mParentPosition + "." + mPosition);
					common.put("shop_id", model.getShop_id());
					valLab.put("common", common);
					String rank1 = String.valueOf(mParentPosition+1);
					String rank2 = String.valueOf(mPosition+1);
					// Only these two hosts produce statistics; in any other Context the click
					// navigates and logs nothing.
					if (getContext() instanceof WaimaiActivity) {
						String traceParams = DATraceUtils.getHomeTasteParams(getContext(), "shop");
						DATraceManager.getInstance().addTraceItem(PageCodeAndLevel.HOME_PAGE.mLevel, PageCodeAndLevel.HOME_PAGE.mCode +"-6-" + rank1 + "-" + rank2, traceParams, model.getShop_id());
						StatReporter2.sendStatisticRequest("homepg.shoplist.item.btn", "click", valLab.toString());
					} else if (getContext() instanceof DishStoreActivity) {
						String traceParams = DATraceUtils.getShopListTasteParams(getContext(), "shop");
						DATraceManager.getInstance().addTraceItem(PageCodeAndLevel.SHOPLIST_PAGE.mLevel, PageCodeAndLevel.SHOPLIST_PAGE.mCode +"-3-" + rank1 + "-" + rank2, traceParams, model.getShop_id());
						StatReporter2.sendStatisticRequest("shoplistpg.shoplist.item.btn", "click", valLab.toString());
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Guards against a layout without the divider id, where findViewById returned null.
	 */
	public void setDividerBottomVisible(int visibility) {
		if (mDividerBottom != null) {
			mDividerBottom.setVisibility(visibility);
		}
	}

	public void setStatData(int parentPosition, int position) {
		mParentPosition = parentPosition;
		mPosition = position;
	}
}
