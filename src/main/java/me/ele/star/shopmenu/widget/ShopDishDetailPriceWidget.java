/*
 * Renders the price, discount and quantity panel of a dish detail screen and ties it to the shop
 * cart. setData stores the menu item, a cart item derived from it and the intent extras.
 * setSubmitBtnState sets orderable, which setOtherState reads when it draws prices, discount text
 * and the min-order and stock labels. refreshCartCount reads the stored count from ShopCarManager2
 * and passes it to updateCount, which switches between the plus/minus counter and the add-to-cart
 * button. Taps reach onClick, which goes to onPlusClick or onMinusClick, and selectAttr or
 * setCurrentData rebuild cartItem when a spec or feature changes. setData must run before the
 * other public methods, because they dereference contentItem and cartItem.
 */
package me.ele.star.shopmenu.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.network.ShopStatLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.ele.star.comuilib.widget.CurrencyTextView;
import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.comuilib.widget.NumberTextView;
import me.ele.star.shopmenu.GroupMenuActivity;
import me.ele.star.shopmenu.R;
import me.ele.star.shopmenu.adapter.ShopMenuDiskDetailsAdapter;
import me.ele.star.shopmenu.ecologicalchain.EcologicalChainDiskDetailsActivity;
import me.ele.star.shopmenu.ka.KAShopMenuDiskDetailsActivity;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel.DishActivity;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel.Groupons;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel.Groupons.Ids;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel.Groupons.Ids.DishAttr;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel.Groupons.Ids.DishFeatures;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData;
import me.ele.star.shopmenu.model.shopcar.CartItemModel;
import me.ele.star.shopmenu.shopcar.ShopCarManager;
import me.ele.star.shopmenu.shopcar.ShopCarManager2;
import me.ele.star.waimaihostutils.stat.PageNameManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.NumberUtils;
import me.ele.star.waimaihostutils.utils.Utils;

/**
 * A single click listener serves the minus, plus, add-to-cart, group and sell-less views, and
 * onClick tells them apart by view id.
 */
public class ShopDishDetailPriceWidget extends FrameLayout implements View.OnClickListener {

    /**
     * Used as the discount text color only by the code constructor; the XML constructors take the
     * styled attribute instead, which has no fallback.
     */
    public static final String DISCOUNT_TEXT_COLOR_DEFAULT = "#f0142d";

    /**
     * This and the next three resource ids are the backgrounds and icon used when no styled
     * attribute overrides them.
     */
    public static final int MINUS_BG_RES = R.drawable.waimai_shopmenu_minus_normal_selector;

    public static final int PLUS_BG_RES = R.drawable.waimai_shopmenu_plus_normal_selector;

    public static final int ADDCAR_BG_RES = R.drawable.shopmenu_dishdetail_addcar_bg;

    public static final int DISCOUNT_ICON_RES = R.drawable.shop_menu_discount;

    /**
     * Intent extra keys read by setData and used when the screen changes the format of an item
     * that is already in the cart.
     */
    public static final String EXTRA_OLD_SI_ID = "old_si_id";

    public static final String EXTRA_PRODUCTS = "products";

    public static final String EXTRA_FROM_GLOBALCAR = "is_from_globalcar";



    /**
     * Shows the price that will be charged, which is the activity price when a discount or
     * price-drop activity applies.
     */
    public CurrencyTextView singlePriceView;

    /**
     * Shows the original price next to the activity price, and only when the two differ.
     */
    public CurrencyTextView discardPriceView;

    public TextView groupButton;

    /**
     * 加减控件
     */
    public ImageButton minusButton;

    public ImageButton plusButton;

    public NumberTextView countView;

    public View addToCartView;

    public TextView minOrderText; //起送

    public TextView leftNumberText; //剩余份数

    public LinearLayout countPlugin;// 加减控件

    public RelativeLayout priceLayout;// 价格控件

    public TextView sellLessText; // 无效，已售光等字段

    public TextView dishNumText; //菜品数文字

    public TextView discountInfoText;

    /**
     * Cleared by showSoldOut; updateAddButton shows the add-to-cart button only while this is
     * true.
     */
    public boolean addable = true;

    /**
     * The last counter action, which updateCount uses to pick the show or hide animation.
     */
    public enum Operation {
        NONE, MINUS, PLUS
    }

    /**
     * 减号按钮背景
     */
    public int minusBgRes;

    /**
     * 加号按钮背景
     */
    public int plusBgRes;

    /**
     * 添加购物车按钮背景
     */
    public int addcarBgRes;

    /**
     * 打折图标图片资源
     */
    public int discountIconRes;

    /**
     * 打折信息字体颜色
     */
    public String discountTextColor;
    /**
     * Set by onPlusClick and onMinusClick, then reset to NONE by refreshCartCount once the new
     * count is drawn.
     */
    public Operation lastOperation = Operation.NONE;

    // 保存完整菜品数据源和购物车lineModel模型
    public ShopMenuContentItemModel contentItem;
    /**
     * Replaced by setData, setCurrentData and selectAttr; its id encodes the chosen spec and
     * features and is the key used for cart counts.
     */
    public CartItemModel cartItem;

    /**
     * Created the first time the sell-less text is tapped, then reused with fresh tips through
     * bindTips.
     */
    public AvailableTimeDialog sellLessDialog;

    /**
     * Starts false and is set only by setSubmitBtnState; until that runs, setOtherState leaves the
     * min-order and stock labels unchanged.
     */
    public Boolean orderable = false;

    /**
     * Called only from refreshCartCount, and only for items that have specs or features, with the
     * count stored under the plain item id.
     */
    public DishChangeListener dishChangeListener;
    public Context context;

    public double amount = 0;
    /**
     * Id of the cart entry being replaced; passed with products to ShopCarManager.changeItem when
     * fromGlobalCar is true.
     */
    public String oldSiId;

    public String products;

    /**
     * When true, plus performs a format change of an existing cart entry instead of an add, and
     * refreshCartCount returns at once.
     */
    public boolean fromGlobalCar;

    public interface DishChangeListener {
        void onDishCountChanged(int count);
    }

    /**
     * Sets every resource and color field to its default before initView, because initView applies
     * them.
     */
    public ShopDishDetailPriceWidget(Context context) {
        super(context);
        minusBgRes = MINUS_BG_RES;
        plusBgRes = PLUS_BG_RES;
        addcarBgRes = ADDCAR_BG_RES;
        discountIconRes = DISCOUNT_ICON_RES;
        discountTextColor = DISCOUNT_TEXT_COLOR_DEFAULT;
        initView(context);
    }

    /**
     * readAttributes must run before initView, which applies the resource ids it reads.
     */
    public ShopDishDetailPriceWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initView(context);

    }

    public ShopDishDetailPriceWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initView(context);
    }

    /**
     * Each resource id falls back to its constant when the attribute is unset. getString returns
     * null for a missing color, so initView then leaves the layout's own text color. recycle hands
     * the TypedArray back to the framework, and it must not be read after that.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShopDishDetailPriceView);
            minusBgRes = typedArray.getResourceId(R.styleable.ShopDishDetailPriceView_minusSelector, MINUS_BG_RES);
            plusBgRes = typedArray.getResourceId(R.styleable.ShopDishDetailPriceView_plusSelector, PLUS_BG_RES);
            addcarBgRes = typedArray.getResourceId(R.styleable.ShopDishDetailPriceView_addcarBackgroundSelector, ADDCAR_BG_RES);
            discountIconRes = typedArray.getResourceId(R.styleable.ShopDishDetailPriceView_discountInfoDrawable, DISCOUNT_ICON_RES);
            discountTextColor = typedArray.getString(R.styleable.ShopDishDetailPriceView_discountInfoTextColor);
            typedArray.recycle();
        }
    }

    /**
     * With a null intent the three extra fields keep their previous values; on a new widget that
     * is false and null.
     */
    public void setData(ShopMenuContentItemModel data, Intent intent) {
        contentItem = data;
        cartItem = ShopMenuDiskDetailsAdapter.toCartItem(data);
        if (intent != null) {
            fromGlobalCar = intent.getBooleanExtra(EXTRA_FROM_GLOBALCAR, false);
            oldSiId = intent.getStringExtra(EXTRA_OLD_SI_ID);
            products = intent.getStringExtra(EXTRA_PRODUCTS);
        }
    }
    public void setDishChangeListener(DishChangeListener dishChangeListener) {
        this.dishChangeListener = dishChangeListener;
    }

    /**
     * Inflates the layout into this FrameLayout, so every lookup below is inside that layout; the
     * counter views are looked up inside countPlugin. A background is applied only when its
     * resource id is above 0, since 0 is not a valid resource.
     */
    private void initView(Context context) {
        this.context = context;
        View.inflate(context, R.layout.shop_dish_detail_price_layout, this);
        priceLayout = (RelativeLayout) findViewById(R.id.price_linear);
        singlePriceView = ((CurrencyTextView) findViewById(R.id.shopmenu_attr_single_price));
        discardPriceView = ((CurrencyTextView) findViewById(R.id.shopmenu_attr_discard_price));
        groupButton = ((TextView) findViewById(R.id.shopmenu_group_btn_text));
        countPlugin = ((LinearLayout) findViewById(R.id.shopmenu_attr_count_plugin));

        countView = ((NumberTextView) countPlugin.findViewById(R.id.waimai_shopmenu_dishdatils_count));
        minusButton = ((ImageButton) countPlugin.findViewById(R.id.waimai_shopmenu_dishdatils_minus));
        if (minusBgRes > 0) {
            minusButton.setBackgroundResource(minusBgRes);
        }

        plusButton = ((ImageButton) countPlugin.findViewById(R.id.waimai_shopmenu_dishdatils_plus));
        if (plusBgRes > 0) {
            plusButton.setBackgroundResource(plusBgRes);
        }

        sellLessText = ((TextView) findViewById(R.id.shopmenu_attr_sell_less_tv));
        addToCartView = findViewById(R.id.add_to_shopcart_tv);
        if (addcarBgRes > 0) {
            addToCartView.setBackgroundResource(addcarBgRes);
        }

        minOrderText = (TextView) findViewById(R.id.shopmenu_attr_count_miniorder);
        leftNumberText = (TextView) findViewById(R.id.shopmenu_attr_count_leftnumber);

        discountInfoText = (TextView) findViewById(R.id.discount_info);
        // setCompoundDrawables draws nothing for a drawable with no bounds, so the bounds are set
        // first from its intrinsic width and minimum height.
        Drawable drawable = context.getResources().getDrawable(discountIconRes);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
        discountInfoText.setCompoundDrawables(drawable, null, null, null);

        // Color.parseColor accepts forms such as "#f0142d" and throws IllegalArgumentException for
        // text it cannot parse.
        if (!TextUtils.isEmpty(discountTextColor)) {
            discountInfoText.setTextColor(Color.parseColor(discountTextColor));
        }

        dishNumText = (TextView) findViewById(R.id.dish_num);

        bindClickListeners();
    }

    /**
     * Null check kept so the call is harmless even if the view lookup found nothing.
     */
    public void hideDiscountInfo() {
        if (discountInfoText != null) {
            discountInfoText.setVisibility(View.GONE);
        }
    }

    private void bindClickListeners() {
        minusButton.setOnClickListener(this);
        plusButton.setOnClickListener(this);
        addToCartView.setOnClickListener(this);
    }

    /**
     * Draws the prices first and then the discount text, which needs both price texts already set
     * for isSamePrice, and then the stock labels. With no activity on the cart item, the cart
     * price is rounded to 2 places: 12.499 becomes 12.5 and then "12.5" before formatting.
     * Otherwise the first activity of the menu item decides. If its price string equals the
     * current price, only the plain price shows. A "discount" rule with limit at most 1, or a
     * "constant" rule, shows the activity price. Any other rule shows the plain price.
     */
    public void setOtherState() {
        if (null == cartItem.getDishActivity() || cartItem.getDishActivity().isEmpty() || cartItem.getDishActivity().size() == 0) {
            singlePriceView.setText(Utils.formatPrice(Float.toString((float) CommonUtils.round(cartItem.getPrice(), 2))));
            discardPriceView.setVisibility(View.GONE);
        } else {
            //当前活动价格与原价不同时需要 展示折扣后价格
            if (null != contentItem && !Utils.isEmptyList(contentItem.getDishActivity())) {
                DishActivity dishActivity = contentItem.getDishActivity().get(0);
                if (null != dishActivity) {
                    if (TextUtils.equals(dishActivity.getPrice(), contentItem.getCurrentPrice())) { //活动价格和原价一致
                        singlePriceView.setText(Utils.formatPrice(Float.toString((float) CommonUtils.round(cartItem.getPrice(), 2))));
                        discardPriceView.setVisibility(View.GONE);
                    } else if (("discount".equals(dishActivity.getRuleForm()) && 1 >= dishActivity.getDiscountLimit()) ||//折扣
                            "constant".equals(dishActivity.getRuleForm())) { //直降
                        if (null != cartItem && null != cartItem.getDishActivity()) {
                            DishActivity dishActivity1 = cartItem.getDishActivity().get(0);
                            if (dishActivity1 != null) {
                                // Example: cart price 20.0 and activity price "15" show 15 as the
                                // single price and 20 in the original-price view. If the two
                                // formatted values match, the original-price view is hidden.
                                double doubleActivityPrice = NumberUtils.parseDouble(dishActivity1.getPrice());
                                singlePriceView.setText(Utils.formatPrice((Float.toString((float) CommonUtils.round(doubleActivityPrice, 2)))));
                                //如果活动价与原价不相等
                                if (!TextUtils.equals(Utils.formatDecimal(Double.toString(cartItem.getPrice())), Utils.formatDecimal(Double.toString(doubleActivityPrice)))) {
                                    discardPriceView.setVisibility(View.VISIBLE);
                                    discardPriceView.setText(Utils.formatPrice(Float.toString((float) CommonUtils.round(cartItem.getPrice(), 2))));
                                } else {
                                    discardPriceView.setVisibility(View.GONE);
                                }
                            }
                        }
                    } else {
                        singlePriceView.setText(Utils.formatPrice(Float.toString((float) CommonUtils.round(cartItem.getPrice(), 2))));
                        discardPriceView.setVisibility(View.GONE);
                    }
                }
            }
        }

        // The discount text is shown only when the first cart activity's gray flag is "0" or "-1"
        // and its rule text is not empty; every other path hides it.
        if (null != cartItem && null != cartItem.getDishActivity() && cartItem.getDishActivity().size() > 0) {
            DishActivity dishActivity = cartItem.getDishActivity().get(0);
            if ("0".equals(dishActivity.getGray_flag()) || "-1".equals(dishActivity.getGray_flag())) {
                if (null != dishActivity && !TextUtils.isEmpty(dishActivity.getRuleDesc())) {
                    discountInfoText.setVisibility(VISIBLE);
                    discountInfoText.setText(dishActivity.getRuleDesc());
                } else {
                    discountInfoText.setVisibility(GONE);
                }
            } else {
                discountInfoText.setVisibility(GONE);
            }

        } else {
            discountInfoText.setVisibility(GONE);
        }
        // Hides the discount text when the two price views hold the same amount, so a discount
        // label never appears beside an unchanged price.
        if (discountInfoText.getVisibility() == VISIBLE && isSamePrice(discountInfoText.getText().toString())) {
            discountInfoText.setVisibility(GONE);
        }
        // The suffix applies only to group items whose isFixedPrice is "0". It is cleared in every
        // other case, so a widget that is bound again does not keep it.
        if (contentItem.isGroups() && "0".equals(contentItem.getIsFixedPrice())) {
            singlePriceView.setSuffixText(" 起");
        }else{
            singlePriceView.clearSuffixText();
        }
        // 设置菜品起购、限量标签
        if (orderable) {
            if (cartItem.getMinOrderOrderNum() > 1) {
                minOrderText.setVisibility(View.VISIBLE);
                minOrderText.setText(
                        highlightText(String.format(
                                context.getResources().getString(R.string.waimai_shopmenu_group_min_order),
                                "" + cartItem.getMinOrderOrderNum()), "" + cartItem.getMinOrderOrderNum()));
            } else {
                minOrderText.setVisibility(View.INVISIBLE);
            }
            if (cartItem.getLeftNum() < 10) {
                leftNumberText.setVisibility(View.VISIBLE);
                leftNumberText.setText(highlightText(
                        String.format(context.getResources().getString(R.string.waimai_shopmenu_group_left_num),
                                "" + cartItem.getLeftNum()),
                        "" + cartItem.getLeftNum()));
            } else {
                leftNumberText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示无效、已售光等字样
     */
    private void showSoldOut(String tip) {
        plusButton.setVisibility(View.GONE);
        minusButton.setVisibility(View.GONE);
        countView.setVisibility(View.GONE);
        addToCartView.setVisibility(View.GONE);
        addable = false;
        if (NumberUtils.parseInt(contentItem.getDishType()) == 2) {
            return;
        }
        if (!tip.equals("")) {
            sellLessText.setVisibility(View.VISIBLE);
            sellLessText.setText(tip);
        }

    }

    /**
     * A value of 2 in saledOut or onSale, or a resting shop, makes the dish not orderable. If a
     * dish is both sold out and off sale, showSoldOut runs twice and the off-sale text wins
     * because it is set last. Only the off-sale case makes the text tappable, which opens the
     * available-time dialog, and adds an icon on its right.
     */
    public void setSubmitBtnState() {

        int isSellOut = NumberUtils.parseInt(contentItem.getSaledOut());
        int isOut = NumberUtils.parseInt(contentItem.getOnSale());
        if (contentItem.isShopRest() || isOut == 2 || isSellOut == 2) {
            orderable = false;
        } else {
            orderable = true;

        }
        if (!orderable) {
            if (isSellOut == 2) {
                showSoldOut(
                        context.getResources().getString(R.string.waimai_shopmenu_adapter_item_sale_over));
            }
            if (isOut == 2) {
                showSoldOut(context.getResources().getString(R.string.waimai_shopmenu_adapter_item_out_sale));
                sellLessText.setOnClickListener(this);
                Drawable drawable = context.getResources().getDrawable(R.drawable.waimai_shopmenu_out_sale);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                sellLessText.setCompoundDrawables(null, null, drawable, null);
            }
            if (contentItem.isShopRest()) {
                showSoldOut("");
            }

        }
    }

    // 设置活动信息
    public void setDiscountInfo() {
        String discountInfo = contentItem.getDishActNotice();

        if (!Utils.isEmptyList(contentItem.getDishActivity())) {
            DishActivity activity = contentItem.getDishActivity().get(0);
            discountInfo = activity.getRuleDesc();
        }

        if (!TextUtils.isEmpty(discountInfo) && !isSamePrice(discountInfo)) {
            discountInfoText.setVisibility(View.VISIBLE);
            discountInfoText.setText(discountInfo);
        } else {
            discountInfoText.setVisibility(View.GONE);
        }
    }

    /**
     * The discountInfo argument only gates the check; its content is never compared. The two price
     * texts are compared from their second character on, so one leading character is ignored:
     * "x15" and "y15" count as the same. An original-price view with no text gives false.
     */
    private boolean isSamePrice(String discountInfo) {
        boolean isSame = false;

        if (!TextUtils.isEmpty(discountInfo)) {
            if (!TextUtils.isEmpty(singlePriceView.getText()) && (null != singlePriceView.getText() && singlePriceView.getText().length() >= 1)) {
                if ((discardPriceView.getText() != null && discardPriceView.getText().length() >= 1)) {
                    isSame = TextUtils.equals(singlePriceView.getText().subSequence(1, singlePriceView.getText().length()).toString(), discardPriceView.getText().subSequence(1, discardPriceView.getText().length()).toString());
                }

            }
        }

        return isSame;
    }

    /**
     * Hides the counter with INVISIBLE so the row keeps its layout; updateAddButton then keeps
     * add-to-cart hidden while this button is visible. The button label changes only when the item
     * supplies non-empty text.
     */
    public void showGroupButton() {
        groupButton.setVisibility(View.VISIBLE);
        // 显示套餐按钮文案
        if (!TextUtils.isEmpty(contentItem.getStarbucksCombineBtnText())) {
            groupButton.setText(contentItem.getStarbucksCombineBtnText());
        }
        groupButton.setOnClickListener(this);
        countPlugin.setVisibility(View.INVISIBLE);
    }

    /**
     * Reads the count back from countView, which updateCount sets to digits, "0" or "". A count
     * above 0 shows the counter; otherwise the counter is hidden and the add button is shown only
     * while addable is true.
     */
    private void updateAddButton() {
        if (groupButton.getVisibility() == View.VISIBLE) {
            addToCartView.setVisibility(View.GONE);
            return;
        }
        if (countView == null) {
            return;
        }

        if (!TextUtils.isEmpty(countView.getText()) && Integer.parseInt(countView.getText().toString()) > 0) {
            countPlugin.setVisibility(View.VISIBLE);
            addToCartView.setVisibility(View.GONE);
            refreshCountPanel();
        } else {
            countPlugin.setVisibility(View.GONE);

            if (addable) {
                addToCartView.setVisibility(View.VISIBLE);
            }
        }
    }

    public  void refreshCountPanel(){

    }

    /**
     * The count is looked up by getDishId, so an item with a chosen spec or features reads the
     * count of that exact combination, and a resting shop always gives 0. The red badge is used
     * only for plain dishes of type 2 whose group button is showing. It shows 1 to 99 in a circle,
     * while 120 shows "99+" in a rectangle. For items with specs or features, the total under the
     * plain item id goes to the listener instead.
     */
    public void refreshCartCount() {
        if (fromGlobalCar) {
            return;
        }
        final String dishId = getDishId();
        int count = !contentItem.isShopRest()
                ? ShopCarManager2.getInstance().getItemCount(contentItem.getShopId(), dishId) : 0;
        updateCount(count);
        lastOperation = Operation.NONE;
        if (fromGlobalCar) {
            dishNumText.setVisibility(GONE);
            return;
        }
        if (!(NumberUtils.parseInt(contentItem.getHaveAttr()) == 1)
                && NumberUtils.parseInt(contentItem.getHaveFeature()) != 1) {
            if (NumberUtils.parseInt(contentItem.getDishType()) == 2) {
                if (groupButton.getVisibility() == View.VISIBLE) {
                    int packageCount = ShopCarManager2.getInstance()
                            .getItemCount(contentItem.getShopId(), contentItem.getItemId());
                    if (packageCount > 0 && packageCount <= 99) {
                        dishNumText.setVisibility(View.VISIBLE);
                        dishNumText.setBackgroundDrawable(
                                getResources().getDrawable(R.drawable.dish_num_red_circle));
                        dishNumText.setText("" + packageCount);
                    } else if (packageCount > 99) {
                        dishNumText.setVisibility(View.VISIBLE);
                        dishNumText.setBackgroundDrawable(
                                getResources().getDrawable(R.drawable.dish_num_red_rect));
                        dishNumText.setText("99+");
                    } else {
                        dishNumText.setVisibility(View.GONE);
                    }
                } else {
                    dishNumText.setVisibility(View.GONE);
                }
            } else {
                dishNumText.setVisibility(View.GONE);
            }
        } else {
            dishNumText.setVisibility(View.GONE);
            int packageCount = ShopCarManager2.getInstance()
                    .getItemCount(contentItem.getShopId(), contentItem.getItemId());
            if (dishChangeListener != null) {
                dishChangeListener.onDishCountChanged(packageCount);
            }
        }
    }

    /**
     * For a positive count, the minus button is made fully opaque and enabled and the number is
     * set. The show animation plays only when the last action was PLUS and the number was blank
     * before, which is the step from 0 to 1. mutate() keeps the alpha change from reaching other
     * views that share the same drawable state.
     */
    public void updateCount(int count) {
        if (count > 0) {
            if (plusBgRes > 0) {
                plusButton.setBackgroundResource(plusBgRes);
            } else {
                plusButton
                        .setBackgroundResource(R.drawable.waimai_shopmenu_plus_normal_red_selector);
            }
            minusButton.setVisibility(View.VISIBLE);
            countView.setVisibility(View.VISIBLE);

            // 判断countView，原来的控件是否有值
            final boolean originNotHasValue = TextUtils.isEmpty(countView.getText().toString());
            minusButton.getBackground().mutate().setAlpha(255);
            minusButton.setEnabled(true);
            countView.setText(count + "");

            updateAddButton();

            if (lastOperation != null && lastOperation == Operation.PLUS && originNotHasValue) {
                final Animation am1 = AnimationUtils.loadAnimation(getContext(),
                        R.anim.minus_show);
                minusButton.startAnimation(am1);
                final Animation am = AnimationUtils.loadAnimation(getContext(),
                        R.anim.count_visible);
                countView.startAnimation(am);
            }
        } else {
            if (plusBgRes > 0) {
                plusButton.setBackgroundResource(plusBgRes);
            } else {
                plusButton.setBackgroundResource(R.drawable.waimai_shopmenu_plus_normal_selector);
            }
            minusButton.getBackground().mutate().setAlpha(100);
            minusButton.setEnabled(false);
            countView.setText("0");

            if (lastOperation != null && lastOperation == Operation.MINUS && count == 0) {
                final Animation am1 = AnimationUtils.loadAnimation(getContext(),
                        R.anim.minus_hide);
                am1.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        minusButton.setVisibility(View.GONE);

                        countView.setText("");
                        countView.setVisibility(View.GONE);
                        updateAddButton();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                minusButton.startAnimation(am1);

                final Animation am = AnimationUtils.loadAnimation(getContext(),
                        R.anim.count_gone);
                am.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        countView.setText("");
                        countView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                countView.startAnimation(am);
            } else {
                minusButton.setVisibility(View.GONE);

                countView.setText("");
                countView.setVisibility(View.GONE);

                updateAddButton();
            }
        }
    }

    /**
     * Prefers the cart item's id, which can carry spec and feature suffixes, over the plain menu
     * item id.
     */
    public String getDishId() {
        return cartItem != null ? cartItem.getId() : contentItem.getItemId();
    }

    /**
     * Sums price times buy count over all selected group sub-items; for example a price of "12.5"
     * bought twice adds 25.0.
     */
    private double getGroupTotal() {
        double total = 0;
        for (Groupons groupons : contentItem.getGrouponss()) {
            if (groupons != null) {
                for (Ids ids : groupons.getIdss()) {
                    if (ids != null & ids.getCurrentBuyNum() > 0) {
                        total += CommonUtils.multiply(NumberUtils.parseDouble(ids.getCurrentPrice()), ids.getCurrentBuyNum());
                    }
                }
            }
        }
        return total;
    }

    /**
     * Colors only the first place numText occurs. In "Min 2 items" with numText "2", that covers
     * index 4 to 5. numText must occur in totalText, because indexOf gives -1 otherwise and
     * setSpan rejects a negative start.
     */
    private SpannableStringBuilder highlightText(String totalText, String numText) {
        int indexes[] = {totalText.indexOf(numText)};

        SpannableStringBuilder style = new SpannableStringBuilder(totalText);
        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.waimai_red)),
                indexes[0], indexes[0] + numText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return style;
    }

    /**
     * Returns 0 when the price layout was not found.
     */
    public int getPriceLayoutWidth() {
        return priceLayout != null ? CommonUtils.measureWidth(priceLayout) : 0;
    }

    /**
     * featureId joins the ids of every option with a buy count above 0 and drops the trailing
     * comma: options 11 and 12 give "11,12". featureName lists each feature group with no chosen
     * option, its name followed by a resource string. An empty featureName therefore means every
     * group has a choice.
     */
    private HashMap<String, String> buildFeatureMap() {
        HashMap<String, String> name = new HashMap<>();
        StringBuilder tmpString = new StringBuilder();
        StringBuilder tmp = new StringBuilder();
        List<String> feature_ids = new ArrayList<>();
        List<String> feature_names = new ArrayList<>();
        for (DishFeatures dishFeatures : contentItem.getDishFeaturess()) {
            if (dishFeatures != null) {
                List<DishFeaturesData> featuresDatas = dishFeatures.getDishFeaturesDatas();
                Boolean featureIsChoose = false;
                for (DishFeaturesData data : featuresDatas) {
                    if (data != null && data.getCurrentBuyNum() > 0) {
                        tmp.append(data.getId()).append(",");
                        feature_ids.add(data.getId());
                        feature_names.add(data.getName());
                        featureIsChoose = true;
                    }
                }
                if (!featureIsChoose) {
                    tmpString.append(dishFeatures.getName() + context.getResources().getString(R.string.waimai_shopmenu_attr_blank));
                }
            }
        }
        int len = tmp.toString().length();
        if (len > 1) {
            name.put("featureId", tmp.toString().substring(0, len - 1));
        } else {
            name.put("featureId", tmp.toString());
        }

        name.put("featureName", tmpString.toString());

        return name;
    }

    /**
     * Stores, on each group, only the sub-items with a buy count above 0. An exception, such as a
     * null list, is caught and printed; groups handled before it stay updated.
     */
    public void setSelectGroupList() {

        try {
            for (Groupons groupons : contentItem.getGrouponss()) {
                if (groupons != null) {
                    List<Ids> idsList = groupons.getIdss();
                    List<Ids> idsListSelect = new ArrayList<>();
                    for (Ids ids : idsList) {
                        if (ids != null && ids.getCurrentBuyNum() > 0) {
                            idsListSelect.add(ids);
                        }
                    }
                    groupons.setSelectGroupDishs(idsListSelect);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Rebuilds cartItem from the chosen spec, or from the plain item when no spec is given. It
     * then refreshes the count so the counter shows the stored quantity of that combination.
     */
    public void selectAttr(DishAttr dishAttr) {
        HashMap<String, String> hashMap = buildFeatureMap();
        String featureName = hashMap.get("featureId");
        if (dishAttr != null) {
            setCurrentData(dishAttr);
        } else {
            cartItem = null;
            cartItem = ShopMenuDiskDetailsAdapter.toCartItem(contentItem);
        }
        // The final id is realId + "-" + the joined feature ids, even when setCurrentData already
        // built one. For example, realId "88" with features "11,12" gives "88-11,12". With no
        // features chosen it is realId alone. si_id becomes "<packageId>:<id>".
        cartItem.setId(TextUtils.isEmpty(featureName) ? cartItem.getRealId() : cartItem.getRealId() + "-" + featureName);
        cartItem.setSi_id(cartItem.getPackageId() + ":" + cartItem.getId());
        refreshCartCount();

    }

    /**
     * Starts from a fresh cart item built from the menu item, then copies id, price, stock and
     * activity from the spec. The si_id joins package id and cart id with ":", for example
     * "3:88-11". selectAttr sets id and si_id again afterwards from realId.
     */
    public void setCurrentData(DishAttr dishAttr) {
        cartItem = null;
        cartItem = ShopMenuDiskDetailsAdapter.toCartItem(contentItem);
        HashMap<String, String> hashMap = buildFeatureMap();
        String featureName = hashMap.get("featureId");
        if (!TextUtils.isEmpty(featureName)) {
            cartItem.setId(dishAttr.getId() + "-" + featureName);
        } else {
            cartItem.setId(dishAttr.getId());
        }
        cartItem.setRealId(dishAttr.getId());
        cartItem.setSi_id(cartItem.getPackageId() + ":" + cartItem.getId());
        cartItem.setPrice(dishAttr.getPrice());
        cartItem.setLeftNum(dishAttr.getLeftNum());
        cartItem.setDishActivity(dishAttr.getDishActivity());
        cartItem.setName(contentItem.getName());
    }

    /**
     * There are three paths. With haveAttr and haveFeature both "0", a new cart model built
     * straight from the menu item is added. When specs exist and the cart id is empty or has no
     * "_", which means no spec is chosen yet, a toast asks for one. Otherwise every feature group
     * must have a choice, or a toast names the missing groups and nothing is added.
     */
    public void onPlusClick(View view) {
        lastOperation = Operation.PLUS;
        if ("0".equals(contentItem.getHaveAttr())
                && "0".equals(contentItem.getHaveFeature())) {
            ShopCarManager2.getInstance()
                    .addItem(context, new CartItemModel(contentItem), view);
        } else if (NumberUtils.parseInt(contentItem.getHaveAttr()) == 1
                && (TextUtils.isEmpty(cartItem.getId()) || !cartItem.getId().contains("_"))) { //规格未选
            new CustomToast(context, "请选择规格").show();
        } else {
            if (NumberUtils.parseInt(contentItem.getHaveFeature()) == 1) {
                HashMap<String, String> hashMap = buildFeatureMap();
                String featureValue = hashMap.get("featureName");
                String stringResource = "";
                if (!"".equals(featureValue)) {
                    stringResource = context.getResources().getString(R.string.waimai_shopmenu_attr_required) + (hashMap.get("featureName"));
                    new CustomToast(context, 0, stringResource).showFor(0);
                    return;
                }
            }

            // si_id is rebuilt from the package currently selected in the cart state, so the add
            // goes into that package rather than the one set earlier.
            cartItem.setSi_id(
                    ShopCarManager2.getInstance().getCartState(cartItem.getShopId()).getSelectedPackageId()
                            + ":" + cartItem.getId());
            if (fromGlobalCar) {
                submitFormatChange();
            } else {
                ShopCarManager2.getInstance().addItem(getContext(), cartItem, view);
                reportAddToCart();
            }
        }
    }

    /**
     * Logs the confirm click, then asks ShopCarManager to replace the entry oldSiId with the
     * current si_id, passing the products extra.
     */
    private void submitFormatChange() {
        if (cartItem != null) {
            StatReporter2.sendStatistic("shoppingcartpg.chageformatpg.confirmbtn", "click");
            ShopCarManager.getInstance().changeItem(context,
                    cartItem.getShopId(), oldSiId,
                    cartItem.getSi_id(), products);
        }
    }

    /**
     * The existing si_id is looked up in the cart by item id and used when found; otherwise the
     * model keeps its own. For items with specs or features the cart item is cloned, so writing
     * the looked-up si_id leaves cartItem unchanged.
     */
    public void onMinusClick(View view) {
        lastOperation = Operation.MINUS;
        if (contentItem.getHaveAttr().equals("0")
                && contentItem.getHaveFeature().equals("0")) {
            CartItemModel model = new CartItemModel(contentItem);
            String siId = ShopCarManager2.getInstance()
                    .getCartState(model.getShopId()).findItemId(model.getId());
            if (!TextUtils.isEmpty(siId)) {
                model.setSi_id(siId);
            }
            ShopCarManager2.getInstance().minusItem(getContext(), model, view);
        } else {
            CartItemModel model = (CartItemModel) cartItem.clone();
            String siId = ShopCarManager2.getInstance()
                    .getCartState(model.getShopId()).findItemId(model.getId());
            if (!TextUtils.isEmpty(siId)) {
                model.setSi_id(siId);
            }
            ShopCarManager2.getInstance().minusItem(getContext(), model, view);
        }

    }

    /**
     * The source tag depends on which activity hosts the widget; any other context reports
     * "normal".
     */
    public void reportAddToCart() {
        String from = "normal";
        if (context instanceof KAShopMenuDiskDetailsActivity) {
            from = "newtemplet";
        } else if (context instanceof EcologicalChainDiskDetailsActivity) {
            from = "shengtailian";
        }
        ShopStatLogger.logShutteringEvent("dishdetailpg.addtocart", "click", PageNameManager.getInstance().getPreviousPageName(), from, "");
    }

    /**
     * Add-to-cart uses the same path as plus. The group button stores the current item on
     * ShopCarManager2 before it starts GroupMenuActivity. The sell-less text gets this listener
     * only when the dish is off sale.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.shopmenu_group_btn_text) {// 显示套餐列表页
            StatReporter2.sendStatistic("dishdetailpg.taocan.choose", "click");
            ShopCarManager2.getInstance().setCurrentItem(contentItem);
            context.startActivity(new Intent(context, GroupMenuActivity.class));
        } else if (view.getId() == R.id.shopmenu_attr_sell_less_tv) {// 显示菜品可售时间
            if (sellLessDialog == null) {
                sellLessDialog = new AvailableTimeDialog(getContext(), null, contentItem);
            } else {
                sellLessDialog.bindTips(contentItem);
            }
            sellLessDialog.show();
        } else if (view.getId() == R.id.waimai_shopmenu_dishdatils_minus) {
            onMinusClick(view);
        } else if (view.getId() == R.id.waimai_shopmenu_dishdatils_plus) {
            onPlusClick(view);
        } else if (view.getId() == R.id.add_to_shopcart_tv) {
            onPlusClick(view);
        }

    }



}
