/*
 * Renders one dish row of a shop menu list and turns taps on it into cart changes, popups and
 * screen launches. setItemModel stores the model and derives the dish type from its attribute,
 * feature and dish-type flags. It then fills text, price, sale status and the cart count in that
 * order, so later steps can rely on mDishType and on visibility set by earlier ones. The plus,
 * minus, order-again, sold-out and row taps share one listener that checks the view's tag holds
 * the model and then branches on the view id. While attached, the view listens on the default
 * EventBus and recomputes its cart count when a PROCESS_BUY_NUMBER event arrives.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ShopMenuContentItemModel;
import com.baidu.lbs.waimai.shopmenu.GroupMenuActivity;
import com.baidu.lbs.waimai.shopmenu.AvailableTimeDialog;
import com.baidu.lbs.waimai.shopmenu.ShopMenuContentAdapter;
import com.baidu.lbs.waimai.shopmenu.ShopMenuDiskDetailsActivity;
import com.baidu.lbs.waimai.shoppingcart.CartItemModel;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager2;
import com.baidu.lbs.waimai.util.NumberUtils;
import com.baidu.lbs.waimai.util.Utils;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.widget.shopmenu.DishAttrPopup;
import com.baidu.waimai.comuilib.widget.BaseListItemView;
import com.baidu.waimai.comuilib.widget.CurrencyTextView;
import com.baidu.waimai.comuilib.widget.LineWrapLayout;
import com.baidu.waimai.comuilib.widget.Spanny;
import com.facebook.drawee.view.SimpleDraweeView;

import de.greenrobot.event.EventBus;
import gpt.DishStatSender;

import java.math.BigDecimal;
import java.util.List;

import me.ele.star.waimaihostutils.utils.ImageUrlUtils;

public class ShopMenuContentItemView extends BaseListItemView<ShopMenuContentItemModel> {
    /**
     * Separator used in the price suffix, in the stock and minimum-order text, and to replace
     * newlines in descriptions.
     */
    private static final String BLANK = " ";
    /**
     * Remembers which button was pressed last, so processBuyNumber can choose between the show and
     * hide animations.
     */
    public enum Operation{
         NONE,MINUS,PLUS
    }

    /**
     * Chosen in setDishType. SINGLE_ITEM lets plus and minus change the cart directly, MULTI_ITEM
     * makes them open the attribute popup, and GROUP_ITEM shows the combo button instead.
     */
    public enum DishType {
        SINGLE_ITEM,//单规格单属性
        MULTI_ITEM,//多规格多属性
        GROUP_ITEM//联菜品
    }

    /**
     * Set by the plus and minus handlers and reset to NONE at the end of every processBuyNumber,
     * so an animation plays at most once per press.
     */
    private Operation mLastOperation = Operation.NONE;

    public ShopMenuContentItemView(Context context) {
        this(context, null);
    }

    public ShopMenuContentItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so init inflates the layout and binds the views exactly
     * once per instance.
     */
    public ShopMenuContentItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public View shopmenuContentItem;

    public SimpleDraweeView shopImageView;
    public TextView shopNameTextView;
    public LineWrapLayout tagLayout;
    public LinearLayout mSaleInfoLineaer;
    public TextView desc;
    public TextView sold;
    public TextView goodCommentRatio;

    public CurrencyTextView currentPrice;
    public CurrencyTextView disCardPrice;
    //整体售罄、不在配送范围 部分
    public View outSaleContainer;
    public TextView outSaleTextView;
    /**
     * Captured from the layout in init so the not-purchasable state can restore it after the rest
     * and sold-out states have overwritten the same TextView.
     */
    private CharSequence mOutSaleDefaultText;
    public ImageView outSaleImageView;
    //加减部分
    public View dishPlugMinusContainer;
    public ImageButton plusBtn;
    public ImageButton minusBtn;
    public TextView count;
    //再来一单
    public TextView supportOrderAgain;
    public TextView supportGroup;
    public LinearLayout orderAgainContainer;
    public LinearLayout groupContainer;
    /**
     * Replaced on every setItemModel because list rows are recycled. Every handler and process
     * method reads the current dish from here.
     */
    protected ShopMenuContentItemModel mModel;

    /**
     * Copied from the model at the start of setItemModel, before processDishStatus reads it.
     */
    private boolean isShopRest;
    private boolean isFromSearchInShop = false;

    // 套餐商品显示已加入购物车数量
    protected TextView mAttrDishNum;
    /**
     * Created on the first tap on the sold-out container, then reused with the newer model on
     * later taps.
     */
    AvailableTimeDialog orderTimePopup;

    //活动优惠
    private LinearLayout mDiscountLayout;
    private TextView mDiscountInfo;

    protected View mItemDivider;//每一项的分割线

    /**
     * Recomputed on each bind. The click listener and processBuyNumber branch on it.
     */
    private DishType mDishType = DishType.SINGLE_ITEM;

    /**
     * 在这里设置ShopMenu每一项的布局id
     */
    protected int getLayoutResourceId() {
        return R.layout.listitem_waimai_shopmenu;
    }

    /**
     * 根据数量来设置 背景样式
     * @param dishNum
     */
    protected int getDishNumBackgroundDrawableId(int dishNum) {
        // Subclasses can override this together with getLayoutResourceId. For example, 5 gives the
        // circle drawable and 120 gives the rectangle.
        if (dishNum <= 99) {
            return R.drawable.dish_num_red_circle;
        } else {
            return R.drawable.dish_num_red_rect;
        }
    }

    private void init(Context context) {
        // Inflates with this view as root so the lookups below search the inflated layout. A
        // layout supplied by a subclass must contain the plus, minus, count, order-again,
        // group-container and row views, because listeners are attached to them without null
        // checks.
        inflate(context, getLayoutResourceId(), this);

        mSaleInfoLineaer = (LinearLayout) findViewById(R.id.waimai_shopmenu_sold_container);


        shopImageView = (SimpleDraweeView) findViewById(R.id.waimai_shopmenu_adapter_item_image);
        shopNameTextView = (TextView) findViewById(R.id.waimai_shopmenu_adapter_item_shopname);
        tagLayout = (LineWrapLayout) findViewById(R.id.waimai_shopmenu_adapter_item_tag);
        desc = (TextView) findViewById(R.id.waimai_shopmenu_adapter_item_desc);
        sold = (TextView) findViewById(R.id.waimai_shopmenu_adapter_item_sold);
        goodCommentRatio = (TextView) findViewById(R.id.waimai_shopmenu_adapter_item_good_comment_ratio);
        currentPrice = (CurrencyTextView) findViewById(R.id.waimai_shopmenu_adapter_item_price);
        disCardPrice = (CurrencyTextView) findViewById(R.id.waimai_shopmenu_adapter_item_discard_price);


        outSaleContainer = findViewById(R.id.waimai_shopmenu_adapter_item_out_sale_container);
        outSaleTextView = (TextView) findViewById(R.id.waimai_shopmenu_adapter_item_out_sale_textview);
        // Only read when the view exists; the captured text is what processDishStatus restores for
        // the not-purchasable state.
        if (outSaleTextView != null) {
            mOutSaleDefaultText = outSaleTextView.getText();
        }
        outSaleImageView = (ImageView) findViewById(R.id.waimai_shopmenu_adapter_item_out_sale_image);
        dishPlugMinusContainer = findViewById(R.id.waimai_shopmenu_adapter_item_plus_minus_container);
        plusBtn = (ImageButton) findViewById(R.id.waimai_shopmenu_dish_plus);
        minusBtn = (ImageButton) findViewById(R.id.waimai_shopmenu_dish_minus);
        count = (TextView) findViewById(R.id.waimai_shopmenu_dish_count);

        supportOrderAgain = (TextView) findViewById(R.id.waimai_shopmenu_adapter_item_support_order_again);
        supportGroup = (TextView) findViewById(R.id.waimai_shopmenu_adapter_item_support_group);
        orderAgainContainer = (LinearLayout) findViewById(R.id.shopmenu_shopmenu_adapter_item_support_order_again_container);
        groupContainer = (LinearLayout) findViewById(R.id.shopmenu_shopmenu_adapter_item_support_group_container);
        shopmenuContentItem = findViewById(R.id.shopmenu_content_item);

        mAttrDishNum = (TextView) findViewById(R.id.dish_num);

        mDiscountLayout = (LinearLayout) findViewById(R.id.discount_layout);
        mDiscountInfo = (TextView) findViewById(R.id.discount_info);

        mItemDivider = findViewById(R.id.btm_divider);

        // A single shared listener serves all these views. It tells them apart by view id and
        // ignores any view whose tag is not a model.
        plusBtn.setOnClickListener(mListener);
        minusBtn.setOnClickListener(mListener);
        supportOrderAgain.setOnClickListener(mListener);
        groupContainer.setOnClickListener(mListener);
        shopmenuContentItem.setOnClickListener(mListener);

        // Gives the plus/minus and sold-out areas a white background before any model is bound;
        // setItemBackGround later replaces it per row.
        setDishOperBackground();
    }

    /**
     * Hook for subclasses. The intent arrives already carrying the pivot, top offset and
     * search-in-shop extras.
     */
    protected void toShopMenuDiskDetail(Intent intent) {
        intent.setClass(getContext(), ShopMenuDiskDetailsActivity.class);
        getContext().startActivity(intent);
    }

    protected void sendAddToCartStat() {
        // Reads mModel, so it must run only after a model is bound.
        DishStatSender.send("shopmenupage.catalog.itemaddtocart", "click", StatReferManager.getInstance().getLastReference(), "normal", mModel.getShopId(), mModel.getItemId());
    }

    protected void sendItemClickStat() {
        DishStatSender.send("shopmenupage.catalog.itembtn", "click", StatReferManager.getInstance().getLastReference(), "normal", mModel.getShopId(), mModel.getItemId());
    }

    @Override
    public void setItemModel(ShopMenuContentItemModel model) {
        // The order matters. setDishType must come before processDishStatus and processBuyNumber,
        // which branch on mDishType. processBuyNumber runs after processDishStatus so it can
        // override the plus/minus and order-again visibility for items already chosen. setTag must
        // run before any click so the listener's tag check sees the current model.
        this.mModel = model;
        isShopRest = mModel.isShopRest();
        setDishType();
        processDishBasicInfo();
        processDishStatus();
        processBuyNumber();
        setTag();
        setItemBackGround();
        processLastItem();
    }

    private void setDishType() {
        // Attributes or features take precedence over dish type 2. For example, haveAttr "1" with
        // dishType "2" yields MULTI_ITEM.
        if(NumberUtils.parseInt(mModel.getHaveAttr())==1 || NumberUtils.parseInt(mModel.getHaveFeature())==1) {
            mDishType = DishType.MULTI_ITEM;
        } else if(NumberUtils.parseInt(mModel.getDishType())==2) {
            mDishType = DishType.GROUP_ITEM;
        } else {
            mDishType = DishType.SINGLE_ITEM;
        }
    }

    /**
     * 处理最后一项的分隔线
     */
    protected void processLastItem() {

        if (this.mModel.isListLastItemInGrp) {
            this.mItemDivider.setVisibility(View.GONE);
        } else {
            if (this.mModel.isGroupLastItemInGrp) {
                this.mItemDivider.setVisibility(View.GONE);
            } else {
                this.mItemDivider.setVisibility(View.GONE);
            }
        }
    }

    protected void setDishOperBackground() {
        dishPlugMinusContainer.setBackgroundDrawable(getResources().getDrawable(R.color.custom_white));
        outSaleContainer.setBackgroundDrawable(getResources().getDrawable(R.color.custom_white));
    }

    protected void setItemBackGround() {

        // Highlights the row only when both stored default positions are set (not -1) and equal
        // this row's group and child positions. For example, a stored default of (2, 3) highlights
        // only the row at group 2, child 3.
        if (mModel.getSelectedDefaultGroupPosition() != -1 && mModel.getSelectedDefaultChildPosition() != -1
                && mModel.getGroupPosition() == mModel.getSelectedDefaultGroupPosition() && mModel.getChildPosition() == mModel.getSelectedDefaultChildPosition()) {
            shopmenuContentItem.setBackgroundColor(getResources().getColor(R.color.shop_menu_select_default));
            dishPlugMinusContainer.setBackgroundDrawable(getResources().getDrawable(R.color.shop_menu_select_default));
            outSaleContainer.setBackgroundDrawable(getResources().getDrawable(R.color.shop_menu_select_default));
        } else {
            Utils.setBackgroundCompat(shopmenuContentItem, getResources().getDrawable(R.drawable.waimai_shoplist_item_bg_color_selector));
            outSaleContainer.setBackgroundDrawable(getResources().getDrawable(R.color.custom_white));
            dishPlugMinusContainer.setBackgroundDrawable(getResources().getDrawable(R.color.custom_white));
        }

    }
    protected void setItemBackGroundNormal() {
        // When this row is the highlighted one, clears the adapter's static selected positions to
        // -1 and restores the normal backgrounds. It is called before cart changes and before
        // opening details, so the highlight ends once the user acts on the row.
        if (mModel.getSelectedDefaultGroupPosition() == mModel.getGroupPosition() && mModel.getSelectedDefaultChildPosition() == mModel.getChildPosition()) {
            ShopMenuContentAdapter.selectedDefaultGroupPosition = -1;
            ShopMenuContentAdapter.selectedDefaultChildPosition = -1;
            Utils.setBackgroundCompat(shopmenuContentItem, getResources().getDrawable(R.drawable.waimai_shoplist_item_bg_color_selector));
            dishPlugMinusContainer.setBackgroundDrawable(getResources().getDrawable(R.color.custom_white));
            outSaleContainer.setBackgroundDrawable(getResources().getDrawable(R.color.custom_white));
        }
    }

    private void setTag() {
        // The shared listener drops clicks whose view tag is not a ShopMenuContentItemModel. Tags
        // are therefore reset on every bind so recycled rows act on the current dish.
        shopmenuContentItem.setTag(mModel);
        count.setTag(mModel);
        plusBtn.setTag(mModel);
        minusBtn.setTag(mModel);
        outSaleContainer.setTag(mModel);
        shopImageView.setTag(mModel);
        shopNameTextView.setTag(mModel);
        supportOrderAgain.setTag(mModel);
        groupContainer.setTag(mModel);
    }

    protected void processBuyNumber() {
        if (mModel == null) {
            return;
        }
        // Stays 0 while the shop is resting, which hides the minus button and the count.
        int buyCount = 0;
        //营业中
        if (!mModel.isShopRest()) {
            // Single items count only the exact item. Other types sum every variant of the item
            // through getTotalItemCount.
            if(mDishType == DishType.SINGLE_ITEM) {
                buyCount = ShoppingCartManager2.getInstance().getItemCount(mModel.getShopId(), mModel.getItemId());
            } else {
                buyCount = ShoppingCartManager2.getInstance().getTotalItemCount(mModel.getShopId(), mModel.getItemId());
            }
        }

        if (buyCount > 0) {
            minusBtn.setVisibility(View.VISIBLE);
            plusBtn.setBackgroundResource(R.drawable.waimai_shopmenu_plus_normal_red_selector);
            // Read before the count text is replaced, so it tells whether the count was hidden
            // before. The show animation runs only when a plus press takes the count from hidden
            // to visible.
            boolean emptyCount = TextUtils.isEmpty(count.getText().toString());
            count.setVisibility(View.VISIBLE);
            count.setText("" + buyCount);
            //加法运算的时候执行动画
            if (mLastOperation != null && mLastOperation == Operation.PLUS && emptyCount && buyCount > 0) {
                minusBtn.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.minus_show));
                count.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.count_visible));
            }
            // For a plain single dish whose model carries selection info, a positive count brings
            // back plus/minus and hides order-again. This reverses what processNormalStatus set
            // for selected items.
            if (mModel.getSelectDishInfo() != null && NumberUtils.parseInt(mModel.getHaveAttr()) != 1 && NumberUtils.parseInt(mModel.getHaveFeature()) != 1 && NumberUtils.parseInt(mModel.getDishType()) != 2) {
                //已经选过属性的商品
                dishPlugMinusContainer.setVisibility(View.VISIBLE);
                orderAgainContainer.setVisibility(View.GONE);
            }
        } else {
            //减法运行的时候执行动画
            if (mLastOperation != null && mLastOperation == Operation.MINUS && buyCount == 0) {
                Animation minusAnim = AnimationUtils.loadAnimation(getContext(), R.anim.minus_hide);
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
                Animation countAnim = AnimationUtils.loadAnimation(getContext(), R.anim.count_gone);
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
            plusBtn.setBackgroundResource(R.drawable.waimai_shopmenu_plus_normal_selector);

            // At zero, a plain dish with selection info returns to showing order-again instead of
            // plus/minus.
            if (mModel.getSelectDishInfo() != null && NumberUtils.parseInt(mModel.getHaveAttr()) != 1 && NumberUtils.parseInt(mModel.getHaveFeature()) != 1 && NumberUtils.parseInt(mModel.getDishType()) != 2) {
                //已经选过属性的商品
                dishPlugMinusContainer.setVisibility(View.INVISIBLE);
                orderAgainContainer.setVisibility(View.VISIBLE);
                count.setText("");
                count.setVisibility(View.GONE);
                minusBtn.setVisibility(View.GONE);
            }

        }
        // Reset so a later rebind or event does not replay the animation.
        mLastOperation = Operation.NONE;

        // Group items show a badge with the total count. For example, 7 shows "7" on the circle,
        // 120 shows "99+" on the rectangle, and 0 hides the badge.
        if(mDishType == DishType.GROUP_ITEM) {
            int dishNum = ShoppingCartManager2.getInstance().getTotalItemCount(mModel.getShopId(), mModel.getItemId());
            if(dishNum > 0 && dishNum <= 99){
                mAttrDishNum.setVisibility(View.VISIBLE);
                mAttrDishNum.setBackgroundDrawable(getResources().getDrawable(getDishNumBackgroundDrawableId(dishNum)));
                mAttrDishNum.setText(dishNum + "");
            } else if(dishNum > 99){
                mAttrDishNum.setVisibility(View.VISIBLE);
                mAttrDishNum.setBackgroundDrawable(getResources().getDrawable(getDishNumBackgroundDrawableId(dishNum)));
                mAttrDishNum.setText("99+");
            } else {
                mAttrDishNum.setVisibility(View.GONE);
            }
        } else {
            mAttrDishNum.setVisibility(View.GONE);
        }
    }

    private void processDishStatus() {
        int saleOut = NumberUtils.parseInt(mModel.getSaledOut());
        int onSale = NumberUtils.parseInt(mModel.getOnSale());
        // Checked in priority order: shop resting, then saledOut of 2, then onSale of 2, then the
        // normal buyable state.
        if (isShopRest) {
            dishPlugMinusContainer.setVisibility(View.INVISIBLE);
            supportOrderAgain.setVisibility(View.GONE);
            supportGroup.setVisibility(View.GONE);
            outSaleContainer.setVisibility(View.VISIBLE);
            outSaleImageView.setVisibility(View.GONE);
            // Clearing the listener makes taps on the container do nothing in the rest and
            // sold-out states; only the onSale 2 branch attaches one.
            outSaleContainer.setOnClickListener(null);
            outSaleTextView.setText(getResources().getString(R.string.waimai_shoplist_adapter_item_buss_status_outserver));
        } else if (saleOut == 2) {
            outSaleContainer.setVisibility(View.VISIBLE);
            outSaleImageView.setVisibility(View.GONE);
            outSaleContainer.setOnClickListener(null);
            dishPlugMinusContainer.setVisibility(View.INVISIBLE);
            supportOrderAgain.setVisibility(View.GONE);
            supportGroup.setVisibility(View.GONE);

            outSaleTextView.setText(getResources().getString(R.string.waimai_shopmenu_adapter_item_sale_over));
        } else {
            if(onSale == 2){
                // 当前不可选购 -------禁止加减号操作，点击显示可售时间
                dishPlugMinusContainer.setVisibility(View.INVISIBLE);
                supportOrderAgain.setVisibility(View.GONE);
                supportGroup.setVisibility(View.GONE);
                outSaleContainer.setVisibility(View.VISIBLE);
                outSaleImageView.setVisibility(View.VISIBLE);
                outSaleTextView.setText(mOutSaleDefaultText);
                // Only in the not-purchasable state does the container get a listener; tapping it
                // opens AvailableTimeDialog with the sale times.
                outSaleContainer.setOnClickListener(mListener);
            }else{
                processNormalStatus();
            }
        }
    }

    /**
     * A null selection shows plus/minus. A model carrying selection info shows order-again
     * instead, and processBuyNumber may reverse that.
     */
    protected void processNormalStatus() {
        //判断列表是否选择过属性
        if(mModel.getSelectDishInfo() == null){
            dishPlugMinusContainer.setVisibility(View.VISIBLE);
            orderAgainContainer.setVisibility(View.GONE);
        } else {
            dishPlugMinusContainer.setVisibility(View.INVISIBLE);
            orderAgainContainer.setVisibility(View.VISIBLE);
        }

        //处理联菜品相关
        if (mDishType == DishType.GROUP_ITEM){

            // Uses the model's button text when it is non-empty and otherwise keeps the layout's
            // text.
            supportGroup.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(mModel.getStarbucksCombineBtnText())) {
                supportGroup.setText(mModel.getStarbucksCombineBtnText());
            }

            // A fresh listener is attached on every bind. It does the same as the shared
            // listener's group case: send the statistic, select the item in the cart manager, and
            // open GroupMenuActivity.
            supportGroup.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSupportGroupClick();
                }
            });

            // Group items hide both plus/minus and order-again, so the combo button is their only
            // way to add.
            dishPlugMinusContainer.setVisibility(View.INVISIBLE);
            orderAgainContainer.setVisibility(View.INVISIBLE);
        } else {
            supportGroup.setVisibility(View.GONE);
            supportGroup.setOnClickListener(null);
        }

        // Runs last in the buyable state so any sold-out container left from a previous model on a
        // recycled row is hidden.
        outSaleContainer.setVisibility(View.GONE);
    }

    protected boolean showMiniOrderOrLeftNum(){
        // A non-numeric leftNum parses to a value that counts here only when it lies between 1 and
        // 9. For example, leftNum "5" gives true, and leftNum "12" with a minimum of 1 gives
        // false.
        int left = NumberUtils.parseInt(mModel.getLeftNum());
        return mModel.getMinOrderNumber() > 1 || (left > 0 && left < 10);
    }

    protected boolean showDescription(){
        return mModel.isDisplayDesc() && !TextUtils.isEmpty(mModel.getDescription());
    }

    protected void onSupportStandardClick(){
        // Opened for MULTI_ITEM plus or minus taps, so variant choice happens in the popup.
        new DishAttrPopup(getContext(),this,mModel,null).show();
    }

    protected void onSupportGroupClick(){
        // Sets the selected item on the cart manager before starting the activity.
        StatUtils.sendStatistic("shopmenupage.taocan.choose", "click");
        ShoppingCartManager2.getInstance().setSelectedItem(mModel);
        getContext().startActivity(new Intent(getContext(), GroupMenuActivity.class));
    }

    protected String getDishImage() {
        return ImageUrlUtils.getListUrl(getContext(), mModel.getUrl());
    }

    /**
     * 主要方法，设置菜品相关的UI信息
     */
    private void processDishBasicInfo() {
        String bigImgUrl = getDishImage();

        // The URL comes from getDishImage, which subclasses may override.
        shopImageView.setImageURI(Uri.parse(bigImgUrl));
        shopNameTextView.setText(mModel.getName());

        // 月销售量
        if (NumberUtils.parseInt(mModel.getSaled()) > 0) {
            String dishInfo = String.format(getResources().getString(R.string.shopmenu_disk_info), mModel.getSaled());
            sold.setVisibility(View.VISIBLE);
            sold.setText(dishInfo);
            mSaleInfoLineaer.setVisibility(View.VISIBLE);
        } else {
            sold.setVisibility(View.GONE);
            mSaleInfoLineaer.setVisibility(View.GONE);
        }

        // 好评率
        String goodcommentInfo = "";
        // The ratio is a fraction scaled by 100. For example, "0.956" becomes 95.6, whose int part
        // 95 is above 0, so "95.6" is formatted. "0.004" gives 0.4 with int part 0 and stays
        // blank, and an unparsable string falls back to 0.
        if (!TextUtils.isEmpty(mModel.getGood_comment_ratio())) {
            BigDecimal bigDecimal;
            try {
                bigDecimal = new BigDecimal(mModel.getGood_comment_ratio());
            } catch (Exception e) {
                bigDecimal = new BigDecimal("0");
            }
            bigDecimal = bigDecimal.multiply(new BigDecimal("100"));
            int comennt = bigDecimal.intValue();
            if (comennt > 0) {
                goodcommentInfo = String.format(getResources().getString(R.string.waimai_shopmenu_attr_comment_ratio2), bigDecimal.stripTrailingZeros().toPlainString());
            }
        }

        goodCommentRatio.setText(goodcommentInfo);
        // 活动优惠相关
        String dishActNotice = mModel.getDishActNotice();
        // 设置价格
        if (mModel.getDishActivity() == null || mModel.getDishActivity().isEmpty() || mModel.getDishActivity().get(0) == null) {
            currentPrice.setText(Utils.formatPrice(mModel.getCurrentPrice()));
            disCardPrice.setVisibility(View.GONE);
        } else {
            ShopMenuContentItemModel.DishActivity dishActivity = mModel.getDishActivity().get(0);
            if(!TextUtils.isEmpty(dishActivity.getRuleDesc())){
                // The activity's rule description replaces the dish-level notice when present.
                dishActNotice = dishActivity.getRuleDesc();
            }
            // The activity price is shown only when it differs from the regular price and the rule
            // is "constant", or is "discount" with a limit of at most 1. The regular price then
            // goes to the struck-through view, which attribute dishes hide.
            if (!TextUtils.equals(dishActivity.getPrice(), mModel.getCurrentPrice()) && (("discount".equals(dishActivity.getRuleForm()) && 1 >= dishActivity.getDiscountLimit()) || "constant".equals(dishActivity.getRuleForm()))) {
                currentPrice.setText(Utils.formatPrice(dishActivity.getPrice()));
                if(NumberUtils.parseInt(mModel.getHaveAttr()) == 1){
                    disCardPrice.setVisibility(View.GONE);
                } else {
                    disCardPrice.setVisibility(View.VISIBLE);
                }
                disCardPrice.setText(Utils.formatPrice(mModel.getCurrentPrice()));
            } else {
                currentPrice.setText(Utils.formatPrice(mModel.getCurrentPrice()));
                disCardPrice.setVisibility(View.GONE);
            }
        }

        if (TextUtils.isEmpty(dishActNotice)) {
            // The outer discount layout may be missing from the layout, but the info view is
            // required.
            if(mDiscountLayout != null) {
                mDiscountLayout.setVisibility(View.GONE);
            }
            mDiscountInfo.setVisibility(View.GONE);
        } else {
            if(mDiscountLayout != null) {
                mDiscountLayout.setVisibility(View.VISIBLE);
            }
            mDiscountInfo.setVisibility(View.VISIBLE);
            mDiscountInfo.setText(dishActNotice);
        }

        //属性或者联菜品显示 "起"
        if (NumberUtils.parseInt(mModel.getHaveAttr()) == 1 || (mModel.isGroups() && "0".equals(mModel.getIsFixedPrice()))) {
            currentPrice.setSuffixText(BLANK + "起");
        }else{
            currentPrice.clearSuffixText();
        }

        // 最小起订量和份数 和 商家商品描述二选一进行显示(如果有其中一个count字段，则优先显示起订量)
        if(showMiniOrderOrLeftNum()) {
            Spanny builder = new Spanny();
            // 如果可售份数小于10份，则优先显示可售份数
            int left = NumberUtils.parseInt(mModel.getLeftNum());
            // For example, leftNum 3 with a minimum order of 2 shows both texts, separated by two
            // blanks.
            if(left < 10 && left > 0) {
                builder.append(String.format(getResources().getString(R.string.waimai_shopmenu_adapter_item_mini_leftnum ), left)).append(BLANK).append(BLANK);
            }
            // 起订量(均显示出来)
            if (mModel.getMinOrderNumber() > 1) {
                builder.append(String.format(getResources().getString(R.string.waimai_shopmenu_adapter_item_mini_ordernum ), mModel.getMinOrderNumber()));
            }
            desc.setText(builder);
            desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            desc.setTextColor(getContext().getResources().getColor(R.color.black_33));
            desc.setVisibility(View.VISIBLE);
        // 菜品描述
        } else if(showDescription()){
            // Newlines become spaces so the description stays on the row's text line.
            String descText = mModel.getDescription().replaceAll("\n", BLANK).trim();
            desc.setText(descText);
            desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            desc.setTextColor(getContext().getResources().getColor(R.color.my_comment_text_999999));
            desc.setVisibility(View.VISIBLE);
        }else {
            desc.setVisibility(View.GONE);
        }

        // Tag views are rebuilt from scratch on each bind, since a recycled row still holds the
        // previous dish's tags.
        tagLayout.removeAllViews();
        List<String> tags = mModel.getDishTag();

        if(tags!=null && !tags.isEmpty()) {
            tagLayout.setVisibility(View.VISIBLE);
            for (String tag : tags) {
                TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.waimai_dish_tag, null);
                tv.setText(tag);
                tagLayout.addView(tv);
            }
        } else {
            tagLayout.setVisibility(View.GONE);
        }

    }


    /**
     * Sent to the detail screen as the "search_in_shop" extra when the row is tapped.
     */
    public void setFromSearchInShop(boolean fromSearchInShop){
        isFromSearchInShop = fromSearchInShop;
    }

    private OnClickListener mListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v != null && v.getTag() instanceof ShopMenuContentItemModel) {
                switch (v.getId()){
                    case R.id.waimai_shopmenu_dish_plus:
                        // Only single items change the cart directly. Multi items open the popup,
                        // and group items do nothing on plus.
                        if(mDishType == DishType.SINGLE_ITEM) {
                            sendAddToCartStat();
                            // Set before addCartItem, so the processBuyNumber that follows the
                            // cart change plays the show animation.
                            mLastOperation = Operation.PLUS;
                            setItemBackGroundNormal();
                            ShoppingCartManager2.getInstance().addCartItem(new CartItemModel(mModel));
                            if (ShoppingCartManager2.getInstance().getListener() != null) {
                                // The plus button is handed to the cart listener as the source
                                // view of the change.
                                ShoppingCartManager2.getInstance().getListener().onCartViewChanged(plusBtn);
                            }
                        } else if(mDishType == DishType.MULTI_ITEM) {
                            onSupportStandardClick();
                        }
                        break;
                    case R.id.waimai_shopmenu_dish_minus:
                        if(mDishType == DishType.SINGLE_ITEM) {
                            mLastOperation = Operation.MINUS;
                            setItemBackGroundNormal();
                            CartItemModel itemModel = new CartItemModel(mModel);
                            // When the model has no selection info, the si_id of the cart entry
                            // with the same id is copied, so the decrement targets that entry.
                            if(mModel.getSelectDishInfo() == null) {
                                CartItemModel inCart = ShoppingCartManager2.getInstance().getShopCart(itemModel.getShopId()).getItemById(itemModel.getId());
                                String id = inCart == null ? null : inCart.getSi_id();
                                if(!TextUtils.isEmpty(id)) {
                                    itemModel.setSi_id(id);
                                }
                            }
                            ShoppingCartManager2.getInstance().decrementCartItem(itemModel);
                        } else if(mDishType == DishType.MULTI_ITEM) {
                            onSupportStandardClick();
                        }
                        break;
                    case R.id.waimai_shopmenu_adapter_item_support_order_again:
                        // Order-again behaves exactly like a plus press.
                        plusBtn.performClick();
                        break;
                    case R.id.waimai_shopmenu_adapter_item_out_sale_container:
                        // The dialog is only reachable in the onSale 2 state, the only one where
                        // this container gets the listener.
                        if (orderTimePopup== null){
                            orderTimePopup= new AvailableTimeDialog(getContext(), mModel);
                        }else {
                            orderTimePopup.updateAvailableTimes(mModel);
                        }
                        orderTimePopup.show();
                        break;
                    case R.id.waimai_shopmenu_adapter_item_support_group:
                        StatUtils.sendStatistic("shopmenupage.taocan.choose", "click");
                        ShoppingCartManager2.getInstance().setSelectedItem(mModel);
                        getContext().startActivity(new Intent(getContext(), GroupMenuActivity.class));
                        break;
                    default:

                        // Skipped while a detail screen already exists, so repeated taps do not
                        // stack detail screens.
                        if(ShopMenuDiskDetailsActivity.isActivityExist()){
                            break;
                        }
                        sendItemClickStat();

                        ShoppingCartManager2.getInstance().setSelectedItem(mModel);
                        setItemBackGroundNormal();

                        // 以菜品图片中心相对屏幕的位置作为详情页动画的中心点
                        int[] loc = new int[2];
                        shopImageView.getLocationOnScreen(loc);
                        // The pivot is the image centre as a fraction of the screen. For example,
                        // an image at x 100 with width 200 on a 1080-pixel-wide screen gives (100
                        // + 100) / 1080, about 0.185.
                        float pivotX = 1f * (loc[0] + shopImageView.getWidth() / 2f) / Utils.getScreenWidth(getContext());
                        float pivotY = 1f * (loc[1] + shopImageView.getHeight() / 2f) / Utils.getScreenHeight(getContext());
                        Intent intent = new Intent();
                        intent.putExtra(ShopMenuDiskDetailsActivity.PIVOT_X, pivotX);
                        intent.putExtra(ShopMenuDiskDetailsActivity.PIVOT_Y, pivotY);
                        intent.putExtra(ShopMenuDiskDetailsActivity.TOP_Y, getTop());
                        intent.putExtra("search_in_shop", isFromSearchInShop);
                        toShopMenuDiskDetail(intent);

                        break;
                }
            }
        }
    };

    public void onEvent(MessageEvent event) {
        // Only PROCESS_BUY_NUMBER events matter; the count and controls are recomputed from the
        // cart for the current model.
        if (event != null && event.getType() == MessageEvent.Type.PROCESS_BUY_NUMBER) {
            processBuyNumber();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Guarded because a row can be attached more than once. Unregistering on detach stops rows
        // that are off screen from reacting to events.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }
}
