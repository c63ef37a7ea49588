/*
 * Renders one shop's block in the multi-shop cart list and turns taps on it into cart actions.
 * setItemModel stores the ShopCarItemModel and then fills, in order, the welfare strip, the
 * grouped full-up dishes, the plain dishes, the shop header, the edit state with the submit bar,
 * the package fee and the discount rows, and finally registers an exposure event. The helpers that
 * fill the lists reuse child views already in a container: they hide surplus children and add new
 * ones only when a list grows, so a recycled row keeps its children between bindings.
 * mCurrentSubmitStatus is set by setSubmitBar and decides what a tap on the submit button does in
 * mClickListener. Cart changes go out through ShopCarManager or EventBus messages.
 */
package me.ele.star.shopmenu.shopcar.itemview;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import app.network.AppContext;
import app.network.CallbackRegistry;
import app.network.ItemTouchFeedback;
import app.network.SpmEventHelper;
import app.network.SpmTracker;
import app.network.SpmViewTracker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.comuilib.widget.CurrencyTextView;
import me.ele.star.comuilib.widget.CommonDialog;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.model.shopcar.ShopCarItemModel;
import me.ele.star.shopmenu.model.shopcar.ShopCarOperModel;
import me.ele.star.shopmenu.shopcar.ShopCarManager;
import me.ele.star.shopmenu.shopcar.widget.GlobalCarDiscountView;
import me.ele.star.shopmenu.shopcar.widget.GlobalCarDishView;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.PageNameManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.NumberUtils;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.widget.ShopWelfareView;

import org.json.JSONObject;

/**
 * Bound through setItemModel with a model and its list position. The model is kept in mModel so
 * the click handlers can use it after binding.
 */
public class GlobalShopCarItemView extends BaseListItemView<ShopCarItemModel> {
    /**
     * Values for mCurrentSubmitStatus. DISABLE makes a submit tap return at once. GOTOSHOP routes
     * to the shop's jump URL. GOTOCONFIRMORDER starts checkout. DELETESHOP is set only in edit
     * mode, where the tap handler checks the edit flag first and shows the clear-cart dialog.
     */
    public static final int SUBMIT_DISABLE = 0;
    public static final int SUBMIT_GOTOSHOP = 1;
    public static final int SUBMIT_GOTOCONFIRMORDER = 2;
    public static final int SUBMIT_DELETESHOP = 3;
    public Context mContext;
    public View mRootView;
    public View mShopInfoContainer;
    public View mFootBarContainer;
    public LinearLayout mFullUpDishContainer;
    public ShopWelfareView<ShopCarItemModel> mWelfareContainer;
    public ImageView mShopSelectIcon;
    /**
     * A single touch feedback instance, shared by the edit toggle, the shop name container, the
     * submit text and the welfare arrow.
     */
    public ItemTouchFeedback mAlphaOnTouchListener = new ItemTouchFeedback();
    public View mShopNameContainer;
    public TextView mShopName;
    public TextView mShopEdit;
    public LinearLayout mDiscountView;
    public CurrencyTextView mPackagePrice;
    public CurrencyTextView mDishPrice;
    public TextView mShopStatus;
    public TextView mDiffTakeoutPrice;
    public TextView mShopRestText;
    public View mDiffDivider;
    public View mPackageView;
    /**
     * Assigned before the null check in setItemModel, so it holds whatever was last passed in,
     * null included.
     */
    public ShopCarItemModel mModel;
    public View mSubmitBarContainer;
    public LinearLayout mDishContainer;
    public TextView mSubmitText;
    /**
     * Written only by setSubmitBar and read by mClickListener when the shop is not in edit mode.
     */
    public int mCurrentSubmitStatus;
    public View mDivider;
    public View mSpaceHolder;
    /**
     * Zero-based list position. Exposure and click events report it plus one as the spmd index.
     */
    public int mPosition = 0;
    public TextView mOverWeightTip;
    /**
     * Wrap-content layout params with a 5dp top margin converted to pixels; built in initListener.
     */
    public LinearLayout.LayoutParams mParams;


    /**
     * Both constructors inflate the same layout and look up views through init.
     */
    public GlobalShopCarItemView(Context context) {
        super(context);
        init(context);
    }

    public GlobalShopCarItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Inflates the item layout, caches each child view the binding code touches, then wires
     * listeners. initListener has to run after the lookups because it attaches listeners to those
     * views, including the welfare view's arrow.
     */
    private void init(Context context) {
        mContext = context;
        // Passing this as the root attaches the inflated children directly to this item view.
        inflate(context, ShopMenuResources.LayoutRes2.global_shopcar_item_view, this);
        mRootView = findViewById(ShopMenuResources.IdRes2.root_view);
        mShopInfoContainer = findViewById(ShopMenuResources.IdRes2.shop_info_container);
        mFootBarContainer = findViewById(ShopMenuResources.IdRes2.globalcar_foot_container);
        mFullUpDishContainer = (LinearLayout) findViewById(ShopMenuResources.IdRes2.shopcar_discount_container);
        mDivider = findViewById(ShopMenuResources.IdRes2.divider_line);
        mShopSelectIcon = (ImageView) findViewById(ShopMenuResources.IdRes2.shop_select_icon);
        mShopName = (TextView) findViewById(ShopMenuResources.IdRes2.shop_name_text);
        mShopNameContainer = findViewById(ShopMenuResources.IdRes2.shop_name_container);
        mShopEdit = (TextView) findViewById(ShopMenuResources.IdRes2.shop_edit_text);
        mDishContainer = (LinearLayout) findViewById(ShopMenuResources.IdRes2.shopcar_dish_container);
        mPackageView = findViewById(ShopMenuResources.IdRes2.package_container);
        mPackagePrice = (CurrencyTextView) findViewById(ShopMenuResources.IdRes2.package_amount_text);
        mDiscountView = (LinearLayout) findViewById(ShopMenuResources.IdRes2.discount_container);
        mWelfareContainer = (ShopWelfareView) findViewById(ShopMenuResources.IdRes2.shopcar_welfare_layout);
        mSubmitBarContainer = findViewById(ShopMenuResources.IdRes2.submit_bar_container);
        mShopStatus = (TextView) findViewById(ShopMenuResources.IdRes2.shop_status_text);
        mSubmitText = (TextView) findViewById(ShopMenuResources.IdRes2.submit_text);
        mDiffTakeoutPrice = (TextView) findViewById(ShopMenuResources.IdRes2.diff_takeout_price_text);
        mDiffDivider = findViewById(ShopMenuResources.IdRes2.diff_divider);
        mDishPrice = (CurrencyTextView) findViewById(ShopMenuResources.IdRes2.dish_price);
        mShopRestText = (TextView) findViewById(ShopMenuResources.IdRes2.shop_rest_text);
        mSpaceHolder = findViewById(ShopMenuResources.IdRes2.shopinfo_space_holder);
        mOverWeightTip = (TextView) findViewById(ShopMenuResources.IdRes2.over_weight_tip);
        initListener();
    }

    /**
     * Binds one shop entry. A null model is stored but nothing else changes, so the views keep
     * whatever the previous binding drew. In-region shops get a white background on every section
     * and a visible divider; out-of-region shops get neither.
     */
    @Override
    public void setItemModel(final ShopCarItemModel model, final int position) {
        mModel = model;
        if (model != null) {
            mPosition = position;
            if (model.getIsInRegin()) {
                mDivider.setVisibility(View.VISIBLE);
                // The colour is read once and reused for all eight sections so they match.
                int bgColor = mContext.getResources().getColor(ShopMenuResources.Color2.custom_white);
                mShopInfoContainer.setBackgroundColor(bgColor);
                mDishContainer.setBackgroundColor(bgColor);
                mFullUpDishContainer.setBackgroundColor(bgColor);
                mPackageView.setBackgroundColor(bgColor);
                mDiscountView.setBackgroundColor(bgColor);
                mWelfareContainer.setBackgroundColor(bgColor);
                mFootBarContainer.setBackgroundColor(bgColor);
                mSpaceHolder.setBackgroundColor(bgColor);
            } else {
                mDivider.setVisibility(View.GONE);
                // Out of region the backgrounds are cleared rather than given another colour, so
                // whatever lies behind the row shows through.
                mShopInfoContainer.setBackgroundDrawable(null);
                mDishContainer.setBackgroundDrawable(null);
                mFullUpDishContainer.setBackgroundDrawable(null);
                mPackageView.setBackgroundDrawable(null);
                mDiscountView.setBackgroundDrawable(null);
                mWelfareContainer.setBackgroundDrawable(null);
                mFootBarContainer.setBackgroundDrawable(null);
                mSpaceHolder.setBackgroundDrawable(null);
            }
            // The model's own position 0, when in region, hides the top divider that in-region
            // entries otherwise show.
            if (model.getPosition() == 0 && model.getIsInRegin()) {
                mDivider.setVisibility(View.GONE);
            }
            // The dish sections are bound before the header and the submit state. showDishInfo
            // reads the region and edit flags from mModel and passes them to each dish view. That
            // is why dealIsEditStatus runs with isChildView false here: the dish views were just
            // bound with the current edit flag.
            setwelfareIcon();
            setFullUpDishInfo();
            setDishInfo();
            setShopInfo();
            dealIsEditStatus(mModel.getIsInEdit(), false);
            // The package row shows only when the parsed fee is above zero. For example, "2.5"
            // shows the row with the fee formatted into the price string, while "0" hides it.
            if (NumberUtils.parseDouble(model.getPackagePrice()) > 0) {
                mPackageView.setVisibility(View.VISIBLE);
                mPackagePrice.setText(String.format(mContext.getResources().getString(ShopMenuResources.
                        ShopMenuStringResources.shopcar_price), model.getPackagePrice()));
            } else {
                mPackageView.setVisibility(View.GONE);
            }
            setDiscountInfo();
            // The exposure index is one-based, so position 3 reports "4". A missing shop id is
            // sent as an empty restaurant_id.
            final String spmdStr = (position + 1) + "";
            String brand_id = TextUtils.isEmpty(model.getShopId())?"":model.getShopId();
            Map<String, String> properties = new HashMap<>();
            properties.put("index", spmdStr);
            properties.put("is_shop", "1");
            properties.put("restaurant_id", brand_id);
            // Registers this view for the shop exposure event. The SpmSource returns the event
            // name as spmc and the one-based index as spmd.
            SpmViewTracker.expose(this, "Item-Show_Shop", properties, new SpmTracker.SpmSource() {
                @Override
                public String getSpmc() {
                    return "Item-Show_Shop";
                }

                @Override
                public String getSpmd() {
                    return spmdStr;
                }
            });
        }
    }

    /**
     * Every tap goes to the single mClickListener, which tells the sources apart by identity. The
     * welfare view and its arrow both toggle expansion.
     */
    private void initListener() {
        mShopEdit.setOnTouchListener(mAlphaOnTouchListener);
        mShopNameContainer.setOnTouchListener(mAlphaOnTouchListener);
        mSubmitText.setOnTouchListener(mAlphaOnTouchListener);
        mWelfareContainer.setOnClickListener(mClickListener);
        mWelfareContainer.getArrowView().setOnClickListener(mClickListener);
        mWelfareContainer.getArrowView().setOnTouchListener(mAlphaOnTouchListener);
        mShopSelectIcon.setOnClickListener(mClickListener);
        mShopEdit.setOnClickListener(mClickListener);
        mShopNameContainer.setOnClickListener(mClickListener);
        mSubmitText.setOnClickListener(mClickListener);
        // The margin is given in dp and converted to pixels for this device.
        mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mParams.setMargins(0, CommonUtils.dipToPx(mContext, 5.0F), 0, 0);
    }

    /**
     * Sets the footer text, background and visibility and mCurrentSubmitStatus in two passes. The
     * first pass looks at the amount still missing for the minimum order and at overweight. The
     * second looks at shop status and edit mode and can overwrite the first. Later assignments
     * win, so a resting shop outside edit mode always ends as SUBMIT_DISABLE.
     */
    private void setSubmitBar() {
        // A positive missing amount turns the button into a go-to-shop action and shows the
        // amount. For example, "5" is formatted into the min-order string and the status becomes
        // SUBMIT_GOTOSHOP. The overweight hint is hidden in this case.
        if (NumberUtils.parseDouble(mModel.getDiffTakeoutPrice()) > 0) {
            mOverWeightTip.setVisibility(View.GONE);
            mDiffDivider.setVisibility(View.VISIBLE);
            mDiffTakeoutPrice.setVisibility(View.VISIBLE);
            mSubmitText.setText("进店凑单");
            mDiffTakeoutPrice.setText(String.format(mContext.getResources().getString(ShopMenuResources.ShopMenuStringResources.waimai_shopmenu_footbar_txt_miniorder),
                    mModel.getDiffTakeoutPrice()));
            mCurrentSubmitStatus = SUBMIT_GOTOSHOP;
        } else {
            // Nothing is missing, so the button aims at order confirmation and a settlement-button
            // exposure is registered with the same one-based index as the shop exposure.
            mDiffDivider.setVisibility(View.GONE);
            mDiffTakeoutPrice.setVisibility(View.GONE);
            // The label formats the selected kind count into the submit string, for example 3
            // kinds selected.
            mSubmitText.setText(String.format(mContext.getResources().getString(ShopMenuResources.
                            ShopMenuStringResources.shopcar_submit_text), mModel.getSelectKindNum()));
            mCurrentSubmitStatus = SUBMIT_GOTOCONFIRMORDER;
            if (mModel != null) {
                final String spmdStr = (mPosition + 1) + "";
                String brand_id = TextUtils.isEmpty(mModel.getShopId())?"":mModel.getShopId();
                Map<String, String> properties = new HashMap<>();
                properties.put("index", spmdStr);
                properties.put("is_shop", "1");
                properties.put("restaurant_id", brand_id);
                SpmViewTracker.expose(this, "Button-Show_Settlement", properties, new SpmTracker.SpmSource() {
                    @Override
                    public String getSpmc() {
                        return "Button-Show_Settlement";
                    }

                    @Override
                    public String getSpmd() {
                        return spmdStr;
                    }
                });
            }

            // A non-empty overweight message blocks checkout: the button is drawn disabled, the
            // message is shown and the status becomes SUBMIT_DISABLE.
            if (!TextUtils.isEmpty(mModel.getOverweight())) {
                mSubmitText.setBackgroundDrawable(mContext.getResources().getDrawable(ShopMenuResources.Drawable2.submit_disable));
                mOverWeightTip.setText(mModel.getOverweight());
                mOverWeightTip.setVisibility(View.VISIBLE);
                mCurrentSubmitStatus = SUBMIT_DISABLE;
            } else {
                mOverWeightTip.setVisibility(View.GONE);
            }
        }
        // A resting shop gets the rest label and background on its status tag. In edit mode the
        // bar stays so the whole shop can still be deleted. Otherwise the bar is hidden in favour
        // of the rest text and the button does nothing.
        if (isShopRest()) {
            mShopStatus.setVisibility(View.VISIBLE);
            mShopStatus.setText("休息中");
            mShopStatus.setBackground(getResources().getDrawable(ShopMenuResources.Drawable2.globalcar_shoprest_status_bg));
            if (mModel.getIsInEdit()) {
                mSubmitBarContainer.setVisibility(View.VISIBLE);
                mShopRestText.setVisibility(View.GONE);
                mSubmitText.setBackgroundDrawable(mContext.getResources().
                        getDrawable(ShopMenuResources.Drawable2.shopmenu_globalcar_submit_bg));
                mSubmitText.setText("全部删除");
                mDishPrice.setText(String.format(mContext.getResources().getString(ShopMenuResources.
                        ShopMenuStringResources.shopcar_price), mModel.getCurrentPrice()));
                mCurrentSubmitStatus = SUBMIT_DELETESHOP;
            } else {
                mSubmitBarContainer.setVisibility(View.GONE);
                mShopRestText.setVisibility(View.VISIBLE);
                mCurrentSubmitStatus = SUBMIT_DISABLE;
            }
        } else {
            // Ordering shops keep the bar and show a status tag with the ordering background.
            // Other open shops hide the tag.
            if(isShopOrdering()){
                mSubmitBarContainer.setVisibility(View.VISIBLE);
                mShopRestText.setVisibility(View.GONE);
                mShopStatus.setVisibility(View.VISIBLE);
                mShopStatus.setText("预订中");
                mShopStatus.setBackground(getResources().getDrawable(ShopMenuResources.Drawable2.global_car_status_bg));
            } else {
                mSubmitBarContainer.setVisibility(View.VISIBLE);
                mShopRestText.setVisibility(View.GONE);
                mShopStatus.setVisibility(View.GONE);
            }
            // Edit mode replaces the checkout label with the delete-all label and sets
            // SUBMIT_DELETESHOP. The missing-amount text is hidden when nothing is selected.
            if (mModel.getIsInEdit()) {
                mSubmitText.setBackgroundDrawable(mContext.getResources().
                        getDrawable(ShopMenuResources.Drawable2.shopmenu_globalcar_submit_bg));
                mSubmitText.setText("全部删除");
                if(mModel.getSelectKindNum() <=0){
                    mDiffDivider.setVisibility(View.GONE);
                    mDiffTakeoutPrice.setVisibility(View.GONE);
                }
                mCurrentSubmitStatus = SUBMIT_DELETESHOP;
            } else {
                // Checkout stays available only with at least one selected kind and an in-region
                // shop. Within that, overweight again gives SUBMIT_DISABLE. Otherwise the
                // first-pass status (go to shop or confirm order) is kept and only the enabled
                // background is set.
                if (mModel.getSelectKindNum() > 0 && mModel.getIsInRegin()) {
                    if (!TextUtils.isEmpty(mModel.getOverweight())) {
                        mSubmitText.setBackgroundDrawable(mContext.getResources().getDrawable(ShopMenuResources.Drawable2.submit_disable));
                        mCurrentSubmitStatus = SUBMIT_DISABLE;
                    } else {
                        mSubmitText.setBackgroundDrawable(mContext.getResources().
                                getDrawable(ShopMenuResources.Drawable2.shopmenu_globalcar_submit_bg));
                    }
                } else {
                    // With no selection, or out of region, the missing-amount text is hidden, the
                    // label is reset and the status becomes SUBMIT_DISABLE. This overrides a
                    // SUBMIT_GOTOSHOP set in the first pass.
                    mSubmitText.setBackgroundDrawable(mContext.getResources().getDrawable(ShopMenuResources.Drawable2.submit_disable));
                    mDiffDivider.setVisibility(View.GONE);
                    mDiffTakeoutPrice.setVisibility(View.GONE);
                    mSubmitText.setText("结算");
                    mCurrentSubmitStatus = SUBMIT_DISABLE;
                }
            }
            // The price is set for every non-resting shop. In the resting branch it is set only in
            // edit mode.
            mDishPrice.setText(String.format(mContext.getResources().getString(ShopMenuResources.ShopMenuStringResources.shopcar_price),
                    mModel.getCurrentPrice()));
        }
    }

    /**
     * Sets the edit toggle's label and colour from isEdit and rebuilds the submit bar. With
     * isChildView true it also passes isEdit to each visible dish view, both in the plain list and
     * in every full-up group, without rebinding them. Hidden children are surplus views left from
     * longer earlier lists and are skipped.
     */
    private void dealIsEditStatus(boolean isEdit, boolean isChildView) {
        if (isEdit) {
            mShopEdit.setText("完成");
            mShopEdit.setTextColor(Color.parseColor("#ff2d4b"));
        } else {
            mShopEdit.setText("编辑");
            mShopEdit.setTextColor(Color.parseColor("#333333"));
        }
        setSubmitBar();

        if (isChildView) {
            int count = mDishContainer.getChildCount();
            for (int i = 0; i < count; i++) {
                GlobalCarDishView view = (GlobalCarDishView) mDishContainer.getChildAt(i);
                if (view != null && view.getVisibility() == View.VISIBLE) {
                    view.setEditMode(isEdit);
                }
            }
            int suitCount = mFullUpDishContainer.getChildCount();
            for (int i = 0; i < suitCount; i++) {
                // Requires each child to be a group layout holding only dish views, which is how
                // addFullupLayout and addDishItem build it.
                LinearLayout suitLayout = (LinearLayout) mFullUpDishContainer.getChildAt(i);
                if (suitLayout != null) {
                    int suitChildCount = suitLayout.getChildCount();
                    for (int j = 0; j < suitChildCount; j++) {
                        GlobalCarDishView view = (GlobalCarDishView) suitLayout.getChildAt(j);
                        if (view != null && view.getVisibility() == View.VISIBLE) {
                            view.setEditMode(isEdit);
                        }
                    }
                }
            }
        }

    }

    /**
     * Fills one vertical group per full-up discount entry, each holding that entry's dishes. The
     * last-group flag lets showDishInfo show a divider only under the final dish of the final
     * group. A null or empty suit list hides the container.
     */
    private void setFullUpDishInfo() {
        List<ShopCarOperModel.SuperMarketDiscountModel> list = mModel.getSuitList();
        if (CommonUtils.isListNotEmpty(list)) {
            // discountCount equals the list size, and afterwards the container has at least that
            // many children, so getChildAt(i) below stays in range.
            int discountCount = addFullupLayout(mFullUpDishContainer, list);
            for (int i = 0; i < discountCount; i++) {
                ShopCarOperModel.SuperMarketDiscountModel suitModel = list.get(i);
                if (suitModel != null) {
                    final LinearLayout suitLayout = (LinearLayout) mFullUpDishContainer.getChildAt(i);
                    int dishCount = addDishItem(suitLayout, suitModel.getItem_list());
                    showDishInfo(dishCount, suitModel.getItem_list(), suitLayout, suitModel, i == discountCount - 1);
                }
            }
        } else {
            mFullUpDishContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Plain dishes pass no suit model, so every dish view here hides its divider.
     */
    private void setDishInfo() {
        int count = addDishItem(mDishContainer, mModel.getItemList());
        showDishInfo(count, mModel.getItemList(), mDishContainer, null, false);
    }

    /**
     * Rebinds the welfare strip from mModel. It is also called after an expand toggle so the strip
     * redraws with the new expanded flag.
     */
    private void setwelfareIcon() {
        mWelfareContainer.setModel(mModel, "b");
    }

    /**
     * Reuses or adds discount views to match the list, then binds them in order.
     */
    private void setDiscountInfo() {
        int count = addDiscountItem(mDiscountView, mModel.getDiscount_list());
        showDiscountItem(mDiscountView, count, mModel.getDiscount_list());
    }

    /**
     * Shop header. For in-region shops, a resting shop hides the select icon but keeps its space,
     * and any other shop shows the selected or unselected image. Out-of-region shops show the
     * out-of-range image, have their jump URL cleared on the model and hide the edit toggle. With
     * the URL cleared, a tap on the shop name does nothing, because the click handler requires a
     * non-empty URL.
     */
    private void setShopInfo() {
        if (mModel.getShopInfo() != null) {
            mShopName.setText(mModel.getShopInfo().getShopName());
        }
        if (mModel.getIsInRegin()) {
            if (isShopRest()) {
                mShopSelectIcon.setVisibility(View.INVISIBLE);
            } else {
                mShopSelectIcon.setVisibility(View.VISIBLE);
                if (mModel.getIsSelect()) {
                    mShopSelectIcon.setImageResource(ShopMenuResources.Drawable2.shopcar_select);
                } else {
                    mShopSelectIcon.setImageResource(ShopMenuResources.Drawable2.shopcar_noselect);
                }
            }
        } else {
            mShopSelectIcon.setVisibility(View.VISIBLE);
            mShopSelectIcon.setImageResource(ShopMenuResources.Drawable2.shopcar_outrange_select);
            if (mModel.getShopInfo() != null) {
                mModel.getShopInfo().setJumpUrl("");
            }
        }
        if (mModel.getIsInRegin()) {
            mShopEdit.setVisibility(VISIBLE);
        } else {
            mShopEdit.setVisibility(GONE);
        }
    }

    /**
     * Sets a fixed height only when the view exists and already has layout params; otherwise it
     * does nothing.
     */
    private void setViewHeight(View v, int height) {
        if (v != null && v.getLayoutParams() != null) {
            ViewGroup.LayoutParams params = v.getLayoutParams();
            params.height = height;
            v.setLayoutParams(params);
        }
    }

    /**
     * Matches the container's child count to the list. With more children than entries, the extras
     * are hidden; with fewer, the missing vertical groups are appended; then the first listCount
     * children are made visible. Children are never removed, so the container only grows across
     * bindings. Example: 4 children and 2 entries show 0 to 1 and hide 2 to 3. Returns the list
     * size, or 0 for a null parent or list.
     */
    private int addFullupLayout(ViewGroup parent, List<ShopCarOperModel.SuperMarketDiscountModel> list) {
        if (parent == null || list == null) {
            return 0;
        }
        int listCount = list.size();
        if (listCount <= 0) {
            parent.setVisibility(View.GONE);
        } else {
            parent.setVisibility(VISIBLE);
        }
        int childCount = parent.getChildCount();
        int minusCount = childCount - listCount;
        if (minusCount > 0) {
            for (int i = 0; i < childCount; i++) {
                if (i < listCount) {
                    parent.getChildAt(i).setVisibility(View.VISIBLE);
                } else {
                    parent.getChildAt(i).setVisibility(View.GONE);
                }
            }
        } else if (minusCount < 0) {
            // The absolute value of the negative difference is how many groups to add. For
            // example, 3 entries and 1 child add 2 groups.
            for (int i = 0; i < Math.abs(minusCount); i++) {
                LinearLayout container = new LinearLayout(mContext);
                container.setOrientation(LinearLayout.VERTICAL);
                parent.addView(container, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            for (int i = 0; i < listCount; i++) {
                parent.getChildAt(i).setVisibility(VISIBLE);
            }
        } else {
            for (int i = 0; i < listCount; i++) {
                parent.getChildAt(i).setVisibility(VISIBLE);
            }
        }
        return listCount;
    }

    /**
     * Same reuse scheme as addFullupLayout, but missing children are GlobalCarDiscountView
     * instances added with default layout params.
     */
    private int addDiscountItem(ViewGroup parent, List<ShopCarItemModel.DiscountItem> list) {
        if (parent == null || list == null) {
            return 0;
        }
        int listCount = list.size();
        if (listCount <= 0) {
            parent.setVisibility(View.GONE);
        } else {
            parent.setVisibility(VISIBLE);
        }
        int childCount = parent.getChildCount();
        int minusCount = childCount - listCount;
        if (minusCount > 0) {
            for (int i = 0; i < childCount; i++) {
                if (i < listCount) {
                    parent.getChildAt(i).setVisibility(View.VISIBLE);
                } else {
                    parent.getChildAt(i).setVisibility(View.GONE);
                }
            }
        } else if (minusCount < 0) {
            for (int i = 0; i < Math.abs(minusCount); i++) {
                GlobalCarDiscountView discountItem = new GlobalCarDiscountView(mContext);
                parent.addView(discountItem);
            }
            for (int i = 0; i < listCount; i++) {
                parent.getChildAt(i).setVisibility(VISIBLE);
            }
        } else {
            for (int i = 0; i < listCount; i++) {
                parent.getChildAt(i).setVisibility(VISIBLE);
            }
        }
        return listCount;
    }

    /**
     * Binds the first min(showCount, list size) discount views in order; children beyond the list
     * were already hidden by addDiscountItem. A null or empty list hides the container.
     */
    private void showDiscountItem(ViewGroup parent, int showCount, List<ShopCarItemModel.DiscountItem> list) {
        if (CommonUtils.isListNotEmpty(list)) {
            int minCount = (Math.min(showCount, list.size()));
            for (int i = 0; i < minCount; i++) {
                ShopCarItemModel.DiscountItem model = list.get(i);
                GlobalCarDiscountView discountItem = (GlobalCarDiscountView) parent.getChildAt(i);
                discountItem.setItemModel(model);
            }
        } else {
            parent.setVisibility(GONE);
        }
    }

    /**
     * Same reuse scheme for dish views. It serves both the plain dish container and each full-up
     * group.
     */
    private int addDishItem(ViewGroup parent, List<ShopCarItemModel.DishModel> list) {
        if (parent == null || list == null) {
            return 0;
        }
        int listCount = list.size();
        if (listCount <= 0) {
            parent.setVisibility(View.GONE);
        } else {
            parent.setVisibility(VISIBLE);
        }
        int childCount = parent.getChildCount();
        int minusCount = childCount - listCount;
        if (minusCount > 0) {
            for (int i = 0; i < childCount; i++) {
                if (i < listCount) {
                    parent.getChildAt(i).setVisibility(View.VISIBLE);
                } else {
                    parent.getChildAt(i).setVisibility(View.GONE);
                }
            }
        } else if (minusCount < 0) {
            for (int i = 0; i < Math.abs(minusCount); i++) {
                GlobalCarDishView dishView = new GlobalCarDishView(mContext);
                parent.addView(dishView);
            }
            for (int i = 0; i < listCount; i++) {
                parent.getChildAt(i).setVisibility(VISIBLE);
            }
        } else {
            for (int i = 0; i < listCount; i++) {
                parent.getChildAt(i).setVisibility(VISIBLE);
            }
        }
        return listCount;
    }

    /**
     * Binds each visible dish view with the shop-level data it needs: shop info, products, the
     * edit and region flags and the cart type. For out-of-region shops, each dish's jump URL is
     * cleared on the model first. Example with groups of 2 and 3 dishes: dish 0 of each group gets
     * the group's discount header, and only dish 2 of the second group shows its divider.
     */
    private void showDishInfo(int showCount, List<ShopCarItemModel.DishModel> list, ViewGroup parent, ShopCarOperModel.SuperMarketDiscountModel suitModel, boolean last) {
        if (CommonUtils.isListNotEmpty(list)) {
            int minCount = (Math.min(showCount, list.size()));
            for (int i = 0; i < minCount; i++) {
                ShopCarItemModel.DishModel model = list.get(i);
                if (!mModel.getIsInRegin()) {
                    model.setJumpUrl("");
                }
                final GlobalCarDishView dishView = (GlobalCarDishView) parent.getChildAt(i);
                dishView.setItemModel(model, mModel.getShopInfo(), mModel.getProducts(), mModel.getIsInEdit(), mModel.getIsInRegin(), mModel.getCartType());
                if (suitModel != null) {
                    // Only the first dish of a group carries the group's type, description and
                    // activity URL.
                    if (i == 0) {
                        dishView.setFullUpDiscount(suitModel.getSuit_type(), suitModel.getSuit_descrip(), suitModel.getAct_url());
                    }
                    if (last && i == minCount - 1) {   //最后一个满减分组
                        dishView.setDividerVisibility(VISIBLE);
                    } else {
                        dishView.setDividerVisibility(GONE);
                    }
                } else {
                    dishView.setDividerVisibility(GONE);
                }
            }
        } else {
            parent.setVisibility(GONE);
        }
    }

    /**
     * Shows a two-button dialog with the tip text. The left button only closes it. The right
     * button, styled red through rightRed, closes it and asks ShopCarManager to clear this shop's
     * cart using the shop info, products and cart type.
     */
    private void showConfirmDialog(String tip) {
        Bundle extras = CommonDialog.createArguments();
        extras.putString("infoText", tip);
        extras.putString("leftText", "取消");
        extras.putString("rightText", "确认");
        extras.putBoolean("rightRed", true);
        // Declared final so the button listeners can dismiss the same dialog.
        final CommonDialog dialog = new CommonDialog(mContext, extras);
        dialog.setButtonClickListeners(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ShopCarManager.getInstance().clearCart(mContext, mModel.getShopInfo(), mModel.getProducts(), mModel.getCartType());
            }
        });
        dialog.show();
    }

    /**
     * Handlers read mModel at tap time, so they act on the most recent binding of this recycled
     * row.
     */
    public View.OnClickListener mClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mWelfareContainer || v == mWelfareContainer.getArrowView()) {
                // The discount click event is sent only when expanding, that is while the model is
                // still collapsed. The flag is then flipped and the strip redrawn.
                if (!mModel.isExpanded()) {
                    JSONObject pageValue = StatReporter2.putJsonValue(new JSONObject(), "ShopType",mModel.getCartType());
                    JSONObject logValue = StatReporter2.putJsonValue(new JSONObject(), "common", pageValue);
                    StatReporter2.sendEvent("shoppingcartpg.discountbtn",
                            PageNameManager.getInstance().getPreviousPageName(),
                            "click",logValue.toString());
                }
                mModel.setExpanded(mModel.isExpanded() ? false : true);
                setwelfareIcon();
            } else if (v == mShopSelectIcon) {
                // Selection is toggled only for in-region shops. The new state is sent as "1" when
                // currently unselected and "0" when selected.
                if (mModel.getIsInRegin()) {
                    ShopCarManager.getInstance().selectItem(mContext, mModel.getShopInfo(), "", mModel.getIsSelect() ? "0" : "1", mModel.getProducts(), mModel.getCartType());
                }
            } else if (v == mShopEdit) {
                // Edit toggle. In edit mode the shop id is removed from ShopCarManager's selected
                // ids; otherwise it is added. dealIsEditStatus then runs with isChildView true so
                // the dish views receive the edit flag as well.
                if (mModel.getIsInEdit()) {
                    ShopCarManager.getInstance().removeSelectedId(mModel.getShopId());
                } else {
                    ShopCarManager.getInstance().addSelectedId(mModel.getShopId());
                }
                dealIsEditStatus(mModel.getIsInEdit(), true);
            } else if (v == mShopNameContainer) {
                // Opens the shop only when a non-empty jump URL exists; setShopInfo clears it for
                // out-of-region shops.
                if (mModel != null && mModel.getShopInfo() != null && !TextUtils.isEmpty(mModel.getShopInfo().getJumpUrl())) {
                    String shopJumpUrl = mModel.getShopInfo().getJumpUrl();
                    UrlRouter.route(shopJumpUrl, mContext);

                    // After routing to any URL that does not start with the native scheme prefix,
                    // a cart refresh message is posted on the default EventBus.
                    if (!shopJumpUrl.startsWith("bdwm://native")) {
                        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.GLOBAL_SHOPCAR_REFRESH));
                    }

                    JSONObject pageValue = StatReporter2.putJsonValue(new JSONObject(), "ShopType", mModel.getCartType());
                    JSONObject logValue = StatReporter2.putJsonValue(new JSONObject(), "common", pageValue);
                    StatReporter2.sendEvent("shoppingcartpg.shopbtn", PageNameManager.getInstance().getPreviousPageName(),
                            "click", logValue.toString());

                    // Click tracking reports the same one-based index and shop id as the exposure
                    // event.
                    final String spmdStr = (mPosition + 1) + "";
                    String brand_id = TextUtils.isEmpty(mModel.getShopId())?"":mModel.getShopId();
                    Map<String, String> properties = new HashMap<>();
                    properties.put("index", spmdStr);
                    properties.put("is_shop", "1");
                    properties.put("restaurant_id", brand_id);
                    SpmEventHelper.trackViewWithPre(v, "Page_ShoppingCart", "Item-Click_Shop", properties, new SpmTracker.SpmSource() {
                        @Override
                        public String getSpmc() {
                            return "Item-Click_Shop";
                        }

                        @Override
                        public String getSpmd() {
                            return spmdStr;
                        }
                    });
                }
            } else if (v == mSubmitText) {
                // In edit mode the submit button always opens the clear-cart confirmation,
                // whatever mCurrentSubmitStatus holds, and logs the delete-all click.
                if (mModel.getIsInEdit()) {
                    showConfirmDialog(mContext.getResources().getString(ShopMenuResources.ShopMenuStringResources.shopcar_clear_tip));
                    JSONObject pageValue = StatReporter2.putJsonValue(new JSONObject(), "ShopType", mModel.getCartType());
                    JSONObject logValue = StatReporter2.putJsonValue(new JSONObject(), "common", pageValue);
                    StatReporter2.sendEvent("shoppingcartpg.deleteallbtn",
                            PageNameManager.getInstance().getPreviousPageName(),
                            "click", logValue.toString());
                } else {
                    // Outside edit mode the action follows the status set in setSubmitBar. A
                    // status with no branch here, such as SUBMIT_DELETESHOP, does nothing.
                    if (mCurrentSubmitStatus == SUBMIT_DISABLE) {
                        return;
                    } else if (mCurrentSubmitStatus == SUBMIT_GOTOSHOP) {
                        // Go-to-shop routes the shop's jump URL when shop info is present.
                        if (mModel.getShopInfo() != null) {
                            UrlRouter.route(mModel.getShopInfo().getJumpUrl(), mContext);
                        }
                    } else if (mCurrentSubmitStatus == SUBMIT_GOTOCONFIRMORDER) {
                        if (mModel != null) {
                            final String spmdStr = (mPosition + 1) + "";
                            String brand_id = TextUtils.isEmpty(mModel.getShopId())?"":mModel.getShopId();
                            Map<String, String> properties = new HashMap<>();
                            properties.put("index", spmdStr);
                            properties.put("restaurant_id", brand_id);
                            SpmEventHelper.trackViewWithPre(v, "Page_ShoppingCart", "Button-Click_Settlement", properties, new SpmTracker.SpmSource() {
                                @Override
                                public String getSpmc() {
                                    return "Button-Click_Settlement";
                                }

                                @Override
                                public String getSpmd() {
                                    return spmdStr;
                                }
                            });
                        }
                        // Adds a trace item for the cart page with its code suffixed "-2-1", then
                        // sends the pay-button statistic.
                        DATraceManager.getInstance().addTraceItem(DATraceManager.PageCodeAndLevel.GLOBALCAR_PAGE.mLevel, DATraceManager.PageCodeAndLevel.GLOBALCAR_PAGE.mCode + "-2-1", "", "");
                        JSONObject pageValue = StatReporter2.putJsonValue(new JSONObject(), "ShopType", mModel.getCartType());
                        JSONObject logValue = StatReporter2.putJsonValue(new JSONObject(), "common", pageValue);
                        StatReporter2.sendStatisticRequest("shoppingcartpg.paybtn", "click",
                                logValue.toString());
                        // Logged-in users go straight on: cart type "pinzhi" routes to the model's
                        // order URL, and other types post a submit message carrying mModel.
                        // Otherwise the same step is registered as a login callback, so it runs
                        // against mModel as it stands when login succeeds. A failed login does
                        // nothing.
                        if (AppContext.isLogin()) {
                            if (mModel.getCartType().equals("pinzhi")) {
                                UrlRouter.route(mModel.getBdwm_url_order(), mContext);
                            } else {
                                EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.GLOBAL_SHOPCAR_SUBMIT, mModel));
                            }
                        } else {
                            // The callback is registered before AppContext.login so it is already
                            // in place when login reports back.
                            CallbackRegistry.getInstance().setResultCallback(new CallbackRegistry.ResultCallback() {
                                @Override
                                public void onSuccess() {
                                    if (mModel.getCartType().equals("pinzhi")) {
                                        UrlRouter.route(mModel.getBdwm_url_order(), mContext);
                                    } else {
                                        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.GLOBAL_SHOPCAR_SUBMIT, mModel));
                                    }
                                }

                                @Override
                                public void onFailure() {

                                }
                            });
                            AppContext.login(mContext);
                        }
                    }
                }
            }
        }
    };

    /**
     * Parses the shop's business status; 1 or 4 counts as resting. Without shop info the literal
     * "3" is parsed instead, which is neither resting nor ordering, so the shop is treated as
     * open.
     */
    public boolean isShopRest() {
        int shopStatus = NumberUtils.parseInt(mModel.getShopInfo() != null ? mModel.getShopInfo().getBussinessStatus()
                : "3");
        return shopStatus == 1 || shopStatus == 4;
    }

    /**
     * Same parse as isShopRest; 2 or 5 counts as ordering. setSubmitBar checks resting first and
     * only consults this method for shops that are not resting.
     */
    private boolean isShopOrdering(){
        int shopStatus = NumberUtils.parseInt(mModel.getShopInfo() != null ? mModel.getShopInfo().getBussinessStatus()
                : "3");
        return shopStatus == 2 || shopStatus == 5;
    }

}
