/*
 * Shop page header. initViews inflates the layout and caches its children. setShopInfo fills the
 * name, tips, price and delivery line, badge and logo, and passes the model to the embedded tip
 * view, which gets its coupon data separately through setShopQuanInfo. The scale, alpha and
 * visibility setters let a scrolling owner fade and shrink parts of the header, and
 * setTitleScrollOffset slides the shop name sideways and reports whether it is still shown. The
 * badge's tag, written by setShopInfo and read by setImageViewVisible, decides whether the badge
 * may reappear.
 */
package com.baidu.lbs.waimai.ka.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ShopMenuModel;
import com.baidu.lbs.waimai.model.ShopQuanInfoModel;
import com.baidu.lbs.waimai.util.ImageLoader;
import com.baidu.lbs.waimai.util.TimeUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.widget.AnyShapeImageView;

public class KAShopMenuHeaderView extends RelativeLayout {
	/**
	 * Called on every setTitleScrollOffset call with the title text and whether the header's own
	 * shop name is still visible.
	 */
	public static interface OnHeaderViewListener {
		public void onTitleVisibilityChanged(String title, boolean visible);
	}

	private View contentView;
	private View bgFrame;

	private TextView shopNameView;
	private TextView shopInfoView;
	private TextView shopTipsView;
	private TextView deliverIconView;
	private AnyShapeImageView logoView;
	private View logoFrame;
	private ImageView arrowImage;
	private KAShopMenuBookTipView bookTipView;
	private ShopMenuModel shopMenuModel;

	private OnHeaderViewListener headerListener;

	public KAShopMenuHeaderView(Context context) {
		super(context);
		initViews(context);
	}

	public KAShopMenuHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public KAShopMenuHeaderView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public void setOnHeaderViewListener(OnHeaderViewListener headerListener) {
		this.headerListener = headerListener;
	}

	private void initViews(Context context) {
		inflate(context, R.layout.ka_shop_menu_header, this);

		contentView = findViewById(R.id.content);
		bgFrame = findViewById(R.id.bg_frame);
		logoFrame = findViewById(R.id.logo_frame);

		shopNameView = (TextView) findViewById(R.id.shop_name);
		shopInfoView = (TextView) findViewById(R.id.shop_info);
		shopTipsView = (TextView) findViewById(R.id.shop_tips);
		findViewById(R.id.text_linear);
		deliverIconView = (TextView) findViewById(R.id.baidu_deliver_icon);
		logoView = (AnyShapeImageView) findViewById(R.id.waimai_shopdetail_shoplogo_imageview);
		arrowImage = (ImageView) findViewById(R.id.arrow_img);

		// Stays hidden until setShopInfo finds badge text; with no tag set yet,
		// setImageViewVisible also keeps it hidden.
		deliverIconView.setVisibility(View.GONE);
		bookTipView = (KAShopMenuBookTipView) findViewById(R.id.book_tip);
	}

	public final View getContentView() {
		return contentView;
	}

	public void setBackground(int background) {
		bgFrame.setBackgroundResource(background);
	}

	public void setImageViewScale(float scale) {
		logoFrame.setScaleX(scale);
		logoFrame.setScaleY(scale);
		deliverIconView.setScaleX(scale);
		deliverIconView.setScaleY(scale);
	}

	public void setImageViewAlpha(float alpha) {
		logoFrame.setAlpha(alpha);
		deliverIconView.setAlpha(alpha);
	}

	public void setContentAlpha(float alpha) {
		shopInfoView.setAlpha(alpha);
		shopTipsView.setAlpha(alpha);
		arrowImage.setAlpha(alpha);
	}

	public void setBookTipAlpha(float alpha) {
		bookTipView.setAlpha(alpha);
	}

	public void setImageViewVisible(int visibility) {
		logoFrame.setVisibility(visibility);
		// The tag holds the Boolean written by setShopInfo; a null tag means no shop data yet, so
		// the badge stays gone even when the logo is shown.
		boolean showDeliverIcon = visibility == View.VISIBLE
				&& deliverIconView.getTag() != null
				&& (Boolean) deliverIconView.getTag();
		deliverIconView.setVisibility(showDeliverIcon ? View.VISIBLE
				: View.GONE);
	}

	public void setShopQuanInfo(ShopQuanInfoModel quanInfo) {
		bookTipView.setQuanInfo(quanInfo);
	}

	public void setShopInfo(ShopMenuModel shopMenuModel) {
		// A null model is ignored and the header keeps its previous content.
		if (shopMenuModel != null) {
			setBackground(R.color.white);
			try {
				this.shopMenuModel = shopMenuModel;
				shopMenuModel.getShopInfo().getShopId();
				shopNameView.setText(shopMenuModel.getShopInfo().getShopName());
				setTitleMargin(0);
				shopTipsView.setText(shopMenuModel.getShopInfo().getTitleName());
				String predictTimeStr = shopMenuModel.getShopInfo()
						.getDeliveryTime() + "分钟";
				// A time of "0" keeps the raw text "0分钟"; other values go through
				// TimeUtils.formatTime, and a value that fails to parse falls back to the raw text
				// with the 分钟 suffix.
				if (!"0".equals(shopMenuModel.getShopInfo().getDeliveryTime())) {
					try {
						predictTimeStr = TimeUtils.formatTime(Long
								.parseLong(shopMenuModel.getShopInfo()
										.getDeliveryTime()));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				String qisongPrice = "起送 "
						+ "￥"
						+ shopMenuModel.getShopInfo().getTakeoutPrice();
				String peisongPrice = "配送 "
						+ "￥"
						+ shopMenuModel.getShopInfo().getTakeoutCost();
				// Produces, for example, "起送 ￥20  |  配送 ￥5  |  送达 " followed by the time text.
				shopInfoView.setText(TextUtils.concat(qisongPrice
						+ "  |  "
						+ peisongPrice
						+ "  |  "
						+ "送达 ", predictTimeStr));

				if (!TextUtils.isEmpty(shopMenuModel.getShopInfo()
						.getFrontLogisticsText())) {
					deliverIconView.setText(shopMenuModel.getShopInfo()
							.getFrontLogisticsText());
					deliverIconView.setVisibility(View.VISIBLE);
					deliverIconView.setTag(true);
				} else {
					deliverIconView.setVisibility(View.GONE);
					deliverIconView.setTag(false);
				}
				// The logo URL is passed through convertURLNew with 300 by 300 size arguments
				// before loading.
				ImageLoader.displayImage(Utils.convertURLNew(
						this.shopMenuModel.getShopInfo().getShopLogo(), 30 * 10,
						30 * 10), logoView);

				bookTipView.setShopInfo(shopMenuModel);

				// Content becomes visible only after every step above succeeds; an exception skips
				// it.
				contentView.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void setTitleMargin(int titleMargin) {

	}

	public final void setTitleScrollOffset(float offsetFraction) {
		String title = shopNameView.getText().toString();
		float titleWidth = shopNameView.getPaint().measureText(title);
		float maxWidth = Utils.dip2px(getContext(), 160);
		// The threshold is half the screen width left beside the title (title width capped at
		// 160dp), minus 78dp. Example at 3px per dp: 1080px screen and 300px title give
		// (1080-300)/2 = 390, minus 234 gives 156. The cast truncates before the integer halving.
		int threshold = (int) (Utils.getScreenWidth(getContext()) - Math.min(
				titleWidth, maxWidth)) / 2
				- Utils.dip2px(getContext(), 78);
		// Translation grows linearly and reaches the threshold at an offset fraction of 0.26; with
		// threshold 156, a fraction of 0.13 gives 78.
		int translateX = (int) (threshold * offsetFraction / 0.26f);
		// Past the threshold the title is hidden and held at the threshold. The listener is
		// notified on every call, not only when visibility changes.
		if (translateX > threshold) {
			shopNameView.setVisibility(View.INVISIBLE);
			if (headerListener != null) {
				headerListener.onTitleVisibilityChanged(title, false);
			}
			translateX = threshold;
		} else {
			shopNameView.setVisibility(View.VISIBLE);
			if (headerListener != null) {
				headerListener.onTitleVisibilityChanged(title, true);
			}
		}
		shopNameView.setTranslationX(translateX);
	}
}
