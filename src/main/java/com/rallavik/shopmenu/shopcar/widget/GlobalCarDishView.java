/*
 * Renders one dish row of a shop cart (picture, name, spec tips, prescription tag, price-drop
 * note, current and struck-through original price, quantity and select mark) and turns taps on it
 * into cart operations. setItemModel stores the dish, shop info, source page, editability and shop
 * type, then calls setEditMode and bindDish; the single clickListener later reads those same
 * fields to call the ShopCarDataManager singleton and send statistics. Edit mode swaps the "xN"
 * quantity label for plus/minus buttons and a delete icon and hides the tip, tag and price-drop
 * rows. setFullUpDiscount fills a separate discount strip whose view tag holds the link opened
 * when its action text is tapped.
 */
package com.rallavik.shopmenu.shopcar.widget;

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

import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.ut.UTVisualEvent;
import com.baidu.lbs.waimai.waimaihostutils.utils.TimeUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.waimai.comuilib.listener.AlphaOnTouchListener;
import com.baidu.waimai.comuilib.widget.CustomDialog;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.baidu.waimai.comuilib.widget.NumberTextView;
import com.baidu.waimai.comuilib.widget.Spanny;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.router.web.WebRouter;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.shopcar.ShopCarDataManager;
import com.rallavik.shopmenu.model.shopcar.ShopCarItemModel;
import com.rallavik.shopmenu.model.shopcar.ShopCarListModel;

import java.util.List;

import org.json.JSONObject;

public class GlobalCarDishView extends RelativeLayout {

    private ImageView deleteIcon;
    private SimpleDraweeView dishPic;
    private TextView dishName;
    private TextView attrText;
    private TextView attrTextSecond;
    private View attrArrow;
    private View editBtnContainer;
    private ImageView minusImg;
    private NumberTextView dishNum;
    private ImageView plusImg;
    private Context context;
    /**
     * Assigned only in setItemModel; setEditMode, bindDish and every click branch dereference it,
     * so setItemModel must run before any of them.
     */
    private ShopCarItemModel.DishModel dishModel;
    private ShopCarItemModel.ShopInfo shopInfo;
    private NumberTextView priceText;
    private TextView reducePriceText;
    /**
     * Passed unchanged to every ShopCarDataManager call made from this row.
     */
    private String sourcePage;
    private View attrContainer;
    private NumberTextView originPrice;
    private ImageView selectIcon;
    private TextView currentBuyNum;
    private TextView dishTag;

    /**
     * When false the select mark shows the out-of-range image, the price turns grey, and taps on
     * the select mark or spec area are ignored.
     */
    private boolean editable = true;
    private LinearLayout fullUpContainer;
    private SimpleDraweeView discountIcon;
    private TextView discountMsg;
    private TextView discountActive;
    /**
     * Compared with "cater" in bindDish to decide whether the spec area is tappable, and added
     * under "ShopType" to click statistics; bindDish calls equals on it, so it must not be null
     * when the dish has tips.
     */
    private String shopType;
    private View fullUpDividerBottom;
    private View fullUpDividerTop;

    public GlobalCarDishView(Context context) {
        super(context);
        init(context);
    }

    public GlobalCarDishView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public GlobalCarDishView(Context context, AttributeSet as) {
        super(context, as);
        init(context);
    }

    /**
     * Field initializers run after super() returns and before the constructor body, so
     * clickListener and touchListener are already set when init attaches them here.
     */
    private void init(Context context) {
        this.context = context;
        inflate(context, ShopMenuResources.LayoutRes.global_shopcar_dish_view, this);
        deleteIcon = (ImageView) findViewById(ShopMenuResources.IdRes.del_text);
        selectIcon = (ImageView) findViewById(ShopMenuResources.IdRes.dish_select_icon);
        dishPic = (SimpleDraweeView) findViewById(ShopMenuResources.IdRes.dish_pic);
        dishName = (TextView) findViewById(ShopMenuResources.IdRes.dish_name_text);
        attrContainer = findViewById(ShopMenuResources.IdRes.shopmenu_dish_attr_container);
        attrText = (TextView) findViewById(ShopMenuResources.IdRes.shopmenu_dish_attr_text);
        attrTextSecond = (TextView) findViewById(ShopMenuResources.IdRes.shopmenu_dish_attr_text_second);
        attrArrow = findViewById(ShopMenuResources.IdRes.shopmenu_dish_attr_arrow);
        editBtnContainer = findViewById(ShopMenuResources.IdRes.edit_btn_container);
        minusImg = (ImageView) findViewById(ShopMenuResources.IdRes.dish_minus_img);
        dishNum = (NumberTextView) findViewById(ShopMenuResources.IdRes.dish_num);
        plusImg = (ImageView) findViewById(ShopMenuResources.IdRes.dish_plus_img);
        priceText = (NumberTextView) findViewById(ShopMenuResources.IdRes.dish_price_text);
        currentBuyNum = (TextView) findViewById(ShopMenuResources.IdRes.current_buy_num);
        originPrice = (NumberTextView) findViewById(ShopMenuResources.IdRes.dish_orign_price);
        fullUpContainer = (LinearLayout) findViewById(ShopMenuResources.IdRes.full_up_container);
        discountIcon = (SimpleDraweeView) findViewById(ShopMenuResources.IdRes.discount_icon);
        discountMsg = (TextView) findViewById(ShopMenuResources.IdRes.discount_msg);
        discountActive = (TextView) findViewById(ShopMenuResources.IdRes.discount_active);
        dishTag = (TextView) findViewById(ShopMenuResources.IdRes.dish_tag);
        fullUpDividerTop = findViewById(ShopMenuResources.IdRes.fullup_divider_top);
        fullUpDividerBottom = findViewById(ShopMenuResources.IdRes.fullup_divider_bottom);
        reducePriceText = (TextView) findViewById(ShopMenuResources.IdRes.dish_reduce_price);

        // One listener serves every tappable child; onClick tells them apart by comparing the view
        // reference.
        deleteIcon.setOnClickListener(clickListener);
        selectIcon.setOnClickListener(clickListener);
        attrContainer.setOnClickListener(clickListener);
        minusImg.setOnClickListener(clickListener);
        plusImg.setOnClickListener(clickListener);
        dishName.setOnClickListener(clickListener);
        discountActive.setOnClickListener(clickListener);

        dishPic.setOnClickListener(clickListener);
        // The alpha touch listener only gives press feedback; the click itself still goes through
        // clickListener.
        attrContainer.setOnTouchListener(touchListener);
        deleteIcon.setOnTouchListener(touchListener);
        // Registers visual-tracking event names on the buttons so taps on them are reported under
        // these names.
        UTVisualEvent.setViewVisualEvent(this.context, plusImg, "Button_AddPurchase", null);
        UTVisualEvent.setViewVisualEvent(this.context, minusImg, "Button_ReducePurchases", null);
        UTVisualEvent.setViewVisualEvent(this.context, deleteIcon, "Button_Delete", null);
        UTVisualEvent.setViewVisualEvent(this.context, dishPic, "Button_Commodity", null);

    }

    /**
     * Fields are assigned before setEditMode because it reads dishModel; bindDish runs after it
     * and reapplies the tip, tag and price-drop visibility for the same mode, so the final state
     * comes from bindDish.
     */
    public void setItemModel(ShopCarItemModel.DishModel model, ShopCarItemModel.ShopInfo shopInfo, String sourcePage, boolean isEditMode, boolean isEditable, String shoptype) {
        dishModel = model;
        this.shopInfo = shopInfo;
        this.sourcePage = sourcePage;
        editable = isEditable;
        shopType = shoptype;
        setEditMode(isEditMode);
        if (editable) {
            // A closed shop hides the select mark with INVISIBLE rather than GONE, keeping its
            // space so the row layout does not shift.
            if (isBusinessClosed()) {
                selectIcon.setVisibility(INVISIBLE);
            } else {
                selectIcon.setVisibility(VISIBLE);
                // Only the string "1" counts as selected; null or any other value shows the
                // unselected image.
                if ("1".equals(dishModel.getIs_select())) {
                    selectIcon.setImageResource(ShopMenuResources.DrawableRes.shopcar_select);
                } else {
                    selectIcon.setImageResource(ShopMenuResources.DrawableRes.shopcar_noselect);
                }
            }
        } else {
            selectIcon.setVisibility(VISIBLE);
            selectIcon.setImageResource(ShopMenuResources.DrawableRes.shopcar_outrange_select);
        }

        bindDish(isEditMode);

        if (editable) {
            priceText.setTextColor(Color.parseColor("#333333"));
        } else {
            priceText.setTextColor(Color.parseColor("#808080"));
        }

        // The currency sign is scaled to 80% and shared as the prefix of both the current and the
        // original price.
        Spanny mSpanny = new Spanny("￥", new RelativeSizeSpan(0.8f));
        // Prices are compared as strings, so the original price appears whenever the two texts
        // differ, even if they denote the same amount in different formats.
        if (TextUtils.equals(dishModel.getC_price(), dishModel.getO_price())) {
            originPrice.setVisibility(GONE);
        } else {
            originPrice.setVisibility(VISIBLE);
            SpannableString price = new SpannableString(TextUtils.concat(mSpanny, Utils.getStringWithoutDot0(dishModel.getO_price())));
            // The strike starts at index 1 so the one-character currency sign stays unstruck; for
            // "￥12" the span covers indices 1 to 3.
            price.setSpan(new StrikethroughSpan(), 1, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            originPrice.setText(price);
        }

        priceText.setText(TextUtils.concat(mSpanny, Utils.getStringWithoutDot0(dishModel.getC_price())));
    }

    private void bindDish(boolean isEditMode) {
        if (!TextUtils.isEmpty(dishModel.getUrl())) {
            // The image URL is rewritten through convertURLNew with a requested size of 420 by 280
            // before loading.
            String imgUrl = Utils.convertURLNew(dishModel.getUrl(), 420, 280);
            dishPic.setImageURI(Uri.parse(imgUrl));
        } else {
            // Clearing with null keeps a previous dish's picture from staying on this view when
            // the new dish has no URL.
            dishPic.setImageURI((String) null);
        }

        // hasContent guards the list, so index 0 below is read only from a non-empty tip list.
        if (WMUtils.hasContent(dishModel.getDishTip())) {
            if (isEditMode) {
                attrContainer.setVisibility(GONE);
            } else {
                attrContainer.setVisibility(VISIBLE);
            }

            List<String> tipList = dishModel.getDishTip();
            if (!TextUtils.isEmpty(tipList.get(0))) {
                attrText.setVisibility(VISIBLE);
                attrText.setText(tipList.get(0));
            } else {
                attrText.setVisibility(GONE);
            }
            // The second tip line needs both a second element and non-empty text; otherwise it is
            // hidden.
            if (tipList.size() > 1 && !TextUtils.isEmpty(tipList.get(1))) {
                attrTextSecond.setVisibility(VISIBLE);
                attrTextSecond.setText(tipList.get(1));
            } else {
                attrTextSecond.setVisibility(GONE);
            }
            // Listeners are removed for non-"cater" shops and re-attached for "cater" ones,
            // because an earlier bind on this view may have removed them.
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
            attrContainer.setVisibility(GONE);
        }

        if (TextUtils.isEmpty(dishModel.getPrescriptionText())) {
            dishTag.setVisibility(GONE);
        } else {
            if (isEditMode) {
                dishTag.setVisibility(GONE);
            } else {
                dishTag.setVisibility(VISIBLE);
            }
            dishTag.setText(dishModel.getPrescriptionText());
        }

        if (TextUtils.isEmpty(dishModel.getReducePriceText())) {
            reducePriceText.setVisibility(GONE);
        } else {
            if (isEditMode) {
                reducePriceText.setVisibility(GONE);
            } else {
                reducePriceText.setVisibility(VISIBLE);
                // setCompoundDrawables draws nothing without bounds, so the icon is given an
                // explicit 10dp square.
                Drawable left = getResources().getDrawable(ShopMenuResources.DrawableRes.globalcar_reduce_icon);
                left.setBounds(0, 0, Utils.dip2px(context, 10), Utils.dip2px(context, 10));
                reducePriceText.setCompoundDrawables(left, null,
                        null, null);
            }
            reducePriceText.setText(dishModel.getReducePriceText());
            // The "show" statistic is sent once per dish model; the flag lives on the model, so
            // rebinding the same model does not resend it.
            if (!dishModel.isSendStat()) {
                StatUtils.sendStatistic("shoppingcartpg.pricechange", "show");
                dishModel.setSendStat(true);
            }
        }


        dishName.setText(dishModel.getName());
    }

    /**
     * Can be called on its own to switch modes. In view mode it only makes the tip, tag and
     * price-drop rows visible when they have content and never hides them, so their hidden state
     * relies on the edit-mode branch or bindDish.
     */
    public void setEditMode(boolean isEditMode) {
        if (isEditMode) {
            editBtnContainer.setVisibility(VISIBLE);
            deleteIcon.setVisibility(VISIBLE);
            currentBuyNum.setVisibility(GONE);
            attrContainer.setVisibility(GONE);
            dishTag.setVisibility(GONE);
            reducePriceText.setVisibility(GONE);
            // In edit mode the number sits between the minus and plus buttons; in view mode it is
            // shown as "x" plus the count, e.g. 3 becomes "x3".
            dishNum.setText(dishModel.getNum() + "");
        } else {
            editBtnContainer.setVisibility(GONE);
            deleteIcon.setVisibility(GONE);
            currentBuyNum.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(dishModel.getPrescriptionText())) {
                dishTag.setVisibility(VISIBLE);
            }
            if (WMUtils.hasContent(dishModel.getDishTip())) {
                attrContainer.setVisibility(VISIBLE);
            }
            if (!TextUtils.isEmpty(dishModel.getReducePriceText())) {
                reducePriceText.setVisibility(VISIBLE);
            }
            currentBuyNum.setText("x" + dishModel.getNum());
        }
    }

    /**
     * Builds a two-button dialog whose right button is drawn red. Cancel only dismisses; confirm
     * dismisses, then asks the data manager to delete the dish by its si_id.
     */
    private void showDeleteConfirm(String delmassage) {
        Bundle bundleForDialog = CustomDialog.getDefaultParams();
        bundleForDialog.putString("infoText", delmassage);
        bundleForDialog.putString("leftText", "取消");
        bundleForDialog.putString("rightText", "确认");
        bundleForDialog.putBoolean("rightRed", true);
        final CustomDialog dialog = new CustomDialog(context, bundleForDialog);
        View.OnClickListener leftListener = new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        };
        View.OnClickListener rightListener = new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                ShopCarDataManager.getInstance().deleteDish(context, shopInfo, dishModel.getSi_id(), sourcePage, shopType);
            }
        };
        dialog.attach(leftListener, rightListener);
        dialog.show();
    }

    /**
     * Takes a View visibility constant and applies it to the bottom divider only; the top divider
     * is switched on by setFullUpDiscount.
     */
    public void setDividerVisibility(int visible) {
        fullUpDividerBottom.setVisibility(visible);
    }

    private View.OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == deleteIcon) {
                showDeleteConfirm(context.getResources().getString(ShopMenuResources.ShopMenuStringRes.shopcar_del_tip));
                // The statistic payload nests the shop type under "common", giving
                // {"common":{"ShopType":shopType}}.
                JSONObject json = new JSONObject();
                json = StatUtils.addJson(json, "ShopType", shopType);
                json = StatUtils.addJson(new JSONObject(), "common", json);
                UTVisualEvent.setViewVisualEvent(context, v, "Button_Delete", null);
                StatUtils.sendNewStatistic("shoppingcartpg.deletedishbtn", StatReferManager.getInstance().getLastReference(), "click", json.toString());
            } else if (v == selectIcon) {
                if (editable) { //超出配送范围，selectIcon为不可点击
                    // Sends the opposite of the current state: "1" becomes "0", and anything else,
                    // including null, becomes "1".
                    ShopCarDataManager.getInstance().selectDish(context, shopInfo, dishModel.getSi_id(), "1".equals(dishModel.getIs_select()) ? "0" : "1", sourcePage, shopType);
                }
            } else if (v == minusImg) {
                // A decrement goes through only when the row count is not 1 and the manager's
                // count for this shop and item is above the minimum order number; otherwise the
                // delete dialog opens instead. With a minimum of 2 and a count of 2, minus asks to
                // delete.
                if (dishModel.getNum() != 1 && ShopCarDataManager.getInstance().getDishNum(shopInfo.getShopId(), dishModel.getItem_id()) > dishModel.getMinOrderNum()) {
                    ShopCarDataManager.getInstance().minusDish(context, shopInfo, dishModel.getSi_id(), sourcePage, 0, shopType);
                } else {
                    showDeleteConfirm(context.getResources().getString(ShopMenuResources.ShopMenuStringRes.shopcar_del_tip));
                }

                // This statistic is sent whether the tap decremented or opened the delete dialog.
                JSONObject json = new JSONObject();
                json = StatUtils.addJson(json, "ShopType", shopType);
                json = StatUtils.addJson(new JSONObject(), "common", json);
                StatUtils.sendNewStatistic("shoppingcartpg.changenumberbtn", StatReferManager.getInstance().getLastReference(), "click", json.toString());
            } else if (v == plusImg) {
                // Adding is refused with a toast when the count has reached left_num, and in that
                // case no statistic is sent.
                if (dishModel.getLeft_num() == dishModel.getNum()) {
                    new CustomToast(context, context.getResources().getString(ShopMenuResources.ShopMenuStringRes.shopcar_noleftnum)).show();
                } else {
                    ShopCarDataManager.getInstance().plusDish(context, shopInfo, dishModel.getSi_id(), sourcePage, 0, shopType);
                    JSONObject json = new JSONObject();
                    json = StatUtils.addJson(json, "ShopType", shopType);
                    json = StatUtils.addJson(new JSONObject(), "common", json);
                    StatUtils.sendNewStatistic("shoppingcartpg.changenumberbtn", StatReferManager.getInstance().getLastReference(), "click", json.toString());
                }

            } else if (v == attrContainer) {
                // Taps within 1000 ms of the previous one are dropped, and non-editable rows never
                // open the format change.
                if (!TimeUtil.isFastClick(1000) && editable) {
                    StatUtils.sendStatistic("shoppingcartpg.changeformatbtn", "click");
                    // The current shop info is stored in the manager before the format change is
                    // started with the same shop.
                    ShopCarDataManager.getInstance().setCurrentShopInfo(shopInfo);
                    ShopCarDataManager.getInstance().changeDishFormat(context, shopInfo, dishModel, sourcePage);
                }
            } else if (v == dishName || v == dishPic) {
                WebRouter.openUrl(dishModel.getJumpUrl(), context);
                JSONObject json = new JSONObject();
                json = StatUtils.addJson(json, "ShopType", shopType);
                json = StatUtils.addJson(new JSONObject(), "common", json);
                UTVisualEvent.setViewVisualEvent(context, v, "Button_Commodity", null);
                StatUtils.sendNewStatistic("shoppingcartpg.goodsbtn", StatReferManager.getInstance().getLastReference(), "click", json.toString());
                // The price-change click statistic is added only for dishes that carry a
                // price-drop note.
                if (!TextUtils.isEmpty(dishModel.getReducePriceText())) {
                    StatUtils.sendStatistic("shoppingcartpg.pricechange", "click");
                }
            } else if (v == discountActive) {
                // The tag is the link set by setFullUpDiscount; a null tag means no action link
                // and the tap does nothing.
                if (v.getTag() != null) {
                    WebRouter.openUrl((String) v.getTag(), context);
                }
            }
        }
    };
    private AlphaOnTouchListener touchListener = new AlphaOnTouchListener();


    /**
     * The strip is shown only when both the welfare info and the message are non-empty; the icon
     * and action link are then optional, each hidden when empty.
     */
    public void setFullUpDiscount(String welfareInfo, String welfareMassage, String welfareActive) {
        if (TextUtils.isEmpty(welfareMassage) || TextUtils.isEmpty(welfareInfo)) {
            fullUpContainer.setVisibility(GONE);
        } else {
            fullUpContainer.setVisibility(VISIBLE);
            fullUpDividerTop.setVisibility(VISIBLE);
            // The icon URL is derived from the welfare info at 150 by 150; an empty result hides
            // the icon.
            String iconUrl = ShopCarListModel.getWelfareInfoIconUrl(welfareInfo, 150, 150);
            if (TextUtils.isEmpty(iconUrl)) {
                discountIcon.setVisibility(GONE);
            } else {
                discountIcon.setVisibility(VISIBLE);
                discountIcon.setImageURI(Uri.parse(iconUrl));
            }
            discountMsg.setText(welfareMassage);
            if (TextUtils.isEmpty(welfareActive)) {
                discountActive.setVisibility(GONE);
                // Clearing the tag keeps an earlier link from being opened after the action text
                // is hidden.
                discountActive.setTag(null);
            } else {
                discountActive.setVisibility(VISIBLE);
                discountActive.setTag(welfareActive);
            }
        }
    }

    public boolean isBusinessClosed() {
        // A null shopInfo falls back to status "3", which is treated as open; only status codes 1
        // and 4 count as closed.
        int status = TypeUtil.parseInt(shopInfo != null ? shopInfo.getBussinessStatus() : "3");
        return (status == 1 || status == 4);
    }


}
