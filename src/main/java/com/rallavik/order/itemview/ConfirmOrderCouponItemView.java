/*
 * Binds one coupon model to a coupon row: availability, shop-coupon, expand and selected flags,
 * amount, threshold, expiry text and source decide the row's visibility, text, colors, alpha and
 * background. The expand state lives on the model, not on the view. A tap on the rule label flips
 * that state and toggles the detail block and arrow, and each bind restores the state from the
 * model. The constructor must run init before setItemModel, because binding uses the cached
 * children. setItemModel assigns mModel first because setViewAlpha and processArrow read it.
 */
package com.rallavik.order.itemview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.utils.FrescoUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.waimai.comuilib.widget.BaseListItemView;
import com.baidu.waimai.comuilib.widget.NumberTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.order.OrderResources;
import com.rallavik.order.model.CouponItemModel;

public class ConfirmOrderCouponItemView extends BaseListItemView<CouponItemModel> {
    private LinearLayout couponItemRoot;
    private LinearLayout couponRow;
    private NumberTextView couponHowmuch;
    private TextView couponTitle;
    private TextView couponLeftdays;
    private TextView limit;
    private TextView onlyOnline;
    private TextView mRMBIcon;
    private SimpleDraweeView mSelectedIcon;
    private TextView mDetailTv;
    private LinearLayout  mDetailTextLinear;
    private SimpleDraweeView mCouponIcon;
    private ImageView mArrow;
    private LinearLayout mCouponAmountContainer;//优惠金额
    private CouponItemModel mModel;
    /**
     * True only when the model's is_available equals "0". Any other value, including null, leaves
     * the coupon treated as usable.
     */
    private boolean unAvaiable;//是否可用
    /**
     * True only when is_shopcoupon equals "1".
     */
    private boolean shopCouponOn;//是否是店铺优惠券（平台券）
    private Context mContext;
    private Resources mRes;
    /**
     * Compared with the model's use_get_source to choose the yellow dashed background and dark
     * text colors instead of the red and gray default styling.
     */
    private static final String PRIVILEGE_CARD = "privilege_card";//特权卡优惠券
    public ConfirmOrderCouponItemView(Context context) {
        super(context);
        init(context);
    }
    /**
     * Inflates the layout into this view and caches its children. Every later method dereferences
     * these fields without null checks.
     */
    private void init(Context context){
        mRes = context.getResources();
        mContext = context;
        View v = inflate(context, OrderResources.Layout.order_confirm_coupon_item, this);
        couponItemRoot = (LinearLayout) v.findViewById(OrderResources.Id.coupon_root_container);
        couponRow = (LinearLayout) v.findViewById(OrderResources.Id.coupon_row);
        couponHowmuch = (NumberTextView) v.findViewById(OrderResources.Id.coupon_howmuch);
        couponTitle = (TextView) v.findViewById(OrderResources.Id.coupon_title);
        couponLeftdays = (TextView) v.findViewById(OrderResources.Id.coupon_leftdays);
        limit = (TextView) v.findViewById(OrderResources.Id.limit);
        onlyOnline = (TextView) v.findViewById(OrderResources.Id.only_online_notice);
        mRMBIcon = (TextView)v.findViewById(OrderResources.Id.rmb_icon);
        mDetailTv = (TextView)v.findViewById(OrderResources.Id.detail_txt);
        mDetailTextLinear  = (LinearLayout)v.findViewById(OrderResources.Id.detail_txt_linear);
        mSelectedIcon = (SimpleDraweeView)v.findViewById(OrderResources.Id.coupon_selected);
        mCouponAmountContainer = (LinearLayout)v.findViewById(OrderResources.Id.ll_coupon_amount_container);
        mCouponIcon = (SimpleDraweeView)v.findViewById(OrderResources.Id.deliver_coupon_icon);
        mArrow = (ImageView)v.findViewById(OrderResources.Id.iv_arrow);
    }
    @Override
    public void setItemModel(final CouponItemModel model, int position) {
        mModel = model;
        //是否可用
        unAvaiable = "0".equals(model.getIs_available())?true:false;
        shopCouponOn = "1".equals(model.getIs_shopcoupon())?true:false;
        //为平台券时箭头应该显示
        if(shopCouponOn){
            processArrow();
        }
        //若为不可用的券，标签显示应为下
        if(unAvaiable){
            setViewAlpha(0.4f);
            processArrow();
        }else{
            setViewAlpha(1f);
            processArrow();
        }
        //初始化选中状况
        if(model.isSelected()){
            mModel.setIsExpand(true);
            mModel.setSelected(false);
        }

        String use_condition_msg[] = model.getUse_condition_msg();
        // The label works as a toggle only when there is at least one condition message. A null or
        // empty array hides it.
        if(use_condition_msg!=null&&use_condition_msg.length!=0){
            onlyOnline.setVisibility(View.VISIBLE);
            onlyOnline.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The toggle is written to the model so the state survives the view being
                    // reused. The arrow is then refreshed to match the new state.
                    mModel.setIsExpand(!mModel.getIsExpand());
                    if(mModel.getIsExpand()){
                        mDetailTextLinear.setVisibility(View.VISIBLE);
                    }
                    else{
                        mDetailTextLinear.setVisibility(View.GONE);
                    }
                    processArrow();
                }
            });
        }else{
            onlyOnline.setVisibility(View.GONE);
        }

        // Applied on every bind because a reused view may still show the previous coupon's detail
        // state.
        if(mModel.getIsExpand()){
            mDetailTextLinear.setVisibility(View.VISIBLE);
        }else{
            mDetailTextLinear.setVisibility(View.GONE);
        }
        processArrow();
        //优惠金额：小数最多保留两位，整数部分与小数部分使用不同字号
        String originAmount = model.getAmount();
        try{
            // Example: "12.345" has its point at index 2, and 6 - 2 = 4 > 3, so it is cut to
            // "12.34". The small style covers ".34" [2,5) and the large style covers "12" [0,2).
            // Without a point, or with a point at index 0 such as ".5", the whole string gets the
            // large style.
            SpannableString ss = new SpannableString(originAmount);
            int totalLen = originAmount.length();
            int lastIndex = totalLen;
            if(originAmount.indexOf(".")>0){
                int index = originAmount.indexOf(".");
                if(totalLen-index>3){//如果过长截掉
                    // Truncates to at most two digits after the point, with no rounding.
                    ss = (SpannableString)ss.subSequence(0,index+3);
                    totalLen = 3+index;
                }
                ss.setSpan(new TextAppearanceSpan(mContext, OrderResources.Style.coupon_amount_text_little), index, totalLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                lastIndex = index;
            }
            ss.setSpan(new TextAppearanceSpan(mContext, OrderResources.Style.coupon_amount_text_large), 0, lastIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            couponHowmuch.setText(ss);
        }catch(Exception e){
            couponHowmuch.setText(originAmount);
            e.printStackTrace();
        }
        couponTitle.setText(model.getName());
        //使用门槛
        int limitAmount = TypeUtil.parseInt(model.getLimit_amount());
        if (limitAmount > 0) {
            final String limitLabel = String.format(mContext.getResources().getString(OrderResources.Strings.coupon_limit), limitAmount);
            limit.setText(limitLabel);
        } else {
            limit.setText(OrderResources.Strings.coupon_no_limit);
        }
        //配送券图片展示
        if("1".equals(model.getIsDeliverCoupon())){
            mCouponAmountContainer.setVisibility(View.GONE);
            mCouponIcon.setVisibility(View.VISIBLE);
            FrescoUtils.displaySimpleDraweeView(model.getDeliverCouponIcon(),mCouponIcon);
        }else{
            mCouponAmountContainer.setVisibility(View.VISIBLE);
            mCouponIcon.setVisibility(View.GONE);
        }
        //是否选中
        if(model.isCouponSelected()){
            mSelectedIcon.setVisibility(View.VISIBLE);
        }else {
            mSelectedIcon.setVisibility(View.GONE);
        }
       //过期提示文字
        if(model.getExpire_msg_alert()==0){//普通情况
            couponLeftdays.setTextColor(Color.parseColor("#333333"));
            couponLeftdays.setText(model.getExpire_msg());
        }else{//快要过期
            couponLeftdays.setTextColor(Color.parseColor("#f0142d"));
            couponLeftdays.setText(model.getExpire_msg());
        }

        //特权卡背景样式不同
        if (PRIVILEGE_CARD.equals(model.getUse_get_source())){//特权卡背景
            couponHowmuch.setTextColor(getResources().getColor(OrderResources.Color.waimai_theme_text_title_333333));
            mRMBIcon.setTextColor(getResources().getColor(OrderResources.Color.waimai_theme_text_title_333333));
            onlyOnline.setTextColor(getResources().getColor(OrderResources.Color.waimai_theme_text_title_333333));
            mDetailTv.setTextColor(getResources().getColor(OrderResources.Color.waimai_theme_text_title_333333));
            Utils.setBackground(couponItemRoot,getResources().getDrawable(OrderResources.Drawable2.order_coupon_item_dashline_yellow_bg));
        }else {//普通券背景
            couponHowmuch.setTextColor(getResources().getColor(OrderResources.Color.waimai_red));
            mRMBIcon.setTextColor(getResources().getColor(OrderResources.Color.waimai_red));
            onlyOnline.setTextColor(getResources().getColor(OrderResources.Color.waimai_theme_text_subtitle_999999));
            mDetailTv.setTextColor(getResources().getColor(OrderResources.Color.waimai_theme_text_subtitle_999999));
            Utils.setBackground(couponItemRoot,getResources().getDrawable(OrderResources.Drawable2.order_coupon_item_dashline_bg));
        }
        // Runs after the source branch because that branch resets the label color. This line
        // re-applies the gray that setViewAlpha gave unavailable coupons.
        if (unAvaiable) {
            onlyOnline.setTextColor(getResources().getColor(OrderResources.Color.waimai_text_gray));
        }
        // Stores the model as the view's tag, so code that holds only the view can reach the bound
        // coupon.
        setTag(model);
    }



    //根据不同的情况调整标签的透明度以及提示文字
    private void  setViewAlpha(float alpha){
        couponRow.setAlpha(alpha);
        limit.setAlpha(alpha);
        onlyOnline.setAlpha(alpha);
        mDetailTextLinear.setAlpha(alpha);
        if(1f == alpha){
            mDetailTv.setText(mModel.getUseConditionDisplay());
            onlyOnline.setText(OrderResources.Strings.coupon_rule);
            mArrow.setBackgroundDrawable(mRes.getDrawable(OrderResources.Drawable2.gray_arrow_down));
        }else{
            mDetailTv.setText(mModel.getUseConditionDisplay());
            onlyOnline.setText(OrderResources.Strings.coupon_unused_reason);
            onlyOnline.setTextColor(getResources().getColor(OrderResources.Color.waimai_text_gray));
            mArrow.setBackgroundDrawable(mRes.getDrawable(OrderResources.Drawable2.gray_arrow_down));
        }
    }
    /**
     * Sets the arrow up when the model is expanded and down otherwise. Call it after any change to
     * the expand flag or to the arrow.
     */
    private void processArrow(){
        if(mModel.getIsExpand()){
            mArrow.setBackgroundDrawable(mRes.getDrawable(OrderResources.Drawable2.gray_arrow_up));
        }
        else{
            mArrow.setBackgroundDrawable(mRes.getDrawable(OrderResources.Drawable2.gray_arrow_down));
        }
    }

}
