/*
 * Shows one dish in a picture-style shop menu list and turns taps on it into cart changes, popups
 * and page launches. setItemModel stores the model and then runs the fill steps in a fixed order.
 * The dish type goes first, because the status, count and click logic all branch on it. Then come
 * basic info, sale status, cart count, view tags, the divider and the category label. One shared
 * listener handles the plus, minus, out-of-sale and body taps: it reads the model back from the
 * tapped view's tag and updates the shared cart manager. onEvent lets outside code refresh the
 * cart count or run the list-mode switch animation on this view.
 */
package com.baidu.lbs.waimai.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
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
import com.baidu.lbs.waimai.model.ShopMenuContentItemModel.DishActivity;
import com.baidu.lbs.waimai.shopmenu.GroupMenuActivity;
import com.baidu.lbs.waimai.shopmenu.AvailableTimeDialog;
import com.baidu.lbs.waimai.shopmenu.ShopMenuDiskDetailsActivity;
import com.baidu.lbs.waimai.shoppingcart.CartItemModel;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager2;
import com.baidu.lbs.waimai.util.NumberUtils;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent.Type;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.widget.ShopMenuContentItemView.DishType;
import com.baidu.lbs.waimai.widget.ShopMenuContentItemView.Operation;
import com.baidu.lbs.waimai.widget.shopmenu.DishAttrPopup;
import com.baidu.waimai.comuilib.widget.BaseListItemView;
import com.baidu.waimai.comuilib.widget.CurrencyTextView;
import com.baidu.waimai.comuilib.widget.LineWrapLayout;
import com.baidu.waimai.comuilib.widget.SpannableTextBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

import gpt.DishStatSender;

import java.math.BigDecimal;
import java.util.List;

import me.ele.star.waimaihostutils.utils.ImageUrlUtils;

/**
 * 菜单列表项的view
 */
public class PinterestLikeShopMenuItemView extends BaseListItemView<ShopMenuContentItemModel> {
    /**
     * Dish currently bound, set by setItemModel and read by every fill step and click handler.
     * Taps made before the first bind are dropped, because the listener needs this model in the
     * tapped view's tag.
     */
    protected ShopMenuContentItemModel mModel;

    /**
     * Last cart change made through this view's own buttons. processBuyNumber reads it to choose
     * between an animated or a plain show or hide of the minus button and count. It then resets it
     * to NONE, so each tap animates once.
     */
    private Operation mLastOperation = Operation.NONE;

    /**
     * Chosen by setDishType: MULTI_ITEM when the dish has attributes or features, GROUP_ITEM when
     * its dish type is 2, otherwise SINGLE_ITEM. It decides what plus and minus do and whether the
     * group badge shows.
     */
    private DishType mDishType = DishType.SINGLE_ITEM;

    /**
     * Cached from the model at bind. When true, processDishStatus shows the closed text and hides
     * the buttons; processBuyNumber asks the model directly instead.
     */
    private boolean isShopRest;

    public LinearLayout mSaleInfoLineaer;

    public SimpleDraweeView shopImageView;

    public TextView shopNameTextView;

    public LineWrapLayout tagLayout;

    public TextView desc;

    public TextView sold;

    public TextView goodCommentRatio;

    public CurrencyTextView currentPrice;

    public TextView disCardPrice;

    public View outSaleContainer;

    public TextView outSaleTextView;
    /**
     * Text the out-of-sale label has in the inflated layout, saved once in init. The onSale branch
     * restores it after other branches of a reused view have written the closed or sold-out
     * strings over it.
     */
    private CharSequence mOutSaleDefaultText;

    public ImageView outSaleImageView;

    public View dishPlugMinusContainer;

    public TextView count;

    public ImageButton plusBtn;

    public ImageButton minusBtn;

    public TextView supportGroup;

    public LinearLayout groupContainer;

    /**
     * Bottom divider, set by processLastItem on every bind.
     */
    protected View mItemDivider;

    public View shopmenuContentItem;

    /**
     * Count badge shown only for GROUP_ITEM dishes, which show a group button instead of plus and
     * minus.
     */
    protected TextView mAttrDishNum;

    private LinearLayout mDiscountLayout;

    private TextView mDiscountInfo;

    /**
     * Two spaces. getDivider returns it to subclasses, and processDishBasicInfo appends it
     * directly, twice, after the stock text.
     */
    private static final String BLANK_DIVIDE = "  ";

    /**
     * Built on the first tap of the out-of-sale area and then kept; later taps refresh its times
     * from the current model before showing it.
     */
    private AvailableTimeDialog orderTimePopup;

    /**
     * Sent to the detail page as the search_in_shop extra.
     */
    private boolean isFromSearchInShop = false;

    /**
     * Category label; a layout may lack it, so processPinterestItem checks it for null.
     */
    private TextView mCategoryText;

    public PinterestLikeShopMenuItemView(Context context) {
        this(context, null);
    }

    public PinterestLikeShopMenuItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor chains to this one, so each way of building the view inflates the layout
     * and wires the listeners through init.
     */
    public PinterestLikeShopMenuItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 初始化Listitem
     * @param context
     */
    private void init(Context context) {

        // inflate with this view as root attaches the layout here, so the findViewById calls below
        // search it. The layout id comes from an overridable method, so a subclass can supply
        // another layout as long as it keeps the ids used below.
        inflate(context, getLayoutResourceId(), this);
        mSaleInfoLineaer = (LinearLayout) findViewById(R.id.waimai_shopmenu_sold_container);
        shopImageView = (SimpleDraweeView) findViewById(R.id.waimai_shopmenu_adapter_item_image);
        shopNameTextView = (TextView) findViewById(R.id.waimai_shopmenu_adapter_item_shopname);
        tagLayout = (LineWrapLayout) findViewById(R.id.waimai_shopmenu_adapter_item_tag);
        desc = (TextView) findViewById(R.id.waimai_shopmenu_adapter_item_desc);
        sold = (TextView) findViewById(R.id.waimai_shopmenu_adapter_item_sold);
        goodCommentRatio = (TextView) findViewById(R.id.waimai_shopmenu_adapter_item_good_comment_ratio);
        currentPrice = (CurrencyTextView) findViewById(R.id.waimai_shopmenu_adapter_item_price);
        disCardPrice = (TextView) findViewById(R.id.waimai_shopmenu_adapter_item_discard_price);
        outSaleContainer = findViewById(R.id.waimai_shopmenu_adapter_item_out_sale_container);
        outSaleTextView = (TextView) findViewById(R.id.waimai_shopmenu_adapter_item_out_sale_textview);
        // Guarded so a layout without this label leaves the default text null instead of throwing.
        if (outSaleTextView != null) {
            mOutSaleDefaultText = outSaleTextView.getText();
        }
        outSaleImageView = (ImageView) findViewById(R.id.waimai_shopmenu_adapter_item_out_sale_image);

        dishPlugMinusContainer = findViewById(R.id.waimai_shopmenu_adapter_item_plus_minus_container);
        plusBtn = (ImageButton) findViewById(R.id.waimai_shopmenu_dish_plus);
        minusBtn = (ImageButton) findViewById(R.id.waimai_shopmenu_dish_minus);
        count = (TextView) findViewById(R.id.waimai_shopmenu_dish_count);

        supportGroup = (TextView) findViewById(R.id.waimai_shopmenu_adapter_item_support_group);
        groupContainer = (LinearLayout) findViewById(R.id.shopmenu_shopmenu_adapter_item_support_group_container);
        shopmenuContentItem = findViewById(R.id.shopmenu_content_item);
        mAttrDishNum = (TextView) findViewById(R.id.dish_num);

        // 活动
        mDiscountLayout = (LinearLayout) findViewById(R.id.discount_layout);
        mDiscountInfo = (TextView) findViewById(R.id.discount_info);
        mCategoryText = (TextView) findViewById(R.id.waimai_shopmenu_category_text);

        mItemDivider = findViewById(R.id.btm_divider);

        // All these views share mListener, which tells them apart by view id. Any id it does not
        // name, such as the item body or group container, opens the detail page.
        plusBtn.setOnClickListener(mListener);
        minusBtn.setOnClickListener(mListener);
        groupContainer.setOnClickListener(mListener);
        shopmenuContentItem.setOnClickListener(mListener);
        dishPlugMinusContainer.setBackgroundDrawable(getResources().getDrawable(R.color.custom_white));
        outSaleContainer.setBackgroundDrawable(getResources().getDrawable(R.color.custom_white));
    }

    /**
     * Overridable layout id. It is called from the constructor through init, so a subclass
     * override runs before that subclass's own fields are initialized and must not depend on them.
     */
    protected int getLayoutResourceId() {
        return R.layout.listitem_shopmenu_pinterest;
    }

    /**
     * Counts up to 99 get the circle background, and 100 or more get the rectangle. For example, 5
     * gives the circle, and 120 gives the rectangle with the text 99+ from processBuyNumber.
     */
    protected int getDishNumBackgroundDrawableId(int num) {
        return num <= 99 ? R.drawable.dish_num_red_circle : R.drawable.dish_num_red_rect;
    }

    protected String getDivider() {
        return BLANK_DIVIDE;
    }

    /**
     * Shows the model's category text, and hides the label when that text is empty.
     */
    protected void processPinterestItem() {
        if (mCategoryText != null) {
            if (TextUtils.isEmpty(mModel.getCategoryLog())) {
                mCategoryText.setVisibility(View.GONE);
            } else {
                mCategoryText.setVisibility(View.VISIBLE);
                mCategoryText.setText(mModel.getCategoryLog());
            }
        }
    }

    /**
     * 统计代码：点击加入购物车
     */

    protected void sendAddToCartStat() {
        // Sent only from a plus tap on a SINGLE_ITEM dish. It carries the last page reference with
        // the shop and item ids.
        DishStatSender.sendStat("shopmenupage.picmode.itemaddtocart", "click",
            StatReferManager.getInstance().getLastReference(), "normal", mModel.getShopId(),
            mModel.getItemId());
    }

    /**
     * 统计代码：统计点击事件
     */
    protected void sendItemClickStat() {
        // Sent only when the detail page is about to open, that is, when none exists yet.
        DishStatSender.sendStat("shopmenupage.picmode.itembtn", "click",
            StatReferManager.getInstance().getLastReference(), "normal", mModel.getShopId(),
            mModel.getItemId());
    }

    @Override
    public void setItemModel(ShopMenuContentItemModel model) {
        mModel = model;
        isShopRest = mModel.isShopRest();
        // Dish type must be set first: processDishStatus, processBuyNumber and later taps all
        // branch on it.
        setDishType();
        processDishBasicInfo();
        processDishStatus();
        processBuyNumber();
        setTag();
        processLastItem();
        processPinterestItem();
        // When the cart manager asks for the mode-change animation, each freshly bound item plays
        // the slide-in. Mode 1 moves it from translationX 273 back to 0 while it fades in and the
        // image grows from 0.9 to full size.
        if (ShoppingCartManager2.getInstance().needModeChangeAnim()) {
            startChangeAnim(1, 273);
        }

    }

    private void setDishType() {
        // Attributes or features win over the group type, so a dish with haveAttr 1 and dishType 2
        // becomes MULTI_ITEM.
        if ((NumberUtils.parseInt(mModel.getHaveAttr()) == 1) || (NumberUtils.parseInt(mModel.getHaveFeature()) == 1)) {
            mDishType = DishType.MULTI_ITEM;
        } else if (NumberUtils.parseInt(mModel.getDishType()) == 2) {
            mDishType = DishType.GROUP_ITEM;
        } else {
            mDishType = DishType.SINGLE_ITEM;
        }
    }

    /**
     * 判断是否是当前列表的最后一项，
     * 并进行相应的处理
     */
    protected void processLastItem() {
        if (mModel.isListLastItemInGrp) {
            mItemDivider.setVisibility(View.GONE);
            return;
        }
        if (mModel.isGroupLastItemInGrp) {
            mItemDivider.setVisibility(View.GONE);
            return;
        }

        mItemDivider.setVisibility(View.GONE);
    }

    private void setTag() {
        // Each clickable view carries the model in its tag. The shared listener ignores any view
        // whose tag is not a ShopMenuContentItemModel.
        shopmenuContentItem.setTag(mModel);
        count.setTag(mModel);
        plusBtn.setTag(mModel);
        minusBtn.setTag(mModel);
        outSaleContainer.setTag(mModel);
        shopImageView.setTag(mModel);
        shopNameTextView.setTag(mModel);
        groupContainer.setTag(mModel);
    }

    /**
     * 处理商品购买数量信息
     */
    protected void processBuyNumber() {

        // Returns early so an event arriving before the first bind does nothing.
        if (mModel == null) {
            return;
        }
        int num = 0;

        // A closed shop keeps num at 0, which hides the count and minus button. Single dishes
        // count their exact cart item; the other types use getTotalItemCount for the same shop and
        // item id.
        if (!mModel.isShopRest()) {
            if (mDishType == DishType.SINGLE_ITEM) {
                num = ShoppingCartManager2.getInstance().getItemCount(mModel.getShopId(), mModel.getItemId());
            } else {
                num = ShoppingCartManager2.getInstance().getTotalItemCount(mModel.getShopId(), mModel.getItemId());
            }
        }

        if (num > 0) {

            minusBtn.setVisibility(View.VISIBLE);
            plusBtn.setBackgroundResource(R.drawable.waimai_shopmenu_plus_normal_red_selector);
            // Read before setText: empty text means the count was hidden, so this is the first
            // time it shows and the show animation may run.
            boolean isShowAnim = TextUtils.isEmpty(count.getText().toString());
            count.setVisibility(View.VISIBLE);
            count.setText("" + num);
            // Animates only when this view's own plus tap takes the count from hidden to 1 or
            // more. Counts changed from elsewhere just update the text.
            if (mLastOperation != null && mLastOperation == Operation.PLUS && isShowAnim && num > 0) {
                minusBtn.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.minus_show));
                count.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.count_visible));
            }
        } else {
            // When this view's minus tap brings the count to 0, the button and count animate out
            // and are hidden in the end callbacks. Otherwise they are hidden at once. Every path
            // clears the count text, so the next show sees it empty and animates again.
            if (mLastOperation != null && mLastOperation == Operation.MINUS && num == 0) {
                final Animation minusGoneAnim =
                    AnimationUtils.loadAnimation(getContext(), R.anim.minus_hide);
                minusGoneAnim.setAnimationListener(new Animation.AnimationListener() {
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
                minusBtn.startAnimation(minusGoneAnim);

                final Animation countGoneAnim =
                    AnimationUtils.loadAnimation(getContext(), R.anim.count_gone);
                countGoneAnim.setAnimationListener(new Animation.AnimationListener() {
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
                count.startAnimation(countGoneAnim);
            } else {
                minusBtn.setVisibility(View.GONE);
                count.setText("");
                count.setVisibility(View.GONE);
            }
            plusBtn.setBackgroundResource(R.drawable.waimai_shopmenu_plus_normal_selector);
        }
        // Reset so a later rebind or event-driven refresh does not replay an animation for an old
        // tap.
        mLastOperation = Operation.NONE;

        // 套餐商品不显示加减，显示已选数量
        if (mDishType == DishType.GROUP_ITEM) {
            int groupNum = ShoppingCartManager2.getInstance().getTotalItemCount(mModel.getShopId(), mModel.getItemId());
            if (groupNum > 0 && groupNum <= 99) {
                mAttrDishNum.setVisibility(View.VISIBLE);
                mAttrDishNum.setBackgroundDrawable(getResources().getDrawable(getDishNumBackgroundDrawableId(groupNum)));
                mAttrDishNum.setText("" + groupNum);
            } else if (groupNum > 99) {
                mAttrDishNum.setVisibility(View.VISIBLE);
                mAttrDishNum.setBackgroundDrawable(getResources().getDrawable(getDishNumBackgroundDrawableId(groupNum)));
                mAttrDishNum.setText("99+");
            } else {
                mAttrDishNum.setVisibility(View.GONE);
            }
        } else {
            mAttrDishNum.setVisibility(View.GONE);
        }
    }

    /**
     * <p>
     * Description:处理商品状态信息
     * </p>
     */
    private void processDishStatus() {
        // 当前商品是否售罄 int boolean
        int saledOut = NumberUtils.parseInt(mModel.getSaledOut());
        // 商品是否上架或是下架 int boolean
        int onSale = NumberUtils.parseInt(mModel.getOnSale());

        // Checks run in order, so a closed shop wins even for a dish that is also sold out. Each
        // of the three special branches hides the plus and minus area with INVISIBLE, which keeps
        // its space, and the group button with GONE. Only the onSale branch gives the out-of-sale
        // area a listener; its tap opens the available-time dialog.
        if (isShopRest) {
            dishPlugMinusContainer.setVisibility(View.INVISIBLE);
            supportGroup.setVisibility(View.GONE);
            outSaleContainer.setVisibility(View.VISIBLE);
            outSaleImageView.setVisibility(View.GONE);
            outSaleTextView.setText(getResources().getString(R.string.waimai_shoplist_adapter_item_buss_status_outserver));
            outSaleContainer.setOnClickListener(null);
        } else if (saledOut == 2) {
            outSaleContainer.setVisibility(View.VISIBLE);
            outSaleImageView.setVisibility(View.GONE);
            dishPlugMinusContainer.setVisibility(View.INVISIBLE);
            supportGroup.setVisibility(View.GONE);
            outSaleTextView.setText(getResources().getString(R.string.waimai_shopmenu_adapter_item_sale_over));
            outSaleContainer.setOnClickListener(null);
        } else if (onSale == 2) {
            dishPlugMinusContainer.setVisibility(View.INVISIBLE);
            supportGroup.setVisibility(View.GONE);
            outSaleContainer.setVisibility(View.VISIBLE);
            outSaleImageView.setVisibility(View.VISIBLE);
            // Restores the layout's own text, because a reused view may still hold the closed or
            // sold-out string.
            outSaleTextView.setText(mOutSaleDefaultText);
            outSaleContainer.setOnClickListener(mListener);
        } else {
            processNormalStatus();
        }
    }

    /**
     * <p>
     * Description:正常状态下的设置
     * </p>
     */
    protected void processNormalStatus() {
        // 正常状态，设置正常信息
        dishPlugMinusContainer.setVisibility(View.VISIBLE);
        // The container is made VISIBLE above, but a group dish hides it again here and shows the
        // group button instead. The button text is replaced only when the model supplies one.
        if (mDishType == DishType.GROUP_ITEM) {
            supportGroup.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mModel.getStarbucksCombineBtnText())) {
                supportGroup.setText(mModel.getStarbucksCombineBtnText());
            }
            supportGroup.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    onSupportGroupClick();
                }
            });
            dishPlugMinusContainer.setVisibility(View.INVISIBLE);
        } else {
            supportGroup.setVisibility(View.GONE);
            supportGroup.setOnClickListener(null);
        }

        // Hides the out-of-sale area that a reused view may still show.
        outSaleContainer.setVisibility(View.GONE);
    }

    /**
     * <p>
     * Description:点击多规格的逻辑
     * </p>
     */
    protected void onSupportStandardClick() {
        // Opens the attribute popup. For MULTI_ITEM dishes, both plus and minus come here instead
        // of changing the cart directly.
        new DishAttrPopup(getContext(), this, mModel, null).show();
    }

    /**
     * <p>
     * Description: 点击套餐，进入套餐选择页 </p>
     */
    protected void onSupportGroupClick() {
        // The selection is stored on the shared cart manager before the group page starts.
        StatUtils.sendStatistic("shopmenupage.taocan.choose", "click");

        ShoppingCartManager2.getInstance().setSelectedItem(mModel);
        getContext().startActivity(new Intent(getContext(), GroupMenuActivity.class));
    }

    protected String getDishImage() {
        // Turns the model's image url into a list-size url; subclasses may pick another size.
        return ImageUrlUtils.getListUrl(getContext(), mModel.getUrl());
    }

    /**
     * <p>
     * Description:设置商品的基本信息
     * </p>
     */
    private void processDishBasicInfo() {

        String imgUrl = getDishImage();
        shopImageView.setImageURI(Uri.parse(imgUrl));

        shopNameTextView.setText(mModel.getName());

        // The sales line and the comment ratio show only when the sold count parses above 0.
        if (NumberUtils.parseInt(mModel.getSaled()) > 0) {
            String totalSold = String.format(getResources().getString(R.string.shopmenu_disk_info), mModel.getSaled());
            sold.setText(totalSold);
            sold.setVisibility(View.VISIBLE);

            String ratio = "";
            if (!TextUtils.isEmpty(mModel.getGood_comment_ratio())) {
                BigDecimal ratioBd = null;
                // Unparsable ratio text becomes 0, which leaves the ratio text empty instead of
                // throwing.
                try {
                    ratioBd = new BigDecimal(mModel.getGood_comment_ratio());
                } catch (Exception e) {
                    ratioBd = new BigDecimal("0");
                }
                // Scaled to a percent and printed without trailing zeros. For example, 0.95 gives
                // 95.00 and then 95, and 0.955 gives 95.5. Anything under 0.01 has intValue 0 and
                // leaves the text empty.
                ratioBd = ratioBd.multiply(new BigDecimal("100"));
                if (ratioBd.intValue() > 0) {
                    ratio =
                        String.format(getResources().getString(R.string.waimai_shopmenu_attr_comment_ratio2), ratioBd
                            .stripTrailingZeros().toPlainString());
                }
            }
            goodCommentRatio.setText(ratio);
            mSaleInfoLineaer.setVisibility(View.VISIBLE);
        } else {
            sold.setVisibility(View.GONE);
            mSaleInfoLineaer.setVisibility(View.GONE);
        }

        SpannableTextBuilder builder = new SpannableTextBuilder("￥", new RelativeSizeSpan(0.7f));
        // The model's notice is the default. A non-empty rule description on the first activity
        // replaces it.
        String actNotice = mModel.getDishActNotice();
        if (mModel.getDishActivity() != null && !mModel.getDishActivity().isEmpty()
            && mModel.getDishActivity().get(0) != null) {
            // Only the first activity counts. Its price is shown, with the original struck
            // through, when the two prices differ and the rule is either constant, or discount
            // with a discount limit of at most 1. For example, an activity price of 8 against a
            // current price of 10 under constant shows 8 and a struck ￥10.
            DishActivity act = mModel.getDishActivity().get(0);
            if (!TextUtils.isEmpty(act.getRuleDesc())) {
                actNotice = act.getRuleDesc();
            }
            // 活动价与原价不同时，显示活动价和划线原价
            if (!TextUtils.equals(act.getPrice(), mModel.getCurrentPrice()) &&
                ("discount".equals(act.getRuleForm()) && 1 >= act.getDiscountLimit() ||
                "constant".equals(act.getRuleForm()))) {
                //活动价
                currentPrice.setText(Utils.getStringWithoutDot0(act.getPrice()));

                //菜品原价
                if (NumberUtils.parseInt(mModel.getHaveAttr()) == 1) {
                    // Dishes with attributes hide the struck original price, though its text is
                    // still set below.
                    disCardPrice.setVisibility(View.GONE);
                } else {
                    disCardPrice.setVisibility(View.VISIBLE);
                }

                SpannableString spannableString = new SpannableString(TextUtils.concat(builder,
                    Utils.getStringWithoutDot0(mModel.getCurrentPrice())));

                // Starts at 1 so the one-character currency sign stays unstruck and only the
                // number is crossed out.
                spannableString.setSpan(new StrikethroughSpan(), 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                disCardPrice.setText(spannableString);

            } else {
                currentPrice.setText(Utils.getStringWithoutDot0(mModel.getCurrentPrice()));
                disCardPrice.setVisibility(View.GONE);
            }
        } else {
            currentPrice.setText(Utils.getStringWithoutDot0(mModel.getCurrentPrice()));
            disCardPrice.setVisibility(View.GONE);
        }

        // Only the discount layout is null-checked, since some layouts may lack it; mDiscountInfo
        // is used directly.
        if (TextUtils.isEmpty(actNotice)) {
            if (mDiscountLayout != null) {
                mDiscountLayout.setVisibility(View.GONE);
            }
            mDiscountInfo.setVisibility(View.GONE);
        } else {
            if (mDiscountLayout != null) {
                mDiscountLayout.setVisibility(View.VISIBLE);
            }
            mDiscountInfo.setVisibility(View.VISIBLE);
            mDiscountInfo.setText(actNotice);
        }

        // The suffix goes on dishes with attributes, and on group dishes whose isFixedPrice is 0.
        // It is cleared otherwise, because a reused view may still carry it.
        if (NumberUtils.parseInt(mModel.getHaveAttr()) == 1 || (mModel.isGroups() && "0".equals(mModel.getIsFixedPrice()))) {
            currentPrice.setSuffixText(" 起");
        } else {
            currentPrice.clearSuffixText();
        }
        // 商品描述相关信息
        // 起送\剩余X份
        if (showMiniOrderOrLeftNum()) {
            SpannableTextBuilder spannableStringBuilder = new SpannableTextBuilder();
            int leftNum = NumberUtils.parseInt(mModel.getLeftNum());
            if (leftNum < 10 && leftNum > 0) {
                String leftStr = String.format(getResources().getString(R.string.waimai_shopmenu_adapter_item_mini_leftnum), leftNum);
                spannableStringBuilder.append(leftStr);
                spannableStringBuilder.append(BLANK_DIVIDE);
                spannableStringBuilder.append(BLANK_DIVIDE);
            }
            int minOrder = mModel.getMinOrderNumber();
            if (minOrder > 1) {
                String minOrderStr = String.format(getResources().getString(R.string.waimai_shopmenu_adapter_item_mini_ordernum), minOrder);
                spannableStringBuilder.append(minOrderStr);
            }
            desc.setText(spannableStringBuilder);
            // Size and color are set in both branches, because the same TextView holds either kind
            // of content across rebinds.
            desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            desc.setTextColor(getContext().getResources().getColor(R.color.black_33));

            desc.setVisibility(View.VISIBLE);
        } else {
            if (showDescription()) {
                String description = mModel.getDescription();
                // Newlines are flattened to spaces and the ends trimmed before display;
                // showDescription has already ruled out null or empty text.
                String descri = description.replaceAll("\n", " ").trim();
                desc.setText(descri);
                desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                desc.setTextColor(getContext().getResources().getColor(R.color.shop_comment_reply_date_b3b3b3));
                desc.setVisibility(View.VISIBLE);
            } else {
                desc.setVisibility(View.GONE);
            }
        }

        // Tags from the previous dish are removed first, then one inflated tag view is added per
        // string in list order.
        tagLayout.removeAllViews();
        List<String> tagList = mModel.getDishTag();
        if (tagList == null || tagList.isEmpty()) {
            tagLayout.setVisibility(View.GONE);
        } else {
            tagLayout.setVisibility(View.VISIBLE);
            for (String tag : tagList) {
                TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.waimai_dish_tag, null);
                textView.setText(tag);
                tagLayout.addView(textView);
            }
        }
    }

    protected boolean showMiniOrderOrLeftNum() {
        // True for a leftNum from 1 to 9 or a minOrder above 1.
        int left = NumberUtils.parseInt(mModel.getLeftNum());
        return mModel.getMinOrderNumber() > 1 || (left > 0 && left < 10);
    }

    protected boolean showDescription() {
        // Requires both the display flag and non-empty text, which also keeps null descriptions
        // away from replaceAll in processDishBasicInfo.
        return mModel.isDisplayDesc() && !TextUtils.isEmpty(mModel.getDescription());
    }

    /**
     * Launches the detail page for a result with request code 10002. The cast requires this view's
     * context to be an Activity.
     */
    protected void toShopMenuDiskDetail(Intent intent) {
        intent.setClass(getContext(), ShopMenuDiskDetailsActivity.class);
        ((Activity) getContext()).startActivityForResult(intent, 10002);
    }

    /**
     * One listener shared by every clickable child. It branches on view id and works on the bound
     * mModel, not on the tag itself.
     */
    private OnClickListener mListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

            if (v == null || !(v.getTag() instanceof ShopMenuContentItemModel)) {
                return;
            }

            switch (v.getId()) {
                case R.id.waimai_shopmenu_dish_minus:
                    // Single dishes decrement directly, and mLastOperation is set first so the
                    // following count refresh can animate. Without selected-dish info, the si_id
                    // of the matching cart entry is copied onto the new CartItemModel. Group
                    // dishes match neither branch, so the tap does nothing.
                    if (mDishType == DishType.SINGLE_ITEM) {
                        mLastOperation = Operation.MINUS;
                        CartItemModel cartItemModel = new CartItemModel(mModel);
                        if (mModel.getSelectDishInfo() == null) {
                            CartItemModel inCart = ShoppingCartManager2.getInstance().getShopCart(cartItemModel.getShopId()).getItemById(cartItemModel.getId());
                            String siId = inCart == null ? null : inCart.getSi_id();
                            if (!TextUtils.isEmpty(siId)) {
                                cartItemModel.setSi_id(siId);
                            }

                        }
                        ShoppingCartManager2.getInstance().decrementCartItem(cartItemModel);
                    } else if (mDishType == DishType.MULTI_ITEM) {
                        onSupportStandardClick();
                    }
                    break;
                case R.id.waimai_shopmenu_dish_plus:
                    // Adds one unit of a single dish, then tells the cart listener, if one is set,
                    // that the plus button caused a change. Group dishes do nothing here.
                    if (mDishType == DishType.SINGLE_ITEM) {
                        sendAddToCartStat();
                        mLastOperation = Operation.PLUS;
                        ShoppingCartManager2.getInstance().addCartItem(new CartItemModel(mModel));
                        if (ShoppingCartManager2.getInstance().getListener() != null) {
                            ShoppingCartManager2.getInstance().getListener().onCartViewChanged(plusBtn);
                        }
                    } else if (mDishType == DishType.MULTI_ITEM) {
                        onSupportStandardClick();
                    }
                    break;
                // Reached only in the onSale branch of processDishStatus, the one branch that sets
                // this listener on the out-of-sale area.
                case R.id.waimai_shopmenu_adapter_item_out_sale_container:
                    // 处理预定
                    if (orderTimePopup == null) {
                        orderTimePopup = new AvailableTimeDialog(getContext(), mModel);
                    } else {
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

                    // Opens the detail page only if none exists, so quick repeat taps do not stack
                    // pages. The pivot is the image centre as a fraction of the screen. For
                    // example, an image at x 100 and 200 wide on a 1080-wide screen gives px =
                    // (100 + 100) / 1080 ≈ 0.185.
                    if (!ShopMenuDiskDetailsActivity.isActivityExist()) {
                        // pinterest 统计
                        sendItemClickStat();
                        ShoppingCartManager2.getInstance().setSelectedItem(mModel);
                        int[] location = new int[2];
                        shopImageView.getLocationOnScreen(location);
                        float px = (location[0] + shopImageView.getWidth() / 2.0F) * 1.0F / Utils.getScreenWidth(getContext());
                        float py = (location[1] + shopImageView.getHeight() / 2.0F) * 1.0F / Utils.getScreenHeight(getContext());
                        Intent intent = new Intent();
                        intent.putExtra(ShopMenuDiskDetailsActivity.PIVOT_X, px);
                        intent.putExtra(ShopMenuDiskDetailsActivity.PIVOT_Y, py);
                        // Vertical position of this item within its parent list.
                        intent.putExtra(ShopMenuDiskDetailsActivity.TOP_Y, getTop());
                        intent.putExtra("search_in_shop", isFromSearchInShop);
                        toShopMenuDiskDetail(intent);
                    }
                    break;
            }
        }

    };

    /**
     * A null event is ignored. PROCESS_BUY_NUMBER re-reads the cart count. A list mode change
     * takes the mode from message and an Integer offset from obj, using 0 when obj is null.
     */
    public void onEvent(MessageEvent event) {

        if (event == null) {
            return;
        }

        if (event.getType() == Type.PROCESS_BUY_NUMBER) {
            processBuyNumber();
        } else if (event.getType() == Type.SHOPMENU_LIST_MODE_CHANGE) {
            startChangeAnim(NumberUtils.parseInt(event.message), event.getObj() != null ? ((Integer) event.getObj()).intValue() : 0);
        }
    }

    /**
     * Mode 0 slides the content from 0 to offsetX while it fades out and the image shrinks to 0.9;
     * any other mode runs the reverse. For example, mode 1 with offsetX 273 starts 273 pixels
     * aside at alpha 0. All four animators run together over 250 ms.
     */
    private void startChangeAnim(int mode, int offsetX) {
        // mode为0时移出并淡出，否则移入并淡入
        ObjectAnimator tranX, alpha;
        ObjectAnimator scaleX, scaleY;
        if (mode == 0) {
            tranX = ObjectAnimator.ofFloat(shopmenuContentItem, "translationX", 0, offsetX);
            alpha = ObjectAnimator.ofFloat(shopmenuContentItem, "alpha", 1.0f, 0.0f);
            scaleX = ObjectAnimator.ofFloat(shopImageView, "scaleX", 1.0f, 0.9f);
            scaleY = ObjectAnimator.ofFloat(shopImageView, "scaleY", 1.0f, 0.9f);
        } else {
            tranX = ObjectAnimator.ofFloat(shopmenuContentItem, "translationX", offsetX, 0);
            alpha = ObjectAnimator.ofFloat(shopmenuContentItem, "alpha", 0f, 1.0f);
            scaleX = ObjectAnimator.ofFloat(shopImageView, "scaleX", 0.9f, 1.0f);
            scaleY = ObjectAnimator.ofFloat(shopImageView, "scaleY", 0.9f, 1.0f);
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(250L);
        animatorSet.playTogether(tranX, alpha, scaleX, scaleY);
        animatorSet.start();
    }
}
