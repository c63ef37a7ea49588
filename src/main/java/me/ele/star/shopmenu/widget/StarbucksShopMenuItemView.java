/*
 * Renders one dish row of a shop menu list: it binds a ShopMenuContentItemModel to the image,
 * name, price, struck-through original price, minimum-order label and plus/minus cart controls,
 * and routes taps to cart changes, an option dialog or a detail screen. setItemModel stores the
 * model, classifies it as single or multi item, then processData fills the views and, only for an
 * orderable dish, calls processBuyNumber to show the count read from ShopCarManager2. The click
 * listener records mLastOperation and mNeedAnim before it changes the cart. The next
 * processBuyNumber, through updateItemModel or a rebind, uses them to choose show or hide
 * animations and then resets mLastOperation to NONE.
 */
package me.ele.star.shopmenu.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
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

import com.facebook.drawee.view.SimpleDraweeView;

import java.math.BigDecimal;

import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.comuilib.widget.CurrencyTextView;
import me.ele.star.comuilib.widget.SpanTextBuilder;
import me.ele.star.shopmenu.ShopMenuDiskDetailsActivity;
import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.ShopMenuResources.AnimRes2;
import me.ele.star.shopmenu.ShopMenuResources.IdRes2;
import me.ele.star.shopmenu.ShopMenuResources.StringRes2;
import me.ele.star.shopmenu.StarbucksDiskDetailsActivity;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel;
import me.ele.star.shopmenu.model.shopcar.CartItemModel;
import me.ele.star.shopmenu.normal.itemview.ShopMenuContentItemView;
import me.ele.star.shopmenu.shopcar.ShopCarManager2;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.ImageUrlUtils;
import me.ele.star.waimaihostutils.utils.NumberUtils;

public class StarbucksShopMenuItemView extends BaseListItemView<ShopMenuContentItemModel> {

    public static final int TAG_MAX_NUM = 3;

    public static final String DIVIDE = "  |  ";

    /**
     * The last cart action started from this row; processBuyNumber reads it to choose an animation
     * and then sets it back to NONE.
     */
    public enum Operation{
        NONE,MINUS,PLUS
    }

    public View shopmenuContentItem;
    public LinearLayout mSaleInfoLineaer;
    public SimpleDraweeView shopImageView;
    public SimpleDraweeView videoIcon;
    public TextView discountPrice;
    public TextView shopNameTextView;
    public CurrencyTextView currentPrice;
    public TextView minOrderNumber;

    public View outSaleContainer;
    public TextView outSaleTextView;
    public View dishPlugMinusContainer;

    public ImageView plusBtn;
    public ImageButton minusBtn;
    public TextView count;
    public TextView mAttrDishNum;

    /**
     * The model bound most recently by setItemModel; every click handler acts on this model.
     */
    public ShopMenuContentItemModel mModel;
    /**
     * Copied from the model at bind time and used by processData for the rest text, while
     * processBuyNumber and the listener query mModel.isShopRest() directly.
     */
    public boolean isShopRest = false;
    public Operation mLastOperation = Operation.NONE;
    /**
     * Holds the boolean returned by addItem; only the single-item plus path assigns it.
     */
    public boolean mNeedAnim;

    /**
     * Recomputed on each bind; setDishType assigns only SINGLE_ITEM or MULTI_ITEM.
     */
    public ShopMenuContentItemView.DishType mDishType = ShopMenuContentItemView.DishType.SINGLE_ITEM;

    /**
     * Created on the first multi-item minus tap that finds several variants in the cart, then
     * reused for later taps.
     */
    public ShopCountController shopCountInfoPopupView;
    /**
     * Created lazily; later taps reuse it after rebinding it to the current model with bindTips.
     */
    public AvailableTimeDialog orderTimePopup;

    public StarbucksShopMenuItemView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Inflates the layout into this view and caches its children; one shared mListener serves the
     * plus button, the minus button and the whole row, and tells them apart by view id.
     */
    private void init(Context context){
        inflate(context, ShopMenuResources.LayoutRes2.starbucks_item_view,this);

        mSaleInfoLineaer = (LinearLayout) findViewById(IdRes2.waimai_shopmenu_sold_container);

        shopImageView = (SimpleDraweeView) findViewById(IdRes2.waimai_shopmenu_adapter_item_image);
        videoIcon=(SimpleDraweeView) findViewById(IdRes2.video_icon);
        shopNameTextView = (TextView) findViewById(IdRes2.waimai_shopmenu_adapter_item_shopname);
        currentPrice = (CurrencyTextView) findViewById(IdRes2.waimai_shopmenu_adapter_item_price);

        outSaleContainer = findViewById(IdRes2.waimai_shopmenu_adapter_item_out_sale_container);
        outSaleTextView = (TextView) findViewById(IdRes2.waimai_shopmenu_adapter_item_out_sale_textview);

        dishPlugMinusContainer = findViewById(IdRes2.waimai_shopmenu_adapter_item_plus_minus_container);

        plusBtn = (ImageView) findViewById(IdRes2.waimai_shopmenu_dish_plus);
        minusBtn = (ImageButton) findViewById(IdRes2.waimai_shopmenu_dish_minus);
        count = (TextView) findViewById(IdRes2.waimai_shopmenu_dish_count);
        shopmenuContentItem = findViewById(IdRes2.shopmenu_content_item);
        mAttrDishNum = (TextView) findViewById(IdRes2.dish_num);

        plusBtn.setOnClickListener(mListener);
        minusBtn.setOnClickListener(mListener);
        shopmenuContentItem.setOnClickListener(mListener);

        minOrderNumber = (TextView) findViewById(IdRes2.min_order_number);
        discountPrice = (TextView) findViewById(IdRes2.discount_price);

    }

    /**
     * mModel must be set before setDishType and processData because both read it, and setDishType
     * must run first because processBuyNumber branches on mDishType.
     */
    @Override
    public void setItemModel(ShopMenuContentItemModel model, int position) {
        mModel = model;
        isShopRest = mModel.isShopRest();
        setDishType();
        processData();
    }

    private void setDishType() {
        // Any of the attribute, feature or sub-item flags equal to 1, or any package info, makes
        // the dish MULTI_ITEM; for example haveAttr "1" gives MULTI_ITEM even without package
        // info, while all flags "0" and no package give SINGLE_ITEM.
        if (NumberUtils.toInt(mModel.getHaveAttr()) == 1 || NumberUtils.toInt(mModel.getHaveFeature()) == 1 || NumberUtils.toInt(mModel.getHaveSubItem()) == 1) {
            mDishType = ShopMenuContentItemView.DishType.MULTI_ITEM;
        } else {
            if (mModel != null && mModel.getPackage_info() != null) {
                mDishType = ShopMenuContentItemView.DishType.MULTI_ITEM;
            } else {
                mDishType = ShopMenuContentItemView.DishType.SINGLE_ITEM;
            }
        }
    }

    /**
     * Refreshes only the count controls from the cart, keeping the current mModel and mDishType
     * and leaving price and status texts untouched.
     */
    public void updateItemModel(){
        processBuyNumber();
    }

    /**
     * All texts are computed first and applied to the views afterwards.
     */
    private void processData() {
        String itemOutSaleText = null;
        String shopbussStatusText = null;
        String itemOutSellText = null;
        String shopName = mModel.getName();
        String currPrice;
        SpannableString discount = null;
        // Currency sign at 70% of the surrounding text size, used as the prefix of the
        // struck-through price.
        SpanTextBuilder ysbPriceText = new SpanTextBuilder("￥",new RelativeSizeSpan(0.70f));

        // Only the first dish activity in the list is considered.
        if (mModel.getDishActivity() != null && !mModel.getDishActivity().isEmpty()
                && mModel.getDishActivity().get(0) != null) {
            ShopMenuContentItemModel.DishActivity act = mModel.getDishActivity().get(0);

            //当且仅当价格不等 且  形式为折扣，且折扣仅一次 或者形式为立减 才显示折扣文案
            if (!TextUtils.equals(act.getPrice(), mModel.getCurrentPrice()) && (("discount".equals(act.getRuleForm()) && (1>=act.getDiscountLimit())) || "constant".equals(act.getRuleForm()))) {
                currPrice= CommonUtils.truncateToTwoDecimals(act.getPrice());
                // Dishes with attributes show the activity price without the struck-through
                // original.
                if (NumberUtils.toInt(mModel.getHaveAttr()) == 1) {
                    discount = null;
                } else {
                    discount = new SpannableString(TextUtils.concat(ysbPriceText,CommonUtils.truncateToTwoDecimals(mModel.getCurrentPrice())));
                    // The span starts at index 1 so the leading currency sign stays unstruck and
                    // only the digits are crossed out.
                    discount.setSpan(new StrikethroughSpan(), 1, discount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                currPrice = CommonUtils.truncateToTwoDecimals(String.valueOf(mModel.getCurrentPrice()));
            }
        } else {
            currPrice = CommonUtils.truncateToTwoDecimals(mModel.getCurrentPrice());
        }

        // The " 起" suffix marks a starting price for attribute dishes or group dishes whose
        // fixed-price flag is "0"; it is cleared otherwise so a suffix from an earlier bind does
        // not remain.
        if (NumberUtils.toInt(mModel.getHaveAttr()) == 1 || (mModel.isGroups() && "0".equals(mModel.getIsFixedPrice())) ) {
            currentPrice.setSuffixText(" 起");
        } else {
            currentPrice.clearSuffixText();
        }

        BigDecimal ratio;
        // A null ratio makes the BigDecimal constructor throw NullPointerException and a malformed
        // one NumberFormatException; both are caught and treated as zero.
        try {
            ratio = new BigDecimal(mModel.getGood_comment_ratio());
        } catch (Exception e) {
            ratio = new BigDecimal("0");
        }
        // Converts the fraction to a percentage; for example "0.956" becomes 95.6, whose intValue
        // 95 passes the check below.
        BigDecimal commentRatio = ratio.multiply(new BigDecimal("100"));
        if (commentRatio.intValue() > 0) {
            String.format(getResources().getString(StringRes2.waimai_shopmenu_attr_comment_ratio2), commentRatio.stripTrailingZeros().toPlainString());
        }

        int saleOut = NumberUtils.toInt(mModel.getSaledOut());
        int onSale = NumberUtils.toInt(mModel.getOnSale());
        // Shop rest wins over sold out, which wins over not on sale, so at most one of the three
        // status texts is set.
        if (isShopRest) {
            shopbussStatusText = getResources().getString(StringRes2.waimai_shoplist_adapter_item_buss_status_outserver);
        } else if (saleOut == 2) { //售完
            itemOutSaleText = getResources().getString(StringRes2.waimai_shopmenu_adapter_item_sale_over);
        } else if (onSale == 2) {//不卖
            itemOutSellText = getResources().getString(StringRes2.waimai_shopmenu_adapter_item_out_sale);
        }
        // For example a minimum of 3 shows "3份起订"; a minimum of 1 or less hides the label.
        if (mModel.getMinOrderNumber() > 1){
            minOrderNumber.setText(mModel.getMinOrderNumber() + "份起订");
            minOrderNumber.setVisibility(View.VISIBLE);
        } else {
            minOrderNumber.setVisibility(View.GONE);
        }

        // The raw image URL is passed through ImageUrlUtils.getBannerUrl before it is parsed into
        // a Uri.
        String shopImageUrl = ImageUrlUtils.getBannerUrl(getContext(), mModel.getUrl());
        shopImageView.setImageURI(Uri.parse(shopImageUrl));
        videoIcon.setVisibility(mModel.getIsHaveVideo()?View.VISIBLE:View.GONE);
        shopNameTextView.setText(shopName);
        // INVISIBLE rather than GONE keeps the original-price slot's space in the layout when
        // there is no discount.
        if (!TextUtils.isEmpty(discount)) {
            discountPrice.setText(discount);
            discountPrice.setVisibility(View.VISIBLE);
        } else {
            discountPrice.setVisibility(View.INVISIBLE);
        }
        currentPrice.setText(currPrice);
        // Every status hides the plus/minus controls; sold-out and shop-rest texts appear in the
        // out-sale container, while not-on-sale hides that container too. processData calls
        // processBuyNumber only in the orderable case.
        if (!CommonUtils.isStringEmpty(itemOutSaleText)) {
            outSaleTextView.setText(itemOutSaleText);
            outSaleContainer.setVisibility(View.VISIBLE);
            dishPlugMinusContainer.setVisibility(View.GONE);
        } else if (!CommonUtils.isStringEmpty(shopbussStatusText)) {
            outSaleTextView.setText(shopbussStatusText);
            outSaleContainer.setVisibility(View.VISIBLE);
            dishPlugMinusContainer.setVisibility(View.GONE);
        } else if (!CommonUtils.isStringEmpty(itemOutSellText)) {
            //本日不售不显示，保持原样，不显示加减
            outSaleContainer.setVisibility(View.GONE);
            dishPlugMinusContainer.setVisibility(View.GONE);
        } else {
            outSaleContainer.setVisibility(View.GONE);
            dishPlugMinusContainer.setVisibility(View.VISIBLE);
            //加减处理
            processBuyNumber();
        }

    }

    private void setItemBackGroundNormal() {
    }

    /**
     * Counts come from the ShopCarManager2 singleton keyed by shop id and item id: single items
     * use the exact count with packCount 1, multi items use the total across variants and the
     * number of distinct variants. When the shop is resting both stay 0, so the controls collapse.
     */
    private void processBuyNumber() {
        if(mModel==null){
            return;
        }

        int buyNumber = 0;
        int packCount = 0;
        if (!mModel.isShopRest()) {
            if (mDishType == ShopMenuContentItemView.DishType.SINGLE_ITEM) {
                buyNumber = ShopCarManager2.getInstance().getExactItemCount(mModel.getShopId(), mModel.getItemId());
                packCount = 1;
            } else {
                buyNumber = ShopCarManager2.getInstance().getItemCount(mModel.getShopId(), mModel.getItemId());
                packCount = ShopCarManager2.getInstance().getDistinctItemCount(mModel.getShopId(), mModel.getItemId());
            }
        }


        if (buyNumber > 0) {
            minusBtn.setVisibility(View.VISIBLE);
            // With more than one variant in the cart the minus button gets the disable selector; a
            // minus tap then opens a popup instead of removing an item.
            if (packCount > 1) {
                minusBtn.setBackgroundResource(ShopMenuResources.Drawable2.shopmenu_starbucks_minus_disable_selector);
            } else {
                minusBtn.setBackgroundResource(ShopMenuResources.Drawable2.shopmenu_starbucks_minus_normal_selector);
            }
            plusBtn.setBackgroundResource(ShopMenuResources.Drawable2.starbucks_shopmenu_plus_multi_selector);
            // Read before setText, so it reports whether the count was hidden before this refresh.
            boolean countEmptyBefore = TextUtils.isEmpty(count.getText().toString());
            count.setVisibility(View.VISIBLE);
            count.setText(buyNumber + "");
            // The entry animation plays only on a 0-to-n change after a PLUS whose addItem
            // returned true; for example "" to "1" animates the minus button and count in, while
            // "1" to "2" does not.
            if (mNeedAnim && mLastOperation != null && mLastOperation == Operation.PLUS) {
                if (countEmptyBefore) {
                    if (buyNumber > 0) {
                        minusBtn.startAnimation(AnimationUtils.loadAnimation(getContext(), AnimRes2.minus_show));
                        count.startAnimation(AnimationUtils.loadAnimation(getContext(), AnimRes2.count_visible));
                    }
                }
            }
        } else {
            // The hide animation runs only after a MINUS that emptied the dish; the views are
            // hidden in onAnimationEnd so they stay visible while animating, otherwise they are
            // hidden at once.
            if (mLastOperation != null && mLastOperation == Operation.MINUS && buyNumber == 0) {
                Animation mHideAnimation = AnimationUtils.loadAnimation(getContext(), AnimRes2.minus_hide);
                mHideAnimation.setAnimationListener(new Animation.AnimationListener() {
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
                minusBtn.startAnimation(mHideAnimation);

                Animation countAnim = AnimationUtils.loadAnimation(getContext(), AnimRes2.count_gone);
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
                minusBtn.setVisibility(View.GONE);
                count.setText("");
                count.setVisibility(View.GONE);
            }

            //设置图片
            plusBtn.setBackgroundResource(ShopMenuResources.Drawable2.shopmenu_starbucks_plus_normal_selector);

        }

        // Reset so a later refresh that no tap caused, such as a rebind, does not replay an
        // animation.
        mLastOperation = Operation.NONE;

        // The badge appears only for GROUP_ITEM: 1 to 99 shows the number in a red circle, above
        // 99 shows "99+" in a rectangle (for example 150 gives "99+"), and 0 hides it.
        if (mDishType == ShopMenuContentItemView.DishType.GROUP_ITEM) {
            int itemNum = ShopCarManager2.getInstance().getItemCount(mModel.getShopId(), mModel.getItemId());
            if (itemNum > 0 && itemNum <= 99) {
                mAttrDishNum.setVisibility(View.VISIBLE);
                mAttrDishNum.setBackgroundDrawable(getResources().getDrawable(ShopMenuResources.Drawable2.dish_num_red_circle));
                mAttrDishNum.setText(itemNum + "");
            } else if (itemNum > 99) {
                mAttrDishNum.setVisibility(View.VISIBLE);
                mAttrDishNum.setBackgroundDrawable(getResources().getDrawable(ShopMenuResources.Drawable2.dish_num_red_rect));
                mAttrDishNum.setText("99+");
            } else {
                mAttrDishNum.setVisibility(View.GONE);
            }
        } else {
            mAttrDishNum.setVisibility(View.GONE);
        }

    }


    /**
     * Dispatches by view id: plus, minus, the out-sale container, and any other view counts as a
     * row tap that opens the detail screen.
     */
    public OnClickListener mListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v == null) {
                return;
            }

            if (v.getId() == IdRes2.waimai_shopmenu_dish_plus) {
                if (mDishType == ShopMenuContentItemView.DishType.SINGLE_ITEM) {
                    // Set before addItem so the next processBuyNumber sees a PLUS.
                    mLastOperation = Operation.PLUS;
                    setItemBackGroundNormal();

                    //商品无揭示信息,直接添加到购物车
                    if (NumberUtils.toInt(mModel.getHaveAttr()) != 1) {
                        mNeedAnim = ShopCarManager2.getInstance().addItem(getContext(), new CartItemModel(mModel), v);
                    }
                } else if (mDishType == ShopMenuContentItemView.DishType.MULTI_ITEM) {
                    //跳转添加到购物车参数弹窗
                    new DishParameterDialog(getContext(), v, mModel).show();

                }

                //add start track statistic
                if(mModel.getTopic_dish_type()!=null&& mModel.getTopic_dish_type().equals("0")){
                    StatReporter2.sendStatistic("shopmenupg.wochangchi.addbtn","click");
                }

            } else if (v.getId() == IdRes2.waimai_shopmenu_dish_minus) {
                if (mDishType == ShopMenuContentItemView.DishType.SINGLE_ITEM) {
                    mLastOperation = Operation.MINUS;
                    setItemBackGroundNormal();
                    //商品无揭示信息,直接从购物车扣除
                    if (NumberUtils.toInt(mModel.getHaveAttr()) != 1) {
                        // When no selection info exists, the cart line id is looked up by item id
                        // in the shop's cart state and set as si_id so minusItem targets that
                        // line; an empty result leaves it unset.
                        CartItemModel item=new CartItemModel(mModel);
                        if(mModel.getSelectDishInfo()==null) {
                            String siId = ShopCarManager2.getInstance().getCartState(item.getShopId()).findItemId(item.getId());
                            if (!TextUtils.isEmpty(siId)) {
                                item.setSi_id(siId);
                            }
                        }

                        ShopCarManager2.getInstance().minusItem(getContext(), item, v);
                    }

                } else if (mDishType == ShopMenuContentItemView.DishType.MULTI_ITEM) {
                    // A resting shop counts as 0 variants; more than one variant opens the count
                    // popup, hiding any open one first, and one variant falls through to a direct
                    // removal like the single path. For example 2 variants show the popup and 1
                    // decrements.
                    if ((mModel.isShopRest()?0:(ShopCarManager2.getInstance().getDistinctItemCount(mModel.getShopId(),mModel.getItemId())))>1) {
                        if (shopCountInfoPopupView == null) {
                            shopCountInfoPopupView = new ShopCountController(getContext());
                        } else {
                            shopCountInfoPopupView.hide();
                        }
                        shopCountInfoPopupView.showPopup(v);

                    } else {
                        mLastOperation = Operation.MINUS;
                        setItemBackGroundNormal();
                        CartItemModel item=new CartItemModel(mModel);
                        if(mModel.getSelectDishInfo()==null) {
                            String siId = ShopCarManager2.getInstance().getCartState(item.getShopId()).findItemId(item.getId());
                            if (!TextUtils.isEmpty(siId)) {
                                item.setSi_id(siId);
                            }
                        }
                        ShopCarManager2.getInstance().minusItem(getContext(), item, v);

                    }
                }
            } else if (v.getId() == IdRes2.waimai_shopmenu_adapter_item_out_sale_container) {
                if (orderTimePopup == null) {
                    orderTimePopup = new AvailableTimeDialog(getContext(), null, mModel);
                } else {
                    orderTimePopup.bindTips(mModel);
                }
                orderTimePopup.show();

            } else {
                // Ignores row taps while the detail activity is already showing, so a second copy
                // is not started.
                if (ShopMenuDiskDetailsActivity.isShowing()) {
                    return;
                }
                // Stores the tapped model as the pending item in the cart manager before the
                // detail screen is launched.
                ShopCarManager2.getInstance().setPendingItem(mModel);

                setItemBackGroundNormal();
                int[] location = new int[2];
                shopImageView.getLocationOnScreen(location);
                // The pivot is the image centre as a fraction of the screen; for example an image
                // at x=100 with width 200 on a 1080-wide screen gives (100+100)/1080, about 0.185.
                float pivotX = (location[0] + (shopImageView.getWidth() / 2f)) * 1f / CommonUtils.getScreenWidth(getContext());
                float pivotY = (location[1] + (shopImageView.getHeight() / 2f)) * 1f / CommonUtils.getScreenHeight(getContext());


                Intent intent = new Intent(getContext(), StarbucksDiskDetailsActivity.class);
                intent.putExtra(ShopMenuDiskDetailsActivity.PIVOT_X_KEY, pivotX);
                intent.putExtra(ShopMenuDiskDetailsActivity.PIVOT_Y_KEY, pivotY);
                // getTop() is the row's top edge relative to its parent.
                intent.putExtra(ShopMenuDiskDetailsActivity.TOP_Y_KEY, getTop());
                intent.putExtra("is_recommend", true);
                ((Activity) getContext()).startActivityForResult(intent, 10002);

                // "10" and "0" send fixed events; any other value sends a booth event with the
                // type appended, for example "3" gives "shopmenupg.booth3".
                if (mModel.getTopic_dish_type() != null) {//加非null判断
                    switch (mModel.getTopic_dish_type()) {
                        case "10":
                            StatReporter2.sendStatistic("dishdetailpg.cainixihuan", "click");
                            break;
                        case "0":
                            StatReporter2.sendStatistic("shopmenupg.wochangchi","click");
                            break;
                        default:
                            StatReporter2.sendEvent(String.format("shopmenupg.booth%s", "" + mModel.getTopic_dish_type()), null, "click", "");
                            break;
                    }
                }


            }

        }
    };
}
