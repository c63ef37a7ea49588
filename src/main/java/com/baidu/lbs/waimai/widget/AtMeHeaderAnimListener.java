/*
 * Shows each animated integer in the header's number view and fades the view as the value drops
 * from startValue.
 */
package com.baidu.lbs.waimai.widget;

import android.animation.ValueAnimator;

final class AtMeHeaderAnimListener implements ValueAnimator.AnimatorUpdateListener {
    private int startValue;
    private int range;
    private AtMeHeaderDynamicView header;

    AtMeHeaderAnimListener(AtMeHeaderDynamicView header, int startValue, int range) {
        this.header = header;
        this.startValue = startValue;
        this.range = range;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        // The float cast avoids integer division; startValue 10, range 10 and value 5 give
        // progress 0.5 and alpha 0.5.
        float progress = (float) (startValue - value) / range;
        header.numberView.setAlpha(1 - progress);
        header.numberView.setText(String.valueOf(value));
    }
}
