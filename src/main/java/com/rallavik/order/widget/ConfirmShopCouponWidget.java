/*
 * Shows the shop-coupon row of the order confirmation screen and opens the coupon list when the
 * row is tapped. Each constructor inflates the row layout and wires up touch feedback and clicks.
 * setWidgetData must then be given a presenter and an order result. It stores both, copies coupon
 * fields into the factory's coupon model, and uses the result to choose visibility, colours and
 * text. The text comes from the used-coupon amount, a notice or a tip, and loadCouponIcon
 * refreshes the icon and name from the same result. onClick reads the stored presenter and result,
 * so it depends on setWidgetData having stored them.
 */
package com.rallavik.order.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.ut.UTVisualEvent;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.waimai.comuilib.listener.AlphaOnTouchListener;
import com.baidu.waimai.comuilib.widget.Spanny;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.order.OrderResources;
import com.rallavik.order.fragment.ConfirmOrderCouponListFragment;
import com.rallavik.order.model.ConfirmCouponModel;
import com.rallavik.order.model.ConfirmOrderTaskModel;

import gpt.CouponPresenter;

/**
 * 确认订单中同店优惠券widget
 */
public class ConfirmShopCouponWidget extends LinearLayout implements View.OnClickListener{

    private TextView  couponText;
    private ImageView couponArrow;
    private SimpleDraweeView couponIcon;
    /**
     * Presenter that holds the selected shop coupon id. It is set only by setWidgetData with a
     * non-null value.
     */
    private CouponPresenter couponCallback;
    /**
     * Order result from the latest setWidgetData call, read by isCouponUsed, loadCouponIcon and
     * onClick.
     */
    private ConfirmOrderTaskModel.Result result;
    private TextView couponName;

    public ConfirmShopCouponWidget(Context context) {
        super(context);
        initView();
    }

    public ConfirmShopCouponWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ConfirmShopCouponWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflates into this layout itself, so each findViewById below searches the inflated
        // children.
        inflate(getContext(), OrderResources.Layout.order_coupon_widget, this);
        couponText = (TextView) findViewById(OrderResources.Id.confirmorder_coupon_text);
        couponText.setTypeface(Typeface.DEFAULT);
        couponArrow = (ImageView) findViewById(OrderResources.Id.confirmorder_coupon_arrow);
        couponIcon = (SimpleDraweeView) findViewById(OrderResources.Id.confirmorder_coupon_icon);
        couponName = (TextView) findViewById(OrderResources.Id.coupon_name);
        // The bottom divider from the shared layout is hidden for this row.
        findViewById(OrderResources.Id.order_price_info_container_bottomline).setVisibility(View.GONE);
        setOnTouchListener(new AlphaOnTouchListener());
        setOnClickListener(this);
    }

    public void setWidgetData(CouponPresenter callback, ConfirmOrderTaskModel.Result result) {
        // With either input missing, the row is hidden and the stored presenter and result are
        // left as they were.
        if (callback == null || result == null) {
            setVisibility(GONE);
            return;
        }
        UTVisualEvent.setViewVisualEvent(this, "Button_ShopCoupon");
        this.couponCallback = callback;
        this.result = result;
        ConfirmCouponModel couponModel = ConfirmSendInfoModelFactory.getCouponModel();
        couponModel.setCoupon_explain_url(this.result.getCoupon_explain_url());
        couponModel.setCoupon_info(this.result.getCouponInfos());
        couponModel.setmCouponListTip(this.result.getCoupon_select_tip());
        couponModel.setCouponDesc(this.result.getCoupon_desc());
        // If getCouponUsed() returns null, getId throws, and the catch stores "-1" as the current
        // coupon id.
        try {
            couponModel.setCurCouponId(this.result.getCouponUsed().getId());
        } catch (Exception e) {
            couponModel.setCurCouponId("-1");
        }
        // "0" hides the row, but the text below is still set. "3" shows a disabled row without an
        // arrow, so taps do not reach onClick. Any other value shows an enabled row with an arrow.
        if("0".equals(this.result.getCouponAvailable())){
            setVisibility(GONE);
        }else if("3".equals(this.result.getCouponAvailable())){
            setVisibility(VISIBLE);
            this.setEnabled(false);
            this.setBackgroundColor(Color.parseColor("#FFFFFF"));
            couponText.setTextColor(Color.parseColor("#CCCCCC"));
            loadCouponIcon(couponIcon);
            couponArrow.setVisibility(GONE);
        }else{
            setVisibility(View.VISIBLE);
            setEnabled(true);
            this.setBackgroundColor(Color.parseColor("#FFFFFF"));
            couponText.setTextColor(Color.parseColor("#999999"));
            loadCouponIcon(couponIcon);
            couponArrow.setVisibility(VISIBLE);
        }
        // isCouponUsed is false for availability "3", so a disabled row never shows the red
        // amount.
        if (isCouponUsed()) {
            // Builds the amount text, for example "-" followed by the formatted amount, and
            // colours the whole string red.
            Spanny spanny = new Spanny().append("-").append(Utils.formatPriceSmall(this.result.getCouponUsed().getAmout()));
            spanny.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(OrderResources.Colour.waimai_red)), 0, spanny.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            couponText.setText(spanny);
            loadCouponIcon(couponIcon);
            StatUtils.sendStatistic("submitorderpg.couponbtn", "show");
            // The presenter's id is replaced by the used coupon's id only when the presenter does
            // not already hold "-1".
            if(!"-1".equals(couponCallback.getShopCouponId())){
                couponCallback.updateShopCouponId(result.getCouponUsed().getId());
            }
        } else {
            // Cleared first so that stale text does not remain. When both a notice and tips are
            // present, the tips win because they are set last.
            couponText.setText("");
            if (!TextUtils.isEmpty(result.getCouponNotice())) {
                couponText.setText(buildNoticeText(result.getCouponNotice()));
                loadCouponIcon(couponIcon);
            }
            if(!TextUtils.isEmpty(this.result.getCoupon_tips())){
                couponText.setText(this.result.getCoupon_tips());
                loadCouponIcon(couponIcon);
            }
        }
    }

    /**
     * True only when a used coupon exists, its amount is neither empty nor "0", and availability
     * is not "3".
     */
    private boolean isCouponUsed() {
        return result.getCouponUsed() != null && !TextUtils.isEmpty(result.getCouponUsed().getAmout()) && !"0".equals(result.getCouponUsed().getAmout())&&!"3".equals(result.getCouponAvailable());
    }

    /**
     * The parameter shadows the field of the same name. The coupon name is set from coupon_desc
     * even when no icon URL is present.
     */
    private void loadCouponIcon(SimpleDraweeView couponIcon) {
        String coupon_icon = result.getCoupon_url();
        if (!TextUtils.isEmpty(coupon_icon)) {
            // load the @2x variant of the icon
            couponIcon.setImageURI(Uri.parse(coupon_icon.replace(".png", "@2x.png")));
        }
        couponName.setText(result.getCoupon_desc());
    }

    @Override
    public void onClick(View v) {
        // Moves focus to the root view and hides the soft keyboard before leaving the screen. Any
        // exception here is only printed.
        try {
            v.setFocusable(true);
            getRootView().requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(((Activity) getContext()).getWindow().getDecorView().getWindowToken(), 0);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        requestFocus();
        StatUtils.sendStatistic("confirmpg.coupon.click", "click");
        // Opens the coupon list with the presenter's current shop coupon id, the list tag, the
        // shop id and the user's gold amount.
        ConfirmOrderCouponListFragment.launchForResult((Activity)getContext(),couponCallback.getShopCouponId(),"shop_coupon_list",result.getCfShopInfo().getShopId(),result.getUser_gold_amount());
        if (isCouponUsed()) {
            StatUtils.sendStatistic("submitorderpg.couponbtn", "click");
        } else {
            StatUtils.sendStatistic("submitorderpg.coupontip.unuseful", "click");
        }
    }

    /**
     * The part before the first '#' is shown in red, the part after it in the default colour.
     */
    public Spanny buildNoticeText(String noticeText) {
        // Returns null for a null or empty notice.
        Spanny spanny = null;
        if (!TextUtils.isEmpty(noticeText)) {
            spanny = new Spanny();
            if (noticeText.contains("#")) {
                // split drops trailing empty pieces and anything after the second '#'. "A#B#C"
                // gives red "A" plus "B", "#B" gives an empty red part plus "B", and a lone "#"
                // gives an empty Spanny.
                String[] tempStrs = noticeText.split("#");
                if (tempStrs.length > 0) {
                    String temp = tempStrs[0];
                    spanny.append(temp, new ForegroundColorSpan(Color.RED));
                }
                if (1 < tempStrs.length) {
                    String temp = tempStrs[1];
                    spanny.append(temp);
                }
            } else {
                spanny.append(noticeText);
            }
        }
        return spanny;
    }
}
