/*
 * Shows a dish's price, discount badge, stock notes and a plus/minus quantity control on a dish
 * detail screen, and sends plus, minus and add-to-cart taps to the ShopCarManager singleton.
 * setData stores the dish and builds a CartItemModel from it; the other methods read that cart
 * item and rewrite it when a spec or feature is chosen. inStock is set only by setSubmitBtnState,
 * so that call has to come before setOtherState for the minimum-order and stock-left lines to
 * appear. refreshCount reads the count from the cart, and setCount uses it together with the last
 * Operation to show either the count controls or the add-to-cart button, with or without
 * animation.
 */
package com.rallavik.shopmenu.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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

import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.ut.UTVisualEvent;
import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.waimai.comuilib.widget.CurrencyTextView;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.baidu.waimai.comuilib.widget.NumberTextView;
import com.rallavik.shopmenu.GroupMenuActivity;
import com.rallavik.shopmenu.R;
import com.rallavik.shopmenu.adapter.ShopMenuDiskDetailsAdapter;
import com.rallavik.shopmenu.ecologicalchain.EcologicalChainDiskDetailsActivity;
import com.rallavik.shopmenu.ka.KAShopMenuDiskDetailsActivity;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel;
import com.rallavik.shopmenu.model.shopcar.CartItemModel;
import com.rallavik.shopmenu.shopcar.ShopCarDataManager;
import com.rallavik.shopmenu.shopcar.ShopCarManager;

import gpt.ShopMenuStatSender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 菜品详情价格、数量选择控件
 */
public class ShopDishDetailPriceWidget extends FrameLayout implements View.OnClickListener {
    /**
     * Set in initView; used to load resources, show toasts and start activities, and its concrete
     * activity type picks the statistics page label.
     */
    protected Context context;
    protected TextView sellLessText;
    /**
     * Its text is "" while hidden, "0" briefly during the hide animation, and digits otherwise;
     * updateAddToCartState parses it back to decide which control to show.
     */
    protected NumberTextView countText;
    protected TextView leftNumText;
    protected TextView miniOrderText;
    protected TextView dishNumText;
    // 角标显示
    protected TextView discountInfoText;
    protected TextView groupBtnText;
    protected CurrencyTextView singlePriceText;
    protected CurrencyTextView discardPriceText;
    protected LinearLayout countLayout;
    protected RelativeLayout priceLayout;

    /**
     * Intent extra keys read by setData.
     */
    public static final String KEY_FROM_GLOBALCAR = "is_from_globalcar";
    public static final String KEY_OLD_SI_ID = "old_si_id";
    public static final String KEY_PRODUCTS = "products";

    /**
     * When true, refreshCount does nothing and a plus tap replaces an existing cart entry through
     * changeCartItem instead of adding a new one.
     */
    protected boolean fromGlobalCar;
    /**
     * oldSiId and products come from the launching intent and go to changeCartItem unchanged.
     */
    protected String oldSiId;
    protected String products;

    /**
     * Created on the first tap on the sell-less text and reused afterwards with fresh data.
     */
    protected DishSpecPopup specPopup;
    protected View addToCartView;
    protected ImageButton minusBtn;
    protected ImageButton plusBtn;
    /**
     * The dish as loaded; cartItem below starts as a conversion of it and is rebuilt whenever a
     * spec or feature changes.
     */
    protected ShopMenuContentItemModel contentItem;
    /**
     * Its id identifies the chosen variant in the cart, and its si_id is the package id and that
     * id joined by ":".
     */
    protected CartItemModel cartItem;
    /**
     * Cleared by showUnavailable; while false, updateAddToCartState never shows the add-to-cart
     * button.
     */
    protected boolean enabled = true;

    protected DishChangeListener listener;

    /**
     * Written only by setSubmitBtnState; setOtherState reads it to decide whether to show the
     * minimum-order and stock-left lines.
     */
    protected Boolean inStock = false;
    protected double totalPrice = 0.0;

    // 操作类型
    protected Operation operation = Operation.NONE;

    /**
     * Default badge text colour, applied only by the code-only constructor; the XML constructors
     * take the colour from attributes instead.
     */
    public static final String DISCOUNT_TEXT_COLOR = "#f0142d";

    public enum Operation {
        NONE, MINUS, PLUS
    }

    public interface DishChangeListener {
        /**
         * 菜品数量发生改变时的回调
         *
         * @param count 改变后的数量
         */
        void onDishChanged(int count);
    }

    /**
     * No attributes exist here, so every drawable id and the colour are set to the defaults; they
     * must be set before initView, which reads them.
     */
    public ShopDishDetailPriceWidget(Context context) {
        super(context);
        minusBgRes = DEFAULT_MINUS_SELECTOR;
        plusBgRes = DEFAULT_PLUS_SELECTOR;
        addCartBgRes = DEFAULT_ADDCAR_BG;
        discountIconRes = DEFAULT_DISCOUNT_DRAWABLE;
        discountTextColor = DISCOUNT_TEXT_COLOR;
        initView(context);
    }

    public ShopDishDetailPriceWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before initView because initView applies the resulting backgrounds,
        // icon and colour.
        initAttributes(context, attrs);
        initView(context);
    }

    public ShopDishDetailPriceWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
        initView(context);
    }

    /**
     * A missing drawable attribute falls back to its DEFAULT_ constant, but a missing colour
     * attribute leaves discountTextColor null, so initView keeps the layout's own text colour.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs,
                    R.styleable.ShopDishDetailPriceView);
            minusBgRes = array.getResourceId(R.styleable.ShopDishDetailPriceView_minusSelector, DEFAULT_MINUS_SELECTOR);
            plusBgRes = array.getResourceId(R.styleable.ShopDishDetailPriceView_plusSelector, DEFAULT_PLUS_SELECTOR);
            addCartBgRes = array.getResourceId(R.styleable.ShopDishDetailPriceView_addcarBackgroundSelector, DEFAULT_ADDCAR_BG);
            discountIconRes = array.getResourceId(R.styleable.ShopDishDetailPriceView_discountInfoDrawable, DEFAULT_DISCOUNT_DRAWABLE);
            discountTextColor = array.getString(R.styleable.ShopDishDetailPriceView_discountInfoTextColor);
            // Returns the TypedArray to the pool, so it has to come after the last read.
            array.recycle();
        }
    }

    /**
     * Must be called before any method that reads contentItem or cartItem. A null intent leaves
     * fromGlobalCar, oldSiId and products as they were.
     */
    public void setData(ShopMenuContentItemModel item, Intent intent) {
        contentItem = item;
        cartItem = ShopMenuDiskDetailsAdapter.toCartItem(item);
        if (intent != null) {
            fromGlobalCar = intent.getBooleanExtra(KEY_FROM_GLOBALCAR, false);
            oldSiId = intent.getStringExtra(KEY_OLD_SI_ID);
            products = intent.getStringExtra(KEY_PRODUCTS);
        }
    }

    public void setDishChangeListener(DishChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Background resource ids; initView and setCount treat a value of 0 or less as unset and leave
     * the button's background alone or fall back to a built-in selector.
     */
    protected int minusBgRes;
    protected int plusBgRes;
    protected int addCartBgRes;

    public static final int DEFAULT_MINUS_SELECTOR = R.drawable.waimai_shopmenu_minus_normal_selector;
    public static final int DEFAULT_PLUS_SELECTOR = R.drawable.waimai_shopmenu_plus_normal_selector;
    public static final int DEFAULT_ADDCAR_BG = R.drawable.shopmenu_dishdetail_addcar_bg;
    public static final int DEFAULT_DISCOUNT_DRAWABLE = R.drawable.shop_menu_discount;
    protected int discountIconRes;
    protected String discountTextColor;

    /**
     * Inflates the layout into this frame and looks up the children; the count, minus and plus
     * views are looked up inside countLayout. Background, icon and colour fields must already be
     * set.
     */
    private void initView(Context context) {
        this.context = context;
        View.inflate(context, R.layout.shop_dish_detail_price_layout, this);
        priceLayout = (RelativeLayout) findViewById(R.id.price_linear);
        singlePriceText = (CurrencyTextView) findViewById(R.id.shopmenu_attr_single_price);
        discardPriceText = (CurrencyTextView) findViewById(R.id.shopmenu_attr_discard_price);
        groupBtnText = (TextView) findViewById(R.id.shopmenu_group_btn_text);
        countLayout = (LinearLayout) findViewById(R.id.shopmenu_attr_count_plugin);

        countText = (NumberTextView) countLayout.findViewById(R.id.waimai_shopmenu_dishdatils_count);
        minusBtn = (ImageButton) countLayout.findViewById(R.id.waimai_shopmenu_dishdatils_minus);
        if (minusBgRes > 0) {
            minusBtn.setBackgroundResource(minusBgRes);
        }

        plusBtn = (ImageButton) countLayout.findViewById(R.id.waimai_shopmenu_dishdatils_plus);
        // The plus button and the add-to-cart view carry the same visual event name, so both taps
        // are tracked as the same add-to-cart event.
        UTVisualEvent.setViewVisualEvent(getContext(), plusBtn, "Button_AddtocartD", null);
        if (plusBgRes > 0) {
            plusBtn.setBackgroundResource(plusBgRes);
        }

        sellLessText = (TextView) findViewById(R.id.shopmenu_attr_sell_less_tv);
        addToCartView = findViewById(R.id.add_to_shopcart_tv);
        UTVisualEvent.setViewVisualEvent(getContext(), addToCartView, "Button_AddtocartD", null);
        if (addCartBgRes > 0) {
            addToCartView.setBackgroundResource(addCartBgRes);
        }
        miniOrderText = (TextView) findViewById(R.id.shopmenu_attr_count_miniorder);
        leftNumText = (TextView) findViewById(R.id.shopmenu_attr_count_leftnumber);
        discountInfoText = (TextView) findViewById(R.id.discount_info);
        Drawable drawable = context.getResources().getDrawable(discountIconRes);
        // setCompoundDrawables draws nothing unless bounds are set; here the width is intrinsic
        // and the height is the minimum height.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
        discountInfoText.setCompoundDrawables(drawable, null, null, null);
        if (!TextUtils.isEmpty(discountTextColor)) {
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
            discountInfoText.setTextColor(Color.parseColor(discountTextColor));
        }
        dishNumText = (TextView) findViewById(R.id.dish_num);
        bindClickListeners();
    }

    /**
     * 隐藏角标
     */
    public void hideDiscountInfo() {
        if (discountInfoText != null) {
            discountInfoText.setVisibility(GONE);
        }
    }

    /**
     * All three route to onClick; sellLessText and groupBtnText get this listener later, only once
     * they are actually shown.
     */
    private void bindClickListeners() {
        minusBtn.setOnClickListener(this);
        plusBtn.setOnClickListener(this);
        addToCartView.setOnClickListener(this);
    }

    /**
     * Fills the price, the struck-out price, the badge, the " 起" suffix and, when in stock, the
     * minimum-order and stock-left lines. An activity shown on both the dish and the cart item can
     * swap the main price for the activity price.
     */
    public void setOtherState() {
        // No activity on the cart item: the plain cart price is shown, rounded to two places and
        // formatted by getStringWithoutDot0, and the struck-out price is hidden.
        if (cartItem.getDishActivity() == null || cartItem.getDishActivity().isEmpty() || cartItem.getDishActivity().size() == 0) {
            singlePriceText.setText(WMUtils.getStringWithoutDot0(Float.toString((float) WMUtils.round(cartItem.getPrice(), 2))));
            discardPriceText.setVisibility(View.GONE);

        } else {
            // If the dish itself has no activity, or its first activity is null, this branch
            // leaves both price texts as they were.
            if (contentItem != null && !WMUtils.isListEmpty(contentItem.getDishActivity())) {
                ShopMenuContentItemModel.DishActivity dishActivity = (ShopMenuContentItemModel.DishActivity) contentItem.getDishActivity().get(0);
                if (dishActivity != null) {
                    // 活动价与现价不同，且为折扣(限购1份)或固定价活动时显示活动价和原价
                    if (!TextUtils.equals(dishActivity.getPrice(), contentItem.getCurrentPrice()) && (("discount".equals(dishActivity.getRuleForm()) && 1 >= dishActivity.getDiscountLimit()) || "constant".equals(dishActivity.getRuleForm()))) {
                        if (cartItem != null && cartItem.getDishActivity() != null) {
                            // The cart item's own first activity gives the shown price; after
                            // setCurrentData it comes from the chosen spec and can differ from the
                            // dish's activity.
                            ShopMenuContentItemModel.DishActivity cartDishActivity = (ShopMenuContentItemModel.DishActivity) cartItem.getDishActivity().get(0);
                            if (cartDishActivity != null) {
                                double price = TypeUtil.parseDouble(cartDishActivity.getPrice());
                                singlePriceText.setText(WMUtils.getStringWithoutDot0(Float.toString((float) WMUtils.round(price, 2))));
                                // The original price is struck out only when the cart price and
                                // the activity price differ after both are turned into strings, so
                                // 12.0 and 12 count as equal.
                                if (!TextUtils.equals(Utils.getStringWithoutDot0(Double.toString(cartItem.getPrice())), Utils.getStringWithoutDot0(Double.toString(price)))) {
                                    discardPriceText.setVisibility(View.VISIBLE);
                                    discardPriceText.setText(WMUtils.getStringWithoutDot0(Float.toString((float) WMUtils.round(cartItem.getPrice(), 2))));
                                } else {
                                    discardPriceText.setVisibility(View.GONE);
                                }
                            }
                        }
                    } else {
                        singlePriceText.setText(WMUtils.getStringWithoutDot0(Float.toString((float) WMUtils.round(cartItem.getPrice(), 2))));
                        discardPriceText.setVisibility(View.GONE);
                    }
                }

            }
        }

        // The badge text is the cart item's first activity rule description; an empty description
        // hides it.
        if (cartItem != null && cartItem.getDishActivity() != null && cartItem.getDishActivity().size() > 0) {
            ShopMenuContentItemModel.DishActivity dishActivity = (ShopMenuContentItemModel.DishActivity) cartItem.getDishActivity().get(0);
            if (dishActivity != null && !TextUtils.isEmpty(dishActivity.getRuleDesc())) {
                discountInfoText.setVisibility(View.VISIBLE);
                discountInfoText.setText(dishActivity.getRuleDesc());
            } else {
                discountInfoText.setVisibility(GONE);
            }
        } else {
            discountInfoText.setVisibility(GONE);
        }
        // 现价与原价相同时不显示角标
        if (discountInfoText.getVisibility() == VISIBLE && isPriceSame(discountInfoText.getText().toString())) {
            discountInfoText.setVisibility(GONE);
        }

        // 非固定价套餐价格后显示“起”
        if (contentItem.isGroups() && "0".equals(contentItem.getIsFixedPrice())) {
            singlePriceText.setSuffixText(" 起");
        } else {
            singlePriceText.clearSuffixText();
        }

        if (inStock) {
            // Example: a minimum of 3 formats the string resource with "3" and colours that "3"
            // red; a minimum of 1 hides the line but keeps its space.
            if (cartItem.getMinOrderOrderNum() > 1) {
                miniOrderText.setVisibility(VISIBLE);
                miniOrderText.setText(highlightText(String.format(context.getResources().getString(R.string.waimai_shopmenu_group_min_order), "" + cartItem.getMinOrderOrderNum()), "" + cartItem.getMinOrderOrderNum()));
            } else {
                miniOrderText.setVisibility(INVISIBLE);
            }
            // Stock below 10, including 0, is shown with the number highlighted; 10 or more hides
            // the line.
            if (cartItem.getLeftNum() < 10) {
                leftNumText.setVisibility(VISIBLE);
                leftNumText.setText(highlightText(String.format(context.getResources().getString(R.string.waimai_shopmenu_group_left_num), "" + cartItem.getLeftNum()), "" + cartItem.getLeftNum()));
            } else {
                leftNumText.setVisibility(GONE);
            }
        }

    }

    /**
     * 展示售罄相关文字
     */
    private void showUnavailable(String str) {
        plusBtn.setVisibility(GONE);
        minusBtn.setVisibility(GONE);
        countText.setVisibility(GONE);
        addToCartView.setVisibility(GONE);
        enabled = false;
        if (TypeUtil.parseInt(contentItem.getDishType()) != 2 && !str.equals("")) {
            sellLessText.setVisibility(View.VISIBLE);
            sellLessText.setText(str);
        }
    }

    /**
     * A value of 2 in either the sold-out or the off-sale field marks the dish unavailable. When
     * both are 2, both messages are applied in turn and the off-sale text, with its tappable icon,
     * is the one left.
     */
    public void setSubmitBtnState() {
        int isOutOfStock = TypeUtil.parseInt(contentItem.getSaledOut());
        int onSale = TypeUtil.parseInt(contentItem.getOnSale());
        // Open shop: the dish is in stock unless one of the two flags is 2.
        if (!contentItem.isShopRest()) {
            if (onSale != 2 && isOutOfStock != 2) {
                inStock = true;
            } else {
                inStock = false;
                if (isOutOfStock == 2) {
                    showUnavailable(context.getResources().getString(R.string.waimai_shopmenu_adapter_item_sale_over));
                }
                if (onSale == 2) {
                    showUnavailable(context.getResources().getString(R.string.waimai_shopmenu_adapter_item_out_sale));
                    // Tapping the off-sale text opens the spec popup from onClick; the icon on the
                    // right uses its minimum size as bounds.
                    sellLessText.setOnClickListener(this);
                    Drawable drawable = context.getResources().getDrawable(R.drawable.waimai_shopmenu_out_sale);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    sellLessText.setCompoundDrawables(null, null, drawable, null);
                }
            }
        } else {
            // Shop at rest: never in stock, and the closing showUnavailable("") hides the controls
            // even when neither flag is 2; the empty text leaves any earlier message in place.
            inStock = false;
            if (isOutOfStock == 2) {
                showUnavailable(context.getResources().getString(R.string.waimai_shopmenu_adapter_item_sale_over));
            }
            if (onSale == 2) {
                showUnavailable(context.getResources().getString(R.string.waimai_shopmenu_adapter_item_out_sale));
                sellLessText.setOnClickListener(this);
                Drawable drawable = context.getResources().getDrawable(R.drawable.waimai_shopmenu_out_sale);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                sellLessText.setCompoundDrawables(null, null, drawable, null);
            }
            showUnavailable("");
        }
    }

    /**
     * Starts from the dish's activity notice but switches to the first activity's rule description
     * whenever the activity list is non-empty, even if that description is empty. It calls
     * isPriceSame, so call it after the price texts are filled.
     */
    public void setDiscountInfo() {
        String discountText = contentItem.getDishActNotice();
        if(!WMUtils.isListEmpty(contentItem.getDishActivity())) {
            discountText = ((ShopMenuContentItemModel.DishActivity) contentItem.getDishActivity().get(0)).getRuleDesc();
        }
        if (!TextUtils.isEmpty(discountText) && !isPriceSame(discountText)) {
            discountInfoText.setVisibility(VISIBLE);
            discountInfoText.setText(discountText);
        } else {
            discountInfoText.setVisibility(View.GONE);
        }
    }

    /**
     * True only when the badge text is non-empty and both price texts have at least one character
     * and match after dropping that first character, whatever it is. Example: two texts that both
     * read "12" after their first character give true, so the badge is hidden.
     */
    private boolean isPriceSame(String discountInfo) {
        // 比较现价与原价（去掉首个货币符号）
        return !TextUtils.isEmpty(discountInfo)
                && !TextUtils.isEmpty(singlePriceText.getText())
                && singlePriceText.getText() != null
                && singlePriceText.getText().length() >= 1
                && discardPriceText.getText() != null
                && discardPriceText.getText().length() >= 1
                && TextUtils.equals(singlePriceText.getText().subSequence(1, singlePriceText.getText().length()).toString(), discardPriceText.getText().subSequence(1, discardPriceText.getText().length()).toString());
    }

    /**
     * 显示套餐选择按钮，隐藏数量控件
     */
    public void showGroupButton() {
        // countLayout becomes INVISIBLE, so it keeps its space; updateAddToCartState then sees the
        // group button visible and hides add-to-cart.
        groupBtnText.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(contentItem.getStarbucksCombineBtnText())) {
            groupBtnText.setText(contentItem.getStarbucksCombineBtnText());
        }
        groupBtnText.setOnClickListener(this);
        countLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Three outcomes: the group button wins and add-to-cart is hidden; an empty or non-positive
     * count hides the count layout and shows add-to-cart if enabled; a positive count shows the
     * layout, hides add-to-cart and calls the hook.
     */
    private void updateAddToCartState() {
        if (groupBtnText.getVisibility() == View.VISIBLE) {
            addToCartView.setVisibility(View.GONE);
        } else if (countText != null) {
            if (TextUtils.isEmpty(countText.getText())
                    || Integer.parseInt(countText.getText().toString()) <= 0) {
                countLayout.setVisibility(View.GONE);
                if (enabled) {
                    addToCartView.setVisibility(View.VISIBLE);
                }
            } else {
                countLayout.setVisibility(View.VISIBLE);
                addToCartView.setVisibility(View.GONE);
                onCountLayoutShown();
            }
        }
    }

    /**
     * 数量控件显示时调用，子类可重写
     */
    protected void onCountLayoutShown() {
    }

    /**
     * Reads the count for this variant's cart id, or uses 0 while the shop is at rest. For dishes
     * with specs or features, the listener gets the item's total across all variants, not the
     * variant count shown in the control.
     */
    public void refreshCount() {
        if (!fromGlobalCar) {
            String cartId = getCartItemId();
            int count;
            if (!contentItem.isShopRest()) {
                count = ShopCarManager.getInstance().getDishCount(contentItem.getShopId(), cartId);
            } else {
                count = 0;
            }
            // setCount reads operation to choose an animation, so the reset has to come after it.
            setCount(count);
            operation = Operation.NONE;
            if (!fromGlobalCar) {
                if (TypeUtil.parseInt(contentItem.getHaveAttr()) == (1)
                        || TypeUtil.parseInt(contentItem.getHaveFeature()) == (1)) {
                    dishNumText.setVisibility(View.GONE);
                    int dishCount = ShopCarManager.getInstance().getItemCount(contentItem.getShopId(), contentItem.getItemId());
                    if (listener != null) {
                        listener.onDishChanged(dishCount);
                    }
                } else if (TypeUtil.parseInt(contentItem.getDishType()) == (2)) {
                    if (groupBtnText.getVisibility() == View.VISIBLE) {
                        int starbucksDishCount = ShopCarManager.getInstance().getItemCount(contentItem.getShopId(), contentItem.getItemId());
                        // Group-button dishes show a badge: for example 5 shows "5" on a circle,
                        // 120 shows "99+" on a rectangle, and 0 hides it.
                        if (starbucksDishCount > 0 && starbucksDishCount <= 99) {
                            dishNumText.setVisibility(View.VISIBLE);
                            dishNumText.setBackgroundDrawable(getResources().getDrawable(R.drawable.dish_num_red_circle));
                            dishNumText.setText(starbucksDishCount + "");
                        } else if (starbucksDishCount > 99) {
                            dishNumText.setVisibility(View.VISIBLE);
                            dishNumText.setBackgroundDrawable(getResources().getDrawable(R.drawable.dish_num_red_rect));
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
            }
        }
    }

    /**
     * Positive count shows the minus button and the count, and updates add-to-cart state; zero or
     * below dims and disables minus, and hides the count either at once or after the hide
     * animation.
     */
    public void setCount(int count) {
        if (count > 0) {
            if (plusBgRes > 0) {
                plusBtn.setBackgroundResource(plusBgRes);
            } else {
                plusBtn.setBackgroundResource(R.drawable.waimai_shopmenu_plus_normal_red_selector);
            }
            minusBtn.setVisibility(View.VISIBLE);
            countText.setVisibility(View.VISIBLE);
            // Captured before setText: empty text means the count was hidden, so only a 0-to-1
            // change after a plus tap animates in. Text "2" becoming 3 does not animate.
            boolean setTextTrigger = TextUtils.isEmpty(countText.getText().toString());
            // mutate gives this button its own drawable state, so the alpha change does not reach
            // other views that share the same drawable.
            minusBtn.getBackground().mutate().setAlpha(255);// 255不透明
            minusBtn.setEnabled(true);
            countText.setText(count + "");
            updateAddToCartState();
            if (operation != null && operation == Operation.PLUS && setTextTrigger) {
                // 数量从0-1，左边数量出现
                minusBtn.startAnimation(AnimationUtils.loadAnimation(
                        getContext(), R.anim.minus_show));
                countText.startAnimation(AnimationUtils.loadAnimation(
                        getContext(), R.anim.count_visible));
            }

        } else {
            if (plusBgRes > 0) {
                plusBtn.setBackgroundResource(plusBgRes);
            } else {
                plusBtn.setBackgroundResource(R.drawable.waimai_shopmenu_plus_normal_selector);
            }
            minusBtn.getBackground().mutate().setAlpha(100);// 透明度，0透明，255不透明
            minusBtn.setEnabled(false);
            // "0" stays on screen while the hide animation runs; both animation endings then clear
            // it to "".
            countText.setText("0");
            // Only an exact 0 after a minus tap animates; a refresh that finds 0 takes the
            // immediate path below.
            if (operation != null && operation == Operation.MINUS && count == 0) {
                // 数量从1-0，左边数量消失
                Animation animMinusHide = AnimationUtils.loadAnimation(getContext(),
                        R.anim.minus_hide);
                animMinusHide.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        minusBtn.setVisibility(View.GONE);
                        countText.setText("");
                        countText.setVisibility(View.GONE);
                        // updateAddToCartState runs only once the minus-button animation ends, so
                        // add-to-cart appears after the controls are gone.
                        updateAddToCartState();
                    }
                });
                minusBtn.startAnimation(animMinusHide);

                Animation animCountGone = AnimationUtils.loadAnimation(getContext(),
                        R.anim.count_gone);
                animCountGone.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Finishes the count's own fade; the add-to-cart update is left to the
                        // minus-button listener.
                        countText.setText("");
                        countText.setVisibility(View.GONE);
                    }
                });
                countText.startAnimation(animCountGone);
            } else {
                // No animation: hide at once and update add-to-cart right away.
                minusBtn.setVisibility(View.GONE);
                countText.setText("");
                countText.setVisibility(View.GONE);
                updateAddToCartState();
            }
        }
    }

    /**
     * The cart item's id carries the chosen spec and features; the plain item id is used only when
     * no cart item exists.
     */
    protected String getCartItemId() {
        if (cartItem != null) {
            return cartItem.getId();
        } else {
            return contentItem.getItemId();
        }
    }

    /**
     * Adds up current price times bought number for every entry with a positive bought number
     * across all group sections, using WMUtils.mul for each product.
     */
    private double calculateGroupPrice() {
        double price = 0.0;
        for (ShopMenuContentItemModel.Groupons groupons : contentItem.getGrouponss()) {
            if (groupons != null) {
                for (ShopMenuContentItemModel.Groupons.Ids ids : groupons.getIdss()) {
                    if (ids != null & ids.getCurrentBuyNum() > 0) {
                        price += WMUtils.mul(TypeUtil.parseDouble(ids.getCurrentPrice()), ids.getCurrentBuyNum());
                    }
                }
            }
        }
        return price;
    }

    /**
     * Colours the first occurrence of text inside string red. text has to occur in string; callers
     * pass the number they formatted into it. Example: string "min 3" and text "3" colour index 4
     * to 5.
     */
    private SpannableStringBuilder highlightText(String string, String text) {
        int[] styleIndex = new int[]{string.indexOf(text)};
        SpannableStringBuilder mSpErrorMsgBuilder = new SpannableStringBuilder(string);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                context.getResources().getColor(R.color.waimai_red));
        mSpErrorMsgBuilder.setSpan(colorSpan, styleIndex[0], styleIndex[0] + text.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return mSpErrorMsgBuilder;
    }

    /**
     * 获取价格区域在屏幕上的底部位置
     * @return
     */
    public int getPriceLayoutBottom() {
        // Returns 0 when the price layout was never found, instead of measuring it.
        if (priceLayout == null) {
            return 0;
        }
        return WMUtils.findViewBottomOnScreen(priceLayout);
    }

    /**
     * featureId joins, with commas, the ids of every feature option whose bought number is
     * positive; featureName joins the names of features with nothing chosen, each followed by the
     * attr_blank string. Example: chosen ids "7" and "9" give "7,9"; all features chosen gives an
     * empty name.
     */
    private HashMap<String, String> getSelectedFeatures() {
        HashMap<String, String> resultMap = new HashMap<String, String>();
        StringBuilder nameBuilder = new StringBuilder();
        StringBuilder selectedIdBuilder = new StringBuilder();
        List<String> selectedId = new ArrayList<String>();
        List<String> selectedName = new ArrayList<String>();
        for (ShopMenuContentItemModel.Groupons.Ids.DishFeatures dishFeatures : contentItem.getDishFeaturess()) {
            if (dishFeatures != null) {
                List<ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData> data = dishFeatures.getDishFeaturesDatas();
                Boolean hasFeatureSelected = false;
                for (ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData dishdata : data) {
                    if (dishdata != null && (dishdata.getCurrentBuyNum() > 0)) {
                        selectedIdBuilder.append(dishdata.getId()).append(",");
                        selectedId.add(dishdata.getId());
                        selectedName.add(dishdata.getName());
                        hasFeatureSelected = true;
                    }
                }
                if (!hasFeatureSelected) {
                    nameBuilder.append(dishFeatures.getName()).append(context.getResources().getString(R.string.waimai_shopmenu_attr_blank));
                }
            }
        }
        // Each id was followed by a comma, so the last character is cut off: "7,9," becomes "7,9".
        if (selectedIdBuilder.toString().length() > 1) {
            resultMap.put("featureId", selectedIdBuilder.toString().substring(0, selectedIdBuilder.toString().length() - 1));// 去掉最后一个逗号
        } else {
            resultMap.put("featureId", selectedIdBuilder.toString());
        }
        resultMap.put("featureName", nameBuilder.toString());
        return resultMap;
    }

    /**
     * Stores, for each group section, the entries with a positive bought number as its selected
     * dishes. Any exception is printed and ignored, so sections already handled keep their new
     * lists.
     */
    public void setSelectGroupList() {
        try {
            for (ShopMenuContentItemModel.Groupons groupons : contentItem.getGrouponss()) {
                if (groupons != null) {
                    List<ShopMenuContentItemModel.Groupons.Ids> idsList = groupons.getIdss();
                    List<ShopMenuContentItemModel.Groupons.Ids> selectidss = new ArrayList<ShopMenuContentItemModel.Groupons.Ids>();
                    for (ShopMenuContentItemModel.Groupons.Ids ids : idsList) {
                        if (ids != null && ids.getCurrentBuyNum() > 0) {
                            selectidss.add(ids);
                        }
                    }
                    groupons.setSelectGroupDishs(selectidss);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the cart item for the chosen spec, or from the dish when dishAttr is null, then
     * recomputes id and si_id and refreshes the count for that variant. Example: real id "123"
     * with featureId "7,9" gives id "123-7,9" and si_id "<package id>:123-7,9".
     */
    public void selectAttr(ShopMenuContentItemModel.Groupons.Ids.DishAttr dishAttr) {
        String featureId = getSelectedFeatures().get("featureId");
        if (dishAttr != null) {
            setCurrentData(dishAttr);
        } else {
            cartItem = null;
            cartItem = ShopMenuDiskDetailsAdapter.toCartItem(contentItem);
        }
        cartItem.setId(TextUtils.isEmpty(featureId) ? cartItem.getRealId() : cartItem.getRealId() + "-" + featureId);
        cartItem.setSi_id(cartItem.getPackageId() + ":" + cartItem.getId());
        refreshCount();
    }

    /**
     * Starts from a fresh conversion of the dish, then copies id, real id, price, stock and
     * activity from the spec; setOtherState later reads the copied activity and price.
     */
    public void setCurrentData(ShopMenuContentItemModel.Groupons.Ids.DishAttr dishAttr) {
        cartItem = null;
        cartItem = ShopMenuDiskDetailsAdapter.toCartItem(contentItem);
        String featureId = getSelectedFeatures().get("featureId");
        if (!TextUtils.isEmpty(featureId)) {
            cartItem.setId(dishAttr.getId() + "-" + featureId);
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
     * A dish with no specs and no features is added straight from contentItem. Otherwise an id
     * without "_" counts as no spec chosen, and a non-empty missing-feature list raises a toast
     * naming the features. Only a complete choice is added or swapped in.
     */
    protected void onPlusClick(View view) {
        operation = Operation.PLUS;
        if ("0".equals(contentItem.getHaveAttr()) && "0".equals(contentItem.getHaveFeature())) {
            ShopCarManager.getInstance().addDish(context, new CartItemModel(contentItem),
                    view);
        } else if (TypeUtil.parseInt(contentItem.getHaveAttr()) == (1)
                && (TextUtils.isEmpty(cartItem.getId()) || !cartItem.getId().contains("_"))) {
            new CustomToast(context, "请选择规格").show();
        } else if (TypeUtil.parseInt(contentItem.getHaveFeature()) == (1)
                && !"".equals(getSelectedFeatures().get("featureName"))) {
            HashMap<String, String> featureMap = getSelectedFeatures();
            new CustomToast(context, 0, context.getResources().getString(R.string.waimai_shopmenu_attr_required) + featureMap.get("featureName")).show(0);
        } else {
            // Refreshes si_id with the cart's current package id, so the entry goes into the
            // active package.
            cartItem.setSi_id(ShopCarManager.getInstance().getShopCart(cartItem.getShopId()).getCurrentPackageId() + ":" + cartItem.getId());
            if (fromGlobalCar) {
                // Coming from the global cart, the choice replaces the old entry named by oldSiId
                // instead of adding a new one, and no add-to-cart statistic is sent.
                changeCartItem();
            } else {
                ShopCarManager.getInstance().addDish(getContext(), cartItem, view);
                sendAddToCartStatistic();
            }
        }
    }

    private void changeCartItem() {
        if (cartItem != null) {
            StatUtils.sendStatistic("shoppingcartpg.chageformatpg.confirmbtn", "click");
            ShopCarDataManager.getInstance().changeCartItem(context, cartItem.getShopId(), oldSiId, cartItem.getSi_id(), products);
        }
    }

    /**
     * Looks up the si_id the cart already holds for this id and uses it when found, so removal
     * targets the existing entry. The spec path works on a clone, so setting si_id does not change
     * cartItem.
     */
    protected void onMinusClick(View view) {
        operation = Operation.MINUS;
        if (contentItem.getHaveAttr().equals("0") && contentItem.getHaveFeature().equals("0")) {
            CartItemModel cartItemModel = new CartItemModel(contentItem);
            String si_id = ShopCarManager.getInstance().getShopCart(cartItemModel.getShopId()).getSiId(cartItemModel.getId());
            if(!TextUtils.isEmpty(si_id)) {
                cartItemModel.setSi_id(si_id);
            }
            ShopCarManager.getInstance().removeDish(getContext(), cartItemModel, view);
        } else {
            CartItemModel cartItemModel = (CartItemModel) cartItem.clone();
            String si_id = ShopCarManager.getInstance().getShopCart(cartItemModel.getShopId()).getSiId(cartItemModel.getId());
            if(!TextUtils.isEmpty(si_id)) {
                cartItemModel.setSi_id(si_id);
            }
            ShopCarManager.getInstance().removeDish(getContext(), cartItemModel, view);
        }
    }

    /**
     * The statistics page label depends on which detail activity hosts the widget; any other host
     * reports "normal".
     */
    protected void sendAddToCartStatistic() {
        String contentPage = "normal";
        if (context instanceof KAShopMenuDiskDetailsActivity) {
            contentPage = "newtemplet";
        } else if (context instanceof EcologicalChainDiskDetailsActivity) {
            contentPage = "shengtailian";
        }
        ShopMenuStatSender.sendEvent(
                "dishdetailpg.addtocart", "click",
                StatReferManager.getInstance().getLastReference(), contentPage, "");
    }

    /**
     * The group button stores the dish in ShopCarManager before opening GroupMenuActivity, which
     * reads it there. The add-to-cart view and the plus button share onPlusClick.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.shopmenu_group_btn_text) {
            StatUtils.sendStatistic("dishdetailpg.taocan.choose", "click");
            ShopCarManager.getInstance().setGroupItem(contentItem);
            context.startActivity(new Intent(context, GroupMenuActivity.class));
        } else if (v.getId() == R.id.shopmenu_attr_sell_less_tv) {
            if (specPopup == null) {
                specPopup = new DishSpecPopup(getContext(), null, contentItem);
            } else {
                specPopup.setData(contentItem);
            }
            specPopup.show();
        } else if (v.getId() == R.id.waimai_shopmenu_dishdatils_minus) {
            onMinusClick(v);
        } else if (v.getId() == R.id.waimai_shopmenu_dishdatils_plus) {
            onPlusClick(v);
        } else if (v.getId() == R.id.add_to_shopcart_tv) {
            onPlusClick(v);
        }
    }
}
