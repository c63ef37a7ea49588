/*
 * Renders one shop's block in a shopping-cart list: a header with the shop name, a select icon and
 * an edit toggle, then full-up discount groups, plain dishes, the package price, discount rows and
 * a submit bar. setItemModel drives every bind, in order: backgrounds, the welfare view, grouped
 * dishes, plain dishes, the shop header, the edit and submit state, the package price, then the
 * discount rows. Child row views are kept between binds. Each add* helper grows its container or
 * hides the extra children, and the matching show* helper binds data into the first N children.
 * setSubmitBar writes mCurrentSubmitStatus, and the shared click listener reads it later to decide
 * what a tap on the submit button does. Select, edit and delete actions go to CartListHolder,
 * while navigation goes through WebRouter or EventBus.
 */
package com.baidu.lbs.waimai.shoppingcart.widget;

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

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.shopcar.ShopCarItemModel;
import com.baidu.lbs.waimai.model.shopcar.ShopCarOperModel;
import com.baidu.lbs.waimai.util.NumberUtils;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.TimeParser;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.widget.ShopWelfareView;
import com.baidu.waimai.comuilib.widget.BaseListItemView;
import com.baidu.waimai.comuilib.widget.ConfirmDialog;
import com.rallavik.router.web.WebRouter;

import de.greenrobot.event.EventBus;

import gpt.TouchFeedbackListener;

import java.util.List;

import org.json.JSONObject;

/**
 * Bound through BaseListItemView's setItemModel. Because the rows inside it are reused, every bind
 * must reset any visibility or text that an earlier model could have changed.
 */
public class GlobalShopCarItemView extends BaseListItemView<ShopCarItemModel>{

    private View mRootView;                               /** 整个的父View */
    private Context mContext;
    private ShopCarItemModel mModel;
    private View mShopInfoContainer;
    private View mShopNameContainer;
    private ImageView mShopSelectIcon;                    /** 店铺选择按钮 */
    private TextView mShopName;                           /** 店铺名字 */
    private TextView mShopEdit;                           /** 店铺编辑 */
    private View mFootBarContainer;                       /** 脚部栏容器 */
    /**
     * Shows the welfare icons and the expandable detail. The click listener flips the model's
     * expanded flag and then rebinds this view.
     */
    private ShopWelfareView<ShopCarItemModel> mWelfareContainer;                   /** 优惠容器 */
    private LinearLayout mDishContainer;
    private LinearLayout mFullUpDishContainer;
    /**
     * Built in initListener with wrap_content size and a 5dp top margin.
     */
    private LinearLayout.LayoutParams mParams;
    private TextView mPackagePrice;                       /** 餐盒价格 */
    private View mPackageView;                            /** 餐盒view*/
    private LinearLayout mDiscountView;                   /** 优惠容器view*/
    private View mSubmitBarContainer;                     /** 提交栏容器 */
    private TextView mDiffTakeoutPrice;                   /** 起送差价 */
    private View mDiffDivider;
    private TextView mSubmitText;                         /** 提交按钮 */
    private TextView mDishPrice;
    private TextView mShopStatus;                         /** 店铺状态 */
    private TextView mShopRestText;                       /** 店铺休息文字 */
    private View mDivider;                                /** 横向分割线 */
    private View mSpaceHolder;
    /**
     * One of the SUBMIT_* codes, written by each setSubmitBar run. The submit click handler reads
     * it outside edit mode, so it must match the labels currently shown.
     */
    private int mCurrentSubmitStatus;

    /**
     * Codes for what a non-edit tap on the submit button does: nothing, open the shop, go to order
     * confirmation, or, in edit mode, delete the shop's items.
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

    private void init(Context context) {
        mContext = context;
        // Inflates the layout into this view itself, so every findViewById below searches the
        // inflated children. initListener must run last because it wires the views found here.
        inflate(context, R.layout.global_shopcar_item_view, this);
        mRootView = findViewById(R.id.root_view);
        mShopInfoContainer = findViewById(R.id.shop_info_container);                /** 店铺信息容器 */
        mFootBarContainer = findViewById(R.id.globalcar_foot_container);            /** 脚部栏容器 */
        mFullUpDishContainer = (LinearLayout)findViewById(R.id.shopcar_discount_container);
        mDivider = findViewById(R.id.divider_line);                                 /** 横向分割线 */
        mShopSelectIcon = (ImageView) findViewById(R.id.shop_select_icon);          /** 店铺选择按钮 */
        mShopName = (TextView) findViewById(R.id.shop_name_text);                   /** 店铺名字 */
        mShopNameContainer = findViewById(R.id.shop_name_container);                /** 店铺名字容器 */
        mShopEdit = (TextView) findViewById(R.id.shop_edit_text);                   /** 店铺编辑 */
        mDishContainer = (LinearLayout) findViewById(R.id.shopcar_dish_container);  /** 商品容器 */
        mPackageView = findViewById(R.id.package_container);                        /** 餐盒view */
        mPackagePrice = (TextView) findViewById(R.id.package_amount_text);          /** 餐盒价格 */
        mDiscountView = (LinearLayout) findViewById(R.id.discount_container);       /** 优惠容器view*/
        mWelfareContainer = (ShopWelfareView) findViewById(R.id.shopcar_welfare_layout);/** 优惠容器 */
        mSubmitBarContainer = findViewById(R.id.submit_bar_container);              /** 提交栏容器 */
        mShopStatus = (TextView) findViewById(R.id.shop_status_text);               /** 店铺状态 */
        mSubmitText = (TextView) findViewById(R.id.submit_text);                    /** 提交按钮 */
        mDiffTakeoutPrice = (TextView) findViewById(R.id.diff_takeout_price_text);  /** 起送差价 */
        mDiffDivider = findViewById(R.id.diff_divider);
        mDishPrice = (TextView) findViewById(R.id.dish_price);
        mShopRestText = (TextView) findViewById(R.id.shop_rest_text);               /** 店铺休息文字 */
        mSpaceHolder = findViewById(R.id.shopinfo_space_holder);
        initListener();
    }

    @Override
    public void setItemModel(ShopCarItemModel model) {
        // The model is stored before the null check, and every helper reads mModel rather than the
        // parameter. A null model leaves the previous content on screen untouched.
        mModel = model;
        if (model != null) {
            // 配置数据区分有效门店和无效门店的背景色
            if (model.getIsInRegin()) { // 有效门店区域的背景
                mDivider.setVisibility(View.VISIBLE);                          /** 横向分割线 */
                int white = mContext.getResources().getColor(R.color.custom_white);
                mShopInfoContainer.setBackgroundColor(white);
                mDishContainer.setBackgroundColor(white);
                mFullUpDishContainer.setBackgroundColor(white);
                mPackageView.setBackgroundColor(white);
                mDiscountView.setBackgroundColor(white);
                mWelfareContainer.setBackgroundColor(white);
                mFootBarContainer.setBackgroundColor(white);
                mSpaceHolder.setBackgroundColor(white);
            } else {// 无效门店区域的背景
                mDivider.setVisibility(View.GONE);                          /** 横向分割线 */
                mShopInfoContainer.setBackgroundDrawable(null);
                mDishContainer.setBackgroundDrawable(null);
                mFullUpDishContainer.setBackgroundDrawable(null);
                mPackageView.setBackgroundDrawable(null);
                mDiscountView.setBackgroundDrawable(null);
                mWelfareContainer.setBackgroundDrawable(null);
                mFootBarContainer.setBackgroundDrawable(null);
                mSpaceHolder.setBackgroundDrawable(null);
            }
            // The first in-region card has no divider above it. This runs after the colour block
            // because that block has just made the divider visible.
            if (model.getPosition() == 0 && model.getIsInRegin()) {
                mDivider.setVisibility(View.GONE);
            }
            // Dish rows are bound before dealIsEditStatus, and the rows already take their edit
            // flag from showDishInfo. That is why dealIsEditStatus is called with isChangeDish
            // false here.
            setwelfareIcon();             // 设置优惠icon状态
            setFullUpDishInfo();          // 设置满减数据
            setDishInfo();                // 设置商品数据
            setShopInfo();                // 设置店铺信息
            dealIsEditStatus(mModel.getIsInEdit(), false);     // 处理编辑状态
            // The package row appears only when the parsed price is above zero. For example, "1.5"
            // shows the row with the shopcar_price format, while "0" hides it.
            if (TimeParser.parseDouble(model.getPackagePrice()) > 0) {   /** 设置餐盒价格 */
                mPackageView.setVisibility(View.VISIBLE);
                mPackagePrice.setText(String.format(mContext.getResources().getString(
                        R.string.shopcar_price), model.getPackagePrice()));
            } else {
                mPackageView.setVisibility(View.GONE);
            }
            setDiscountInfo();
        }
    }

    /** 创建透明度变化效果的OnTouch事件 */
    private TouchFeedbackListener mAlphaOnTouchListener = new TouchFeedbackListener();

    /** 初始化事件监听器 */
    private void initListener(){
        // The edit text, shop name area, submit button and welfare arrow get alpha touch feedback.
        // All clickable parts share one click listener, which tells them apart by view identity.
        mShopEdit.setOnTouchListener(mAlphaOnTouchListener);
        mShopNameContainer.setOnTouchListener(mAlphaOnTouchListener);
        mSubmitText.setOnTouchListener(mAlphaOnTouchListener);
        mWelfareContainer.setOnClickListener(mClickListener);
        // The arrow inside the welfare view is wired separately from its container, and both reach
        // the same expand toggle in the click listener.
        mWelfareContainer.getWelfareArrow().setOnClickListener(mClickListener);
        mWelfareContainer.getWelfareArrow().setOnTouchListener(mAlphaOnTouchListener);
        mShopSelectIcon.setOnClickListener(mClickListener);
        mShopEdit.setOnClickListener(mClickListener);
        mShopNameContainer.setOnClickListener(mClickListener);
        mSubmitText.setOnClickListener(mClickListener);
        mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mParams.setMargins(0, Utils.dip2px(mContext, 5.0F), 0, 0);
    }

    /** 处理底部提交栏的东西 */
    private void setSubmitBar(){
        // First sets a default from the gap to the minimum order. For example, a gap of "5" shows
        // the gap text, labels the button for going to the shop and sets SUBMIT_GOTOSHOP. A gap of
        // "0" hides the gap and puts the selected kind count into the label with
        // SUBMIT_GOTOCONFIRMORDER. The branches below can override both.
        if(TimeParser.parseDouble(mModel.getDiffTakeoutPrice()) > 0){
            mDiffDivider.setVisibility(View.VISIBLE);
            mDiffTakeoutPrice.setVisibility(View.VISIBLE);
            mSubmitText.setText("进店凑单");
            mDiffTakeoutPrice.setText(String.format(mContext.getResources().getString(
                    R.string.waimai_shopmenu_footbar_txt_miniorder), mModel.getDiffTakeoutPrice()));
            mCurrentSubmitStatus = SUBMIT_GOTOSHOP;
        }else{
            mDiffDivider.setVisibility(View.GONE);
            mDiffTakeoutPrice.setVisibility(View.GONE);
            mSubmitText.setText(String.format(mContext.getResources()
                    .getString(R.string.shopcar_submit_text),mModel.getSelectKindNum()));
            mCurrentSubmitStatus = SUBMIT_GOTOCONFIRMORDER;
        }
        // A resting shop shows a rest badge. In edit mode it keeps the bar for deleting
        // everything. Otherwise it hides the whole bar, shows the rest text and disables submit.
        if (isShopRest()) {   // 店铺休息中
            mShopStatus.setVisibility(View.VISIBLE);
            mShopStatus.setText("休息中");
            mShopStatus.setBackground(getResources()
                    .getDrawable(R.drawable.globalcar_shoprest_status_bg));
            if(mModel.getIsInEdit()){
                mSubmitBarContainer.setVisibility(View.VISIBLE);
                mShopRestText.setVisibility(View.GONE);
                mSubmitText.setBackgroundDrawable(mContext.getResources()
                        .getDrawable(R.drawable.submitbtnbg));
                mSubmitText.setText("全部删除");
                mDishPrice.setText(String.format(mContext.getResources().getString(
                        R.string.shopcar_price), mModel.getCurrentPrice()));
                mCurrentSubmitStatus = SUBMIT_DELETESHOP;
            }else{
                mSubmitBarContainer.setVisibility(View.GONE);
                mShopRestText.setVisibility(View.VISIBLE);
                mCurrentSubmitStatus = SUBMIT_DISABLE;
            }
        } else {
            // An ordering shop only adds a badge. Its submit bar stays usable, just as for an open
            // shop.
            if (isShopOrdering()) { // 预定中
                mSubmitBarContainer.setVisibility(View.VISIBLE);
                mShopRestText.setVisibility(View.GONE);
                mShopStatus.setVisibility(View.VISIBLE);
                mShopStatus.setText("预订中");
                mShopStatus.setBackground(getResources()
                        .getDrawable(R.drawable.global_car_status_bg));
            }else{
                mSubmitBarContainer.setVisibility(View.VISIBLE);
                mShopRestText.setVisibility(View.GONE);
                mShopStatus.setVisibility(View.GONE);
            }
            // In edit mode the button always means delete all. The gap text is hidden only when
            // nothing is selected.
            if(mModel.getIsInEdit()){
                mSubmitText.setBackgroundDrawable(mContext.getResources()
                        .getDrawable(R.drawable.submitbtnbg));
                mSubmitText.setText("全部删除");
                if(mModel.getSelectKindNum() <= 0){
                    mDiffDivider.setVisibility(View.GONE);
                    mDiffTakeoutPrice.setVisibility(View.GONE);
                }
                mCurrentSubmitStatus = SUBMIT_DELETESHOP;
            }
            else{
                // Outside edit mode, having no selected kinds or being out of region greys the
                // button and forces SUBMIT_DISABLE. Otherwise the status chosen in the first step
                // stands. For example, a gap of "0", 2 kinds selected and in region gives
                // SUBMIT_GOTOCONFIRMORDER with a count of 2.
                if(mModel.getSelectKindNum() <= 0 || !mModel.getIsInRegin()){  // 按钮置灰
                    mSubmitText.setBackgroundDrawable(mContext.getResources()
                            .getDrawable(R.drawable.submit_disable));
                    mDiffDivider.setVisibility(View.GONE);
                    mDiffTakeoutPrice.setVisibility(View.GONE);
                    mSubmitText.setText("结算");
                    mCurrentSubmitStatus = SUBMIT_DISABLE;
                }else{
                    mSubmitText.setBackgroundDrawable(mContext.getResources()
                            .getDrawable(R.drawable.submitbtnbg));
                }
            }
            mDishPrice.setText(String.format(mContext.getResources().getString(
                    R.string.shopcar_price), mModel.getCurrentPrice()));
        }
    }

    public boolean isShopRest() {
        // When shop info is null, the string "3" is parsed instead, which is none of the rest
        // codes 1 and 4 or the ordering code 2. A shop without info therefore counts as open.
        int bussinessStatus = NumberUtils.parseInt(
                mModel.getShopInfo() != null ? mModel.getShopInfo().getBussinessStatus() : "3");
        return bussinessStatus == 1 || bussinessStatus == 4;
    }

    private boolean isShopOrdering() {
        int bussinessStatus = NumberUtils.parseInt(
                mModel.getShopInfo() != null ? mModel.getShopInfo().getBussinessStatus() : "3");
        return bussinessStatus == 2;
    }

    /**
     * 处理编辑状态
     * @param isEdit true :变为完成状态，false:变为编辑状态
     */
    private void dealIsEditStatus(boolean isEdit, boolean isChangeDish){
        // The label shows the action a tap will take: "完成" in red while editing, "编辑" in grey
        // otherwise. setSubmitBar runs every time because the button label and its status depend
        // on edit mode.
        if(isEdit){
            mShopEdit.setText("完成");
            mShopEdit.setTextColor(Color.parseColor("#ff2d4b"));
        }else{
            mShopEdit.setText("编辑");
            mShopEdit.setTextColor(Color.parseColor("#333333"));
        }
        setSubmitBar();
        // Only the edit click passes true, to switch rows that are already bound. Rows hidden by
        // the add* helpers are skipped because they hold stale data.
        if(isChangeDish){
            /** 改变普通菜的状态 */
            int dishSize = mDishContainer.getChildCount();
            for(int i = 0; i < dishSize; i++){
                GlobalCarDishView dishView = (GlobalCarDishView) mDishContainer.getChildAt(i);
                if (dishView != null && dishView.getVisibility() == View.VISIBLE){
                    dishView.dealEditStatus(isEdit);
                }
            }
            /** 改变满减菜的状态 */
            int fulldishSize = mFullUpDishContainer.getChildCount();
            // The full-up container holds one vertical LinearLayout per group, each filled with
            // dish views, so the walk goes two levels deep.
            for(int i = 0; i < fulldishSize; i++){
                LinearLayout dishView = (LinearLayout) mFullUpDishContainer.getChildAt(i);
                if (dishView != null) {
                    int size = dishView.getChildCount();
                    for (int j = 0; j < size; j++){
                        GlobalCarDishView dish = (GlobalCarDishView) dishView.getChildAt(j);
                        if(dish!=null && dish.getVisibility() == View.VISIBLE){
                            dish.dealEditStatus(isEdit);
                        }
                    }
                }
            }
        }
    }

    /** 设置满减数据 */
    private void setFullUpDishInfo() {
            // Each group i uses child i of the full-up container as its own dish list. Only the
            // last group is told it is last, so a divider appears once, after the final grouped
            // dish.
            List<ShopCarOperModel.SuperMarketDiscountModel> discountModelList = mModel.getSuitList();
            if(Utils.hasContent(discountModelList)){
                // 动态添加满减，并得到一共有几个满减
                int addFullupSize = addFullupLayout(mFullUpDishContainer, discountModelList);
                // 显示满减信息
                for(int i = 0; i < addFullupSize; i++) {
                    ShopCarOperModel.SuperMarketDiscountModel fullupModel = discountModelList.get(i);
                    if(fullupModel!=null){
                        LinearLayout fullupView = (LinearLayout) mFullUpDishContainer.getChildAt(i);
                        // 动态添加菜，并得到一共有几个菜
                        int dishViewSize = addDishItem(fullupView, fullupModel.getItem_list());
                        // 显示满减商品
                        showDishInfo(dishViewSize, fullupModel.getItem_list(), fullupView,fullupModel, i == addFullupSize - 1);
                    }
                }
            }else{
                // A null or empty group list hides the whole full-up section.
                mFullUpDishContainer.setVisibility(View.GONE);
            }
    }

    /** 设置商品数据 */
    private void setDishInfo() {
        // Plain dishes pass no discount model, so none of them gets a group header and all their
        // dividers stay hidden.
        int dishViewSize = addDishItem(mDishContainer, mModel.getItemList());
        showDishInfo(dishViewSize, mModel.getItemList(), mDishContainer, null, false);
    }

    /** 设置优惠的icon */
    private void setwelfareIcon() {
        // The welfare view reads the whole model, including the expanded flag toggled by the click
        // listener.
        mWelfareContainer.setModel(mModel);
    }

    /** 设置优惠详情 */
    private void setDiscountInfo() {
        // The returned count caps how many discount rows showDiscountItem binds.
        int addDiscountSize = addDiscountItem(mDiscountView, mModel.getDiscount_list());
        showDiscountItem(mDiscountView, addDiscountSize, mModel.getDiscount_list());
    }

    /** 改变店铺信息 */
    private void setShopInfo() {
        // The name is set only when shop info exists.
        if(mModel.getShopInfo() != null){
            mShopName.setText(mModel.getShopInfo().getShopName());
        }
        // An in-region resting shop makes the icon INVISIBLE, which keeps its space but blocks
        // selection. An open shop shows selected or unselected. An out-of-region shop always shows
        // the out-of-range icon, and its taps are ignored by the click listener.
        if(mModel.getIsInRegin()){
            if(isShopRest()){     // 店铺休息
                mShopSelectIcon.setVisibility(View.INVISIBLE);
            }
            else{                  /** 门店正常 */
                mShopSelectIcon.setVisibility(View.VISIBLE);
                if(mModel.getIsSelect()){
                    mShopSelectIcon.setImageResource(R.drawable.shopcar_select);
                }
                else{
                    mShopSelectIcon.setImageResource(R.drawable.shopcar_noselect);
                }
            }
        }else{                /** 门店超出商家区域 */
            mShopSelectIcon.setVisibility(View.VISIBLE);
            mShopSelectIcon.setImageResource(R.drawable.shopcar_outrange_select);
        }
        // Editing is offered only in region, which matches the click listener ignoring selection
        // for out-of-region shops.
        if(mModel.getIsInRegin()){
            mShopEdit.setVisibility(View.VISIBLE);
        }else{
            mShopEdit.setVisibility(View.GONE);
        }
    }

    /** 设置view高度*/
    private void setViewHeight(View view, int dishSize){
        // Does nothing when the view has no layout params yet. The height is set exactly as
        // passed, in pixels.
        if(view==null || view.getLayoutParams()==null){
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = dishSize;
        view.setLayoutParams(params);
    }

    /**
     * 整合满减的数量信息，动态添加/删除满减信息容器
     */
    private int addFullupLayout(ViewGroup container, List<ShopCarOperModel.SuperMarketDiscountModel> list){
        // Brings the child count up to the group count without removing anything, so views are
        // reused on the next bind. For example, 3 children and 1 group give an offset of 2: child
        // 0 is shown, children 1 and 2 are hidden, and 1 is returned. Two children and 4 groups
        // add 2 vertical layouts and show all 4.
        if(container==null || list==null){
            return 0;
        }
        int dishSize = list.size();
        // An empty list hides the container. With no items, the offset branch then also hides
        // every existing child.
        if(dishSize <= 0){     /** 如果小于0，隐藏此显示*/
            container.setVisibility(View.GONE);
        }
        else {
            container.setVisibility(View.VISIBLE);
        }
        int childCount = container.getChildCount();
        int offset = childCount - dishSize;
        // Children past the data size are set to GONE rather than removed, so a later, longer list
        // can show them again.
        if(offset > 0){                            /** 多余的子view隐藏*/
            for(int i = 0; i < childCount; i++){
                if(i < dishSize){
                    container.getChildAt(i).setVisibility(View.VISIBLE);
                }else{
                    container.getChildAt(i).setVisibility(View.GONE);
                }
            }
        }else if(offset < 0){                     /** 需要新增几个商品满减信息*/
            for(int i = 0; i < Math.abs(offset); i++){
                LinearLayout dish = new LinearLayout(mContext);
                dish.setOrientation(LinearLayout.VERTICAL);
                container.addView(dish, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            for(int i = 0; i < dishSize; i++){
                container.getChildAt(i).setVisibility(View.VISIBLE);
            }
        }else {
            for(int i = 0; i < dishSize; i++){
                container.getChildAt(i).setVisibility(View.VISIBLE);
            }
        }
        return dishSize;
    }

    /**
     * 动态添加优惠view
     * @return 优惠的个数，
     * 1. 如果子集个数大于有效数据的个数，就把子集多余的部分隐藏
     * 2. 如果子集个数小于有效数据的个数，就自动添加所缺的个数
     */
    private int addDiscountItem(ViewGroup container, List<ShopCarItemModel.DiscountItem> list){
        // Same reconciliation as addFullupLayout, but missing rows are added as
        // GlobalCarDiscountView. A null container or list returns 0 and leaves the views as they
        // were.
        if(container==null || list==null){
            return 0;
        }
        int discountSize = list.size();
        if(discountSize <= 0){     /** 如果小于0，隐藏此显示*/
            container.setVisibility(View.GONE);
        }
        else {
            container.setVisibility(View.VISIBLE);
        }
        int childCount = container.getChildCount();
        int offset = childCount - discountSize;
        if(offset > 0){                            /** 多余的子view隐藏*/
            for(int i = 0; i < childCount; i++){
                if(i < discountSize){
                    container.getChildAt(i).setVisibility(View.VISIBLE);
                }else{
                    container.getChildAt(i).setVisibility(View.GONE);
                }
            }
        }else if(offset < 0){                     /** 需要新增几个优惠*/
            for(int i = 0; i < Math.abs(offset); i++){
                container.addView(new GlobalCarDiscountView(mContext));
            }
            for(int i = 0; i < discountSize; i++){
                container.getChildAt(i).setVisibility(View.VISIBLE);
            }
        }else {
            for(int i = 0; i < discountSize; i++){
                container.getChildAt(i).setVisibility(View.VISIBLE);
            }
        }
        return discountSize;
    }

    /**
     * 动态添加商品view
     * @return 商品的个数，1. 如果子集个数大于有效数据的个数，
     * 就把子集多余的部分隐藏 2. 如果子集个数小于有效数据的个数，就自动添加所缺的个数
     */
    private int addDishItem(ViewGroup container, List<ShopCarItemModel.DishModel> list){
        // Same reconciliation, adding GlobalCarDishView rows. Both containers that pass through
        // here must hold only that type, because showDishInfo and dealIsEditStatus cast every
        // child to it.
        if(container==null || list==null){
            return 0;
        }
        int dishSize = list.size();
        if(dishSize <= 0){     /** 如果小于0，隐藏此显示*/
            container.setVisibility(View.GONE);
        }
        else {
            container.setVisibility(View.VISIBLE);
        }
        int childCount = container.getChildCount();
        int offset = childCount - dishSize;
        if(offset > 0){                            /** 多余的子view隐藏*/
            for(int i = 0; i < childCount; i++){
                if(i < dishSize){
                    container.getChildAt(i).setVisibility(View.VISIBLE);
                }else{
                    container.getChildAt(i).setVisibility(View.GONE);
                }
            }
        }else if(offset < 0){                     /** 需要新增几个商品*/
            for(int i = 0; i < Math.abs(offset); i++){
                container.addView(new GlobalCarDishView(mContext));
            }
            for(int i = 0; i < dishSize; i++){
                container.getChildAt(i).setVisibility(View.VISIBLE);
            }
        }else {
            for(int i = 0; i < dishSize; i++){
                container.getChildAt(i).setVisibility(View.VISIBLE);
            }
        }
        return dishSize;
    }

    /**
     * 依次显示商品信息
     * @param dishViewSize 有效的商品个数
     * @param dishModels   商品的数据、
     * @param container    商品的容器，或者满减菜品容器
     */
    private void showDishInfo(int dishViewSize, List<ShopCarItemModel.DishModel> dishModels, ViewGroup container,
                              ShopCarOperModel.SuperMarketDiscountModel discountModel, boolean isLastFullup){
        if(Utils.hasContent(dishModels)){
            // Binds only the first min(count, list size) children. Each dish gets the shop-wide
            // context of shop info, products, edit flag, region flag and cart type.
            int dishSize = Math.min(dishViewSize, dishModels.size());
            for(int i = 0; i < dishSize; i++){
                ShopCarItemModel.DishModel model = dishModels.get(i);
                GlobalCarDishView dishView = (GlobalCarDishView) container.getChildAt(i);
                dishView.setItemModel(model, mModel.getShopInfo(), mModel.getProducts(),
                        mModel.getIsInEdit(), mModel.getIsInRegin(), mModel.getCartType());
                // 显示每一个满减容器中的数据
                if(discountModel != null){
                    // Only the first dish of a group shows the group's header, built from its suit
                    // type, description and activity url.
                    if(i == 0){       //显示每个满减的优惠信息
                        dishView.setFullUpDiscount(discountModel.getSuit_type(),
                                discountModel.getSuit_descrip(),discountModel.getAct_url());
                    }
                    // With 2 groups of 3 dishes, only dish index 2 of the second group shows its
                    // divider. Every other grouped dish hides it.
                    if(isLastFullup && i == dishSize - 1){
                        dishView.setDividerVisibility(View.VISIBLE);
                    }
                    else{
                        dishView.setDividerVisibility(View.GONE);
                    }
                }else{      // 普通商品
                    dishView.setDividerVisibility(View.GONE);
                }
            }
        }else{
            // An empty dish list hides the container that was passed in, whether that is the
            // plain-dish container or one group's layout.
            container.setVisibility(View.GONE);
        }
    }

    /**
     * 依次显示优惠信息
     * @param container  优惠的容器
     * @param size       优惠信息的个数
     * @param list   优惠信息数据、
     */
    private void showDiscountItem(ViewGroup container, int size, List<ShopCarItemModel.DiscountItem> list){
        if(Utils.hasContent(list)){
            // Child i is cast to GlobalCarDiscountView, which addDiscountItem guarantees for this
            // container.
            int dishSize = Math.min(size, list.size());
            for(int i = 0; i < dishSize; i++){
                ShopCarItemModel.DiscountItem item = list.get(i);
                GlobalCarDiscountView discountView = (GlobalCarDiscountView)container.getChildAt(i);
                discountView.setItemModel(item);
            }
        }else{
            container.setVisibility(View.GONE);
        }
    }

    /**
     * 显示确认dialog
     */
    private void showConfirmDialog(String content){
        // The dialog texts travel as Bundle extras under the keys "infoText", "leftText",
        // "rightText" and "rightRed".
        final Bundle bundle = ConfirmDialog.getDefaultBundle();
        bundle.putString("infoText", content);
        bundle.putString("leftText", "取消");
        bundle.putString("rightText", "确认");
        bundle.putBoolean("rightRed", true);
        final ConfirmDialog dialog = new ConfirmDialog(mContext, bundle);
        dialog.setButtonListeners(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the delete call, which removes the items for this
                // shop's info, products and cart type.
                dialog.dismiss();
                //删除单个门店的所有商品
                CartListHolder.getInstance().deleteShop(mContext, mModel.getShopInfo(),mModel.getProducts(), mModel.getCartType());
            }
        });
        dialog.show();
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The stat is sent only when the panel goes from collapsed to expanded. The flag is
            // then flipped and the welfare view is rebound.
            if(view == mWelfareContainer || view == mWelfareContainer.getWelfareArrow()){
                // 处理优惠信息的显示与隐藏效果
                if(mModel.isExpanded() == false){       //展开是执行打点
                    JSONObject extraDataJson = StatUtils.addJson(new JSONObject(), "ShopType", mModel.getCartType());
                    // Nests the ShopType object under the "common" key. The same pattern is used
                    // for every stat in this listener.
                    extraDataJson = StatUtils.addJson(new JSONObject(), "common", extraDataJson);
                    StatUtils.sendNewStatistic("shoppingcartpg.discountbtn",
                            StatReferManager.getInstance().getLastReference(),"click",
                            extraDataJson.toString());
                }
                mModel.setExpanded(!mModel.isExpanded());
                setwelfareIcon();
            }
            else if(view == mShopSelectIcon){
                // 选择或者反选该门店的所有商品
                if (mModel.getIsInRegin()) {
                    // Sends "0" to deselect a shop that is selected and "1" to select one that
                    // isn't. Out-of-region shops ignore the tap.
                    CartListHolder.getInstance().selectShop(mContext, mModel.getShopInfo(), "",
                            mModel.getIsSelect() ? "0" : "1", mModel.getProducts(),
                            mModel.getCartType());
                }
            }else if(view == mShopEdit){
                // 处理编辑状态和取消编辑状态
                if(mModel.getIsInEdit()){
                    // The holder is keyed by shop id. The view then redraws from mModel's edit
                    // flag with isChangeDish true, so the visible dish rows switch mode as well.
                    CartListHolder.getInstance().finishEdit(mModel.getShopId());
                }else{
                    CartListHolder.getInstance().startEdit(mModel.getShopId());
                }
                dealIsEditStatus(mModel.getIsInEdit(), true);
            }else if(view == mShopNameContainer){        // 点击门店去店铺页
                // Nothing happens when shop info or its jump url is missing.
                if(mModel.getShopInfo()!=null && !TextUtils.isEmpty(mModel.getShopInfo().getJumpUrl())){
                    String jumpUrl = mModel.getShopInfo().getJumpUrl();
                    WebRouter.open(jumpUrl, mContext);
                    if(!jumpUrl.startsWith("bdwm://native")){
                        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.GLOBAL_SHOPCAR_REFRESH));
                    }
                    JSONObject extraDataJson = StatUtils.addJson(new JSONObject(), "ShopType", mModel.getCartType());
                    extraDataJson = StatUtils.addJson(new JSONObject(), "common", extraDataJson);
                    StatUtils.sendNewStatistic("shoppingcartpg.shopbtn",
                            StatReferManager.getInstance().getLastReference(),"click",
                            extraDataJson.toString());
                }
            }
            else if(view == mSubmitText){
                // In edit mode the button always asks for confirmation before deleting, whatever
                // mCurrentSubmitStatus holds.
                if(mModel.getIsInEdit()){                   // 编辑状态下全部删除
                    showConfirmDialog(mContext.getResources().getString(R.string.shopcar_clear_tip));
                    JSONObject extraDataJson = StatUtils.addJson(new JSONObject(), "ShopType", mModel.getCartType());
                    extraDataJson = StatUtils.addJson(new JSONObject(), "common", extraDataJson);
                    StatUtils.sendNewStatistic("shoppingcartpg.deleteallbtn",
                            StatReferManager.getInstance().getLastReference(),"click",
                            extraDataJson.toString());
                }
                else{
                    // Outside edit mode the action comes from the status stored by the last
                    // setSubmitBar run. SUBMIT_DISABLE deliberately does nothing.
                    if(mCurrentSubmitStatus == SUBMIT_DISABLE){         // 按钮置灰点击无响应
                    }else if(mCurrentSubmitStatus == SUBMIT_GOTOSHOP){  // 凑单去店铺页
                        if(mModel.getShopInfo() != null){
                            WebRouter.open(mModel.getShopInfo().getJumpUrl(), mContext);
                        }
                    }else if(mCurrentSubmitStatus == SUBMIT_GOTOCONFIRMORDER){ // 去确认订单页
                        // Adds a trace item whose code is the cart page code with "-2-1" appended,
                        // before the pay stat is sent.
                        DATraceManager.getTraceManager().putTraceItem(
                                DATraceManager.PageCodeAndLevel.GLOBALCAR_PAGE.mLevel,
                                DATraceManager.PageCodeAndLevel.GLOBALCAR_PAGE.mCode+"-2-1",
                                "",
                                "");
                        JSONObject extraDataJson = StatUtils.addJson(new JSONObject(), "ShopType", mModel.getCartType());
                        StatUtils.sendTraceStatisticWithExt("shoppingcartpg.paybtn",
                                "click",
                                StatUtils.addJson(new JSONObject(), "common", extraDataJson).toString());
                        // The "pinzhi" cart type opens a web order page. Every other type posts a
                        // submit event carrying this shop's model.
                        if (mModel.getCartType().equals("pinzhi")) {
                            // 跳转到网页下单页
                            WebRouter.open(mModel.getBdwm_url_order(), mContext);
                        } else {
                            EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.GLOBAL_SHOPCAR_SUBMIT, mModel));
                        }
                    }
                }
            }
        }
    };
}
