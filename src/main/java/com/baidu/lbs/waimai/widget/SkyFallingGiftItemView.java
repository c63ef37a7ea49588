/*
 * Renders one coupon from a SkyFallingGiftModel.Detail, filled once at construction by init
 * calling setData. The view shows a minimum-spend line when the limit is positive, then the title.
 * It then takes one of two forms. Without a big icon URL, it shows the amount with its currency
 * label, styled large for the integer part and small for the decimals. With a big icon URL, it
 * shows the icon image and a formatted description instead. The amount text is red when the coupon
 * conflicts and yellow otherwise.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.SkyFallingGiftModel;
import com.facebook.drawee.view.SimpleDraweeView;

import me.ele.star.waimaihostutils.utils.NumberUtils;

public class SkyFallingGiftItemView extends FrameLayout {

    public Context mContext;
    public TextView limit;
    public TextView couponHowmuch;
    public TextView couponTitle;
    public TextView RMBIcon;
    public TextView mMianDesc;
    public SimpleDraweeView mMianIcon;
    public int RED_COLOR = Color.parseColor("#f0142d");
    public int YELLOW_COLOR = Color.parseColor("#ffb600");
    public SkyFallingGiftModel.Detail mModel;

    public SkyFallingGiftItemView(Context context, SkyFallingGiftModel.Detail model) {
        super(context);
        init(context, model);
    }

    private void init(Context context, SkyFallingGiftModel.Detail model) {
        inflate(context, R.layout.skyfallinggift_item, this);
        mContext = context;
        limit = (TextView) findViewById(R.id.limit);
        couponHowmuch = (TextView) findViewById(R.id.coupon_howmuch);
        couponTitle = (TextView) findViewById(R.id.coupon_title);
        RMBIcon = (TextView) findViewById(R.id.rmb_icon);
        mMianDesc = (TextView) findViewById(R.id.coupon_mian_desc);
        mMianIcon = (SimpleDraweeView) findViewById(R.id.coupon_mian);
        setData(model);
    }

    /**
     * A null model is stored and then returns, leaving the views as they were inflated or last
     * filled.
     */
    public void setData(SkyFallingGiftModel.Detail model) {
        mModel = model;
        if (mModel == null) {
            return;
        }
        int limitMoney = NumberUtils.parseInt(mModel.getLimit_amount());
        // For example, a limit amount of "30" shows "满30可用", while zero or less hides the line.
        if (limitMoney > 0) {
            limit.setVisibility(View.VISIBLE);
            limit.setText("满" + limitMoney + "可用");
        } else {
            limit.setVisibility(View.GONE);
            limit.setText("");
        }
        couponTitle.setText(mModel.getName());
        String cost = mModel.getAmount();
        // No big icon means text mode: the amount and currency label are shown, and the icon and
        // description are hidden.
        if (TextUtils.isEmpty(mModel.getBigIconUrl())) {
            couponHowmuch.setVisibility(View.VISIBLE);
            RMBIcon.setVisibility(View.VISIBLE);
            mMianIcon.setVisibility(View.GONE);
            mMianDesc.setVisibility(View.GONE);

            try {
                SpannableString span = new SpannableString(cost);
                int end = cost.length();
                // A dot at index 0 fails this test, so an amount like ".5" is styled large as a
                // whole.
                if (cost.indexOf(".") > 0) {
                    int decimalPosition = cost.indexOf(".");
                    // Trimming example for "12.345": end is 6 and the dot is at 2, and 6 - 2 = 4
                    // exceeds 3. The span is cut to "12.34" with end 5, the small style covers
                    // ".34" (positions 2..5), and the large style then covers "12".
                    if (end - decimalPosition > 3) {
                        span = (SpannableString) span.subSequence(0, decimalPosition + 3);
                        end = span.length();
                    }
                    span.setSpan(new TextAppearanceSpan(mContext, R.style.coupon_amount_text_little), decimalPosition, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    end = decimalPosition;
                }
                span.setSpan(new TextAppearanceSpan(mContext, R.style.skyfalling_gift_large), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                couponHowmuch.setText(span);
            } catch (Exception e) {
                couponHowmuch.setText(cost);
                e.printStackTrace();
            }
        } else {
            couponHowmuch.setVisibility(View.GONE);
            RMBIcon.setVisibility(View.GONE);
            mMianIcon.setVisibility(View.VISIBLE);
            mMianDesc.setVisibility(View.VISIBLE);
            // Icon mode: the amount is inserted into the coupon_mian_desc format string, and the
            // image is loaded from the big icon URL.
            mMianDesc.setText(String.format(getResources().getString(R.string.coupon_mian_desc), cost));
            mMianIcon.setImageURI(Uri.parse(mModel.getBigIconUrl()));
        }

        // The colors are set in both modes, although in icon mode the two coloured views are gone.
        if (mModel.isConflict()) {//冲突
            RMBIcon.setTextColor(RED_COLOR);
            couponHowmuch.setTextColor(RED_COLOR);
        } else {
            RMBIcon.setTextColor(YELLOW_COLOR);
            couponHowmuch.setTextColor(YELLOW_COLOR);
        }
    }

}
