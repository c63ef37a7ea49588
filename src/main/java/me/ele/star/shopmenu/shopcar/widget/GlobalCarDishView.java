/*
 * Renders one dish row of the shopping cart: picture, name, up to two spec lines, a prescription
 * tag, a price-drop note, the current price and, when it differs, a struck-through original price.
 * Edit mode swaps the "xN" count label for a minus/plus stepper and a delete icon, and it hides
 * the extra rows. Taps go to the ShopCarManager singleton to select, add, decrease, delete or
 * fetch specs, and most of them also send a StatReporter2 event. setItemModel must run before
 * setEditMode or any click, because both read the dish and shop fields that only setItemModel
 * assigns. setFullUpDiscount and setDividerVisibility drive the discount strip separately from the
 * dish data.
 */
package me.ele.star.shopmenu.shopcar.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.network.PressAlphaTouchListener;

import java.util.List;

import me.ele.star.comuilib.widget.CommonDialog;
import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.comuilib.widget.NumberTextView;
import me.ele.star.comuilib.widget.SpanTextBuilder;
import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.model.shopcar.ShopCarItemModel;
import me.ele.star.shopmenu.model.shopcar.ShopCarListModel;
import me.ele.star.shopmenu.shopcar.ShopCarManager;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.stat.PageNameManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.Utils;
import me.ele.star.waimaihostutils.utils.TimeFormatter;
import me.ele.star.waimaihostutils.utils.NumberUtils;
import me.ele.star.waimaihostutils.utils.CommonUtils;

import org.json.JSONObject;

public class GlobalCarDishView extends RelativeLayout {
    private ImageView delIcon;
    private ImageView selectIcon;
    private SimpleDraweeView dishPic;
    private TextView dishNameText;
    private View attrContainer;
    private TextView attrText;
    private TextView attrTextSecond;
    private View attrArrow;
    private View editBtnContainer;
    private ImageView minusBtn;
    private NumberTextView numText;
    private ImageView plusBtn;
    private NumberTextView priceText;
    private TextView buyNumText;
    private NumberTextView originPrice;
    private LinearLayout fullUpContainer;
    private SimpleDraweeView discountIcon;
    private TextView discountMsg;
    private TextView discountActive;
    private TextView dishTag;
    private View fullUpDividerTop;
    private View fullUpDividerBottom;
    private TextView reducePriceText;


    /**
     * These four fields are written only by setItemModel and are read by setEditMode, by every
     * click branch and by the delete dialog, so they must be bound before any of those run.
     */
    private ShopCarItemModel.DishModel dish;
    private ShopCarItemModel.ShopInfo shopInfo;
    private String shopId;
    private String shopType;

    private Context context;
    /**
     * Starts true. setItemModel overwrites it, and when it is false the select icon shows the
     * out-of-range image and both select and spec taps return without acting.
     */
    private boolean inRange = true;

    /**
     * A single instance is shared by attrContainer and delIcon. bindDishInfo detaches it from
     * attrContainer and reattaches it there depending on the shop type.
     */
    private PressAlphaTouchListener touchListener = new PressAlphaTouchListener();

    public GlobalCarDishView(Context context) {
        super(context);
        initView(context);
    }

    public GlobalCarDishView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public GlobalCarDishView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Inflates the layout into this view, caches its children and wires the shared click listener
     * to eight of them. bindDishInfo may later remove the listeners from the spec container.
     */
    private void initView(Context context) {
        this.context = context;
        inflate(context, ShopMenuResources.LayoutRes2.global_shopcar_dish_view, this);
        delIcon = (ImageView) findViewById(ShopMenuResources.IdRes2.del_text);
        selectIcon = (ImageView) findViewById(ShopMenuResources.IdRes2.dish_select_icon);
        dishPic = (SimpleDraweeView) findViewById(ShopMenuResources.IdRes2.dish_pic);
        dishNameText = (TextView) findViewById(ShopMenuResources.IdRes2.dish_name_text);
        attrContainer = findViewById(ShopMenuResources.IdRes2.shopmenu_dish_attr_container);
        attrText = (TextView) findViewById(ShopMenuResources.IdRes2.shopmenu_dish_attr_text);
        attrTextSecond = (TextView) findViewById(ShopMenuResources.IdRes2.shopmenu_dish_attr_text_second);
        attrArrow = findViewById(ShopMenuResources.IdRes2.shopmenu_dish_attr_arrow);
        editBtnContainer = findViewById(ShopMenuResources.IdRes2.edit_btn_container);
        minusBtn = (ImageView) findViewById(ShopMenuResources.IdRes2.dish_minus_img);
        numText = (NumberTextView) findViewById(ShopMenuResources.IdRes2.dish_num);
        plusBtn = (ImageView) findViewById(ShopMenuResources.IdRes2.dish_plus_img);
        priceText = (NumberTextView) findViewById(ShopMenuResources.IdRes2.dish_price_text);
        buyNumText = (TextView) findViewById(ShopMenuResources.IdRes2.current_buy_num);
        originPrice = (NumberTextView) findViewById(ShopMenuResources.IdRes2.dish_orign_price);
        fullUpContainer = (LinearLayout) findViewById(ShopMenuResources.IdRes2.full_up_container);
        discountIcon = (SimpleDraweeView) findViewById(ShopMenuResources.IdRes2.discount_icon);
        discountMsg = (TextView) findViewById(ShopMenuResources.IdRes2.discount_msg);
        discountActive = (TextView) findViewById(ShopMenuResources.IdRes2.discount_active);
        dishTag = (TextView) findViewById(ShopMenuResources.IdRes2.dish_tag);
        fullUpDividerTop = findViewById(ShopMenuResources.IdRes2.fullup_divider_top);
        fullUpDividerBottom = findViewById(ShopMenuResources.IdRes2.fullup_divider_bottom);
        reducePriceText = (TextView) findViewById(ShopMenuResources.IdRes2.dish_reduce_price);
        delIcon.setOnClickListener(clickListener);
        selectIcon.setOnClickListener(clickListener);
        attrContainer.setOnClickListener(clickListener);
        minusBtn.setOnClickListener(clickListener);
        plusBtn.setOnClickListener(clickListener);
        dishNameText.setOnClickListener(clickListener);
        discountActive.setOnClickListener(clickListener);
        dishPic.setOnClickListener(clickListener);
        attrContainer.setOnTouchListener(touchListener);
        delIcon.setOnTouchListener(touchListener);
    }

    public void setItemModel(ShopCarItemModel.DishModel dish, ShopCarItemModel.ShopInfo info, String shopId, boolean isEditMode, boolean isInRange, String shopType) {
        this.dish = dish;
        this.shopInfo = info;
        this.shopId = shopId;
        inRange = isInRange;
        this.shopType = shopType;
        // setEditMode runs first, and bindDishInfo then recomputes the spec, tag and price-drop
        // rows with the same edit flag. bindDishInfo also hides rows whose data is empty, which
        // the non-edit branch of setEditMode never does, so a reused row does not keep another
        // dish's rows.
        setEditMode(isEditMode);
        if (isInRange) {
            if (isUnavailable()) {
                // INVISIBLE rather than GONE, so the hidden checkbox still takes up its space in
                // the row.
                selectIcon.setVisibility(View.INVISIBLE);
            } else {
                selectIcon.setVisibility(View.VISIBLE);
                // Only the string "1" counts as selected. Any other value, null included, shows
                // the unselected image.
                if ("1".equals(dish.getIs_select())) {
                    selectIcon.setImageResource(ShopMenuResources.Drawable2.shopcar_select);
                } else {
                    selectIcon.setImageResource(ShopMenuResources.Drawable2.shopcar_noselect);
                }
            }
        } else {
            selectIcon.setVisibility(VISIBLE);
            selectIcon.setImageResource(ShopMenuResources.Drawable2.shopcar_outrange_select);
        }
        bindDishInfo(isEditMode);
        //商品现价颜色状态
        if (isInRange) {
            priceText.setTextColor(Color.parseColor("#333333"));
        } else {
            priceText.setTextColor(Color.parseColor("#808080"));
        }
        // The currency symbol at 0.8 relative size serves as the prefix of both the original and
        // the current price.
        SpanTextBuilder builder = new SpanTextBuilder("￥", new RelativeSizeSpan(0.8f));
        // This is a string comparison, so "10" and "10.0" count as different and the original
        // price would be shown even though the amounts are equal.
        if (TextUtils.equals(dish.getC_price(), dish.getO_price())) {
            originPrice.setVisibility(GONE);
        } else {
            originPrice.setVisibility(VISIBLE);
            SpannableString orignPriceText = new SpannableString(TextUtils.concat(builder, Utils.formatPrice(dish.getO_price())));
            // The span starts at index 1 to skip the one-character currency prefix, so only the
            // formatted amount is struck through.
            orignPriceText.setSpan(new StrikethroughSpan(), 1, orignPriceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            originPrice.setText(orignPriceText);
        }
        priceText.setText(TextUtils.concat(builder, Utils.formatPrice(dish.getC_price())));
    }

    private void bindDishInfo(boolean isEdit) {
        //显示图片
        if (!TextUtils.isEmpty(dish.getUrl())) {
            // Asks for a 420x280 sized URL. When the URL is empty, passing null clears the image
            // so a reused row drops the previous dish picture.
            String url = Utils.getSizedImageUrl(dish.getUrl(), 420, 280);
            dishPic.setImageURI(Uri.parse(url));
        } else {
            dishPic.setImageURI((String) null);
        }
        //显示规格属性
        if (CommonUtils.isListNotEmpty(dish.getDishTip())) {
            if (isEdit) {
                attrContainer.setVisibility(GONE);
            } else {
                attrContainer.setVisibility(VISIBLE);
            }
            List<String> attr = dish.getDishTip();
            if (!TextUtils.isEmpty(attr.get(0))) {
                attrText.setVisibility(VISIBLE);
                attrText.setText(attr.get(0));
            } else {
                attrText.setVisibility(View.GONE);
            }
            if (attr.size() > 1 && !TextUtils.isEmpty(attr.get(1))) {
                attrTextSecond.setVisibility(VISIBLE);
                attrTextSecond.setText(attr.get(1));
            } else {
                attrTextSecond.setVisibility(GONE);
            }
            // Only "cater" shops keep the spec row tappable and show its arrow. For other shop
            // types both listeners are removed, so the attrContainer click branch cannot fire.
            if (!shopType.equals("cater")) {
                attrContainer.setOnClickListener(null);
                attrContainer.setOnTouchListener(null);
                attrArrow.setVisibility(GONE);
            } else {
                attrContainer.setOnClickListener(clickListener);
                attrContainer.setOnTouchListener(touchListener);
                attrArrow.setVisibility(VISIBLE);
            }
        } else {
            attrContainer.setVisibility(View.GONE);
        }
        //显示处方药tip
        if (TextUtils.isEmpty(dish.getPrescriptionText())) {
            dishTag.setVisibility(GONE);
        } else {
            if (isEdit) {
                dishTag.setVisibility(GONE);
            } else {
                dishTag.setVisibility(VISIBLE);
            }
            dishTag.setText(dish.getPrescriptionText());
        }
        if (TextUtils.isEmpty(dish.getReducePriceText())) {
            reducePriceText.setVisibility(GONE);
        } else {
            if (isEdit) {
                reducePriceText.setVisibility(GONE);
            } else {
                reducePriceText.setVisibility(VISIBLE);
                // setCompoundDrawables uses the drawable's own bounds, so they are set here to
                // 10dp square before the icon is attached.
                Drawable drawable = getResources().getDrawable(ShopMenuResources.Drawable2.globalcar_reduce_icon);
                drawable.setBounds(0, 0, Utils.dip2px(context, 10), Utils.dip2px(context, 10));
                reducePriceText.setCompoundDrawables(drawable, null, null, null);
            }
            reducePriceText.setText(dish.getReducePriceText());
            // The "show" event goes out once per dish model. The flag is stored on the model, so
            // rebinding the same model does not send it again.
            if (!dish.isSendStat()) {
                StatReporter2.sendStatistic("shoppingcartpg.pricechange", "show");
                dish.setSendStat(true);
            }
        }
        //显示菜品名字
        dishNameText.setText(dish.getName());
    }


    /**
     * Edit mode shows the stepper and delete icon and hides the count label and extra rows. The
     * other branch re-shows only the rows that have data and never hides any, relying on
     * bindDishInfo for that. dish must already be set.
     */
    public void setEditMode(boolean isEdit) {
        if (isEdit) {
            editBtnContainer.setVisibility(VISIBLE);
            delIcon.setVisibility(VISIBLE);
            buyNumText.setVisibility(GONE);
            attrContainer.setVisibility(GONE);
            dishTag.setVisibility(GONE);
            reducePriceText.setVisibility(GONE);
            // The stepper shows the bare number, while the label below gets an "x" prefix, so for
            // 3 it reads "x3".
            numText.setText(dish.getNum() + "");
        } else {
            editBtnContainer.setVisibility(GONE);
            delIcon.setVisibility(GONE);
            buyNumText.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(dish.getPrescriptionText())) {
                dishTag.setVisibility(VISIBLE);
            }
            if (CommonUtils.isListNotEmpty(dish.getDishTip())) {
                attrContainer.setVisibility(VISIBLE);
            }
            if (!TextUtils.isEmpty(dish.getReducePriceText())) {
                reducePriceText.setVisibility(View.VISIBLE);
            }
            buyNumText.setText("x" + dish.getNum());
        }
    }

    /**
     * Dispatches on the identity of the tapped view. Every branch reads the current field values
     * at tap time, not the values they had when the view was bound.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == delIcon) {
                // Deletion happens only on confirm in the dialog, but the click event is sent
                // whatever the user then chooses.
                showDeleteDialog(context.getResources().getString(ShopMenuResources.StringRes2.shopcar_del_tip));
                JSONObject jsonObject = StatReporter2.putJsonValue(new JSONObject(), "ShopType", shopType);
                JSONObject statJson = StatReporter2.putJsonValue(new JSONObject(), "common", jsonObject);
                StatReporter2.sendEvent("shoppingcartpg.deletedishbtn", PageNameManager.getInstance().getCurrentPageName(), "click", statJson.toString());

            } else if (v == selectIcon) {
                if (!inRange) {
                    return;
                }
                // Sends the opposite of the current state: "1" becomes "0", and anything else
                // becomes "1".
                ShopCarManager.getInstance().selectItem(context, shopInfo, dish.getSi_id(), "1".equals(dish.getIs_select()) ? "0" : "1", shopId, shopType);
            } else if (v == minusBtn) {
                // Decrementing would drop below what is allowed, so deletion is offered instead.
                // For example, with a minOrderNum of 2 and a manager count of 2, the tap opens the
                // dialog. A count of 1 opens it too.
                if (dish.getNum() == 1 || ShopCarManager.getInstance().getItemCount(shopInfo.getShopId(), dish.getItem_id()) <= dish.getMinOrderNum()) {
                    showDeleteDialog(context.getResources().getString(ShopMenuResources.StringRes2.shopcar_del_tip));
                } else {
                    ShopCarManager.getInstance().minusItem(context, shopInfo, dish.getSi_id(), shopId, 0, shopType);
                }
                JSONObject jsonObject = StatReporter2.putJsonValue(new JSONObject(), "ShopType", shopType);
                JSONObject statJson = StatReporter2.putJsonValue(new JSONObject(), "common", jsonObject);
                StatReporter2.sendEvent("shoppingcartpg.changenumberbtn", PageNameManager.getInstance().getCurrentPageName(), "click", statJson.toString());
            } else if (v == plusBtn) {
                // Exact equality with the remaining stock blocks the add. The toast branch returns
                // before the stat call, so no event is sent for it.
                if (dish.getLeft_num() == dish.getNum()) {
                    CustomToast toast = new CustomToast(context, context.getResources().getString(ShopMenuResources.StringRes2.shopcar_noleftnum));
                    toast.show();
                    return;
                }
                ShopCarManager.getInstance().addItem(context, shopInfo, dish.getSi_id(), shopId, 0, shopType);
                JSONObject jsonObject = StatReporter2.putJsonValue(new JSONObject(), "ShopType", shopType);
                JSONObject statJson = StatReporter2.putJsonValue(new JSONObject(), "common", jsonObject);
                StatReporter2.sendEvent("shoppingcartpg.changenumberbtn", PageNameManager.getInstance().getCurrentPageName(), "click", statJson.toString());
            } else if (v == attrContainer) {
                // Taps within the 1000 ms window are dropped, and this check runs before the range
                // check.
                if (TimeFormatter.isFastClick(new long[]{1000L})) {
                    return;
                }
                if (!inRange) {
                    return;
                }
                StatReporter2.sendStatistic("shoppingcartpg.changeformatbtn", "click");
                ShopCarManager.getInstance().setShopInfo(shopInfo);
                ShopCarManager.getInstance().fetchDishInfo(context, shopInfo, dish, shopId);
            } else if (v == discountActive) {
                // The tag holds the route string set by setFullUpDiscount and is null when no link
                // was given, in which case the tap does nothing.
                if (v.getTag() != null) {
                    UrlRouter.route((String) v.getTag(), context);
                }
            } else if (v == dishPic || v == dishNameText) {
                UrlRouter.route(dish.getJumpUrl(), context);
                JSONObject jsonObject = StatReporter2.putJsonValue(new JSONObject(), "ShopType", shopType);
                JSONObject statJson = StatReporter2.putJsonValue(new JSONObject(), "common", jsonObject);
                StatReporter2.sendEvent("shoppingcartpg.goodsbtn", PageNameManager.getInstance().getCurrentPageName(), "click", statJson.toString());
                // The price-change click statistic is sent only for rows that carry price-drop
                // text, in addition to the goods click event.
                if (!TextUtils.isEmpty(dish.getReducePriceText())) {
                    StatReporter2.sendStatistic("shoppingcartpg.pricechange", "click");
                }
            }
        }
    };

    /**
     * Builds a two-button CommonDialog from a Bundle. The left button only dismisses it. The right
     * button, flagged red, dismisses it and then asks the manager to delete this row's si_id.
     */
    private void showDeleteDialog(String tips) {
        final Bundle bundle = CommonDialog.createArguments();
        bundle.putString("infoText", tips);
        bundle.putString("leftText", "取消");
        bundle.putString("rightText", "确认");
        bundle.putBoolean("rightRed", true);
        final CommonDialog dialog = new CommonDialog(context, bundle);
        dialog.setButtonClickListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ShopCarManager.getInstance().deleteItem(context, shopInfo, dish.getSi_id(), shopId, shopType);
            }
        });
        dialog.show();
    }

    /**
     * Only the bottom divider is controlled here. The top divider is switched on by
     * setFullUpDiscount.
     */
    public void setDividerVisibility(int visibility) {
        fullUpDividerBottom.setVisibility(visibility);
    }

    public void setFullUpDiscount(String welfareInfo, String discountMsg, String discountActiveTag) {
        // The strip needs both texts, and if either is empty the whole container is hidden and
        // nothing inside it is updated.
        if (TextUtils.isEmpty(discountMsg) || TextUtils.isEmpty(welfareInfo)) {
            fullUpContainer.setVisibility(GONE);
            return;
        }
        fullUpContainer.setVisibility(VISIBLE);
        fullUpDividerTop.setVisibility(VISIBLE);
        // The icon URL is derived from welfareInfo at 150x150, and an empty result hides the icon
        // instead of loading anything.
        String iconUrl = ShopCarListModel.getWelfareInfoIconUrl(welfareInfo, 150, 150);
        if (TextUtils.isEmpty(iconUrl)) {
            discountIcon.setVisibility(GONE);
        } else {
            discountIcon.setVisibility(VISIBLE);
            discountIcon.setImageURI(Uri.parse(iconUrl));
        }
        this.discountMsg.setText(discountMsg);
        // An empty tag hides the link and also clears the stored tag, so a reused view cannot
        // route to a stale link.
        if (TextUtils.isEmpty(discountActiveTag)) {
            discountActive.setVisibility(GONE);
            discountActive.setTag(null);
        } else {
            discountActive.setVisibility(VISIBLE);
            discountActive.setTag(discountActiveTag);
        }
    }

    public boolean isUnavailable() {
        // With no shop info the status defaults to "3", which parses to 3, so the dish counts as
        // available. Only statuses 1 and 4 return true.
        int status = NumberUtils.parseInt(shopInfo != null ? shopInfo.getBussinessStatus() : "3");
        return status == 1 || status == 4;
    }
}
