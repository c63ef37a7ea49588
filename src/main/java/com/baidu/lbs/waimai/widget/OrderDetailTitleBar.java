/*
 * Builds an order-detail header holding two stacked bars, a normal action bar showing the shop
 * name and a map-mode bar, and crossfades between them by alpha. setAlpha and setMapMode drive the
 * fade, and onClick acts on the back and right buttons only when one bar is fully opaque. The
 * right buttons open a phone dialog that can only be built after setOrderDetail supplies order
 * data. initTitleAndStatusBar sizes the bar and the status-bar placeholders from
 * OrderDetailFragment.isFullScreen. The context is cast to Activity throughout.
 */
package com.baidu.lbs.waimai.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import me.ele.star.order.view.CallPhoneDialog;
import me.ele.star.order.model.OrderModel;
import com.baidu.lbs.waimai.orderdetail.OrderDetailFragment;
import com.baidu.lbs.waimai.waimaihostutils.utils.SystemBarUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

import gpt.ButtonTouchListener;
import gpt.ErrorLogger;

/**
 * @title 订单详情页顶部标题栏
 */

public class OrderDetailTitleBar extends RelativeLayout implements View.OnClickListener {

    private RelativeLayout actionBarContainer;
    private RelativeLayout mapTitleBarLayout;
    private ImageButton backButton;
    private ImageButton rightButton;
    private ImageButton backMapButton;
    private ImageButton rightMapButton;
    private TextView titleView;
    private Context context;
    private View statusView;
    private View mapStatusView;

    //订单信息
    private OrderModel.OrderDetailData orderDetail;
    /**
     * Built on first use and then reused, so a later setOrderDetail call does not rebuild it and
     * it keeps the phone info of the first order.
     */
    private CallPhoneDialog callPhoneDialog;

    public OrderDetailTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public OrderDetailTitleBar(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Both constructors route here. The layout is inflated into this view itself, so the
     * findViewById lookups only work after the inflate. One ButtonTouchListener instance is shared
     * by both right buttons.
     */
    private void initViews(Context context) {
        this.context = context;
        inflate(context, R.layout.gw_order_detail_actionbar, this);
        actionBarContainer = (RelativeLayout) findViewById(R.id.order_detail_actionbar_container);
        mapTitleBarLayout = (RelativeLayout) findViewById(R.id.map_title_bar);
        backButton = (ImageButton) findViewById(R.id.back);
        rightButton = (ImageButton) findViewById(R.id.right);
        titleView = (TextView) findViewById(R.id.title);
        backMapButton = (ImageButton) findViewById(R.id.back_map);
        rightMapButton = (ImageButton) findViewById(R.id.right_map);
        statusView = findViewById(R.id.status_view);
        mapStatusView = findViewById(R.id.map_status_view);
        ButtonTouchListener buttonTouchListener = new ButtonTouchListener();
        backButton.setOnClickListener(this);
        backMapButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        rightButton.setOnTouchListener(buttonTouchListener);
        rightMapButton.setOnClickListener(this);
        rightMapButton.setOnTouchListener(buttonTouchListener);
    }

    public void setOrderDetail(OrderModel.OrderDetailData orderDetail) {
        this.orderDetail = orderDetail;
        // orderDetail must be non-null, since getShopName is called on it directly.
        titleView.setText(this.orderDetail.getShopName());
        setTitleAndStatusBarBg();
    }

    public TextView getmShopNameTitle() {
        return titleView;
    }

    public void setTitleAndStatusBarBg() {
        try {
            // Tinting is skipped when isFullScreen is set, which is the case where
            // initTitleAndStatusBar gives the status placeholders a nonzero height.
            if (!OrderDetailFragment.isFullScreen) {

                SystemBarUtils.tintSystemBar((Activity) context, getResources().getColor(R.color.def_gray_bg), true);

            }
        } catch (Resources.NotFoundException e) {
            ErrorLogger.logException(e);
        }
    }

    /**
     * Crossfades the children instead of fading this view. For example, an alpha of 0.3 gives the
     * action bar 0.3 and the map bar 0.7, so the two always sum to 1.
     */
    @Override
    public void setAlpha(float alpha) {

        actionBarContainer.setAlpha(alpha);
        mapTitleBarLayout.setAlpha(1 - alpha);

    }

    /**
     * Both bars stay visible and alpha alone picks the shown one. Snapping the alphas to exactly 0
     * and 1 also lets onClick's opacity check pass.
     */
    public void setMapMode(boolean inMapMode) {
        actionBarContainer.setVisibility(VISIBLE);
        mapTitleBarLayout.setVisibility(VISIBLE);
        actionBarContainer.setAlpha(inMapMode ? 0 : 1);
        mapTitleBarLayout.setAlpha(inMapMode ? 1 : 0);
    }

    public View getMapTitleBar() {

        return mapTitleBarLayout;
    }


    /**
     * getLayoutParams is dereferenced, so this must run after the view has layout params from a
     * parent. A fullscreen failure is only logged, and sizing still proceeds.
     */
    public void initTitleAndStatusBar() {
        try {
            SystemBarUtils.fullScreen((Activity) context, true);
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
        //设置title bar及状态栏占位的高度
        ViewGroup.LayoutParams params = getLayoutParams();
        int any = (int) getResources().getDimension(R.dimen.order_title_bar_height);
        // For example, a 48px bar with a 24px status bar gives 72px in full screen, and 48px
        // otherwise.
        params.height = any + (OrderDetailFragment.isFullScreen ? Utils.getStatusBarHeight(getContext()) : 0);
        mapStatusView.getLayoutParams().height = OrderDetailFragment.isFullScreen ? Utils.getStatusBarHeight(getContext()) : 0;
        statusView.getLayoutParams().height = OrderDetailFragment.isFullScreen ? Utils.getStatusBarHeight(getContext()) : 0;
    }

    @Override
    public void onClick(View v) {
        // Each bar has its own back and right buttons, and both buttons of a pair trigger the same
        // action.
        switch (v.getId()) {
            case R.id.right:
            case R.id.right_map:
                //切换过程中两栏均未完全显示时不响应点击
                if (actionBarContainer.getAlpha() == 1 || mapTitleBarLayout.getAlpha() == 1) {
                    showCallPhoneDialog();
                }
                break;
            case R.id.back:
            case R.id.back_map:
                //切换过程中两栏均未完全显示时不响应点击
                if (actionBarContainer.getAlpha() == 1 || mapTitleBarLayout.getAlpha() == 1) {
                    ((Activity) context).finish();
                }
                break;
        }

    }

    /**
     * 拨打电话
     */
    public void showCallPhoneDialog() {
        // With no order or phone info it returns silently, leaving the dialog unbuilt so a later
        // tap can retry once the data is set.
        if (callPhoneDialog == null) {

            if (orderDetail == null || orderDetail.getPhone_info() == null) {
                return;
            }
            // Only the customer-service URL and phone number are copied into a fresh PhoneInfo.
            OrderModel.OrderDetailData.PhoneInfo info = new OrderModel.OrderDetailData.PhoneInfo();
            info.setKefuUrl(orderDetail.getPhone_info().getKefu_url());
            info.setServicePhone(orderDetail.getPhone_info().getService_phone());
            callPhoneDialog = new CallPhoneDialog((Activity) context, info,
                    orderDetail.getOrderId(), CallPhoneDialog.FROM_ICON, 101, orderDetail.getShortNumberSelected());
        }
        callPhoneDialog.show();
    }
}
