/*
 * Shows a single "more" button that, when tapped, opens or closes a popup listing the text views
 * handed to setData. The constructor inflates the button. setData builds the popup through
 * createPopup, which then caches the popup and screen sizes through measurePopup, and until that
 * happens taps do nothing. On each tap the location mode picks placement above, below or adaptive,
 * and the adaptive helpers shift the popup left when it would run past the right screen edge. The
 * popup also closes on a dismiss MessageEvent and when this view leaves its window.
 */
package com.rallavik.order.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.rallavik.order.OrderResources;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 更多按钮，点击后以弹窗显示传入的按钮列表
 */
public class SuspendButtonContainer extends LinearLayout {
    private Context context;

    /**
     * Null until setData gets a non-empty list; the click, event and detach handlers skip their
     * work while it is null.
     */
    private PopupWindow popupWindow;
    /**
     * Width in pixels as passed to the PopupWindow (126dp), not a measured value, while
     * contentHeight is the measured content height; measurePopup sets both.
     */
    private int contentWidth;
    private int contentHeight;
    private int screenWidth;
    private int screenHeight;

    public static final String LOCATION_UP = "location_up";
    public static final String LOCATION_DOWN = "location_down";
    public static final String LOCATION_ADAPTIVE = "location_adaptive";

    /**
     * One of the LOCATION_ constants; null or any other value falls back to adaptive placement in
     * the click handler.
     */
    private String locationMode;

    public SuspendButtonContainer(Context context) {
        this(context, null);
    }

    public SuspendButtonContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initButton();
    }

    /**
     * A null or empty list leaves both the mode and any earlier popup untouched; otherwise a new
     * popup replaces the stored one.
     */
    public void setData(List<TextView> tvList, String locationMode) {
        if (tvList != null && tvList.size() > 0) {
            this.locationMode = locationMode;
            createPopup(tvList);
        }
    }

    public void initButton() {
        TextView moreBtn = (TextView) LayoutInflater.from(getContext()).inflate(OrderResources.Layout.order_more_button_layout, null);
        addView(moreBtn);
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    } else {
                        // A switch on a String needs a non-null value, so a null mode is mapped to
                        // LOCATION_ADAPTIVE first.
                        switch (locationMode == null ? LOCATION_ADAPTIVE : locationMode) {
                            case LOCATION_UP:
                                setAdaptiveUpLocation(view);
                                break;
                            case LOCATION_DOWN:
                                setAdaptiveDownLocation(view);
                                break;
                            case LOCATION_ADAPTIVE:
                            default:
                                setAdaptiveLocation(view);
                                break;
                        }
                    }
                }
            }
        });
    }

    public void createPopup(List<TextView> tvList) {
        LinearLayout ll = (LinearLayout) LayoutInflater.from(getContext()).inflate(OrderResources.Layout.order_suspend_button_container, null);
        // Drops any children the inflated layout comes with, so the popup holds only the given
        // text views, in list order; each view must have no parent yet, as addView throws for one
        // that has.
        ll.removeAllViews();
        for (TextView tv : tvList) {
            ll.addView(tv);
        }
        // Width is fixed at 126dp and height wraps the content, and the final true makes the popup
        // focusable; the background and outside-touchable flag set next let a touch outside close
        // it.
        popupWindow = new PopupWindow(ll, WMUtils.dip2px(getContext(), 126), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        measurePopup();
    }

    public void setLocationDown(View v, int offsetToRight) {
        int[] ll = new int[2];
        v.getLocationOnScreen(ll);
        // Centres the popup under v, moves it left by offsetToRight and puts its top 11dp below v;
        // for example v at x=500 with width 100 and contentWidth 378 gives 500+50-189 = 361 before
        // the offset.
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, ll[0] + v.getWidth() / 2 - contentWidth / 2 - offsetToRight,
                ll[1] + v.getHeight() + WMUtils.dip2px(getContext(), 11));
    }

    public void setLocationUp(View v, int offsetToRight) {
        int[] ll = new int[2];
        v.getLocationOnScreen(ll);
        // Same horizontal centring as setLocationDown, but the popup's bottom sits 11dp above v,
        // which needs the measured contentHeight.
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, ll[0] + v.getWidth() / 2 - contentWidth / 2 - offsetToRight,
                ll[1] - contentHeight - WMUtils.dip2px(getContext(), 11));
    }

    public void setAdaptiveLocation(View v) {
        int[] ll = new int[2];
        v.getLocationOnScreen(ll);
        // Opens upward when the popup placed directly under v would pass the screen bottom; the
        // 11dp gap is not counted in this check.
        if (ll[1] + v.getHeight() + contentHeight > screenHeight) {
            setAdaptiveUpLocation(v);
        } else {
            setAdaptiveDownLocation(v);
        }
    }

    public void setAdaptiveUpLocation(View v) {
        int[] ll = new int[2];
        v.getLocationOnScreen(ll);
        // How far the right edge of a popup centred on v lies past the screen's right edge; a
        // negative value means it fits.
        int offset = ll[0] + v.getWidth() / 2 + contentWidth / 2 - screenWidth;
        // No shift while the popup keeps at least one horizontal margin from the right edge;
        // otherwise it shifts left by offset plus that margin. Example: screenWidth 1080, margin
        // 30, offset 20 gives a shift of 50, moving the right edge from 1100 to 1050.
        if (offset <= -getResources().getDimension(OrderResources.Dimen.confirmorder_item_margin_horizontal)) {
            setLocationUp(v, 0);
        } else {
            setLocationUp(v, offset + (int) getResources().getDimension(OrderResources.Dimen.confirmorder_item_margin_horizontal));
        }
    }

    public void setAdaptiveDownLocation(View v) {
        int[] ll = new int[2];
        v.getLocationOnScreen(ll);
        int offset = ll[0] + v.getWidth() / 2 + contentWidth / 2 - screenWidth;
        // Same right-edge rule as setAdaptiveUpLocation, applied to the downward placement.
        if (offset <= -getResources().getDimension(OrderResources.Dimen.confirmorder_item_margin_horizontal)) {
            setLocationDown(v, 0);
        } else {
            setLocationDown(v, offset + (int) getResources().getDimension(OrderResources.Dimen.confirmorder_item_margin_horizontal));
        }
    }

    public void measurePopup() {
        screenWidth = WMUtils.getScreenWidth(getContext());
        screenHeight = WMUtils.getScreenHeight(getContext());
        // A 0, 0 spec (unspecified) lets the content report its natural height before the popup is
        // ever shown.
        popupWindow.getContentView().measure(0, 0);
        contentWidth = popupWindow.getWidth();
        contentHeight = popupWindow.getContentView().getMeasuredHeight();
    }

    @SuppressWarnings("unused")
    public void onEvent(MessageEvent event) {
        // A null event or any other event type is ignored.
        if (event != null && event.getType() == MessageEvent.Type.DISMISS_SUSPENDBUTTONCONTAINER) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().a(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Closing the popup here keeps it from staying on screen after this view leaves its
        // window.
        EventBus.getDefault().d(this);
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
