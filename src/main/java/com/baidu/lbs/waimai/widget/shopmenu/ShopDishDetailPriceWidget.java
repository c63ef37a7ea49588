/*
 * Shows a dish's price, stock hints and add or minus controls on a dish detail page, and turns
 * taps into cart changes. The host calls setData first to build cartItem from the menu model and
 * read the global-cart intent extras. It then calls setSubmitBtnState, which sets canSubmit and
 * mCanBuy; setOtherState and updateButtonState both read these. Taps on plus or the add button go
 * through plusDish, and taps on minus go through minusDish, into the ShoppingCartManager2
 * singleton; processBuyNumber reads the count back from that singleton to redraw the controls,
 * using mLastOperation to pick an animation. Attribute and feature choices rebuild cartItem
 * through clickFeatureItem and setCurrentData, and the cart id joins the variant id with the
 * chosen feature ids.
 */
package com.baidu.lbs.waimai.widget.shopmenu;

import android.content.Context;
import android.content.Intent;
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

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.ecologicalchain.EcologicalChainDiskDetailsActivity;
import com.baidu.lbs.waimai.ka.KAShopMenuDiskDetailsActivity;
import com.baidu.lbs.waimai.model.ShopMenuContentItemModel;
import com.baidu.lbs.waimai.model.ShopMenuContentItemModel.Groupons;
import com.baidu.lbs.waimai.model.ShopMenuContentItemModel.Groupons.Ids;
import com.baidu.lbs.waimai.model.ShopMenuContentItemModel.Groupons.Ids.DishAttr;
import com.baidu.lbs.waimai.model.ShopMenuContentItemModel.Groupons.Ids.DishFeatures;
import com.baidu.lbs.waimai.model.ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData;
import com.baidu.lbs.waimai.shopmenu.GroupMenuActivity;
import com.baidu.lbs.waimai.shopmenu.AvailableTimeDialog;
import com.baidu.lbs.waimai.shopmenu.ShopMenuDiskDetailsAdapter;
import com.baidu.lbs.waimai.shoppingcart.CartItemModel;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager2;
import me.ele.star.shopmenu.shopcar.ShopCarManager;
import com.baidu.lbs.waimai.util.NumberUtils;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.waimai.comuilib.widget.CurrencyTextView;
import com.baidu.waimai.comuilib.widget.CustomToast;

import gpt.DishStatSender;
import gpt.ExceptionLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShopDishDetailPriceWidget extends FrameLayout implements View.OnClickListener {
    /**
     * Kind of the last count-changing tap made from this widget.
     */
    public enum Operation {
        NONE, MINUS, PLUS
    }

    /**
     * Receives the total cart count across all variants of an attribute or feature dish, sent from
     * processBuyNumber.
     */
    public interface DishChangeListener {
        void onCountChanged(int count);
    }

    protected LinearLayout mDishPlusMinWidget;
    /**
     * Cleared by setShowTipState; while it is false, updateButtonState never shows the add-to-cart
     * button.
     */
    protected boolean mCanBuy = true;
    protected CurrencyTextView mPrice;
    protected AvailableTimeDialog orderTimePopup;
    protected CurrencyTextView mDisCardPrice;
    protected TextView mAttrDishNumDot;
    protected Context mContext;
    /**
     * Set by setSubmitBtnState. setOtherState shows the minimum-order and remaining-count hints
     * only while it is true, so they stay hidden until setSubmitBtnState has run.
     */
    protected Boolean canSubmit = false;
    protected TextView mSoldTv;
    protected View mAddToShopCart;
    protected RelativeLayout mPriceLayout;
    protected DishChangeListener mDishChangeListener;
    protected ShopMenuContentItemModel shopMenuItem;
    /**
     * Cart entry for the current variant, replaced by setData, clickFeatureItem and
     * setCurrentData. Its id is the key used to read counts and to add or decrement cart items.
     */
    protected CartItemModel cartItem;
    protected TextView mCount;
    protected ImageButton mMinusBtn; // 减按钮
    protected ImageButton mPlusBtn; // 加按钮
    protected double countPrice = 0; // 计算后的价格
    protected TextView mDishGroupBtnText;
    protected TextView mMinOrder; // 最少起订数量
    protected TextView mLeftNum; // 剩余数量
    protected TextView mDiscountInfo;
    /**
     * Read from the intent in setData. When mIsFromGlobalCar is true, plusDish swaps the cart
     * entry mOldSiid for the new one instead of adding, and processBuyNumber does nothing.
     */
    protected boolean mIsFromGlobalCar;
    protected String mOldSiid;
    protected String mProducts;
    /**
     * Set by plusDish and minusDish; processBuyNumber reads it to choose the show or hide
     * animation and then resets it to NONE.
     */
    protected Operation mLastOperation = Operation.NONE;
    /**
     * Intent extra keys read by setData.
     */
    public static final String IS_FROM_GLOBALCAR = "is_from_globalcar";
    public static final String OLD_SI_ID = "old_si_id";
    public static final String PRODUCTS = "products";

    /**
     * Each constructor inflates the layout and binds the click listeners through initView, so the
     * views exist before setData is called.
     */
    public ShopDishDetailPriceWidget(Context context) {
        super(context);
        initView(context);
    }

    public ShopDishDetailPriceWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ShopDishDetailPriceWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Must run before the other data methods, which dereference shopMenuItem and cartItem. A null
     * intent leaves the global-cart fields as they were, which start as false and null.
     */
    public void setData(ShopMenuContentItemModel itemModel, Intent originIntent) {
        shopMenuItem = itemModel;
        cartItem = ShopMenuDiskDetailsAdapter.createCartItemModel(shopMenuItem);
        if (originIntent != null) {
            mIsFromGlobalCar = originIntent.getBooleanExtra(IS_FROM_GLOBALCAR, false);
            mOldSiid = originIntent.getStringExtra(OLD_SI_ID);
            mProducts = originIntent.getStringExtra(PRODUCTS);
        }
    }

    /**
     * 设置监听回调
     */
    public void setDishChangeListener(DishChangeListener listener) {
        mDishChangeListener = listener;
    }

    /**
     * 初始化view
     */
    private void initView(Context context) {
        mContext = context;
        inflate(context, R.layout.shop_dish_detail_price_layout, this);
        mPriceLayout = (RelativeLayout) findViewById(R.id.price_linear);
        mPrice = (CurrencyTextView) findViewById(R.id.shopmenu_attr_single_price);
        mDisCardPrice = (CurrencyTextView) findViewById(R.id.shopmenu_attr_discard_price);
        mDishGroupBtnText = (TextView) findViewById(R.id.shopmenu_group_btn_text);
        mDishPlusMinWidget = (LinearLayout) findViewById(R.id.shopmenu_attr_count_plugin);
        // The count and both buttons are looked up inside the plus/minus container, so changing
        // that container's visibility hides or shows them together.
        mCount = (TextView) mDishPlusMinWidget.findViewById(R.id.waimai_shopmenu_dishdatils_count); // 数量
        mMinusBtn = (ImageButton) mDishPlusMinWidget.findViewById(R.id.waimai_shopmenu_dishdatils_minus); // 减按钮
        mPlusBtn = (ImageButton) mDishPlusMinWidget.findViewById(R.id.waimai_shopmenu_dishdatils_plus); // 加按钮
        mSoldTv = (TextView) findViewById(R.id.shopmenu_attr_sell_less_tv);
        mAddToShopCart = findViewById(R.id.add_to_shopcart_tv);
        mMinOrder = (TextView) findViewById(R.id.shopmenu_attr_count_miniorder); // 最少起订数量
        mLeftNum = (TextView) findViewById(R.id.shopmenu_attr_count_leftnumber); // 剩余数量
        mDiscountInfo = (TextView) findViewById(R.id.discount_info);
        mAttrDishNumDot = (TextView) findViewById(R.id.dish_num);
        bindListeners();
    }

    /**
     * Minus, plus and add-to-cart share onClick, which dispatches by view id. The group button and
     * the tip text get their listeners later, in initGroupDish and setSubmitBtnState.
     */
    private void bindListeners() {
        mMinusBtn.setOnClickListener(this);
        mPlusBtn.setOnClickListener(this);
        mAddToShopCart.setOnClickListener(this);
    }

    public void setOtherState() {
        // The plain cart price is shown when neither the cart item nor the menu item has an
        // activity. Only the first activity in each list is ever consulted.
        if (cartItem.getDishActivity() == null || cartItem.getDishActivity().isEmpty()
                || cartItem.getDishActivity().size() == 0 || Utils.isListEmpty(shopMenuItem.getDishActivity())) {
            // Prices are rounded to two places and turned into a float string, for example "12.0"
            // for 12, before passing through Utils.getStringWithoutDot0.
            mPrice.setText(Utils.getStringWithoutDot0(Float.toString((float) Utils.round(cartItem.getPrice(), 2))));
            mDisCardPrice.setVisibility(View.GONE);
        } else {
            // 折扣类活动
            Boolean discount = TextUtils.equals("discount", shopMenuItem.getDishActivity().get(0).getRuleForm());
            // 折扣且限购不超过1份
            Boolean discountFlag = discount && (1 >= shopMenuItem.getDishActivity().get(0).getDiscountLimit());
            // The activity price replaces the list price only when it differs from the current
            // price and the rule is "constant", or is "discount" with a limit of at most one
            // portion. The cart price then moves to mDisCardPrice. For example, a discount with
            // limit 2 keeps the plain price.
            if (!TextUtils.equals(shopMenuItem.getDishActivity().get(0).getPrice(), shopMenuItem.getCurrentPrice())
                    && (discountFlag || TextUtils.equals("constant", shopMenuItem.getDishActivity().get(0)
                            .getRuleForm()))) {
                // The activity price is read from the cart item's activity list, which
                // setCurrentData fills from the chosen attribute, while the condition above checks
                // the menu item's list.
                double realPrice = NumberUtils.parseDouble(cartItem.getDishActivity().get(0).getPrice());
                mPrice.setText(Utils.getStringWithoutDot0(Float.toString((float) Utils.round(realPrice, 2))));
                mDisCardPrice.setVisibility(View.VISIBLE);
                mDisCardPrice.setText(Utils.getStringWithoutDot0(Float.toString((float) Utils
                        .round(cartItem.getPrice(), 2))));
            } else {
                mPrice.setText(Utils.getStringWithoutDot0(Float.toString((float) Utils.round(cartItem.getPrice(), 2))));
                mDisCardPrice.setVisibility(View.GONE);
            }
        }
        // 非固定价的组合菜，价格后显示“起”
        if (shopMenuItem.isGroups() && "0".equals(shopMenuItem.getIsFixedPrice())) {
            mPrice.setSuffixText(" 起");
        } else {
            mPrice.clearSuffixText();
        }

        // The minimum order is shown only above 1 and the remaining count only below 10; for
        // example, 3 left shows the hint and 12 hides it. The min-order view becomes INVISIBLE and
        // keeps its space, while the left-count view becomes GONE. highlightText colors the number
        // inside each text.
        if (canSubmit) {
            if (cartItem.getMinOrderOrderNum() > 1) {
                mMinOrder.setVisibility(View.VISIBLE);
                mMinOrder.setText(highlightText(String.format(
                        mContext.getResources().getString(R.string.waimai_shopmenu_group_min_order),
                        "" + cartItem.getMinOrderOrderNum()), "" + cartItem.getMinOrderOrderNum()));
            } else {
                mMinOrder.setVisibility(View.INVISIBLE);
            }
            if (cartItem.getLeftNum() < 10) {
                mLeftNum.setVisibility(View.VISIBLE);
                mLeftNum.setText(highlightText(String.format(
                        mContext.getResources().getString(R.string.waimai_shopmenu_group_left_num),
                        "" + cartItem.getLeftNum()), "" + cartItem.getLeftNum()));
            } else {
                mLeftNum.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置显示提示状态
     */
    private void setShowTipState(String tip) {
        // Hides every buying control and clears mCanBuy. The tip text is shown only for dishes
        // whose type is not 2 and when the tip is non-empty, so an empty tip just hides the
        // controls.
        mPlusBtn.setVisibility(View.GONE);
        mMinusBtn.setVisibility(View.GONE);
        mCount.setVisibility(View.GONE);
        mAddToShopCart.setVisibility(View.GONE);
        mCanBuy = false;
        if (NumberUtils.parseInt(shopMenuItem.getDishType()) != 2 && !tip.equals("")) {
            mSoldTv.setVisibility(View.VISIBLE); // 显示这个售罄文字，而不是按钮状态
            mSoldTv.setText(tip);
        }
    }

    /**
     * 设置按钮显示状态
     */
    public void setSubmitBtnState() {
        // A value of 2 in saledOut or onSale, or a resting shop, disables buying. Any other parsed
        // value leaves buying enabled unless the shop rests.
        int saledOut = NumberUtils.parseInt(shopMenuItem.getSaledOut());
        int onSale = NumberUtils.parseInt(shopMenuItem.getOnSale());
        if (shopMenuItem.isShopRest()) {
            canSubmit = false;
            // When both values are 2, the onSale tip is applied second and overwrites the saledOut
            // text.
            if (saledOut == 2) {
                setShowTipState(mContext.getResources().getString(R.string.waimai_shopmenu_adapter_item_sale_over));
            }
            if (onSale == 2) {
                setShowTipState(mContext.getResources().getString(R.string.waimai_shopmenu_adapter_item_out_sale));
                // Only the onSale tip becomes clickable, opening the available-time dialog in
                // onClick. It also gets a right-side drawable whose bounds are set to its minimum
                // size, which setCompoundDrawables needs.
                mSoldTv.setOnClickListener(this);
                Drawable dr = mContext.getResources().getDrawable(R.drawable.waimai_shopmenu_out_sale);
                dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
                mSoldTv.setCompoundDrawables(null, null, dr, null);
            }
            // For a resting shop the controls are hidden again with an empty tip, which leaves any
            // tip text set above in place.
            if (shopMenuItem.isShopRest()) {
                setShowTipState("");
            }
        } else if (onSale == 2 || saledOut == 2) {
            canSubmit = false;
            if (saledOut == 2) {
                setShowTipState(mContext.getResources().getString(R.string.waimai_shopmenu_adapter_item_sale_over));
            }
            if (onSale == 2) {
                setShowTipState(mContext.getResources().getString(R.string.waimai_shopmenu_adapter_item_out_sale));
                mSoldTv.setOnClickListener(this);
                Drawable dr = mContext.getResources().getDrawable(R.drawable.waimai_shopmenu_out_sale);
                dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
                mSoldTv.setCompoundDrawables(null, null, dr, null);
            }
        } else {
            canSubmit = true;
        }
    }

    public void setDiscountInfo() {
        // The first activity's rule description takes precedence over the generic notice; an empty
        // result hides the view.
        String tips = shopMenuItem.getDishActNotice();
        if (!Utils.isListEmpty(shopMenuItem.getDishActivity())) {
            tips = shopMenuItem.getDishActivity().get(0).getRuleDesc();
        }
        if (TextUtils.isEmpty(tips)) {
            mDiscountInfo.setVisibility(View.GONE);
        } else {
            mDiscountInfo.setVisibility(View.VISIBLE);
            mDiscountInfo.setText(tips);
        }
    }

    /**
     * 初始化组合菜品逻辑处理
     */
    public void initGroupDish() {
        // Shows the group button in place of the plus/minus container; INVISIBLE keeps the
        // container's space. While this button is visible, updateButtonState always hides the add
        // button and processBuyNumber can show the count badge for type-2 dishes.
        mDishGroupBtnText.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(shopMenuItem.getStarbucksCombineBtnText())) {
            mDishGroupBtnText.setText(shopMenuItem.getStarbucksCombineBtnText());
        }
        mDishGroupBtnText.setOnClickListener(this);
        mDishPlusMinWidget.setVisibility(View.INVISIBLE);
    }

    /** 更新按钮的显示状态 */
    private void updateButtonState() {
        // The count text decides which control shows. Empty or zero shows the add button, and only
        // when mCanBuy is true; a positive number shows the plus/minus container. The text is
        // parsed as an int, and this class writes only digits or an empty string to it.
        if (mDishGroupBtnText.getVisibility() == View.VISIBLE) {
            mAddToShopCart.setVisibility(View.GONE);
        } else if (mCount != null) {
            if (TextUtils.isEmpty(mCount.getText()) || Integer.parseInt(mCount.getText().toString()) <= 0) {
                mDishPlusMinWidget.setVisibility(View.GONE);
                if (mCanBuy) {
                    mAddToShopCart.setVisibility(View.VISIBLE);
                }
            } else {
                mDishPlusMinWidget.setVisibility(View.VISIBLE);
                mAddToShopCart.setVisibility(View.GONE);
            }
        }
    }

    public void processBuyNumber() {
        // Skipped entirely in global-cart mode. The count is looked up by shop id and getQueryId,
        // so a variant with features counts separately from the same variant without them. A
        // resting shop always shows 0.
        if (!mIsFromGlobalCar) {
            int buyNum = 0;
            String queryId = getQueryId();
            if (!shopMenuItem.isShopRest()) {
                buyNum = ShoppingCartManager2.getInstance().getItemCount(shopMenuItem.getShopId(), queryId);
            }
            if (buyNum > 0) { // 说明已经添加到购物车
                mPlusBtn.setBackgroundResource(R.drawable.waimai_shopmenu_plus_normal_red_selector);
                mMinusBtn.setVisibility(View.VISIBLE);
                mCount.setVisibility(View.VISIBLE);
                // Checked before the new count is written. An empty text means the count was
                // hidden, so a PLUS that brings the count from hidden to visible plays the show
                // animations once.
                boolean isFirstAddBuyNum = TextUtils.isEmpty(mCount.getText().toString());
                // mutate keeps the alpha change from reaching other views that share this
                // drawable. Full alpha here and 100 below mark the enabled and disabled minus
                // button.
                mMinusBtn.getBackground().mutate().setAlpha(255);
                mMinusBtn.setEnabled(true);
                mCount.setText("" + buyNum);
                updateButtonState();
                if (mLastOperation != null && mLastOperation == Operation.PLUS && isFirstAddBuyNum) {
                    mMinusBtn.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.minus_show));
                    mCount.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.count_visible));
                }
            } else {
                mPlusBtn.setBackgroundResource(R.drawable.waimai_shopmenu_plus_normal_selector);
                mMinusBtn.getBackground().mutate().setAlpha(100);
                mMinusBtn.setEnabled(false);
                // Writing "0" first keeps the text numeric while the hide animations run. Their
                // end callbacks clear it, and only the minus animation's end calls
                // updateButtonState to bring back the add button.
                mCount.setText("0");
                if (mLastOperation != null && mLastOperation == Operation.MINUS && buyNum == 0) {
                    final Animation minusAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.minus_hide);
                    minusAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            mMinusBtn.setVisibility(View.GONE);
                            mCount.setText("");
                            mCount.setVisibility(View.GONE);
                            updateButtonState();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    mMinusBtn.startAnimation(minusAnimation);

                    Animation countAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.count_gone);
                    countAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                            mCount.setText("");
                            mCount.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    mCount.startAnimation(countAnimation);
                } else {
                    // Without a preceding MINUS, such as on first display or after a feature
                    // change, the controls are hidden at once.
                    mMinusBtn.setVisibility(View.GONE);
                    mCount.setText("");
                    mCount.setVisibility(View.GONE);
                    updateButtonState();
                }
            }
            // Reset so that later refreshes not caused by a tap do not replay the animations.
            mLastOperation = Operation.NONE;
            if (!mIsFromGlobalCar) {
                // Attribute or feature dishes hide the badge and pass the total count across all
                // variants to the listener. Type-2 dishes show a badge only while the group button
                // is visible: 1 to 99 shows the number on a circle, above 99 shows "99+" on a
                // rectangle, and 0 hides it.
                if (NumberUtils.parseInt(shopMenuItem.getHaveAttr()) == 1
                        || NumberUtils.parseInt(shopMenuItem.getHaveFeature()) == 1) {
                    mAttrDishNumDot.setVisibility(View.GONE);
                    int buyNum1 = ShoppingCartManager2.getInstance()
                            .getTotalItemCount(shopMenuItem.getShopId(), shopMenuItem.getItemId());
                    if (mDishChangeListener != null) {
                        mDishChangeListener.onCountChanged(buyNum1);
                    }
                } else if (NumberUtils.parseInt(shopMenuItem.getDishType()) == 2) {
                    if (mDishGroupBtnText.getVisibility() == View.VISIBLE) {
                        int dishNum = ShoppingCartManager2.getInstance().getTotalItemCount(shopMenuItem.getShopId(),
                                shopMenuItem.getItemId());
                        if (dishNum > 0 && dishNum <= 99) {
                            mAttrDishNumDot.setVisibility(View.VISIBLE);
                            mAttrDishNumDot
                                    .setBackgroundDrawable(getResources().getDrawable(R.drawable.dish_num_red_circle));
                            mAttrDishNumDot.setText("" + dishNum);
                        } else if (dishNum > 99) {
                            mAttrDishNumDot.setVisibility(View.VISIBLE);
                            mAttrDishNumDot.setBackgroundDrawable(getResources()
                                    .getDrawable(R.drawable.dish_num_red_rect));
                            mAttrDishNumDot.setText("99+");
                        } else {
                            mAttrDishNumDot.setVisibility(View.GONE);
                        }
                    } else {
                        mAttrDishNumDot.setVisibility(View.GONE);
                    }
                } else {
                    mAttrDishNumDot.setVisibility(View.GONE);
                }
            } else {
                mAttrDishNumDot.setVisibility(View.GONE);
            }
        }
    }

    protected String getQueryId() {
        String queryId;
        // Prefers the cart item's id, which carries the variant and feature ids, and falls back to
        // the plain item id when there is no cart item.
        if (cartItem != null) {
            queryId = cartItem.getId();
        } else {
            queryId = shopMenuItem.getItemId();
        }
        return queryId;
    }

    private double getAllSelectedPrice() {
        // Adds up, through Utils.mul, each group option's current price with its bought count,
        // counting only options whose count is positive. Null groups and null options are skipped,
        // and an empty group list gives 0.0.
        double countPrice = 0.0;
        for (ShopMenuContentItemModel.Groupons groupons : shopMenuItem.getGrouponss()) {
            if (groupons != null) {
                for (ShopMenuContentItemModel.Groupons.Ids ids : groupons.getIdss()) {
                    if (ids != null && ids.getCurrentBuyNum() > 0) {
                        countPrice += Utils.mul(NumberUtils.parseDouble(ids.getCurrentPrice()), ids.getCurrentBuyNum());
                    }
                }
            }
        }
        return countPrice;
    }

    /**
     * 将数字颜色修改为红色
     */
    private SpannableStringBuilder highlightText(String text, String hl) {

        // Colors the first occurrence of hl with R.color.custom_pottery_red. For example, text
        // "left 3" with hl "3" colors index 5 up to 6. The exclusive-inclusive flag also extends
        // the color to text inserted right after the span.
        int i = text.indexOf(hl);
        int[] index = new int[] { i };
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.custom_pottery_red)), index[0],
                index[0] + hl.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        return style;
    }

    /**
     * 获取价格view底部在屏幕上的位置
     */
    public int getPriceLayoutBottom() {
        // Returns 0 when the layout is missing; otherwise returns the layout's bottom edge on
        // screen as computed by Utils.findViewBottomOnScreen.
        return mPriceLayout == null ? 0 : Utils.findViewBottomOnScreen(mPriceLayout);
    }

    private HashMap<String, String> getFeatureInfo() {
        // Builds two entries. featureId holds the ids of all chosen feature options joined by
        // commas. featureName holds the name of each feature group with no chosen option, each
        // followed by a resource separator string.
        HashMap<String, String> featureInfo = new HashMap<String, String>();
        StringBuilder featureNameStr = new StringBuilder();
        StringBuilder featureIdStr = new StringBuilder();
        List<String> list = new ArrayList<String>();
        List<String> featureNames = new ArrayList<String>(); // 特色菜名称list
        for (DishFeatures dishFeatures : shopMenuItem.getDishFeaturess()) {
            if (dishFeatures != null) {
                List<DishFeaturesData> dishFeaturesDatas = dishFeatures.getDishFeaturesDatas();
                Boolean usedAttr = false;
                for (DishFeaturesData dishFeatureData : dishFeaturesDatas) {
                    // An option counts as chosen when its current buy count is positive. A group
                    // with at least one chosen option is left out of featureName.
                    if (dishFeatureData != null && dishFeatureData.getCurrentBuyNum() > 0) {
                        featureIdStr.append(dishFeatureData.getId()).append(",");
                        list.add(dishFeatureData.getId());
                        featureNames.add(dishFeatureData.getName());
                        usedAttr = true;
                    }
                }
                if (!usedAttr) {
                    featureNameStr.append(dishFeatures.getName()
                            + mContext.getResources().getString(R.string.waimai_shopmenu_attr_blank));
                }
            }
        }
        // Drops the trailing comma, so "5,7," becomes "5,7". With nothing chosen the id stays
        // empty, which callers treat as no features, while a non-empty featureName makes plusDish
        // refuse the add.
        String idStr = featureIdStr.toString();
        int length = idStr.length();
        if (length > 1) {
            featureInfo.put("featureId", idStr.substring(0, length - 1));
        } else {
            featureInfo.put("featureId", featureIdStr.toString());
        }
        featureInfo.put("featureName", featureNameStr.toString());
        return featureInfo;
    }

    public void setSelectGroupList() {
        // 收集每个分组中已选的菜品
        try {
            // Rebuilds each group's selected list from the options with a positive buy count,
            // replacing any earlier list. Any exception is logged and swallowed, so groups handled
            // before the failure keep their new lists and the rest keep their old ones.
            for (Groupons groupons : shopMenuItem.getGrouponss()) {
                if (groupons != null) {
                    List<Ids> idsList = groupons.getIdss();
                    List<Ids> selectGroupDishs = new ArrayList<Ids>();
                    for (Ids ids : idsList) {
                        if (ids != null && ids.getCurrentBuyNum() > 0) {
                            selectGroupDishs.add(ids);
                        }
                    }
                    groupons.setSelectGroupDishs(selectGroupDishs);
                }
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    public void clickFeatureItem(DishAttr dishAttr) {
        // The feature ids are read from shopMenuItem before cartItem is rebuilt. A null dishAttr
        // rebuilds cartItem from the menu item alone; otherwise setCurrentData applies the chosen
        // variant.
        String featureId = getFeatureInfo().get("featureId");// 获取所有已选特征菜信息
        if (dishAttr != null) {
            setCurrentData(dishAttr);
        } else {
            cartItem = null;
            cartItem = ShopMenuDiskDetailsAdapter.createCartItemModel(shopMenuItem);
        }
        // The id becomes the real id, plus a dash and the chosen feature ids when any are chosen, for
        // example "12_3" with features "5,7" gives "12_3-5,7". The si_id is rebuilt from the package id to match. When
        // dishAttr is set, setCurrentData already built the same id, so this only rewrites it.
        cartItem.setId(TextUtils.isEmpty(featureId) ? cartItem.getRealId() : cartItem.getRealId() + "-" + featureId);
        cartItem.setSi_id(cartItem.getPackageId() + ":" + cartItem.getId());
        // Redraws the count and controls for the new cart id, since a different variant or feature
        // set can hold a different count in the cart.
        processBuyNumber();
    }

    public void setCurrentData(DishAttr dishAttr) {
        // Starts from a fresh cart item built from the menu item, then overrides id, real id,
        // si_id, price, remaining count and activities with the chosen variant's values. For
        // example, variant "12_3" with feature "5" gives id "12_3-5", and si_id becomes the
        // package id, a colon and that id.
        cartItem = null;
        cartItem = ShopMenuDiskDetailsAdapter.createCartItemModel(shopMenuItem);
        String featureId = getFeatureInfo().get("featureId");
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
        cartItem.setName(shopMenuItem.getName());
    }

    /**
     * 添加商品到购物车
     */
    protected void plusDish(View view) {
        // Set first, so even a rejected tap, such as one with no attribute chosen, leaves the last
        // operation as PLUS for processBuyNumber.
        mLastOperation = Operation.PLUS;
        // Dishes with neither attributes nor features go straight to the cart as one unit of the
        // menu item, and the global-cart path below is not used for them.
        if ("0".equals(shopMenuItem.getHaveAttr()) && "0".equals(shopMenuItem.getHaveFeature())) {
            ShoppingCartManager2.getInstance().addMenuItem(shopMenuItem, 1);
        } else {
            // An attribute dish needs a variant chosen. The cart id must contain "_", as ids set
            // from a variant do; otherwise a toast asks the user to pick a specification and
            // nothing is added.
            if (NumberUtils.parseInt(shopMenuItem.getHaveAttr()) == 1
                    && (TextUtils.isEmpty(cartItem.getId()) || !cartItem.getId().contains("_"))) {
                new CustomToast(mContext, "请选择规格").show();
                return;
            }
            if (NumberUtils.parseInt(shopMenuItem.getHaveFeature()) == 1) {// 有特色菜
                // A non-empty featureName lists the feature groups that still have no choice. It
                // is appended to the required-feature message, and nothing is added.
                HashMap<String, String> featureInfo = getFeatureInfo();
                if (!"".equals(featureInfo.get("featureName"))) {
                    new CustomToast(mContext, 0, mContext.getResources().getString(
                            R.string.waimai_shopmenu_attr_required)
                            + featureInfo.get("featureName")).show(0);
                    return;
                }
            }
            // 设置对应的si_id
            String siPerfix = String.valueOf(ShoppingCartManager2.getInstance().getShopCart(cartItem.getShopId()).getSelectedPackageId());
            cartItem.setSi_id(siPerfix + ":" + cartItem.getId());
            // In global-cart mode, the old entry mOldSiid is swapped for this si_id through
            // ShopCarManager and no add statistic is sent. Otherwise one unit is added and the add
            // event is reported.
            if (mIsFromGlobalCar) {
                confirmChangeFormat();
            } else {
                ShoppingCartManager2.getInstance().addCartItem(cartItem);
                sendPlusDishStat();
            }
        }
    }

    private void confirmChangeFormat() {
        // Does nothing when there is no cart item. Otherwise it sends the confirm statistic and
        // asks ShopCarManager to replace the entry mOldSiid with the new si_id, passing along the
        // products extra from the intent.
        if (cartItem != null) {
            StatUtils.sendStatistic("shoppingcartpg.chageformatpg.confirmbtn", "click");
            ShopCarManager.getInstance().changeItem(mContext, cartItem.getShopId(), mOldSiid, cartItem.getSi_id(),
                    mProducts);
        }
    }

    /**
     * 从购物车减少商品
     */
    private void minusDish(View view) {
        // Plain dishes build a new cart item from the menu item. Other dishes clone cartItem, so
        // the si_id taken from the cart does not change the widget's own cartItem.
        mLastOperation = Operation.MINUS;
        if (shopMenuItem.getHaveAttr().equals("0") && shopMenuItem.getHaveFeature().equals("0")) {
            CartItemModel item = new CartItemModel(shopMenuItem);
            String siId = getSiIdInCart(item);
            // When the cart holds an entry with the same id, its si_id is used, so the decrement
            // targets that entry even if it was added under another package prefix.
            if (!TextUtils.isEmpty(siId)) {
                item.setSi_id(siId);
            }
            ShoppingCartManager2.getInstance().decrementCartItem(item);
        } else {
            CartItemModel item = (CartItemModel) cartItem.clone();
            String siId = getSiIdInCart(item);
            if (!TextUtils.isEmpty(siId)) {
                item.setSi_id(siId);
            }
            ShoppingCartManager2.getInstance().decrementCartItem(item);
        }
    }

    /** The si_id of the cart's own entry for this item, or null when the cart holds none. */
    private static String getSiIdInCart(CartItemModel item) {
        // Looks the entry up by shop id and then by item id in ShoppingCartManager2.
        CartItemModel inCart = ShoppingCartManager2.getInstance().getShopCart(item.getShopId()).getItemById(item.getId());
        return inCart == null ? null : inCart.getSi_id();
    }

    protected void sendPlusDishStat() {
        String tag;
        // The tag names the kind of hosting activity: a KA template page, an ecological-chain
        // page, or anything else. It is sent along with the last refer from StatReferManager.
        if (mContext instanceof KAShopMenuDiskDetailsActivity) {
            tag = "newtemplet";
        } else if (mContext instanceof EcologicalChainDiskDetailsActivity) {
            tag = "shengtailian";
        } else {
            tag = "normal";
        }
        DishStatSender.send("dishdetailpg.addtocart", "click", StatReferManager.getInstance().getLastReference(), tag,
                "");
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; both the plus button and the add-to-cart button call plusDish.
        switch (v.getId()) {
        case R.id.shopmenu_group_btn_text:
            StatUtils.sendStatistic("dishdetailpg.taocan.choose", "click");
            // The menu item is stored as the selected item in ShoppingCartManager2 before
            // GroupMenuActivity starts.
            ShoppingCartManager2.getInstance().setSelectedItem(shopMenuItem);
            Intent intent = new Intent(mContext, GroupMenuActivity.class);
            mContext.startActivity(intent);
            break;
        case R.id.shopmenu_attr_sell_less_tv:
            // The available-time dialog is created on the first tap and reused afterwards, with
            // its times refreshed from the current menu item.
            if (orderTimePopup == null) {
                orderTimePopup = new AvailableTimeDialog(getContext(), shopMenuItem);
            } else {
                orderTimePopup.updateAvailableTimes(shopMenuItem);
            }
            orderTimePopup.show();
            break;
        case R.id.add_to_shopcart_tv:
            plusDish(v);
            break;
        case R.id.waimai_shopmenu_dishdatils_minus:
            minusDish(v);
            break;
        case R.id.waimai_shopmenu_dishdatils_plus:
            plusDish(v);
            break;
        default:
            break;
        }
    }
}
