/*
 * Shows a "more" button that toggles a popup menu built from caller-supplied TextViews. The popup
 * is placed above or below the button and kept inside the screen. `setData` must be called first,
 * since a click does nothing while no popup exists. That call builds the popup and measures its
 * size into fields read later by the placement methods. Placement follows the chosen location
 * string: adaptive checks the space below the button, then an up or down method shifts the popup
 * left if its right edge would leave the screen. While attached, the view listens on the default
 * EventBus for a message that closes the popup, and detaching also closes it.
 */
package com.baidu.lbs.waimai.widget.order;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.utils.DensityUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 悬浮按钮容器 能自动适应屏幕
 */
public class SuspendButtonContainer extends LinearLayout {
    private Context context;
    private PopupWindow popupWindow;
    private int screenWidth;
    private int screenHeight;
    private int popupHeight;
    private int popupWidth;
    /**
     * Holds one of the `LOCATION_*` values, or any other string, which is treated as adaptive.
     */
    private String location;

    /**
     * 自适应位置
     */
    public static final String LOCATION_ADAPTIVE = "location_adaptive";
    /**
     * 下方位置
     */
    public static final String LOCATION_DOWN = "location_down";
    /**
     * 上方位置
     */
    public static final String LOCATION_UP = "location_up";

    public SuspendButtonContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        InitView();
    }

    public SuspendButtonContainer(Context context) {
        this(context, null);
    }

    public void setData(List<TextView> datas, String location) {
        // A null or empty list is ignored and keeps any earlier popup and location.
        if (datas != null && datas.size() > 0) {
            this.location = location;
            InitPopupWindowView(datas);
        }
    }

    /**
     * 初始化容器视图
     */
    public void InitView() {

        TextView btn = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.more_button_layout, null);
        addView(btn);
        btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (popupWindow != null) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();

                    } else {
                        // A null location is mapped to adaptive before the switch, since switching
                        // on a null String would throw.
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

    public void InitPopupWindowView(List<TextView> datas) {
        LinearLayout moreButtonContainer = (LinearLayout) LayoutInflater.from(getContext()).inflate(
                R.layout.suspend_button_container, null);
        // Drops any children from the inflated layout so the popup holds only the given buttons.
        // Each TextView must not already have a parent, or adding it throws.
        moreButtonContainer.removeAllViews();
        for (TextView btn : datas) {

            moreButtonContainer.addView(btn);
        }
        // The popup is 126dp wide with wrap-content height and is focusable.
        popupWindow = new PopupWindow(moreButtonContainer,
                DensityUtils.dip2px(getContext(), 126), LayoutParams.WRAP_CONTENT,
                true);
        // A background drawable is set along with outside-touchable so that touches outside the
        // popup dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置外部可点击
        popupWindow.setOutsideTouchable(true);

        // Must come after the popup exists, since it measures the popup's content view.
        initSizeData();

    }
    
   
    
    public void setLocationDown( View anchor,int moveXDistance ){
        int[] location1 = new int[2];
        anchor.getLocationOnScreen(location1);
        // Centres the popup under the anchor, moved left by the shift, with an 11dp gap. For
        // example, an anchor at x=600 and 100px wide with a 300px popup gives x=600+50-150=500.
        popupWindow
                .showAtLocation(
                        anchor,
                        Gravity.NO_GRAVITY,
                        location1[0]
                                + anchor.getWidth()
                                / 2 - popupWidth / 2 - moveXDistance,
                        location1[1] + anchor.getHeight()
                                + DensityUtils.dip2px(getContext(), 11));
    }
    
    public void setLocationUp (View anchor,int moveXDistance ){
    int[] location1 = new int[2];
    anchor.getLocationOnScreen(location1);    
    // Same centring, but the popup's bottom sits 11dp above the anchor's top.
    popupWindow.showAtLocation(anchor,Gravity.NO_GRAVITY,
             location1[0]
          + anchor.getWidth() / 2 - popupWidth / 2 - moveXDistance ,
            location1[1]- popupHeight
                - DensityUtils.dip2px(getContext(), 11));     
    }
    
    /**
     * 设置泡泡相对锚点自适应屏幕内的位置
     * 
     * @param anchor
     */
    public void setAdaptiveLocation( View anchor) {
        int[] location1 = new int[2];
        anchor.getLocationOnScreen(location1);
        
        // Shows the popup above when the anchor's bottom plus the popup height passes the screen
        // height. For example, 1800+100+300=2200 exceeds 1920, so it goes up. The 11dp gap is not
        // counted in this test.
        if (location1[1] + anchor.getHeight() + popupHeight > screenHeight ){
            setAdaptiveUpLocation(anchor);
        } else {
            setAdaptiveDownLocation(anchor);
        }     
    }

    /**
     * 在锚点的上方显示
     * 
     * @param anchor
     */
    public void setAdaptiveUpLocation(View anchor) {
        int[] location1 = new int[2];
        anchor.getLocationOnScreen(location1);
        // How far the centred popup's right edge would pass the screen's right edge. A negative
        // value means it stays inside.
        int oprator = location1[0]
                + anchor.getWidth() / 2 + popupWidth / 2  - screenWidth;
        // Centres the popup if it leaves at least the margin on the right. Otherwise it shifts the
        // popup left by the overflow plus the margin. For example, with a 1080px screen, an anchor
        // at x=900 and 120px wide, a 378px popup and a 30px margin: 900+60+189-1080=69, so the
        // shift is 99 and the right edge lands at 1050.
        if (oprator <=  -getResources().getDimension(
                R.dimen.confirmorder_item_margin_horizontal)) {//可显示完全 居中对齐锚点
            setLocationUp(anchor, 0);
        } else {//偏移距离
            setLocationUp(anchor,oprator+ (int) getResources().getDimension(
                    R.dimen.confirmorder_item_margin_horizontal));
        }

    }

    /**
     * 在锚点的下方显示
     * 
     * @param anchor
     */
    public void setAdaptiveDownLocation(View anchor) {
        int[] location1 = new int[2];
        anchor.getLocationOnScreen(location1);
        // Same overflow test and shift as the upward case, applied to the position below the
        // anchor.
        int oprator = location1[0]
                + anchor.getWidth() / 2 + popupWidth / 2 - screenWidth;
        if (oprator <=  -getResources().getDimension(
                R.dimen.confirmorder_item_margin_horizontal)) { // 可显示完全 居中对齐锚点
            setLocationDown(anchor, 0);
        } else {// 偏移距离
            setLocationDown(anchor, oprator + (int) getResources().getDimension(
                    R.dimen.confirmorder_item_margin_horizontal));
        }
    }
  
    

    public void initSizeData() {
        screenWidth = DensityUtils
                .getScreenWidth(getContext());
        screenHeight = DensityUtils
                .getScreenHeight(getContext());
        View contentView = popupWindow.getContentView();
        // `measure(0, 0)` passes unspecified specs so the content reports its natural height. The
        // width is taken from the popup's fixed 126dp instead.
        contentView.measure(0, 0);
        popupWidth = popupWindow.getWidth();
        popupHeight = popupWindow.getContentView().getMeasuredHeight();

    }

    /**
     * 接收关闭弹窗的消息
     * 
     * @param event
     */
    public void onEvent(MessageEvent event) {
        if (event == null) {
            return;
        }
        if (event.getType() == MessageEvent.Type.DISMISS_SUSPENDBUTTONCONTAINER) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with unregistering on detach, so events reach only views still in
        // a window.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        // Closes an open popup so it does not stay on screen after its button leaves the window.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

}
