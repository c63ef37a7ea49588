/*
 * A ScrollView whose visibility follows a shared hidden flag in KeyboardUtils. handleHide only
 * sets the flag; the next measure pass then sets the view GONE and measures it as 0 by 0.
 * handleShow, or any setVisibility(VISIBLE), clears the flag. isVisible reports the opposite of
 * the flag.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.baidu.lbs.waimai.util.KeyboardUtils;

public class KeyboardCompactScrollView extends ScrollView implements KeyboardAwareView {

    public KeyboardCompactScrollView(Context context) {
        super(context);
    }

    public KeyboardCompactScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardCompactScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Hiding takes effect here, during measuring, not in handleHide itself.
        if (KeyboardUtils.isHidden()) {
            setVisibility(View.GONE);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setVisibility(int visibility) {
        // showing the view clears the hidden state
        if (visibility == View.VISIBLE) {
            KeyboardUtils.setHidden(false);
        }
        // super.setVisibility is called only when the value actually changes.
        if (visibility != getVisibility()) {
            super.setVisibility(visibility);
        }
    }

    @Override
    public boolean isVisible() {
        return !KeyboardUtils.isHidden();
    }

    @Override
    public void handleShow() {
        setVisibility(View.VISIBLE);
    }

    public void handleHide() {
        KeyboardUtils.setHidden(true);
    }
}
