/*
 * Toggle switch drawn as an ImageView whose background swaps between on, off and disabled images.
 * Clicks flip the state through setSwitchState, which redraws and notifies both optional
 * listeners, while the two-argument form can change the state without notifying. Images come from
 * XML attributes or setImageRes, and while disabled the disabled image is shown whatever the
 * on/off state.
 */
package com.rallavik.order.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.rallavik.order.OrderResources;

/**
 * 自定义滑块按钮
 */
public class SlipButton extends ImageView {

    private boolean switchOn = false;
    private OnSwitchListener onSwitchListener;
    private OnViewSwitchListener viewSwitchListener;
    /**
     * Drawable ids; 0 until set from attributes or setImageRes.
     */
    private int slipOnImg = 0;
    private int slipOffImg = 0;
    private int slipDisabledImg = 0;

    /**
     * Mirrors the View enabled flag so updateBackground can choose the disabled image.
     */
    private boolean enabled = true;

    public SlipButton(Context context) {
        super(context);
        initClickListener();
    }

    public SlipButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(context, attrs);
        initClickListener();
    }

    public void setOnSwitchListener(OnSwitchListener onSwitchListener) {
        this.onSwitchListener = onSwitchListener;
    }

    public void setSwitchState(boolean switchOn) {
        setSwitchState(switchOn, true);
    }

    /**
     * With needNotify false only the image changes; no listener is called.
     */
    public void setSwitchState(boolean switchOn, boolean needNotify) {
        this.switchOn = switchOn;
        updateBackground(enabled, this.switchOn);
        if (needNotify) {
            if (onSwitchListener != null) {
                onSwitchListener.onSwitched(this.switchOn);
            }
            if (viewSwitchListener != null) {
                viewSwitchListener.onViewSwitched(this, this.switchOn);
            }
        }
    }

    public boolean isSwitchOn() {
        return this.switchOn;
    }

    /**
     * Does not redraw; the new images appear on the next setSwitchState or setEnabled call.
     */
    public void setImageRes(int onImg, int offImg, int disabledImg) {
        this.slipOnImg = onImg;
        this.slipOffImg = offImg;
        this.slipDisabledImg = disabledImg;
    }

    private void initClickListener() {
        setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Goes through the one-argument setSwitchState, so a click notifies both listeners.
            setSwitchState(!switchOn);
        }
    };

    private void parseAttributes(Context context, AttributeSet attrs) {

        // slipOn defaults to off; image attributes that are absent leave their ids at 0.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, OrderResources.Styleable.SlipButton);

        boolean isOn = typedArray.getBoolean(OrderResources.Styleable.SlipButton_slipOn, false);
        int onImgId = 0;
        int offImgId = 0;
        int disabledImgId = 0;
        int resCount = typedArray.getIndexCount();
        for (int i = 0; i < resCount; i++) {
            int index = typedArray.getIndex(i);

            if (index == OrderResources.Styleable.SlipButton_slipOnImg) {
                onImgId = typedArray.getResourceId(index, 0);
            } else if (index == OrderResources.Styleable.SlipButton_slipOffImg) {
                offImgId = typedArray.getResourceId(index, 0);
            } else if (index == OrderResources.Styleable.SlipButton_slipDisabledImg) {
                disabledImgId = typedArray.getResourceId(index, 0);
            }
        }

        // The TypedArray is recycled once read; the ids are already copied into locals.
        typedArray.recycle();

        // Images are set before the state so the first redraw uses them; the listeners are still
        // null during construction, so the notify calls nothing.
        setImageRes(onImgId, offImgId, disabledImgId);
        setSwitchState(isOn);
    }

    public void setOnViewSwitchListener(OnViewSwitchListener viewSwitchListener) {
        this.viewSwitchListener = viewSwitchListener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.enabled = enabled;
        updateBackground(this.enabled, this.switchOn);
    }

    /**
     * setBackgroundResource(0) clears the background, which is what happens while the ids are
     * still 0.
     */
    private void updateBackground(boolean enabled, boolean isOn) {
        if (enabled) {
            setBackgroundResource(isOn ? slipOnImg : slipOffImg);
        } else {
            setBackgroundResource(slipDisabledImg);
        }
    }

    public interface OnSwitchListener {
        void onSwitched(boolean isOn);
    }

    public interface OnViewSwitchListener {
        void onViewSwitched(View view, boolean isOn);
    }
}
