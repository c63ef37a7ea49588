/*
 * A ScrollView that shrinks to zero size and hides itself while KeyboardCompactHelper's compact
 * mode is on. Becoming visible turns compact mode off, and it stays off until enableCompact is
 * called, so the two states switch only through setVisibility and enableCompact.
 */
package com.rallavik.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import gpt.KeyboardCompactHelper;

public class KeyboardCompactScrollView extends ScrollView implements KeyboardCompactable {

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
        if (KeyboardCompactHelper.isCompactEnabled()) {
            // Zero exact specs make the view take no space even before the GONE state is applied.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY);
            // 把自己隐藏掉
            setVisibility(GONE);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setVisibility(int visibility) {
        if (visibility == VISIBLE) {
            // 一旦自己可见了,则不再允许键盘伴侣功能
            KeyboardCompactHelper.setCompactEnabled(false);
        }
        // Super is called only on a real change, so hiding again in each measure pass does not
        // repeat the same visibility change.
        if (visibility != getVisibility()) {
            super.setVisibility(visibility);
        }
    }

    @Override
    public boolean isCompactDisabled() {
        return !KeyboardCompactHelper.isCompactEnabled();
    }

    @Override
    public void makeVisible() {
        setVisibility(VISIBLE);
    }

    @Override
    public void enableCompact() {
        KeyboardCompactHelper.setCompactEnabled(true);
    }
}
