/*
 * Holds two stacked title bars, a plain action bar and a map-mode bar, each with its own back and
 * customer-service phone buttons. The overridden `setAlpha` cross-fades the two bars, and
 * `switchBars` jumps to one of them. Clicks act only when one bar is fully opaque, so taps during
 * a fade are ignored. The phone buttons appear only once `setOrderDetail` supplies order data,
 * which the phone dialog and its click statistic need. `adjustForStatusBar` makes the activity
 * full screen and enlarges the bar heights by the status bar height.
 */
package com.rallavik.order.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.SystemBarUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.waimai.comuilib.listener.AlphaOnTouchListener;
import com.rallavik.order.OrderResources;
import com.rallavik.order.fragment.OrderDetailFragment;
import com.rallavik.order.model.OrderModel;

/**
 * 订单详情的activityBar
 */
public class OrderDetailTitleBar extends RelativeLayout implements View.OnClickListener {

    private Context context;

    private RelativeLayout actionBarContainer;

    private RelativeLayout mapTitleBar;

    //各目标控件
    private ImageButton backButton;
    private ImageButton backMapButton;
    private TextView titleView;
    private ImageButton rightButton;
    private ImageButton rightMapButton;
    private View statusView;
    private View mapStatusView;
    private OrderModel.OrderDetailData orderDetail;
    private ServicePhoneDialog servicePhoneDialog;

    public OrderDetailTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OrderDetailTitleBar(Context context) {
        super(context);
        init(context);
    }

    /**
     * 给控件找到对应的target
     */
    private void init(Context context) {

        // The context is kept because `finish()`, full-screen setup and the dialog all cast it to
        // `Activity`.
        this.context = context;

        inflate(context, OrderResources.Layout.order_detail_actionbar, this);

        actionBarContainer = (RelativeLayout) findViewById(OrderResources.Id.order_detail_actionbar_container);

        mapTitleBar = (RelativeLayout) findViewById(OrderResources.Id.map_title_bar);

        backButton = (ImageButton) findViewById(OrderResources.Id.back);

        rightButton = (ImageButton) findViewById(OrderResources.Id.right);

        titleView = (TextView) findViewById(OrderResources.Id.title);

        backMapButton = (ImageButton) findViewById(OrderResources.Id.back_map);

        rightMapButton = (ImageButton) findViewById(OrderResources.Id.right_map);

        statusView = findViewById(OrderResources.Id.status_view);
        mapStatusView = findViewById(OrderResources.Id.map_status_view);

        AlphaOnTouchListener alphaTouchListener = new AlphaOnTouchListener();
        backButton.setOnClickListener(this);
        backMapButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        rightButton.setOnTouchListener(alphaTouchListener);
        rightMapButton.setOnClickListener(this);
        rightMapButton.setOnTouchListener(alphaTouchListener);

        // The phone buttons stay hidden until `setOrderDetail` runs, so phone clicks cannot occur
        // while `orderDetail` is still null.
        rightButton.setVisibility(GONE);
        rightMapButton.setVisibility(GONE);
    }

    /**
     * Sets the shop name as title and reveals the phone buttons. `orderDetail` must not be null.
     */
    public void setOrderDetail(OrderModel.OrderDetailData orderDetail) {
        this.orderDetail = orderDetail;
        titleView.setText(this.orderDetail.getShopName());
        updateRightButtons(orderDetail.getUseRightsList());
    }

    public TextView getTitleView() {
        return titleView;
    }

    /**
     * 根据订单使用权益对右边服务电话更新
     */
    private void updateRightButtons(OrderModel.OrderDetailData.UseRightsList useRightsList) {

        // A rights list with zskf equal to 1 selects the star icon. A null list or any other value
        // selects the black icon. Both buttons become visible either way.
        if (null != useRightsList && useRightsList.getZskf() == 1) {

            rightButton.setImageResource(OrderResources.Drawable2.order_star_service_phone_map);
            rightMapButton.setImageResource(OrderResources.Drawable2.order_star_service_phone_map);
        } else {

            rightButton.setImageResource(OrderResources.Drawable2.service_phone_black);
            rightMapButton.setImageResource(OrderResources.Drawable2.service_phone_black);
        }

        rightButton.setVisibility(VISIBLE);
        rightMapButton.setVisibility(VISIBLE);
    }

    /**
     * This overrides View alpha to drive a cross-fade while the container itself stays opaque:
     * alpha 0.3 sets the action bar to 0.3 and the map bar to 0.7.
     */
    @Override
    public void setAlpha(float alpha) {
        actionBarContainer.setAlpha(alpha);
        mapTitleBar.setAlpha(1 - alpha);
    }

    /**
     * 切换两种bar，不加动画，直接切换
     *
     * @param isMap 是否是地图
     */
    public void switchBars(boolean isMap) {

        // Both bars stay visible, and only their alpha decides which one shows and accepts clicks.
        actionBarContainer.setVisibility(VISIBLE);
        mapTitleBar.setVisibility(VISIBLE);

        actionBarContainer.setAlpha(isMap ? 0 : 1);
        mapTitleBar.setAlpha(isMap ? 1 : 0);
    }

    public View getMapTitleBar() {
        return mapTitleBar;
    }


    /**
     * 沉浸式设置状态栏设置
     */
    public void adjustForStatusBar() {
        //设置状态栏透明
        try {
            // A context that is not an Activity throws here; the exception is caught and logged,
            // and the height changes below still run.
            Activity activity = (Activity) context;
            SystemBarUtils.fullScreen(activity, true);

        } catch (Exception e) {
            e.printStackTrace();
        }

        //改变titleBar的高度
        ViewGroup.LayoutParams markerlp = this.getLayoutParams();
        int h = (int) getResources().getDimension(OrderResources.Dimen.order_title_bar_height);
        h += OrderDetailFragment.isFullScreen ? Utils.getStatusBarHeight(getContext()) : 0;
        markerlp.height = h;

        mapStatusView.getLayoutParams().height = OrderDetailFragment.isFullScreen ? Utils.getStatusBarHeight(getContext()) : 0;

        statusView.getLayoutParams().height = OrderDetailFragment.isFullScreen ? Utils.getStatusBarHeight(getContext()) : 0;
    }

    @Override
    public void onClick(View v) {

        //返回按钮
        if (v.getId() == OrderResources.Id.back
                || v.getId() == OrderResources.Id.back_map) {
            //点击,只有可见区域的才有效
            if (actionBarContainer.getAlpha() == 1
                    || mapTitleBar.getAlpha() == 1) {
                ((Activity) context).finish();
            }
        }

        //点击服务电话
        if (v.getId() == OrderResources.Id.right
                || v.getId() == OrderResources.Id.right_map) {
            // Mid-fade, for example with both bars at 0.5, neither is at 1, so the tap is ignored.
            if (actionBarContainer.getAlpha() == 1
                    || mapTitleBar.getAlpha() == 1) {

                showServicePhoneDialog();

                //如果使用了会员服务权益的话，那么点击服务电话就发送统计
                if (orderDetail.getUseRightsList() != null
                        && orderDetail.getUseRightsList().getZskf() == 1) {
                    StatUtils.sendStatistic("orderdetailpg.icon.callcustomservice", "click");
                }
            }
        }
    }

    /**
     * The dialog is built once and cached, so later changes to `orderDetail` do not rebuild it.
     * When order or phone info is missing, the method returns with nothing cached and a later call
     * tries again.
     */
    public void showServicePhoneDialog() {

        if (servicePhoneDialog == null) {

            if (orderDetail == null || orderDetail.getPhone_info() == null) {
                return;
            }

            // A new `PhoneInfo` is filled from the order's phone info fields before being handed
            // to the dialog.
            OrderModel.OrderDetailData.PhoneInfo phoneInfo = new OrderModel.OrderDetailData.PhoneInfo();
            phoneInfo.setKefuUrl(orderDetail.getPhone_info().getKefu_url());
            phoneInfo.setServicePhone(orderDetail.getPhone_info().getService_phone());

            servicePhoneDialog = new ServicePhoneDialog(
                    (Activity)context,
                    phoneInfo,
                    orderDetail.getOrderId(),
                    0,
                    101,
                    orderDetail.getShortNumberSelected());
        }

        servicePhoneDialog.showDialog();
    }
}
