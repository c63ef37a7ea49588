/*
 * Shows a delivery order on a map. It reads an order id from the launching intent and fetches the
 * order track over HTTP. It then draws the shop, the destination and the rider on a Baidu map.
 * Each successful load goes through updateMap, which clears the map, adds the track line and rider
 * marker, the shop marker and the destination marker, then zooms to 16 and centres on the rider or
 * on the host's location. Markers are layouts inflated off-screen and rendered into bitmaps. The
 * refresh button repeats the load behind a click throttle.
 */
package com.baidu.lbs.waimai;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.lbs.waimai.model.OrderTrackModel;
import com.baidu.lbs.waimai.net.http.task.json.OrderTrackTask;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseActivity;
import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.ImageLoader;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.waimai.comuilib.widget.AnyShapeImageView;
import com.baidu.waimai.comuilib.widget.ConfirmDialog;
import com.baidu.waimai.comuilib.widget.StyledTextBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

import gpt.ErrorLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 外卖订单地图定位界面
 */

public class RiderLocationActivity extends BaseActivity {

    private Activity activity;
    ConfirmDialog helpDialog;

    private View shopView;
    /**
     * Set by updateMap before drawTrackLine and addShopOverlay read it; it is both the first
     * polyline point and the shop marker position.
     */
    private LatLng shopPoint;
    /**
     * Last track point drawn; it keeps its old value when a load returns no track points, and
     * updateMap centres on it when non-null.
     */
    private LatLng riderPoint;
    ImageButton helpButton;
    ImageButton refreshButton;

    MapView mapView;
    BaiduMap baiduMap;
    ImageButton backButton;

    private BitmapDescriptor shopBitmap;
    private BitmapDescriptor riderIcon;
    private BitmapDescriptor destinationIcon;
    private SimpleDraweeView shopLogoView;

    /**
     * Static, so the 500 ms refresh throttle is shared by every instance of this screen.
     */
    private static long lastClickTime;
    public String mOrderID;
    private String orderId;
    private OrderTrackTask orderTrackTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_detail_riderlocation);
        super.onCreate(savedInstanceState);
        activity = this;
        // Order matters: handleIntent supplies orderId for the load, and getElements must find the
        // views and the map before bindEvents attaches listeners to them.
        handleIntent();
        getElements();
        bindEvents();
        loadOrderTrack();
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    protected void handleIntent() {
        orderId = getIntent().getStringExtra("order_id");
    }

    protected void getElements() {
        helpButton = (ImageButton) findViewById(R.id.help);
        backButton = (ImageButton) findViewById(R.id.back);
        refreshButton = (ImageButton) findViewById(R.id.refresh);

        destinationIcon = BitmapDescriptorFactory.fromView(activity
                .getLayoutInflater().inflate(R.layout.location_view, null,
                        false));

        // Never attached to the window; addShopOverlay renders it into a bitmap, so the logo view
        // inside is reached through this parent.
        shopView = activity.getLayoutInflater().inflate(R.layout.shop_location, null, false);

        shopLogoView = (SimpleDraweeView) shopView.findViewById(R.id.shop_logo);

        mapView = (MapView) findViewById(R.id.bmapView);
        mapView.showScaleControl(false);
        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();
        baiduMap.getUiSettings().setCompassEnabled(false);
    }

    protected void bindEvents() {

        //显示帮助说明
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHelpDialog();
            }
        });
        //刷新配送点地图
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFastDoubleClick()) {
                    loadOrderTrack();
                }
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.backWithAnim(RiderLocationActivity.this);
            }
        });
        baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                StatUtils.sendStatistic("riderdetailpg","ready");
            }
        });

    }

    // 帮助说明弹窗
    @SuppressLint("RtlHardcoded")
    private void showHelpDialog() {
        Bundle b = ConfirmDialog.getDefaultBundle();
        b.putString("infoText", getString(R.string.dialog_location_help));
        b.putString("leftText", "知道啦");
        helpDialog = new ConfirmDialog(this, b);
        helpDialog.getInfoTextView().setGravity(Gravity.LEFT);
        helpDialog.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (helpDialog != null) {
                    helpDialog.dismiss();
                }
            }
        });
        helpDialog.show();
    }

    private void updateMap(OrderTrackModel.Result result) {
        try {
            // Clearing first keeps overlays from an earlier load or refresh from stacking up with
            // the new ones.
            baiduMap.clear();
            shopPoint = new LatLng(result.getShopPoint().getLat(), result.getShopPoint().getLng());
            LatLng shippingAddressPoint = new LatLng(result.getDestination().getLat(), result.getDestination().getLng());
            
            // If building the custom rider bitmap throws, the plain knight_current drawable is
            // used, so the rider marker still has an icon.
            try {
                riderIcon = getRiderBitmap(result.getRiderLocationPrompt(), result
                        .getTrack_rider_icon_url());
            } catch (Exception ex) {
                ErrorLogger.logException(ex);
                riderIcon = BitmapDescriptorFactory.fromResource(R.drawable.knight_current);
            }
            
            //画线
            drawTrackLine(result.getTracks(), result.getShowTrackLine());

            //添加门店图标
            addShopOverlay(result.getShopLogo());

            //添加目的地图标
            OverlayOptions destinationOverlay = new MarkerOptions().
                    position(shippingAddressPoint).icon(destinationIcon).zIndex(2).anchor(0.5f,0.5f);
            baiduMap.addOverlay(destinationOverlay);

            MapStatusUpdate update = MapStatusUpdateFactory.zoomTo(16);
            baiduMap.setMapStatus(update);
            //显示骑手位置
            MapStatusUpdate status = riderPoint != null ? MapStatusUpdateFactory.newLatLng(riderPoint) : MapStatusUpdateFactory.newLatLng(new LatLng(HostBridge.getLat(),HostBridge.getLng()));
            baiduMap.setMapStatus(status);
        } catch (Exception ex) {
            ErrorLogger.logException(ex);
        }
    }

    //根据数据画轨迹线以及添加骑手图标
    private void drawTrackLine(List<OrderTrackModel.Result.Track> tracks,String startPointLat){
        List<LatLng> tracksTemp;
        if (tracks != null && tracks.size() > 0) {
            tracksTemp = new ArrayList<LatLng>();
            tracksTemp.add(shopPoint);
            LatLng riderPosition = null;
            // 遇到空的轨迹点即停止
            for (int i = 0; i < tracks.size() && tracks.get(i) != null; i++) {
                riderPosition = new LatLng(tracks.get(i).getLat(),tracks.get(i).getLng());
                tracksTemp.add(riderPosition);
            }
            if("1".equals(startPointLat)){
                //设置折线属性
                OverlayOptions polylineOption = new PolylineOptions().width(6).
                        color(0xff3f9af3).points(tracksTemp);
                //在地图上添加折线
                baiduMap.addOverlay(polylineOption);
            }
            riderPoint = riderPosition;
            OverlayOptions riderOverlay = new MarkerOptions().
                    position(riderPoint).icon(riderIcon).zIndex(3);
            baiduMap.addOverlay(riderOverlay);

        }
    }


    /**
     * Inflates rider_location_b off-screen, fills in the avatar and the prompt, and snapshots the
     * view as a marker bitmap. A non-empty icon URL is requested at 23 dp square; an empty one
     * uses the bundled rider_location_map drawable. An empty prompt hides the text view, and if
     * styling throws, the raw prompt is shown instead.
     */
    public BitmapDescriptor getRiderBitmap(String distance_time, String riderIcon) {
        
        View riderLocationView = activity.getLayoutInflater().inflate(R.layout.rider_location_b, null, false);
        TextView distance_Text = (TextView) riderLocationView.findViewById(R.id.rider_distance_text);
        AnyShapeImageView riderIconView = (AnyShapeImageView) riderLocationView.findViewById(R.id.rider_icon);
        if (!TextUtils.isEmpty(riderIcon)) {
            ImageLoader.displayImage(Utils.getSizedImageUrl(riderIcon, Utils.dip2px(activity, 23),
                                    Utils.dip2px(activity, 23)), riderIconView);
        } else {
            riderIconView.setImageDrawable(getResources().getDrawable(R.drawable.rider_location_map));
        }
        if (!TextUtils.isEmpty(distance_time)) {
            distance_Text.setVisibility(View.VISIBLE);
            try {
                distance_Text.setText(setHintStyle(distance_time));
            } catch (Exception ex) {
                ErrorLogger.logException(ex);
                distance_Text.setText(distance_time);
            }
        } else {
            distance_Text.setVisibility(View.GONE);
        }

        
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(riderLocationView);

        return bitmap;
    }

    /**
     * Colours the text character by character: each digit red, each '|' grey, anything else
     * unstyled. For "3km|12min" the 3, 1 and 2 are red, the bar grey and the letters plain.
     * Returns null for an empty string, which getRiderBitmap never passes because it checks for
     * emptiness first.
     */
    public StyledTextBuilder setHintStyle(String distance) {
        StyledTextBuilder styledString = null;
        if (!distance.isEmpty()) {
            styledString = new StyledTextBuilder();
            for (int i = 0; i < distance.length(); i++) {
                if(String.valueOf(distance.charAt(i)).matches("\\d")){
                    styledString.appendWithSpan(String.valueOf(distance.charAt(i)),
                                    new ForegroundColorSpan(0xFFFF0000));
                }else if (String.valueOf(distance.charAt(i)).contains("|")){
                    styledString.appendWithSpan(String.valueOf(distance.charAt(i)),
                                    new ForegroundColorSpan(Color.parseColor("#cccccc")));
                } else {
                    styledString.append(String.valueOf(distance.charAt(i)));
                }
            }
        }

        return styledString;
    }

    /**
     * Adds the shop marker twice, both at shopPoint, so shopPoint must be set before this call.
     * The first is added at once from shopView as it stands. The second comes after 500 ms, once
     * the logo URI, sized to 20 dp, has been set on the view before it is rendered.
     */
    public void addShopOverlay(final String url) {
        shopLogoView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!TextUtils.isEmpty(url)) {
                    shopLogoView.setImageURI(
                            Uri.parse(Utils.getSizedImageUrl(url,
                                    Utils.dip2px(activity, 20),
                                    Utils.dip2px(activity, 20))));
                }
                shopBitmap = BitmapDescriptorFactory.fromView(shopView);
                OverlayOptions shopOverlay = new MarkerOptions().
                        position(shopPoint).icon(shopBitmap).zIndex(1).anchor(0.5f,1.0f);
                baiduMap.addOverlay(shopOverlay);
            }
        }, 500);

        shopBitmap = BitmapDescriptorFactory.fromView(shopView);
        OverlayOptions shopOverlay = new MarkerOptions().
                position(shopPoint).icon(shopBitmap).zIndex(1).anchor(0.5f,1.0f);
        baiduMap.addOverlay(shopOverlay);
    }


    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Teardown errors are logged so that super.onDestroy still runs.
        try {
            baiduMap.setMyLocationEnabled(false);
            mapView.onDestroy();
            mapView = null;
        } catch (Exception ex) {
            ErrorLogger.logException(ex);
        }
        super.onDestroy();
    }

    private void loadOrderTrack() {

        // The dialog is dismissed on both success and exception; onStart does nothing.
        showLoadingDialog();

        orderTrackTask = new OrderTrackTask(new HttpCallBack() {
            @Override
            public void onStart(HttpTask task) {
            }

            @Override
            public void onSuccess(HttpTask task) {
                // Sets the logo on the off-screen shop view as soon as data arrives, before
                // updateMap renders that view into a marker.
                final OrderTrackModel.Result result = orderTrackTask.getModel().getResult();
                if(!TextUtils.isEmpty(result.getShopLogo())) {
                    shopLogoView.setImageURI(Uri.parse(Utils.getSizedImageUrl(result.getShopLogo(),
                            Utils.dip2px(activity, 20),
                            Utils.dip2px(activity, 20))));
                }
                updateMap(result);
                dismissLoadingDialog();
            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE exceptionType, Exception e) {
                // A failed load only dismisses the dialog and leaves the map as it was.
                dismissLoadingDialog();
            }
        }, activity, orderId);

        orderTrackTask.execute();
    }

    /**
     * Returns true when less than 500 ms have passed since the last accepted click. A rejected
     * click does not move lastClickTime: of clicks at 1000, 1300 and 1600 ms, the first is
     * accepted, the second rejected, and the third accepted since 600 ms have passed.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 跳转到骑手定位页面
     *
     */
    public static void toRiderLocation(Context context, String orderID) {
        Intent intent = new Intent();
        intent.putExtra("order_id", orderID);
        intent.setClass(context,
                RiderLocationActivity.class);
        context.startActivity(intent);
    }

}
