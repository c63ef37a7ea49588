/*
 * A LinearLayout that shows one inflated "more" button and, on each tap, toggles a PopupWindow
 * listing caller-supplied TextViews. setData stores a placement mode and has showPopup build the
 * popup, which then caches screen size and popup size for later placement. The click handler
 * places the popup above or below the button, or chooses by the room left below it, shifting it
 * left when it would cross the right margin. While attached, an EventBus subscription dismisses
 * the popup on a matching event, and detaching dismisses it too.
 */
package me.ele.star.order.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import de.greenrobot.event.EventBus;
import me.ele.star.order.R;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.utils.CommonUtils;

public class SuspendButtonContainer extends LinearLayout {

    public static final String LOCATION_UP = "location_up";

    public static final String LOCATION_DOWN = "location_down";

    public static final String LOCATION_ADAPTIVE = "location_adaptive";

    public Context context;

    public PopupWindow popupWindow;

    public String location;

    public int screenWidth;

    public int screenHeight;

    public int popupWidth;

    public int popupHeight;

    /**
     * The button exists from construction, but popupWindow stays null until setData supplies
     * items, so taps before that do nothing.
     */
    public SuspendButtonContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initButton();
    }


    public SuspendButtonContainer(Context context) {
        this(context, null);
    }

    /**
     * A null or empty list returns early and leaves the old location and popup in place; otherwise
     * each call builds a fresh PopupWindow that replaces the previous one.
     */
    public void setData(final List<TextView> viewItems, String location) {
        if (viewItems == null || viewItems.size() <= 0) {
            return;
        }
        this.location = location;
        showPopup(viewItems);
    }

    public void initButton() {
        TextView buttonLayout = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.order_more_button_layout, null);
        addView(buttonLayout);

        buttonLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    } else {
                        // A null location, like any unknown string, falls back to adaptive
                        // placement.
                        switch (location == null ? LOCATION_ADAPTIVE : location) {
                            case LOCATION_UP:
                                setAdaptiveUpLocation(v);
                                break;
                            case LOCATION_DOWN:
                                setAdaptiveDownLocation(v);
                                break;
                            case LOCATION_ADAPTIVE:
                                setAdaptiveLocation(v);
                                break;
                            default:
                                setAdaptiveLocation(v);
                                break;
                        }
                    }

                }
            }
        });
    }


    public void showPopup(List<TextView> items) {
        LinearLayout buttonContainer = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.order_suspend_button_container, null);
        buttonContainer.removeAllViews();
        for (TextView item : items) {
            buttonContainer.addView(item);
        }

        // Width is fixed at 126dp while height wraps content; the background drawable together
        // with outside touchability lets a touch outside dismiss the popup. measurePopup must
        // follow, since placement reads the sizes it caches.
        popupWindow = new PopupWindow(buttonContainer, CommonUtils.dipToPx(getContext(), 126.0F), LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        measurePopup();
    }

    public void setLocationDown(View target, int xOffset) {

        int[] location = new int[2];
        target.getLocationOnScreen(location);
        // Centers the popup under the target, then moves it left by xOffset, 11dp below the
        // target's bottom; e.g. a target at x=500 and width 100 with popupWidth 300 gives
        // x=500+50-150=400.
        popupWindow.showAtLocation(target, Gravity.NO_GRAVITY, location[0] + target.getWidth() / 2 - popupWidth / 2 - xOffset, location[1] + target.getHeight() + CommonUtils.dipToPx(getContext(), 11.0F));
    }

    public void setLocationUp(View target, int xOffset) {
        int[] loc = new int[2];
        target.getLocationOnScreen(loc);
        // Same centering, but the popup's bottom sits 11dp above the target's top, using the
        // measured popup height.
        popupWindow.showAtLocation(target, Gravity.NO_GRAVITY, loc[0] + target.getWidth() / 2 - popupWidth / 2 - xOffset, loc[1] - popupHeight - CommonUtils.dipToPx(getContext(), 11.0F));
    }

    public void setAdaptiveLocation(View target) {
        int[] loc = new int[2];
        target.getLocationOnScreen(loc);
        // Goes up when the target's bottom plus the popup height exceeds the screen; e.g. y=1800,
        // height 100, popup 300 on a 1920 screen gives 2200 > 1920, so up.
        if (loc[1] + target.getHeight() + popupHeight > screenHeight) {
            setAdaptiveUpLocation(target);
        } else {
            setAdaptiveDownLocation(target);
        }
    }

    public void setAdaptiveUpLocation(View target) {
        int[] loc = new int[2];
        target.getLocationOnScreen(loc);
        // Shift the popup left when it would run past the right margin of the screen.
        int xOffset = loc[0] + target.getWidth() / 2 + popupWidth / 2 - screenWidth;
        // xOffset is how far the centered popup's right edge passes the screen edge. With margin
        // M=30, screen 1080, target center 1000 and popupWidth 300, the edge is 1150, xOffset 70,
        // the shift 100, and the edge lands at 1050, M inside the screen.
        if (xOffset <= -getResources().getDimension(R.dimen.confirmorder_item_margin_horizontal)) {
            setLocationUp(target, 0);
        } else {
            setLocationUp(target, xOffset + (int) getResources().getDimension(R.dimen.confirmorder_item_margin_horizontal));
        }

    }

    public void setAdaptiveDownLocation(View target) {
        int[] loc = new int[2];
        target.getLocationOnScreen(loc);
        int xOffset = loc[0] + target.getWidth() / 2 + popupWidth / 2 - screenWidth;
        if (xOffset <= -getResources().getDimension(R.dimen.confirmorder_item_margin_horizontal)) {
            setLocationDown(target, 0);
        } else {
            setLocationDown(target, xOffset + (int) getResources().getDimension(R.dimen.confirmorder_item_margin_horizontal));
        }
    }

    public void measurePopup() {
        screenWidth = CommonUtils.getScreenWidth(getContext());
        screenHeight = CommonUtils.getScreenHeight(getContext());
        // Height comes from this unconstrained measure of the content; width is taken from the
        // popup's fixed width instead.
        popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED);
        popupWidth = popupWindow.getWidth();
        popupHeight = popupWindow.getContentView().getMeasuredHeight();
    }

    /**
     * EventBus calls this by its onEvent name; only the dismiss type is acted on.
     */
    public void onEvent(MessageEvent event) {
        if (event != null && event.getType() == MessageEvent.Type.DISMISS_SUSPENDBUTTONCONTAINER) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering here pairs with the register in onAttachedToWindow, so a detached view
        // receives no events.
        EventBus.getDefault().unregister(this);
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
