/*
 * Shows the icon for an order-status party, chosen by a string key, with a flag that picks one of
 * two drawable variants per key. Five keys are recognised, user, crm, logistics, audit and money,
 * and they map to the user, shop, rider, service and money icons.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.baidu.lbs.waimai.R;

public class OrderStatusImageView extends ImageView {


    public OrderStatusImageView(Context context) {
        super(context);
    }

    public OrderStatusImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public OrderStatusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Forwards unchanged; the keyed overload below routes every drawable it picks through here.
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
    }

    /**
     * When isSpec is true, the drawable with the _b_ suffix is used, so ("crm", true) shows
     * order_status_shop_b_icon. Keys are matched exactly and case-sensitively. Any other key
     * leaves the current image unchanged, and a null key throws NullPointerException at equals.
     */
    public void setImageDrawable(String key, boolean isSpec) {
        if (key.equals("user")) {
            if (isSpec) {
                this.setImageDrawable(getResources().getDrawable(R.drawable.order_status_user_b_icon));
            } else {
                this.setImageDrawable(getResources().getDrawable(R.drawable.order_status_user_icon));
            }
        } else if (key.equals("crm")) {
            if (isSpec) {
                this.setImageDrawable(getResources().getDrawable(R.drawable.order_status_shop_b_icon));
            } else {
                this.setImageDrawable(getResources().getDrawable(R.drawable.order_status_shop_icon));
            }
        } else if (key.equals("logistics")) {
            if (isSpec) {
                this.setImageDrawable(getResources().getDrawable(R.drawable.order_status_rider_b_icon));
            } else {
                this.setImageDrawable(getResources().getDrawable(R.drawable.order_status_rider_icon));
            }
        } else if (key.equals("audit")) {
            if (isSpec) {
                this.setImageDrawable(getResources().getDrawable(R.drawable.order_status_service_b_icon));
            } else {
                this.setImageDrawable(getResources().getDrawable(R.drawable.order_status_service_icon));
            }
        } else if (key.equals("money")) {
            if (isSpec) {
                this.setImageDrawable(getResources().getDrawable(R.drawable.order_status_money_b_icon));
            } else {
                this.setImageDrawable(getResources().getDrawable(R.drawable.order_status_money_icon));
            }
        }
    }
}
