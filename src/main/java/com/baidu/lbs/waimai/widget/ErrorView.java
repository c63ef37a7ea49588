/*
 * Shows a placeholder for error and empty states: an icon, a tip line, an optional action button
 * and a zone for one extra view. A caller picks an ErrorStaus and calls show, which builds a frame
 * animation from numbered drawables and starts it after a delay, or showWithoutAnim, which loads a
 * single drawable by name. setStatusInfo sets the three parts directly instead. The view starts
 * hidden and becomes visible only through one of these three calls. While it is shown it swallows
 * every touch, so nothing behind it receives them.
 */
package com.baidu.lbs.waimai.widget;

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

import gpt.TouchConsumer;

public class ErrorView extends LinearLayout {
    private Context context;
    private ImageView iconView;
    private TextView tipText;
    private RelativeLayout extendZone;
    private TextView actionButton;
    /**
     * Fallback icon: show uses it only when buildFrameAnimation returns null, and showWithoutAnim
     * uses it when the named drawable does not exist.
     */
    private Drawable defaultIcon;
    /**
     * Last animation built by show; playFrameAnimation starts this one, and showWithoutAnim leaves
     * it unchanged.
     */
    private AnimationDrawable frameAnimation;

    /**
     * Each state pairs an image base name with a tip string resource and a button string resource;
     * a resource id of 0 means no tip text or no button.
     */
    public enum ErrorStaus {
        SHOWTIP_NET_ERROR(
                "faild_load_0", R.string.empty_anim_no_network,
                R.string.empty_anim_btn_no_network), SHOWTIP_NO_SHOP(
                "no_business_activity_0", R.string.empty_anim_no_shop,
                R.string.empty_anim_btn_no_network), SHOWTIP_NO_SHOP_SERVER_ERROR(
                "server_hung_up_0", R.string.empty_anim_no_server,
                R.string.empty_anim_btn_no_network), SHOWTIP_NO_SHOP_OPEN_SHOP(
                "no_business_activity_0", R.string.empty_anim_no_shop,
                R.string.empty_anim_btn_open_shop), LOCATION_ERROR(
                "not_get_location_0", 0,
                0), FAILURE_REQUEST(
                "faild_load_0", R.string.empty_anim_request_fail,
                R.string.empty_anim_btn_no_network), NOT_LOGIN_IN_ORDERLIST(
                "not_log_0", R.string.empty_anim_not_login_in_order_detail,
                R.string.empty_anim_btn_login_regist), NOT_LOGIN_IN_EATWHAT(
                "not_log_0", R.string.empty_anim_not_login_in_eat_what,
                R.string.empty_anim_btn_login_regist), NO_ADDRESS(
                "no_receipt_address_0", R.string.empty_anim_no_address,
                R.string.empty_anim_btn_add_new_address), NO_ORDER_LIST(
                "no_transaction_records_0",
                R.string.empty_anim_no_order_list,
                R.string.empty_anim_btn_order_list), NO_REFUND_LIST(
                "no_transaction_records_0", R.string.empty_anim_no_refund_list,
                0), NO_BALANCE_RECORD_LIST(
                "no_transaction_records_0", R.string.empty_anim_balance_trade_record,
                0), NO_COUPON_LIST(
                "no_vouchers_0", R.string.empty_anim_no_vouchers,
                R.string.empty_anim_btn_coupon_list), NO_COUPON_LIST_WITHOUT_BTN(
                "no_vouchers_0", R.string.empty_anim_no_vouchers,
                0), NO_FAV_LIST(
                "no_collection_0", R.string.empty_anim_no_fav, 0), NO_MEAL_CARD(
                "no_card_0", R.string.empty_anim_meal_card,
                0), NO_COMMENT_LIST(
                "no_comment_0", R.string.empty_anim_no_comment, 0), NO_MESSAGE_LIST(
                "no_message_0", R.string.empty_anim_no_message,
                0), NO_MESSAGE_CLASSIFY(
                "no_message_0", R.string.empty_anim_no_message_classify,
                0), NO_OFTEN_EAT(
                "no_business_activity_0", R.string.empty_anim_no_often_eat,
                0), NO_SHOP_BY_FILTER(
                "no_business_activity_0", R.string.empty_anim_no_shop_by_filter,
                R.string.empty_anim_btn_no_shop_by_filter), NO_SHOP_BY_FILTER_WITHOUT_BTN(
                "no_business_activity_0", R.string.empty_anim_no_shop_by_filter,
                0), NO_SEARCH_RESULT(
                "no_business_activity_0", R.string.empty_anim_no_search_result,
                0), NO_SIMILAR_SHOP(
                "no_business_activity_0", R.string.empty_anim_no_similar_shop,
                0), NO_SHOPCAR_RESULT_LIST("no_transaction_records_0",
                R.string.empty_anim_no_shopcar_result, 0), NO_PAY_WITHHOLD_RECORD("no_transaction_records_0",
                R.string.empty_anim_no_paywithhold_record, 0), NO_COMPLAIN_ORDER_LIST("pay_with_hold_err_pic",
                R.string.empty_anim_no_complain_order_list, 0);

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
        this.context = context;
        this.inflate(context, R.layout.error_layout, this);

        iconView = (ImageView) this.findViewById(R.id.waimai_showtip_icon);
        tipText = (TextView) this.findViewById(R.id.waimai_showtip_text);
        actionButton = (TextView) this.findViewById(R.id.waimai_showtip_button);
        actionButton.setOnTouchListener(new TouchConsumer());
        extendZone = (RelativeLayout) this.findViewById(R.id.extend_zone);
        defaultIcon = this.context.getResources().getDrawable(R.drawable.waimai_showtip_network);
        // Hidden until show, showWithoutAnim or setStatusInfo makes it visible.
        setVisibility(View.GONE);
        setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                // Returning true consumes every touch on the view, so touches never reach views
                // beneath it while it is shown.
                return true;
            }
        });
    }

    public void setStatusInfo(int showTipIconResId, CharSequence showTipText, CharSequence btnText) {
        iconView.setImageResource(showTipIconResId);
        tipText.setText(showTipText);
        tipText.setVisibility(View.VISIBLE);
        actionButton.setText(btnText);
        // An empty or null btnText hides the button as GONE, so it takes no space.
        actionButton.setVisibility(TextUtils.isEmpty(btnText) ? View.GONE
                : View.VISIBLE);
        this.setVisibility(View.VISIBLE);
    }
    
    public void setDescText(String desc) {
    	// Null or empty input is ignored and the current tip stays.
    	if (!TextUtils.isEmpty(desc)) {
    		tipText.setText(desc);
    	}
    }

    public void show(ErrorStaus status) {
        frameAnimation = buildFrameAnimation(status.getImageName());
        // buildFrameAnimation returns null only for an empty image name, so the default icon
        // appears only in that case.
        iconView.setImageDrawable(frameAnimation != null ? frameAnimation : defaultIcon);
        int textRes = status.getTextResId();
        // A text id of 0 clears the tip; LOCATION_ERROR has 0 for both text and button, so it
        // shows only the image.
        if (textRes == 0) {
            tipText.setText(null);
        } else {
            tipText.setText(textRes);
        }
        int btnRes = status.getBtnTextResId();
        if (btnRes == 0) {
            actionButton.setVisibility(View.GONE);
        } else {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText(btnRes);
        }
        setVisibility(View.VISIBLE);
        playFrameAnimation();
    }
    
    public void showWithoutAnim(ErrorStaus status) {
    	// Looks up the base name itself as one drawable, without the frame index that show
    	// appends; a result of 0 means no such drawable.
    	int res = context.getResources().getIdentifier(status.getImageName(), "drawable", context.getPackageName());
    	iconView.setImageDrawable(res != 0 ? context.getResources().getDrawable(res) : defaultIcon);
    	int textRes = status.getTextResId();
    	if (textRes == 0) {
    		tipText.setText(null);
    	} else {
    		tipText.setText(textRes);
    	}
    	int btnRes = status.getBtnTextResId();
    	if (btnRes == 0) {
    		actionButton.setVisibility(View.GONE);
    	} else {
    		actionButton.setVisibility(View.VISIBLE);
    		actionButton.setText(btnRes);
    	}
    	setVisibility(View.VISIBLE);
    }
    
    public void setBtnClickListener(View.OnClickListener listener) {
        if (actionButton != null) {
            actionButton.setOnClickListener(listener);
        }
    }
    
    public void playFrameAnimation() {
        if (frameAnimation != null) {
            // Passing restart as true rewinds the one-shot animation to its first frame before it
            // is started again.
            frameAnimation.setVisible(true, true);
            iconView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // Reads the field when the runnable runs 500 ms later, so if show was called
                    // again in the meantime, the newer animation is the one started.
                    frameAnimation.start();
                }
                
            }, 500);
        }
    }
    
    // 按 imageName + 序号 依次查找drawable作为帧，整组重复添加3遍
    private AnimationDrawable buildFrameAnimation(String imageName) {
        if (TextUtils.isEmpty(imageName)) {
            return null;
        }
        AnimationDrawable frameAnimation = new AnimationDrawable();
        // For the base "not_log_0", each pass looks up not_log_00, not_log_01 and so on, stopping
        // at the first missing name; if four frames are found, the result holds twelve frames of
        // 200 ms, 2.4 s in all.
        for (int i = 0; i < 3; i++) {
            int index = 0;
            int res = -1;
            while (res != 0) {
                res = context.getResources().getIdentifier(imageName + index,
                        "drawable", context.getPackageName());
                if (res == 0) {
                    break;
                }
                index++;
                frameAnimation.addFrame(context.getResources().getDrawable(res), 200);
            }
        }
        // One-shot, so playback stops on the last frame instead of looping; if no name matched,
        // the animation has no frames but is still returned.
        frameAnimation.setOneShot(true);
        return frameAnimation;
    }

    public void setBtnVisibility(boolean show) {
        // Hiding uses INVISIBLE, so the button keeps its space, unlike the GONE used by show and
        // setStatusInfo.
        actionButton.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }
    
    public void addExtendedView(View view) {
        // Clearing first means the zone holds at most one view added through this method.
        extendZone.removeAllViews();
        extendZone.addView(view);
    }
    
    public void removeExtentView() {
        extendZone.removeAllViews();
    }
}
