/*
 * Renders one shopping-cart dish row with its name, price, count and plus/minus buttons, in one of
 * two layouts chosen by isShowingCouYiCouItem. The flag is fixed before init runs, so the inflated
 * layout and the image view that gets looked up (mDishImage or mCartImage) always match the mode
 * that setItemModel later reads. The plus and minus buttons change the shared ShoppingCartManager2
 * singleton rather than this row. Tapping the row body closes the cart over EventBus, then opens
 * the dish detail page after a short delay.
 */
package com.baidu.lbs.waimai.shoppingcart.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.shopmenu.DishDetailNavigator;
import com.baidu.lbs.waimai.shoppingcart.CartItemModel;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager2;
import com.baidu.lbs.waimai.util.Utils;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.waimai.comuilib.widget.BaseListItemView;
import com.baidu.waimai.comuilib.widget.SpanBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

import de.greenrobot.event.EventBus;

import gpt.ExceptionLogger;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The constructor that takes an AttributeSet leaves isShowingCouYiCouItem false, so rows built
 * from XML always use the standard cart layout.
 */
public class ShoppingCartItemView extends BaseListItemView<CartItemModel> {
	private Context mContext;
	private View mRootView;
	private TextView nameTextView;
	private TextView priceTextView;
	private TextView mOrignPriceTextView;
	private TextView numberTextView;
	private View minusContainer;
	private ImageButton minusTextView;
	private ImageButton plusTextView;
	private TextView featureTextView;
	private ImageView mCartImage;
	private CartItemModel mModel;
	private boolean isShowingCouYiCouItem;
	private SimpleDraweeView mDishImage;
	private static final String DIVIDE = " | ";
	private static final String BLANK = " ";
	/**
	 * One listener is shared by the minus button, the plus button and the row body, and it tells
	 * them apart by view id.
	 */
	private OnClickListener mListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				// 点击 -
				case R.id.waimai_shopmenu_dish_minus:
					// In this mode the shown model may not be the cart's own entry, so the cart's
					// copy is looked up by shop id and dish id and removed instead; if the lookup
					// finds nothing, the row's model is removed.
					if (isShowingCouYiCouItem) {
						CartItemModel cartItem = ShoppingCartManager2.getInstance().getCartItem(mModel.getShopId(), mModel.getId());
						if (cartItem != null) {
							ShoppingCartManager2.getInstance().removeDish(getContext(), cartItem, v);
							break;
						}
					}
					ShoppingCartManager2.getInstance().removeDish(getContext(), mModel, v);
					break;

				// 点击 +
				case R.id.waimai_shopmenu_dish_plus:
					if (isShowingCouYiCouItem) {
						// 点击凑一凑加菜
						StatUtils.sendNewStatistic("shopmenupg.couyicou.addtocart",
								StatReferManager.getInstance().getLastReference(), "click", getCouYiCouDishJson());

						// Before the dish is added it takes the shop cart's selected package, and
						// si_id becomes "package:dish". For example, package 2 and dish id "123"
						// give "2:123".
						mModel.setPackageId(ShoppingCartManager2.getInstance().getShopCart(mModel.getShopId()).getSelectedPackageId());
						mModel.setSi_id(mModel.getPackageId() + ":" + mModel.getId());
					}
					// Adds exactly one unit of the row's model, in either mode.
					ShoppingCartManager2.getInstance().addDish(getContext(), mModel, null, 1, 0, false);
					break;

				// 点击菜品 item section，发起跳转
				case R.id.dish_drag:
					// The cart is told to close first, and navigation waits 200 ms so that the
					// close can start before the detail page opens.
					EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.SHOPCAR_CLOSE));
					// A Handler built without a Looper binds to the calling thread's looper, which
					// here is the thread delivering the click.
					Handler mHandler = new Handler();
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							DishDetailNavigator.toDishDetail(mContext, mModel.getShopId(), mModel.getRealId());
						}
					}, 200);

					break;

			}
		}

	};

	public ShoppingCartItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * The flag must be set before init(), because init chooses the layout and the image view from
	 * it.
	 */
	public ShoppingCartItemView(Context context, boolean showingCouYiCouItem) {
		super(context);
		isShowingCouYiCouItem = showingCouYiCouItem;

		init(context);
	}

	/**
	 * Builds {"common":{"shop_id":…,"dish_ids":…}} for the add-to-cart statistic. It returns null
	 * if any put fails.
	 */
	private String getCouYiCouDishJson() {
		String dishJson = null;
		try {
			JSONObject json = new JSONObject();
			json.put("shop_id", mModel.getShopId());
			json.put("dish_ids", mModel.getId());
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("common", json);
			dishJson = jsonObject.toString();
		} catch (JSONException e) {
			ExceptionLogger.log(e);
		}
		return dishJson;
	}

	private int getLayoutResource() {
		return isShowingCouYiCouItem ? R.layout.listitem_shopmenu_couyicou
				: R.layout.listitem_waimai_shopmenu_buydish;
	}

	private void init(Context context) {
		mContext = context;
		// Inflates straight into this view, so every findViewById below searches the chosen
		// layout.
		inflate(context, getLayoutResource(), this);

		mRootView = findViewById(R.id.dish_drag);
		nameTextView = (TextView) findViewById(R.id.waimai_shopmenu_dish_item_name);
		mOrignPriceTextView = (TextView) findViewById(R.id.dish_item_orign_price);
		numberTextView = (TextView) findViewById(R.id.waimai_shopmenu_dish_count);
		priceTextView = (TextView) findViewById(R.id.waimai_shopmenu_dish_item_total_price);
		TextPaint textPaint = priceTextView.getPaint();
		textPaint.setFakeBoldText(true);
		minusContainer = findViewById(R.id.waimai_shopmenu_dish_item_plug_container);
		minusTextView = (ImageButton) findViewById(R.id.waimai_shopmenu_dish_minus);
		plusTextView = (ImageButton) findViewById(R.id.waimai_shopmenu_dish_plus);

		minusTextView.setOnClickListener(mListener);
		plusTextView.setOnClickListener(mListener);
		// Some layouts may lack a dish_drag view, so the body click is wired only when that view
		// exists.
		if (mRootView != null) {
			mRootView.setOnClickListener(mListener);
		}

		featureTextView = (TextView) findViewById(R.id.waimai_shopmenu_dish_item_attr);
		// Only one of the two image fields is set, and each is read only in the setItemModel
		// branch of the same mode.
		if (isShowingCouYiCouItem) {
			mDishImage = (SimpleDraweeView) findViewById(R.id.dish_img);
		} else {
			mCartImage = (ImageView) findViewById(R.id.iv_dish_cart);
		}
	}

	@Override
	public void setItemModel(CartItemModel model) {
		mModel = model;
		String dishName = model.getName();
		int dishNumber = model.getQuantity();

		double dishPrice = model.getPrice();

		nameTextView.setText(dishName);

		if (isShowingCouYiCouItem) {
			// In this mode the count is the cart's total for the product id, not the model's own
			// quantity, so it adds up every cart entry of that product.
			dishNumber = ShoppingCartManager2.getInstance().getShopCart(model.getShopId()).countByProductId(model.getProductId());
		}
		numberTextView.setText("" + dishNumber);

		if (isShowingCouYiCouItem) {
			mDishImage.setImageURI(Uri.parse(Utils.getResizedImageUrl(mModel.getUrl(), 100, 100)));

			priceTextView.setText("￥" + Utils.formatPrice("" + model.getPrice()));

			// At zero the minus button becomes INVISIBLE, which keeps its space, and the count
			// text is cleared so that no "0" shows.
			if (dishNumber == 0) {
				plusTextView.setBackgroundResource(R.drawable.waimai_shopmenu_plus_normal_selector);
				minusTextView.setVisibility(View.INVISIBLE);
				numberTextView.setText("");
			} else {
				plusTextView.setBackgroundResource(R.drawable.waimai_shopmenu_plus_normal_red_selector);
				minusTextView.setVisibility(View.VISIBLE);
			}

			// The original price is shown only when it is above the current price. The
			// strike-through starts at index 1 so that it skips the "￥" sign, which is scaled to
			// 0.7 size.
			if (mModel.getOrignPrice() > mModel.getPrice()) {
				mOrignPriceTextView.setVisibility(View.VISIBLE);
				SpanBuilder headPriceSpan = new SpanBuilder("￥", new RelativeSizeSpan((float) 0.7));
				SpannableString spanString = new SpannableString(TextUtils.concat(headPriceSpan,
						Utils.formatPrice("" + mModel.getOrignPrice())));
				StrikethroughSpan span = new StrikethroughSpan();
				spanString.setSpan(span, 1, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				mOrignPriceTextView.setText(spanString);
			} else {
				mOrignPriceTextView.setVisibility(View.GONE);
			}
		} else {
			// The price goes through a float before formatting, so the formatter receives text
			// such as "12.5".
			priceTextView.setText("￥" + Utils.formatPrice(Float.toString((float) dishPrice)));

			// Unlike the other mode, this one hides the whole minus container with GONE, which
			// also collapses its space.
			if (model.getQuantity() == 0) {
				plusTextView.setBackgroundResource(R.drawable.waimai_shopmenu_plus_normal_selector);
				minusContainer.setVisibility(View.GONE);
			} else {
				plusTextView.setBackgroundResource(R.drawable.waimai_shopmenu_plus_normal_red_selector);
				minusContainer.setVisibility(View.VISIBLE);
			}

			mCartImage.setVisibility(View.VISIBLE);

			// Package ids 0 to 3 each pick their own dot shape. Any other id leaves the image's
			// background as it was.
			if (model.getPackageId() == 0)
				mCartImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.first_left_point_shape));
			else if (1 == model.getPackageId())
				mCartImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.second_left_point_shape));
			else if (2 == model.getPackageId())
				mCartImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.third_left_point_shape));
			else if (3 == model.getPackageId())
				mCartImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.fourth_left_point_shape));

			// Dish's feature description
			if (!TextUtils.isEmpty(model.getFeatureName())) {
				featureTextView.setVisibility(View.VISIBLE);
				featureTextView.setText(model.getFeatureName());
			} else {
				featureTextView.setVisibility(View.GONE);
			}

			// In this mode the original-price view is reused to show the marketing tip.
			if (!TextUtils.isEmpty(model.getMarktingTip())) {
				mOrignPriceTextView.setVisibility(View.VISIBLE);
				mOrignPriceTextView.setText(model.getMarktingTip());
			} else {
				mOrignPriceTextView.setVisibility(View.GONE);
			}
		}

		// Both buttons carry the current model as their tag, and it is replaced on each bind.
		minusTextView.setTag(model);
		plusTextView.setTag(model);

	}

	/**
	 * 获取 凑一凑 商品的数据
	 */
	private void setCouYiCouDishInfo() {
		final SpanBuilder dishInfo = new SpanBuilder();
		if (!TextUtils.isEmpty(mModel.getSaled())) {

			dishInfo.append(String.format(getResources().getString(R.string.shopmenu_disk_info), mModel.getSaled()));

			// 好评比例
			if (!TextUtils.isEmpty(mModel.getGood_comment_ratio())) {
				BigDecimal goodCommentRatio;
				try {
					goodCommentRatio = new BigDecimal(mModel.getGood_comment_ratio());
				} catch (Exception e) {
					goodCommentRatio = new BigDecimal("0");
				}
				int goodCommentRatioInt = goodCommentRatio.multiply(new BigDecimal("100")).intValue();
				if (goodCommentRatioInt > 0) {
					dishInfo.append(BLANK).append(DIVIDE)
							.append(BLANK)
							.append(String.format(getResources()
									.getString(R.string.waimai_shopmenu_attr_comment_ratio), goodCommentRatio
									.multiply(new BigDecimal("100"))
									.stripTrailingZeros().toPlainString()));
				}
			}
			featureTextView.setVisibility(View.VISIBLE);
			featureTextView.setText(dishInfo);
		} else {
			featureTextView.setVisibility(View.GONE);
		}
	}

}
