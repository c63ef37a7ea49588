/*
 * Shows one dish as a row in a shop menu list. It inflates a layout, fills the image, name, price
 * and two text lines from a ShopMenuContentItemModel, and shows either plus/minus controls, a
 * set-meal entry or a sold-out/closed banner. setItemModel stores the model, works out the dish
 * type, then calls processData, which ends by calling processBuyNumber to read this dish's count
 * from the ShoppingCartManager2 shop cart. One click listener routes the plus, minus, group and
 * whole-row clicks; plus and minus record mLastOperation so the next count refresh can choose a
 * show or hide animation. While the view is attached it is registered on the default EventBus, and
 * a PROCESS_BUY_NUMBER event re-reads the cart count.
 */
package com.baidu.lbs.waimai.ecologicalchain.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.ecologicalchain.EcologicalChainDiskDetailsActivity;
import com.baidu.lbs.waimai.model.ShopMenuContentItemModel;
import com.baidu.lbs.waimai.shopmenu.GroupMenuActivity;
import com.baidu.lbs.waimai.shopmenu.ShopMenuDiskDetailsActivity;
import com.baidu.lbs.waimai.shopmenu.OrderTimePopup;
import com.baidu.lbs.waimai.shoppingcart.CartItemModel;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager2;
import me.ele.star.waimaihostutils.utils.ImageUrlUtils;
import com.baidu.lbs.waimai.util.NumberUtils;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.widget.ShopMenuContentItemView;
import com.baidu.lbs.waimai.widget.shopmenu.DishAttrPopup;
import com.baidu.waimai.comuilib.widget.BaseListItemView;
import com.baidu.waimai.comuilib.widget.CurrencySpan;
import com.baidu.waimai.comuilib.widget.CurrencyTextView;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import de.greenrobot.event.EventBus;

import gpt.DishStatSender;

import java.math.BigDecimal;

import org.json.JSONObject;

/**
 * 用来显示一个食物的view
 * 
 * @ClassName EcologicalChainContentItemView
 */
public class EcologicalChainContentItemView extends BaseListItemView<ShopMenuContentItemModel> {
	/**
	 * Three spaces placed between parts of a text line, such as sales and good-comment ratio, or
	 * remaining count and minimum order.
	 */
	private static final String DIVIDE = "   ";

	public EcologicalChainContentItemView(Context context) {
		super(context);
		// init has to run here because setRecommend, the click listener and processData all use
		// the views that init looks up.
		init(context);
	}

	/**
	 * 是否是推荐页
	 */
	private boolean isRecommend;

	public boolean isRecommend() {
		return isRecommend;
	}

	/**
	 * @param isRecommend the isRecommend to set
	 */
	public void setRecommend(boolean isRecommend) {
		// When true, this rounds only the top corners of the image, adds margins to the name,
		// controls and group box, and lifts the badge. Passing false only stores the flag; margins
		// set by an earlier true call stay in place.
		this.isRecommend = isRecommend;

		float borderRadius = Utils.dip2px(getContext(), 2.5f);

		if (this.isRecommend) {
			// 顶部两个角为圆角
			RoundingParams roundingParams = shopImageView.getHierarchy().getRoundingParams();
			// The Fresco argument order is top-left, top-right, bottom-right, bottom-left, so with
			// 2.5dp, 2.5dp, 0, 0 only the upper corners are rounded.
			roundingParams.setCornersRadii(borderRadius, borderRadius, 0, 0);
			shopImageView.getHierarchy().setRoundingParams(roundingParams);
		}

		if (isRecommend) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)shopNameTextView.getLayoutParams();
			if (null == layoutParams) {
				layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			}
			layoutParams.leftMargin = Utils.dip2px(getContext(), 5f);
			shopNameTextView.setLayoutParams(layoutParams);
		}
		if (isRecommend) {

			RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams)dishPlugMinusContainer
					.getLayoutParams();
			// If the controls container and the group container both have no layout params, both
			// receive this same object, so they share one margin set.
			RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			if (null == layoutParams1) {
				layoutParams1 = layoutParams2;
			}
			layoutParams1.rightMargin = Utils.dip2px(getContext(), 5f);
			layoutParams1.bottomMargin = Utils.dip2px(getContext(), 2f);
			dishPlugMinusContainer.setLayoutParams(layoutParams1);

			RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams)groupContainer.getLayoutParams();
			if (null == layoutParams3) {
				layoutParams3 = layoutParams2;
			}
			layoutParams3.rightMargin = Utils.dip2px(getContext(), 5f);
			layoutParams3.bottomMargin = Utils.dip2px(getContext(), 2f);
			groupContainer.setLayoutParams(layoutParams3);
		}
		if (isRecommend) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mAttrDishNum.getLayoutParams();
			if (null == layoutParams) {
				layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			}
			// A negative top margin of -16dp moves the set-meal count badge up to overlap the view
			// above it.
			layoutParams.topMargin = Utils.dip2px(getContext(), -16f);

			mAttrDishNum.setLayoutParams(layoutParams);
		}
	}

	/** 菜式的ListItem的数据模型 */
	private ShopMenuContentItemModel mModel;

	/** 点击图片可获得的图片 */
	public SimpleDraweeView shopImageView;

	public LinearLayout mSaleInfoLineaer; // 月售，评论 一行

	/** 第二行文字 描述 */
	private TextView secondLineTxt;
	/** 第三行文字 描述 */
	private TextView thirdLineTxt;

	/** 菜品名称 */
	public TextView shopNameTextView;

	/** 菜品的价格 */
	public CurrencyTextView currentPrice;

	/** 菜式售完的样式的容器 */
	public View outSaleContainer;

	/** 菜式售完或商家打烊时显示的文字 */
	public TextView outSaleTextView;

	/** 增删减容器 */
	public View dishPlugMinusContainer;

	/** 菜式的增购按钮 */
	public ImageView plusBtn;

	/** 菜式的删减按钮 */
	public ImageButton minusBtn;

	/** 菜式被选择状态的动画状态，是添加动画，还是删除动画 */
	private Operation mLastOperation = Operation.NONE;

	/** 菜式类型 */
	private ShopMenuContentItemView.DishType mDishType = ShopMenuContentItemView.DishType.SINGLE_ITEM;

	/** 已选数量 */
	public TextView count;

	/** 套餐按钮 */
	public TextView supportGroup;

	/** 套餐按钮的容器 */
	public LinearLayout groupContainer;

	/** 商品详情等点击事件 */
	private View.OnClickListener mListener = new View.OnClickListener() {

		// Dispatches on the clicked view's id. The default branch handles the whole-row container
		// and opens the dish detail page.
		@Override
		public void onClick(View v) {
			if (v == null) {
				return;
			}

			switch (v.getId()) {
			case R.id.waimai_shopmenu_dish_plus:
				// 增加按钮
				if (mDishType == ShopMenuContentItemView.DishType.SINGLE_ITEM) {
					mLastOperation = Operation.PLUS;
					setItemBackGroundNormal();
					if (1 == NumberUtils.toInt(mModel.getHaveAttr())) {
						// 多属性商品
					} else {
						// addDish's boolean result is kept in mNeedAnim. processBuyNumber reads it
						// to decide whether the first-add animation plays.
						mNeedAnim = ShoppingCartManager2.getInstance().addDish(getContext(), new CartItemModel(mModel), v);
					}
					if (!isRecommend) {
						// The stat key depends on the label name: an empty label sends
						// "stldishnontimeadd", and any other sends "stldishtimeadd". This stat is
						// not sent on the recommend page.
						StatUtils.sendStatistic(
								Utils.isEmpty(mModel.getLabelName()) ? "stldishnontimeadd" : "stldishtimeadd", "click");
					}

					DishStatSender.send("shopmenupage.catalog.itemaddtocart",
							"click", StatReferManager.getInstance().getLastReference(), "shengtailian", "");

					// Builds the payload {"common":{"shop_id":…,"dish_id":…}}. Any exception is
					// swallowed, so a stats failure cannot break the add.
					try {
						JSONObject jsonObject = new JSONObject();
						JSONObject jobCommon = new JSONObject();
						jobCommon.put("shop_id",
								mModel.getShopId());
						jobCommon.put("dish_id",
								mModel.getItemId());
						jsonObject.put("common", jobCommon);
						StatUtils.sendNewStatistic("shopmenupg.addtocart",
								StatReferManager.getInstance().getLastReference(), "click",
								jsonObject.toString());
					} catch (Exception e) {
					}
				} else if (mDishType == ShopMenuContentItemView.DishType.MULTI_ITEM) {
					// Multi-attribute dishes leave the cart alone here and open the attribute
					// picker popup instead.
					DishAttrPopup popup = new DishAttrPopup(getContext(), v, mModel, null);
					popup.show();
				}
				break;

			case R.id.waimai_shopmenu_dish_minus:
				// 减少的按钮
				if (mDishType == ShopMenuContentItemView.DishType.SINGLE_ITEM) {
					mLastOperation = Operation.MINUS;
					setItemBackGroundNormal();
					if (1 == NumberUtils.toInt(mModel.getHaveAttr())) {
						// 多属性商品
					} else {
						// 菜品的减少
						final CartItemModel model = new CartItemModel(mModel);
						// With no selected-dish info, the cart's si_id for this item is copied
						// onto the model, so minusDish acts on the existing cart entry. An empty
						// id is not copied.
						if (mModel.getSelectDishInfo() == null) {
							String si_id = ShoppingCartManager2.getInstance().getShopCart(model.getShopId())
									.getSiId(model.getId());
							if (!TextUtils.isEmpty(si_id)) {
								model.setSi_id(si_id);
							}
						}
						ShoppingCartManager2.getInstance().minusDish(getContext(), model, v);
					}
				} else if (mDishType == ShopMenuContentItemView.DishType.MULTI_ITEM) {
					DishAttrPopup popup = new DishAttrPopup(getContext(), v, mModel, null);
					popup.show();
				}
				break;
			// One OrderTimePopup is created lazily and then reused; each later click only points
			// it at the current model before showing it.
			case R.id.waimai_shopmenu_adapter_item_out_sale_container:
				// 商品的预点按钮
				if (orderTimePopup == null) {
					orderTimePopup = new OrderTimePopup(getContext(), null, mModel);
				} else {
					orderTimePopup.setDishModel(mModel);
				}
				orderTimePopup.show();
				break;
			case R.id.waimai_shopmenu_adapter_item_support_group:
				// The model is handed to the set-meal page through ShoppingCartManager2's selected
				// item, so it must be set before the activity starts.
				StatUtils.sendStatistic("shopmenupage.taocan.choose", "click");
				// 打开套餐列表
				// 数据列表页到套餐列表页, 要把数据带过去
				ShoppingCartManager2.getInstance().setSelectedItem(mModel);

				// 打开套餐页是跳转
				getContext().startActivity(new Intent(getContext(), GroupMenuActivity.class));
				break;

			default:
				// The click does nothing while ShopMenuDiskDetailsActivity reports that one
				// already exists, so a fast double tap opens one page.
				if (ShopMenuDiskDetailsActivity.isActivityExist()) {
					return;
				}

				// 更上之前的统计项
				if (isRecommend) {
					StatUtils.sendStatistic("stldishbtn", "click");
				} else {
					StatUtils.sendStatistic(Utils.isEmpty(mModel.getLabelName()) ? "stldishnontimebtn"
							: "stldishtimebtn", "click");
				}

				DishStatSender.send("shopmenupage.catalog.itembtn", "click",
						StatReferManager.getInstance().getLastReference(), "shengtailian", "");

				ShoppingCartManager2.getInstance().setSelectedItem(mModel);
				setItemBackGroundNormal();

				// 获取控件在屏幕中的位置
				int[] position = new int[2];
				shopImageView.getLocationOnScreen(position);

				// The pivot is the image centre as a fraction of the screen. For example, an image
				// at x=100 with width 200 on a 1080px screen gives (100+100)/1080 ≈ 0.185.
				float x = 1.0f * (position[0] + shopImageView.getWidth() / 2.0f)
						/ Utils.getScreenWidth(getContext());
				float y = 1.0f * (position[1] + shopImageView.getHeight() / 2.0f)
						/ Utils.getScreenHeight(getContext());

				Intent intentDishDetail = new Intent(getContext(), EcologicalChainDiskDetailsActivity.class);
				intentDishDetail.putExtra(ShopMenuDiskDetailsActivity.PIVOT_X, x);
				intentDishDetail.putExtra(ShopMenuDiskDetailsActivity.PIVOT_Y, y);
				// getTop is this row's top relative to its parent, not a position on the screen.
				intentDishDetail.putExtra(ShopMenuDiskDetailsActivity.TOP_Y, getTop());

				if (isRecommend) {
					intentDishDetail.putExtra("is_recommend", true);
				}

				((Activity)getContext()).startActivity(intentDishDetail);
				break;
			}
		}
	};

	/** 整个条目的容器 */
	public View shopmenuContentItem;

	/**
	 * 初始化
	 * 
	 * @param context
	 */
	private void init(Context context) {
		// Inflates into this view. Every findViewById below depends on that id existing in the
		// layout.
		inflate(context, R.layout.listitem_waimai_ecological_shopmenu, this);
		mSaleInfoLineaer = (LinearLayout)findViewById(R.id.waimai_shopmenu_sold_container);
		shopImageView = (SimpleDraweeView)findViewById(R.id.waimai_shopmenu_adapter_item_image);
		shopNameTextView = (TextView)findViewById(R.id.waimai_shopmenu_adapter_item_shopname);
		currentPrice = (CurrencyTextView)findViewById(R.id.waimai_shopmenu_adapter_item_price);
		outSaleContainer = findViewById(R.id.waimai_shopmenu_adapter_item_out_sale_container);
		outSaleTextView = (TextView)findViewById(R.id.waimai_shopmenu_adapter_item_out_sale_textview);

		dishPlugMinusContainer = findViewById(R.id.waimai_shopmenu_adapter_item_plus_minus_container);
		plusBtn = (ImageView)findViewById(R.id.waimai_shopmenu_dish_plus);
		minusBtn = (ImageButton)findViewById(R.id.waimai_shopmenu_dish_minus);
		count = (TextView)findViewById(R.id.waimai_shopmenu_dish_count);
		supportGroup = (TextView)findViewById(R.id.waimai_shopmenu_adapter_item_support_group);
		groupContainer = (LinearLayout)findViewById(R.id.shopmenu_shopmenu_adapter_item_support_group_container);

		shopmenuContentItem = findViewById(R.id.shopmenu_content_item);
		mAttrDishNum = (TextView)findViewById(R.id.dish_num);

		// Plus, minus, the group container and the whole row share mListener. Row clicks not on a
		// button reach its default branch.
		plusBtn.setOnClickListener(mListener);
		minusBtn.setOnClickListener(mListener);
		groupContainer.setOnClickListener(mListener);
		shopmenuContentItem.setOnClickListener(mListener);
		secondLineTxt = (TextView)findViewById(R.id.ecological_item_second_txt);
		thirdLineTxt = (TextView)findViewById(R.id.ecological_item_third_txt);
	}

	private boolean isShopRest = false;

	@Override
	public void setItemModel(ShopMenuContentItemModel model) {
		// The shop-rest flag and dish type must be set before processData, because both
		// processData and processBuyNumber branch on them.
		mModel = model;
		isShopRest = (mModel).isShopRest();
		setDishType();
		processData();
	}

	/**
	 * An attribute or feature flag of 1 wins over the dish type. haveAttr "1" with dishType "2"
	 * gives MULTI_ITEM; dishType "2" alone gives GROUP_ITEM.
	 */
	private void setDishType() {
		if (1 == NumberUtils.toInt(mModel.getHaveAttr()) ||
				1 == NumberUtils.toInt(mModel.getHaveFeature())) {
			mDishType = ShopMenuContentItemView.DishType.MULTI_ITEM;
		} else if (NumberUtils.toInt(mModel.getDishType()) == 2) {
			mDishType = ShopMenuContentItemView.DishType.GROUP_ITEM;
		} else {
			mDishType = ShopMenuContentItemView.DishType.SINGLE_ITEM;
		}
	}

	/**
	 * 更新数据等
	 */
	public void updateItemModel() {
		// Refreshes only the count controls and badge; the texts and price keep what processData
		// last set.
		processBuyNumber();
	}

	/**
	 * Result of the last addDish. It stays as set until the next add, and processBuyNumber checks
	 * it together with mLastOperation.
	 */
	private boolean mNeedAnim;

	/**
	 * Derives every displayed text and visibility from mModel. Each branch sets state explicitly,
	 * because the same view can be bound again with another model.
	 */
	private void processData() {
		final String dishName = mModel.getName();
		String priceStr;
		String dishActNotice = mModel.getDishActNotice();

		SpannableString priceWithLineSpan = null;
		CurrencySpan currencySpan = new CurrencySpan("￥", new RelativeSizeSpan(0.7f));

		// Only the first entry of the dish activity list is used.
		if (mModel.getDishActivity() != null
				&& !mModel.getDishActivity().isEmpty()
				&& mModel.getDishActivity().get(0) != null
		) {

			ShopMenuContentItemModel.DishActivity dishActInfo = (ShopMenuContentItemModel.DishActivity)mModel
					.getDishActivity().get(0);

			// A non-empty rule description replaces the model's activity notice as the second-line
			// text.
			if (!TextUtils.isEmpty(dishActInfo.getRuleDesc())) {
				dishActNotice = dishActInfo.getRuleDesc();
			}
			// The activity price is used when it differs from the current price and the rule is
			// "constant", or "discount" with a limit of 1 or less. For example, activity "8",
			// current "10", "constant" gives priceStr "8" and a struck-through "￥10".
			if (!TextUtils.equals(dishActInfo.getPrice(), mModel.getCurrentPrice())
					&& (("discount".equals(dishActInfo.getRuleForm())
							&& 1 >= dishActInfo.getDiscountLimit()) || "constant"
								.equals(dishActInfo.getRuleForm()))) {
				// 活动价与原价不同时，显示活动价和被划掉的原价
				priceStr = Utils.getStringWithoutDot0(dishActInfo.getPrice());
				// Attribute dishes show the activity price but no struck-through original price.
				if (1 == NumberUtils.toInt(mModel.getHaveAttr())) {
					priceWithLineSpan = null;
				} else {
					priceWithLineSpan = new SpannableString(TextUtils.concat(currencySpan,
							Utils.getStringWithoutDot0(mModel.getCurrentPrice())));
					StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
					// The strike starts at index 1, so the first character of the concatenated
					// text is not struck through.
					priceWithLineSpan.setSpan(strikethroughSpan, 1, priceWithLineSpan.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			} else {
				priceStr = Utils.getStringWithoutDot0(mModel.getCurrentPrice());
			}
		} else {
			priceStr = Utils.getStringWithoutDot0(mModel.getCurrentPrice());
		}
		// " 起" is appended for attribute dishes and for groups whose fixed-price flag is "0".
		if (1 == NumberUtils.toInt(mModel.getHaveAttr())
				|| (mModel.isGroups() && "0"
						.equals(mModel.getIsFixedPrice()))) {
			currentPrice.setSuffixText(" 起");
		} else {
			// Clearing is needed because a suffix left by a previous model would otherwise stay on
			// this view.
			currentPrice.clearSuffixText();// 【【【此处每次要清除后缀】】】
		}

		// Holds the model's label name, which becomes the second line when there is no activity
		// notice.
		String packingPrice = mModel.getLabelName();

		// 第二行中文 月售132
		int salesVolume = NumberUtils.toInt(mModel.getSaled());
		String salesVolumeNum;
		// A sales count above 0 is formatted from the model's raw sales string; 0 or an unparsable
		// value uses a fixed resource string.
		if (salesVolume > 0) {
			salesVolumeNum = String
					.format(getResources().getString(R.string.shopmenu_disk_info), mModel.getSaled());
		} else {
			salesVolumeNum = getResources().getString(R.string.new_product);
		}

		// 好评率
		BigDecimal ratio;

		try {
			// A null or non-numeric ratio throws and falls back to 0, which hides the ratio text.
			ratio = new BigDecimal(mModel.getGood_comment_ratio());
		} catch (Exception e) {
			ratio = new BigDecimal("0");
		}

		BigDecimal hunred = new BigDecimal("100");

		ratio = ratio.multiply(hunred);

		String gootRadio = null;

		// intValue truncates, so 0.005 × 100 = 0.5 gives no ratio text. 0.95 × 100 = 95.00 is
		// shown as "95" after trailing zeros are stripped.
		if (ratio.intValue() > 0) {
			gootRadio = String.format(getResources().getString(R.string.waimai_shopmenu_attr_comment_ratio2),
					ratio.stripTrailingZeros().toPlainString());
		}

		String soldOut = null;
		String serverEnd = null;
		String soldOver = null;
		int saleOverInt = NumberUtils.toInt(mModel.getSaledOut());
		int outSaleInt = NumberUtils.toInt(mModel.getOnSale());

		// Shop rest takes precedence over the dish flags, and saledOut == 2 is checked before
		// onSale == 2, so at most one of the three texts is set.
		if (isShopRest) { // 商家打烊
			serverEnd = getResources().getString(R.string.waimai_shoplist_adapter_item_buss_status_outserver);
		} else {
			if (saleOverInt == 2) { // 售完
				soldOver = getResources().getString(R.string.waimai_shopmenu_adapter_item_sale_over);
			} else if (outSaleInt == 2) {
				soldOut = getResources().getString(R.string.waimai_shopmenu_adapter_item_out_sale);
			}
		}

		// 剩余份数
		String leftNum = null;
		SpannableStringBuilder leftNumStringBuilder = null;
		// Only 1 to 9 remaining portions produce text. Being one digit, the highlight is one
		// character wide; for 3, the first "3" in the formatted string turns red.
		if (NumberUtils.toInt(mModel.getLeftNum()) < 10
				&& NumberUtils.toInt(mModel.getLeftNum()) > 0) {
			final String LEFT_NUM = getResources().getString(R.string.waimai_shopmenu_adapter_item_mini_leftnum);
			leftNum = String.format(LEFT_NUM, NumberUtils.toInt(mModel.getLeftNum()));

			int first = leftNum.indexOf(NumberUtils.toInt(mModel.getLeftNum()) + "");
			int[] result = new int[] {first};

			leftNumStringBuilder = new SpannableStringBuilder(leftNum);
			leftNumStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.custom_pottery_red)),
					result[0], result[0] + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		}

		// 起购份数
		String minOrderNumString = null;
		SpannableStringBuilder minOrderStringBuilder = null;
		// Only minimums above 1 are shown. The highlight covers every digit of the number, so 12
		// colours two characters.
		if (1 < mModel.getMinOrderNumber()) {
			final String MINI_NUM = getResources().getString(R.string.waimai_shopmenu_adapter_item_mini_ordernum);
			minOrderNumString = String.format(MINI_NUM, mModel.getMinOrderNumber());

			int first = minOrderNumString.indexOf(mModel.getMinOrderNumber() + "");

			minOrderStringBuilder = new SpannableStringBuilder(minOrderNumString);
			minOrderStringBuilder.setSpan(
					new ForegroundColorSpan(getResources().getColor(R.color.custom_pottery_red)),
					first,
					first + String.valueOf(mModel.getMinOrderNumber()).length(),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		// The image URL is derived by ImageUrlUtils.getBannerUrl from the model's URL.
		String imgUrl = ImageUrlUtils.getBannerUrl(getContext(), mModel.getUrl());

		shopImageView.setImageURI(Uri.parse(imgUrl));
		shopNameTextView.setText(dishName);

		// 优惠备注优先显示
		if (!Utils.isEmpty(dishActNotice)) {

			Drawable drawable = getResources().getDrawable(R.drawable.shop_menu_discount);
			drawable.setBounds(0, 0, Utils.dip2px(getContext(), 9), Utils.dip2px(getContext(), 9));

			secondLineTxt.setCompoundDrawables(drawable, null, null, null);
			secondLineTxt.setCompoundDrawablePadding(Utils.dip2px(getContext(), 3));
			secondLineTxt.setText(dishActNotice);

			secondLineTxt.setTextColor(getResources().getColor(R.color.waimai_red));
		} else if (!Utils.isEmpty(packingPrice)) {
			Drawable drawable = getResources().getDrawable(R.drawable.ecological_item_tag);
			drawable.setBounds(0, 0, Utils.dip2px(getContext(), 9), Utils.dip2px(getContext(), 9));

			secondLineTxt.setCompoundDrawables(drawable, null, null, null);
			secondLineTxt.setCompoundDrawablePadding(Utils.dip2px(getContext(), 3));

			secondLineTxt.setTextColor(getResources().getColor(R.color.shop_menu_coupon_disable_content));
			secondLineTxt.setText(packingPrice);

		} else {

			secondLineTxt.setCompoundDrawables(null, null, null, null);
			secondLineTxt.setTextColor(getResources().getColor(R.color.black_33));

			if (Utils.isEmpty(gootRadio)) {
				secondLineTxt.setText(salesVolumeNum);
			} else {
				secondLineTxt.setText(salesVolumeNum + DIVIDE + gootRadio);
			}
		}

		// A fully sold-out dish hides the third line but keeps its space, since INVISIBLE is used
		// rather than GONE.
		if (!Utils.isEmpty(soldOver)) {
			thirdLineTxt.setVisibility(View.INVISIBLE);
		} else {
			thirdLineTxt.setVisibility(View.VISIBLE);
		}
		// Third-line priority: the off-sale text, then remaining count plus minimum order, then
		// the struck-through price with at most one of those, then either one alone; otherwise the
		// line is hidden.
		if (!Utils.isEmpty(soldOut)) {
			thirdLineTxt.setText(soldOut);
		} else if (leftNumStringBuilder != null && minOrderStringBuilder != null) {
			thirdLineTxt
					.setText(new SpannableStringBuilder(leftNumStringBuilder).append(DIVIDE).append(minOrderStringBuilder));
		} else if (priceWithLineSpan != null) {
			if (leftNumStringBuilder != null) {
				thirdLineTxt.setText(new SpannableStringBuilder(priceWithLineSpan).append(DIVIDE).append(leftNumStringBuilder));
			} else if (null != minOrderStringBuilder) {
				thirdLineTxt.setText(new SpannableStringBuilder(priceWithLineSpan).append(DIVIDE).append(minOrderStringBuilder));
			} else {
				thirdLineTxt.setText(priceWithLineSpan);
			}
		} else if (priceWithLineSpan == null) {
			if (leftNumStringBuilder != null) {
				thirdLineTxt.setText(leftNumStringBuilder);
			} else if (null != minOrderStringBuilder) {
				thirdLineTxt.setText(minOrderStringBuilder);
			} else {
				thirdLineTxt.setVisibility(View.INVISIBLE);
			}
		} else {
			thirdLineTxt.setVisibility(View.INVISIBLE);
		}

		currentPrice.setText(priceStr);

		// 当菜式售完、商家打烊或不在售时隐藏增删减控件
		if (!Utils.isEmpty(soldOver)) {
			outSaleTextView.setText(soldOver);
			outSaleContainer.setVisibility(View.VISIBLE);
			groupContainer.setVisibility(View.GONE);
			dishPlugMinusContainer.setVisibility(View.GONE);

		} else if (!Utils.isEmpty(serverEnd)) {
			outSaleTextView.setText(serverEnd);
			outSaleContainer.setVisibility(View.VISIBLE);
			groupContainer.setVisibility(View.GONE);
			dishPlugMinusContainer.setVisibility(View.GONE);
		} else if (!Utils.isEmpty(soldOut)) {
			outSaleContainer.setVisibility(View.GONE);
			groupContainer.setVisibility(View.GONE);
			dishPlugMinusContainer.setVisibility(View.GONE);
		} else {
			// 其余情况均显示增删减的控件
			outSaleContainer.setVisibility(View.GONE);
			dishPlugMinusContainer.setVisibility(View.VISIBLE);

			// Set-meal dishes show the set-meal entry and make plus/minus INVISIBLE, which keeps
			// their layout space. The entry's listener repeats the group-case logic of mListener.
			if (mDishType == ShopMenuContentItemView.DishType.GROUP_ITEM) {
				groupContainer.setVisibility(View.VISIBLE);
				supportGroup.setVisibility(View.VISIBLE);
				supportGroup.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						StatUtils.sendStatistic("shopmenupage.taocan.choose", "click");
						// 打开套餐列表
						// 数据列表页到套餐列表页, 要把数据带过去
						ShoppingCartManager2.getInstance().setSelectedItem(mModel);

						// 跳转到套餐
						getContext().startActivity(new Intent(getContext(), GroupMenuActivity.class));
					}
				});

				dishPlugMinusContainer.setVisibility(View.INVISIBLE);

			} else {
				supportGroup.setVisibility(View.GONE);
				// The listener is removed so a view rebound to a non-group dish cannot open the
				// set-meal page.
				supportGroup.setOnClickListener(null);
			}

			processBuyNumber();
		}

	}

	private void setItemBackGroundNormal() {
	}

	/**
	 * 处理购物车数字
	 */
	private void processBuyNumber() {

		// Does nothing without a model. A resting shop counts as 0 bought, which hides the minus
		// button and count.
		if (mModel != null) {
			int buyNumber;
			if (!mModel.isShopRest()) {
				if (mDishType == ShopMenuContentItemView.DishType.SINGLE_ITEM) {
					buyNumber = ShoppingCartManager2.getInstance().getShopCart((mModel).getShopId()).countByProductId((mModel).getItemId());
				} else {
					buyNumber = ShoppingCartManager2.getInstance().getShopCart((mModel).getShopId()).countByProductId((mModel).getItemId());
				}
			} else {
				buyNumber = 0;
			}

			if (buyNumber > 0) {
				minusBtn.setVisibility(View.VISIBLE);
				plusBtn.setBackgroundResource(R.drawable.waimai_shopmenu_plus_normal_red_selector);
				// An empty count text means the previous count was 0. This lets the show animation
				// play only on a change from 0 to some count.
				boolean lastBuyNumberIsZero = TextUtils.isEmpty(count.getText().toString());
				count.setVisibility(View.VISIBLE);
				count.setText(buyNumber + "");
				// 开始动画
				if (mNeedAnim && mLastOperation != null && mLastOperation == Operation.PLUS && lastBuyNumberIsZero
						&& buyNumber > 0) {
					minusBtn.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.minus_show));
					count.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.count_visible));
				}
			} else {
				// Reaching 0 by a minus click plays hide animations and clears the views when they
				// end. Any other route to 0 hides them at once.
				if (mLastOperation != null && mLastOperation == Operation.MINUS && buyNumber == 0) {
					Animation minusHide = AnimationUtils.loadAnimation(getContext(), R.anim.minus_hide);
					// 设置动画监听
					minusHide.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							// 动画结束之后做这些事情
							minusBtn.setVisibility(View.GONE);
							count.setText("");
							count.setVisibility(View.GONE);
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}
					});
					minusBtn.startAnimation(minusHide);
					Animation countHide = AnimationUtils.loadAnimation(getContext(), R.anim.count_gone);
					countHide.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {

							count.setText("");
							count.setVisibility(View.GONE);
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}
					});
					count.startAnimation(countHide);

				} else {
					minusBtn.setVisibility(View.GONE);
					count.setText("");
					count.setVisibility(View.GONE);

				}
				plusBtn.setBackgroundResource(R.drawable.waimai_shopmenu_plus_normal_selector);

			}
			// Reset after each refresh, so a later event-driven refresh does not replay an
			// animation.
			mLastOperation = Operation.NONE;
			if (mDishType == ShopMenuContentItemView.DishType.GROUP_ITEM) {
				int dish_num = ShoppingCartManager2.getInstance().getShopCart((mModel).getShopId()).countByProductId(mModel.getItemId());
				// Badge rule: 5 shows "5" on a circle, 120 shows "99+" on a rectangle, and 0 hides
				// the badge.
				if (dish_num > 0 && dish_num <= 99) {
					mAttrDishNum.setVisibility(View.VISIBLE);
					mAttrDishNum.setBackgroundDrawable(getResources().getDrawable(R.drawable.dish_num_red_circle));
					mAttrDishNum.setText("" + dish_num);
				} else if (dish_num > 99) {
					mAttrDishNum.setVisibility(View.VISIBLE);
					mAttrDishNum.setBackgroundDrawable(getResources().getDrawable(R.drawable.dish_num_red_rect));

					mAttrDishNum.setText("99+");
				} else {
					mAttrDishNum.setVisibility(View.GONE);
				}
			} else {
				mAttrDishNum.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * 加减操作类型
	 */
	public enum Operation {

		NONE,

		MINUS,

		PLUS;

	}

	/**
	 * 套餐已选数量角标
	 */
	private TextView mAttrDishNum;

	/**
	 * 显示预定的控件
	 */
	private OrderTimePopup orderTimePopup;

	/**
	 * 菜式的事件通知
	 * 
	 * @param event
	 */
	public void onEvent(MessageEvent event) {
		// 购物车发生变化
		if (event != null && event.getType() == MessageEvent.Type.PROCESS_BUY_NUMBER) {
			// Called by EventBus on a cart change; only the count area is redrawn.
			updateItemModel();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The check matters because registering the same subscriber twice on EventBus throws.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Unregistering on detach means a row removed from the window gets no cart events and is
		// not held by the bus.
		EventBus.getDefault().unregister(this);
	}
}
