/*
 * An image view that acts as an on/off switch, with a background image that reflects both the on
 * state and the enabled state. Each click toggles the state through setSwitchState, which redraws
 * the background and notifies up to two listeners. XML attributes can supply the initial state and
 * the three image resource ids. readAttributes calls setImageRes before setSwitchState, so the
 * first background drawn uses the configured images.
 */
package com.rallavik.baidu.atme.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.rallavik.baidu.atme.AtmeResources;

public class SlipButton extends ImageView {

    /**
     * updateBackground combines switchOn with enabled to choose one of the three resource ids
     * below.
     */
    private boolean switchOn = false;

    private int onImageRes = 0;
    private int offImageRes = 0;
    private int disabledImageRes = 0;

    /**
     * Mirrors the value passed to setEnabled, so the background keeps tracking the view's enabled
     * status.
     */
    private boolean enabled = true;

    public interface OnSwitchListener {
        void onSwitched(boolean isSwitchOn);
    }

    public interface OnViewSwitchListener {
        /**
         * 切换回调 ，支持获取当前所在View
         *
         * @param view
         * @param isSwitchOn
         */
        void onViewSwitched(View view, boolean isSwitchOn);
    }

    private OnSwitchListener switchListener;

    /**
     * 视图的切换回调，支持多个控件共用同一个listener
     */
    private OnViewSwitchListener viewSwitchListener;

    /**
     * This constructor reads no attributes, so the image ids stay 0 and the state stays off until
     * they are set in code.
     */
    public SlipButton(Context context) {
        super(context);
        initClickListener();
    }

    public SlipButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initClickListener();
    }

    public void setOnSwitchListener(OnSwitchListener listener) {
        switchListener = listener;
    }

    public void setSwitchState(boolean checked) {
        setSwitchState(checked, true);
    }

    /**
     * When listen is false, only the state and image change and neither listener fires. When it is
     * true, each registered listener fires, the plain listener before the view listener.
     */
    public void setSwitchState(boolean checked, boolean listen) {
        switchOn = checked;
        updateBackground(enabled, switchOn);

        if (listen) {
            if (switchListener != null) {
                switchListener.onSwitched(switchOn);
            }

            if (viewSwitchListener != null) {
                viewSwitchListener.onViewSwitched(this, switchOn);
            }
        }
    }

    public boolean isSwitchOn() {
        return switchOn;
    }

    /**
     * Only stores the ids. The background does not change until the next setSwitchState or
     * setEnabled call.
     */
    public void setImageRes(int onRes, int offRes, int disabledRes) {
        this.onImageRes = onRes;
        this.offImageRes = offRes;
        this.disabledImageRes = disabledRes;
    }

    /**
     * 点击事件
     */
    private OnClickListener clickHandler = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Uses the one-argument overload, so a user toggle always notifies the listeners.
            setSwitchState(!switchOn);
        }
    };

    private void initClickListener() {
        setOnClickListener(clickHandler);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                AtmeResources.Styleable.SlipButton);

        boolean isON = a.getBoolean(AtmeResources.Styleable.SlipButton_slipOn,
                false);

        int onRes = 0;
        int offRes = 0;
        int disabledRes = 0;
        // Loops only over the attributes actually present, so any image attribute that is absent
        // stays 0.
        int count = a.getIndexCount();
        for (int i = 0; i < count; i++) {
            int index = a.getIndex(i);
            if (index == AtmeResources.Styleable.SlipButton_slipOnImg) {
                onRes = a.getResourceId(index, 0);
            } else if (index == AtmeResources.Styleable.SlipButton_slipOffImg) {
                offRes = a.getResourceId(index, 0);
            } else if (index == AtmeResources.Styleable.SlipButton_slipDisabledImg) {
                disabledRes = a.getResourceId(index, 0);
            }
        }

        // The array is recycled once every value has been copied into locals.
        a.recycle();

        setImageRes(onRes, offRes, disabledRes);
        // The initial state runs the listener path, but no listener can be registered yet during
        // construction.
        setSwitchState(isON);

    }

    public void setOnViewSwitchListener(OnViewSwitchListener l) {
        viewSwitchListener = l;
    }

    @Override
    public void setEnabled(boolean status) {
        super.setEnabled(status);
        enabled = status;

        updateBackground(enabled, switchOn);
    }

    /**
     * While disabled, the on/off state is ignored. switchOn is kept, though, so re-enabling
     * restores the matching on or off image.
     */
    private void updateBackground(boolean enable, boolean switchOn) {
        if (enable) {
            // is enabled
            setBackgroundResource(switchOn ? onImageRes : offImageRes);
        } else {
            // is disabled
            setBackgroundResource(disabledImageRes);
        }
    }

}
