/*
 * Strikes through text and paints it in order_text_black from the fragment's resources;
 * showDeliveryFee uses it to mark a delivery fee that a partial refund does not return.
 */
package me.ele.star.order.fragment;

import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.StrikethroughSpan;

import me.ele.star.order.OrderResources;

public class PartialRefundStrikeSpan extends StrikethroughSpan {
    private final PartialRefundFragment fragment;

    public PartialRefundStrikeSpan(PartialRefundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void updateDrawState(@NonNull TextPaint textPaint) {
        super.updateDrawState(textPaint);
        textPaint.setColor(fragment.getResources().getColor(OrderResources.ColorRes2.order_text_black));
        textPaint.setStrikeThruText(true);
    }
}
