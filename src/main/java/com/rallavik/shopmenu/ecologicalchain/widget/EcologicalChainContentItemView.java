/*
 * Renders one dish row in the ecological-chain shop menu and turns its buttons into cart changes.
 * setItemModel stores the dish, classifies it as single, multi-spec (attributes or features) or
 * group. processData then fills the name, price, second and third text lines and the action area.
 * processBuyNumber reads counts from ShopCarManager to show the minus button, count and group
 * badge. One shared click listener sends plus, minus and row taps to the cart, a spec chooser, a
 * popup or the detail activity. While attached, the view listens on the default EventBus and
 * refreshes its counts on PROCESS_BUY_NUMBER events; mLastOperation and mNeedAnim carry a click's
 * result into the next count refresh so it can animate.
 */
package com.rallavik.shopmenu.ecologicalchain.widget;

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
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.HDUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.waimai.comuilib.widget.BaseListItemView;
import com.baidu.waimai.comuilib.widget.CurrencyTextView;
import com.baidu.waimai.comuilib.widget.Spanny;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.shopmenu.GroupMenuActivity;
import com.rallavik.shopmenu.ShopMenuDiskDetailsActivity;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.ecologicalchain.EcologicalChainDiskDetailsActivity;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel;
import com.rallavik.shopmenu.model.shopcar.CartItemModel;
import com.rallavik.shopmenu.normal.itemview.ShopMenuContentItemView;
import com.rallavik.shopmenu.shopcar.ShopCarManager;
import com.rallavik.shopmenu.widget.EcologicalChainContentItemMultiTmpView;
import com.rallavik.shopmenu.widget.OrderTimePopup;
import com.rallavik.shopmenu.widget.ShopCountInfoPopup;

import de.greenrobot.event.EventBus;

import gpt.StatHelper;

import java.math.BigDecimal;

import org.json.JSONObject;

/**
 * Views are looked up once in init and reused, so setItemModel can be called again on the same
 * instance to show another dish.
 */
public class EcologicalChainContentItemView extends BaseListItemView<ShopMenuContentItemModel> {
    // 外卖子Item
    public SimpleDraweeView shopImageView;
    public TextView shopNameTextView;
    public CurrencyTextView currentPrice;
    public View outSaleContainer;
    public TextView outSaleTextView;
    public View dishPlugMinusContainer;
    public ImageView plusBtn;
    public ImageButton minusBtn;
    public TextView count;
    private TextView mAttrDishNum;
    public TextView supportGroup;
    public LinearLayout groupContainer;
    public View shopmenuContentItem;
    /**
     * Current dish; stays null until the first setItemModel, which is why processBuyNumber checks
     * it before reading the cart.
     */
    private ShopMenuContentItemModel mModel;
    private OrderTimePopup orderTimePopup;
    /**
     * Set to PLUS or MINUS by a button click and reset to NONE at the end of processBuyNumber, so
     * the show/hide animation plays only on the first refresh after that click.
     */
    private Operation mLastOperation = Operation.NONE;
    /**
     * Recomputed by setDishType on every bind; it decides what plus and minus do and whether the
     * group badge and group button appear.
     */
    private ShopMenuContentItemView.DishType mDishType = ShopMenuContentItemView.DishType.SINGLE_ITEM;
    /**
     * Three spaces placed between parts that share one line, such as sold count and rating, or
     * struck price and stock notice.
     */
    private static final String DIVIDE = "   ";
    /**
     * Copied from the model at bind time; when true, processData shows the out-of-service text and
     * hides every button.
     */
    private boolean isShopRest = false;
    /**
     * Set through setRecommend; it changes layout margins, the stat event names sent on clicks,
     * and adds the is_recommend extra to the detail intent.
     */
    private boolean isRecommend;
    public TextView dishMaterail;

    public enum Operation {
        NONE, MINUS, PLUS
    };

    public EcologicalChainContentItemView(Context context) {
        super(context);
        init(context);
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    /**
     * Adjusts layout only when the flag is true; passing false stores the flag but restores no
     * corner or margin, so earlier recommend styling stays on this view.
     */
    public void setRecommend(boolean recommend) {
        this.isRecommend = recommend;
        // 2.5dp converted to pixels for the current screen density, used for the image corners.
        float radius = WMUtils.dip2px(getContext(), 2.5f);
        if (isRecommend) {
            RoundingParams params = shopImageView.getHierarchy().getRoundingParams();
            // Fresco's order is top-left, top-right, bottom-right, bottom-left, so only the two
            // top corners of the image are rounded.
            params.setCornersRadii(radius, radius, 0, 0);
            shopImageView.getHierarchy().setRoundingParams(params);
        }

        if (isRecommend) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) shopNameTextView
                            .getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            layoutParams.leftMargin = WMUtils.dip2px(getContext(), 5);
            shopNameTextView.setLayoutParams(layoutParams);
        }

        if (isRecommend) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dishPlugMinusContainer
                            .getLayoutParams();
            // Fallback params, used when a view has none; at 128 the same object is reused for
            // groupContainer if that view also lacks params.
            RelativeLayout.LayoutParams tempParams = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (layoutParams == null) {
                layoutParams = tempParams;
            }
            layoutParams.rightMargin = WMUtils.dip2px(getContext(), 5);
            layoutParams.bottomMargin = WMUtils.dip2px(getContext(), 2);
            dishPlugMinusContainer.setLayoutParams(layoutParams);

            layoutParams = (RelativeLayout.LayoutParams) groupContainer.getLayoutParams();
            tempParams = layoutParams != null ? layoutParams : tempParams;
            tempParams.rightMargin = WMUtils.dip2px(getContext(), 5);
            tempParams.bottomMargin = WMUtils.dip2px(getContext(), 2);
            groupContainer.setLayoutParams(tempParams);
        }

        if (isRecommend) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mAttrDishNum.getLayoutParams();
            if (params == null) {
                params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // A negative top margin of 16dp pulls the group count badge upward so it overlaps the
            // area above it.
            params.topMargin = WMUtils.dip2px(getContext(), -16);
            mAttrDishNum.setLayoutParams(params);
        }
    }

    /**
     * Must run before setRecommend or setItemModel, since both dereference the fields found here;
     * the constructor calls it first.
     */
    private void init(Context context) {
        inflate(context, ShopMenuResources.LayoutRes.listitem_waimai_ecological_shopmenu, this);
        mSaleInfoLineaer = (LinearLayout) findViewById(ShopMenuResources.IdRes.waimai_shopmenu_sold_container);
        shopImageView = (SimpleDraweeView) findViewById(ShopMenuResources.IdRes.waimai_shopmenu_adapter_item_image);
        shopNameTextView = (TextView) findViewById(ShopMenuResources.IdRes.waimai_shopmenu_adapter_item_shopname);
        dishMaterail = (TextView) findViewById(ShopMenuResources.IdRes.ecological_dish_materail);
        currentPrice = (CurrencyTextView) findViewById(ShopMenuResources.IdRes.waimai_shopmenu_adapter_item_price);
        outSaleContainer = findViewById(ShopMenuResources.IdRes.waimai_shopmenu_adapter_item_out_sale_container);
        outSaleTextView = (TextView) findViewById(ShopMenuResources.IdRes.waimai_shopmenu_adapter_item_out_sale_textview);

        dishPlugMinusContainer = findViewById(ShopMenuResources.IdRes.waimai_shopmenu_adapter_item_plus_minus_container);
        plusBtn = (ImageView) findViewById(ShopMenuResources.IdRes.waimai_shopmenu_dish_plus);
        minusBtn = (ImageButton) findViewById(ShopMenuResources.IdRes.waimai_shopmenu_dish_minus);
        count = (TextView) findViewById(ShopMenuResources.IdRes.waimai_shopmenu_dish_count);
        supportGroup = (TextView) findViewById(ShopMenuResources.IdRes.waimai_shopmenu_adapter_item_support_group);
        groupContainer = (LinearLayout) findViewById(ShopMenuResources.IdRes.shopmenu_shopmenu_adapter_item_support_group_container);
        shopmenuContentItem = findViewById(ShopMenuResources.IdRes.shopmenu_content_item);
        mAttrDishNum = (TextView) findViewById(ShopMenuResources.IdRes.dish_num);

        // All four views share mListener, which tells them apart by view id.
        plusBtn.setOnClickListener(mListener);
        minusBtn.setOnClickListener(mListener);
        groupContainer.setOnClickListener(mListener);
        shopmenuContentItem.setOnClickListener(mListener);

        // The second and third text line views are declared at the end of the class but bound here
        // with the rest.
        secondLineTxt = (TextView) findViewById(ShopMenuResources.IdRes.ecological_item_second_txt);
        thirdLineTxt = (TextView) findViewById(ShopMenuResources.IdRes.ecological_item_third_txt);
    }

    @Override
    public void setItemModel(ShopMenuContentItemModel model, int position) {
        this.mModel = model;
        isShopRest = mModel.isShopRest();
        setDishType();
        processData();
    }

    private void setDishType() {
        // Attributes or features take precedence over the group type; for example haveAttr "1"
        // with dishType "2" yields MULTI_ITEM, not GROUP_ITEM.
        if (TypeUtil.parseInt(mModel.getHaveAttr()) == 1 || TypeUtil.parseInt(mModel.getHaveFeature()) == 1) {
            mDishType = ShopMenuContentItemView.DishType.MULTI_ITEM;
        } else if (TypeUtil.parseInt(mModel.getDishType()) == 2) {
            mDishType = ShopMenuContentItemView.DishType.GROUP_ITEM;
        } else {
            mDishType = ShopMenuContentItemView.DishType.SINGLE_ITEM;
        }
    }

    /**
     * Refreshes only the cart count, minus button and badge; price and text lines stay as the last
     * processData left them.
     */
    public void updateItemModel() {
        processBuyNumber();
    }

    /**
     * Builds all display strings first and writes them to views afterward, so the price check in
     * isSameWithPrice sees the new price before currentPrice is updated.
     */
    private void processData() {
        if (!TextUtils.isEmpty(mModel.getDish_material())) {
            dishMaterail.setVisibility(View.VISIBLE);
            dishMaterail.setText(mModel.getDish_material());
        } else {
            dishMaterail.setVisibility(View.GONE);
        }
        CharSequence price = "";
        SpannableString spannableString = null;
        String name = mModel.getName();
        String dishActNotice = mModel.getDishActNotice();
        //画删除线前的部分
        Spanny spans1 = new Spanny("￥", new RelativeSizeSpan(0.7f));
        // Only the first dish activity is considered; its rule description, when present, replaces
        // the model's notice text.
        if (mModel.getDishActivity() != null && !mModel.getDishActivity().isEmpty()
            && mModel.getDishActivity().get(0) != null) {
            ShopMenuContentItemModel.DishActivity dishActivity = mModel.getDishActivity().get(0);
            if (!TextUtils.isEmpty(dishActivity.getRuleDesc())) {
                dishActNotice = dishActivity.getRuleDesc();
            }
            // The activity price is shown only when its text differs from the current price and
            // the rule is "constant" or a "discount" with limit at most 1. For example, a discount
            // with limit 2 falls back to the current price.
            if (!TextUtils.equals(dishActivity.getPrice(), mModel.getCurrentPrice()) 
                  && (("discount".equals(dishActivity.getRuleForm()) && 1 >= dishActivity.getDiscountLimit())  || "constant".equals(dishActivity.getRuleForm()))){
                price = WMUtils.getStringWithoutDot0(dishActivity.getPrice());
                // No struck original price for attribute dishes or when both prices match once
                // passed through getStringWithoutDot0; the first check at 214 compares raw text,
                // so the two can differ here.
                if (TypeUtil.parseInt(mModel.getHaveAttr()) == 1 || TextUtils.equals(Utils.getStringWithoutDot0(dishActivity.getPrice()), Utils.getStringWithoutDot0(mModel.getCurrentPrice()))) {
                    spannableString = null;
                } else {
                    spannableString = new SpannableString(TextUtils.concat(spans1, WMUtils.getStringWithoutDot0(mModel.getCurrentPrice())));
                    spannableString.setSpan(new StrikethroughSpan(), 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                price = WMUtils.getStringWithoutDot0(mModel.getCurrentPrice());
            }
        } else {
            price = WMUtils.getStringWithoutDot0(mModel.getCurrentPrice());
        }
        // The " 起" suffix is added for attribute dishes and for groups whose isFixedPrice is "0";
        // every other case clears it, so a reused view loses an old suffix.
        if (TypeUtil.parseInt(mModel.getHaveAttr()) == 1
                || (mModel.isGroups() && "0".equals(mModel.getIsFixedPrice()))) {
            currentPrice.setSuffixText(" 起");
        } else {
            currentPrice.clearSuffixText();
        }

        String labelName = mModel.getLabelName();
        String dishNum = "";
        // A positive sold count fills the sold-info template; zero or an unparsable value shows
        // the new-product text instead.
        if (TypeUtil.parseInt(mModel.getSaled()) > 0) {
            dishNum = String.format(getResources().getString(ShopMenuResources.ShopMenuStringRes.shopmenu_disk_info),
                            mModel.getSaled());
        } else {
            dishNum = getResources().getString(ShopMenuResources.ShopMenuStringRes.new_product);
        }

        // A null or unparsable ratio makes the BigDecimal constructor throw, and the catch turns
        // that into 0. Scaling by 100 gives "0.955" → 95.5 → "95.5" and "1" → 100 → "100". A ratio
        // below 0.01 such as "0.005" gives intValue 0, so the rating is left out.
        BigDecimal GoodRatio;
        try {
            GoodRatio = new BigDecimal(mModel.getGood_comment_ratio());
        } catch (Exception e) {
            GoodRatio = new BigDecimal("0");
        }
        GoodRatio = GoodRatio.multiply(new BigDecimal("100"));
        String dishGoodRate = "";
        if (GoodRatio.intValue() > 0) {
            dishGoodRate = String.format(
                            getResources().getString(
                                            ShopMenuResources.ShopMenuStringRes.waimai_shopmenu_attr_comment_ratio2),
                            GoodRatio.stripTrailingZeros().toPlainString());
        }

        String store = null;
        String outServer = null;
        String saleOver = null;
        // Status precedence is shop rest, then sold out (saledOut 2), then off sale (onSale 2), so
        // at most one of the three strings is non-null.
        int saledOutFlag = TypeUtil.parseInt(mModel.getSaledOut());
        int onSaleFlag = TypeUtil.parseInt(mModel.getOnSale());
        if (isShopRest) {
            outServer = getResources().getString(
                            ShopMenuResources.ShopMenuStringRes.waimai_shoplist_adapter_item_buss_status_outserver);
        } else if (saledOutFlag == 2) {
            saleOver = getResources().getString(
                            ShopMenuResources.ShopMenuStringRes.waimai_shopmenu_adapter_item_sale_over);
        } else if (onSaleFlag == 2) {
            store = getResources().getString(ShopMenuResources.ShopMenuStringRes.waimai_shopmenu_adapter_item_out_sale);
        }

        SpannableStringBuilder sb_mini_leftNum = null;
        // Only stock from 1 to 9 is shown, so the number is one digit and the red span covers
        // exactly one character, found at its first occurrence in the formatted text.
        if (TypeUtil.parseInt(mModel.getLeftNum()) < 10 && TypeUtil.parseInt(mModel.getLeftNum()) > 0) {
            String mini_leftNum = String.format(
                            getResources().getString(
                                            ShopMenuResources.ShopMenuStringRes.waimai_shopmenu_adapter_item_mini_leftnum),
                            TypeUtil.parseInt(mModel.getLeftNum()));
            int[] index_leftNum = new int[1];
            index_leftNum[0] = mini_leftNum.indexOf(TypeUtil.parseInt(mModel.getLeftNum()) + "");
            sb_mini_leftNum = new SpannableStringBuilder(mini_leftNum);
            sb_mini_leftNum.setSpan(new ForegroundColorSpan(getResources().getColor(ShopMenuResources.ColorRes.waimai_red)),
                            index_leftNum[0], index_leftNum[0] + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        SpannableStringBuilder sb_mini_ordernum = null;
        // The red span length matches the digit count, so a minimum order of 12 colors two
        // characters starting at the first "12".
        if (mModel.getMinOrderNumber() > 1) {
            String mini_ordernum = String.format(
                            getResources().getString(
                                            ShopMenuResources.ShopMenuStringRes.waimai_shopmenu_adapter_item_mini_ordernum),
                            mModel.getMinOrderNumber());
            int[] index_ordernum = new int[1];
            index_ordernum[0] = mini_ordernum.indexOf(mModel.getMinOrderNumber() + "");
            sb_mini_ordernum = new SpannableStringBuilder(mini_ordernum);
            sb_mini_ordernum.setSpan(
                            new ForegroundColorSpan(getResources().getColor(ShopMenuResources.ColorRes.waimai_red)),
                            index_ordernum[0], index_ordernum[0] + String.valueOf(mModel.getMinOrderNumber()).length(),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        }

        // The raw model URL is passed through HDUtil to get the thumbnail address before Fresco
        // loads it.
        String url = HDUtil.getECDishThumbUrl(getContext(), mModel.getUrl());
        shopImageView.setImageURI(Uri.parse(url));  
        shopNameTextView.setText(name);// dish_name

        // Second line priority: the activity notice (red, discount icon) unless it repeats the
        // shown price, then the label (tag icon), then sold count plus rating, such as the sold
        // text + "   " + the rating text.
        if(!WMUtils.isEmpty(dishActNotice) && !isSameWithPrice(dishActNotice, price.toString()))
        {
            Drawable drawables = getResources().getDrawable(ShopMenuResources.DrawableRes.shop_menu_discount);
            drawables.setBounds(0, 0, WMUtils.dip2px(getContext(), 9), WMUtils.dip2px(getContext(), 9));
            secondLineTxt.setCompoundDrawables(drawables, null, null, null);
            secondLineTxt.setCompoundDrawablePadding(WMUtils.dip2px(getContext(), 3));
            secondLineTxt.setText(dishActNotice);
            secondLineTxt.setTextColor(getResources().getColor(ShopMenuResources.ColorRes.waimai_red));
        } else if (!WMUtils.isEmpty(labelName)
        )
        {
            Drawable drawables = getResources().getDrawable(ShopMenuResources.DrawableRes.ecological_item_tag);
            drawables.setBounds(0, 0, WMUtils.dip2px(getContext(), 9), WMUtils.dip2px(getContext(), 9));
            secondLineTxt.setCompoundDrawables(drawables, null, null, null);
            secondLineTxt.setCompoundDrawablePadding(WMUtils.dip2px(getContext(), 3));
            secondLineTxt.setTextColor(getResources().getColor(ShopMenuResources.ColorRes.shop_menu_coupon_disable_content));
            secondLineTxt.setText(labelName);
        }
        else {
            secondLineTxt.setCompoundDrawables(null, null, null, null);
            secondLineTxt.setTextColor(getResources().getColor(ShopMenuResources.ColorRes.shopmenu_color_333333));
            if (WMUtils.isEmpty(dishGoodRate)) {
                secondLineTxt.setText(dishNum);
            } else {
                secondLineTxt.setText(dishNum + DIVIDE + dishGoodRate);
            }
        }

        // INVISIBLE rather than GONE keeps the line's space, so a sold-out row keeps the same
        // height.
        if (!WMUtils.isEmpty(saleOver)) {
            thirdLineTxt.setVisibility(View.INVISIBLE);
        } else {
            thirdLineTxt.setVisibility(View.VISIBLE);
        }

        // Third line priority: the off-sale text, then both stock and minimum-order notices, then
        // the struck price plus one notice, then a notice alone. When none of these exist, the
        // line is hidden but keeps its space.
        if(!WMUtils.isEmpty(store)) {
            thirdLineTxt.setText(store);
        }else if(sb_mini_leftNum != null && sb_mini_ordernum != null) {
            SpannableStringBuilder  temp = new SpannableStringBuilder(sb_mini_leftNum);
            temp.append(DIVIDE).append(sb_mini_ordernum);
            thirdLineTxt.setText(temp);
        }else if(spannableString != null) {
            if(sb_mini_leftNum != null) {
                SpannableStringBuilder  temp = new SpannableStringBuilder(spannableString);
                temp.append(DIVIDE).append(sb_mini_leftNum);
                thirdLineTxt.setText(temp);
            } else if(sb_mini_ordernum != null)  {
                SpannableStringBuilder  temp = new SpannableStringBuilder(spannableString);
                temp.append(DIVIDE).append(sb_mini_ordernum);
                thirdLineTxt.setText(temp);
            } else {
                thirdLineTxt.setText(spannableString);
            }

        } else if(spannableString == null) {
            if(sb_mini_leftNum != null)
                thirdLineTxt.setText(sb_mini_leftNum);
            else if(sb_mini_ordernum != null)
                thirdLineTxt.setText(sb_mini_ordernum);
            else
                thirdLineTxt.setVisibility(View.INVISIBLE);
        } else {
            thirdLineTxt.setVisibility(View.INVISIBLE);
        }

        // Written only now, after the notice comparison at 308 has used the local price value.
        currentPrice.setText(price);
        // Sold out and out of service put their text in outSaleContainer and hide all buttons. Off
        // sale hides all three areas. Only the final branch shows buttons and refreshes counts.
        if (!WMUtils.isEmpty(saleOver)) {
            outSaleTextView.setText(saleOver);
            outSaleContainer.setVisibility(View.VISIBLE);
            groupContainer.setVisibility(View.GONE);
            dishPlugMinusContainer.setVisibility(View.GONE);
        } else if (!WMUtils.isEmpty(outServer)) {
            outSaleTextView.setText(outServer);
            outSaleContainer.setVisibility(View.VISIBLE);
            groupContainer.setVisibility(View.GONE);
            dishPlugMinusContainer.setVisibility(View.GONE);
        } else if (!WMUtils.isEmpty(store)) {
            outSaleContainer.setVisibility(View.GONE);
            groupContainer.setVisibility(View.GONE);
            dishPlugMinusContainer.setVisibility(View.GONE);
        } else {

            outSaleContainer.setVisibility(View.GONE);
            dishPlugMinusContainer.setVisibility(View.VISIBLE);
            if (mDishType == ShopMenuContentItemView.DishType.GROUP_ITEM) {
                groupContainer.setVisibility(View.VISIBLE);
                supportGroup.setVisibility(View.VISIBLE);
                // A new listener is attached on each bind so it captures the current mModel;
                // non-group dishes clear it at 405.
                supportGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatUtils.sendStatistic("shopmenupage.taocan.choose", "click");
                        ShopCarManager.getInstance().setCurrentDish(mModel);
                        getContext().startActivity(new Intent(getContext(), GroupMenuActivity.class));
                    }
                });
                // INVISIBLE keeps the plus/minus area's space, so the group button sits where the
                // buttons would be.
                dishPlugMinusContainer.setVisibility(View.INVISIBLE);
            } else {
                supportGroup.setVisibility(View.GONE);
                supportGroup.setOnClickListener(null);
            }
            processBuyNumber();
        }
    }

    private void setItemBackGroundNormal() {

    }

    /**
     * Holds the return value of the last addItem call and is read by processBuyNumber to decide
     * whether the first-add animation runs.
     */
    private boolean mNeedAnim;
    private OnClickListener mListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == null) {
                return;
            }

            // Plus on a single dish adds it to the cart and sends stats. On a multi-spec dish it
            // opens the spec chooser instead. A group dish has no plus handling here.
            if (v.getId() == ShopMenuResources.IdRes.waimai_shopmenu_dish_plus) {
                if (mDishType == ShopMenuContentItemView.DishType.SINGLE_ITEM) {
                    mLastOperation = Operation.PLUS;
                    setItemBackGroundNormal();
                    if (TypeUtil.parseInt(mModel.getHaveAttr()) != 1) {
                        mNeedAnim = ShopCarManager.getInstance().addItem(getContext(), new CartItemModel(mModel), v);
                    }

                    if (!isRecommend) {
                        if (WMUtils.isEmpty(mModel.getLabelName())) {
                            StatUtils.sendStatistic("stldishnontimeadd", "click");
                        } else {
                            StatUtils.sendStatistic("stldishtimeadd", "click");
                        }
                    }
                    StatHelper.sendStat("shopmenupage.catalog.itemaddtocart", "click", StatReferManager.getInstance().getLastReference(), "shengtailian", "");

                    //for new stats
                    JSONObject jsonObject;
                    JSONObject commonJsonObject;
                    try {
                        jsonObject = new JSONObject();
                        commonJsonObject = new JSONObject();
                        commonJsonObject.put("shop_id", mModel.getShopId());
                        commonJsonObject.put("dish_id", mModel.getItemId());
                        jsonObject.put("common", commonJsonObject);
                        StatUtils.sendNewStatistic("shopmenupg.addtocart", StatReferManager.getInstance().getLastReference(), "click", jsonObject.toString());
                    } catch (Exception e) {
                    }

                } else if (mDishType == ShopMenuContentItemView.DishType.MULTI_ITEM) {
                    EcologicalChainContentItemMultiTmpView itemMultiTmpView = new EcologicalChainContentItemMultiTmpView(
                                    getContext(), v, mModel, null);
                    itemMultiTmpView.show();
                }

            } else if (v.getId() == ShopMenuResources.IdRes.waimai_shopmenu_dish_minus) {
                // Minus on a single dish removes one from the cart. When the model carries no
                // selected dish info, the cart's si_id for this item is looked up and attached
                // first, if non-empty.
                if (mDishType == ShopMenuContentItemView.DishType.SINGLE_ITEM) {
                    mLastOperation = Operation.MINUS;
                    setItemBackGroundNormal();
                    if (TypeUtil.parseInt(mModel.getHaveAttr()) != 1) {
                        CartItemModel cartItemModel = new CartItemModel(mModel);
                        if (mModel.getSelectDishInfo() == null) {
                            String si_id = ShopCarManager.getInstance().getShopCart(cartItemModel.getShopId())
                                            .getSiId(cartItemModel.getId());
                            if (!TextUtils.isEmpty(si_id)) {
                                cartItemModel.setSi_id(si_id);
                            }
                        }
                        ShopCarManager.getInstance().removeItem(getContext(), cartItemModel, v);
                    }
                } else if (mDishType == ShopMenuContentItemView.DishType.MULTI_ITEM) {
                    // If the cart holds more than one spec of this dish (0 is used when the shop
                    // rests), the count popup is shown instead of removing. The popup is created
                    // once and reset on later taps.
                    if ((!mModel.isShopRest() ? ShopCarManager.getInstance().getItemKindCount(mModel.getShopId(), mModel.getItemId()) : 0) > 1) {
                        if (shopCountInfoPopupView == null) {
                            shopCountInfoPopupView = new ShopCountInfoPopup(getContext());
                        } else {
                            shopCountInfoPopupView.reset();
                        }
                        shopCountInfoPopupView.show(v);
                    } else {
                        // With at most one spec in the cart, minus behaves like the single-dish
                        // path and removes that entry.
                        mLastOperation = Operation.MINUS;
                        setItemBackGroundNormal();
                        CartItemModel cartItemModel = new CartItemModel(mModel);
                        if (mModel.getSelectDishInfo() == null) {
                            String si_id = ShopCarManager.getInstance().getShopCart(cartItemModel.getShopId())
                                            .getSiId(cartItemModel.getId());
                            if (!TextUtils.isEmpty(si_id)) {
                                cartItemModel.setSi_id(si_id);
                            }
                        }
                        ShopCarManager.getInstance().removeItem(getContext(), cartItemModel, v);
                    }
                }
            } else if (v.getId() == ShopMenuResources.IdRes.waimai_shopmenu_adapter_item_out_sale_container) {
                // The order-time popup is built once for this view and later only given the
                // current model.
                if (orderTimePopup == null) {
                    orderTimePopup = new OrderTimePopup(getContext(), null, mModel);
                } else {
                    orderTimePopup.updateModel(mModel);
                }
                orderTimePopup.show();
            } else if (v.getId() == ShopMenuResources.IdRes.waimai_shopmenu_adapter_item_support_group) {
                StatUtils.sendStatistic("shopmenupage.taocan.choose", "click");
                ShopCarManager.getInstance().setCurrentDish(mModel);
                getContext().startActivity(new Intent(getContext(), GroupMenuActivity.class));
            } else {
                // Row taps are ignored while ShopMenuDiskDetailsActivity reports itself active, so
                // repeated taps don't stack detail screens.
                if (ShopMenuDiskDetailsActivity.isActive()) {
                    return;
                }
                if (isRecommend) {
                    StatUtils.sendStatistic("stldishbtn", "click");
                } else {
                    if (WMUtils.isEmpty(mModel.getLabelName())) {
                        StatUtils.sendStatistic("stldishnontimebtn", "click");
                    } else {
                        StatUtils.sendStatistic("stldishtimebtn", "click");
                    }
                }
                StatHelper.sendStat("shopmenupage.catalog.itembtn", "click", StatReferManager.getInstance().getLastReference(), "shengtailian", "");
                ShopCarManager.getInstance().setCurrentDish(mModel);

                setItemBackGroundNormal();
                // The pivot is the image center as a fraction of the screen. For example, an image
                // at x=100 with width 200 on a 1080-pixel-wide screen gives (100+100)/1080 ≈
                // 0.185.
                int[] location = new int[2];
                shopImageView.getLocationOnScreen(location);
                float pivotX = (location[0] + shopImageView.getWidth() / 2.0f) * 1.0f
                                / WMUtils.getScreenWidth(getContext());
                float pivotY = (location[1] + shopImageView.getHeight() / 2.0f) * 1.0f
                                / WMUtils.getScreenHeight(getContext());
                Intent intent = new Intent(getContext(), EcologicalChainDiskDetailsActivity.class);
                intent.putExtra(ShopMenuDiskDetailsActivity.KEY_PIVOT_X, pivotX);
                intent.putExtra(ShopMenuDiskDetailsActivity.KEY_PIVOT_Y, pivotY);
                // getTop is this row's top relative to its parent, not a screen coordinate like
                // the pivots.
                intent.putExtra(ShopMenuDiskDetailsActivity.KEY_TOP_Y, getTop());
                if (isRecommend) {
                    intent.putExtra("is_recommend", true);
                }
                ((Activity) getContext()).startActivity(intent);
            }
        }
    };
    ShopCountInfoPopup shopCountInfoPopupView;

    /**
     * A resting shop forces both counts to 0, so the minus button and count are hidden. A single
     * dish counts one kind. Multi-spec and group dishes use the total count and the number of
     * distinct kinds from the cart.
     */
    private void processBuyNumber() {
        if (mModel == null) {
            return;
        }

        int buyNum = 0, normalNum = 0;
        if (!mModel.isShopRest()) {
            if (mDishType == ShopMenuContentItemView.DishType.SINGLE_ITEM) {
                // 单品菜数量
                buyNum = ShopCarManager.getInstance().getSingleItemCount(mModel.getShopId(), mModel.getItemId());
                normalNum = 1;
            } else {
                // 多商品，attr/feature
                buyNum = ShopCarManager.getInstance().getItemTotalCount(mModel.getShopId(), mModel.getItemId());
                normalNum = ShopCarManager.getInstance().getItemKindCount(mModel.getShopId(), mModel.getItemId());
            }
        }
        if (buyNum > 0) {
            minusBtn.setVisibility(View.VISIBLE);
            // With several kinds in the cart, minus gets the disabled-look background, matching
            // the click path that opens the count popup instead of removing.
            if (normalNum <= 1) {
                // 包括单品菜和一个多属性规格fea的v情况
                minusBtn.setBackgroundResource(ShopMenuResources.DrawableRes.waimai_shopmenu_minus_normal_selector);
            } else {
                minusBtn.setBackgroundResource(ShopMenuResources.DrawableRes.shopmenu_starbucks_minus_disable_selector);
            }
            plusBtn.setBackgroundResource(ShopMenuResources.DrawableRes.waimai_shopmenu_plus_normal_red_selector);
            // Read before setText, so it is true only when the count was empty, meaning the dish
            // goes from 0 to positive. For example, count "" then buyNum 1 animates, but count "1"
            // then 2 does not.
            boolean isNoCount = TextUtils.isEmpty(count.getText().toString());
            count.setVisibility(View.VISIBLE);
            count.setText(buyNum + "");

            // 需要动画且点击后数为0显示动画
            if (mNeedAnim && mLastOperation != null && mLastOperation == Operation.PLUS && isNoCount && buyNum > 0) {
                minusBtn.startAnimation(AnimationUtils.loadAnimation(getContext(),
                                ShopMenuResources.AnimRes.minus_show));
                count.startAnimation(AnimationUtils.loadAnimation(getContext(),
                                ShopMenuResources.AnimRes.count_visible));
            }
        } else {

            // After a minus that reaches 0, the views fade out and are set GONE in onAnimationEnd.
            // Any other zero, such as a fresh bind, hides them at once.
            if (mLastOperation != null && mLastOperation == Operation.MINUS && buyNum == 0) {
                Animation animation = AnimationUtils.loadAnimation(getContext(), ShopMenuResources.AnimRes.minus_hide);
                animation.setAnimationListener(new Animation.AnimationListener() {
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
                minusBtn.startAnimation(animation);
                Animation countAnimation = AnimationUtils.loadAnimation(getContext(),
                                ShopMenuResources.AnimRes.count_gone);
                countAnimation.setAnimationListener(new Animation.AnimationListener() {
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
                count.startAnimation(countAnimation);
            } else {
                minusBtn.setVisibility(View.GONE);
                count.setText("");
                count.setVisibility(View.GONE);
            }
            plusBtn.setBackgroundResource(ShopMenuResources.DrawableRes.waimai_shopmenu_plus_normal_selector);
        }
        // Cleared here so a later event-driven refresh does not replay the animation of an old
        // click.
        mLastOperation = Operation.NONE;

        // 设置当前数量
        if (mDishType == ShopMenuContentItemView.DishType.GROUP_ITEM) {
            int groupCount = ShopCarManager.getInstance().getItemTotalCount(mModel.getShopId(), mModel.getItemId());
            if (groupCount > 0 && groupCount <= 99) {
                mAttrDishNum.setVisibility(View.VISIBLE);
                mAttrDishNum.setBackgroundDrawable(getResources().getDrawable(
                                ShopMenuResources.DrawableRes.dish_num_red_circle));
                mAttrDishNum.setText(groupCount + "");
            } else if (groupCount > 99) {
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

    /**
     * greenrobot EventBus delivers posted events to public methods named onEvent on registered
     * subscribers; only PROCESS_BUY_NUMBER triggers a refresh.
     */
    public void onEvent(MessageEvent event) {
        if (event == null) {
            return;
        }
        if (event.getType() == MessageEvent.Type.PROCESS_BUY_NUMBER) {
            updateItemModel();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The check prevents a second register call when the view is attached again while still
        // registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering on detach stops off-screen rows from refreshing on cart events.
        EventBus.getDefault().unregister(this);
    }

  private boolean isSameWithPrice(String dishActNotice, String price) {
            // This checks the price passed in, since processData calls this before it sets the
            // new price on the price view.
            if(TextUtils.isEmpty(dishActNotice) || TextUtils.isEmpty(price))
                return false;
         // Drops the notice's last character, normalizes the rest with getStringWithoutDot0 and
         // compares it to the price. For example, a notice of "15" plus one trailing character
         // matches price "15", so the notice is not shown.
         return TextUtils.equals(price,Utils.getStringWithoutDot0(dishActNotice.substring(0,dishActNotice.length()-1)));
    }


    /**
     * Bound in init from the sold-info container id and exposed as a public field.
     */
    public LinearLayout mSaleInfoLineaer;
    /**
     * Both lines are bound in init and rewritten on every processData call.
     */
    private TextView  secondLineTxt,thirdLineTxt;
}
