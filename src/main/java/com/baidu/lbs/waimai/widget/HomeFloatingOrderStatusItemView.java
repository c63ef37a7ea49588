/*
 * Renders one floating order-status entry on the home page from a DeliveryOrderModel, and opens
 * that order's detail when jumpOrderDetail is called. setData fills the status text, the arrival
 * time with its middle part in bold, and a shop or delivery image, then registers an exposure
 * tracking event. jumpOrderDetail reads the model stored by setData, so it does nothing until
 * setData has received a model with an order id.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.DeliveryOrderModel;
import com.rallavik.bumblebee.RouteBuilder;

import de.greenrobot.event.EventBus;

import app.network.SpmEventHelper;
import app.network.SpmViewTracker;
import app.network.SpmTracker;

import me.ele.star.comuilib.widget.AnyShapeImageView;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.Utils;
import me.ele.star.waimaihostutils.utils.ImageLoader2;

public class HomeFloatingOrderStatusItemView extends RelativeLayout {

    /**
     * Kept so jumpOrderDetail can give the route a context.
     */
    public Context mContext;

    public LinearLayout mFloatingOrderItemLayout;

    public AnyShapeImageView mShopIconView;

    public TextView mOrderStatusTextView;

    public TextView mTimeTextView;

    /**
     * The last model passed to setData; it is stored even when null or lacking an order id, so
     * jumpOrderDetail sees that and returns early.
     */
    public DeliveryOrderModel mModel;

    public HomeFloatingOrderStatusItemView(Context context) {
        super(context);
        init(context);
    }

    public HomeFloatingOrderStatusItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeFloatingOrderStatusItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        inflate(context, R.layout.home_floating_order_status_item, this);
        mFloatingOrderItemLayout = (LinearLayout) findViewById(R.id.floating_order_status_item_layout);
        mShopIconView = (AnyShapeImageView) findViewById(R.id.floating_order_shop_icon);
        mShopIconView.setIsNeedCut(true);
        mOrderStatusTextView = (TextView) findViewById(R.id.floating_order_status_tv);
        mTimeTextView = (TextView) findViewById(R.id.floating_order_arrive_time_tv);
    }

    /**
     * Views update only for a model with a non-empty order id, and a field whose value is empty
     * keeps whatever it showed before, so a reused view can keep text from an earlier order.
     */
    public void setData(DeliveryOrderModel model) {
        mModel = model;
        if(model !=null && !TextUtils.isEmpty(model.getOrderId())){
            if(mOrderStatusTextView != null&&!TextUtils.isEmpty(model.getLogisticsDesc())){
                mOrderStatusTextView.setText(model.getLogisticsDesc());
            }
            
            if(mTimeTextView != null&&!TextUtils.isEmpty(model.getExpectArrivedTimeStr())){
                String timeStr = model.getExpectArrivedTimeStr();
                // Strings shorter than 4 characters are shown plainly. For a value of length 8
                // such as ab1234cd, the pieces are ab, then 1234 in bold padded with spaces, then
                // cd; a length of exactly 4 gives an empty bold part.
                if(timeStr.length() >= 4){
                    // Bold the middle part, keeping the first and last two characters plain
                    String tmp1 = timeStr.substring(0,2);
                    String tmp2 = " <b>" + timeStr.substring(2 , timeStr.length() - 2) +"</b> ";
                    String tmp3 = timeStr.substring(timeStr.length() - 2,timeStr.length());
                    mTimeTextView.setText(Html.fromHtml(tmp1 + tmp2 + tmp3));
                }else{
                    mTimeTextView.setText(timeStr);
                }
                
            }
            // The shop logo wins over the delivery photo, and either one is requested resized to
            // 50 by 50; with neither, the icon keeps its previous image.
            String url = "";
            if(mShopIconView != null){
                if (!TextUtils.isEmpty(model.getTakeout_shop_logo())) {
                    url = Utils.getResizedImageUrl(model.getTakeout_shop_logo(), 50, 50);
                } else if (!TextUtils.isEmpty(model.getDeliveryPhoto())) {
                    url = Utils.getResizedImageUrl(model.getDeliveryPhoto(), 50, 50);
                }
                if (!TextUtils.isEmpty(url)) {
                    // Alpha is set to 1 only when an image is about to load.
                    mShopIconView.setAlpha((float) 1.0);
                    ImageLoader2.displayImage(url, mShopIconView);
                }
            }
            // Exposure tracking is registered on every setData call with a valid model, using
            // fixed spm c and d values.
            SpmViewTracker.expose(this, "Button-Show_LogisticsWindow", null, new SpmTracker.SpmSource() {
                @Override
                public String getSpmc() {
                    return "Button-Show_LogisticsWindow";
                }

                @Override
                public String getSpmd() {
                    return "1";
                }
            });
        }
    }
    
    public void jumpOrderDetail(){
        // Without a stored model carrying an order id, no statistic, navigation, event or tracking
        // happens.
        if(mModel == null || TextUtils.isEmpty(mModel.getOrderId())){
            return;
        }
        StatReporter2.sendStatistic("homepg.orderentry.click", "click");
        // Routes to the order component's orderDetail2 action with the current order id, then
        // posts a DELIVERY_ORDER message event with an empty string and a null payload for
        // EventBus subscribers.
        RouteBuilder.obtain("order").setContext(mContext).setActionName("orderDetail2").addParam("order_id", mModel.getOrderId()).build().call();
        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.DELIVERY_ORDER,null));

        // Click tracking is recorded after navigation, with Page_Home as the preceding page and
        // fixed spm values.
        SpmEventHelper.trackViewWithPre(this, "Page_Home", "Button-Click_LogisticsWindow", null, new SpmTracker.SpmSource() {
            @Override
            public String getSpmc() {
                return "Button-Click_LogisticsWindow";
            }

            @Override
            public String getSpmd() {
                return "1";
            }
        });
    }
    

}
