/*
 * Shows one cell of a three-column grid of non-catering shop items and routes taps on it to the
 * shop cart, an available-time dialog or the dish details screen. setItemModel first queues
 * row-height matching, then stores the model and fills the status, prices, buy count, view tags,
 * row background and corner icon in that order. Static heights and soft-referenced view lists are
 * shared by all instances, so every cell in a row of three gets the tallest name and discount
 * heights. This needs the cells of a row to be drawn in position order, starting with the row's
 * first column. Static helpers turn the item into the shop menu's dish, cart item and content
 * model.
 */
package com.baidu.lbs.waimai.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.NonCateringShopMenuItemModel;
import com.baidu.lbs.waimai.model.ShopMenuContentItemModel;
import com.baidu.lbs.waimai.shopmenu.AvailableTimeDialog;
import me.ele.star.shopmenu.model.shopcar.CartItemModel;
import me.ele.star.shopmenu.shopcar.ShopCarManager2;
import com.baidu.lbs.waimai.waimaihostutils.utils.ImageLoader;
import com.baidu.lbs.waimai.util.NumberParser;
import com.baidu.lbs.waimai.util.Utils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.lang.ref.SoftReference;
import java.math.BigDecimal;
import java.util.ArrayList;

public class NonCateringShopMenuItemView extends me.ele.star.comuilib.widget.BaseListItemView<NonCateringShopMenuItemModel> {

    /**
     * Cells per grid row; used for the row background choice and for grouping cells when their
     * heights are matched.
     */
    private static final int ROW_COLUMN_COUNT = 3;
    public View clickView;
    public TextView count;
    public TextView currentPrice;
    private Activity mActivity;
    public LinearLayout mContainer;
    public TextView miniOrderNumber;
    public View outSaleContainer;
    public ImageView outSaleImageView;
    public TextView outSaleTextView;
    /**
     * Text captured from the layout in init, before any status branch overwrites it, so the onSale
     * == 2 branch can restore it.
     */
    private CharSequence mOutSaleDefaultText;
    public ImageButton plusBtn;
    public SimpleDraweeView shopImageView;
    public TextView shopNameTextView;
    public TextView originalPrice;
    /**
     * Called on a details tap before the details screen opens; only the four-argument constructor
     * sets it.
     */
    ItemDataSetListener mForItemNeedsDataSet;
    NonCateringShopMenuItemModel mModel;
    TextView mDiscountInfo;
    private TextView mOutOfStock;
    private Fragment mFragment;
    /**
     * Both flags are copied from the model at the start of each setItemModel and read by the
     * status steps.
     */
    private boolean isShopRest = false;
    private boolean isBaiduSeltSupportShop = false;
    Context mContext;
    String mCategoryId = "";
    /**
     * Created on the first tap of the out-sale container, then reused and refreshed with the
     * current model on later taps.
     */
    AvailableTimeDialog orderTimePopup;

    /**
     * Tallest name and discount heights seen so far in the current row; shared across instances
     * and reset to 0 at each row's first column.
     */
    static int NAME_HEGHT = 0;
    static int DISCOUNT_HEIGHT = 0;
    private SimpleDraweeView mCornerIcon;

    /**
     * Name and discount views of the current row, held softly; if the lists are cleared, matching
     * is skipped until the next row's first column creates new ones.
     */
    static SoftReference<ArrayList<TextView>> mNameReference;
    static SoftReference<ArrayList<TextView>> mDiscountReference;

    public NonCateringShopMenuItemView(final Context context) {
        super(context);
        init(context);
        mContext = context;
    }

    /**
     * Besides inflating, stores the fragment, category id and data-set listener the click handler
     * relies on.
     */
    public NonCateringShopMenuItemView(final Context context, final Fragment fragment,
                                       String categoryid, ItemDataSetListener listener) {
        super(context);
        init(context);
        mContext = context;
        this.mFragment = fragment;
        this.mCategoryId = categoryid;
        mForItemNeedsDataSet = listener;
    }

    public NonCateringShopMenuItemView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
        mContext = context;
    }

    public interface ItemDataSetListener {
        void requestDataSet();
    }

    /**
     * Inflates the cell layout into this view and caches its children; setItemModel fills them
     * later.
     */
    private void init(final Context context) {
        inflate(context, R.layout.listitem_waimai_non_catering_shopmenu, this);
        mContainer = (LinearLayout) findViewById(R.id.lin_non_catering_item_container);
        clickView = this.findViewById(R.id.lin_non_catering_item_click_view);
        shopImageView = (SimpleDraweeView) this.findViewById(R.id.iv_item_image_waimai_non_cartering);
        shopNameTextView = (TextView) this.findViewById(R.id.tv_item_name_waimai_non_cartering);
        currentPrice = (TextView) this.findViewById(R.id.tv_discount_cost);
        originalPrice = (TextView) this.findViewById(R.id.tv_original_cost);
        miniOrderNumber = (TextView) this.findViewById(R.id.tv_non_catering_mini_order_num);
        mDiscountInfo = (TextView) this.findViewById(R.id.discount_info);
        mOutOfStock = (TextView) this.findViewById(R.id.tv_out_of_stock_tip);
        outSaleContainer = this.findViewById(R.id.waimai_shopmenu_adapter_item_out_sale_container);
        outSaleTextView = (TextView) this.findViewById(R.id.waimai_shopmenu_adapter_item_out_sale_textview);
        mOutSaleDefaultText = outSaleTextView.getText();
        outSaleImageView = (ImageView) this.findViewById(R.id.waimai_shopmenu_adapter_item_out_sale_image);
        plusBtn = (ImageButton) this.findViewById(R.id.waimai_shopmenu_dish_plus);
        count = (TextView) this.findViewById(R.id.waimai_shopmenu_dish_count);
        // The plus button and the click area share one listener, which dispatches on the view id;
        // the out-sale container gets it only in the onSale == 2 status.
        plusBtn.setOnClickListener(mListener);
        clickView.setOnClickListener(mListener);
        mCornerIcon = (SimpleDraweeView) this.findViewById(R.id.corner_icon);
    }

    /**
     * The steps depend on their order: processDishStatus can fill mDiscountInfo with the activity
     * notice or the stock left, and processDishBasicInfo writes the sold count only if that text
     * is still empty.
     */
    @Override
    public void setItemModel(final NonCateringShopMenuItemModel model) {

        // The model is passed in directly because the pre-draw callbacks run later, after this
        // binding has finished.
        processItemHeight(model);

        // An exception in any step is printed and the remaining steps of this binding are skipped.
        try {
            mModel = model;
            this.isShopRest = mModel.isShopRest();
            this.isBaiduSeltSupportShop = mModel.isBaiduDeliver();
            processDishStatus();
            processDishBasicInfo();
            processBuyNumber();
            setTag();
            setItemBackGround();
            if (mModel != null) {
                // Example: positions 2, 5 and 8 end a row, because (2 + 1) % 3 == 0, and get the
                // down-line drawable; every other position gets the right-and-down-line drawable.
                if ((mModel.getPosition() + 1) % ROW_COLUMN_COUNT == 0) {
                    mContainer.setBackgroundResource(R.drawable.non_catering_item_down_line);
                } else {
                    mContainer.setBackgroundResource(R.drawable.non_catering_item_bg_right_down_line);
                }
                me.ele.star.waimaihostutils.utils.Utils.dip2px(mContext, 10);
            }
            // A null or empty corner URL hides the icon, so it does not keep showing an image from
            // an earlier binding.
            if (TextUtils.isEmpty(mModel.getCorner_url())) {
                mCornerIcon.setVisibility(GONE);
            } else {
                mCornerIcon.setVisibility(VISIBLE);
                ImageLoader.display(mModel.getCorner_url(), mCornerIcon);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private View.OnClickListener mListener = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {

            // The tag only gates the click; setTag puts the model on the views, and the actions
            // below read mModel.
            if (v == null || !(v.getTag() instanceof NonCateringShopMenuItemModel)) {
                return;
            }

            switch (v.getId()) {
                case R.id.waimai_shopmenu_dish_minus:
                    setItemBackGroundNomal();

                    // Items whose haveAttr parses to 1 are not changed here. Otherwise the cart
                    // line id for this item is looked up in the shop's cart state and attached, so
                    // the manager can match the existing line.
                    if (NumberParser.parseInt(mModel.getHaveAttr()) != 1) {
                        CartItemModel item = toCartItem(mModel);
                        String si_id = ShopCarManager2.getInstance().getCartState(item.getShopId()).findItemId(item.getId());
                        if (!TextUtils.isEmpty(si_id)) {
                            item.setSi_id(si_id);
                        }
                        ShopCarManager2.getInstance().minusItem(getContext(), item, v);
                    }

                    break;
                case R.id.waimai_shopmenu_dish_plus:
                    setItemBackGroundNomal();
                    if (NumberParser.parseInt(mModel.getHaveAttr()) != 1) {
                        // The plus button is passed as the anchor view for the add.
                        ShopCarManager2.getInstance().addItem(getContext(), toCartItem(mModel), plusBtn);
                    }
                    break;
                // Reachable only in the onSale == 2 status, the only place this container gets the
                // listener; the dialog takes the catering content model.
                case R.id.waimai_shopmenu_adapter_item_out_sale_container://延时商品
                    ShopMenuContentItemModel shopmenuModel = nonCatering2CateringConvert(mModel);
                    if (orderTimePopup == null) {
                        orderTimePopup = new AvailableTimeDialog(getContext(), shopmenuModel);
                    } else {
                        orderTimePopup.updateAvailableTimes(shopmenuModel);
                    }
                    orderTimePopup.show();
                    break;
                default:

                    // Rapid repeated taps are dropped; otherwise the listener is asked for data
                    // and the details screen opens with the dish built by toMenuDish.
                    if (!me.ele.star.waimaihostutils.utils.TimeFormatter.isFastClick()) {
                        mForItemNeedsDataSet.requestDataSet();
                        int[] loactions = new int[2];
                        shopImageView.getLocationOnScreen(loactions);
                        float locationX = (loactions[0] + shopImageView.getWidth() / 2.0f) * 1.0f / Utils.getScreenWidth(getContext());
                        float locationY = (loactions[1] + shopImageView.getHeight() / 2.0f) * 1.0f / Utils.getScreenHeight(getContext());
                        me.ele.star.shopmenu.ShopMenuDiskDetailsActivity.start(mContext, toMenuDish(mModel));
                        if (!TextUtils.isEmpty(mModel.getItemId())) {

                        }
                    }
                    break;
            }

        }
    };

    /**
     * Each view that can receive a click must carry the current model, or the listener returns
     * without acting.
     */
    private void setTag() {
        clickView.setTag(mModel);
        count.setTag(mModel);
        plusBtn.setTag(mModel);
        outSaleContainer.setTag(mModel);
        shopImageView.setTag(mModel);
        shopNameTextView.setTag(mModel);
    }

    /**
     * While the shop is resting the count stays 0 whatever the cart holds; the count is also
     * written back to the model.
     */
    void processBuyNumber() {
        int buyNumber = 0;
        if (!mModel.isShopRest()) {
            buyNumber = ShopCarManager2.getInstance().getItemCount(mModel.getShopId(), mModel.getItemId());
        }
        mModel.setCurrentBuyNumber(buyNumber);
        if (buyNumber > 0) {
            plusBtn.setBackgroundResource(R.drawable.waimai_shopmenu_plus_normal_red_selector);
            count.setVisibility(View.VISIBLE);
            // Example: 7 shows "7" at 12sp and 150 shows "99+" at 10sp; a count of 0 hides the
            // badge and uses the plain plus background.
            if (buyNumber <= 99) {
                count.setTextSize(12);
                count.setText(buyNumber + "");
            } else {
                count.setTextSize(10);
                count.setText("99+");
            }
        } else {
            plusBtn.setBackgroundResource(R.drawable.waimai_shopmenu_plus_normal_selector);
            count.setVisibility(View.GONE);
        }
    }

    void setItemBackGroundNomal() {

    }

    private void setItemBackGround() {

    }

    /**
     * Resets the plus button, the out-of-stock tip and the discount text first, so values from an
     * earlier model do not stay on the view.
     */
    private void processDishStatus() {
        plusBtn.setVisibility(View.VISIBLE);
        mOutOfStock.setVisibility(View.GONE);
        mDiscountInfo.setText("");
        mDiscountInfo.setTextColor(getResources().getColor(R.color.non_catering_item_info_text));

        int saledOutState = NumberParser.parseInt(mModel.getSaledOut());
        int onSaleState = NumberParser.parseInt(mModel.getOnSale());
        String dishActNotice = mModel.getDishActNotice();
        // When there are activities, a non-null first activity replaces the notice with its rule
        // description, even when that description is empty.
        if (!me.ele.star.waimaihostutils.utils.Utils.isEmpty(mModel.getDishActivity())) {
            ShopMenuContentItemModel.DishActivity dishActivity = mModel.getDishActivity().get(0);
            if (dishActivity != null) {
                dishActNotice = dishActivity.getRuleDesc();
            }
        }

        if (!TextUtils.isEmpty(dishActNotice)) {
            mDiscountInfo.setTextColor(getResources().getColor(R.color.non_catering_item_discount_cost));
            mDiscountInfo.setText(dishActNotice);
        }

        // Order of precedence: a resting shop, then saledOut == 2, then onSale == 2, then the
        // normal status. Each of the first three hides the plus button and the minimum order
        // label.
        if (isShopRest) {
            miniOrderNumber.setVisibility(View.INVISIBLE);
            outSaleContainer.setVisibility(View.INVISIBLE);
            plusBtn.setVisibility(View.INVISIBLE);
            outSaleImageView.setVisibility(View.INVISIBLE);
            outSaleTextView.setText(getResources().getString(R.string.waimai_shoplist_adapter_item_buss_status_outserver));
        } else if (saledOutState == 2) {
            miniOrderNumber.setVisibility(View.INVISIBLE);
            outSaleContainer.setVisibility(View.INVISIBLE);
            plusBtn.setVisibility(View.INVISIBLE);
            outSaleImageView.setVisibility(View.INVISIBLE);
            outSaleTextView.setText(getResources().getString(R.string.waimai_non_catering_shopmenu_adapter_item_sale_over));
            mOutOfStock.setVisibility(View.VISIBLE);
            // Sets the out-of-stock tip's text.
            mOutOfStock.setText("补货中");
        } else if (onSaleState == 2) {
            miniOrderNumber.setVisibility(View.INVISIBLE);
            plusBtn.setVisibility(View.INVISIBLE);
            outSaleContainer.setVisibility(View.VISIBLE);
            outSaleImageView.setVisibility(View.VISIBLE);
            outSaleTextView.setText(mOutSaleDefaultText);
            outSaleContainer.setOnClickListener(mListener);
        } else {
            processNormalStatus();
        }
    }

    /**
     * The minimum order label shows only when the minimum is above 1.
     */
    private void processNormalStatus() {
        if (mModel.getMinOrderNumber() <= 1) {
            miniOrderNumber.setVisibility(View.INVISIBLE);
        } else {
            miniOrderNumber.setVisibility(View.VISIBLE);
        }

        if (isBaiduSeltSupportShop && NumberParser.parseInt(mModel.getLeftNum()) < 5) {
        }

        outSaleContainer.setVisibility(View.INVISIBLE);
        String minOrderNm = String.format(getResources().getString(R.string.waimai_shopmenu_adapter_item_mini_ordernum), mModel.getMinOrderNumber());
        // The first occurrence of the number in the formatted text is found. Example: a minimum of
        // 3 formatted into the string colors the one character of "3" where it first appears.
        int[] startEnd = {minOrderNm.indexOf("" + mModel.getMinOrderNumber())};
        SpannableStringBuilder style = new SpannableStringBuilder(minOrderNm);
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.custom_pottery_red)), startEnd[0], startEnd[0] + String.valueOf(mModel.getMinOrderNumber()).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        miniOrderNumber.setText(style);
        // The stock-left text is used only when no activity notice was set, the shop is flagged
        // for Baidu delivery and the parsed left number is below 5. Example: leftNum "3" is shown
        // with 3.
        String leftNum = String.format(getResources().getString(R.string.waimai_shopmenu_adapter_item_mini_leftnum), NumberParser.parseInt(mModel.getLeftNum()));
        if (TextUtils.isEmpty(mDiscountInfo.getText()) && isBaiduSeltSupportShop && NumberParser.parseInt(mModel.getLeftNum()) < 5) {
            mDiscountInfo.setText(leftNum);
        }
    }

    /**
     * The image URL is resized to a 110dp square before loading.
     */
    private void processDishBasicInfo() {
        int netImageWidth = me.ele.star.waimaihostutils.utils.Utils.dip2px(mContext, 110.0f);
        ImageLoader.display(me.ele.star.waimaihostutils.utils.Utils.resizeImageUrl(mModel.getUrl(), netImageWidth, netImageWidth), shopImageView);

        shopNameTextView.setText(mModel.getName());
        // The sold count or the new-product label fills the discount line only when the status
        // step left it empty; a sold count above 0 shows the count, 0 shows the new-product text,
        // and a negative count leaves it empty.
        if (TextUtils.isEmpty(mDiscountInfo.getText())) {
            if (NumberParser.parseInt(mModel.getSaled()) > 0) {
                mDiscountInfo.setText(String.format(getResources().getString(R.string.waimai_shoplist_adapter_item_has_sold), NumberParser.parseInt(mModel.getSaled())));
            } else if (NumberParser.parseInt(mModel.getSaled()) == 0) {
                mDiscountInfo.setText(R.string.new_product);
            }
        }

        // This default price stays unless the first activity changes it below.
        currentPrice.setText(Utils.formatPrice(String.valueOf(mModel.getCurrentPrice())));

        // The branch is picked by the first activity's rule form. "constant" shows the activity
        // price with trailing zeros stripped, so "10.00" becomes "10" and "12.50" becomes "12.5",
        // and strikes through the current price.
        if (mModel.getDishActivity() != null && mModel.getDishActivity().size() > 0 && mModel.getDishActivity().get(0) != null) {
            if ("constant".equals(mModel.getDishActivity().get(0).getRuleForm())) {
                currentPrice.setText(new BigDecimal(mModel.getDishActivity().get(0).getPrice()).stripTrailingZeros().toPlainString());
                originalPrice.setText("￥ " + mModel.getCurrentPrice());
                originalPrice.getPaint().setFlags(originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else if ("discount".equals(mModel.getDishActivity().get(0).getRuleForm())) {
                // With a discount limit of 1 or less, the activity price replaces the current
                // price and the current price is struck through; otherwise only the original price
                // is cleared.
                if (mModel.getDishActivity().get(0).getDiscountLimit() <= 1) {
                    currentPrice.setText(Utils.formatPrice(mModel.getDishActivity().get(0).getPrice()));
                    originalPrice.setText("￥" + Utils.formatPrice(mModel.getCurrentPrice() + ""));
                    originalPrice.getPaint().setFlags(originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    originalPrice.setText("");
                }
            } else {
                // Other rule forms, and items without activities, strike through the original
                // price only when it is higher. Example: origin "20" and current "15" show "￥"
                // with 20 struck through; origin "15" and current "15" clear it.
                if (NumberParser.parseDouble(mModel.getOriginPrice()) <= NumberParser.parseDouble(mModel.getCurrentPrice())) {
                    originalPrice.setText("");
                } else {
                    originalPrice.setText("￥" + Utils.formatPrice(mModel.getOriginPrice() + ""));
                    originalPrice.getPaint().setFlags(originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }
            }
        } else {
            if (NumberParser.parseDouble(mModel.getOriginPrice()) <= NumberParser.parseDouble(mModel.getCurrentPrice())) {
                originalPrice.setText("");
            } else {
                originalPrice.setText("￥" + Utils.formatPrice(mModel.getOriginPrice() + ""));
                originalPrice.getPaint().setFlags(originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }
    }

    /**
     * Copies the item field by field into the catering content model that AvailableTimeDialog
     * takes; list fields are passed as they are, except the graphic description, which goes
     * through toMenuGraDes.
     */
    public static ShopMenuContentItemModel nonCatering2CateringConvert(NonCateringShopMenuItemModel shopNon) {
        ShopMenuContentItemModel shopMenuContentItemModel = new ShopMenuContentItemModel();
        shopMenuContentItemModel.setShopId(shopNon.getShopId());
        shopMenuContentItemModel.setUrl(shopNon.getUrl());
        shopMenuContentItemModel.setName(shopNon.getName());
        shopMenuContentItemModel.setDescription(shopNon.getDescription());
        shopMenuContentItemModel.setHaveAttr(shopNon.getHaveAttr());
        shopMenuContentItemModel.setHaveFeature(shopNon.getHaveFeature());
        shopMenuContentItemModel.setDishActNotice(shopNon.getDishActNotice());
        shopMenuContentItemModel.setDishType(shopNon.getDishType());
        shopMenuContentItemModel.setSaled(shopNon.getSaled());
        shopMenuContentItemModel.setRecommendNum(shopNon.getRecommendNum());
        shopMenuContentItemModel.setBusinessStatus(shopNon.getBusinessStatus());
        shopMenuContentItemModel.setOnSale(shopNon.getOnSale());
        shopMenuContentItemModel.setItemId(shopNon.getItemId());

        shopMenuContentItemModel.setOriginPrice(shopNon.getOriginPrice());
        shopMenuContentItemModel.setCurrentPrice(shopNon.getCurrentPrice());
        shopMenuContentItemModel.setCurrentBuyNumber(shopNon.getCurrentBuyNumber());

        shopMenuContentItemModel.setPackgeBoxNumber(shopNon.getPackgeBoxNumber());
        shopMenuContentItemModel.setPackgeBoxPrice(shopNon.getPackgeBoxPrice());
        shopMenuContentItemModel.setMinOrderNumber(shopNon.getMinOrderNumber());
        shopMenuContentItemModel.setLeftNum(shopNon.getLeftNum());
        shopMenuContentItemModel.setCategory_id(shopNon.getCategoryId());

        shopMenuContentItemModel.setBrand_name(shopNon.getBrand_name());
        shopMenuContentItemModel.setPropertys(shopNon.getPropertys());
        shopMenuContentItemModel.setTakeout_box_price(shopNon.getTakeout_box_price());
        shopMenuContentItemModel.setDishActivity(shopNon.getDishActivity());
        shopMenuContentItemModel.setPhotos(shopNon.getPhotos());
        shopMenuContentItemModel.setGraphicDescription(toMenuGraDes(shopNon.getGraphicDescription()));
        shopMenuContentItemModel.setPurchaseLimit(shopNon.getPurchaseLimit());
        shopMenuContentItemModel.setPackageId(shopNon.getPackageId());
        shopMenuContentItemModel.setShare_tip(shopNon.getShare_tip());

        return shopMenuContentItemModel;
    }

    /**
     * The cart's item for a non-catering item, built as the shop menu builds it from a dish, so
     * it goes through the same cart as the shop menu and reaches confirm order.
     */
    public static CartItemModel toCartItem(NonCateringShopMenuItemModel item) {
        // Built through toMenuDish, so only the seven fields set there reach the cart.
        return new CartItemModel(toMenuDish(item));
    }

    /** The shop menu's dish for a non-catering item, as the cart and the dish details take it. */
    public static me.ele.star.shopmenu.model.ShopMenuContentItemModel toMenuDish(NonCateringShopMenuItemModel item) {
        // Fields not set below keep the dish model's defaults.
        me.ele.star.shopmenu.model.ShopMenuContentItemModel dish = new me.ele.star.shopmenu.model.ShopMenuContentItemModel();
        dish.setShopId(item.getShopId());
        dish.setItemId(item.getItemId());
        dish.setName(item.getName());
        dish.setCurrentPrice(item.getCurrentPrice());
        dish.setLeftNum(item.getLeftNum());
        dish.setHaveAttr(item.getHaveAttr());
        dish.setCategory_id(item.getCategoryId());
        return dish;
    }

    /** The menu item model keeps its picture-and-text description in the shop menu's GraDes. */
    static java.util.ArrayList<me.ele.star.shopmenu.model.GraDes> toMenuGraDes(
            java.util.List<NonCateringShopMenuItemModel.GraDes> list) {
        // A null list gives null and an empty list gives an empty list.
        if (list == null) {
            return null;
        }
        java.util.ArrayList<me.ele.star.shopmenu.model.GraDes> result = new java.util.ArrayList<>();
        // Each entry's height, width, type and value are copied into a new shop-menu entry, in the
        // same order.
        for (NonCateringShopMenuItemModel.GraDes item : list) {
            me.ele.star.shopmenu.model.GraDes des = new me.ele.star.shopmenu.model.GraDes();
            des.height = item.getHeight();
            des.width = item.getWidth();
            des.type = item.getType();
            des.value = item.getValue();
            result.add(des);
        }
        return result;
    }

    /**
     * Resets the name height to wrap_content so the next measure gives its natural height, then
     * adds a one-shot pre-draw listener. In that listener, the first column of a row starts a new
     * list and maximum. Each cell adds itself and raises the maximum. The last column, or the last
     * item of a short final row, sets every listed view to the maximum. Example: heights 40, 60
     * and 40 at positions 3, 4 and 5 all become 60 when position 5 is drawn.
     */
    private void processItemHeight(final NonCateringShopMenuItemModel model) {
        try {
            shopNameTextView.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
            shopNameTextView.setLayoutParams(shopNameTextView.getLayoutParams());
            shopNameTextView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener removes itself first, so it runs once for each binding.
                    shopNameTextView.getViewTreeObserver().removeOnPreDrawListener(this);

                    // Any position divisible by 3 starts a new row; positions 0, 3, 6 and so on.
                    if (model.getPosition() % ROW_COLUMN_COUNT == 0) {
                        //清空
                        NAME_HEGHT = 0;
                        mNameReference = new SoftReference<ArrayList<TextView>>(new ArrayList<TextView>());
                    }

                    if (mNameReference != null && mNameReference.get() != null) {

                        mNameReference.get().add(shopNameTextView);
                        if (shopNameTextView.getHeight() > NAME_HEGHT) {
                            NAME_HEGHT = shopNameTextView.getHeight();
                        }

                        if ((model.getPosition() + 1) % ROW_COLUMN_COUNT == 0) {
                            for (TextView textView : mNameReference.get()) {
                                textView.getLayoutParams().height = NAME_HEGHT;
                                textView.setLayoutParams(textView.getLayoutParams());
                            }
                        } else if (model.getPosition() == model.getInResultTotalNum() - 1) {
                            //最后一个

                            for (TextView textView : mNameReference.get()) {
                                textView.getLayoutParams().height = NAME_HEGHT;
                                textView.setLayoutParams(textView.getLayoutParams());
                            }

                            // Asks the view three levels up to lay out again, so the new heights
                            // of the short final row take effect.
                            getParent().getParent().getParent().requestLayout();
                        }
                    }

                    // Returning false cancels this drawing pass, so the frame is drawn again after
                    // the height changes.
                    return false;
                }
            });


            // Matches the discount line's height across the row in the same way as the name, using
            // its own maximum and list.
            mDiscountInfo.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
            mDiscountInfo.setLayoutParams(mDiscountInfo.getLayoutParams());
            mDiscountInfo.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    mDiscountInfo.getViewTreeObserver().removeOnPreDrawListener(this);

                    if (model.getPosition() % ROW_COLUMN_COUNT == 0) {
                        //清空
                        DISCOUNT_HEIGHT = 0;
                        mDiscountReference = new SoftReference<ArrayList<TextView>>(new ArrayList<TextView>());

                    }

                    if (mDiscountReference != null && mDiscountReference.get() != null) {

                        mDiscountReference.get().add(mDiscountInfo);

                        if (mDiscountInfo.getHeight() > DISCOUNT_HEIGHT) {
                            DISCOUNT_HEIGHT = mDiscountInfo.getHeight();
                        }

                        if ((model.getPosition() + 1) % ROW_COLUMN_COUNT == 0) {
                            for (TextView textView : mDiscountReference.get()) {
                                textView.getLayoutParams().height = DISCOUNT_HEIGHT;
                                textView.setLayoutParams(textView.getLayoutParams());
                            }
                        } else if (model.getPosition() == model.getInResultTotalNum() - 1) {
                            for (TextView textView : mDiscountReference.get()) {
                                textView.getLayoutParams().height = DISCOUNT_HEIGHT;
                                textView.setLayoutParams(textView.getLayoutParams());
                            }

                            // As with the name, only a short final row asks the view three levels
                            // up for a new layout.
                            getParent().getParent().getParent().requestLayout();
                        }

                    }

                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
