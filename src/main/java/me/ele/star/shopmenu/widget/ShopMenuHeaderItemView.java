/*
 * Renders one recommended dish in the shop menu header list and lets the user add it, remove it or
 * open it. setItemModel stores the model, works out the dish type and runs processData, which
 * builds the price, the second and third text lines and the availability area, then calls
 * processBuyNumber for the cart count; updateItemModel reruns only the count step. One shared
 * click listener acts on the clicked view id: it changes the cart through the ShopCarManager2
 * singleton, opens popups or the details screen, and sends statistics. mLastOperation and
 * mNeedAnim pass the latest plus or minus tap to the next processBuyNumber call, which uses them
 * to pick a show or hide animation and then resets mLastOperation to NONE.
 */
package me.ele.star.shopmenu.widget;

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
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.math.BigDecimal;

import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.comuilib.widget.CurrencyTextView;
import me.ele.star.comuilib.widget.SpanTextBuilder;
import me.ele.star.shopmenu.GroupMenuActivity;
import me.ele.star.shopmenu.ShopMenuDiskDetailsActivity;
import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.ecologicalchain.EcologicalChainDiskDetailsActivity;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel;
import me.ele.star.shopmenu.model.shopcar.CartItemModel;
import me.ele.star.shopmenu.normal.itemview.ShopMenuContentItemView;
import me.ele.star.shopmenu.shopcar.ShopCarManager2;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.ImageUrlUtils;
import me.ele.star.waimaihostutils.utils.NumberUtils;

import org.json.JSONObject;

/**
 * ShopMenu 头部 item 视图
 */
public class ShopMenuHeaderItemView extends BaseListItemView<ShopMenuContentItemModel> {

    /**
     * Bound model, null until setItemModel runs. The click listener reads it without a null check,
     * so the view must be bound before it can be tapped.
     */
    public ShopMenuContentItemModel mModel;
    /**
     * Copied from the model in setItemModel. processData uses it to show the out-of-service text
     * ahead of the sold-out and off-sale texts.
     */
    public boolean isShopRest = false;
    public SimpleDraweeView shopImageView;
    public TextView shopNameTextView;
    public CurrencyTextView currentPrice;
    public View outSaleContainer; // 售完容器
    public TextView outSaleTextView; // 售完容器中文本
    public View dishPlugMinusContainer; // 加减容器
    public ImageView plusBtn; // 加按钮
    public ImageButton minusBtn; // 移减按钮
    public TextView count; // 移减容器数量
    public TextView supportGroup; // 套餐选择入口
    public LinearLayout groupContainer;
    /**
     * The click listener sets this to PLUS or MINUS just before a cart change. Every
     * processBuyNumber call that passes its null-model check resets it to NONE, so only the first
     * count refresh after a tap can animate.
     */
    public Operation mLastOperation = Operation.NONE; // 默认为无操作，主要用于添加购物车时区分动画是出现还是隐藏
    /**
     * setDishType derives this from the model. It decides how plus and minus behave and whether
     * the set-meal entry and the count badge are shown.
     */
    public ShopMenuContentItemView.DishType mDishType = ShopMenuContentItemView.DishType.SINGLE_ITEM;
    /**
     * Holds what the last ShopCarManager2.addItem call from a plus tap returned. processBuyNumber
     * plays the show animation only when it is true.
     */
    public boolean mNeedAnim;// 是否显示动画
    /**
     * Created on first use; later models are bound into the same dialog with bindTips, so each
     * view keeps one instance.
     */
    public AvailableTimeDialog orderTimePopup; // 接单时间提示框
    /**
     * Created on first use; an existing instance is hidden before showPopup, so this view never
     * shows two copies at once.
     */
    public ShopCountController shopCountInfoPopupView; // 控制购物车中数量的弹层
    public View shopmenuContentItem;
    public TextView mAttrDishNum;
    public LinearLayout mSaleInfoLineaer;
    public TextView secondLineTxt;
    public TextView thirdLineTxt;
    public static final int TAG_MAX_NUM = 3;
    public static final String DIVIDE = "  |  ";
    public TextView mStarChoiceTopLabel;
    public SimpleDraweeView mStarChoiceVideoIcon;

    public ShopMenuHeaderItemView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // Every findViewById below depends on this layout being inflated into this view first; an
        // id missing from it would make the casts or listener calls that follow fail.
        inflate(context, ShopMenuResources.LayoutRes2.listitem_shopmenu_header, this);
        this.mSaleInfoLineaer = (LinearLayout) findViewById(ShopMenuResources.IdRes2.waimai_shopmenu_sold_container);
        this.shopImageView = (SimpleDraweeView) findViewById(ShopMenuResources.IdRes2.waimai_shopmenu_adapter_item_image);
        this.shopNameTextView = (TextView) findViewById(ShopMenuResources.IdRes2.waimai_shopmenu_adapter_item_shopname);

        this.currentPrice = (CurrencyTextView) findViewById(ShopMenuResources.IdRes2.waimai_shopmenu_adapter_item_price);

        this.outSaleContainer = findViewById(ShopMenuResources.IdRes2.waimai_shopmenu_adapter_item_out_sale_container);
        this.outSaleTextView = (TextView) findViewById(ShopMenuResources.IdRes2.waimai_shopmenu_adapter_item_out_sale_textview);

        this.dishPlugMinusContainer = findViewById(ShopMenuResources.IdRes2.waimai_shopmenu_adapter_item_plus_minus_container);
        this.plusBtn = (ImageView) findViewById(ShopMenuResources.IdRes2.waimai_shopmenu_dish_plus);
        this.minusBtn = (ImageButton) findViewById(ShopMenuResources.IdRes2.waimai_shopmenu_dish_minus);
        this.count = (TextView) findViewById(ShopMenuResources.IdRes2.waimai_shopmenu_dish_count);

        this.supportGroup = (TextView) findViewById(ShopMenuResources.IdRes2.waimai_shopmenu_adapter_item_support_group);
        this.groupContainer = (LinearLayout) findViewById(ShopMenuResources.IdRes2.shopmenu_shopmenu_adapter_item_support_group_container);

        this.shopmenuContentItem = findViewById(ShopMenuResources.IdRes2.shopmenu_content_item);

        this.mAttrDishNum = (TextView) findViewById(ShopMenuResources.IdRes2.dish_num);

        // Plus, minus, the group container and the whole content item share mListener, which tells
        // them apart by view id. The ids of the group container and the content item match none of
        // its explicit branches, so tapping either one opens the details screen.
        this.plusBtn.setOnClickListener(mListener);
        this.minusBtn.setOnClickListener(mListener);
        this.groupContainer.setOnClickListener(mListener);
        this.shopmenuContentItem.setOnClickListener(mListener);

        this.secondLineTxt = (TextView) findViewById(ShopMenuResources.IdRes2.shop_header_item_second_txt);
        this.thirdLineTxt = (TextView) findViewById(ShopMenuResources.IdRes2.shop_header_item_third_txt);
        mStarChoiceTopLabel = (TextView) findViewById(ShopMenuResources.IdRes2.star_choice_top_label);
        mStarChoiceVideoIcon = (SimpleDraweeView) findViewById(ShopMenuResources.IdRes2.star_choice_video_icon);
    }

    public OnClickListener mListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v == null) {
                return;
            }

            // Builds the statistics payload {"common": {"recommend": <topic dish type>}} once per
            // click; the plus, minus and item-click events below each send it as a string.
            JSONObject uniontype = StatReporter2.putJsonValue(new JSONObject(), "recommend", mModel.getTopic_dish_type());
            JSONObject uniontypes = StatReporter2.putJsonValue(new JSONObject(), "common", uniontype);
            if (v.getId() == ShopMenuResources.IdRes2.waimai_shopmenu_dish_plus) {
                if (mDishType == ShopMenuContentItemView.DishType.SINGLE_ITEM) {
                    // The operation is recorded before the cart call, so the count refresh that
                    // follows can tell a plus tap apart from other changes.
                    mLastOperation = Operation.PLUS;
                    setItemBackGroundNormal();
                    if (NumberUtils.parseInt(mModel.getHaveAttr()) != 1) {
                        // What addItem returns decides whether processBuyNumber may play the show
                        // animation for the minus button and the count.
                        mNeedAnim = ShopCarManager2.getInstance().addItem(getContext(), new CartItemModel(
                                mModel), v);
                    }
                    // The position goes into the event name: position 3 gives
                    // "shopmenupg.recommendtobuymd.no3.addtocart". The single-item minus branch
                    // sends the same event name.
                    StatReporter2.sendEvent(
                            String.format(
                                    "shopmenupg.recommendtobuymd.no%s.addtocart", "" + mModel.getPosition()),
                            null, "click",
                            uniontypes.toString());

                } else if (ShopMenuContentItemView.DishType.MULTI_ITEM == mDishType) {
                    // Dishes with attributes or features choose their variant in a popup instead
                    // of being added directly. GROUP_ITEM dishes get no plus action in this
                    // listener.
                    ShopMultiAttrPopup shopMultiAttrPopup = new ShopMultiAttrPopup(getContext(), v, mModel,
                            null, "recommendtobuymd");
                    shopMultiAttrPopup.show();
                }
            } else if (v.getId() == ShopMenuResources.IdRes2.waimai_shopmenu_dish_minus) {
                if (mDishType == ShopMenuContentItemView.DishType.SINGLE_ITEM) {
                    mLastOperation = Operation.MINUS;
                    setItemBackGroundNormal();
                    if (NumberUtils.parseInt(mModel.getHaveAttr()) != 1) {
                        CartItemModel itemModel;
                        itemModel = new CartItemModel(mModel);

                        // When there is no selected-dish info, the cart entry id found for this
                        // item id is copied onto the model so minusItem can match the existing
                        // cart line. An empty lookup result leaves si_id unset.
                        if (mModel.getSelectDishInfo() == null) {
                            String siId = ShopCarManager2.getInstance().getCartState(itemModel.getShopId()).findItemId(itemModel
                                    .getId());
                            if (!TextUtils.isEmpty(siId)) {
                                itemModel.setSi_id(siId);
                            }
                        }
                        ShopCarManager2.getInstance().minusItem(getContext(), itemModel, v);
                    }
                    StatReporter2.sendEvent(
                            String.format(
                                    "shopmenupg.recommendtobuymd.no%s.addtocart", "" + mModel.getPosition()),
                            null, "click",
                            uniontypes.toString());
                } else if (ShopMenuContentItemView.DishType.MULTI_ITEM == mDishType) {
                    // remaining stays 0 while the shop is resting, which sends the tap down the
                    // direct minus path below.
                    int remaining = 0;
                    if (!mModel.isShopRest()) {
                        remaining = ShopCarManager2.getInstance().getDistinctItemCount(mModel.getShopId(), mModel
                                .getItemId());
                    }
                    // Example: two different variants of this dish in the cart give remaining 2,
                    // so the count popup opens and lets the user choose which one to reduce. With
                    // one variant, that single entry is reduced directly.
                    if (remaining > 1) {// 数量大于1时弹出数量控制层，否则直接减一份
                        if (shopCountInfoPopupView == null) {
                            shopCountInfoPopupView = new ShopCountController(getContext());
                        } else {
                            shopCountInfoPopupView.hide();
                        }
                        shopCountInfoPopupView.showPopup(v);
                    } else {
                        mLastOperation = Operation.MINUS;
                        setItemBackGroundNormal();
                        CartItemModel itemModel;
                        itemModel = new CartItemModel(mModel);

                        // Same cart-entry lookup as in the single-item minus branch, so a
                        // one-variant multi dish is removed by its cart entry id.
                        if (mModel.getSelectDishInfo() == null) {
                            String siId = ShopCarManager2.getInstance().getCartState(itemModel.getShopId()).findItemId(itemModel
                                    .getId());
                            if (!TextUtils.isEmpty(siId)) {
                                itemModel.setSi_id(siId);
                            }
                        }
                        ShopCarManager2.getInstance().minusItem(getContext(), itemModel, v);
                    }
                }
            } else if (v.getId() == ShopMenuResources.IdRes2.waimai_shopmenu_adapter_item_out_sale_container) {
                if (orderTimePopup == null) {
                    orderTimePopup = new AvailableTimeDialog(getContext(), null, mModel);
                } else {
                    orderTimePopup.bindTips(mModel);
                }
                orderTimePopup.show();
            } else if (v.getId() == ShopMenuResources.IdRes2.waimai_shopmenu_adapter_item_support_group) {
                StatReporter2.sendStatistic("shopmenupage.taocan.choose", "click");
                ShopCarManager2.getInstance().setCurrentItem(mModel);
                Intent intent = new Intent(getContext(), GroupMenuActivity.class);
                getContext().startActivity(intent);
            } else {//点击商品item
                // Skipped while the details screen is already showing, so repeated taps cannot
                // open it twice.
                if (!ShopMenuDiskDetailsActivity.isShowing()) {
                    ShopCarManager2.getInstance().setPendingItem(mModel);
                    setItemBackGroundNormal();
                    //计算转盘动画中心位置 x y
                    int[] locations = new int[2];
                    shopImageView.getLocationOnScreen(locations);
                    // The pivot is the image centre as a fraction of the screen. Example: image
                    // left edge at 100 px, width 200 px, screen width 1080 px gives (100 + 100) /
                    // 1080 ≈ 0.185. It goes to the details screen under the pivot keys, together
                    // with this view's top.
                    float pivotX = (locations[0] + shopImageView.getWidth() / 2.0f) * 1.0f / CommonUtils
                            .getScreenWidth(getContext());
                    float pivotY = (locations[1] + shopImageView.getHeight() / 2.0f) * 1.0f / CommonUtils
                            .getScreenHeight(getContext());
                    // The host context must be an Activity, because it is cast to one to start
                    // this screen for a result.
                    Intent intent = new Intent(getContext(), EcologicalChainDiskDetailsActivity.class);
                    intent.putExtra(ShopMenuDiskDetailsActivity.PIVOT_X_KEY, pivotX);
                    intent.putExtra(ShopMenuDiskDetailsActivity.PIVOT_Y_KEY, pivotY);
                    intent.putExtra(ShopMenuDiskDetailsActivity.TOP_Y_KEY, getTop());
                    intent.putExtra("is_recommend", true);
                    ((Activity) getContext()).startActivityForResult(intent, 10002);
                    StatReporter2.sendEvent(
                            String.format(
                                    "shopmenupg.recommendtobuymd.no%s", "" + mModel.getPosition()), null, "click",
                            uniontypes.toString());
                    // Topic dish type "6" also records a trace item under the shopmenu page code
                    // plus "-20" and sends a simple top-dish click event.
                    if ("6".equals(mModel.getTopic_dish_type())) {
                        DATraceManager.getInstance().addTraceItem(DATraceManager.PageCodeAndLevel.SHOPMENU_PAGE.mLevel, DATraceManager
                                .PageCodeAndLevel.SHOPMENU_PAGE.mCode + "-20", "", "");
                        StatReporter2.sendEventSimple("shopmenupg.topdish", "click");
                    }
                }

            }
        }
    };

    @Override
    public void setItemModel(ShopMenuContentItemModel model, int index) {
        // Order matters: the model and isShopRest must be set, and setDishType must run, before
        // processData, because processData and processBuyNumber read mDishType and isShopRest.
        this.mModel = model;
        isShopRest = mModel.isShopRest();
        setDishType();
        processData();
    }

    private void setDishType() {
        // The attribute and feature flags win over the group flag. For example, haveAttr "1" with
        // dishType "2" gives MULTI_ITEM, not GROUP_ITEM.
        if (NumberUtils.parseInt(mModel.getHaveAttr()) == 1 || NumberUtils.parseInt(mModel
                .getHaveFeature()) == 1) {
            mDishType = ShopMenuContentItemView.DishType.MULTI_ITEM;
        } else if (NumberUtils.parseInt(mModel.getDishType()) == 2) {
            mDishType = ShopMenuContentItemView.DishType.GROUP_ITEM;
        } else {
            mDishType = ShopMenuContentItemView.DishType.SINGLE_ITEM;
        }
    }

    /**
     * Refreshes only the cart count, the minus button and the badge; price, texts and image are
     * left as they are.
     */
    public void updateItemModel() {
        processBuyNumber();
    }

    /**
     * Works in two phases. It first builds the price text, the struck original price, the status
     * texts and the stock and minimum-order spans into locals, then writes them to the views;
     * processBuyNumber runs only when the dish is in stock.
     */
    private void processData() {
        String shopName = mModel.getName();

        String priceString = null;
        SpannableString disCount = null;
        String outSale = null;
        String outSaleServer = null;
        String saleOver = null;
        Spannable leftNumSpanable = null;
        Spannable mixOrderNumSpanable = null;
        String shopImageUrl = null;

        // Shrinks the sign prefix to 70% of the text size in the struck original price.
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.7f);
        SpanTextBuilder signSpan = new SpanTextBuilder("\uffe5", sizeSpan);
        ShopMenuContentItemModel.DishActivity dishActivity = null;

        // Only the first dish activity counts. A null or empty list, or a null first entry, shows
        // the current price.
        if (mModel.getDishActivity() != null && !mModel.getDishActivity().isEmpty() && mModel.getDishActivity().get(0) != null) {
            dishActivity = mModel.getDishActivity().get(0);
            // When the activity price equals the current price there is nothing to mark down, so
            // the current price is shown as is.
            if (!TextUtils.equals(dishActivity.getPrice(), mModel.getCurrentPrice())) {

                if ("discount".equals(dishActivity.getRuleForm())) {
                    // A discount with a limit of 1 or less shows the activity price and strikes
                    // through the original. A higher limit keeps the current price and shows no
                    // original.
                    if (1 >= dishActivity.getDiscountLimit()) {
                        priceString = CommonUtils.truncateToTwoDecimals(dishActivity.getPrice());
                        if (NumberUtils.parseInt(mModel.getHaveAttr()) != 1) {
                            disCount = new SpannableString(TextUtils.concat(signSpan, CommonUtils
                                    .truncateToTwoDecimals(mModel.getCurrentPrice())));
                            // The strikethrough starts at index 1, so the one-character sign
                            // prefix is not struck. Dishes with haveAttr 1 get no struck original
                            // at all.
                            disCount.setSpan(new StrikethroughSpan(), 1, disCount.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    } else {
                        priceString = CommonUtils.truncateToTwoDecimals(String.valueOf(mModel.getCurrentPrice()));
                    }
                } else if ("constant".equals(dishActivity.getRuleForm())) {
                    // Example: current price "20", activity price "15", rule "constant", no
                    // attributes. The main price becomes 15 truncated to two decimals, and the
                    // third line gets the sign followed by the truncated 20, struck through.
                    priceString = CommonUtils.truncateToTwoDecimals(dishActivity.getPrice());
                    if (NumberUtils.parseInt(mModel.getHaveAttr()) != 1) {
                        disCount = new SpannableString(TextUtils.concat(signSpan, CommonUtils.truncateToTwoDecimals(mModel
                                .getCurrentPrice
                        ())));
                        disCount.setSpan(new StrikethroughSpan(), 1, disCount.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else {
                    priceString = CommonUtils.truncateToTwoDecimals(String.valueOf(mModel.getCurrentPrice()));
                }
            } else {
                priceString = CommonUtils.truncateToTwoDecimals(String.valueOf(mModel.getCurrentPrice()));
            }
        } else {
            priceString = CommonUtils.truncateToTwoDecimals(mModel.getCurrentPrice());
        }

        // The " 起" suffix goes on attribute dishes and on groups whose isFixedPrice is "0". All
        // other dishes clear any suffix left from an earlier bind.
        if (NumberUtils.parseInt(mModel.getHaveAttr()) == 1) {
            currentPrice.setSuffixText(" 起");
        } else if (mModel.isGroups() && "0".equals(mModel.getIsFixedPrice())) {
            currentPrice.setSuffixText(" 起");
        } else {
            currentPrice.clearSuffixText();
        }

        BigDecimal rateNum;
        try {
            rateNum = new BigDecimal(mModel.getGood_comment_ratio());
        } catch (Exception e) {
            rateNum = new BigDecimal("0");
        }
        BigDecimal tempDecimal = rateNum.multiply(new BigDecimal("100"));
        if (tempDecimal.intValue() > 0) {
            String.format(getResources().getString(
                    ShopMenuResources.ShopMenuStringResources.waimai_shopmenu_attr_comment_ratio2),
                    tempDecimal.stripTrailingZeros().toPlainString());
        }

        // At most one status text is set, in this order of precedence: shop resting, then sold out
        // (saledOut 2), then off sale (onSale 2).
        int saleOverInt = NumberUtils.parseInt(mModel.getSaledOut());
        // sale stock status
        int saleStockStatus = NumberUtils.parseInt(mModel.getOnSale());
        if (isShopRest) {
            outSaleServer = getResources().getString(
                    ShopMenuResources.ShopMenuStringResources.waimai_shoplist_adapter_item_buss_status_outserver);
        } else if (saleOverInt == 2) {
            // 已售完
            saleOver = getResources().getString(
                    ShopMenuResources.ShopMenuStringResources.waimai_shopmenu_adapter_item_sale_over);
        } else if (saleStockStatus == 2) {
            // 不在售卖状态
            outSale = getResources().getString(
                    ShopMenuResources.ShopMenuStringResources.waimai_shopmenu_adapter_item_out_sale);
        }

        // The stock hint appears only for 1 to 9 items left. That number is a single digit, so the
        // red span over one character at its first match colours the whole number.
        if (NumberUtils.parseInt(mModel.getLeftNum()) < 10 &&
                NumberUtils.parseInt(mModel.getLeftNum()) > 0) {
            String str = String.format(getResources().getString(ShopMenuResources.ShopMenuStringResources
                    .waimai_shopmenu_adapter_item_mini_leftnum),
                    NumberUtils.parseInt(mModel.getLeftNum()));
            int[] colorIds = new int[1];
            colorIds[0] = str.indexOf(NumberUtils.parseInt(mModel.getLeftNum()) + "");
            SpannableStringBuilder spanStr = new SpannableStringBuilder(str);
            spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(
                    ShopMenuResources.Color2.waimai_red)), colorIds[0], colorIds[0] + 1,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            leftNumSpanable = spanStr;
        }

        // The minimum-order hint appears only for a minimum above 1. The red span covers every
        // digit: a minimum of 12 colours two characters, starting at the first match of "12".
        if (mModel.getMinOrderNumber() > 1) {
            String str = String.format(getResources().getString(ShopMenuResources
                    .ShopMenuStringResources
                    .waimai_shopmenu_adapter_item_mini_ordernum), mModel
                    .getMinOrderNumber());

            int[] colorIds = new int[1];
            colorIds[0] = str.indexOf(mModel.getMinOrderNumber() + "");
            SpannableStringBuilder spanStr = new SpannableStringBuilder(str);
            spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(ShopMenuResources
                    .Color2.waimai_red)), colorIds[0],
                    colorIds[0] + String.valueOf(mModel.getMinOrderNumber())
                            .length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            mixOrderNumSpanable = spanStr;

        }

        shopImageUrl = ImageUrlUtils.getBannerUrl(getContext(), mModel.getUrl());

        // 填充数据
        shopImageView.setImageURI(Uri.parse(shopImageUrl));
        shopNameTextView.setText(shopName);

        // Topic dish types 1, 2, 3 and 5 each pick their own icon; any other type keeps the
        // good-comment icon. An empty recommendation text clears both icon and text, so nothing
        // carries over from an earlier bind.
        if (!TextUtils.isEmpty(mModel.getRecommendText())) {
            Drawable drawable = getResources().getDrawable(ShopMenuResources.Drawable2.shop_comment_good_icon);

            if ("1".equals(mModel.getTopic_dish_type())) {
                drawable = getResources().getDrawable(ShopMenuResources.Drawable2.user_eat_icon);
            } else if ("2".equals(mModel.getTopic_dish_type())) {
                drawable = getResources().getDrawable(ShopMenuResources.Drawable2.shop_comment_good_icon);
            } else if ("3".equals(mModel.getTopic_dish_type())) {
                drawable = getResources().getDrawable(ShopMenuResources.Drawable2.shop_recommend_icon);
            } else if ("5".equals(mModel.getTopic_dish_type())) {
                drawable = getResources().getDrawable(ShopMenuResources.Drawable2.zhinan_recommend_icon);
            }

            // setCompoundDrawables draws with the drawable's own bounds, so an 11 dp square is set
            // first.
            drawable.setBounds(0, 0, CommonUtils
                    .dipToPx(getContext(), 11), CommonUtils
                    .dipToPx(getContext(), 11));
            secondLineTxt.setCompoundDrawables(drawable, null, null, null);
            secondLineTxt.setCompoundDrawablePadding(CommonUtils.dipToPx(getContext(),
                    3));
            secondLineTxt.setText(mModel.getRecommendText());
        } else {
            secondLineTxt.setCompoundDrawables(null, null, null, null);
            secondLineTxt.setText("");
        }

        // A sold-out dish hides the third line but keeps its space; the text chosen below is still
        // assigned.
        if (!CommonUtils.isStringEmpty(saleOver)) {
            thirdLineTxt.setVisibility(View.INVISIBLE);
        } else {
            thirdLineTxt.setVisibility(View.VISIBLE);
        }
        // Third-line precedence: off-sale text; then the stock and minimum-order hints together;
        // then the struck original joined with the stock hint, or else with the minimum-order
        // hint; then either hint alone; otherwise the line is hidden. With all three present the
        // struck price is dropped: 3 left, a minimum of 2 and a discount show only the two hints.
        if (!CommonUtils.isStringEmpty(outSale)) {
            thirdLineTxt.setText(outSale.toString());
        } else if (leftNumSpanable != null && mixOrderNumSpanable != null) {
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(leftNumSpanable);
            // The parts are joined with three spaces.
            stringBuilder.append("   ").append(mixOrderNumSpanable);
            thirdLineTxt.setText(stringBuilder);
        } else if (disCount != null) {
            if (leftNumSpanable != null) {
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder(disCount);
                stringBuilder.append("   ").append(leftNumSpanable);
                thirdLineTxt.setText(stringBuilder);
            } else if (mixOrderNumSpanable != null) {
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder(disCount);
                stringBuilder.append("   ").append(mixOrderNumSpanable);
                thirdLineTxt.setText(stringBuilder);

            } else {
                thirdLineTxt.setText(disCount);
            }
        } else if (disCount == null) {
            if (leftNumSpanable != null) {
                thirdLineTxt.setText(leftNumSpanable);
            } else if (mixOrderNumSpanable != null) {
                thirdLineTxt.setText(mixOrderNumSpanable);
            } else {
                thirdLineTxt.setVisibility(View.INVISIBLE);
            }
        } else {
            thirdLineTxt.setVisibility(View.INVISIBLE);
        }


        // A blank top label is removed from the layout with GONE, so it takes no space.
        if (TextUtils.isEmpty(mModel.getTopLable()))
        {
            mStarChoiceTopLabel.setVisibility(GONE);
        }else
        {
            mStarChoiceTopLabel.setVisibility(VISIBLE);
            mStarChoiceTopLabel.setText(mModel.getTopLable());
        }
        mStarChoiceVideoIcon.setVisibility(mModel.getIsHaveVideo()?VISIBLE:GONE);
        currentPrice.setText(priceString);

        // Sold-out and shop-resting dishes show the out-sale container with their text and hide
        // the plus-minus and set-meal areas. Off-sale dishes hide all three. The last branch is
        // the in-stock case.
        if (!CommonUtils.isStringEmpty(saleOver)) {
            outSaleTextView.setText(saleOver);
            outSaleContainer.setVisibility(View.VISIBLE);
            groupContainer.setVisibility(View.GONE);
            dishPlugMinusContainer.setVisibility(View.GONE);
        } else if (!CommonUtils.isStringEmpty(outSaleServer)) {
            outSaleTextView.setText(outSaleServer);
            outSaleContainer.setVisibility(View.VISIBLE);
            groupContainer.setVisibility(View.GONE);
            dishPlugMinusContainer.setVisibility(View.GONE);
        } else if (!CommonUtils.isStringEmpty(outSale)) {
            outSaleContainer.setVisibility(View.GONE);
            groupContainer.setVisibility(View.GONE);
            dishPlugMinusContainer.setVisibility(View.GONE);
        } else {// 有货
            outSaleContainer.setVisibility(View.GONE);
            groupContainer.setVisibility(View.VISIBLE);
            dishPlugMinusContainer.setVisibility(View.VISIBLE);

            // Set-meal dishes show the set-meal entry; its own listener stores this model as the
            // current cart item and opens GroupMenuActivity. The plus-minus container is made
            // INVISIBLE, so it still takes up its space.
            if (mDishType == ShopMenuContentItemView.DishType.GROUP_ITEM) {
                supportGroup.setVisibility(View.VISIBLE);
                supportGroup.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatReporter2.sendStatistic("shopmenupage.taocan.choose", "click");
                        ShopCarManager2.getInstance().setCurrentItem(mModel);
                        Intent intent = new Intent(getContext(), GroupMenuActivity.class);
                        getContext().startActivity(intent);
                    }
                });
                dishPlugMinusContainer.setVisibility(View.INVISIBLE);
            } else {
                supportGroup.setVisibility(View.GONE);
                // Clearing the listener keeps a set-meal handler from an earlier bind off this
                // entry.
                supportGroup.setOnClickListener(null);
            }

            // The count area is refreshed only in this in-stock branch.
            processBuyNumber();
        }
    }

    private void setItemBackGroundNormal() {

    }

    /**
     * 计算购物车商品当前状态，如果是0则隐藏按钮，如果大于0则开启动画显现
     */
    private void processBuyNumber() {
        // 减按钮和数量区域需要展示
        if (mModel == null) {
            // With no model bound, neither the views nor mLastOperation are touched.
            return;
        }
        String buyNumber = "";
        int buyCount = 0;
        int remaining = 0;
        // While the shop is resting both counts stay 0, which takes the hide path below.
        if (!mModel.isShopRest()) {
            // Single items use the exact count, with remaining fixed at 1. Other types use
            // getItemCount for the count and the number of distinct variants as remaining.
            if (mDishType == ShopMenuContentItemView.DishType.SINGLE_ITEM) {
                buyCount = ShopCarManager2.getInstance().getExactItemCount(mModel.getShopId(), mModel.getItemId());
                remaining = 1;
            } else {
                buyCount = ShopCarManager2.getInstance().getItemCount(mModel.getShopId(), mModel.getItemId());
                remaining = ShopCarManager2.getInstance().getDistinctItemCount(mModel.getShopId(), mModel
                        .getItemId());
            }
        }
        if (buyCount > 0) {
            buyNumber = buyCount + "";
            minusBtn.setVisibility(View.VISIBLE);
            // With one variant the minus button keeps its normal selector. With several it
            // switches to the other selector, matching a minus tap that then opens the count
            // popup.
            if (remaining <= 1) {
                minusBtn.setBackgroundResource(ShopMenuResources.Drawable2.waimai_shopmenu_minus_normal_selector);
            } else {
                minusBtn.setBackgroundResource(ShopMenuResources.Drawable2.shopmenu_starbucks_minus_disable_selector);
            }
            plusBtn.setBackgroundResource(ShopMenuResources.Drawable2.waimai_shopmenu_plus_normal_red_selector);
            // An empty count text means the count was hidden, so this flag marks the change from
            // none to some.
            boolean needAddShowAnim = TextUtils.isEmpty(count.getText()
                    .toString());
            count.setVisibility(View.VISIBLE);
            count.setText(buyNumber);
            // 仅仅当从无到有的过程才显示动画
            if (mNeedAnim) {
                // The show animation plays only when addItem allowed it, the last tap was plus,
                // and the count text was empty before.
                if (mLastOperation != null && mLastOperation == Operation.PLUS && needAddShowAnim) {
                    if (buyCount > 0) {
                        minusBtn.startAnimation(
                                AnimationUtils.loadAnimation(getContext(), ShopMenuResources.AnimRes
                                        .minus_show));
                        count.startAnimation(AnimationUtils.loadAnimation(getContext(),
                                ShopMenuResources.AnimRes.count_visible));
                    }
                }
            }
        } else {
            // 根据当前对于该道菜的操作来判断是否执行减数的动画
            if (mLastOperation != null && mLastOperation == Operation.MINUS && buyCount == 0) {
                // A minus tap that brought the count to zero animates the minus button and the
                // count out, hiding them in each animation's end callback. Any other path to zero
                // hides them at once.
                Animation minusAnimation = AnimationUtils.loadAnimation(getContext(),
                        ShopMenuResources.AnimRes.minus_hide);
                minusAnimation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The views are hidden only when the animation ends, so they stay on
                        // screen while it runs.
                        minusBtn.setVisibility(View.GONE);
                        count.setText("");
                        count.setVisibility(View.GONE);
                    }
                });

                minusBtn.startAnimation(minusAnimation);
                Animation countAnimation = AnimationUtils.loadAnimation(getContext(),
                        ShopMenuResources.AnimRes.count_gone);
                countAnimation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        count.setText("");
                        count.setVisibility(View.GONE);

                    }
                });
                count.startAnimation(countAnimation);
            } else {
                minusBtn.setVisibility(View.GONE);
                count.setText("");
                count.setVisibility(View.GONE);
            }
            // With nothing in the cart, the plus button goes back to its normal selector.
            plusBtn.setBackgroundResource(ShopMenuResources.Drawable2.waimai_shopmenu_plus_normal_selector);
        }
        // Reset here so later refreshes that no tap caused do not replay an animation.
        mLastOperation = Operation.NONE;

        // Set-meal dishes show the total count as a badge: 1 to 99 inside a circle, above 99 as
        // "99+" on a rectangle (120 shows "99+"). Zero hides the badge.
        if (mDishType == ShopMenuContentItemView.DishType.GROUP_ITEM) {
            buyCount = ShopCarManager2.getInstance().getItemCount(mModel.getShopId(), mModel.getItemId());
            if (buyCount > 0 && buyCount <= 99) {
                mAttrDishNum.setVisibility(View.VISIBLE);
                mAttrDishNum.setBackgroundDrawable(getResources().getDrawable(ShopMenuResources.Drawable2.dish_num_red_circle));
                mAttrDishNum.setText(buyCount + "");
            } else if (buyCount > 99) {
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
     * The last tap on this dish; processBuyNumber reads it to choose the show or hide animation
     * and then clears it.
     */
    public enum Operation {
        /**
         * 无操作
         */
        NONE,
        /**
         * 移除操作
         */
        MINUS,
        /**
         * 添加操作
         */
        PLUS
    }

}
