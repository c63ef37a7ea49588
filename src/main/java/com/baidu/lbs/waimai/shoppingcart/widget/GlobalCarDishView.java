/*
 * Renders one dish row of a shopping cart and turns taps on it into cart operations. A caller
 * binds the row with setItemModel, which stores the dish, its shop, the products string, the
 * in-region flag and the cart type in fields that the shared click listener reads later.
 * setFullUpDiscount and setDividerVisibility adjust the discount strip and the bottom divider on
 * their own. Edit mode replaces the quantity label and the tip texts with plus, minus and delete
 * controls. Selection, quantity, deletion and format changes go to the CartListHolder singleton,
 * and most taps also send a statistics event.
 */
package com.baidu.lbs.waimai.shoppingcart.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.shopcar.ShopCarItemModel;
import com.baidu.lbs.waimai.model.shopcar.ShopCarListModel;
import com.baidu.lbs.waimai.util.NumberUtils;
import com.baidu.lbs.waimai.util.TimeFormatUtils;
import com.baidu.lbs.waimai.util.Utils;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.waimai.comuilib.widget.StyledText;
import com.baidu.waimai.comuilib.widget.ConfirmDialog;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.router.web.WebRouter;

import gpt.TouchFeedbackListener;

import org.json.JSONObject;

public class GlobalCarDishView extends RelativeLayout {

    /**
     * These five fields are written only by setItemModel and read by the click listener, so a tap
     * always acts on the row's most recent binding.
     */
    private ShopCarItemModel.DishModel dishModel;
    private ShopCarItemModel.ShopInfo shopInfo;
    private Context mContext;
    private String products;
    /**
     * Starts as true until the first binding. When false, the select toggle and the format change
     * do nothing and the price is drawn in the grey colour.
     */
    private boolean inRegion = true;

    private ImageView deleteIcon;
    private ImageView selectIcon;
    private SimpleDraweeView dishPic;
    private TextView dishNameText;
    private TextView dishAttrText;
    private View editBtnContainer;
    private ImageView minusIcon;
    private TextView dishNum;
    private ImageView plusIcon;
    private TextView dishPriceText;
    private TextView currentBuyNumText;
    private TextView originPriceText;
    private LinearLayout fullUpContainer;
    private SimpleDraweeView discountIcon;
    private TextView discountMsgText;
    private TextView discountActiveText;
    private TextView dishTagText;
    private View fullupDividerTop;
    private View fullupDividerBottom;

    /**
     * One feedback listener is shared by the attribute text and the delete icon. setDishInfo
     * removes it from the attribute text and attaches it again depending on the cart type.
     */
    private TouchFeedbackListener touchListener = new TouchFeedbackListener();

    private TextView reducePriceText;

    private String cartType;

    public GlobalCarDishView(Context context) {
        super(context);
        init(context);
    }

    public GlobalCarDishView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GlobalCarDishView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * All three constructors call this method. Inflating the layout into this view first is what
     * lets the findViewById lookups below find the child views.
     */
    private void init(Context context) {
        mContext = context;
        inflate(context, R.layout.global_shopcar_dish_view, this);

        deleteIcon = (ImageView) findViewById(R.id.del_text);
        selectIcon = (ImageView) findViewById(R.id.dish_select_icon);
        dishPic = (SimpleDraweeView) findViewById(R.id.dish_pic);
        dishNameText = (TextView) findViewById(R.id.dish_name_text);
        dishAttrText = (TextView) findViewById(R.id.dish_attr_text);
        editBtnContainer = findViewById(R.id.edit_btn_container);
        minusIcon = (ImageView) findViewById(R.id.dish_minus_img);
        dishNum = (TextView) findViewById(R.id.dish_num);
        plusIcon = (ImageView) findViewById(R.id.dish_plus_img);
        dishPriceText = (TextView) findViewById(R.id.dish_price_text);
        currentBuyNumText = (TextView) findViewById(R.id.current_buy_num);
        originPriceText = (TextView) findViewById(R.id.dish_orign_price);
        fullUpContainer = (LinearLayout) findViewById(R.id.full_up_container);
        discountIcon = (SimpleDraweeView) findViewById(R.id.discount_icon);
        discountMsgText = (TextView) findViewById(R.id.discount_msg);
        discountActiveText = (TextView) findViewById(R.id.discount_active);
        dishTagText = (TextView) findViewById(R.id.dish_tag);
        fullupDividerTop = findViewById(R.id.fullup_divider_top);
        fullupDividerBottom = findViewById(R.id.fullup_divider_bottom);
        reducePriceText = (TextView) findViewById(R.id.dish_reduce_price);

        // clickListener is a field initializer, so it has already been assigned when the
        // constructor body calls init, and the listeners set here are non-null.
        deleteIcon.setOnClickListener(clickListener);
        selectIcon.setOnClickListener(clickListener);
        dishAttrText.setOnClickListener(clickListener);
        minusIcon.setOnClickListener(clickListener);
        plusIcon.setOnClickListener(clickListener);
        dishNameText.setOnClickListener(clickListener);
        discountActiveText.setOnClickListener(clickListener);
        dishPic.setOnClickListener(clickListener);

        dishAttrText.setOnTouchListener(touchListener);
        deleteIcon.setOnTouchListener(touchListener);
    }

    /**
     * Binding has to run in this order. dealEditStatus sets the edit-dependent controls first, and
     * setDishInfo then refines the visibility of the attribute, tag and reduce-price texts
     * according to whether their text is empty.
     */
    public void setItemModel(ShopCarItemModel.DishModel dishModel, ShopCarItemModel.ShopInfo shopInfo, String products,
                             boolean edit, boolean inRegion, String cartType) {
        this.dishModel = dishModel;
        this.shopInfo = shopInfo;
        this.products = products;
        this.inRegion = inRegion;
        this.cartType = cartType;

        dealEditStatus(edit);

        if (inRegion) {
            // A resting shop hides the checkbox but keeps its space (INVISIBLE), so the row layout
            // does not shift.
            if (isShopRest()) {
                selectIcon.setVisibility(View.INVISIBLE);
            } else {
                selectIcon.setVisibility(View.VISIBLE);
                // An is_select value of "1" shows the checked image. Any other value, null
                // included, shows the unchecked one.
                if ("1".equals(dishModel.getIs_select())) {
                    selectIcon.setImageResource(R.drawable.shopcar_select);
                } else {
                    selectIcon.setImageResource(R.drawable.shopcar_noselect);
                }
            }
        } else {
            // Out of region, the icon always shows the out-of-range image, whatever the dish's
            // selection state.
            selectIcon.setVisibility(View.VISIBLE);
            selectIcon.setImageResource(R.drawable.shopcar_outrange_select);
        }

        setDishInfo(edit);

        if (inRegion) {
            dishPriceText.setTextColor(Color.parseColor("#333333"));
        } else {
            dishPriceText.setTextColor(Color.parseColor("#808080"));
        }

        //设置金额
        StyledText span = new StyledText("\uffe5", new RelativeSizeSpan(0.8f));
        //划线处理
        if (TextUtils.equals(dishModel.getC_price(), dishModel.getO_price())) {
            originPriceText.setVisibility(GONE);
        } else {
            originPriceText.setVisibility(VISIBLE);
            SpannableString ss = new SpannableString(TextUtils.concat(span, Utils.formatDefaultPrice(dishModel.getO_price())));
            // The strikethrough starts at index 1, so it skips the one-character prefix and only
            // the digits are struck.
            ss.setSpan(new StrikethroughSpan(), 1, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            originPriceText.setText(ss);
        }
        dishPriceText.setText(TextUtils.concat(span, Utils.formatDefaultPrice(dishModel.getC_price())));
    }

    /**
     * Fills in the picture, the attribute tip, the tag, the reduce-price text and the name. When a
     * text is empty its view is hidden; when it has text, the view is shown only outside edit
     * mode.
     */
    private void setDishInfo(boolean edit) {
        //图片
        if (!TextUtils.isEmpty(dishModel.getUrl())) {
            // The thumbnail URL is built for 420 by 280 before Fresco loads it.
            String dishUrl = Utils.buildThumbnailUrl(dishModel.getUrl(), 420, 280);
            dishPic.setImageURI(Uri.parse(dishUrl));
        } else {
            // Passing null clears any picture left from an earlier binding of this view.
            dishPic.setImageURI(null);
        }

        //属性描述
        if (TextUtils.isEmpty(dishModel.getDishTip())) {
            dishAttrText.setVisibility(GONE);
        } else {
            if (edit) {
                dishAttrText.setVisibility(GONE);
            } else {
                dishAttrText.setVisibility(VISIBLE);
            }
            dishAttrText.setText(dishModel.getDishTip());
            // Only the "cater" cart type makes the attribute text tappable and adds an arrow.
            // Other types remove the listeners and the drawable explicitly, because an earlier
            // binding with "cater" may have set them.
            if (!cartType.equals("cater")) {
                dishAttrText.setOnClickListener(null);
                dishAttrText.setOnTouchListener(null);
                dishAttrText.setCompoundDrawables(null, null, null, null);
            } else {
                dishAttrText.setOnClickListener(clickListener);
                dishAttrText.setOnTouchListener(touchListener);

                Drawable drawable = getResources().getDrawable(R.drawable.shopcar_dish_attr_arrow);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                dishAttrText.setCompoundDrawables(null, null, drawable, null);
            }
        }

        if (TextUtils.isEmpty(dishModel.getPrescriptionText())) {
            dishTagText.setVisibility(GONE);
        } else {
            if (edit) {
                dishTagText.setVisibility(GONE);
            } else {
                dishTagText.setVisibility(VISIBLE);
            }
            dishTagText.setText(dishModel.getPrescriptionText());
        }

        if (TextUtils.isEmpty(dishModel.getReducePriceText())) {
            reducePriceText.setVisibility(GONE);
        } else {
            if (edit) {
                reducePriceText.setVisibility(GONE);
            } else {
                reducePriceText.setVisibility(VISIBLE);
                Drawable drawable = getResources().getDrawable(R.drawable.globalcar_reduce_icon);
                // The icon's bounds are set to a 10dp square, since setCompoundDrawables needs
                // explicit bounds.
                drawable.setBounds(0, 0, Utils.dipToPx(mContext, 10.0F), Utils.dipToPx(mContext, 10.0F));
                reducePriceText.setCompoundDrawables(drawable, null, null, null);
            }
            reducePriceText.setText(dishModel.getReducePriceText());
            // The flag is stored on the model, so the "show" event is sent once per dish model
            // even if the row is bound again.
            if (!dishModel.isSendStat()) {
                StatUtils.sendStatistic("shoppingcartpg.pricechange", "show");
                dishModel.setSendStat(true);
            }
        }

        //菜品名称
        dishNameText.setText(dishModel.getName());
    }

    /**
     * In edit mode this hides the tip texts outright. Outside edit mode it only shows texts that
     * are non-empty and never hides any, which leaves hiding empty texts to setDishInfo.
     */
    public void dealEditStatus(boolean edit) {
        if (edit) {
            editBtnContainer.setVisibility(VISIBLE);
            deleteIcon.setVisibility(VISIBLE);
            currentBuyNumText.setVisibility(GONE);
            dishAttrText.setVisibility(GONE);
            dishTagText.setVisibility(GONE);
            reducePriceText.setVisibility(GONE);
            // The empty-string concatenation turns the numeric count into text for the quantity
            // box.
            dishNum.setText("" + dishModel.getNum());
        } else {
            editBtnContainer.setVisibility(GONE);
            deleteIcon.setVisibility(GONE);
            currentBuyNumText.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(dishModel.getPrescriptionText()))
                dishTagText.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(dishModel.getDishTip()))
                dishAttrText.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(dishModel.getReducePriceText()))
                reducePriceText.setVisibility(VISIBLE);
            // Outside edit mode the count is shown as a label; for example, a count of 3 reads
            // "x3".
            currentBuyNumText.setText("x" + dishModel.getNum());
        }
    }

    /**
     * Picks the action by comparing the clicked view's identity against the child fields assigned
     * in init.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == deleteIcon) {//删除菜品
                showDeleteDialog(mContext.getResources().getString(R.string.shopcar_del_tip));

                JSONObject payload1 = StatUtils.addJson(new JSONObject(), "ShopType", cartType);
                JSONObject payload = StatUtils.addJson(new JSONObject(), "common", payload1);
                StatUtils.sendNewStatistic("shoppingcartpg.deletedishbtn",
                        StatReferManager.getInstance().getLastReference(), "click",
                        payload.toString());
            } else if (view == selectIcon) {
                if (inRegion) {
                	// The new state is the opposite of the current one: "1" becomes "0", and
                	// anything else becomes "1".
                	CartListHolder.getInstance().selectDish(mContext, shopInfo, dishModel.getSi_id(),
                        "1".equals(dishModel.getIs_select()) ? "0" : "1", products,
                        cartType);
                }
            } else if (view == minusIcon) {
                // Asks to delete instead of decrementing when the row shows 1, or when the
                // holder's total for this item is at or below its minimum order count. For
                // example, num 3, a holder count of 2 and a minimum of 2 open the dialog.
                if (dishModel.getNum() == 1 ||
                        CartListHolder.getInstance().getDishCount(shopInfo.getShopId(), dishModel.getItem_id()) <= dishModel.getMinOrderNum()) {
                    showDeleteDialog(mContext.getResources().getString(R.string.shopcar_del_tip));
                } else {
                    CartListHolder.getInstance().minusDish(mContext, shopInfo, dishModel.getSi_id(), products, 0, cartType);
                }

                // The quantity-change event is sent whichever branch ran, including when only the
                // dialog opened.
                JSONObject payload1 = StatUtils.addJson(new JSONObject(), "ShopType", cartType);
                JSONObject payload = StatUtils.addJson(new JSONObject(), "common", payload1);
                StatUtils.sendNewStatistic("shoppingcartpg.changenumberbtn",
                        StatReferManager.getInstance().getLastReference(), "click",
                        payload.toString());
            } else if (view == plusIcon) {
                // Adding is refused when the remaining stock equals the quantity already in the
                // cart. For example, left_num 5 and num 5 show a toast and send no statistic.
                if (dishModel.getLeft_num() == dishModel.getNum()) {
                    new CustomToast(mContext, mContext.getResources().getString(R.string.shopcar_noleftnum)).show();
                } else {
                    CartListHolder.getInstance().plusDish(mContext, shopInfo, dishModel.getSi_id(), products, 0, cartType);

                    JSONObject payload1 = StatUtils.addJson(new JSONObject(), "ShopType", cartType);
                    JSONObject payload = StatUtils.addJson(new JSONObject(), "common", payload1);
                    StatUtils.sendNewStatistic("shoppingcartpg.changenumberbtn",
                            StatReferManager.getInstance().getLastReference(), "click",
                            payload.toString());
                }
            } else if (view == dishAttrText) {
                // The format change is skipped when isFastDoubleClick reports a rapid repeat, and
                // also when the dish is out of region.
                if (!TimeFormatUtils.isFastDoubleClick(new long[]{1000L}) && inRegion) {
                    StatUtils.sendStatistic("shoppingcartpg.changeformatbtn", "click");
                    // The holder is given the operating shop before the format change is
                    // requested.
                    CartListHolder.getInstance().setOperatingShop(shopInfo);
                    CartListHolder.getInstance().changeDishFormat(mContext, shopInfo, dishModel.getSi_id(), products, dishModel.getGroupons());
                }
            } else if (view == dishNameText || view == dishPic) {
                WebRouter.open(dishModel.getJumpUrl(), mContext);

                JSONObject payload1 = StatUtils.addJson(new JSONObject(), "ShopType", cartType);
                JSONObject payload = StatUtils.addJson(new JSONObject(), "common", payload1);
                StatUtils.sendNewStatistic("shoppingcartpg.goodsbtn",
                        StatReferManager.getInstance().getLastReference(), "click",
                        payload.toString());

                // The price-change click event is sent only for rows that show reduce-price text.
                if (!TextUtils.isEmpty(dishModel.getReducePriceText())) {
                    StatUtils.sendStatistic("shoppingcartpg.pricechange", "click");
                }
            } else if (view == discountActiveText) {
                // The tag holds the jump URL that setFullUpDiscount stored. A null tag means no
                // link was given.
                if (view.getTag() != null)
                    WebRouter.open((String) view.getTag(), mContext);
            }
        }
    };

    /**
     * Shows a two-button confirmation. The left button only dismisses the dialog. The right button
     * dismisses it and then asks the holder to delete this dish, using the fields as they are at
     * the moment of the tap.
     */
    private void showDeleteDialog(String msg) {
        final Bundle bundle = ConfirmDialog.createBundle();
        bundle.putString("infoText", msg);
        bundle.putString("leftText", "取消");
        bundle.putString("rightText", "确认");
        bundle.putBoolean("rightRed", true);
        final ConfirmDialog dialog = new ConfirmDialog(mContext, bundle);
        dialog.setButtonListeners(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                CartListHolder.getInstance().deleteDish(mContext, shopInfo, dishModel.getSi_id(), products, cartType);
            }
        });
        dialog.show();
    }

    /**
     * 设置分割线的显隐性
     */
    public void setDividerVisibility(int visibility) {
        // Only the bottom divider is controlled here; setFullUpDiscount turns on the top one.
        this.fullupDividerBottom.setVisibility(visibility);
    }

    /**
     * Hides the whole strip when tips or iconType is empty. Otherwise it shows the tips and, when
     * jumpUrl is non-empty, a link text whose tag carries the URL for the click listener.
     */
    public void setFullUpDiscount(String iconType, String tips, String jumpUrl){
        if (TextUtils.isEmpty(tips) || TextUtils.isEmpty(iconType)) {
            this.fullUpContainer.setVisibility(GONE);
        } else {
            this.fullUpContainer.setVisibility(VISIBLE);
            // The top divider is only ever made visible here; no path in this method hides it
            // again.
            this.fullupDividerTop.setVisibility(VISIBLE);
            // The icon URL is requested at 150 by 150. An empty result hides the icon but leaves
            // the tips visible.
            String iconUrl = ShopCarListModel.getWelfareInfoIconUrl(iconType, 150, 150);
            if (TextUtils.isEmpty(iconUrl)) {
                this.discountIcon.setVisibility(GONE);
            } else {
                this.discountIcon.setVisibility(VISIBLE);
                this.discountIcon.setImageURI(Uri.parse(iconUrl));
            }
            this.discountMsgText.setText(tips);

            if (TextUtils.isEmpty(jumpUrl)) {
                this.discountActiveText.setVisibility(GONE);
                // The tag is cleared together with hiding the text, so the click listener cannot
                // open a URL left over from an earlier call.
                this.discountActiveText.setTag(null);
            } else {
                this.discountActiveText.setVisibility(VISIBLE);
                this.discountActiveText.setTag(jumpUrl);
            }
        }
    }

    /**
     * A status of 1 or 4 counts as resting. With no shop info the status defaults to 3, so the
     * shop is treated as open; an unparsable value goes through NumberUtils.parseInt.
     */
    public boolean isShopRest() {  //店铺是否休息
        int status = NumberUtils.parseInt(shopInfo != null ? shopInfo.getBussinessStatus() : "3");
        return status == 1 || status == 4;
    }
}
