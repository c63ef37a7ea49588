/*
 * Shows one dish row in a menu list and keeps its buy controls in step with the shared cart held
 * by ShopCarManager. setItemModel stores the model, sorts the dish into a single or multi choice
 * type, then fills in the image, name, price, struck old price, minimum order label and sale
 * status. The plus and minus buttons and the whole row share one click listener. For single dishes
 * the listener changes the cart directly; otherwise it opens a popup. processBuyNumber reads the
 * counts back from the cart, animates the minus button and count according to the last operation,
 * and then resets that operation. Clicks read mModel, so setItemModel must run first.
 */
package com.rallavik.shopmenu.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.HDUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.waimai.comuilib.widget.BaseListItemView;
import com.baidu.waimai.comuilib.widget.CurrencyTextView;
import com.baidu.waimai.comuilib.widget.Spanny;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.shopmenu.ShopMenuDiskDetailsActivity;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.StarbucksDiskDetailsActivity;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel;
import com.rallavik.shopmenu.model.shopcar.CartItemModel;
import com.rallavik.shopmenu.normal.itemview.ShopMenuContentItemView;
import com.rallavik.shopmenu.shopcar.ShopCarManager;

import java.math.BigDecimal;

public class StarbucksShopMenuItemView extends BaseListItemView<ShopMenuContentItemModel> {

    public LinearLayout mSaleInfoLineaer;
    public SimpleDraweeView shopImageView;
    public SimpleDraweeView videoIcon;
    public TextView shopNameTextView;
    public CurrencyTextView currentPrice;
    public View outSaleContainer;
    public TextView outSaleTextView;
    public View dishPlugMinusContainer;
    public ImageView plusBtn;
    public ImageButton minusBtn;
    public TextView count;
    public View shopmenuContentItem;
    private TextView mAttrDishNum;
    /**
     * Created on the first click on the out-of-sale container, then reused with its model swapped
     * in through setModel.
     */
    private DishSpecPopup orderTimePopup;
    private ShopMenuContentItemModel mModel;
    /**
     * Holds the return value of addItem from the last plus click on a single dish;
     * processBuyNumber plays the show animation only while this is true.
     */
    private boolean mNeedAnim;
    /**
     * Copied from the model on each bind; when true, processData shows closed-shop text and hides
     * the plus/minus controls whatever the dish's own sale codes are.
     */
    private boolean isShopRest = false;
    private static final String DIVIDE = "  |  ";
    private static final int TAG_MAX_NUM = 3;
    private TextView minOrderNumber;
    private TextView discountPrice;

    public StarbucksShopMenuItemView(Context context) {
        super(context);
        init(context);
    }

    /**
     * mListener is set by its field initializer, which runs before the constructor body calls
     * init, so the listener attached here is not null; onClick tells the three views apart by
     * their ids.
     */
    private void init(Context context) {
        inflate(context, ShopMenuResources.LayoutRes.starbucks_item_view, this);
        mSaleInfoLineaer = (LinearLayout) findViewById(ShopMenuResources.IdRes.waimai_shopmenu_sold_container);
        shopImageView = (SimpleDraweeView) findViewById(ShopMenuResources.IdRes.waimai_shopmenu_adapter_item_image);
        videoIcon = (SimpleDraweeView) findViewById(ShopMenuResources.IdRes.video_icon);
        shopNameTextView = (TextView) findViewById(ShopMenuResources.IdRes.waimai_shopmenu_adapter_item_shopname);
        currentPrice = (CurrencyTextView) findViewById(ShopMenuResources.IdRes.waimai_shopmenu_adapter_item_price);
        outSaleContainer = findViewById(ShopMenuResources.IdRes.waimai_shopmenu_adapter_item_out_sale_container);
        outSaleTextView = (TextView) findViewById(ShopMenuResources.IdRes.waimai_shopmenu_adapter_item_out_sale_textview);
        dishPlugMinusContainer = findViewById(ShopMenuResources.IdRes.waimai_shopmenu_adapter_item_plus_minus_container);
        plusBtn = (ImageView) findViewById(ShopMenuResources.IdRes.waimai_shopmenu_dish_plus);
        minusBtn = (ImageButton) findViewById(ShopMenuResources.IdRes.waimai_shopmenu_dish_minus);
        count = (TextView) findViewById(ShopMenuResources.IdRes.waimai_shopmenu_dish_count);
        shopmenuContentItem = findViewById(ShopMenuResources.IdRes.shopmenu_content_item);

        mAttrDishNum = (TextView) findViewById(ShopMenuResources.IdRes.dish_num);

        plusBtn.setOnClickListener(mListener);
        minusBtn.setOnClickListener(mListener);
        shopmenuContentItem.setOnClickListener(mListener);

        this.minOrderNumber = (TextView) findViewById(ShopMenuResources.IdRes.min_order_number);
        this.discountPrice = (TextView) findViewById(ShopMenuResources.IdRes.discount_price);
    }

    @Override
    public void setItemModel(ShopMenuContentItemModel model, int position) {
        // isShopRest and mDishType must be set before processData, because the status branch reads
        // isShopRest and processBuyNumber reads mDishType.
        mModel = model;
        isShopRest = mModel.isShopRest();
        setDishType();
        processData();
    }

    /**
     * Any of haveAttr, haveFeature or haveSubItem parsing to 1, or any package info, makes the
     * dish MULTI_ITEM. For example haveAttr "0" with haveFeature "1" gives MULTI_ITEM. This choice
     * decides whether plus adds to the cart or opens a popup.
     */
    private void setDishType() {
        if (TypeUtil.parseInt(mModel.getHaveAttr()) == 1 || TypeUtil.parseInt(mModel.getHaveFeature()) == 1 // 有分类 || 有偏好 || 有子菜品
                || TypeUtil.parseInt(mModel.getHaveSubItem()) == 1) { // show 多个 popup
            mDishType = ShopMenuContentItemView.DishType.MULTI_ITEM;

        } else if (mModel != null && mModel.getPackage_info() != null) { // 有套餐信息
            mDishType = ShopMenuContentItemView.DishType.MULTI_ITEM;
        } else {
            mDishType = ShopMenuContentItemView.DishType.SINGLE_ITEM;
        }
    }

    /**
     * 刷新购物车中的购买数量显示
     */
    public void updateItemModel() {
        // Reruns only the count and button part of the bind, so a caller can refresh after a cart
        // change without rebuilding the price and status text.
        processBuyNumber();
    }

    private void processData() {
        // 餐品原始名称
        String shopName = mModel.getName();

        // Holds the price shown in the main price view; after the branches below it is always the
        // activity price or the current price, with a trailing ".0" dropped.
        String productAttrPrice = ""; // 当前餐品价格


        SpannableString spannyOldPrice = null;

        // Only the first dish activity is considered; a null or empty list, or a null first entry,
        // falls through to the plain current price.
        if (mModel.getDishActivity() != null && !mModel.getDishActivity().isEmpty() && mModel.getDishActivity().get(0) != null) {
            ShopMenuContentItemModel.DishActivity activity = mModel.getDishActivity().get(0);
            // When the activity price string equals the current price string there is no discount,
            // so the current price is shown.
            if (!TextUtils.equals(activity.getPrice(), mModel.getCurrentPrice())) {
                // The activity price replaces the current price for "constant" rules, and for
                // "discount" rules whose discount limit is 1 or less. For example, a "discount"
                // rule with limit 2 keeps the current price.
                if (("discount".equals(activity.getRuleForm()) && 1 >= activity.getDiscountLimit())
                        || "constant".equals(activity.getRuleForm())) {
                    productAttrPrice = WMUtils.getStringWithoutDot0(activity.getPrice());
                    if (TypeUtil.parseInt(mModel.getHaveAttr()) != 1) { // 如果是goods，需要显示老的价格
                        Spanny spannyProductPrice = new Spanny("￥", new RelativeSizeSpan(0.7f));
                        String spannOldPrice = WMUtils.getStringWithoutDot0(mModel.getCurrentPrice());
                        spannyOldPrice = new SpannableString(TextUtils.concat(spannyProductPrice, spannOldPrice));
                        // The span starts at index 1, so the 70%-size currency sign at index 0 is
                        // not struck through. An old price of "32" becomes the sign followed by
                        // "32", with only the digits crossed out.
                        spannyOldPrice.setSpan(new StrikethroughSpan(), 1, spannyOldPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else {
                    productAttrPrice = WMUtils.getStringWithoutDot0(String.valueOf(mModel.getCurrentPrice()));
                }
            } else {
                productAttrPrice = WMUtils.getStringWithoutDot0(String.valueOf(mModel.getCurrentPrice()));
            }
        } else {
            productAttrPrice = WMUtils.getStringWithoutDot0(mModel.getCurrentPrice());
        }

        // 起
        if (TypeUtil.parseInt(mModel.getHaveAttr()) == 1 || (mModel.isGroups() //拼团不需要固定价格
                && "0".equals(mModel.getIsFixedPrice()))) {
            // The suffix marks the price as a starting price, either because the dish has
            // attributes or because it is a group dish whose isFixedPrice is "0".
            currentPrice.setSuffixText(" 起");
        } else {
            currentPrice.clearSuffixText();
        }

        // 好评率
        BigDecimal tempB1 = null;
        // Any failure to parse the ratio, including a null value, falls back to zero.
        try {
            tempB1 = new BigDecimal(mModel.getGood_comment_ratio());
        } catch (Exception e) {
            tempB1 = new BigDecimal("0");
        }
        tempB1 = tempB1.multiply(new BigDecimal("100"));
        // intValue truncates, so a ratio below 0.01, such as 0.005 scaled to 0.5, counts as zero.
        if (tempB1.intValue() > 0) {
            // stripTrailingZeros then toPlainString turns a scaled 95.00 into "95" before it is
            // formatted into the resource string.
            String goodRation = String.format(
                    getResources().getString(
                            ShopMenuResources.ShopMenuStringRes.waimai_shopmenu_attr_comment_ratio2), tempB1
                    .stripTrailingZeros().toPlainString());
        }

        // Only the code 2 matters for both fields. A closed shop outranks sold out, and sold out
        // outranks off sale, so at most one description is set.
        int saleOver = TypeUtil.parseInt(mModel.getSaledOut());
        int onSale = TypeUtil.parseInt(mModel.getOnSale());
        String saleStatus = null;
        String shopRestDes = null;
        String outSaleDes = null;
        if (isShopRest) {
            shopRestDes = getResources().getString(
                    ShopMenuResources.ShopMenuStringRes.waimai_shoplist_adapter_item_buss_status_outserver);
        } else {
            if (saleOver == 2) {
                saleStatus = getResources().getString(
                        ShopMenuResources.ShopMenuStringRes.waimai_shopmenu_adapter_item_sale_over);
            } else if (onSale == 2) {
                outSaleDes = getResources().getString(
                        ShopMenuResources.ShopMenuStringRes.waimai_shopmenu_adapter_item_out_sale);
            }
        }
        // A minimum of 3 shows "3份起订"; a minimum of 1 or less hides the label.
        if (mModel.getMinOrderNumber() > 1) {
            this.minOrderNumber.setText((mModel.getMinOrderNumber() + "份起订"));
            this.minOrderNumber.setVisibility(VISIBLE);
        } else {
            this.minOrderNumber.setVisibility(GONE);
        }
        // The thumbnail URL is derived from the model URL by HDUtil before it is handed to the
        // image view; the video badge follows the model's video flag.
        String dishThumbUrl = HDUtil.getECDishThumbUrl(getContext(), mModel.getUrl());
        shopImageView.setImageURI(Uri.parse(dishThumbUrl));
        videoIcon.setVisibility(mModel.getIsHaveVideo() ? VISIBLE : GONE);
        shopNameTextView.setText(shopName);
        // TextUtils.isEmpty also covers null, so the struck price is hidden when no discount span
        // was built. INVISIBLE keeps its space in the layout.
        if (!TextUtils.isEmpty(spannyOldPrice)) {
            discountPrice.setText(spannyOldPrice);
            discountPrice.setVisibility(View.VISIBLE);
        } else {
            discountPrice.setVisibility(View.INVISIBLE);
        }
        currentPrice.setText(productAttrPrice);
        // Sold out and closed shop show the status container with their text; off sale hides both
        // the container and the controls. Only an available dish shows the controls and refreshes
        // the counts, so unavailable rows keep whatever count views they last had.
        if (!WMUtils.isEmpty(saleStatus)) {
            outSaleTextView.setText(saleStatus);
            outSaleContainer.setVisibility(VISIBLE);
            dishPlugMinusContainer.setVisibility(GONE);
        } else if (!WMUtils.isEmpty(shopRestDes)) {
            outSaleTextView.setText(shopRestDes);
            outSaleContainer.setVisibility(VISIBLE);
            dishPlugMinusContainer.setVisibility(GONE);
        } else if (!WMUtils.isEmpty(outSaleDes)) {
            outSaleContainer.setVisibility(GONE);
            dishPlugMinusContainer.setVisibility(GONE);
        } else {
            outSaleContainer.setVisibility(GONE);
            dishPlugMinusContainer.setVisibility(VISIBLE);
            processBuyNumber();
        }
    }

    private void setItemBackGroundNormal() {}

    private View.OnClickListener mListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == null) {
                return;
            }
            // The plus button.
            if (v.getId() == ShopMenuResources.IdRes.waimai_shopmenu_dish_plus) {// 点 + 号
                if (mDishType == ShopMenuContentItemView.DishType.SINGLE_ITEM) {
                    // The operation is recorded before the cart call so that the next
                    // processBuyNumber run can choose the show animation; that run resets it to
                    // NONE.
                    mLastOperation = Operation.PLUS;
                    setItemBackGroundNormal();
                    if (TypeUtil.parseInt(mModel.getHaveAttr()) != 1) {
                        // 不显示选择餐品弹框的才往购物车里加餐品
                        mNeedAnim = ShopCarManager.getInstance().addItem(getContext(), new CartItemModel(mModel), v);
                    }
                } else if (mDishType == ShopMenuContentItemView.DishType.MULTI_ITEM) {
                    // Multi-choice dishes never touch the cart here; the popup anchored at the
                    // button does the choosing.
                    new ShopMenuPopup(getContext(), v, mModel).show();
                }

                // Topic type "0" also sends an extra statistic for the add button, after either
                // kind of add.
                if (mModel.getTopic_dish_type() != null
                        && mModel.getTopic_dish_type().equals("0")) {
                    StatUtils.sendStatistic("shopmenupg.wochangchi.addbtn", "click");
                }
            } else if (v.getId() == ShopMenuResources.IdRes.waimai_shopmenu_dish_minus) {// 点 - 号
                if (mDishType == ShopMenuContentItemView.DishType.SINGLE_ITEM) {
                    mLastOperation = Operation.MINUS;
                    setItemBackGroundNormal();
                    if (TypeUtil.parseInt(mModel.getHaveAttr()) != 1) {
                        // 不显示选择餐品弹框的才往购物车里减餐品
                        CartItemModel cim = new CartItemModel(mModel);
                        // 包含同一品类的餐品，要设置有个已加入购物车的si_id
                        if (mModel.getSelectDishInfo() == null) {
                            // Without selected dish info, the cart's specs for this shop supply
                            // the si_id under which this item was added, so removeItem targets
                            // that cart entry; an empty result leaves the model's own si_id.
                            String addedSiId = ShopCarManager.getInstance().getShopSpecs(cim.getShopId()).getSiIdByItem(cim.getId());
                            if (!TextUtils.isEmpty(addedSiId)) {
                                cim.setSi_id(addedSiId);
                            }
                        }
                        ShopCarManager.getInstance().removeItem(getContext(), cim, v);
                    }
                } else if (mDishType == ShopMenuContentItemView.DishType.MULTI_ITEM) {
                    // A closed shop counts as zero specs. More than one spec in the cart shows a
                    // count popup instead of guessing which spec to remove; zero or one removes
                    // the same way as a single dish.
                    int count = mModel.isShopRest() ? 0 : ShopCarManager.getInstance().getGroupSpecCount(mModel.getShopId(), mModel.getItemId());
                    if (count > 1) {
                        // The popup is built once, then reset and reused on later clicks.
                        if (shopCountInfoPopupView == null) {
                            shopCountInfoPopupView = new ShopCountInfoPopupView(getContext());
                        } else {
                            shopCountInfoPopupView.reset();
                        }
                        shopCountInfoPopupView.show(v);
                    } else {
                        mLastOperation = Operation.MINUS;
                        setItemBackGroundNormal();
                        CartItemModel cim = new CartItemModel(mModel);
                        // 包含同一品类的餐品，要设置有个已加入购物车的si_id
                        if (mModel.getSelectDishInfo() == null) {
                            String addedSiId = ShopCarManager.getInstance().getShopSpecs(cim.getShopId()).getSiIdByItem(cim.getId());
                            if (!TextUtils.isEmpty(addedSiId)) {
                                cim.setSi_id(addedSiId);
                            }
                        }
                        ShopCarManager.getInstance().removeItem(getContext(), cim, v);
                    }
                }
            } else if (v.getId() == ShopMenuResources.IdRes.waimai_shopmenu_adapter_item_out_sale_container) {
                if (orderTimePopup == null) {
                    orderTimePopup = new DishSpecPopup(getContext(), null, mModel);
                } else {
                    orderTimePopup.setModel(mModel);
                }
                orderTimePopup.show();
            } else if (!ShopMenuDiskDetailsActivity.isActive()) {
                ShopCarManager.getInstance().recordClick(mModel);
                setItemBackGroundNormal();

                int[] location = new int[2];
                shopImageView.getLocationOnScreen(location);
                // The pivot is the image centre as a fraction of the screen. An image at x=40 with
                // width 160 on a 1080-wide screen gives (40+80)/1080, about 0.111.
                float pivotX = (location[0] + shopImageView.getWidth() / 2f) * 1.0f
                        / WMUtils.getScreenWidth(getContext());
                float pivotY = (location[1] + shopImageView.getHeight() / 2f) * 1.0f
                        / WMUtils.getScreenHeight(getContext());

                Intent intent = new Intent(getContext(), StarbucksDiskDetailsActivity.class);
                intent.putExtra(ShopMenuDiskDetailsActivity.KEY_PIVOT_X, pivotX);
                intent.putExtra(ShopMenuDiskDetailsActivity.KEY_PIVOT_Y, pivotY);
                // getTop is the row's top relative to its parent, not a screen coordinate like the
                // pivots.
                intent.putExtra(ShopMenuDiskDetailsActivity.KEY_TOP_Y, getTop());
                intent.putExtra("is_recommend", true);
                ((Activity) getContext()).startActivityForResult(intent, 10002);
                // Types "0" and "10" use fixed statistic keys; any other value is put into the
                // booth key, so "3" sends "shopmenupg.booth3".
                String topic_dish_type = mModel.getTopic_dish_type();
                if (topic_dish_type != null) {
                    switch (topic_dish_type) {
                        case "0":
                            StatUtils.sendStatistic("shopmenupg.wochangchi", "click");
                            break;
                        case "10":
                            StatUtils.sendStatistic("dishdetailpg.cainixihuan", "click");
                            break;
                        default:
                            StatUtils.sendNewStatistic(String.format("shopmenupg.booth%s", "" + mModel.getTopic_dish_type()), null, "click", "");
                            break;
                    }
                }
            }
        }
    };


    /**
     * Set by the click handlers and consumed by processBuyNumber, which always resets it to NONE.
     */
    private Operation mLastOperation = Operation.NONE;
    /**
     * Stays SINGLE_ITEM until the first setItemModel call.
     */
    private ShopMenuContentItemView.DishType mDishType = ShopMenuContentItemView.DishType.SINGLE_ITEM;
    ShopCountInfoPopupView shopCountInfoPopupView;

    /**
     * Counts come from the cart each time: a single dish uses its item count with one spec, and
     * other types use the group count and the number of distinct specs. The method does nothing
     * while mModel is null.
     */
    private void processBuyNumber() {
        if (mModel != null) {
            int specsNum = 0;
            int buyCount = 0;
            // For a closed shop both counts stay zero, so the row shows no count and no minus
            // button.
            if (!mModel.isShopRest()) {
                if (mDishType == ShopMenuContentItemView.DishType.SINGLE_ITEM) {
                    buyCount = ShopCarManager.getInstance().getItemCount(mModel.getShopId(), mModel.getItemId());
                    specsNum = 1;  // 单规格
                } else {
                    buyCount = ShopCarManager.getInstance().getGroupCount(mModel.getShopId(), mModel.getItemId());
                    specsNum = ShopCarManager.getInstance().getGroupSpecCount(mModel.getShopId(), mModel.getItemId());
                }
            }

            if (buyCount > 0) {
                minusBtn.setVisibility(View.VISIBLE);
                // With more than one spec in the cart, the minus button gets the disabled-looking
                // selector, matching the count popup that the listener shows instead of removing.
                if (specsNum <= 1) {
                    minusBtn.setBackgroundResource(ShopMenuResources.DrawableRes.shopmenu_starbucks_minus_normal_selector);
                } else {
                    minusBtn.setBackgroundResource(ShopMenuResources.DrawableRes.shopmenu_starbucks_minus_disable_selector);
                }
                plusBtn.setBackgroundResource(ShopMenuResources.DrawableRes.starbucks_shopmenu_plus_multi_selector);

                // Read before setText so the first add, from a blank count to 1, can be detected
                // and the show animations played.
                boolean isCountEmpty = TextUtils.isEmpty(count.getText().toString());

                count.setVisibility(View.VISIBLE);
                count.setText("" + buyCount);

                // 启动加法动画
                if (mNeedAnim && mLastOperation != null && mLastOperation == Operation.PLUS) {
                    if (isCountEmpty && buyCount > 0) {
                        minusBtn.startAnimation(AnimationUtils.loadAnimation(getContext(),
                                ShopMenuResources.AnimRes.minus_show));
                        count.startAnimation(AnimationUtils.loadAnimation(getContext(),
                                ShopMenuResources.AnimRes.count_visible));
                    }
                }
            } else {
                // Views hide through animation only right after a minus that reaches zero; the
                // listeners clear and hide the views when the animations end, so they stay visible
                // while animating.
                if (mLastOperation != null && mLastOperation == Operation.MINUS && buyCount == 0) {
                    // 启动减法动画
                    Animation minusAnim = AnimationUtils.loadAnimation(getContext(),
                            ShopMenuResources.AnimRes.minus_hide);
                    minusAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            minusBtn.setVisibility(View.GONE);
                            count.setText("");
                            count.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    minusBtn.startAnimation(minusAnim);

                    Animation countAnim = AnimationUtils.loadAnimation(getContext(),
                            ShopMenuResources.AnimRes.count_gone);
                    countAnim.setAnimationListener(new Animation.AnimationListener() {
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
                    count.startAnimation(countAnim);
                } else {
                    // 启动默认状态下，不需要动画
                    minusBtn.setVisibility(View.GONE);
                    count.setText("");
                    count.setVisibility(View.GONE);
                }
                // With nothing in the cart the plus button always goes back to its normal
                // selector, whichever branch ran.
                plusBtn.setBackgroundResource(ShopMenuResources.DrawableRes.shopmenu_starbucks_plus_normal_selector);
            }

            // Reset here so a later refresh from another source does not replay an add or remove
            // animation.
            mLastOperation = Operation.NONE;

            // The badge shows for GROUP_ITEM only: 1 to 99 shows the number in a circle, above 99
            // shows "99+" in a rectangle, and 0 hides it. For example, 120 gives "99+".
            if (mDishType == ShopMenuContentItemView.DishType.GROUP_ITEM) {
                int num = ShopCarManager.getInstance().getGroupCount(mModel.getShopId(), mModel.getItemId());
                if (num > 0 && num <= 99) {
                    mAttrDishNum.setVisibility(View.VISIBLE);
                    mAttrDishNum.setBackgroundDrawable(getResources().getDrawable(
                            ShopMenuResources.DrawableRes.dish_num_red_circle));
                    mAttrDishNum.setText("" + num);
                } else if (num > 99) {
                    mAttrDishNum.setVisibility(View.VISIBLE);
                    mAttrDishNum.setBackgroundDrawable(getResources().getDrawable(
                            ShopMenuResources.DrawableRes.dish_num_red_rect));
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
     * 操作类型
     *
     */
    public enum Operation {
        /**
         * Records which button was pressed last so processBuyNumber can pick the matching
         * animation.
         */
        NONE, MINUS, PLUS
    }
}
