/*
 * Top bar for the order detail screen, holding two stacked bars: a plain action bar and a map
 * title bar, cross-faded by giving them opposite alphas. The back buttons on both bars finish the
 * hosting Activity, and the right buttons open a service phone dialog built from the order data
 * given to setOrderDetail. The context is cast to Activity for finishing, status bar styling and
 * the dialog, so it must be one. The right buttons stay hidden until setOrderDetail runs, and
 * adjustStatusBarHeight resizes the bar and both status spacers for immersive mode.
 */
package me.ele.star.order.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.network.PressAlphaTouchListener;

import me.ele.star.order.OrderResources;
import me.ele.star.order.fragment.OrderDetailFragment;
import me.ele.star.order.model.OrderModel;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.StatusBarUtils;
import me.ele.star.waimaihostutils.utils.Utils;

public class OrderDetailTitleBar extends RelativeLayout implements View.OnClickListener {

    public RelativeLayout actionBarContainer;
    public RelativeLayout mapTitleBar;
    public ImageButton backButton;
    public ImageButton rightButton;
    public TextView titleView;
    public ImageButton backMapButton;
    public ImageButton rightMapButton;
    public View statusView;
    public View mapStatusView;
    public Context context;
    public OrderModel.OrderDetailData orderDetail;
    public CallPhoneDialog servicePhoneDialog;

    public OrderDetailTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OrderDetailTitleBar(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        inflate(context, OrderResources.LayoutRes2.order_detail_actionbar, this);
        actionBarContainer = (RelativeLayout)findViewById(OrderResources.IdRes2.order_detail_actionbar_container);
        mapTitleBar = (RelativeLayout)findViewById(OrderResources.IdRes2.map_title_bar);
        backButton = (ImageButton) findViewById(OrderResources.IdRes2.back);
        rightButton = (ImageButton) findViewById(OrderResources.IdRes2.right);
        titleView = (TextView) findViewById(OrderResources.IdRes2.title);
        backMapButton = (ImageButton) findViewById(OrderResources.IdRes2.back_map);
        rightMapButton = (ImageButton) findViewById(OrderResources.IdRes2.right_map);
        statusView = findViewById(OrderResources.IdRes2.status_view);
        mapStatusView = findViewById(OrderResources.IdRes2.map_status_view);

        // One touch listener instance is shared by both right buttons; the back buttons get click
        // handling only.
        PressAlphaTouchListener alphaTouchListener = new PressAlphaTouchListener();
        backButton.setOnClickListener(this);
        backMapButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        rightButton.setOnTouchListener(alphaTouchListener);
        rightMapButton.setOnClickListener(this);
        rightMapButton.setOnTouchListener(alphaTouchListener);

        // Hidden until setOrderDetail supplies data; updateRightButtons then picks the icons and
        // shows both buttons.
        rightButton.setVisibility(GONE);
        rightMapButton.setVisibility(GONE);
    }

    public void setOrderDetail(OrderModel.OrderDetailData orderDetail) {
        this.orderDetail = orderDetail;
        // Called on every setOrderDetail, so the icons follow the latest data, but an already
        // built servicePhoneDialog is not rebuilt.
        updateRightButtons(orderDetail.getUseRightsList());
    }

    public TextView getTitleView() {
        return titleView;
    }

    private void updateRightButtons(OrderModel.OrderDetailData.UseRightsList useRightsList) {
        // Only a getZskf() value of exactly 1 picks the alternate icon pair; a null list or any
        // other value falls back to the plain service phone icons.
        if (useRightsList != null && useRightsList.getZskf() == 1) {
            rightButton.setImageResource(OrderResources.DrawableRes2.order_star_service_phone_map_white);
            rightMapButton.setImageResource(OrderResources.DrawableRes2.order_star_service_phone_map);
        } else {
            rightButton.setImageResource(OrderResources.DrawableRes2.service_phone_white);
            rightMapButton.setImageResource(OrderResources.DrawableRes2.service_phone_black);
        }
        rightButton.setVisibility(VISIBLE);
        rightMapButton.setVisibility(VISIBLE);
    }

    /**
     * Does not call super, so the whole view stays opaque and only the two inner bars fade in
     * opposite directions; for example, level 0.3 gives the action bar 0.3 and the map bar 0.7.
     */
    @Override
    public void setAlpha(float level) {
        actionBarContainer.setAlpha(level);
        mapTitleBar.setAlpha(1-level);
    }

    public void setMapMode(boolean isMapMode) {
        // Both bars stay visible, and only alpha decides which one shows, matching the alpha
        // checks in onClick.
        actionBarContainer.setVisibility(VISIBLE);
        mapTitleBar.setVisibility(VISIBLE);
        actionBarContainer.setAlpha(isMapMode ? 0 : 1);
        mapTitleBar.setAlpha(isMapMode ? 1 : 0);
    }

    public View getMapTitleBar() {
        return mapTitleBar;
    }

    public void adjustStatusBarHeight() {

        try {
            StatusBarUtils.setStatusBarDarkMode((Activity) context, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Needs layout params to exist, so this must run after the view has been given them, e.g.
        // once added to a parent.
        ViewGroup.LayoutParams params = getLayoutParams();
        int titleHeight = (int) getResources().getDimension(OrderResources.DimenRes2.order_title_bar_height);
        // Example: a 48 px title height with a 24 px status bar gives 72 px in immersive mode, and
        // 48 px otherwise; the two spacers below get 24 px or 0 px to match.
        params.height = titleHeight + (OrderDetailFragment.isImmersive ? Utils.getStatusBarHeight(getContext()) : 0);

        ViewGroup.LayoutParams mapStatusViewParams = mapStatusView.getLayoutParams();
        mapStatusViewParams.height = OrderDetailFragment.isImmersive ? Utils.getStatusBarHeight(getContext()) : 0;

        ViewGroup.LayoutParams statusViewParams = statusView.getLayoutParams();
        statusViewParams.height = OrderDetailFragment.isImmersive ? Utils.getStatusBarHeight(getContext()) : 0;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == OrderResources.IdRes2.back || view.getId() == OrderResources.IdRes2.back_map) {
            // Clicks are ignored while neither bar is fully opaque. At setAlpha(0.5) both bars sit
            // at 0.5 and nothing happens, while setAlpha(1) or either setMapMode state lets the
            // click through.
            if (actionBarContainer.getAlpha() == 1 || mapTitleBar.getAlpha() == 1) {
                ((Activity)context).finish();
            }

        } else if (view.getId() == OrderResources.IdRes2.right || view.getId() == OrderResources.IdRes2.right_map) {
            if (actionBarContainer.getAlpha() == 1 || mapTitleBar.getAlpha() == 1) {
                callCustomerService();
                // The statistic is sent only for the getZskf() == 1 case, after the dialog has
                // been requested.
                if (orderDetail.getUseRightsList() != null && orderDetail.getUseRightsList().getZskf() == 1) {
                    StatReporter2.sendStatistic("orderdetailpg.icon.callcustomservice", "click");
                }
            }
        }
    }

    public void callCustomerService(){
        // The dialog is built once and cached, so later order data does not change its phone info;
        // if the order or its phone info is missing, the method returns without building or
        // showing anything.
        if (servicePhoneDialog == null) {
            if (orderDetail == null || orderDetail.getPhone_info() == null) {
                return;
            }
            // The kefu URL and service phone are copied into a fresh PhoneInfo, which is handed to
            // the dialog with the order id and short number choice.
            OrderModel.OrderDetailData.PhoneInfo phoneInfo = new OrderModel.OrderDetailData.PhoneInfo();
            phoneInfo.setKefuUrl(orderDetail.getPhone_info().getKefu_url());
            phoneInfo.setServicePhone(orderDetail.getPhone_info().getService_phone());
            servicePhoneDialog = new CallPhoneDialog((Activity) context, phoneInfo, orderDetail.getOrderId(), CallPhoneDialog.FROM_ICON, 101, orderDetail.getShortNumberSelected());
        }
        servicePhoneDialog.show();
    }
}
