/*
 * An image view that acts as an on/off switch, drawing one of three background resources for on,
 * off and disabled. Each click flips the state through setSwitchState, which repaints through
 * updateBackground and then notifies the optional listeners; the enabled and switchOn fields
 * together decide which image shows. When the view is inflated from XML, the images and initial
 * state come from the SlipButton styleable attributes before the click listener is attached.
 */
package me.ele.star.order.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import me.ele.star.order.R;

public class SlipButton extends ImageView {
    /**
     * switchOn is the current state; the three image fields hold drawable resource ids and stay 0
     * until set.
     */
    public boolean switchOn = false;
    public int slipOnImg = 0;
    public int slipOffImg = 0;
    public int slipDisabledImg = 0;
    public boolean enabled = true;

    public OnSwitchListener switchListener;
    public OnViewSwitchListener viewSwitchListener;

    /**
     * Shared click handler: each tap inverts the current state and fires events, because the
     * one-argument setSwitchState passes fireEvent as true.
     */
    public OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            setSwitchState(!isOn());
        }
    };

    public SlipButton(Context context) {
        super(context);
        initListeners();
    }

    public SlipButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
        initListeners();
    }

    public interface OnSwitchListener {
        void onSwitched(boolean isSwitchOn);
    }

    public interface OnViewSwitchListener {
        void onViewSwitched(View view, boolean isSwitchOn);
    }

    public void setOnSwitchListener(OnSwitchListener listener) {
        switchListener = listener;
    }

    public void setSwitchState(boolean checked) {
        setSwitchState(checked, true);
    }

    /**
     * Stores the state and repaints first, then calls switchListener before viewSwitchListener;
     * passing fireEvent as false changes the state without notifying either listener.
     */
    public void setSwitchState(boolean checked, boolean fireEvent) {
        switchOn = checked;
        updateBackground(enabled, checked);
        if (fireEvent) {
            if (switchListener != null) {
                switchListener.onSwitched(switchOn);
            }
            if (viewSwitchListener != null) {
                viewSwitchListener.onViewSwitched(this, switchOn);
            }
        }
    }

    public boolean isOn() {
        return switchOn;
    }

    /**
     * Only stores the ids; the background does not change until the next setSwitchState or
     * setEnabled call.
     */
    public void setImageRes(int onImg, int offImg, int disabledImg) {
        slipOnImg = onImg;
        slipOffImg = offImg;
        slipDisabledImg = disabledImg;
    }

    private void initListeners() {
        setOnClickListener(clickListener);
    }

    /**
     * Reads slipOn for the initial state and walks only the indexes present in the XML, so any
     * image attribute left unset stays 0; recycle comes after the last read. The closing
     * setSwitchState fires events, but it runs inside the constructor, before any listener can be
     * set, so no listener is called.
     */
    private void loadAttributes(Context context, AttributeSet attrs) {
        final TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.SlipButton);
        boolean initOn = array.getBoolean(R.styleable.SlipButton_slipOn, false);
        int onImg = 0;
        int offImg = 0;
        int disabledImg = 0;
        int count = array.getIndexCount();

        for (int i = 0; i < count; i++) {
            int attr = array.getIndex(i);
            if (attr == R.styleable.SlipButton_slipOnImg) {
                onImg = array.getResourceId(attr, 0);
            } else if (attr == R.styleable.SlipButton_slipOffImg) {
                offImg = array.getResourceId(attr, 0);
            } else if (attr == R.styleable.SlipButton_slipDisabledImg) {
                disabledImg = array.getResourceId(attr, 0);
            }
        }
        array.recycle();
        setImageRes(onImg, offImg, disabledImg);
        setSwitchState(initOn);
    }

    public void setOnViewSwitchListener(OnViewSwitchListener listener) {
        viewSwitchListener = listener;
    }

    /**
     * Keeps the enabled field in step with the framework flag and repaints at once, so disabling
     * shows the disabled image while switchOn keeps its value.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.enabled = enabled;
        updateBackground(enabled, switchOn);
    }

    // A disabled button shows the disabled image whatever its switch state.
    private void updateBackground(boolean enabled, boolean on) {
        if (enabled) {
            setBackgroundResource(on ? slipOnImg : slipOffImg);
        } else {
            setBackgroundResource(slipDisabledImg);
        }
    }
}
