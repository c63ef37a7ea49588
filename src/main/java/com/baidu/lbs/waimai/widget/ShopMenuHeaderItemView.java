/*
 * Shows one dish in the shop-menu header list from a ShopMenuContentItemModel and lets the user
 * change how many of it are in the cart. setItemModel stores the model, sorts the dish into
 * single, multi (attribute or feature) or group type, and then processData fills the image, name,
 * price and recommend line. processData also builds a third line from a struck-through price,
 * low-stock and minimum-order text, and picks which of the sold-out, rest or plus/minus controls
 * are shown. Every click goes through one shared listener, which changes the shared
 * ShoppingCartManager2 cart, opens an attribute popup, or starts a detail or group activity.
 * processBuyNumber then reads the count back from the cart and uses mLastOperation and mNeedAnim
 * to decide whether the minus button and count animate.
 */
package com.baidu.lbs.waimai.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.ecologicalchain.EcologicalChainDiskDetailsActivity;
import com.baidu.lbs.waimai.model.ShopMenuContentItemModel;
import com.baidu.lbs.waimai.shopmenu.GroupMenuActivity;
import com.baidu.lbs.waimai.shopmenu.AvailableTimeDialog;
import com.baidu.lbs.waimai.shopmenu.ShopMenuDiskDetailsActivity;
import com.baidu.lbs.waimai.shoppingcart.CartItemModel;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager2;
import com.baidu.lbs.waimai.util.NumberUtils;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.widget.shopmenu.DishAttrPopup;
import com.baidu.waimai.comuilib.widget.BaseListItemView;
import com.baidu.waimai.comuilib.widget.CurrencyTextView;
import com.baidu.waimai.comuilib.widget.StyledText;
import com.facebook.drawee.view.SimpleDraweeView;

import java.math.BigDecimal;

import org.json.JSONObject;

import me.ele.star.waimaihostutils.utils.ImageUrlUtils;

/**
 * 菜单商铺列表的商品item
 */
public class ShopMenuHeaderItemView extends BaseListItemView<ShopMenuContentItemModel> {
    /**
     * Each view is looked up once in init from the inflated header layout and reused for every
     * model later bound to this item.
     */
    public SimpleDraweeView shopImageView;
    public TextView shopNameTextView;
    public CurrencyTextView currentPrice;
    public TextView count;
    public TextView supportGroup;
    public ImageView plusBtn;
    public ImageButton minusBtn;
    public View outSaleContainer;
    public LinearLayout mSaleInfoLineaer;
    public TextView outSaleTextView;
    public View dishPlugMinusContainer;
    public LinearLayout groupContainer;
    public View shopmenuContentItem;
    /**
     * Badge with the total cart count, shown only for group dishes and capped at "99+" by
     * processBuyNumber.
     */
    private TextView mAttrDishNum;

    /**
     * Last cart button pressed. The click listener sets it, and processBuyNumber resets it to NONE
     * once it has used it to choose a show or hide animation.
     */
    public enum Operation {
        NONE, MINUS, PLUS
    }

    private TextView secondLineTxt;
    private TextView thirdLineTxt;

    private static final String DIVIDE = "  |  ";// 每个项目之间的分隔符
    private static final int TAG_MAX_NUM = 3;

    /**
     * Copied from the model in setItemModel; processData reads this copy, while processBuyNumber
     * asks the model directly.
     */
    private boolean isShopRest = false;
    private Operation mLastOperation = Operation.NONE;
    private ShopMenuContentItemModel mModel;
    /**
     * Recomputed by setDishType on every setItemModel before processData runs, because
     * processData, processBuyNumber and the click listener all branch on it.
     */
    private ShopMenuContentItemView.DishType mDishType = ShopMenuContentItemView.DishType.SINGLE_ITEM;
    /**
     * Set only by a plus click on a single dish: true when the cart count actually rose. Nothing
     * here resets it, so it keeps its value until the next plus click.
     */
    private boolean mNeedAnim;
    /**
     * Created on first use and then reused; later uses call updateAvailableTimes so it reflects
     * the current model.
     */
    private AvailableTimeDialog orderTimePopup;

    public ShopMenuHeaderItemView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Inflates the layout with this view as its root, so the findViewById calls that follow search
     * the inflated children.
     */
    private void init(Context context) {
        inflate(context, R.layout.listitem_shopmenu_header, this);
        mSaleInfoLineaer = (LinearLayout) findViewById(R.id.waimai_shopmenu_sold_container);
        shopImageView = (SimpleDraweeView) findViewById(R.id.waimai_shopmenu_adapter_item_image);
        shopNameTextView = (TextView) this.findViewById(R.id.waimai_shopmenu_adapter_item_shopname);
        currentPrice = (CurrencyTextView) findViewById(R.id.waimai_shopmenu_adapter_item_price);
        outSaleContainer = findViewById(R.id.waimai_shopmenu_adapter_item_out_sale_container);
        outSaleTextView = (TextView) findViewById(R.id.waimai_shopmenu_adapter_item_out_sale_textview);
        dishPlugMinusContainer = findViewById(R.id.waimai_shopmenu_adapter_item_plus_minus_container);
        plusBtn = (ImageView) findViewById(R.id.waimai_shopmenu_dish_plus);
        minusBtn = (ImageButton) findViewById(R.id.waimai_shopmenu_dish_minus);
        count = (TextView) findViewById(R.id.waimai_shopmenu_dish_count);
        supportGroup = (TextView) findViewById(R.id.waimai_shopmenu_adapter_item_support_group);
        groupContainer = (LinearLayout) findViewById(R.id.shopmenu_shopmenu_adapter_item_support_group_container);
        this.shopmenuContentItem = findViewById(R.id.shopmenu_content_item);
        mAttrDishNum = (TextView) findViewById(R.id.dish_num);

        // Plus, minus, group container and the whole content row share mListener, which switches
        // on the view id. Ids that match no case, such as the content row and the group container,
        // fall into the default branch that opens the detail page.
        plusBtn.setOnClickListener(mListener);
        minusBtn.setOnClickListener(mListener);
        groupContainer.setOnClickListener(mListener);
        shopmenuContentItem.setOnClickListener(mListener);
        secondLineTxt = (TextView) findViewById(R.id.shop_header_item_second_txt);
        thirdLineTxt = (TextView) findViewById(R.id.shop_header_item_third_txt);
    }

    @Override
    public void setItemModel(ShopMenuContentItemModel model) {
        mModel = model;
        isShopRest = model.isShopRest();
        setDishType();
        processData();
    }

    /**
     * Attribute or feature flags win over the dish type. For example, haveAttr "1" with dishType
     * "2" gives MULTI_ITEM, not GROUP_ITEM.
     */
    private void setDishType() {
        if (NumberUtils.parseInt(mModel.getHaveAttr()) == 1 || NumberUtils.parseInt(mModel.getHaveFeature()) == 1) {
            mDishType = ShopMenuContentItemView.DishType.MULTI_ITEM;
        } else if (NumberUtils.parseInt(mModel.getDishType()) == 2) {
            mDishType = ShopMenuContentItemView.DishType.GROUP_ITEM;
        } else {
            mDishType = ShopMenuContentItemView.DishType.SINGLE_ITEM;
        }
    }

    /**
     * 与购物车数据同步
     */
    public void updateItemModel() {
        processBuyNumber();
    }

    /**
     * 填充商品数据
     */
    private void processData() {
        String saleNum;
        String originCurrentPrice;
        SpannableString groupPriceString = null;
        String shopName = mModel.getName();

        // Currency sign drawn at 70% size; it is put in front of the struck-through regular price.
        StyledText rmbSpan =
                new StyledText("￥", new RelativeSizeSpan(0.7f));

        // Only the first dish activity is looked at, and only when the list exists, is non-empty
        // and its first entry is not null.
        if (mModel.getDishActivity() != null && !mModel.getDishActivity().isEmpty() && mModel.getDishActivity().get(0) != null) {
            ShopMenuContentItemModel.DishActivity dishActivity = mModel.getDishActivity().get(0);

            // Because && binds tighter than ||, the activity applies when its price differs from
            // the current price and the rule is either "constant", or "discount" with a discount
            // limit of at most 1. For example, current price 20 with a constant activity at 15
            // shows 15 as the price and a struck "￥20" on the third line.
            if (!TextUtils.equals(dishActivity.getPrice(), mModel.getCurrentPrice())
                    && ("discount".equals(dishActivity.getRuleForm()) && 1 >= dishActivity.getDiscountLimit() || "constant".equals(dishActivity.getRuleForm()))) {
                originCurrentPrice = Utils.getStringWithoutDot0(dishActivity.getPrice());

                // Attribute dishes get the activity price but no struck-through regular price.
                if (NumberUtils.parseInt(mModel.getHaveAttr()) != 1) {
                    groupPriceString = new SpannableString(TextUtils.concat(rmbSpan,
                            Utils.getStringWithoutDot0(mModel.getCurrentPrice())));
                    // The strike starts at index 1, after the one-character currency sign, so only
                    // the digits are crossed out.
                    groupPriceString.setSpan(new StrikethroughSpan(), 1, groupPriceString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                originCurrentPrice = Utils.getStringWithoutDot0(String.valueOf(mModel.getCurrentPrice()));
            }
        } else {
            originCurrentPrice = Utils.getStringWithoutDot0(mModel.getCurrentPrice());
        }

        // The suffix is added for attribute dishes and for groups whose isFixedPrice is "0".
        // Otherwise it is cleared, so a later model bound to this view does not keep the previous
        // item's suffix.
        if (NumberUtils.parseInt(mModel.getHaveAttr()) == 1 || mModel.isGroups() && "0".equals(mModel.getIsFixedPrice())) {
            currentPrice.setSuffixText(" 起");
        } else {
            currentPrice.clearSuffixText();
        }

        BigDecimal good_rate;
        try {
            good_rate = new BigDecimal(mModel.getGood_comment_ratio());
        } catch (Exception e) {
            good_rate = new BigDecimal("0");
        }

        BigDecimal bigDecimal = good_rate.multiply(new BigDecimal("100"));

        if (bigDecimal.intValue() > 0) {
            String.format(getResources().getString(R.string.waimai_shopmenu_attr_comment_ratio2), bigDecimal.stripTrailingZeros().toPlainString());
        }

        String outSaleInfo = null;
        String shopRest = null;
        String saleOver = null;
        // Only one of the three status strings can be set, with priority shop rest, then saledOut
        // == 2 (sold out), then onSale == 2 (not on sale).
        int number = NumberUtils.parseInt(mModel.getSaledOut());
        int stockNum = NumberUtils.parseInt(mModel.getOnSale());

        if (isShopRest) {
            shopRest = getResources().getString(R.string.waimai_shoplist_adapter_item_buss_status_outserver);
        } else if (number == 2) {
            saleOver = getResources().getString(R.string.waimai_shopmenu_adapter_item_sale_over);
        } else if (stockNum == 2) {
            outSaleInfo = getResources().getString(R.string.waimai_shopmenu_adapter_item_out_sale);
        }

        int[] colorSpanIndex = null;
        SpannableStringBuilder leftNumSpannableString = null;

        // Low-stock text appears only for 1 to 9 items left. The red span covers one character,
        // which fits because the count is then always a single digit; for example, leftNum 3
        // colours the first "3" in the formatted text.
        if (NumberUtils.parseInt(mModel.getLeftNum()) < 10 && NumberUtils.parseInt(mModel.getLeftNum()) > 0) {
            saleNum = String.format(getResources().getString(R.string.waimai_shopmenu_adapter_item_mini_leftnum),
                    NumberUtils.parseInt(mModel.getLeftNum()));
            int beginIndex = saleNum.indexOf(NumberUtils.parseInt(mModel.getLeftNum()) + "");
            colorSpanIndex = new int[] {beginIndex};
            leftNumSpannableString = new SpannableStringBuilder(saleNum);
            leftNumSpannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.custom_pottery_red)),
                    colorSpanIndex[0], colorSpanIndex[0] + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }


        // 设置最小起订量
        Spannable miniOrderNumberSpannable = null;
        // Minimum-order text appears only when more than one must be ordered. Its red span covers
        // all the count's digits, so a minimum of 12 colours two characters.
        if (mModel.getMinOrderNumber() > 1) {
            String str = String.format(getResources().getString(R.string.waimai_shopmenu_adapter_item_mini_ordernum), mModel.getMinOrderNumber());
            colorSpanIndex = new int[] {str.indexOf("" + mModel.getMinOrderNumber())};
            miniOrderNumberSpannable = new SpannableStringBuilder(str);

            ((SpannableStringBuilder) miniOrderNumberSpannable).setSpan(
                    new ForegroundColorSpan(getResources().getColor(R.color.custom_pottery_red)), colorSpanIndex[0],
                    colorSpanIndex[0] + String.valueOf(mModel.getMinOrderNumber()).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        // The raw image URL is passed through ImageUrlUtils.getListUrl before it is given to the
        // Fresco view.
        String imageUrl = ImageUrlUtils.getListUrl(getContext(), mModel.getUrl());
        shopImageView.setImageURI(Uri.parse(imageUrl));
        shopNameTextView.setText(shopName);

        // The icon depends on topic_dish_type: "1", "2", "3" and "5" each pick their own drawable,
        // and any other value keeps the good-comment icon. setCompoundDrawables draws with the
        // bounds already set, so the 11dp square bounds must be set first.
        if (!TextUtils.isEmpty(mModel.getRecommendText())) {
            Drawable drawable = getResources().getDrawable(R.drawable.shop_comment_good_icon);

            if ("1".equals(mModel.getTopic_dish_type())) {
                drawable = getResources().getDrawable(R.drawable.user_eat_icon);
            } else if ("2".equals(mModel.getTopic_dish_type())) {
                drawable = getResources().getDrawable(R.drawable.shop_comment_good_icon);
            } else if ("3".equals(mModel.getTopic_dish_type())) {
                drawable = getResources().getDrawable(R.drawable.shop_recommend_icon);
            } else if ("5".equals(mModel.getTopic_dish_type())) {
                drawable = getResources().getDrawable(R.drawable.zhinan_recommend_icon);
            }

            drawable.setBounds(0, 0, Utils.dip2px(getContext(), 11), Utils.dip2px(getContext(), 11));
            secondLineTxt.setCompoundDrawables(drawable, null, null, null);
            secondLineTxt.setCompoundDrawablePadding(Utils.dip2px(getContext(), 3));
            secondLineTxt.setText(mModel.getRecommendText());
        } else {
            // The icon and text are cleared so a model without recommend text does not show the
            // previous item's.
            secondLineTxt.setCompoundDrawables(null, null, null, null);
            secondLineTxt.setText("");
        }

        // Sold-out hides the third line with INVISIBLE, so its space is kept. The later branches
        // only set its text and leave this visibility alone.
        if (!Utils.isEmpty(saleOver)) {
            thirdLineTxt.setVisibility(View.INVISIBLE);
        } else {
            thirdLineTxt.setVisibility(View.VISIBLE);
        }

        // Third-line priority: out-of-sale text; then low stock and minimum order together, which
        // leaves out any struck price; then the struck price with at most one of them; then low
        // stock or minimum order alone; otherwise the line is hidden. Example: struck price, 3
        // left and a minimum of 2 shows only the stock and minimum-order text.
        if (!Utils.isEmpty(outSaleInfo)) {
            thirdLineTxt.setText(outSaleInfo);
        } else if (leftNumSpannableString != null && miniOrderNumberSpannable != null) {
            SpannableStringBuilder spStr = new SpannableStringBuilder(leftNumSpannableString);
            spStr.append("   ").append(miniOrderNumberSpannable);
            thirdLineTxt.setText(spStr);
        } else if (groupPriceString != null) {
            if (leftNumSpannableString != null) {
                SpannableStringBuilder spStr = new SpannableStringBuilder(groupPriceString);
                spStr.append("   ").append(leftNumSpannableString);
                thirdLineTxt.setText(spStr);
            } else if (miniOrderNumberSpannable != null) {
                SpannableStringBuilder spStr = new SpannableStringBuilder(groupPriceString);
                spStr.append("   ").append(miniOrderNumberSpannable);
                thirdLineTxt.setText(spStr);
            } else {
                thirdLineTxt.setText(groupPriceString);
            }
        } else if (groupPriceString == null) {
            if (leftNumSpannableString != null) {
                thirdLineTxt.setText(leftNumSpannableString);
            } else if (miniOrderNumberSpannable != null) {
                thirdLineTxt.setText(miniOrderNumberSpannable);
            } else {
                thirdLineTxt.setVisibility(View.INVISIBLE);
            }
        } else {
            thirdLineTxt.setVisibility(View.INVISIBLE);
        }

        // Set after the suffix is chosen, so the price and suffix always come from the same model.
        currentPrice.setText(originCurrentPrice);

        // Sold-out and shop-rest show the status container with their text. Not-on-sale hides all
        // three areas because its text is already on the third line. Only the last branch shows
        // the cart controls and reads the cart count.
        if (!Utils.isEmpty(saleOver)) {
            outSaleTextView.setText(saleOver);
            outSaleContainer.setVisibility(View.VISIBLE);
            groupContainer.setVisibility(View.GONE);
            dishPlugMinusContainer.setVisibility(View.GONE);
        } else if (!Utils.isEmpty(shopRest)) {
            outSaleTextView.setText(shopRest);
            outSaleContainer.setVisibility(View.VISIBLE);
            groupContainer.setVisibility(View.GONE);
            dishPlugMinusContainer.setVisibility(View.GONE);
        } else if (!Utils.isEmpty(outSaleInfo)) {
            outSaleContainer.setVisibility(View.GONE);
            groupContainer.setVisibility(View.GONE);
            dishPlugMinusContainer.setVisibility(View.GONE);
        } else {
            outSaleContainer.setVisibility(View.GONE);
            groupContainer.setVisibility(View.VISIBLE);
            dishPlugMinusContainer.setVisibility(View.VISIBLE);

            // Group dishes are chosen on a separate screen. Their button stores the model as the
            // cart manager's selected item before it starts GroupMenuActivity, and the plus/minus
            // area becomes INVISIBLE so the layout keeps its space.
            if (mDishType == ShopMenuContentItemView.DishType.GROUP_ITEM) {
                supportGroup.setVisibility(View.VISIBLE);
                supportGroup.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatUtils.sendStatistic("shopmenupage.taocan.choose", "click");
                        ShoppingCartManager2.getInstance().setSelectedItem(mModel);
                        getContext().startActivity(new Intent(getContext(), GroupMenuActivity.class));
                    }
                });
                dishPlugMinusContainer.setVisibility(View.INVISIBLE);
            } else {
                supportGroup.setVisibility(View.GONE);
                // Removes the group listener so a non-group model bound later cannot open the
                // group screen.
                supportGroup.setOnClickListener(null);
            }
            processBuyNumber();
        }
    }

    /**
     * Shared click handler for the row. Each click first builds a statistics payload with the
     * topic dish type nested under "common", which the statistics calls in the branches below
     * send.
     */
    private OnClickListener mListener = new OnClickListener() {
        @Override
        public void onClick(final View view) {
            if (view != null) {
                JSONObject recommendJson = StatUtils.addJson(new JSONObject(), "recommend", mModel.getTopic_dish_type());
                JSONObject commonJson = StatUtils.addJson(new JSONObject(), "common", recommendJson);

                switch (view.getId()) {
                    case R.id.waimai_shopmenu_dish_minus: {
                        // Only single dishes change the cart straight from this button. Multi
                        // dishes open DishAttrPopup to pick a variant, and group dishes do nothing
                        // here.
                        if (mDishType == ShopMenuContentItemView.DishType.SINGLE_ITEM) {
                            mLastOperation = Operation.MINUS;
                            setItemBackGroundNormal();

                            if (NumberUtils.parseInt(mModel.getHaveAttr()) != 1) {
                                CartItemModel cartModel = new CartItemModel(mModel);
                                // When the model has no selected-dish info, the si_id of the
                                // cart's existing entry for this dish id is copied onto the new
                                // cart model before decrementCartItem is called.
                                if (mModel.getSelectDishInfo() == null) {
                                    CartItemModel inCart = ShoppingCartManager2.getInstance().getShopCart(cartModel.getShopId())
                                            .getItemById(cartModel.getId());
                                    String siId = inCart == null ? null : inCart.getSi_id();

                                    if (!TextUtils.isEmpty(siId)) {
                                        cartModel.setSi_id(siId);
                                    }
                                }

                                ShoppingCartManager2.getInstance().decrementCartItem(cartModel);
                            }

                            // The statistics key carries the model's list position, so each row
                            // position is counted separately.
                            StatUtils.sendNewStatistic(String.format("shopmenupg.recommendtobuymd.no%s.addtocart", mModel.getPosition() + ""), null, "click", commonJson.toString());
                        } else if (mDishType == ShopMenuContentItemView.DishType.MULTI_ITEM) {
                            (new DishAttrPopup(getContext(), view, mModel, null, "recommendtobuymd")).show();
                        }
                        break;
                    }
                    case R.id.waimai_shopmenu_dish_plus: {
                        if (mDishType == ShopMenuContentItemView.DishType.SINGLE_ITEM) {
                            mLastOperation = Operation.PLUS;
                            setItemBackGroundNormal();

                            if (NumberUtils.parseInt(mModel.getHaveAttr()) != 1) {
                                // The count is compared before and after the add, so mNeedAnim is
                                // true only when the cart actually took the item; for example 0 to
                                // 1 gives true, and an unchanged count gives false.
                                int countBefore = ShoppingCartManager2.getInstance().getItemCount(mModel.getShopId(), mModel.getItemId());
                                ShoppingCartManager2.getInstance().addCartItem(new CartItemModel(mModel));
                                mNeedAnim = ShoppingCartManager2.getInstance().getItemCount(mModel.getShopId(), mModel.getItemId()) > countBefore;
                            }

                            StatUtils.sendNewStatistic(String.format("shopmenupg.recommendtobuymd.no%s.addtocart", mModel.getPosition() + ""), null, "click", commonJson.toString());
                        } else if (mDishType == ShopMenuContentItemView.DishType.MULTI_ITEM) {
                            (new DishAttrPopup(getContext(), view, mModel, null, "recommendtobuymd")).show();
                        }
                        break;
                    }
                    // Shows the available-time dialog, building it once and then updating it with
                    // the current model on later clicks.
                    case R.id.waimai_shopmenu_adapter_item_out_sale_container:
                        if (orderTimePopup == null) {
                            orderTimePopup = new AvailableTimeDialog(getContext(), mModel);
                        } else {
                            orderTimePopup.updateAvailableTimes(mModel);
                        }

                        orderTimePopup.show();
                        break;
                    // Same action as the group button's own listener: it stores the selected item,
                    // then opens the group menu.
                    case R.id.waimai_shopmenu_adapter_item_support_group:
                        StatUtils.sendStatistic("shopmenupage.taocan.choose", "click");
                        ShoppingCartManager2.getInstance().setSelectedItem(mModel);
                        getContext().startActivity(new Intent(getContext(), GroupMenuActivity.class));
                        break;
                    default:
                        // The detail page is opened only when
                        // ShopMenuDiskDetailsActivity.isActivityExist() returns false. Before
                        // that, the model becomes the cart manager's selected item.
                        if (!ShopMenuDiskDetailsActivity.isActivityExist()) {
                            ShoppingCartManager2.getInstance().setSelectedItem(mModel);
                            setItemBackGroundNormal();

                            // The pivot is the image centre as a fraction of screen size. For
                            // example, an image at x=40 and 200px wide on a 1080px-wide screen
                            // gives (40 + 100) / 1080 ≈ 0.13.
                            int[] loc = new int[2];
                            shopImageView.getLocationOnScreen(loc);
                            float pivotX = (loc[0] + shopImageView.getWidth() / 2f) * 1F / Utils.getScreenWidth(getContext());
                            float pivotY = (loc[1] + shopImageView.getHeight() / 2f) * 1F / Utils.getScreenHeight(getContext());

                            // Extras use ShopMenuDiskDetailsActivity key constants plus
                            // is_recommend. The cast needs this view's context to be an Activity,
                            // and the result comes back with request code 10002.
                            Intent intent = new Intent(getContext(), EcologicalChainDiskDetailsActivity.class);
                            intent.putExtra(ShopMenuDiskDetailsActivity.PIVOT_X, pivotX);
                            intent.putExtra(ShopMenuDiskDetailsActivity.PIVOT_Y, pivotY);
                            intent.putExtra(ShopMenuDiskDetailsActivity.TOP_Y, getTop());
                            intent.putExtra("is_recommend", true);
                            ((Activity)getContext()).startActivityForResult(intent, 10002);


                            StatUtils.sendNewStatistic(String.format("shopmenupg.recommendtobuymd.no%s", mModel.getPosition() + ""), null, "click", commonJson.toString());
                        }

                        break;
                }
            }
        }
    };

    /**
     * Reads the cart count for this dish: 0 while the shop is resting, the per-item count for
     * single dishes, and the total across variants for the other types.
     */
    private void processBuyNumber() {
        if (mModel != null) {
            int returnLeftBuyNum = 0;

            if (!mModel.isShopRest()) {
                if (mDishType == ShopMenuContentItemView.DishType.SINGLE_ITEM) {
                    returnLeftBuyNum = ShoppingCartManager2.getInstance().getItemCount(mModel.getShopId(), mModel.getItemId());
                } else {
                    returnLeftBuyNum = ShoppingCartManager2.getInstance().getTotalItemCount(mModel.getShopId(), mModel.getItemId());
                }
            }

            if (returnLeftBuyNum > 0) {
                minusBtn.setVisibility(View.VISIBLE);
                plusBtn.setBackgroundResource(R.drawable.waimai_shopmenu_plus_normal_red_selector);

                // needAnim is true only when the count text was empty, meaning the count was
                // hidden before. The show animation therefore plays only on a plus click that
                // takes the count from 0 to a positive value.
                boolean needAnim = TextUtils.isEmpty(count.getText().toString());
                count.setVisibility(View.VISIBLE);
                count.setText(returnLeftBuyNum + "");

                if (mNeedAnim && mLastOperation != null && mLastOperation == Operation.PLUS && needAnim && returnLeftBuyNum > 0) {
                    Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.minus_show);
                    minusBtn.startAnimation(anim);

                    anim = AnimationUtils.loadAnimation(getContext(), R.anim.count_visible);
                    count.startAnimation(anim);
                }
            } else {
                // When a minus click empties the cart entry, the hide animations play first, and
                // the views are hidden in onAnimationEnd so they stay visible while animating. Any
                // other path to zero hides them at once.
                if (mLastOperation != null && mLastOperation == Operation.MINUS && returnLeftBuyNum == 0) {
                    Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.minus_hide);
                    anim.setAnimationListener(new Animation.AnimationListener() {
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
                    minusBtn.startAnimation(anim);

                    anim = AnimationUtils.loadAnimation(getContext(), R.anim.count_gone);
                    anim.setAnimationListener(new Animation.AnimationListener() {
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
                    count.startAnimation(anim);
                } else {
                    minusBtn.setVisibility(View.GONE);
                    count.setText("");
                    count.setVisibility(View.GONE);
                }

                // The plus button background shows whether the dish is in the cart: the red
                // selector for a positive count, the normal selector for zero.
                plusBtn.setBackgroundResource(R.drawable.waimai_shopmenu_plus_normal_selector);
            }

            // Reset after use so a later refresh, such as updateItemModel after a cart sync, does
            // not replay the show or hide animation.
            mLastOperation = Operation.NONE;

            // The group badge reads the total count again. For 1 to 99 it shows the number on a
            // red circle, for more it shows "99+" on a red rectangle (so 120 shows "99+"), and for
            // 0 it is hidden.
            if (mDishType == ShopMenuContentItemView.DishType.GROUP_ITEM) {
                returnLeftBuyNum = ShoppingCartManager2.getInstance().getTotalItemCount(mModel.getShopId(), mModel.getItemId());

                if (returnLeftBuyNum > 0 && returnLeftBuyNum <= 99) {
                    mAttrDishNum.setVisibility(View.VISIBLE);
                    mAttrDishNum.setBackgroundDrawable(getResources().getDrawable(R.drawable.dish_num_red_circle));
                    mAttrDishNum.setText(returnLeftBuyNum + "");
                } else if (returnLeftBuyNum > 99) {
                    mAttrDishNum.setVisibility(View.VISIBLE);
                    mAttrDishNum.setBackgroundDrawable(getResources().getDrawable(R.drawable.dish_num_red_rect));
                    mAttrDishNum.setText("99+");
                } else {
                    mAttrDishNum.setVisibility(View.GONE);
                }
            } else {
                mAttrDishNum.setVisibility(View.GONE);
            }
        }
    }


    private void setItemBackGroundNormal() {
    }
}
