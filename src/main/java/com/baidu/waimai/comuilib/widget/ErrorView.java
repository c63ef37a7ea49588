/*
 * Displays a full-area placeholder page with an icon, a message and an optional action button,
 * chosen either from a fixed ErrorStaus preset or from caller-supplied resources. The view
 * inflates its layout once, starts hidden, and becomes visible only when setStatusInfo, show or
 * showWithoutAnim fills it. Each of those also resets the button, text and twelve-month order
 * entry, so setDescText, setBtnVisibility and setTwelveMonthOrderListListener must run after them
 * to take effect. The button's click listener and any extension view are not touched by the show
 * methods and stay until replaced or removed.
 */
package com.baidu.waimai.comuilib.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.waimai.comuilib.R;
import com.baidu.waimai.comuilib.listener.AlphaOnTouchListener;

public class ErrorView extends LinearLayout {

    private static final int EMPTY_PAGE_ANIMATION_DURATION = 200;
    private static final int EMPTY_PAGE_ANIMATION_START_DELAY = 500;

    private ImageView mShowTipIcon;
    private TextView mShowTipText;
    private TextView mShowTipButton;
    /**
     * Twelve-month order entry; it stays hidden with no click listener unless
     * setTwelveMonthOrderListListener(true, ...) is called after the last show.
     */
    private RelativeLayout mOrderListNoDataView;
    private RelativeLayout mRootLayout;
    private Context mContext;
    /**
     * Holds at most the one view passed to addExtendedView; the show methods leave its contents
     * alone.
     */
    private RelativeLayout extentionContainer;
    /**
     * Id resolved by the last show call, 0 when its image name matched no drawable; setStatusInfo
     * and showWithoutAnim do not update it.
     */
    private int drawableId;

    /**
     * Each preset pairs a drawable name, resolved by name at display time, with a message string
     * id and a button text id. An id of 0 means no message, so the text is cleared, or no button,
     * so it is hidden; LOCATION_ERROR has both set to 0 and shows only its image.
     */
    public enum ErrorStaus {
        // 无网络
        SHOWTIP_NET_ERROR("wmui_faild_load_0", R.string.wmui_empty_anim_no_network,
                R.string.wmui_empty_anim_btn_no_network),
        // 该区域无商家
        SHOWTIP_NO_SHOP("wmui_no_business_activity_0", R.string.wmui_empty_anim_no_shop,
                R.string.wmui_empty_anim_btn_no_network),
        // 服务器连接超时
        SHOWTIP_NO_SHOP_SERVER_ERROR("wmui_server_hung_up_0", R.string.wmui_empty_anim_no_server,
                R.string.wmui_empty_anim_btn_no_network),
        // 区域内开店
        SHOWTIP_NO_SHOP_OPEN_SHOP("wmui_no_business_activity_0", R.string.wmui_empty_anim_no_shop,
                R.string.wmui_empty_anim_btn_open_shop),
        // 未获取位置
        LOCATION_ERROR("wmui_not_get_location_0", 0, 0),
        // 请求失败
        FAILURE_REQUEST("wmui_faild_load_0", R.string.wmui_empty_anim_request_fail,
                R.string.wmui_empty_anim_btn_no_network),

        // 未注册登录
        NOT_LOGIN_IN_ORDERLIST("wmui_not_log_0", R.string.wmui_empty_anim_not_login_in_order_detail,
                R.string.wmui_empty_anim_btn_login_regist),
        // 未登录
        NOT_LOGIN_IN_EATWHAT("wmui_not_log_0", R.string.wmui_empty_anim_not_login_in_eat_what,
                R.string.wmui_empty_anim_btn_login_regist),
        // 不存在地址
        NO_ADDRESS("wmui_no_receipt_address_0", R.string.wmui_empty_anim_no_address,
                R.string.wmui_empty_anim_btn_add_new_address),
        // 不存在交易记录
        NO_ORDER_LIST("wmui_no_transaction_records_0", R.string.wmui_empty_anim_no_order_list,
                R.string.wmui_empty_anim_btn_order_list),
        // 12个月内的订单列表
        NO_ORDER_LIST_TWELVEMONTH("wmui_no_transaction_records_0",
                R.string.wmui_empty_anim_no_order_list_twelvemonth, R.string.wmui_empty_anim_btn_order_list),
        // 不存在退款记录
        NO_REFUND_LIST("wmui_no_transaction_records_0", R.string.wmui_empty_anim_no_refund_list, 0),
        // 不存在余额交易记录
        NO_BALANCE_RECORD_LIST("wmui_no_transaction_records_0",
                R.string.wmui_empty_anim_balance_trade_record, 0),
        // 不存在优惠券
        NO_COUPON_LIST("wmui_no_vouchers_0", R.string.wmui_empty_anim_no_vouchers,
                R.string.wmui_empty_anim_btn_coupon_list),
        // 不存在优惠券，没有跳转按钮
        NO_COUPON_LIST_WITHOUT_BTN("wmui_no_vouchers_0", R.string.wmui_empty_anim_no_vouchers, 0),
        // 不存在商家收藏
        NO_FAV_LIST("wmui_no_collection_0", R.string.wmui_empty_anim_no_fav, 0),
        // 不存在餐卡
        NO_MEAL_CARD("wmui_no_card_0", R.string.wmui_empty_anim_meal_card, 0),
        // 不存在评论
        NO_COMMENT_LIST("wmui_no_comment_0", R.string.wmui_empty_anim_no_comment, 0),
        // 不存在消息
        NO_MESSAGE_LIST("wmui_no_message_0", R.string.wmui_empty_anim_no_message, 0),
        // 不存在消息中心icon
        NO_MESSAGE_CLASSIFY("wmui_no_message_0", R.string.wmui_empty_anim_no_message_classify, 0),
        // 不存在常吃
        NO_OFTEN_EAT("wmui_no_business_activity_0", R.string.wmui_empty_anim_no_often_eat, 0),
        // 筛选后不存在商家
        NO_SHOP_BY_FILTER("wmui_no_business_activity_0",
                R.string.wmui_empty_anim_no_shop_by_filter, R.string.wmui_empty_anim_btn_no_shop_by_filter),

        NO_SHOP_BY_FILTER_WITHOUT_BTN("wmui_no_business_activity_0",
                R.string.wmui_empty_anim_no_shop_by_filter, 0),
        // 不存在或者未输入搜索内容
        NO_SEARCH_RESULT("wmui_no_search", R.string.wmui_empty_anim_no_search_result, 0),
        // 不存在相似商家
        NO_SIMILAR_SHOP("wmui_no_business_activity_0", R.string.wmui_empty_anim_no_similar_shop, 0),

        NO_SHOPCAR_RESULT_LIST("wmui_no_transaction_records_1",
                R.string.wmui_empty_anim_no_shopcar_result, 0),
        // 支付，无代扣记录
        NO_PAY_WITHHOLD_RECORD("wmui_pay_with_hold_err_pic",
                R.string.wmui_empty_anim_no_paywithhold_record, 0),
        // 不存在投诉订单
        NO_COMPLAIN_ORDER_LIST("wmui_no_transaction_records_0",
                R.string.wmui_empty_anim_no_complain_order_list, 0);

        /**
         * Looked up with Resources.getIdentifier in the app package; a name with no matching
         * drawable falls back to the default image.
         */
        private String imageName;
        private int textResId;
        private int btnTextResId;

        ErrorStaus(String imageName, int textResId, int btnTextResId) {
            this.imageName = imageName;
            this.textResId = textResId;
            this.btnTextResId = btnTextResId;
        }

        public String getImageName() {
            return imageName;
        }

        public int getTextResId() {
            return textResId;
        }

        public int getBtnTextResId() {
            return btnTextResId;
        }
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ErrorView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Attaches the layout's children directly to this view; every findViewById below depends
        // on the ids in that layout.
        inflate(mContext, R.layout.wmui_error_layout, this);
        mRootLayout = (RelativeLayout) findViewById(R.id.wmui_error_root_layout);
        mShowTipIcon = (ImageView) findViewById(R.id.wmui_error_icon);
        mShowTipText = (TextView) findViewById(R.id.wmui_error_text);
        mShowTipButton = (TextView) findViewById(R.id.wmui_error_button);
        mShowTipButton.setOnTouchListener(new AlphaOnTouchListener());
        extentionContainer = (RelativeLayout) findViewById(R.id.wmui_error_extend);
        mOrderListNoDataView = (RelativeLayout) findViewById(R.id.wmui_error_order_list_layout);

        // Hidden until setStatusInfo or one of the show methods makes it visible.
        setVisibility(View.GONE);
        // 拦截触摸事件，避免传递到下层视图
        setOnTouchListener(new OnTouchListener() {

            // Child views such as the button get touches first, so their clicks still work; this
            // listener only takes events that no child consumed.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    public RelativeLayout getRootLayout() {
        return mRootLayout;
    }

    /**
     * Shows caller-chosen content without a preset: resId is used directly as a drawable id, and
     * the button is hidden when btnCtx is null or empty, e.g. passing "" gives a page with icon
     * and text only.
     */
    public void setStatusInfo(int resId, CharSequence content, CharSequence btnCtx) {
        mShowTipIcon.setImageResource(resId);
        mShowTipText.setText(content);
        mShowTipText.setVisibility(View.VISIBLE);
        mShowTipButton.setText(btnCtx);
        mShowTipButton.setVisibility(TextUtils.isEmpty(btnCtx) ? View.GONE : View.VISIBLE);
        setTwelveMonthOrderListListener(false, null);
        setVisibility(View.VISIBLE);
    }

    /**
     * Replaces only the message and ignores null or empty input, which keeps the current text;
     * call it after show, because show resets the text.
     */
    public void setDescText(String descText) {
        if (!TextUtils.isEmpty(descText)) {
            mShowTipText.setText(descText);
        }
    }

    public void show(ErrorStaus status) {
        // getIdentifier yields 0 for an unknown name, so the default image is used for any preset
        // whose name has no drawable in this package.
        drawableId = getDrawableId(status.getImageName());
        mShowTipIcon.setImageResource(drawableId != 0 ? drawableId : R.drawable.wmui_error_default_bg);

        int textResId = status.getTextResId();
        if (textResId == 0) {
            // A 0 id cannot be loaded as a string resource, so the text is cleared instead.
            mShowTipText.setText(null);
        } else {
            mShowTipText.setText(textResId);
        }

        int btnTextResId = status.getBtnTextResId();
        if (btnTextResId == 0) {
            mShowTipButton.setVisibility(View.GONE);
        } else {
            mShowTipButton.setVisibility(View.VISIBLE);
            mShowTipButton.setText(btnTextResId);
        }
        // Resets the twelve-month entry on every show so an earlier page's entry and listener
        // don't carry over.
        setTwelveMonthOrderListListener(false, null);
        setVisibility(View.VISIBLE);

    }

    /**
     * Same text and button rules as show. The icon is loaded directly from the looked-up id, or the
     * default image when none matches, and this local id does not update the drawableId field.
     */
    public void showWithoutAnim(ErrorStaus status) {
        int drawableId = mContext.getResources().getIdentifier(status.getImageName(), "drawable",
                mContext.getPackageName());
        // Loads the drawable itself and sets it, whereas show passes the resource id to the
        // ImageView.
        mShowTipIcon.setImageDrawable(mContext.getResources().getDrawable(
                drawableId != 0 ? drawableId : R.drawable.wmui_error_default_bg));

        int textResId = status.getTextResId();
        if (textResId == 0) {
            mShowTipText.setText(null);
        } else {
            mShowTipText.setText(textResId);
        }

        int btnTextResId = status.getBtnTextResId();
        if (btnTextResId == 0) {
            mShowTipButton.setVisibility(View.GONE);
        } else {
            mShowTipButton.setVisibility(View.VISIBLE);
            mShowTipButton.setText(btnTextResId);
        }

        setTwelveMonthOrderListListener(false, null);
        setVisibility(View.VISIBLE);
    }

    /**
     * @param listener 设置确定按钮点击事件
     */
    public void setBtnClickListener(OnClickListener listener) {
        // One listener serves every status and stays set across show calls until it is replaced.
        if (mShowTipButton != null) {
            mShowTipButton.setOnClickListener(listener);
        }
    }

    /**
     * 12个月内我的订单入口
     *
     * @param show 是否显示12个月内我的订单入口
     */
    public void setTwelveMonthOrderListListener(boolean show,
                                                OnClickListener listener) {
        // Hiding also drops the listener, so a hidden entry keeps no reference to the caller's
        // handler.
        if (mOrderListNoDataView != null) {
            if (show) {
                mOrderListNoDataView.setVisibility(View.VISIBLE);
                mOrderListNoDataView.setOnClickListener(listener);
            } else {
                mOrderListNoDataView.setVisibility(View.GONE);
                mOrderListNoDataView.setOnClickListener(null);
            }
        }
    }

    /**
     * 根据图片名字获取图片id。
     */
    private int getDrawableId(String value) {
        // Returns 0 when no drawable of that name exists in the app package.
        return mContext.getResources().getIdentifier(value, "drawable", mContext.getPackageName());
    }

    public void setBtnVisibility(boolean isVisible) {
        // false uses INVISIBLE, which keeps the button's space in the layout, unlike the GONE that
        // the show methods use for presets without a button.
        mShowTipButton.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    public void addExtendedView(View view) {
        // Removing first keeps a single extension view, and a view already shown here can be
        // passed again because it is detached before being re-added.
        extentionContainer.removeAllViews();
        extentionContainer.addView(view);
    }

    /**
     * 移除全部的子View。
     */
    public void removeExtentView() {
        extentionContainer.removeAllViews();
    }


}
