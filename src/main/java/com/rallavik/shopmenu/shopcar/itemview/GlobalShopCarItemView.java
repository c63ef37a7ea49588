/*
 * Binds one shop's cart entry from a ShopCarItemModel into a list row: a shop header with select
 * icon and edit toggle, regular dish rows, discount-suit groups, a package fee, discount rows, a
 * welfare panel and a submit bar. setItemModel drives the binding: it styles the row by region,
 * fills each section by reusing, adding or hiding child views, and ends by working out the submit
 * bar, whose state is kept in mCurrentSubmitStatus. A single click listener reads that state and
 * the bound model to toggle edit mode, select or delete the shop, open links or start checkout,
 * and it holds checkout until a login succeeds when the user is logged out. Shop changes go
 * through ShopCarDataManager, while checkout and refresh requests are posted on EventBus.
 */
package com.rallavik.shopmenu.shopcar.itemview;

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

import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.manager.GlobalListenerManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.ut.UTVisualEvent;
import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.lbs.waimai.waimaihostutils.widget.ShopWelfareView;
import com.baidu.waimai.comuilib.listener.AlphaOnTouchListener;
import com.baidu.waimai.comuilib.widget.BaseListItemView;
import com.baidu.waimai.comuilib.widget.CurrencyTextView;
import com.baidu.waimai.comuilib.widget.CustomDialog;
import com.rallavik.router.web.WebRouter;
import com.rallavik.shopmenu.R;
import com.rallavik.shopmenu.model.shopcar.ShopCarItemModel;
import com.rallavik.shopmenu.model.shopcar.ShopCarOperModel.SuperMarketDiscountModel;
import com.rallavik.shopmenu.shopcar.ShopCarDataManager;
import com.rallavik.shopmenu.shopcar.widget.GlobalCarDiscountView;
import com.rallavik.shopmenu.shopcar.widget.GlobalCarDishView;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONObject;

/**
 * Each bind resets the visibility and content of every section, because the recycling helpers
 * below keep child views left over from earlier binds and only show or hide them.
 */
public class GlobalShopCarItemView extends BaseListItemView<ShopCarItemModel> {
    private ImageView mShopSelectIcon;

    private TextView mShopName;

    private View mShopNameContainer;

    private TextView mShopEdit;

    private LinearLayout mDishContainer;

    private View mPackageView;

    private CurrencyTextView mPackagePrice;

    private LinearLayout mDiscountView;

    private ShopWelfareView<ShopCarItemModel> mWelfareContainer;


    private View mSubmitBarContainer;

    private View mFootBarContainer;

    private TextView mShopStatus;

    private TextView mShopRestText;

    private TextView mSubmitText;

    private TextView mDiffTakeoutPrice;

    private View mDiffDivider;

    private CurrencyTextView mDishPrice;

    /**
     * Null until setItemModel runs. The click listener and every set and show helper dereference
     * it, so a model must be bound before the row can be used.
     */
    private ShopCarItemModel mModel;

    private LinearLayout.LayoutParams mParams;

    private Context mContext;

    private TextView mOverWeightTip;

    private View mShopInfoContainer;

    private LinearLayout mFullUpDishContainer;

    /**
     * Holds one of the SUBMIT_ constants. Only setSubmitBar writes it, and the submit tap reads it
     * only when the shop is not in edit mode.
     */
    private int mCurrentSubmitStatus;

    private View mDivider;

    private View mRootView;
    private View mSpaceHolder;

    /**
     * Submit bar states. DISABLE makes a tap do nothing, GOTOSHOP opens the shop's jump URL and
     * GOTOCONFIRMORDER starts checkout. DELETESHOP is set while editing, but in that mode the tap
     * reaches the delete dialog through the edit check, not through this value.
     */
    private static final int SUBMIT_DISABLE = 0;
    private static final int SUBMIT_GOTOSHOP = 1;
    private static final int SUBMIT_GOTOCONFIRMORDER = 2;
    private static final int SUBMIT_DELETESHOP = 3;

    public GlobalShopCarItemView(Context context) {
        super(context);
        init(context);
    }

    public GlobalShopCarItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Inflates the layout into this view and looks up its children. initListener has to come last
     * because it attaches listeners to those children and uses mContext for the dip conversion.
     */
    private void init(Context context) {
        mContext = context;
        inflate(context, R.layout.global_shopcar_item_view, this);
        mRootView = findViewById(R.id.root_view);
        mShopInfoContainer = findViewById(R.id.shop_info_container);
        mFootBarContainer = findViewById(R.id.globalcar_foot_container);
        mFullUpDishContainer = (LinearLayout) findViewById(R.id.shopcar_discount_container);
        mDivider = findViewById(R.id.divider_line);
        mShopSelectIcon = (ImageView) findViewById(R.id.shop_select_icon);
        mShopName = (TextView) findViewById(R.id.shop_name_text);
        mShopNameContainer = findViewById(R.id.shop_name_container);
        mShopEdit = (TextView) findViewById(R.id.shop_edit_text);
        mDishContainer = (LinearLayout) findViewById(R.id.shopcar_dish_container);
        mPackageView = findViewById(R.id.package_container);
        mPackagePrice = (CurrencyTextView) findViewById(R.id.package_amount_text);
        mDiscountView = (LinearLayout) findViewById(R.id.discount_container);
        mWelfareContainer = (ShopWelfareView<ShopCarItemModel>) findViewById(R.id.shopcar_welfare_layout);
        mSubmitBarContainer = findViewById(R.id.submit_bar_container);
        mShopStatus = (TextView) findViewById(R.id.shop_status_text);
        mSubmitText = (TextView) findViewById(R.id.submit_text);
        mDiffTakeoutPrice = (TextView) findViewById(R.id.diff_takeout_price_text);
        mDiffDivider = findViewById(R.id.diff_divider);
        mDishPrice = (CurrencyTextView) findViewById(R.id.dish_price);
        mShopRestText = (TextView) findViewById(R.id.shop_rest_text);
        mSpaceHolder =findViewById(R.id.shopinfo_space_holder);
        mOverWeightTip = (TextView) findViewById(R.id.over_weight_tip);
        initListener();
    }

    @Override
    public void setItemModel(ShopCarItemModel model, int position) {
        // The model is stored even when it is null. In that case nothing below runs, so the views
        // keep the previous shop's content.
        mModel = model;
        if (mModel != null) {
            // An in-region shop gets a white background on every section and a visible divider.
            // Out of region, the backgrounds are cleared so whatever lies behind the row shows
            // through, and the divider is hidden.
            if (model.getIsInRegin()) {
                mDivider.setVisibility(View.VISIBLE);
                int color = mContext.getResources().getColor(R.color.custom_white);
                mShopInfoContainer.setBackgroundColor(color);
                mDishContainer.setBackgroundColor(color);
                mFullUpDishContainer.setBackgroundColor(color);
                mPackageView.setBackgroundColor(color);
                mDiscountView.setBackgroundColor(color);
                mWelfareContainer.setBackgroundColor(color);
                mFootBarContainer.setBackgroundColor(color);
                mSpaceHolder.setBackgroundColor(color);
            } else {
                mDivider.setVisibility(View.GONE);
                mShopInfoContainer.setBackgroundDrawable(null);
                mDishContainer.setBackgroundDrawable(null);
                mFullUpDishContainer.setBackgroundDrawable(null);
                mPackageView.setBackgroundDrawable(null);
                mDiscountView.setBackgroundDrawable(null);
                mWelfareContainer.setBackgroundDrawable(null);
                mFootBarContainer.setBackgroundDrawable(null);
                mSpaceHolder.setBackgroundDrawable(null);
            }

            // The first in-region row hides its divider again, which overrides the in-region
            // branch above.
            if (model.getPosition() == 0 && model.getIsInRegin()) {
                mDivider.setVisibility(View.GONE);
            }
            // The sections are filled first. dealIsEditStatus is passed false because showDishInfo
            // has already handed the current edit flag to each dish view, so only the header label
            // and the submit bar still need updating.
            setwelfareIcon();
            setFullUpDishInfo();
            setDishInfo();
            setShopInfo();
            dealIsEditStatus(mModel.getIsInEdit(), false);

            // The package row is shown only when the price parses above zero. For example, "1.5"
            // is shown through the shopcar_price format, while "0" hides the row.
            if (TypeUtil.parseDouble(model.getPackagePrice()) > 0) {
                mPackageView.setVisibility(View.VISIBLE);
                mPackagePrice.setText(String.format(mContext.getResources().
                        getString(R.string.shopcar_price), model.getPackagePrice()));
            } else {
                mPackageView.setVisibility(View.GONE);
            }

            setDiscountInfo();
        }

    }

    /**
     * One touch listener is shared by several views for press feedback. Field initializers run
     * after super() and before the constructor body, so this field and mClickListener are already
     * set when init calls initListener.
     */
    private AlphaOnTouchListener m = new AlphaOnTouchListener();

    private void initListener() {

        mShopEdit.setOnTouchListener(m);
        mShopNameContainer.setOnTouchListener(m);
        mSubmitText.setOnTouchListener(m);
        mWelfareContainer.setOnClickListener(mClickListener);
        mWelfareContainer.getWelfareArrow().setOnClickListener(mClickListener);
        mWelfareContainer.getWelfareArrow().setOnTouchListener(m);
        mShopSelectIcon.setOnClickListener(mClickListener);
        mShopEdit.setOnClickListener(mClickListener);
        mShopNameContainer.setOnClickListener(mClickListener);
        mSubmitText.setOnClickListener(mClickListener);
        // Wrap-content params with a top margin of 5 dp, which dip2px converts to pixels for this
        // screen.
        mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mParams.setMargins(0, WMUtils.dip2px(mContext, 5), 0, 0);

        // Registers the shop-name container for visual tracking when the view is built. The name
        // click branch registers it again on each tap.
        UTVisualEvent.setViewVisualEvent(mContext, mShopNameContainer, "Button_ShopName", null);

    }

    /**
     * Picks a branch by the identity of the clicked view. Every branch reads mModel at click time,
     * so the action always follows the shop that was bound last.
     */
    private OnClickListener mClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mWelfareContainer || v == mWelfareContainer.getWelfareArrow()) {
                // The statistic is sent only when the panel is being expanded, meaning the model
                // was not yet expanded. Collapsing sends nothing. The payload nests the ShopType
                // entry inside a common entry.
                if(!mModel.isExpanded()){
                    JSONObject extJo = StatUtils.addJson(new JSONObject(), "ShopType", mModel.getCartType());
                    extJo = StatUtils.addJson(new JSONObject(), "common", extJo);
                    StatUtils.sendNewStatistic("shoppingcartpg.discountbtn",
                            StatReferManager.getInstance().getLastReference(), "click", extJo.toString());
                }
                mModel.setExpanded(!mModel.isExpanded());
                setwelfareIcon();
            } else if (v == mShopSelectIcon) {
                // Selection works only for in-region shops. Passing "0" when the shop is already
                // selected and "1" otherwise makes the tap a toggle. Taps on out-of-region shops
                // are ignored.
                if (mModel.getIsInRegin()) {
                    ShopCarDataManager.getInstance().selectShop(mContext, mModel.getShopInfo(), "", mModel.getIsSelect() ? "0" : "1", mModel.getProducts(), mModel.getCartType());
                }
            } else if (v == mShopEdit) {
                // The manager switches edit mode by shop id. dealIsEditStatus then rereads
                // mModel.getIsInEdit(), so the label, submit bar and dish views follow whatever
                // flag the manager left on this model. needNotify is true because the dish views
                // were bound with the old flag.
                if (mModel.getIsInEdit()) {
                    UTVisualEvent.setViewVisualEvent(mContext, v, "Button_Complete", null);
                    ShopCarDataManager.getInstance().exitEditMode(mModel.getShopId());
                } else {
                    UTVisualEvent.setViewVisualEvent(mContext, v, "Button_Edit", null);
                    ShopCarDataManager.getInstance().enterEditMode(mModel.getShopId());
                }
                dealIsEditStatus(mModel.getIsInEdit(), true);
            } else if (v == mShopNameContainer) {
                if (mModel.getShopInfo() != null && !TextUtils.isEmpty(mModel.getShopInfo().getJumpUrl())) {
                    String url = mModel.getShopInfo().getJumpUrl();
                    WebRouter.open(url, mContext);
                    if(!url.startsWith("bdwm://native")){
                        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.GLOBAL_SHOPCAR_REFRESH));
                    }
                    JSONObject extJo = StatUtils.addJson(new JSONObject(), "ShopType", mModel.getCartType());
                    extJo = StatUtils.addJson(new JSONObject(), "common", extJo);
                    UTVisualEvent.setViewVisualEvent(mContext, v, "Button_ShopName", null);
                    StatUtils.sendNewStatistic("shoppingcartpg.shopbtn",
                            StatReferManager.getInstance().getLastReference(),
                            "click", extJo.toString());
                }
            } else if (v == mSubmitText) {
                // The edit flag is checked before mCurrentSubmitStatus, so in edit mode this tap
                // always asks whether to delete the shop. The deletion itself happens only when
                // the dialog is confirmed.
                if (mModel.getIsInEdit()) {
                    showConfirmDialog(mContext.getResources().getString(R.string.shopcar_clear_tip));
                    JSONObject extJo = StatUtils.addJson(new JSONObject(), "ShopType", mModel.getCartType());
                    extJo = StatUtils.addJson(new JSONObject(), "common", extJo);
                    UTVisualEvent.setViewVisualEvent(mContext, v, "Button_DeleteAll", null);
                    StatUtils.sendNewStatistic("shoppingcartpg.deleteallbtn",
                            StatReferManager.getInstance().getLastReference(),
                            "click", extJo.toString());
                } else {
                    // The state comes from setSubmitBar. For example, with a diff price of "5", an
                    // open shop, no editing, two selected kinds, in region and no overweight text,
                    // the state is GOTOSHOP, so this tap opens the shop's jump URL.
                    if (mCurrentSubmitStatus == SUBMIT_DISABLE) {
                        return;
                    } else if (mCurrentSubmitStatus == SUBMIT_GOTOSHOP) {
                        if (mModel.getShopInfo() != null) {
                            WebRouter.open(mModel.getShopInfo().getJumpUrl(),mContext);
                        }
                    } else if (mCurrentSubmitStatus == SUBMIT_GOTOCONFIRMORDER) {
                        // The trace item code is the cart page code with "-2-1" appended, at the
                        // cart page's level.
                        DATraceManager.getTraceManager().putTraceItem(DATraceManager.PageCodeAndLevel.GLOBALCAR_PAGE.mLevel,
                                DATraceManager.PageCodeAndLevel.GLOBALCAR_PAGE.mCode + "-2-1", "", "");
                        UTVisualEvent.setViewVisualEvent(mContext, v, "Button_Settlement", null);
                        JSONObject common = StatUtils.addJson(new JSONObject(), "ShopType", mModel.getCartType());
                        StatUtils.sendTraceStatisticWithExt("shoppingcartpg.paybtn","click",
                                StatUtils.addJson(new JSONObject(),"common" , common).toString());

                        // Carts of type "pinzhi" open the model's order URL directly. Every other
                        // cart type posts a submit event that carries this model, for a listener
                        // elsewhere to handle.
                        if (HostBridge.isLogin()) {
                            if (mModel.getCartType().equals("pinzhi")) {
                                WebRouter.open(mModel.getBdwm_url_order(), mContext);
                            } else {
                                EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.GLOBAL_SHOPCAR_SUBMIT, mModel));
                            }
                        } else {
                            // When the user is logged out, a listener is registered before the
                            // login screen opens, so a successful login repeats the same branch
                            // choice. A failed login does nothing.
                            GlobalListenerManager.getInstance().registerLoginListener(new GlobalListenerManager.LoginListener() {
                                @Override
                                public void onSuccess() {
                                    if (mModel.getCartType().equals("pinzhi")) {
                                        WebRouter.open(mModel.getBdwm_url_order(), mContext);
                                    } else {
                                        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.GLOBAL_SHOPCAR_SUBMIT, mModel));
                                    }
                                }

                                @Override
                                public void onFailure() {
                                }
                            });
                            HostBridge.toLoginActivity(mContext);
                        }
                    }
                }
            }
        }
    };

    /**
     * Works in two passes. The first pass looks at the diff price: a positive value gives the
     * go-to-shop label and the minimum-order hint, while anything else gives the confirm-order
     * label with the selected kind count, downgraded to DISABLE when overweight text is present.
     * The second pass looks at shop status and edit mode and may override the label, background
     * and state. For example, diff "0" with zero kinds gives confirm-order in the first pass, then
     * the final else turns it grey, disabled and labelled for settlement.
     */
    private void setSubmitBar() {
        if (TypeUtil.parseDouble(mModel.getDiffTakeoutPrice()) > 0) {
            mOverWeightTip.setVisibility(View.GONE);
            mDiffDivider.setVisibility(View.VISIBLE);
            mDiffTakeoutPrice.setVisibility(View.VISIBLE);
            mSubmitText.setText("进店凑单");
            mDiffTakeoutPrice.setText(String.format(mContext.getResources()
                    .getString(R.string.waimai_shopmenu_footbar_txt_miniorder), mModel.getDiffTakeoutPrice()));
            mCurrentSubmitStatus = SUBMIT_GOTOSHOP;
        } else {
            mDiffDivider.setVisibility(View.GONE);
            mDiffTakeoutPrice.setVisibility(View.GONE);
            mSubmitText.setText(String.format(getResources().getString(R.string.shopcar_submit_text), mModel.getSelectKindNum()));
            mCurrentSubmitStatus = SUBMIT_GOTOCONFIRMORDER;
            if (!TextUtils.isEmpty(mModel.getOverweight())) {
                mSubmitText.setBackgroundDrawable(getResources().getDrawable(R.drawable.submit_disable));
                mOverWeightTip.setText(mModel.getOverweight());
                mOverWeightTip.setVisibility(View.VISIBLE);
                mCurrentSubmitStatus = SUBMIT_DISABLE;
            } else {
                mOverWeightTip.setVisibility(View.GONE);
            }
        }
        // A resting shop has status 1 or 4. While editing, it shows the delete-all bar with the
        // current price. Otherwise the bar is hidden, the rest text is shown and taps are
        // disabled.
        if (isShopRest()) {
            mShopStatus.setVisibility(View.VISIBLE);
            mShopStatus.setText("休息中");
            mShopStatus.setBackground(getResources().getDrawable(R.drawable.globalcar_shoprest_status_bg));
            if (mModel.getIsInEdit()) {
                mSubmitBarContainer.setVisibility(View.VISIBLE);
                mShopRestText.setVisibility(View.GONE);
                mSubmitText.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shopmenu_globalcar_submit_bg));
                mSubmitText.setText("全部删除");
                mDishPrice.setText(String.format(getResources()
                        .getString(R.string.shopcar_price), mModel.getCurrentPrice()));
                mCurrentSubmitStatus = SUBMIT_DELETESHOP;
            } else {
                mSubmitBarContainer.setVisibility(View.GONE);
                mShopRestText.setVisibility(View.VISIBLE);
                mCurrentSubmitStatus = SUBMIT_DISABLE;
            }
        } else {
            // A shop taking advance orders has status 2 or 5. It only gains a status tag, and its
            // bar then follows the same rules as an open shop.
            if (isShopOrdering()) {
                mSubmitBarContainer.setVisibility(View.VISIBLE);
                mShopRestText.setVisibility(View.GONE);
                mShopStatus.setVisibility(View.VISIBLE);
                mShopStatus.setText("预订中");
                mShopStatus.setBackground(getResources().getDrawable(R.drawable.global_car_status_bg));
            } else {
                mSubmitBarContainer.setVisibility(View.VISIBLE);
                mShopRestText.setVisibility(View.GONE);
                mShopStatus.setVisibility(View.GONE);
            }
            // In edit mode the button becomes delete-all. The diff hint from the first pass is
            // hidden only when nothing is selected, and stays visible otherwise.
            if (mModel.getIsInEdit()) {
                mSubmitText.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shopmenu_globalcar_submit_bg));
                mSubmitText.setText("全部删除");
                if (mModel.getSelectKindNum() <= 0) {
                    mDiffDivider.setVisibility(View.GONE);
                    mDiffTakeoutPrice.setVisibility(View.GONE);
                }
                mCurrentSubmitStatus = SUBMIT_DELETESHOP;
            } else if (mModel.getSelectKindNum() > 0 && mModel.getIsInRegin()) {
                if (!TextUtils.isEmpty(mModel.getOverweight())) {
                    mSubmitText.setBackgroundDrawable(getResources().getDrawable(R.drawable.submit_disable));
                    mCurrentSubmitStatus = SUBMIT_DISABLE;
                } else {
                    mSubmitText.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shopmenu_globalcar_submit_bg));
                }
            } else {
                // This branch covers no selections or an out-of-region shop. The button turns
                // grey, the label is reset to settle and taps are disabled, whatever the first
                // pass chose.
                mSubmitText.setBackgroundDrawable(getResources().getDrawable(R.drawable.submit_disable));
                mDiffDivider.setVisibility(View.GONE);
                mDiffTakeoutPrice.setVisibility(View.GONE);
                mSubmitText.setText("结算");
                mCurrentSubmitStatus = SUBMIT_DISABLE;
            }
            // In both open and ordering states, the price text shows the model's current price
            // through the shopcar_price format.
            mDishPrice.setText(String.format(getResources()
                    .getString(R.string.shopcar_price), mModel.getCurrentPrice()));
        }

    }

    /**
     * shop_edit_text是否是处于编辑状态
     *
     * @param isInEdit 是否是处于编辑状态
     * @param needNotify 是否需要通知子view
     */
    private void dealIsEditStatus(boolean isInEdit, boolean needNotify) {
        // Editing shows the done label in red, and normal mode shows the edit label in dark grey.
        // setSubmitBar runs on every call because both the delete-all state and the label depend
        // on the mode.
        if (isInEdit) {
            mShopEdit.setText("完成");
            mShopEdit.setTextColor(Color.parseColor("#ff2d4b"));
        } else {
            mShopEdit.setText("编辑");
            mShopEdit.setTextColor(Color.parseColor("#333333"));
        }
        setSubmitBar();
        if (needNotify) {//通知子View更新编辑状态
            // Each child is cast to GlobalCarDishView, which is the type addDishItem adds. A child
            // of any other type would throw ClassCastException. Hidden children are skipped, and
            // they get the flag on their next bind.
            int count = mDishContainer.getChildCount();
            for (int i = 0; i < count; i++) {
                GlobalCarDishView childV = (GlobalCarDishView) mDishContainer.getChildAt(i);
                if (childV != null && childV.getVisibility() == VISIBLE) {
                    childV.setEditMode(isInEdit);
                }
            }

            // The full-up container has two levels: one vertical LinearLayout per suit from
            // addFullupLayout, and dish views inside each of those from addDishItem.
            int fullUpCount = mFullUpDishContainer.getChildCount();
            for (int i = 0; i < fullUpCount; i++) {
                LinearLayout childDL = (LinearLayout) mFullUpDishContainer.getChildAt(i);
                if (childDL != null) {
                    int childCount = childDL.getChildCount();
                    for (int j = 0; j < childCount; j++) {
                        GlobalCarDishView childV = (GlobalCarDishView) childDL.getChildAt(j);
                        if (childV != null && childV.getVisibility() == VISIBLE) {
                            childV.setEditMode(isInEdit);
                        }
                    }
                }
            }
        }
    }


    /**
     * 设置满减菜显示信息
     */
    private void setFullUpDishInfo() {
        // Each suit gets its own group of dish rows. The suit model is passed along so the first
        // dish shows the suit header, and the last-suit flag lets only the final suit draw a
        // divider under its last dish. The container is hidden when hasContent reports no suits.
        List<SuperMarketDiscountModel> suitList = mModel.getSuitList();
        if (WMUtils.hasContent(suitList)) {
            int suitCount = addFullupLayout(mFullUpDishContainer, suitList);
            for (int i = 0; i < suitCount; i++) {
                SuperMarketDiscountModel superMarketDiscountModel = suitList.get(i);
                if (superMarketDiscountModel != null) {
                    LinearLayout fullupLayout = (LinearLayout) mFullUpDishContainer.getChildAt(i);
                    int itemCount = addDishItem(fullupLayout, superMarketDiscountModel.getItem_list());
                    List<ShopCarItemModel.DishModel> item_list = superMarketDiscountModel.getItem_list();
                    showDishInfo(itemCount, item_list, fullupLayout, superMarketDiscountModel, i == suitCount - 1);
                }
            }
        } else {
            mFullUpDishContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 设置常规菜Item显示信息
     */
    private void setDishInfo() {
        // Regular dishes are bound with a null suit, so they get no suit header and no divider.
        List<ShopCarItemModel.DishModel> item_list = mModel.getItemList();
        int itemCount = addDishItem(mDishContainer, item_list);
        showDishInfo(itemCount, item_list, mDishContainer, null, false);
    }

    private void setwelfareIcon() {
        mWelfareContainer.setModel(mModel);
    }

    private void setDiscountInfo() {
        // Discount rows use the same recycle-then-bind pattern as the dishes, with
        // GlobalCarDiscountView children.
        int discountCount = addDiscountItem(mDiscountView, mModel.getDiscount_list());
        showDiscountItem(mDiscountView, discountCount, mModel.getDiscount_list());
    }

    /**
     * In region, a resting shop's select icon becomes INVISIBLE, which keeps its space, and any
     * other shop shows the selected or unselected image. Out of region, the icon shows the
     * out-of-range image and the shop's jump URL is cleared on the model itself. That clearing
     * lasts beyond this bind and turns off the name tap.
     */
    private void setShopInfo() {
        if (mModel.getShopInfo() != null) {
            mShopName.setText(mModel.getShopInfo().getShopName());
        }
        if (mModel.getIsInRegin()) {
            if (isShopRest()) {
                //休息中或者歇业中
                mShopSelectIcon.setVisibility(View.INVISIBLE);
            } else {
                mShopSelectIcon.setVisibility(View.VISIBLE);
                if (mModel.getIsSelect()) {
                    mShopSelectIcon.setImageResource(R.drawable.shopcar_select);
                } else {
                    mShopSelectIcon.setImageResource(R.drawable.shopcar_noselect);
                }
            }
        } else {
            mShopSelectIcon.setVisibility(View.VISIBLE);
            mShopSelectIcon.setImageResource(R.drawable.shopcar_outrange_select);
            if (mModel.getShopInfo() != null) {
                mModel.getShopInfo().setJumpUrl("");
            }
        }
        // The edit toggle appears only for in-region shops, so out-of-region shops can never enter
        // edit mode from this row.
        if (mModel.getIsInRegin()) {
            mShopEdit.setVisibility(VISIBLE);
        } else {
            mShopEdit.setVisibility(GONE);
        }
    }


    /**
     * Writes the new height into the view's existing layout params and sets them back so a new
     * layout takes effect. Views that are null or have no params are skipped.
     */
    private void setViewHeight(View view, int height) {
        if (view != null && view.getLayoutParams() != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    /**
     * Reuses the child groups instead of rebuilding them. For example, 5 children and 3 suits give
     * a diff of 2, so the first 3 are shown and the last 2 are set to GONE. 1 child and 3 suits
     * give a diff of -2, so 2 vertical groups are added and all 3 are shown. Children are never
     * removed. A null group or list returns 0 and leaves visibility as it was.
     */
    private int addFullupLayout(ViewGroup viewGroup, List<SuperMarketDiscountModel> discountlist) {

        int shopCount = 0;
        if (viewGroup != null && discountlist != null) {
            shopCount = discountlist.size();
            if (shopCount <= 0) {
                viewGroup.setVisibility(View.GONE);
            } else {
                viewGroup.setVisibility(View.VISIBLE);
            }
            int childCount = viewGroup.getChildCount();
            int diff = childCount - shopCount;
            if (diff > 0) {
                for (int i = 0; i < childCount; i++) {
                    if (i < shopCount) {
                        viewGroup.getChildAt(i).setVisibility(VISIBLE);
                    } else {
                        viewGroup.getChildAt(i).setVisibility(GONE);
                    }
                }
            } else if (diff < 0) {
                for (int i = 0; i < Math.abs(diff); i++) {
                    LinearLayout dishLayout = new LinearLayout(mContext);
                    dishLayout.setOrientation(LinearLayout.VERTICAL);
                    viewGroup.addView(dishLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                for (int i = 0; i < shopCount; i++) {
                    viewGroup.getChildAt(i).setVisibility(VISIBLE);
                }
            } else {
                for (int i = 0; i < shopCount; i++) {
                    viewGroup.getChildAt(i).setVisibility(VISIBLE);
                }
            }
        }
        return shopCount;
    }


    /**
     * Same recycling as addFullupLayout, but it adds GlobalCarDiscountView children. The returned
     * count equals the list size, or 0 for a null list.
     */
    private int addDiscountItem(ViewGroup viewGroup, List<ShopCarItemModel.DiscountItem> discountlist) {

        int shopCount = 0;
        if (viewGroup != null && discountlist != null) {
            shopCount = discountlist.size();
            if (shopCount <= 0) {
                viewGroup.setVisibility(View.GONE);
            } else {
                viewGroup.setVisibility(View.VISIBLE);
            }
            int childCount = viewGroup.getChildCount();
            int diff = childCount - shopCount;
            if (diff > 0) {
                for (int i = 0; i < childCount; i++) {
                    if (i < shopCount) {
                        viewGroup.getChildAt(i).setVisibility(VISIBLE);
                    } else {
                        viewGroup.getChildAt(i).setVisibility(GONE);
                    }
                }
            } else if (diff < 0) {
                for (int i = 0; i < Math.abs(diff); i++) {
                    GlobalCarDiscountView dishView = new GlobalCarDiscountView(mContext);
                    viewGroup.addView(dishView);
                }
                for (int i = 0; i < shopCount; i++) {
                    viewGroup.getChildAt(i).setVisibility(VISIBLE);
                }
            } else {
                for (int i = 0; i < shopCount; i++) {
                    viewGroup.getChildAt(i).setVisibility(VISIBLE);
                }
            }
        }
        return shopCount;
    }

    private void showDiscountItem(ViewGroup fullupLayout, int discountCount,
                               List<ShopCarItemModel.DiscountItem> discountList) {
        if (WMUtils.hasContent(discountList)) {
            // Binds the smaller of the child count and the list size, so neither the children nor
            // the list is read past its end.
            int count = Math.min(discountCount, discountList.size());
            for (int i = 0; i < count; i++) {
                ShopCarItemModel.DiscountItem item = discountList.get(i);
                GlobalCarDiscountView dishView = (GlobalCarDiscountView) fullupLayout.getChildAt(i);
                dishView.setItemModel(item);
            }
        } else {
            fullupLayout.setVisibility(View.GONE);
        }
    }



    /**
     * Same recycling for dish rows, adding GlobalCarDishView children. Surplus rows are set to
     * GONE, which also lets dealIsEditStatus skip them.
     */
    private int addDishItem(ViewGroup viewGroup, List<ShopCarItemModel.DishModel> itemlist) {

        int shopCount = 0;
        if (viewGroup != null && itemlist != null) {
            shopCount = itemlist.size();
            if (shopCount <= 0) {
                viewGroup.setVisibility(View.GONE);
            } else {
                viewGroup.setVisibility(View.VISIBLE);
            }
            int childCount = viewGroup.getChildCount();
            int diff = childCount - shopCount;
            if (diff > 0) {
                for (int i = 0; i < childCount; i++) {
                    if (i < shopCount) {
                        viewGroup.getChildAt(i).setVisibility(VISIBLE);
                    } else {
                        viewGroup.getChildAt(i).setVisibility(GONE);
                    }
                }
            } else if (diff < 0) {
                for (int i = 0; i < Math.abs(diff); i++) {
                    GlobalCarDishView dishView = new GlobalCarDishView(mContext);
                    viewGroup.addView(dishView);
                }
                for (int i = 0; i < shopCount; i++) {
                    viewGroup.getChildAt(i).setVisibility(VISIBLE);
                }
            } else {
                for (int i = 0; i < shopCount; i++) {
                    viewGroup.getChildAt(i).setVisibility(VISIBLE);
                }
            }
        }
        return shopCount;
    }

    private void showDishInfo(int itemCount, List<ShopCarItemModel.DishModel> itemList, ViewGroup dishContainer, SuperMarketDiscountModel superMarketDiscountModel, boolean isLastfullDish) {
        if (WMUtils.hasContent(itemList)) {
            // For out-of-region shops, each dish's jump URL is cleared on the model before
            // binding. Each dish view also receives the shop info, the product list, the edit and
            // region flags and the cart type.
            int count = Math.min(itemCount, itemList.size());
            for (int i = 0; i < count; i++) {
                ShopCarItemModel.DishModel dish = itemList.get(i);
                if(!mModel.getIsInRegin()){
                    dish.setJumpUrl("");
                }
                GlobalCarDishView dishView = (GlobalCarDishView) dishContainer.getChildAt(i);
                dishView.setItemModel(dish, mModel.getShopInfo(), mModel.getProducts(), mModel.getIsInEdit(), mModel.getIsInRegin(), mModel.getCartType());

                if (superMarketDiscountModel != null) {
                    // Within a suit, the suit header goes on the first dish only. The divider
                    // shows only under the last dish of the last suit. Regular dishes never show a
                    // divider.
                    if (i == 0) {
                        dishView.setFullUpDiscount(superMarketDiscountModel.getSuit_type(), superMarketDiscountModel.getSuit_descrip(), superMarketDiscountModel.getAct_url());
                    }
                    if (isLastfullDish && i == count - 1) {
                        dishView.setDividerVisibility(VISIBLE);
                    } else {
                        dishView.setDividerVisibility(GONE);
                    }
                } else {
                    dishView.setDividerVisibility(GONE);
                }
            }
        } else {
            dishContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The left button just closes the dialog. The right button, shown in red, closes it and then
     * asks the manager to delete the whole shop with its products.
     */
    private void showConfirmDialog(String content) {
        Bundle args = CustomDialog.getDefaultParams();
        args.putString("infoText", content);
        args.putString("leftText", "取消");
        args.putString("rightText", "确认");
        args.putBoolean("rightRed", true);
        final CustomDialog dialog = new CustomDialog(mContext, args);


        dialog.attach(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ShopCarDataManager.getInstance().deleteShop(mContext, mModel.getShopInfo(), mModel.getProducts(), mModel.getCartType());
            }
        });
        dialog.show();
    }

    public boolean isShopRest() {
        // Missing shop info parses as "3", which matches neither the rest set (1 or 4) nor the
        // ordering set (2 or 5), so such a shop counts as open.
        int status = TypeUtil.parseInt(mModel.getShopInfo() != null ? mModel.getShopInfo().getBussinessStatus() : "3");
        if (status == 1 || status == 4) {
            return true;
        }
        return false;
    }

    private boolean isShopOrdering() {
        // Uses the same "3" default as isShopRest, so a shop without info is neither resting nor
        // taking advance orders.
        int status = TypeUtil.parseInt(mModel.getShopInfo() != null ? mModel.getShopInfo().getBussinessStatus() : "3");
        if (status == 2 || status == 5) {
            return true;
        }
        return false;
    }
}
