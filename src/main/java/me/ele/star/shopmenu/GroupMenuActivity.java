/*
 * Lets the user build a combo dish from groups of selectable dishes, choose a quantity, and put
 * the result in the cart. onCreate takes the current item from the ShopCarManager2 singleton,
 * reads the intent extras (which also count the required groups), and builds a GroupMenuAdapter
 * whose selection callback recomputes the price and the buy-button label. The activity mutates
 * shopItem directly (buy quantity, remaining stock, saved dish choices), while requiredGroupCount
 * and totalPrice are computed fields that the click handler reads. On purchase, the chosen dishes
 * are saved and serialized as JSON into the cart key (si_id). The item is then either added to the
 * cart, or, when the screen was opened from the global cart, swapped for the old entry through
 * ShopCarManager.changeItem.
 */
package me.ele.star.shopmenu;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.network.MenuGroupHelper;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.comuilib.widget.CurrencyTextView;
import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.shopmenu.adapter.GroupMenuAdapter;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel;
import me.ele.star.shopmenu.model.shopcar.CartItemModel;
import me.ele.star.shopmenu.shopcar.ShopCarManager;
import me.ele.star.shopmenu.shopcar.ShopCarManager2;
import me.ele.star.waimaihostutils.base.BaseActivity;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.NumberUtils;
import me.ele.star.waimaihostutils.utils.CommonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupMenuActivity extends BaseActivity implements View.OnClickListener {
    public static final int LEFT_NUM_WARNING_THRESHOLD = 10;
    /**
     * Intent extra keys read in readIntentExtras; products and old_si_id are only used when
     * replacing an existing cart entry from the global cart.
     */
    public static final String KEY_PRODUCTS = "products";
    public static final String KEY_OLD_SI_ID = "old_si_id";
    public static final String KEY_FROM_GLOBAL_CAR = "isFromGlobalCar";
    /**
     * JSON keys written by buildGrouponsJson for each selected dish and each group.
     */
    public static final String KEY_PRODUCT_ID = "product_id";
    public static final String KEY_PRODUCT_QUANTITY = "product_quantity";
    public static final String KEY_DISH_GROUP_ID = "dish_group_id";
    /**
     * JSON keys for a group's dish list and a dish's chosen feature ids; unlike the keys above,
     * these are instance fields.
     */
    public final String KEY_IDS = "ids";
    public final String KEY_FEATURE_ID = "feature_id";
    public ExpandableListView groupListView;
    public LinearLayout buyBar;
    public TextView leftNumView;
    public TextView minOrderView;
    public CurrencyTextView priceView;
    public LinearLayout mMinOrderAndLeftNumContainer;
    public LinearLayout mPriceContainer;
    public Button buyButton;
    public Button disabledButton;
    public ImageButton plusButton;
    public ImageButton minusButton;
    public TextView countView;
    public ImageButton backButton;
    public GroupMenuAdapter adapter;
    public ShopMenuContentItemModel shopItem;
    public boolean isFromGlobalCar;
    public String oldSiId;
    public String products;
    public Context context;
    /**
     * Set once in readIntentExtras to the number of required groups; buying and raising the
     * quantity both require countSelectedRequiredGroups to equal it.
     */
    public int requiredGroupCount = 0;
    /**
     * Price for the whole current quantity, as last computed by updatePrice; onClick divides it by
     * the quantity to get the unit price stored on the cart item.
     */
    public double totalPrice = 0;
    public boolean isShopRest;
    public Resources resources;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopmenu_groupon_activity);

        try {
            resources = getResources();
            context = this;

            TextView title = (TextView) findViewById(R.id.shopmenu_groupon_actionbar_title);

            groupListView = (ExpandableListView) findViewById(R.id.shopmenu_groupon_listview);

            buyBar = (LinearLayout) findViewById(R.id.shopmenu_group_buybar);
            leftNumView = (TextView) findViewById(R.id.shopmenu_group_left_num);
            minOrderView = (TextView) findViewById(R.id.shopmenu_group_min_order);
            mMinOrderAndLeftNumContainer = (LinearLayout) findViewById(R.id.min_order_and_left_num_container);
            priceView = (CurrencyTextView) findViewById(R.id.shopmenu_group_buybar_price);
            mPriceContainer = (LinearLayout) findViewById(R.id.shopmenu_group_price_container);
            buyButton = (Button) findViewById(R.id.shopmenu_group_buybar_buybtn);
            disabledButton = (Button) findViewById(R.id.shopmenu_group_buybar_disable);
            plusButton = (ImageButton) findViewById(R.id.waimai_shopmenu_dish_plus);
            minusButton = (ImageButton) findViewById(R.id.waimai_shopmenu_dish_minus);
            countView = (TextView) findViewById(R.id.waimai_shopmenu_dish_count);
            backButton = (ImageButton) findViewById(R.id.shopmenu_groupon_actionbar_left_back);
            backButton.setOnClickListener(this);
            buyButton.setOnClickListener(this);
            plusButton.setOnClickListener(this);
            minusButton.setOnClickListener(this);

            // The item to configure is handed over through the ShopCarManager2 singleton rather
            // than the intent; without it there is nothing to show.
            shopItem = ShopCarManager2.getInstance().getCurrentItem();
            if (shopItem == null) {
                finish();
                return;
            }
            List<ShopMenuContentItemModel.Groupons> grouponss = shopItem.getGrouponss();
            // With no groups, setup stops here, so the title, the adapter, the quantity and the
            // price are never filled in.
            if (grouponss == null || grouponss.size() <= 0) {
                return;
            }

            title.setText(shopItem.getName());

            // 读取intent中的extra字段
            readIntentExtras();

            // Called before the adapter is created so that any selection it makes on shopItem is
            // already in the model when rows are built.
            MenuGroupHelper.selectDefaultItems(shopItem);
            adapter = new GroupMenuAdapter(this, shopItem.getGrouponss());
            groupListView.setAdapter(adapter);
            // A selection change only refreshes the price and the buy button; the chosen quantity
            // is kept.
            adapter.setOnGroupSelectChangeCallbacks(new DishSelectListener() {
                @Override
                public void onSelectChange(ShopMenuContentItemModel.Groupons.Ids ids) {
                    updatePrice();
                    updateBuyButton();
                }
            });

            // Indexes grouponss with the adapter's group positions, so the adapter's group count
            // must not exceed the list size.
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                groupListView.expandGroup(i, false);

                ShopMenuContentItemModel.Groupons groupons = grouponss.get(i);
                if (groupons != null) {
                    adapter.setDefaultSelection(groupons, i, groupListView);
                }
            }

            groupListView.setSelection(0);

            // The quantity starts at the minimum order number, and minus starts disabled because
            // decreaseBuyNumber never goes below that minimum.
            showBuyNumber(shopItem.getMinOrderNumber());
            shopItem.setCurrentBuyNumber(shopItem.getMinOrderNumber());
            minusButton.setBackground(resources.getDrawable(R.drawable.shopmenu_subtraction_disable));
            minusButton.setEnabled(false);

            // Editing an entry from the global cart fixes the quantity: both buttons are disabled
            // and unhooked, and onClick checks the same flag again.
            if (isFromGlobalCar) {
                minusButton.setBackground(resources.getDrawable(R.drawable.shopmenu_subtraction_disable));
                plusButton.setBackground(resources.getDrawable(R.drawable.shopmenu_add_disable));
                minusButton.setOnClickListener(null);
                plusButton.setOnClickListener(null);
                minusButton.setEnabled(false);
                plusButton.setEnabled(false);
            }

            updateStockAndMinOrder();
            updateBuyButton();
            updatePrice();
            updateSaleStatus();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    /**
     * Counts required groups whose selection count has reached their minimum (parsed with
     * NumberUtils.toInt). For example, with required groups A (min 2, 2 chosen) and B (min 1, 0
     * chosen), the result is 1; null groups are skipped.
     */
    private int countSelectedRequiredGroups() {
        List<ShopMenuContentItemModel.Groupons> grouponss = shopItem.getGrouponss();
        int selectRequiredGroupCount = 0;
        if (grouponss != null && grouponss.size() > 0) {
            for (ShopMenuContentItemModel.Groupons groups : grouponss) {
                if (groups == null) {
                    continue;
                }

                if (GroupMenuAdapter.isRequiredGroup(groups)
                        && groups.getSelectNum() >= NumberUtils.toInt(groups.getMinNum())) {
                    selectRequiredGroupCount++;
                }
            }
        }

        return selectRequiredGroupCount;
    }

    /**
     * Copies each group's dishes with a positive buy count into its selectGroupDishs list, which
     * buildGrouponsJson reads, so this must run first. An exception is only logged, so groups
     * processed before the failure keep their new lists.
     */
    private void saveSelectedDishes() {
        try {
            for (ShopMenuContentItemModel.Groupons groupon : shopItem.getGrouponss()) {
                if (groupon == null) {
                    continue;
                }

                List<ShopMenuContentItemModel.Groupons.Ids> ids = groupon.getIdss();
                List<ShopMenuContentItemModel.Groupons.Ids> selectedDishes = new ArrayList<ShopMenuContentItemModel.Groupons.Ids>();

                for (ShopMenuContentItemModel.Groupons.Ids id : ids) {
                    if (id != null && id.getCurrentBuyNum() > 0) {
                        selectedDishes.add(id);
                    }
                }

                groupon.setSelectGroupDishs(selectedDishes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Produces one object per non-null group holding dish_group_id and, when dishes were chosen,
     * an ids array of {product_id, product_quantity, feature_id}. A group with no chosen dishes
     * still gets an object with only its id. Null or empty input returns null, which makes onClick
     * use the short si_id; a JSONException drops only that group's object.
     */
    private JSONArray buildGrouponsJson(List<ShopMenuContentItemModel.Groupons> grouponComat) {
        if (grouponComat == null || grouponComat.size() <= 0) {
            return null;
        }

        JSONArray grouponsArray = new JSONArray();
        for (ShopMenuContentItemModel.Groupons groups : grouponComat) {
            if (groups == null) {
                continue;
            }

            JSONObject obj = new JSONObject();
            try {
                obj.put(KEY_DISH_GROUP_ID, groups.getDishGroupId());
                List<ShopMenuContentItemModel.Groupons.Ids> dishArray = groups.getSelectGroupDishs();
                if (CommonUtils.isListNotEmpty(dishArray)) {
                    JSONArray dishObjs = new JSONArray();

                    for (ShopMenuContentItemModel.Groupons.Ids dish : dishArray) {
                        if (dish == null) {
                            continue;
                        }

                        JSONObject itemObj = new JSONObject();
                        itemObj.put(KEY_PRODUCT_ID, dish.getItemId());
                        itemObj.put(KEY_PRODUCT_QUANTITY, dish.getCurrentBuyNum());
                        // feature_id is written whenever the dish has features, even if none
                        // qualify; in that case buildFeaturesJson returns an empty array.
                        if (dish.getDishFeaturess() != null && dish.getDishFeaturess().size() > 0) {
                            itemObj.put(KEY_FEATURE_ID, buildFeaturesJson(dish.getDishFeaturess()));
                        }

                        dishObjs.put(itemObj);
                    }
                    obj.put(KEY_IDS, dishObjs);
                }
                grouponsArray.put(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return grouponsArray;
    }

    /**
     * Flattens every feature list into one array of the ids of feature values with a positive buy
     * count and a null attrPrice; values that carry an attribute price are left out.
     */
    private JSONArray buildFeaturesJson(List<ShopMenuContentItemModel.Groupons.Ids.DishFeatures> featuresList) {
        if (featuresList == null || featuresList.size() <= 0) {
            return null;
        }

        JSONArray featuresArray = new JSONArray();
        for (ShopMenuContentItemModel.Groupons.Ids.DishFeatures features : featuresList) {
            if (features != null) {
                List<ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData> dataList = features.getDishFeaturesDatas();

                if (CommonUtils.isListNotEmpty(dataList)) {
                    for (ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData data : dataList) {
                        if (data != null && data.getCurrentBuyNum() > 0 && data.getAttrPrice() == null) {
                            featuresArray.put(data.getId());
                        }
                    }
                }
            }
        }

        return featuresArray;
    }

    /**
     * True when every required group has reached its minimum selection; returns a boxed Boolean
     * that callers unbox.
     */
    private Boolean isAllRequiredSelected() {
        return requiredGroupCount == countSelectedRequiredGroups();
    }

    /**
     * The buy bar is shown only when the shop is open and neither saledOut nor onSale equals 2.
     * Otherwise the disabled button shows one message, and later checks overwrite earlier ones, so
     * shop rest wins over onSale, which wins over sold out.
     */
    private void updateSaleStatus() {
        int saledOut = NumberUtils.toInt(shopItem.getSaledOut());
        int onSale = NumberUtils.toInt(shopItem.getOnSale());
        if (!isShopRest && onSale != 2 && saledOut != 2) {
            disabledButton.setVisibility(View.GONE);
            buyBar.setVisibility(View.VISIBLE);
        } else {
            String msg = "";

            if (saledOut == 2) {
                msg = resources.getString(R.string.waimai_shopmenu_adapter_item_sale_over);
            }

            if (onSale == 2) {
                msg = resources.getString(R.string.waimai_shopmenu_adapter_item_out_sale);
            }
            if (isShopRest) {
                msg = resources.getString(R.string.waimai_shopmenu_shop_out_server);
            }

            disabledButton.setVisibility(View.VISIBLE);
            disabledButton.setText(msg);

            buyBar.setVisibility(View.GONE);
        }
    }

    /**
     * Stock below 10 is shown with the number highlighted, and a minimum order above 1 is shown.
     * The 8dp left padding separates the two labels only when both are visible. The shared
     * container is made visible here but never hidden.
     */
    private void updateStockAndMinOrder() {
        if (shopItem.getRealLeftNum() < 10) {
            mMinOrderAndLeftNumContainer.setVisibility(View.VISIBLE);
            leftNumView.setVisibility(View.VISIBLE);
            String originStr = String.format(
                    resources.getString(R.string.waimai_shopmenu_group_left_num),
                    shopItem.getRealLeftNum() + "");

            leftNumView.setText(highlightText(originStr, shopItem.getRealLeftNum() + ""));
        } else {
            leftNumView.setVisibility(View.GONE);
        }

        if (shopItem.getMinOrderNumber() > 1) {
            mMinOrderAndLeftNumContainer.setVisibility(View.VISIBLE);
            minOrderView.setVisibility(View.VISIBLE);
            if (leftNumView.getVisibility() == View.VISIBLE) {
                minOrderView.setPadding(CommonUtils.dipToPx(this, 8), 0, 0, 0);
            }
            String originStr = String.format(
                    resources.getString(R.string.waimai_shopmenu_group_min_order),
                    shopItem.getMinOrderNumber() + "");
            minOrderView.setText(originStr);
        } else {
            minOrderView.setVisibility(View.GONE);
        }
    }

    /**
     * Colours only the first occurrence of subject in context; for "Only 3 left" with subject "3",
     * the span covers index 5 to 6.
     */
    private SpannableStringBuilder highlightText(String context, String subject) {
        int[] start = {context.indexOf(subject)};

        SpannableStringBuilder sp = new SpannableStringBuilder(context);
        sp.setSpan(new ForegroundColorSpan(resources.getColor(R.color.waimai_red)), start[0], start[0] + subject.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        return sp;
    }

    /**
     * When every required group is complete, shows the add-to-cart text; otherwise shows the
     * remaining count, for example 3 required with 1 complete gives 2. The count can never exceed
     * requiredGroupCount, so one branch always applies.
     */
    private void updateBuyButton() {
        int selectNum = countSelectedRequiredGroups();
        if (selectNum == requiredGroupCount) {
            buyButton.setText(resources.getString(R.string.waimai_shopmenu_dishitem_attr_single_add_shoppingcart));
            buyButton.setBackgroundColor(resources.getColor(R.color.waimai_shopmenu_group_attr_confirm_bg_select));
        } else if (requiredGroupCount - selectNum > 0) {
            buyButton.setText(String.format(resources.getString(R.string.waimai_shopmenu_group_total), requiredGroupCount - selectNum));
            buyButton.setBackgroundColor(resources.getColor(R.color.waimai_shopmenu_group_buybar_buybtn));
        }
    }

    /**
     * Fixed-price items multiply a single price by the quantity, using the minimum order when the
     * quantity is 0. The first activity's price is used only when it differs from the current
     * price and its rule is "constant", or "discount" with a discount limit of at most 1. Other
     * items sum the chosen dishes and multiply, for example (12.5×1 + 3×2) × 2 = 37.
     */
    private void updatePrice() {
        int num = shopItem.getCurrentBuyNumber();

        if (NumberUtils.toInt(shopItem.getIsFixedPrice()) == 1) { // 一口价
            if (num == 0) {
                num = shopItem.getMinOrderNumber();
            }

            if (shopItem.getDishActivity() != null && !shopItem.getDishActivity().isEmpty() && shopItem.getDishActivity().get(0) != null) {
                ShopMenuContentItemModel.DishActivity activity = shopItem.getDishActivity().get(0);

                if (TextUtils.equals(activity.getPrice(), shopItem.getCurrentPrice()) || !("discount".equals(activity.getRuleForm()) && 1 >= activity.getDiscountLimit()) && !"constant".equals(activity.getRuleForm())) {
                    totalPrice = CommonUtils.multiply(NumberUtils.toDouble(shopItem.getCurrentPrice()), num);
                } else {
                    totalPrice = CommonUtils.multiply(NumberUtils.toDouble(activity.getPrice()), num);
                }
            } else {
                totalPrice = CommonUtils.multiply(NumberUtils.toDouble(shopItem.getCurrentPrice()), num);
            }
        } else { // 非一口价
            totalPrice = CommonUtils.multiply(calculateTotalPrice(), num);
        }

        // Rounds to two decimals, passes the value through float for the string form, then
        // truncates it to two decimals for display.
        String s = CommonUtils.truncateToTwoDecimals(Float.toString((float) CommonUtils.round(totalPrice, 2)));
        priceView.setText(s);
    }

    /**
     * Lowers the quantity only while it is above the minimum order, and disables minus once the
     * minimum is reached.
     */
    private void decreaseBuyNumber() {
        if (shopItem.getCurrentBuyNumber() > shopItem.getMinOrderNumber()) {
            shopItem.minusBuyNumber();
            showBuyNumber(shopItem.getCurrentBuyNumber());
            updatePrice();
            if (shopItem.getCurrentBuyNumber() == shopItem.getMinOrderNumber()) {
                minusButton.setBackground(resources.getDrawable(R.drawable.shopmenu_subtraction_disable));
                minusButton.setEnabled(false);
            }
        }
    }

    // 点击增加按钮后，先判断Groupon是否选择完毕
    private void increaseBuyNumber() {
        // The stock check passes the remaining stock, the minimum order, and the units of this
        // item already in the cart plus the current quantity. Raising the quantity is refused
        // until all required groups are complete.
        if (isAllRequiredSelected()) {
            if (shopItem.inSufficient(shopItem.getRealLeftNum(),
                    shopItem.getMinOrderNumber(),
                    ShopCarManager2.getInstance().getItemCount(shopItem.getShopId(), shopItem.getItemId()) + shopItem.getCurrentBuyNumber())) {
                (new CustomToast(context, 0, resources.getString(R.string.waimai_showtips_leftnumber))).showFor(0);
            } else {
                minusButton.setBackground(resources.getDrawable(R.drawable.waimai_shopmenu_minus_normal));
                minusButton.setEnabled(true);
                shopItem.plusBuyNumber();
                showBuyNumber(shopItem.getCurrentBuyNumber());
                updatePrice();
            }
        } else {
            (new CustomToast(context, resources.getString(R.string.waimai_shopmenu_group_dish_not_finish))).showFor(0);
        }
    }

    /**
     * The plus button uses the red background whenever the count is positive.
     */
    private void showBuyNumber(int num) {
        countView.setText(num + "");
        if (num > 0) {
            plusButton
                    .setBackgroundResource(R.drawable.waimai_shopmenu_plus_normal_red_selector);
        } else {
            plusButton
                    .setBackgroundResource(R.drawable.waimai_shopmenu_plus_normal_selector);
        }
    }

    private String buildItemKey() {
        List<ShopMenuContentItemModel.Groupons> grouponss = shopItem.getGrouponss();
        StringBuilder key = new StringBuilder();

        for (ShopMenuContentItemModel.Groupons groupon : grouponss) {
            if (groupon == null) {
                continue;
            }

            for (ShopMenuContentItemModel.Groupons.Ids ids : groupon.getIdss()) {
                if (ids != null & ids.getCurrentBuyNum() > 0) {
                    key.append(ids.getItemId() + ids.getCurrentBuyNum());
                }
            }
        }

        return key.toString();
    }

    /**
     * Sums currentPrice × buy count over dishes with a positive count in every group; this is the
     * price of one combo.
     */
    private double calculateTotalPrice() {
        double total = 0;

        for (ShopMenuContentItemModel.Groupons groupon : shopItem.getGrouponss()) {
            if (groupon == null) {
                continue;
            }

            for (ShopMenuContentItemModel.Groupons.Ids ids : groupon.getIdss()) {
                if (ids != null && ids.getCurrentBuyNum() > 0) {
                    total += CommonUtils.multiply(NumberUtils.toDouble(ids.getCurrentPrice()), ids.getCurrentBuyNum());
                }
            }
        }

        return total;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Besides the extras, caches the shop-rest flag, counts the required groups and parses leftNum
     * into realLeftNum. It relies on grouponss being non-null, which onCreate checks first.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        isFromGlobalCar = intent.getBooleanExtra(KEY_FROM_GLOBAL_CAR, false);
        oldSiId = intent.getStringExtra(KEY_OLD_SI_ID);
        products = intent.getStringExtra(KEY_PRODUCTS);

        if (shopItem != null) {
            isShopRest = shopItem.isShopRest();
            int selectRequired = 0;
            List<ShopMenuContentItemModel.Groupons> grouponss = shopItem.getGrouponss();
            for (ShopMenuContentItemModel.Groupons groups : grouponss) {
                if (groups == null) {
                    continue;
                }
                if (GroupMenuAdapter.isRequiredGroup(groups)) {
                    selectRequired++;
                }
            }
            requiredGroupCount = selectRequired;
            shopItem.setRealLeftNum(NumberUtils.toInt(shopItem.getLeftNum()));
        }
    }

    @Override
    public void onClick(View v) {
        // A buy click with incomplete required groups does nothing here; the button label already
        // shows how many groups remain.
        if (v.getId() == R.id.shopmenu_groupon_actionbar_left_back) {
            CommonUtils.finishActivity(this);
        } else if (v.getId() == R.id.shopmenu_group_buybar_buybtn) {
            if (isAllRequiredSelected()) {
                saveSelectedDishes();

                CartItemModel item = new CartItemModel(shopItem);
                // Unit price is the whole price divided by the quantity, for example 37 / 2 =
                // 18.5.
                item.setPrice(totalPrice / shopItem.getCurrentBuyNumber());
                item.setGroupList(shopItem.getGrouponss());
                item.setPackageId(ShopCarManager2.getInstance().getCartState(item.getShopId()).getSelectedPackageId());
                JSONArray groupons_array = buildGrouponsJson(shopItem.getGrouponss());
                if (groupons_array != null) {
                    // The cart key has the form packageId:realId, followed by "-groupons" and the
                    // JSON array when one exists, so the same combo with different dish choices
                    // gets a different key.
                    item.setSi_id(item.getPackageId() + ":" + item.getRealId() + "-groupons" + groupons_array.toString());
                } else {
                    item.setSi_id(item.getPackageId() + ":" + item.getRealId());
                }
                if (isFromGlobalCar) {
                    StatReporter2.sendStatistic("shoppingcartpg.chageformatpg.confirmbtn", "click");
                    // Replaces the cart entry under oldSiId with the newly built key instead of
                    // adding a new line.
                    ShopCarManager.getInstance().changeItem(this, shopItem.getShopId(), oldSiId, item.getSi_id(), products);
                } else {
                    // Adds the configured item with the chosen quantity as a new cart entry.
                    ShopCarManager2.getInstance().addItem(this, item, null, 0, shopItem.getCurrentBuyNumber());
                }
                setResult(10001);
                StatReporter2.sendStatistic("dishchoose.addtocart", "click");
                finish();
            }
        } else if (v.getId() == R.id.waimai_shopmenu_dish_minus) {
            // Second guard for the locked quantity mode; the listeners are also removed in
            // onCreate.
            if (!isFromGlobalCar) {
                decreaseBuyNumber();
            }
        } else if (v.getId() == R.id.waimai_shopmenu_dish_plus) {
            if (!isFromGlobalCar) {
                increaseBuyNumber();
            }
        }
    }
}
