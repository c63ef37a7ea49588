/*
 * Shows a combo dish's groups in an expandable list, lets the user pick dishes in each group and a
 * quantity, then adds the result to the cart or replaces an existing cart entry. The dish is taken
 * from the ShopCarManager singleton, and quantity is stored on that shared item through its
 * buy-number methods. `initFromIntent` must run before the refresh methods because it sets
 * `requiredGroupCount`, `isShopRest` and the real left number. After that, every selection change
 * in the adapter and every plus or minus click recomputes `totalPrice` and the buy button. The buy
 * click reads `totalPrice` and the selections to build the cart key.
 */
package com.rallavik.shopmenu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseActivity;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.waimai.comuilib.widget.CurrencyTextView;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.rallavik.shopmenu.adapter.GroupMenuAdapter;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel.DishActivity;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel.Groupons;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel.Groupons.Ids;
import com.rallavik.shopmenu.model.shopcar.CartItemModel;
import com.rallavik.shopmenu.shopcar.ShopCarDataManager;
import com.rallavik.shopmenu.shopcar.ShopCarManager;

import trace.DishSelectHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own clicks for the back, buy, plus and minus views, and tells them apart by view id
 * in `onClick`.
 */
public class GroupMenuActivity extends BaseActivity implements OnClickListener {

	/**
	 * Read in `initFromIntent`; `oldSiId` and `products` are passed unchanged to `replaceDish`
	 * when the screen was opened from the global cart.
	 */
	public static final String EXTRA_OLD_SI_ID = "old_si_id";
	public static final String EXTRA_IS_FROM_GLOBAL_CAR = "isFromGlobalCar";
	public static final String EXTRA_PRODUCTS = "products";

	/**
	 * The left-count line is shown only when the real left number is below this value, so 9 shows
	 * it and 10 hides it.
	 */
	public static final int LOW_STOCK_THRESHOLD = 10;

	/**
	 * These JSON keys, with `KEY_IDS` and `KEY_FEATURE_ID`, shape the selection JSON that is
	 * appended to the cart `si_id`, so renaming one changes every key built here.
	 */
	private static final String KEY_PRODUCT_ID = "product_id";
	private static final String KEY_PRODUCT_QUANTITY = "product_quantity";
	private static final String KEY_DISH_GROUP_ID = "dish_group_id";

	private ExpandableListView groupListView;
	private GroupMenuAdapter groupAdapter;

	private Resources resources;
	private Context context;

	private TextView leftNumView, minOrderView;
	private LinearLayout minOrderContainer;
	private CurrencyTextView buyBarPriceView;

	private boolean isShopRest;

	private Button buyButton;

	private ImageButton backButton;

	private ImageButton plusButton, minusButton;
	private TextView countView;

	/**
	 * Shared with ShopCarManager and mutated here through `setCurrentBuyNumber`, `plusBuyNumber`,
	 * `minusBuyNumber` and `setRealLeftNum`.
	 */
	private ShopMenuContentItemModel currentItem;
	/**
	 * Last value set by `refreshTotalPrice`; the buy click divides it by the buy number for the
	 * unit price, so it must be refreshed after every selection or quantity change.
	 */
	private double totalPrice = 0;
	/**
	 * Set once in `initFromIntent`; compared with `countSatisfiedGroups` to decide whether buying
	 * is allowed.
	 */
	private int requiredGroupCount = 0;// 必选组合套餐

	private Button disableButton;
	private LinearLayout buyBar;

	private LinearLayout priceContainer;

	private String oldSiId;
	/**
	 * When true, the quantity buttons are disabled and the buy click calls `replaceDish` instead
	 * of `addDish`.
	 */
	private boolean fromGlobalCar;
	private String products;
	private final String KEY_IDS = "ids";
	private final String KEY_FEATURE_ID = "feature_id";

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(ShopMenuResources.LayoutRes.shopmenu_groupon_activity);
		// Any exception during setup is printed and the activity finishes instead of showing a
		// half-built screen.
		try {
			resources = getResources();
			context = this;

			TextView titleView = (TextView) findViewById(ShopMenuResources.IdRes.shopmenu_groupon_actionbar_title);

			groupListView = (ExpandableListView) findViewById(ShopMenuResources.IdRes.shopmenu_groupon_listview);

			buyBar = (LinearLayout) findViewById(ShopMenuResources.IdRes.shopmenu_group_buybar);
			leftNumView = (TextView) findViewById(ShopMenuResources.IdRes.shopmenu_group_left_num);
			minOrderView = (TextView) findViewById(ShopMenuResources.IdRes.shopmenu_group_min_order);
			minOrderContainer = (LinearLayout) findViewById(ShopMenuResources.IdRes.min_order_and_left_num_container);

			buyBarPriceView = (CurrencyTextView) findViewById(ShopMenuResources.IdRes.shopmenu_group_buybar_price);
			priceContainer = (LinearLayout) findViewById(ShopMenuResources.IdRes.shopmenu_group_price_container);
			buyButton = (Button) findViewById(ShopMenuResources.IdRes.shopmenu_group_buybar_buybtn);
			disableButton = (Button) findViewById(ShopMenuResources.IdRes.shopmenu_group_buybar_disable);
			plusButton = (ImageButton) findViewById(ShopMenuResources.IdRes.waimai_shopmenu_dish_plus);
			minusButton = (ImageButton) findViewById(ShopMenuResources.IdRes.waimai_shopmenu_dish_minus);
			countView = (TextView) findViewById(ShopMenuResources.IdRes.waimai_shopmenu_dish_count);

			backButton = (ImageButton) findViewById(ShopMenuResources.IdRes.shopmenu_groupon_actionbar_left_back);
			backButton.setOnClickListener(this);

			buyButton.setOnClickListener(this);

			plusButton.setOnClickListener(this);
			minusButton.setOnClickListener(this);

			// The dish comes from the cart manager rather than from the intent; without it there
			// is nothing to show, so the activity closes.
			currentItem = ShopCarManager.getInstance().getCurrentItem();
			if (currentItem == null) {
				finish();
				return;
			}

			List<Groupons> groups = currentItem.getGrouponss();
			// With no groups the method returns before the title, adapter, count and price are
			// set.
			if (groups == null || groups.size() <= 0)
				return;

			titleView.setText(currentItem.getName());

			// Must come before the refresh calls below, which read `requiredGroupCount`,
			// `isShopRest` and the real left number set here.
			initFromIntent();

			DishSelectHelper.initSelection(currentItem);

			groupAdapter = new GroupMenuAdapter(this,
					currentItem.getGrouponss());
			groupListView.setAdapter(groupAdapter);
			// Each selection change recalculates the price, which for non-fixed-price items sums
			// the selected dishes, and updates the buy button's remaining-groups text.
			groupAdapter
					.setOnGroupSelectChangeCallbacks(new GroupSelectCallback() {

						@Override
						public void onSelectChange(Ids ids) {
							refreshTotalPrice();
							refreshBuyButton();
						}

					});

			// Expands every group, then applies each non-null group's default selection;
			// `groups.get(i)` lines up with adapter index i because the adapter was built from the
			// same list.
			for (int i = 0; i < groupAdapter.getGroupCount(); i++) {
				groupListView.expandGroup(i, false);

				Groupons group = groups.get(i);
				if (group == null)
					continue;

				groupAdapter.setDefaultSelection(group, i, groupListView);
			}
			groupListView.setSelection(0);

			// Quantity starts at the minimum order number, so minus starts disabled because the
			// count cannot go lower.
			updateCountView(currentItem.getMinOrderNumber());
			currentItem.setCurrentBuyNumber(currentItem.getMinOrderNumber());

			minusButton
					.setBackground(resources
							.getDrawable(ShopMenuResources.DrawableRes.shopmenu_subtraction_disable));
			minusButton.setEnabled(false);

			// From the global cart the quantity is fixed: the listeners are removed and `onClick`
			// also guards on `fromGlobalCar`.
			if (fromGlobalCar) {
				minusButton.setBackground(resources
						.getDrawable(ShopMenuResources.DrawableRes.shopmenu_subtraction_disable));
				plusButton.setBackground(resources
						.getDrawable(ShopMenuResources.DrawableRes.shopmenu_add_disable));

				minusButton.setOnClickListener(null);
				plusButton.setOnClickListener(null);

				minusButton.setEnabled(false);
				plusButton.setEnabled(false);
			}

			refreshLeftNumAndMinOrder();
			refreshBuyButton();
			refreshTotalPrice();

			refreshBuyBarState();

		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
			finish();
		}

	}

	/**
	 * Counts only required groups whose selected number reaches their parsed minimum. For example,
	 * required A (min 1, selected 1) and required B (min 2, selected 1) give 1. Optional groups
	 * never count, and an empty or null list gives 0.
	 */
	private int countSatisfiedGroups() {
		List<Groupons> groups = currentItem.getGrouponss();
		if (groups != null && groups.size() > 0) {
			int groupCount = 0;
			for (Groupons group : groups) {
				if (group == null)
					continue;
				int minNum = TypeUtil.parseInt(group.getMinNum());
				if (GroupMenuAdapter.isRequiredGroup(group)
						&& group.getSelectNum() >= minNum) {
					groupCount++;
				}
			}
			return groupCount;
		}
		return 0;
	}

	/**
	 * Rebuilds each group's selected list from its ids with a buy count above 0; `buildGroupsJson`
	 * reads these lists, so this must run first. An exception, for example a null id list, stops
	 * the loop for the remaining groups and is only printed.
	 */
	private void updateSelectedDishes() {
		try {
			List<Groupons> groups = currentItem.getGrouponss();
			for (Groupons groupon : groups) {
				if (groupon != null) {
					List<Ids> ids = groupon.getIdss();
					List<Ids> selectIds = new ArrayList<Ids>();
					for (Ids id : ids) {
						if (id != null && id.getCurrentBuyNum() > 0) {
							selectIds.add(id);
						}
					}
					groupon.setSelectGroupDishs(selectIds);
				}
			}
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
	}

	/**
	 * Returns null for a null or empty list, which makes the cart key drop its "-groupons" suffix.
	 * Otherwise yields `[{"dish_group_id":…, "ids":[{"product_id":…, "product_quantity":…,
	 * "feature_id":[…]}]}]`. A group with no selected dishes gets only `dish_group_id`, and a
	 * `JSONException` drops that one group.
	 */
	private JSONArray buildGroupsJson(List<ShopMenuContentItemModel.Groupons> grouponss) {
		if (grouponss == null || grouponss.size() <= 0)
			return null;

		JSONArray jsonArray = new JSONArray();
		for (ShopMenuContentItemModel.Groupons groupons : grouponss) {
			if(groupons == null)
				continue;
			JSONObject object = new JSONObject();
			try {
				object.put(KEY_DISH_GROUP_ID, groupons.getDishGroupId());
				List<ShopMenuContentItemModel.Groupons.Ids> groupDishs = groupons.getSelectGroupDishs();
				if (WMUtils.hasContent(groupDishs)) {
					JSONArray idJsonArray = new JSONArray();
					for (Ids ids : groupDishs) {
						if(ids == null)
							continue;
						JSONObject idObject = new JSONObject();
						idObject.put(KEY_PRODUCT_ID, ids.getItemId());
						idObject.put(KEY_PRODUCT_QUANTITY, ids.getCurrentBuyNum());
						// `feature_id` is written whenever the dish has feature entries, even if
						// none pass the filter in `buildFeatureIdsJson`, giving an empty array.
						if (ids.getDishFeaturess() != null && ids.getDishFeaturess().size() > 0) {
							idObject.put(KEY_FEATURE_ID, buildFeatureIdsJson(ids.getDishFeaturess()));
						}
						idJsonArray.put(idObject);
					}
					object.put(KEY_IDS, idJsonArray);
				}

				jsonArray.put(object);
			} catch (JSONException e) {
				ThrowableExtension.printStackTrace(e);
			}
		}
		return jsonArray;
	}

	/**
	 * Collects, in list order, the ids of feature values with a buy count above 0 and no attribute
	 * price; values carrying an attribute price are left out.
	 */
	private JSONArray buildFeatureIdsJson(List<ShopMenuContentItemModel.Groupons.Ids.DishFeatures> dishFeaturess) {
		if( dishFeaturess == null || dishFeaturess.size()<=0)
			return null;
		JSONArray jsonArray = new JSONArray();
		for (ShopMenuContentItemModel.Groupons.Ids.DishFeatures dishFeatures : dishFeaturess) {
			if(dishFeatures == null)
				continue;
			List<ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData> dishFeaturesDatas = dishFeatures.getDishFeaturesDatas();
			if (WMUtils.hasContent(dishFeaturesDatas)) {
				for (ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData dishFeaturesData : dishFeaturesDatas) {
					if(dishFeaturesData == null)
						continue;
					if (dishFeaturesData.getCurrentBuyNum() <= 0 || dishFeaturesData.getAttrPrice() != null)
						continue;
					jsonArray.put(dishFeaturesData.getId());
				}
			}
		}

		return jsonArray;
	}

	/**
	 * True only when the satisfied-group count exactly equals the number of required groups, which
	 * is 0 == 0 for a combo with no required groups.
	 */
	private Boolean isAllGroupsSelected() {
		return requiredGroupCount == countSatisfiedGroups();
	}

	/**
	 * The item is disabled when the shop is resting or either parsed status equals 2. Later checks
	 * overwrite the reason, so shop rest wins over off-shelf, which wins over sold-out. For
	 * example, sold-out plus resting shows the resting text.
	 */
	private void refreshBuyBarState() {
		int onsale = TypeUtil.parseInt(currentItem.getSaledOut());
		int shelf = TypeUtil.parseInt(currentItem.getOnSale());

		// Each status string is parsed with `TypeUtil.parseInt`, and only the value 2 closes the
		// bar.
		boolean openCondition = !isShopRest && shelf != 2 && onsale != 2;

		if (!openCondition) {
			String reason = "";
			if (onsale == 2) {
				reason = resources
						.getString(ShopMenuResources.ShopMenuStringRes.waimai_shopmenu_adapter_item_sale_over);
			}
			if (shelf == 2) {
				reason = resources
						.getString(ShopMenuResources.ShopMenuStringRes.waimai_shopmenu_adapter_item_out_sale);
			}
			if (isShopRest) {
				reason = resources
						.getString(ShopMenuResources.ShopMenuStringRes.waimai_shopmenu_shop_out_server);
			}
			disableButton.setVisibility(View.VISIBLE);
			disableButton.setText(reason);
			buyBar.setVisibility(View.GONE);
		} else {
			disableButton.setVisibility(View.GONE);
			buyBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The container is made visible by either line but never hidden here, so it keeps its layout
	 * visibility when both lines are hidden.
	 */
	private void refreshLeftNumAndMinOrder() {
		if (currentItem.getRealLeftNum() < LOW_STOCK_THRESHOLD) {
			minOrderContainer.setVisibility(View.VISIBLE);
			leftNumView.setVisibility(View.VISIBLE);

			String copywriter = String.format(
					resources
							.getString(ShopMenuResources.ShopMenuStringRes.waimai_shopmenu_group_left_num),
					currentItem.getRealLeftNum() + "");
			SpannableStringBuilder style = highlightText(copywriter,
					currentItem.getRealLeftNum() + "");
			leftNumView.setText(style);
		} else {
			leftNumView.setVisibility(View.GONE);
		}

		if (currentItem.getMinOrderNumber() > 1) {
			minOrderContainer.setVisibility(View.VISIBLE);
			minOrderView.setVisibility(View.VISIBLE);
			// Adds 8dp of left padding only when the left-count text sits before it.
			if (leftNumView.getVisibility() == View.VISIBLE) {
				minOrderView.setPadding(WMUtils.dip2px(this, 8.0F), 0, 0, 0);
			}
			minOrderView.setText(String.format(
					resources
							.getString(ShopMenuResources.ShopMenuStringRes.waimai_shopmenu_group_min_order),
					currentItem.getMinOrderNumber() + ""));
		} else {
			minOrderView.setVisibility(View.GONE);
		}
	}

	/**
	 * Colors the first occurrence of the highlight text within the formatted string. For "only 5
	 * left" and "5", the span covers index 5 to 6.
	 */
	private SpannableStringBuilder highlightText(String copywriter,
			String hightlightText) {
		SpannableStringBuilder builder = new SpannableStringBuilder(copywriter);
		int start = copywriter.indexOf(hightlightText);
		builder.setSpan(
				new ForegroundColorSpan(resources
						.getColor(ShopMenuResources.ColorRes.waimai_red)),
				start, start + hightlightText.length(),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		return builder;
	}

	/**
	 * When all required groups are met, shows the add-to-cart text and the selected color.
	 * Otherwise it formats the remaining count, for example 3 required and 1 met gives 2. The
	 * satisfied count only includes required groups, so it never exceeds the required count and no
	 * third case arises.
	 */
	private void refreshBuyButton() {
		int selectedGroupCount = countSatisfiedGroups();
		if (selectedGroupCount == requiredGroupCount) {
			buyButton
					.setText(resources
							.getString(ShopMenuResources.ShopMenuStringRes.waimai_shopmenu_dishitem_attr_single_add_shoppingcart));
			buyButton
					.setBackgroundColor(resources
							.getColor(ShopMenuResources.ColorRes.waimai_shopmenu_group_attr_confirm_bg_select));
		} else if (requiredGroupCount - selectedGroupCount> 0) {

			String text = String
					.format(resources
							.getString(ShopMenuResources.ShopMenuStringRes.waimai_shopmenu_group_total),
							requiredGroupCount - selectedGroupCount);
			buyButton.setText(text);
			buyButton
					.setBackgroundColor(resources
							.getColor(ShopMenuResources.ColorRes.waimai_shopmenu_group_buybar_buybtn));
		}
	}

	/**
	 * A fixed-price item (parsed flag 1) uses the first dish activity's price when it differs from
	 * the current price and the rule is "constant", or "discount" with a discount limit of at most
	 * 1. Otherwise it uses the current price. A count of 0 falls back to the minimum order.
	 * Example: current 12, constant activity 9.9, count 2 gives 19.8. Non-fixed items multiply the
	 * sum of selected dishes by the count.
	 */
	private void refreshTotalPrice() {
		int count = currentItem.getCurrentBuyNumber();
		if (TypeUtil.parseInt(currentItem.getIsFixedPrice()) == 1) {
			if (count == 0) {
				count = currentItem.getMinOrderNumber();
			}
			if (currentItem.getDishActivity() != null
					&& !currentItem.getDishActivity().isEmpty()
					&& currentItem.getDishActivity().get(0) != null) {
				DishActivity dishActivity2 = currentItem.getDishActivity()
						.get(0);

				if (!TextUtils.equals(dishActivity2.getPrice(),
						currentItem.getCurrentPrice())
						&& (("discount".equals(dishActivity2.getRuleForm()) && (1 >= dishActivity2
								.getDiscountLimit())) || "constant"
								.equals(dishActivity2.getRuleForm()))) {

					totalPrice = WMUtils.mul(TypeUtil
							.parseDouble(dishActivity2.getPrice()), count);
				} else {
					totalPrice = WMUtils.mul(TypeUtil
							.parseDouble(currentItem.getCurrentPrice()), count);
				}
			} else {
				totalPrice = WMUtils.mul(TypeUtil.parseDouble(currentItem
						.getCurrentPrice()), count);
			}

		} else {
			totalPrice = WMUtils.mul(calculateTotalPrice(), count);
		}
		// The display value is rounded to 2 decimals and passed through `getStringWithoutDot0`.
		buyBarPriceView.setText(WMUtils.getStringWithoutDot0(Float
				.toString((float) WMUtils.round(totalPrice, 2))));
	}

	/**
	 * Decrements only while above the minimum order, and disables minus again once the minimum is
	 * reached, so the count never drops below it.
	 */
	private void onMinusClick() {
		if (currentItem.getCurrentBuyNumber() > currentItem.getMinOrderNumber()) {
			currentItem.minusBuyNumber();
			updateCountView(currentItem.getCurrentBuyNumber());
			refreshTotalPrice();
			if (currentItem.getCurrentBuyNumber() == currentItem
					.getMinOrderNumber()) {
				minusButton
						.setBackground(resources
								.getDrawable(ShopMenuResources.DrawableRes.shopmenu_subtraction_disable));
				minusButton.setEnabled(false);
			}
		}
	}

	/**
	 * Increasing is refused with a toast until every required group is satisfied. Stock is checked
	 * by passing the real left number, the minimum order and the quantity already in the cart for
	 * this dish plus the current buy number to `inSufficient`.
	 */
	private void onPlusClick() {
		if (isAllGroupsSelected()) {
			if (currentItem.inSufficient(
					currentItem.getRealLeftNum(),
					currentItem.getMinOrderNumber(),
					ShopCarManager.getInstance().getDishCount(currentItem.getShopId(),
							currentItem.getItemId())
							+ currentItem.getCurrentBuyNumber())) {
				// 库存不足
				new CustomToast(
						context,
						0,
						resources
								.getString(ShopMenuResources.ShopMenuStringRes.waimai_showtips_leftnumber))
						.show(0);
				return;
			} else {
				// Any successful increase puts the count above the minimum, so minus is re-enabled
				// here.
				minusButton
						.setBackground(resources
								.getDrawable(ShopMenuResources.DrawableRes.waimai_shopmenu_minus_normal));
				minusButton.setEnabled(true);

				currentItem.plusBuyNumber();
				updateCountView(currentItem.getCurrentBuyNumber());
				refreshTotalPrice();
			}
		} else {
			new CustomToast(
					context,
					resources
							.getString(ShopMenuResources.ShopMenuStringRes.waimai_shopmenu_group_dish_not_finish))
					.show(0);
		}
	}

	/**
	 * Switches the plus background to the red selector for any count above 0.
	 */
	private void updateCountView(int count) {
		countView.setText(count + "");
		if (count > 0) {
			plusButton
					.setBackgroundResource(ShopMenuResources.DrawableRes.waimai_shopmenu_plus_normal_red_selector);
		} else {
			plusButton
					.setBackgroundResource(ShopMenuResources.DrawableRes.waimai_shopmenu_plus_normal_selector);
		}
	}

	private String buildSelectionKey() {
		List<Groupons> groups = currentItem.getGrouponss();
		StringBuilder builder = new StringBuilder();
		for (Groupons group : groups) {
			if (group == null)
				continue;
			for (Ids ids : group.getIdss()) {
				if (ids != null && ids.getCurrentBuyNum() > 0) {
					builder.append(ids.getItemId() + ids.getCurrentBuyNum());
				}
			}
		}
		return builder.toString();
	}

	/**
	 * The local `totalPrice` shadows the field, so this only returns the price of one set.
	 * Example: one dish at 8 and two at 3.5 give 15.
	 */
	private double calculateTotalPrice() {
		double totalPrice = 0;
		List<Groupons> groups = currentItem.getGrouponss();
		for (Groupons group : groups) {
			if (group == null)
				continue;
			for (Ids ids : group.getIdss()) {
				if (ids != null && ids.getCurrentBuyNum() > 0) {
					totalPrice += WMUtils.mul(TypeUtil.parseDouble(ids
							.getCurrentPrice()), ids.getCurrentBuyNum());
				}
			}
		}
		return totalPrice;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Reads the three extras, then derives state from the dish: the shop-rest flag, the number of
	 * required groups, and the real left number parsed from the left-number string.
	 */
	private void initFromIntent() {
		Intent intent = getIntent();
		fromGlobalCar = intent.getBooleanExtra(EXTRA_IS_FROM_GLOBAL_CAR, false);
		oldSiId = intent.getStringExtra(EXTRA_OLD_SI_ID);
		products = intent.getStringExtra(EXTRA_PRODUCTS);

		if (currentItem != null) {
			isShopRest = currentItem.isShopRest();

			int requiredGroupCount = 0;
			for (Groupons group : currentItem.getGrouponss()) {
				if (group == null)
					continue;
				if (GroupMenuAdapter.isRequiredGroup(group)) {
					requiredGroupCount++;
				}
			}
			this.requiredGroupCount = requiredGroupCount;

			currentItem.setRealLeftNum(TypeUtil.parseInt(currentItem
					.getLeftNum()));
		}
	}

	/**
	 * Clicks are routed by view id; plus and minus are ignored from the global cart even if a
	 * listener remains.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == ShopMenuResources.IdRes.shopmenu_groupon_actionbar_left_back) {
			WMUtils.backWithAnim(this);
		} else if (v.getId() == ShopMenuResources.IdRes.shopmenu_group_buybar_buybtn) {
			// When some required group is unmet, the click does nothing; the button text already
			// shows how many remain.
			if (isAllGroupsSelected()) {

				// Fills each group's selected list that `buildGroupsJson` reads below.
				updateSelectedDishes();

				// 添加进购物车
				CartItemModel itemModel = new CartItemModel(currentItem);
				// Unit price is the refreshed total divided by the buy number; for example, 19.8
				// over 2 gives 9.9.
				itemModel.setPrice(totalPrice / currentItem.getCurrentBuyNumber());
				itemModel.setGroupList(currentItem.getGrouponss());

				// The package id comes from this shop's cart model and forms the prefix of the
				// cart key.
				itemModel.setPackageId(ShopCarManager.getInstance()
						.getShopCartModel(itemModel.getShopId()).getCurrentPackageId());

				JSONArray jsonArray = buildGroupsJson(currentItem.getGrouponss());
				// The key is "packageId:realId-groupons" followed by the selection JSON, or just
				// "packageId:realId" when there is no JSON.
				if (jsonArray != null) {
					itemModel.setSi_id(itemModel.getPackageId() + ":"
							+ itemModel.getRealId() + "-groupons"
							+ jsonArray.toString());
				} else {
					itemModel.setSi_id(itemModel.getPackageId() + ":"
							+ itemModel.getRealId());
				}

				// Replaces the cart entry keyed by `oldSiId` with the newly built key, passing the
				// original products string through.
				if (fromGlobalCar) {
					StatUtils.sendStatistic(
							"shoppingcartpg.chageformatpg.confirmbtn", "click");
					ShopCarDataManager.getInstance().replaceDish((GroupMenuActivity) context,
							currentItem.getShopId(), oldSiId,
							itemModel.getSi_id(), products);
				} else {
					ShopCarManager.getInstance().addDish(
							(GroupMenuActivity) context,
							itemModel,
							null,
							0,
							currentItem.getCurrentBuyNumber());
				}

				// Result code 10001 tells the caller that an item was added or replaced before the
				// screen closes.
				setResult(10001);
				StatUtils.sendStatistic("dishchoose.addtocart", "click");
				finish();
			}
		} else if (v.getId() == ShopMenuResources.IdRes.waimai_shopmenu_dish_minus) {
			if (!fromGlobalCar) {
				onMinusClick();
			}
		} else if (v.getId() == ShopMenuResources.IdRes.waimai_shopmenu_dish_plus) {
			if (!fromGlobalCar) {
				onPlusClick();
			}
		}

	}

	@Override
	public String getCurrentReference() {
		return null;
	}

}
