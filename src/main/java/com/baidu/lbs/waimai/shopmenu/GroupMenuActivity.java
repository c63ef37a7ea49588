/*
 * Lets the user build one set-meal dish by picking items in each of its groups, choose how many
 * sets to buy, and put the result in the shop cart. onCreate takes the dish chosen on the menu
 * from the ShoppingCartManager2 singleton, reads the launch extras and counts the required groups
 * in initData, then builds a GroupMenuAdapter whose selection callback reprices the set and
 * relabels the buy button. The dish model is shared mutable state: the adapter, the quantity
 * buttons and the price code all read and write its groups, items and buy number. On confirm, the
 * chosen items are copied into each group and serialized to JSON to form the cart item's si_id.
 * The item then either replaces an existing cart entry through ShopCarManager or is appended
 * through ShoppingCartManager2.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ShopMenuContentItemModel;
import com.baidu.lbs.waimai.shoppingcart.CartItemModel;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager2;
import me.ele.star.shopmenu.shopcar.ShopCarManager;
import com.baidu.lbs.waimai.util.NumberUtils;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseActivity;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.waimai.comuilib.widget.CurrencyTextView;
import com.baidu.waimai.comuilib.widget.CustomToast;

import gpt.ExceptionLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views are looked up once in onCreate, and dishModel stays the single source for selections and
 * quantity for the whole screen.
 */
public class GroupMenuActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys read in initData; when the boolean extra is true, quantity editing is
     * locked and confirming replaces the cart entry named by OLD_SI_ID.
     */
    public static final String FROM_GLOBALCAR = "isFromGlobalCar";
    public static final String OLD_SI_ID = "old_si_id";
    public static final String PRODUCTS = "products";
    private Resources resources;
    private Context context;
    private ExpandableListView listView;
    private GroupMenuAdapter adapter;
    private TextView leftNumText;
    private TextView minOrderText;
    private LinearLayout buyBar;
    private LinearLayout infoContainer;
    private CurrencyTextView priceText;
    private Button buyButton;
    private Button disabledButton;
    private ImageButton backButton;
    private ImageButton plusButton;
    private ImageButton minusButton;
    private TextView countText;
    private ShopMenuContentItemModel dishModel;
    private LinearLayout priceContainer;
    /**
     * Cached by updateTotalPrice and reused on confirm to derive the per-set price, so it must be
     * current before the buy button is handled.
     */
    private double totalPrice = 0.0d;
    private boolean fromGlobalCar;
    private String oldSiId;
    private String products;
    /**
     * Taken from the dish model in initData; when true, the buy bar is replaced by the disabled
     * button showing the shop-out-of-service text.
     */
    private boolean shopRest;
    private final String idsKey = "ids";
    private final String featureIdKey = "feature_id";
    /**
     * Fixed in initData; if the dish has no required groups it stays 0 and isAllRequiredSelected
     * is true from the start.
     */
    private int requiredGroupCount = 0;
    /**
     * Same threshold as the literal 10 that updateLeftNumAndMinOrder uses to decide whether to
     * show the remaining stock.
     */
    public static final int BASE_COUNT_SHOW_BAIDU_SUPPORT_SHOP = 10;

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopmenu_groupon_activity);
        try {
            this.resources = getResources();
            this.context = this;
            TextView shopmenu_groupon_actionbar_title = (TextView) findViewById(R.id.shopmenu_groupon_actionbar_title);
            this.listView = (ExpandableListView) findViewById(R.id.shopmenu_groupon_listview);
            this.buyBar = (LinearLayout) findViewById(R.id.shopmenu_group_buybar);
            this.leftNumText = (TextView) findViewById(R.id.shopmenu_group_left_num);
            this.minOrderText = (TextView) findViewById(R.id.shopmenu_group_min_order);
            this.infoContainer = (LinearLayout) findViewById(R.id.min_order_and_left_num_container);
            this.priceText = (CurrencyTextView) findViewById(R.id.shopmenu_group_buybar_price);
            this.priceContainer = (LinearLayout) findViewById(R.id.shopmenu_group_price_container);
            this.buyButton = (Button) findViewById(R.id.shopmenu_group_buybar_buybtn);
            this.disabledButton = (Button) findViewById(R.id.shopmenu_group_buybar_disable);
            this.plusButton = (ImageButton) findViewById(R.id.waimai_shopmenu_dish_plus);
            this.minusButton = (ImageButton) findViewById(R.id.waimai_shopmenu_dish_minus);
            this.countText = (TextView) findViewById(R.id.waimai_shopmenu_dish_count);
            this.backButton = (ImageButton) findViewById(R.id.shopmenu_groupon_actionbar_left_back);
            this.backButton.setOnClickListener(this);
            this.buyButton.setOnClickListener(this);
            this.plusButton.setOnClickListener(this);
            this.minusButton.setOnClickListener(this);
            // The dish comes from the shared cart manager rather than the intent, so without a
            // selection there is nothing to show and the screen closes.
            this.dishModel = ShoppingCartManager2.getInstance().getSelectedItem();
            if (this.dishModel == null) {
                finish();
                return;
            }
            List<ShopMenuContentItemModel.Groupons> grouponsList = this.dishModel.getGrouponss();
            // With no groups, the layout is shown without an adapter and none of the bar updates
            // run.
            if (this.dishModel != null && grouponsList != null && grouponsList.size() > 0) {
                shopmenu_groupon_actionbar_title.setText(this.dishModel.getName());
                // Must run before the adapter and the update calls, because it sets fromGlobalCar,
                // shopRest, requiredGroupCount and realLeftNum, which they read.
                initData();
                DishSelectionUtils.initModel(this.dishModel);
                this.adapter = new GroupMenuAdapter(this, this.dishModel.getGrouponss());
                this.listView.setAdapter(this.adapter);
                // Each item pick or unpick reprices the set and recounts the remaining required
                // groups; the number of sets bought is left unchanged.
                this.adapter.setOnGroupSelectChangeCallbacks(new GroupSelectListener() {
                    @Override
                    public void onSelectChange(ShopMenuContentItemModel.Groupons.Ids dish) {
                        GroupMenuActivity.this.updateTotalPrice();
                        GroupMenuActivity.this.updateBuyButton();
                    }
                });
                // Expands every group and applies its default pick; the adapter's group index is
                // used to read grouponsList, which lines up because the adapter was built from
                // this same list.
                for (int i = 0; i < this.adapter.getGroupCount(); i++) {
                    this.listView.expandGroup(i, false);
                    ShopMenuContentItemModel.Groupons grouponsItem = grouponsList.get(i);
                    if (grouponsItem != null) {
                        this.adapter.setDefaultSelection(grouponsItem, i, this.listView);
                    }
                }
                this.listView.setSelection(0);
                // The quantity starts at the dish's minimum order number and the minus button
                // starts disabled, since decreaseBuyNumber never goes below that minimum.
                updateDishCount(this.dishModel.getMinOrderNumber());
                this.dishModel.setCurrentBuyNumber(this.dishModel.getMinOrderNumber());
                this.minusButton.setBackground(this.resources.getDrawable(R.drawable.shopmenu_subtraction_disable));
                this.minusButton.setEnabled(false);
                // When editing an entry from the global cart, both quantity buttons are greyed out
                // and lose their listeners; onClick also checks the flag as a second guard.
                if (this.fromGlobalCar) {
                    this.minusButton.setBackground(this.resources.getDrawable(R.drawable.shopmenu_subtraction_disable));
                    this.plusButton.setBackground(this.resources.getDrawable(R.drawable.shopmenu_add_disable));
                    this.minusButton.setOnClickListener(null);
                    this.plusButton.setOnClickListener(null);
                    this.minusButton.setEnabled(false);
                    this.plusButton.setEnabled(false);
                }
                updateLeftNumAndMinOrder();
                updateBuyButton();
                updateTotalPrice();
                updateBuyBarState();
            }
        } catch (Exception e) {
            // Any failure during setup is logged and the screen is closed instead of being left
            // half built.
            ExceptionLogger.log(e);
            finish();
        }
    }

    // Number of required groups whose minimum selection is reached
    private int getSelectedRequiredGroupCount() {
        // A required group counts once its selectNum reaches its parsed minNum; for example, with
        // minNum "2", one pick does not count and two picks do.
        int selectCount = 0;
        List<ShopMenuContentItemModel.Groupons> grouponsList = this.dishModel.getGrouponss();
        if (grouponsList != null && grouponsList.size() > 0) {
            for (ShopMenuContentItemModel.Groupons item : grouponsList) {
                if (item != null && GroupMenuAdapter.isRequiredGroup(item) && item.getSelectNum() >= NumberUtils.toInt(item.getMinNum())) {
                    selectCount++;
                }
            }
        }
        return selectCount;
    }

    /**
     * Copies, for each group, the items with a buy count above zero into its selectGroupDishs
     * list; buildGrouponsJson reads only that list, so this must run first. An exception is
     * logged, and groups already handled keep their new lists.
     */
    private void collectSelectedDishes() {
        try {
            List<ShopMenuContentItemModel.Groupons> groupsList = this.dishModel.getGrouponss();
            for (ShopMenuContentItemModel.Groupons item : groupsList) {
                if (item != null) {
                    List<ShopMenuContentItemModel.Groupons.Ids> idsList = item.getIdss();
                    List<ShopMenuContentItemModel.Groupons.Ids> selectedItem = new ArrayList<>();
                    for (ShopMenuContentItemModel.Groupons.Ids id : idsList) {
                        if (id != null && id.getCurrentBuyNum() > 0) {
                            selectedItem.add(id);
                        }
                    }
                    item.setSelectGroupDishs(selectedItem);
                }
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    /**
     * Returns null for a null or empty list, otherwise one object per non-null group with its
     * dish_group_id and, when it has picks, an ids array of product id, quantity and optional
     * feature ids.
     */
    private JSONArray buildGrouponsJson(List<ShopMenuContentItemModel.Groupons> grouponsBeanList) {
        JSONArray array = null;
        if (grouponsBeanList != null && grouponsBeanList.size() > 0) {
            array = new JSONArray();
            for (ShopMenuContentItemModel.Groupons grouponsBean : grouponsBeanList) {
                if (grouponsBean != null) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("dish_group_id", grouponsBean.getDishGroupId());
                        List<ShopMenuContentItemModel.Groupons.Ids> idsList = grouponsBean.getSelectGroupDishs();
                        // A group with no picked items is still emitted, carrying only its
                        // dish_group_id.
                        if (Utils.hasContent(idsList)) {
                            JSONArray jsonArray = new JSONArray();
                            for (ShopMenuContentItemModel.Groupons.Ids id : idsList) {
                                if (id != null) {
                                    JSONObject productJson = new JSONObject();
                                    productJson.put("product_id", id.getItemId());
                                    productJson.put("product_quantity", id.getCurrentBuyNum());
                                    // The feature list is non-empty here, so buildFeatureIdsJson
                                    // returns an array, which may still be empty if no feature
                                    // value qualifies.
                                    if (id.getDishFeaturess() != null && id.getDishFeaturess().size() > 0) {
                                        productJson.put("feature_id", buildFeatureIdsJson(id.getDishFeaturess()));
                                    }
                                    jsonArray.put(productJson);
                                }
                            }
                            jsonObject.put("ids", jsonArray);
                        }
                        array.put(jsonObject);
                    } catch (JSONException e) {
                        ExceptionLogger.log(e);
                    }
                }
            }
        }
        return array;
    }

    // Collects ids of selected features that carry no attribute price
    private JSONArray buildFeatureIdsJson(List<ShopMenuContentItemModel.Groupons.Ids.DishFeatures> dishFeatures) {
        // Null for a null or empty list; otherwise gathers the ids of feature values with a buy
        // count above zero and a null attribute price, so priced feature values are left out.
        JSONArray array = null;
        if (dishFeatures != null && dishFeatures.size() > 0) {
            array = new JSONArray();
            for (ShopMenuContentItemModel.Groupons.Ids.DishFeatures item : dishFeatures) {
                if (item != null) {
                    List<ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData> itemDatas = item.getDishFeaturesDatas();
                    if (Utils.hasContent(itemDatas)) {
                        for (ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData selectItemData : itemDatas) {
                            if (selectItemData != null && selectItemData.getCurrentBuyNum() > 0 && selectItemData.getAttrPrice() == null) {
                                array.put(selectItemData.getId());
                            }
                        }
                    }
                }
            }
        }
        return array;
    }

    /**
     * True only when every required group has reached its minimum; with zero required groups this
     * is true at once.
     */
    private Boolean isAllRequiredSelected() {
        return Boolean.valueOf(this.requiredGroupCount == getSelectedRequiredGroupCount());
    }

    private void updateBuyBarState() {
        // Values are kept under the names given here; a parsed value of 2 in either one marks the
        // dish as unavailable.
        int onSale = NumberUtils.toInt(this.dishModel.getSaledOut());
        int inSale = NumberUtils.toInt(this.dishModel.getOnSale());
        // The checks run in order and each match overwrites status, so the shop-rest text wins
        // over the out-of-sale text, which wins over the sold-out text.
        if (this.shopRest || inSale == 2 || onSale == 2) {
            String status = "";
            if (onSale == 2) {
                status = this.resources.getString(R.string.waimai_shopmenu_adapter_item_sale_over);
            }
            if (inSale == 2) {
                status = this.resources.getString(R.string.waimai_shopmenu_adapter_item_out_sale);
            }
            if (this.shopRest) {
                status = this.resources.getString(R.string.waimai_shopmenu_shop_out_server);
            }
            this.disabledButton.setVisibility(View.VISIBLE);
            this.disabledButton.setText(status);
            this.buyBar.setVisibility(View.GONE);
        } else {
            this.disabledButton.setVisibility(View.GONE);
            this.buyBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the remaining stock only below 10, for example 3 gives the formatted text with "3"
     * highlighted, and shows the minimum order only when it is above 1.
     */
    private void updateLeftNumAndMinOrder() {
        if (this.dishModel.getRealLeftNum() < 10) {
            this.infoContainer.setVisibility(View.VISIBLE);
            this.leftNumText.setVisibility(View.VISIBLE);
            String leftNumString2 = String.format(this.resources.getString(R.string.waimai_shopmenu_group_left_num), this.dishModel.getRealLeftNum() + "");
            this.leftNumText.setText(highlight(leftNumString2, this.dishModel.getRealLeftNum() + ""));
        } else {
            this.leftNumText.setVisibility(View.GONE);
        }
        if (this.dishModel.getMinOrderNumber() > 1) {
            this.infoContainer.setVisibility(View.VISIBLE);
            this.minOrderText.setVisibility(View.VISIBLE);
            // Adds an 8dp left gap only when both labels sit side by side.
            if (this.leftNumText.getVisibility() == View.VISIBLE) {
                this.minOrderText.setPadding(Utils.dip2px(this, 8.0f), 0, 0, 0);
            }
            this.minOrderText.setText(String.format(this.resources.getString(R.string.waimai_shopmenu_group_min_order), this.dishModel.getMinOrderNumber() + ""));
            return;
        }
        this.minOrderText.setVisibility(View.GONE);
    }

    /**
     * Colors the first occurrence of alterStr inside baseStr, so alterStr must appear there; if
     * the format text held the same digits earlier, that earlier copy would be the one colored.
     */
    private SpannableStringBuilder highlight(String baseStr, String alterStr) {
        int[] indexs = {baseStr.indexOf(alterStr)};
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(baseStr);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(this.resources.getColor(R.color.custom_pottery_red)), indexs[0], indexs[0] + alterStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableStringBuilder;
    }

    private void updateBuyButton() {
        // With 3 required groups and 1 satisfied, the button shows the format text with 2 and the
        // unselected color; once all 3 are met, it shows the add-to-cart text and the selected
        // color.
        int currentNum = getSelectedRequiredGroupCount();
        int restNum = this.requiredGroupCount;
        if (currentNum == this.requiredGroupCount) {
            this.buyButton.setText(this.resources.getString(R.string.waimai_shopmenu_dishitem_attr_single_add_shoppingcart));
            this.buyButton.setBackgroundColor(this.resources.getColor(R.color.waimai_shopmenu_group_attr_confirm_bg_select));
        } else if (restNum - currentNum > 0) {
            this.buyButton.setText(String.format(this.resources.getString(R.string.waimai_shopmenu_group_total), Integer.valueOf(restNum - currentNum)));
            this.buyButton.setBackgroundColor(this.resources.getColor(R.color.waimai_shopmenu_group_buybar_buybtn));
        }
    }

    private void updateTotalPrice() {
        // The fixed-price path treats a buy number of 0 as the minimum order; the sum-of-items
        // path does not, so there a 0 buy number gives a total of 0.
        int buyNum = this.dishModel.getCurrentBuyNumber();
        if (NumberUtils.toInt(this.dishModel.getIsFixedPrice()) == 1) {
            if (buyNum == 0) {
                buyNum = this.dishModel.getMinOrderNumber();
            }
            if (this.dishModel.getDishActivity() != null && !this.dishModel.getDishActivity().isEmpty() && this.dishModel.getDishActivity().get(0) != null) {
                ShopMenuContentItemModel.DishActivity dishActivity = this.dishModel.getDishActivity().get(0);
                String activityPrice = dishActivity.getPrice();
                // When the activity price equals the current price, the current price is used. For
                // example, current "20" and activity "15" with rule "constant" and 2 sets gives 15
                // × 2 = 30.
                if (TextUtils.equals(activityPrice, this.dishModel.getCurrentPrice())) {
                    this.totalPrice = Utils.mul(NumberUtils.toDouble(this.dishModel.getCurrentPrice()), buyNum);
                } else {
                    String ruleForm = dishActivity.getRuleForm();
                    int discountLimit = dishActivity.getDiscountLimit();
                    // && binds tighter than ||, so this reads as (discount with a limit of at most
                    // 1) or constant; any other rule falls back to the current price.
                    if ("discount".equals(ruleForm) && 1 >= discountLimit || "constant".equals(ruleForm)) {
                        this.totalPrice = Utils.mul(NumberUtils.toDouble(activityPrice), buyNum);
                    } else {
                        this.totalPrice = Utils.mul(NumberUtils.toDouble(this.dishModel.getCurrentPrice()), buyNum);
                    }
                }
            } else {
                this.totalPrice = Utils.mul(NumberUtils.toDouble(this.dishModel.getCurrentPrice()), buyNum);
            }
        } else {
            // Non-fixed sets cost the sum of their picked items per set, for example 5 × 1 + 8 × 2
            // = 21, and then 21 × 2 sets = 42.
            double totalSelectPrice = getSelectedDishesPrice();
            this.totalPrice = Utils.mul(totalSelectPrice, buyNum);
        }
        // The total is rounded to two places and passed through a float before being turned into
        // the display string.
        this.priceText.setText(Utils.getStringWithoutDot0(Float.toString((float) Utils.round(this.totalPrice, 2))));
    }

    private void decreaseBuyNumber() {
        // Decreases only while above the minimum order, and disables the minus button when it
        // lands exactly on the minimum.
        if (this.dishModel.getCurrentBuyNumber() > this.dishModel.getMinOrderNumber()) {
            this.dishModel.minusBuyNumber();
            updateDishCount(this.dishModel.getCurrentBuyNumber());
            updateTotalPrice();
            if (this.dishModel.getCurrentBuyNumber() == this.dishModel.getMinOrderNumber()) {
                this.minusButton.setBackground(this.resources.getDrawable(R.drawable.shopmenu_subtraction_disable));
                this.minusButton.setEnabled(false);
            }
        }
    }

    private void increaseBuyNumber() {
        // Adding sets is refused with a toast until all required groups are complete.
        if (isAllRequiredSelected().booleanValue()) {
            // The stock check counts what is already in this shop's cart for the same product plus
            // the current quantity here, so items in the cart and on this screen share the same
            // remaining stock.
            int buyCountInCart = ShoppingCartManager2.getInstance().getShopCart(this.dishModel.getShopId()).countByProductId(this.dishModel.getItemId());
            if (this.dishModel.inSufficient(this.dishModel.getRealLeftNum(), this.dishModel.getMinOrderNumber(), buyCountInCart + this.dishModel.getCurrentBuyNumber())) {
                String toastMsg = this.resources.getString(R.string.waimai_showtips_leftnumber);
                new CustomToast(this.context, 0, toastMsg).show(0);
                return;
            }
            // Reaching here means the quantity will rise above its current value, so the minus
            // button is turned back on before the increment.
            this.minusButton.setBackground(this.resources.getDrawable(R.drawable.waimai_shopmenu_minus_normal));
            this.minusButton.setEnabled(true);
            this.dishModel.plusBuyNumber();
            updateDishCount(this.dishModel.getCurrentBuyNumber());
            updateTotalPrice();
            return;
        }
        String toastMsg2 = this.resources.getString(R.string.waimai_shopmenu_group_dish_not_finish);
        new CustomToast(this.context, toastMsg2).show(0);
    }

    private void updateDishCount(int buyCount) {
        // The plus button uses its red style whenever the count is above zero.
        this.countText.setText("" + buyCount);
        if (buyCount > 0) {
            this.plusButton.setBackgroundResource(R.drawable.waimai_shopmenu_plus_normal_red_selector);
        } else {
            this.plusButton.setBackgroundResource(R.drawable.waimai_shopmenu_plus_normal_selector);
        }
    }

    /**
     * Reads each item's buy count directly from the groups rather than selectGroupDishs, so it
     * gives a correct price before collectSelectedDishes has run.
     */
    private double getSelectedDishesPrice() {
        double totalPrice = 0.0d;
        List<ShopMenuContentItemModel.Groupons> grouponsList = this.dishModel.getGrouponss();
        for (ShopMenuContentItemModel.Groupons grouponsItem : grouponsList) {
            if (grouponsItem != null) {
                for (ShopMenuContentItemModel.Groupons.Ids id : grouponsItem.getIdss()) {
                    if (id != null && id.getCurrentBuyNum() > 0) {
                        totalPrice += Utils.mul(NumberUtils.toDouble(id.getCurrentPrice()), id.getCurrentBuyNum());
                    }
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

    private void initData() {
        Intent intent = getIntent();
        // The string extras may be null when the screen is not opened from the global cart; they
        // are only used on the global-cart confirm path.
        this.fromGlobalCar = intent.getBooleanExtra(FROM_GLOBALCAR, false);
        this.oldSiId = intent.getStringExtra(OLD_SI_ID);
        this.products = intent.getStringExtra(PRODUCTS);
        if (this.dishModel != null) {
            this.shopRest = this.dishModel.isShopRest();
            int groupCount = 0;
            List<ShopMenuContentItemModel.Groupons> groupsList = this.dishModel.getGrouponss();
            // Counts the groups the adapter treats as required; this fixed count is what
            // getSelectedRequiredGroupCount is compared against.
            for (ShopMenuContentItemModel.Groupons item : groupsList) {
                if (item != null && GroupMenuAdapter.isRequiredGroup(item)) {
                    groupCount++;
                }
            }
            this.requiredGroupCount = groupCount;
            // Parses the leftNum string once into realLeftNum, which the stock label and the stock
            // check in increaseBuyNumber read.
            this.dishModel.setRealLeftNum(NumberUtils.toInt(this.dishModel.getLeftNum()));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shopmenu_groupon_actionbar_left_back:
                Utils.backWithAnim(this);
                return;
            case R.id.shopmenu_group_buybar_buybtn:
                // Tapping buy before all required groups are complete does nothing; the button
                // text already shows how many groups remain.
                if (isAllRequiredSelected().booleanValue()) {
                    collectSelectedDishes();
                    CartItemModel mCartItemModel = new CartItemModel(this.dishModel);
                    // The cart keeps a per-set price, taken back out of the cached total; for
                    // example, a total of 42 for 2 sets gives 21.
                    mCartItemModel.setPrice(this.totalPrice / this.dishModel.getCurrentBuyNumber());
                    mCartItemModel.setGroupList(this.dishModel.getGrouponss());
                    mCartItemModel.setPackageId(ShoppingCartManager2.getInstance().getShopCart(mCartItemModel.getShopId()).getSelectedPackageId());
                    JSONArray groupArray = buildGrouponsJson(this.dishModel.getGrouponss());
                    // si_id is "packageId:realId", followed by the selected groupons when present
                    if (groupArray != null) {
                        // With picks present, the id becomes packageId, a colon, realId, then
                        // "-groupons" and the groups JSON, so two sets with different picks get
                        // different ids.
                        String siId = mCartItemModel.getPackageId() + ":" + mCartItemModel.getRealId() + "-groupons" + groupArray.toString();
                        mCartItemModel.setSi_id(siId);
                    } else {
                        mCartItemModel.setSi_id(mCartItemModel.getPackageId() + ":" + mCartItemModel.getRealId());
                    }
                    // From the global cart, the old entry is swapped for the new si_id and the
                    // quantity is not set here; otherwise the chosen quantity is set and the item
                    // is appended.
                    if (this.fromGlobalCar) {
                        StatUtils.sendStatistic("shoppingcartpg.chageformatpg.confirmbtn", "click");
                        ShopCarManager.getInstance().changeItem(this, this.dishModel.getShopId(), this.oldSiId, mCartItemModel.getSi_id(), this.products);
                    } else {
                        mCartItemModel.setQuantity(this.dishModel.getCurrentBuyNumber());
                        ShoppingCartManager2.getInstance().appendCartItem(mCartItemModel);
                    }
                    // Result code 10001 is returned to the caller before the screen closes on both
                    // confirm paths.
                    setResult(10001);
                    StatUtils.sendStatistic("dishchoose.addtocart", "click");
                    finish();
                    return;
                }
                return;
            case R.id.waimai_shopmenu_dish_minus:
                // Repeats the global-cart lock in case a quantity button still delivers a click.
                if (!this.fromGlobalCar) {
                    decreaseBuyNumber();
                    return;
                }
                return;
            case R.id.waimai_shopmenu_dish_plus:
                if (!this.fromGlobalCar) {
                    increaseBuyNumber();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
