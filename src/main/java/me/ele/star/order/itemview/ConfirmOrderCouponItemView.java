/*
 * Renders one coupon in the confirm-order coupon list and lets the user expand or collapse its
 * condition messages. setItemModel stores the model and calls setCouponUsable, which picks text
 * colours, the background and which message panel to show. It then fills the name, expiry,
 * threshold and amount, and sets the selection mark. When is_available is "0" the coupon is drawn
 * grey with an unusable-reasons panel; otherwise it shows a usage-rules panel. The expand state
 * lives in the model's isExpand flag, which onClick flips and each bind reads, so the state
 * survives rebinding the same model.
 */
package me.ele.star.order.itemview;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.comuilib.widget.NumberTextView;
import me.ele.star.order.OrderResources;
import me.ele.star.order.model.CouponItemModel;
import me.ele.star.waimaihostutils.utils.NumberUtils;

public class ConfirmOrderCouponItemView extends BaseListItemView<CouponItemModel> implements View.OnClickListener {
    public LinearLayout mRootView;
    public TextView mCouponRMBIcon;
    public NumberTextView mCouponMoneyAmount;
    public TextView mCouponUseLimit;
    public TextView mCouponShopName;
    public TextView mCouponUseTime;
    public ImageView mCouponSelectIcon;
    public SimpleDraweeView mCouponFreeDeliverIcon;
    /**
     * This is kept so setItemModel can build TextAppearanceSpans for the amount.
     */
    public Context mContext;

    public RelativeLayout mCouponUseRulerLayout;
    public TextView mCouponUseRuler;
    public ImageView mCouponUseRulerArrow;
    public TextView mCouponUseRulerDetail;

    public RelativeLayout mCouponUnusableLayout;
    public TextView mCouponUnusableDetail;
    public TextView mCouponUnusableReasonExpand;
    public ImageView mCouponUnusableExpandArrow;

    /**
     * setItemModel assigns this before calling setCouponUsable, which reads it. onClick also
     * changes its isExpand flag in place.
     */
    public CouponItemModel mModel;

    public ConfirmOrderCouponItemView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        inflate(context, OrderResources.LayoutRes2.order_confirm_coupon_item, this);
        mRootView = (LinearLayout) findViewById(OrderResources.IdRes2.coupon_root_container);
        mCouponRMBIcon = (TextView) findViewById(OrderResources.IdRes2.coupon_rmb_icon);
        mCouponMoneyAmount = (NumberTextView) findViewById(OrderResources.IdRes2.coupon_money_amount);
        mCouponUseLimit = (TextView) findViewById(OrderResources.IdRes2.coupon_use_limit);
        mCouponShopName = (TextView) findViewById(OrderResources.IdRes2.coupon_shop_name);
        mCouponUseTime = (TextView) findViewById(OrderResources.IdRes2.coupon_use_time);
        mCouponSelectIcon = (ImageView) findViewById(OrderResources.IdRes2.coupon_select_icon);
        mCouponFreeDeliverIcon = (SimpleDraweeView) findViewById(OrderResources.IdRes2.coupon_free_deliver_icon);

        mCouponUseRulerLayout = (RelativeLayout) findViewById(OrderResources.IdRes2.coupon_use_ruler_layout);
        mCouponUseRuler = (TextView) findViewById(OrderResources.IdRes2.coupon_use_ruler_title);
        mCouponUseRulerArrow = (ImageView) findViewById(OrderResources.IdRes2.coupon_use_ruler_arrow);
        mCouponUseRulerDetail = (TextView) findViewById(OrderResources.IdRes2.coupon_use_ruler_detail);

        mCouponUnusableLayout = (RelativeLayout)findViewById(OrderResources.IdRes2.coupon_unusable_layout);
        mCouponUnusableDetail = (TextView)findViewById(OrderResources.IdRes2.coupon_unusable_detail);
        mCouponUnusableReasonExpand = (TextView) findViewById(OrderResources.IdRes2
                .coupon_unusable_reason_expand);
        mCouponUnusableExpandArrow = (ImageView)findViewById(OrderResources.IdRes2
                .coupon_unusable_reason_expand_arrow);
    }


    @Override
    public void setItemModel(final CouponItemModel model, int position) {
        // Tagging the view with its model lets code holding only the view read the coupon back
        // through getTag.
        setTag(model);
        mModel = model;

        // This must come after mModel is assigned, because setCouponUsable reads mModel rather
        // than the parameter.
        setCouponUsable();

        mCouponShopName.setText(model.getName());
        mCouponUseTime.setText(model.getExpire_msg());
        // An alert value of 0 shows the expiry in grey, and any other value shows it in red.
        mCouponUseTime.setTextColor(model.getExpire_msg_alert() == 0 ? getResources().getColor(OrderResources
                .ColorRes2.order_text_999999) : getResources().getColor(OrderResources.ColorRes2.waimai_red));
        // A limit of "15" gives "满15可用", while "0" or a non-positive value shows the no-limit
        // string.
        if(NumberUtils.toFloat(model.getLimit_amount()) > 0){
            mCouponUseLimit.setText(String.format("满%s可用", model.getLimit_amount()));
        }else{
            mCouponUseLimit.setText(OrderResources.StringRes2.coupon_no_limit);
        }

        // The symbol and amount are made visible on each bind. The free-delivery icon is always
        // hidden here.
        mCouponRMBIcon.setVisibility(View.VISIBLE);
        mCouponMoneyAmount.setVisibility(View.VISIBLE);
        mCouponFreeDeliverIcon.setVisibility(View.GONE);
        String couponAmount = model.getAmount();
        try{
            SpannableString sb = new SpannableString(couponAmount);
            // With no decimal point, the split sits at the end, so the large style covers the
            // whole amount.
            int splitPosition = couponAmount.length();
            // The check is > 0 rather than >= 0, so an amount starting with "." is treated like
            // one without a point and is styled entirely large.
            if(couponAmount.indexOf(".")>0){
                splitPosition = couponAmount.indexOf(".");

                // keep at most two digits after the decimal point
                if(couponAmount.length()-splitPosition > 3){
                    sb = (SpannableString) sb.subSequence(0,splitPosition + 3);
                }

                // The decimal part, from the point to the end of the possibly shortened text, gets
                // the small style. For "12.34" that is indexes 2 to 5.
                sb.setSpan(new TextAppearanceSpan(mContext, OrderResources.ResStyle
                        .order_coupon_amount_text_little), splitPosition, sb.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
            // Digits before the point get the large style. For "12.34" that is indexes 0 to 2.
            sb.setSpan(new TextAppearanceSpan(mContext, OrderResources.ResStyle
                    .order_coupon_amount_text_large ), 0, splitPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            mCouponMoneyAmount.setText(sb);
        }catch(Exception e){
            mCouponMoneyAmount.setText(couponAmount);
            e.printStackTrace();
        }

        // Only an exact "0" greys the amount and symbol. Any other value, including null, shows
        // them in red.
        if("0".equals(model.getIs_available())) {
            mCouponMoneyAmount.setTextColor(getResources().getColor(OrderResources
                    .ColorRes2.order_text_999999));
            mCouponRMBIcon.setTextColor(getResources().getColor(OrderResources
                    .ColorRes2.order_text_999999));
        }else{
            mCouponMoneyAmount.setTextColor(getResources().getColor(OrderResources
                    .ColorRes2.waimai_red));
            mCouponRMBIcon.setTextColor(getResources().getColor(OrderResources
                    .ColorRes2.waimai_red));
        }

        // A selected coupon always shows the selected mark. An unselected one shows the unselected
        // mark if it is available, and no mark at all if is_available is "0".
        if(model.isCouponSelected()){
            mCouponSelectIcon.setImageResource(OrderResources.DrawableRes2.order_coupon_selected);
            mCouponSelectIcon.setVisibility(VISIBLE);
        }else{
            if("0".equals(mModel.getIs_available())) {
                mCouponSelectIcon.setVisibility(GONE);
            }else{
                //优惠券可用，但目前没有勾选
                mCouponSelectIcon.setImageResource(OrderResources.DrawableRes2.order_coupon_unselected);
                mCouponSelectIcon.setVisibility(VISIBLE);
            }
        }
    }

    private void setCouponUsable() {

        String[] msgs = mModel.getUse_condition_msg();
        // With no messages, colours and background are set here and the method returns early.
        if(msgs == null || msgs.length == 0){
            // Background: unusable gets the grey item background, a use_get_source of
            // "privilege_card" gets the member background, and everything else gets the card
            // background.
            boolean unusable = "0".equals(mModel.getIs_available());
            int textColor = getResources().getColor(unusable ? OrderResources.ColorRes2.order_text_999999
                    : OrderResources.ColorRes2.order_text_black);
            mCouponShopName.setTextColor(textColor);
            mCouponUseLimit.setTextColor(textColor);
            mRootView.setBackgroundResource(unusable ? OrderResources.DrawableRes2.order_coupon_item_bg
                    : "privilege_card".equals(mModel.getUse_get_source())
                    ? OrderResources.DrawableRes2.order_coupon_member_item_bg
                    : OrderResources.DrawableRes2.order_card_item_bg);
            mCouponUseRulerLayout.setVisibility(GONE);
            mCouponUnusableLayout.setVisibility(GONE);
            return;
        }

        // This is the unusable path, which shows reasons instead of usage rules and uses the
        // expander only when there are more than two messages.
        if ("0".equals(mModel.getIs_available())) {
            mCouponShopName.setTextColor(getResources().getColor(OrderResources
                    .ColorRes2.order_text_999999));
            mCouponUseLimit.setTextColor(getResources().getColor(OrderResources
                    .ColorRes2.order_text_999999));
            mRootView.setBackgroundResource(OrderResources.DrawableRes2
                    .order_coupon_item_bg);

            mCouponUseRulerLayout.setVisibility(GONE);
            mCouponUnusableLayout.setVisibility(VISIBLE);
            // With more than two messages, only msgs[1] and msgs[2] are joined here. For {a, b, c,
            // d} the detail reads "b\nc", and the first message is left out.
            if(msgs.length > 2) {
                StringBuilder sb = new StringBuilder();
                sb.append(msgs[1]).append("\n").append(msgs[2]);
                mCouponUnusableDetail.setText(sb);
                mCouponUnusableDetail.setVisibility(VISIBLE);
                mCouponUnusableExpandArrow.setVisibility(VISIBLE);
                mCouponUnusableReasonExpand.setVisibility(VISIBLE);
                // The label and arrow direction follow the model's isExpand flag, so they match
                // the state carried over from earlier binds.
                mCouponUnusableReasonExpand.setText(mModel.getIsExpand()?"收起":"更多");
                mCouponUnusableExpandArrow.setImageResource(mModel.getIsExpand()? OrderResources.DrawableRes2
                        .gray_arrow_up: OrderResources.DrawableRes2.gray_arrow_down);
                mCouponUnusableReasonExpand.setOnClickListener(this);
                mCouponUnusableExpandArrow.setOnClickListener(this);
            }else{
                // With one or two messages, all of them are joined and no expander is offered. For
                // example, {a, b} shows "a\nb".
                mCouponUnusableDetail.setText(TextUtils.join("\n", msgs));
                mCouponUnusableDetail.setVisibility(VISIBLE);
                mCouponUnusableExpandArrow.setVisibility(GONE);
                mCouponUnusableReasonExpand.setVisibility(GONE);
            }

        } else {
            mCouponShopName.setTextColor(getResources().getColor(OrderResources
                    .ColorRes2.order_text_black));
            mCouponUseLimit.setTextColor(getResources().getColor(OrderResources
                    .ColorRes2.order_text_black));
            mRootView.setBackgroundResource(OrderResources.DrawableRes2
                    .order_card_item_bg);
            
            // This choice overrides the background set just above, so the final background depends
            // only on whether the source is "privilege_card".
            if("privilege_card".equals(mModel.getUse_get_source())){
                mRootView.setBackgroundResource(OrderResources.DrawableRes2
                        .order_coupon_member_item_bg);
            }else{
                mRootView.setBackgroundResource(OrderResources.DrawableRes2
                        .order_card_item_bg);
            }

            mCouponUnusableLayout.setVisibility(GONE);
            mCouponUseRulerLayout.setVisibility(VISIBLE);
            // The usage rules always hold every message, and isExpand only toggles whether they
            // are visible.
            mCouponUseRulerDetail.setText(TextUtils.join("\n", msgs));
            mCouponUseRulerDetail.setVisibility(mModel.getIsExpand()?VISIBLE : GONE);
            mCouponUseRulerArrow.setImageResource(mModel.getIsExpand()? OrderResources.DrawableRes2
                    .gray_arrow_up: OrderResources.DrawableRes2.gray_arrow_down);
            // Both the title and the arrow toggle the panel, and onClick tells them apart from the
            // unusable-panel views by id.
            mCouponUseRuler.setOnClickListener(this);
            mCouponUseRulerArrow.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == OrderResources.IdRes2.coupon_use_ruler_title ||
                v.getId() == OrderResources.IdRes2.coupon_use_ruler_arrow){
            // The flag is flipped on the model first, and the detail visibility and arrow are then
            // set from the new value.
            mModel.setIsExpand(!mModel.getIsExpand());
            mCouponUseRulerDetail.setVisibility(mModel.getIsExpand()?VISIBLE : GONE);
            mCouponUseRulerArrow.setImageResource(mModel.getIsExpand()? OrderResources.DrawableRes2.gray_arrow_up
                    : OrderResources.DrawableRes2.gray_arrow_down);
        }else if(v.getId() == OrderResources.IdRes2.coupon_unusable_reason_expand ||
                v.getId() == OrderResources.IdRes2.coupon_unusable_reason_expand_arrow){
            // This branch flips the same isExpand flag as the usage-rules branch, then refreshes
            // the label and arrow from its new value.
            mModel.setIsExpand(!mModel.getIsExpand());
            mCouponUnusableReasonExpand.setText(mModel.getIsExpand()?"收起":"更多");
            mCouponUnusableExpandArrow.setImageResource(mModel.getIsExpand()? OrderResources.DrawableRes2
                    .gray_arrow_up: OrderResources.DrawableRes2.gray_arrow_down);

            String[] msgs = mModel.getUse_condition_msg();
            // The detail text is rebuilt from the new state. For {a, b, c, d}, collapsing shows
            // "b\nc" and expanding shows "a\nb\nc\nd". With two or fewer messages, all are always
            // shown.
            if(msgs.length > 2 && !mModel.getIsExpand()) {
                StringBuilder sb = new StringBuilder();
                sb.append(msgs[1]).append("\n").append(msgs[2]);
                mCouponUnusableDetail.setText(sb);
            }else{
                mCouponUnusableDetail.setText(TextUtils.join("\n", msgs));
            }
        }
    }
}
