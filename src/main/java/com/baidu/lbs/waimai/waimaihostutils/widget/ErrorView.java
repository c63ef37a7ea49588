/*
 * Full-page placeholder for empty and error states: an icon, a tip text, an optional button and a
 * slot for one extra view, all inflated from a layout and hidden until shown. Each ErrorStaus
 * constant bundles a drawable name, a text resource and a button text resource. show builds a
 * frame animation from numbered drawables of that name and starts it after a delay, while
 * showWithoutAnim loads the single drawable of that name. setStatusInfo fills the same views from
 * explicit arguments instead. Touches that reach the view itself are consumed, so content behind
 * it cannot be tapped through it.
 */
package com.baidu.lbs.waimai.waimaihostutils.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;

public class ErrorView extends LinearLayout {

    private TextView          mShowTipText;
    private TextView          mShowTipButton;
    private ImageView         mShowTipIcon;
    /**
     * Animation built by the last show call, or null after a status with an empty image name;
     * playFrameAnimation starts it.
     */
    private AnimationDrawable animationDrawable;
    /**
     * Icon used when show builds no animation, or when showWithoutAnim finds no drawable of the
     * status name.
     */
    private Drawable          defaultDrawable;

    /**
     * Milliseconds each animation frame is shown.
     */
    private static final int  EMPTY_PAGE_ANIMATION_DURATION    = 200;
    /**
     * Milliseconds between making the animation visible and starting it.
     */
    private static final int  EMPTY_PAGE_ANIMATION_START_DELAY = 500;

    private Context           mContext;

    /**
     * Holds at most one caller-supplied view.
     */
    private RelativeLayout    extentionContainer;

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ErrorView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        // Inflates into this LinearLayout, so the views looked up below are its descendants.
        inflate(context, R.layout.error_layout, this);
        mShowTipIcon = (ImageView) findViewById(R.id.waimai_showtip_icon);
        mShowTipText = (TextView) findViewById(R.id.waimai_showtip_text);
        mShowTipButton = (TextView) findViewById(R.id.waimai_showtip_button);
        mShowTipButton.setOnTouchListener(new AlphaOnTouchListener());
        extentionContainer = (RelativeLayout) findViewById(R.id.extend_zone);

        defaultDrawable = mContext.getResources().getDrawable(R.drawable.waimai_showtip_network);
        // Hidden until show, showWithoutAnim or setStatusInfo runs.
        setVisibility(GONE);
        // errorview不可点击
        setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes each touch that reaches this view, so it does not pass
                // to views behind the error page.
                return true;
            }
        });
    }

    /**
     * Unlike show, this always shows the tip text and hides the button for a null or empty label;
     * no animation is built or played.
     */
    public void setStatusInfo(int iconResId,CharSequence tipMsg,CharSequence btnMsg) {
    	mShowTipIcon.setImageResource(iconResId);
    	mShowTipText.setText(tipMsg);
    	mShowTipText.setVisibility(View.VISIBLE);
    	mShowTipButton.setText(btnMsg);
    	mShowTipButton.setVisibility(TextUtils.isEmpty(btnMsg)? View.GONE :View.VISIBLE);
    	setVisibility(View.VISIBLE);
    }
    
    public void setDescText(String text) {
        // Null or empty text leaves the current tip unchanged.
        if (!TextUtils.isEmpty(text)) {
            mShowTipText.setText(text);
        }
    }

    public void show(ErrorStaus status) {
        // A non-empty name always yields a non-null drawable here, even with no matching frames,
        // so the default icon appears only for an empty or null name.
        animationDrawable = createAnimateDrawable(status.getImageName());
        mShowTipIcon.setImageDrawable(null != animationDrawable ? animationDrawable : defaultDrawable);

        int resId = status.getTextResId();
        // Zero is not a valid string resource, so the text is cleared instead of calling setText
        // with it.
        if (0 == resId) {
            mShowTipText.setText(null);
        } else {
            mShowTipText.setText(resId);
        }

        resId = status.getBtnTextResId();
        // A zero button id hides the button entirely, removing its space from the layout.
        if (0 == resId) {
            mShowTipButton.setVisibility(View.GONE);
        } else {
            mShowTipButton.setVisibility(View.VISIBLE);
            mShowTipButton.setText(resId);
        }
        setVisibility(View.VISIBLE);
        // Runs after the view is made visible.
        playFrameAnimation();
    }

    public void showWithoutAnim(ErrorStaus status) {
        // Uses the image name itself as a drawable name; with no drawable of that name the default
        // icon is shown.
        int id = mContext.getResources().getIdentifier(status.getImageName(), "drawable",
                mContext.getPackageName());
        mShowTipIcon.setImageDrawable(id != 0 ? mContext.getResources().getDrawable(id) : defaultDrawable);

        int resId = status.getTextResId();
        if (0 == resId) {
            mShowTipText.setText(null);
        } else {
            mShowTipText.setText(resId);
        }

        resId = status.getBtnTextResId();
        if (0 == resId) {
            mShowTipButton.setVisibility(View.GONE);
        } else {
            mShowTipButton.setVisibility(View.VISIBLE);
            mShowTipButton.setText(resId);
        }
        setVisibility(View.VISIBLE);
    }

    public void setBtnClickListener(OnClickListener listener) {
        if (null != mShowTipButton) {
            mShowTipButton.setOnClickListener(listener);
        }
    }

    public void playFrameAnimation() {
        // Does nothing when the last show had an empty image name or no show has run.
        if (animationDrawable != null) {
            // Makes the drawable visible with restart set before the delayed start.
            animationDrawable.setVisible(true, true);
            mShowTipIcon.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Reads the field at run time, so if show runs again within the delay, the
                    // newer animation is the one started.
                    animationDrawable.start();
                }
            }, EMPTY_PAGE_ANIMATION_START_DELAY);

        }
    }

    private AnimationDrawable createAnimateDrawable(String imageName) {
    	AnimationDrawable anim = null;
    	if(!TextUtils.isEmpty(imageName)){
    		anim = new AnimationDrawable();
    		// The frame sequence is added three times over, so N matching drawables give 3N frames
    		// of 200 ms each; two drawables give six frames lasting 1.2 s in total.
    		for(int i = 0 ;i<3;i++){
    			// frames are named imageName0, imageName1, ... until one is missing
    			for (int j = 0; ; j++) {
    				int id = 0;
    				// With the name faild_load_0, the lookups are faild_load_00, faild_load_01 and
    				// so on.
    				id = mContext.getResources().getIdentifier(imageName + j, "drawable", mContext.getPackageName());
    				if (id != 0) {
    					anim.addFrame(mContext.getResources().getDrawable(id), EMPTY_PAGE_ANIMATION_DURATION);
    				} else {
    					break;
    				}
    			}
    		}
    		// Plays once and stays on the last frame.
    		anim.setOneShot(true);
    	}
        return anim;
    }

    public void setBtnVisibility(boolean visible) {
        // INVISIBLE keeps the button's space in the layout, unlike the GONE that show uses.
        mShowTipButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void addExtendedView(View view) {
        // Clearing first keeps only the newest extension view.
        extentionContainer.removeAllViews();
        extentionContainer.addView(view);
    }

    /**
     * remove the extentionView
     */
    public void removeExtentView() {
        extentionContainer.removeAllViews();
    }

    /**
     * In show and showWithoutAnim, a zero text id clears the tip text and a zero button id hides
     * the button.
     */
    public enum ErrorStaus {

    	SHOWTIP_NET_ERROR("faild_load_0", R.string.empty_anim_no_network, R.string.empty_anim_btn_no_network), //网络不给力
    	SHOWTIP_NO_SHOP("no_business_activity_0", R.string.empty_anim_no_shop, R.string.empty_anim_btn_no_network), //暂无商家
    	SHOWTIP_NO_SHOP_SERVER_ERROR("server_hung_up_0", R.string.empty_anim_no_server, R.string.empty_anim_btn_no_network), //暂无商家-服务器开小差
    	SHOWTIP_NO_SHOP_OPEN_SHOP("no_business_activity_0", R.string.empty_anim_no_shop, R.string.empty_anim_btn_open_shop), //暂无商家-开店
    	/**
    	 * Has neither tip text nor button.
    	 */
    	LOCATION_ERROR("not_get_location_0", 0, 0),
    	FAILURE_REQUEST("faild_load_0", R.string.empty_anim_request_fail, R.string.empty_anim_btn_no_network), //请求失败;
    	NOT_LOGIN_IN_ORDERLIST("not_log_0", R.string.empty_anim_not_login_in_order_detail, R.string.empty_anim_btn_login_regist),//订单列表-未登录
    	NOT_LOGIN_IN_EATWHAT("not_log_0", R.string.empty_anim_not_login_in_eat_what, R.string.empty_anim_btn_login_regist),//吃什么-未登录
    	NO_ADDRESS("no_receipt_address_0", R.string.empty_anim_no_address, R.string.empty_anim_btn_add_new_address),//地址列表-还没有送货地址
    	NO_ORDER_LIST("no_transaction_records_0", R.string.empty_anim_no_order_list, R.string.empty_anim_btn_order_list), //订单列表-暂无订单
    	NO_REFUND_LIST("no_transaction_records_0", R.string.empty_anim_no_refund_list, 0), //退款列表-暂无退款记录
    	NO_BALANCE_RECORD_LIST("no_transaction_records_0", R.string.empty_anim_balance_trade_record, 0), //余额交易记录-暂无交易记录
    	NO_COUPON_LIST("no_vouchers_0", R.string.empty_anim_no_vouchers, R.string.empty_anim_btn_coupon_list), //优惠券列表-暂无优惠券
    	NO_COUPON_LIST_WITHOUT_BTN("no_vouchers_0", R.string.empty_anim_no_vouchers, 0),//暂无优惠券，无按钮
    	NO_FAV_LIST("no_collection_0", R.string.empty_anim_no_fav, 0), //收藏列表-暂无收藏
    	NO_MEAL_CARD("no_card_0", R.string.empty_anim_meal_card, 0), //饭卡-暂无饭卡
    	NO_COMMENT_LIST("no_comment_0", R.string.empty_anim_no_comment, 0), //评论列表-暂无评论
    	NO_MESSAGE_LIST("no_message_0", R.string.empty_anim_no_message, 0), //消息列表-暂无消息
    	NO_MESSAGE_CLASSIFY("no_message_0", R.string.empty_anim_no_message_classify, 0), //消息列表-暂时没有该类型的消息
    	
    	NO_OFTEN_EAT("no_business_activity_0", R.string.empty_anim_no_often_eat, 0),
    	
    	NO_SHOP_BY_FILTER("no_business_activity_0", R.string.empty_anim_no_shop_by_filter, R.string.empty_anim_btn_no_shop_by_filter),
    	NO_SHOP_BY_FILTER_WITHOUT_BTN("no_business_activity_0", R.string.empty_anim_no_shop_by_filter, 0),
    	
    	NO_SEARCH_RESULT("no_business_activity_0", R.string.empty_anim_no_search_result,0), //搜索列表为空
    	NO_SHOPCAR_RESULT_LIST("no_transaction_records_0", R.string.empty_anim_no_shopcar_result, 0),//购物车列表为空
    	NO_PAY_WITHHOLD_RECORD("no_transaction_records_0", R.string.empty_anim_no_paywithhold_record, 0), //代付款记录为空
    	
    	/**抱怨订单（被拍订单）列表为空*/
    	NO_COMPLAIN_ORDER_LIST("pay_with_hold_err_pic", R.string.empty_anim_no_complain_order_list, 0);

        /**
         * Base drawable name: show appends 0, 1, 2 and so on for the frames, while showWithoutAnim
         * uses it as it is.
         */
        private String imageName;
        private int textResId;
        private int btnTextResId;

        ErrorStaus(String image, int textResId, int btnResId) {
            this.imageName = image;
            this.textResId = textResId;
            this.btnTextResId = btnResId;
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

}
