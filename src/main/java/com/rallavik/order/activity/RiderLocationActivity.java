/*
 * Shows where the delivery rider is for one order on an AMap map. The order id comes from the
 * launching intent and a track request fetches the route. The result is drawn as shop, destination
 * and rider markers plus an optional line, then the camera centers on the rider or, without a
 * rider point, on the host's location. The MapView is given each lifecycle step, and the refresh
 * button runs the request again.
 */
package com.rallavik.order.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseActivity;
import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.task.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.FrescoUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.TimeUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.waimai.comuilib.widget.AnyShapeImageView;
import com.baidu.waimai.comuilib.widget.CustomDialog;
import com.baidu.waimai.comuilib.widget.Spanny;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.order.OrderResources;
import com.rallavik.order.model.OrderTrackModel;

import gpt.OrderTrackTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 骑手位置图页
 */
public class RiderLocationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key used by both launchForOrder and readOrderId, so the writer and the reader
     * always match.
     */
    private static final String ORDER_ID_KEY = "order_id";
    private String orderId;
    private MapView mapView;
    private CustomDialog helpDialog;
    private AMap aMap;
    /**
     * The last rider position drawn. It is never reset, so if a refresh returns no track points
     * the camera still centers on the earlier position.
     */
    private LatLng riderLatLng;
    /**
     * The most recent track request. onSuccess reads its model and onDestroy cancels it, and each
     * refresh replaces it with a new one.
     */
    private OrderTrackTask trackTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(OrderResources.Layout.order_activity_riderlocation);
        // The order id must be read before loadTrack passes it to the request, and initViews must
        // run first so aMap exists when results are drawn.
        readOrderId();
        initViews(savedInstanceState);
        loadTrack();
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (trackTask != null) {
            trackTask.cancel();
        }
        if (helpDialog != null && helpDialog.isShowing()) {
            helpDialog.dismiss();
        }
        mapView.onDestroy();
    }

    /**
     * Uses plain startActivity, so no result comes back. The order id is the only extra.
     */
    public static void launchForOrder(Context context, String orderId) {
        Intent intent = new Intent();
        intent.putExtra(ORDER_ID_KEY, orderId);
        intent.setClass(context, RiderLocationActivity.class);
        context.startActivity(intent);
    }

    private void readOrderId() {
        orderId = getIntent().getStringExtra(ORDER_ID_KEY);
    }

    private void initViews(Bundle savedInstanceState) {
        ImageButton helpBtn = (ImageButton) findViewById(OrderResources.Id.help);
        ImageButton backBtn = (ImageButton) findViewById(OrderResources.Id.back);
        ImageButton refreshBtn = (ImageButton) findViewById(OrderResources.Id.refresh);
        helpBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        refreshBtn.setOnClickListener(this);
        //获取地图控件引用
        mapView = (MapView) findViewById(OrderResources.Id.map_view);
        //在activity执行onCreate时执行mapView.onCreate(savedInstanceState)，创建地图
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // The statistic is sent once the map finishes loading, whether or not the track request
        // has returned.
        aMap.setOnMapLoadedListener(() -> StatUtils.sendStatistic("riderdetailpg", "ready"));
    }

    private void loadTrack() {
        showLoadingDialog();
        trackTask = new OrderTrackTask(new HttpCallBack() {
            @Override
            public void onStart(HttpTask task) {

            }

            @Override
            public void onSuccess(HttpTask task) {
                dismissLoadingDialog();
                // A missing model or a null result leaves the map untouched, so a failed or empty
                // response keeps whatever was drawn before.
                if (trackTask.getModel() != null && ((OrderTrackModel) trackTask.getModel()).getResult() != null) {
                    drawRoute(((OrderTrackModel) trackTask.getModel()).getResult());
                }
            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
                dismissLoadingDialog();
            }
        }, this, orderId);
        trackTask.execute();
    }

    private void drawRoute(OrderTrackModel.Result result) {
        // Clearing removes the overlays from the previous load before new ones are drawn, so
        // repeated refreshes do not stack markers.
        aMap.clear();
        drawShopMarker(result);
        aMap.clear();
        drawPolyline(result);
        drawRiderMarker(result);
        drawDestinationMarker(result);
        drawShopMarker(result);
        // With a rider point the camera zooms to 15 around the rider; otherwise it zooms to 16
        // around the host's current location. Both animate over 150 ms with no callback.
        if (riderLatLng != null) {
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(riderLatLng, 15);
            aMap.animateCamera(cameraUpdate, 150, null);
        } else {
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(HostBridge.getLocationLat(), HostBridge.getLocationLng()), 16);
            aMap.animateCamera(cameraUpdate, 150, null);
        }
    }

    private void drawPolyline(OrderTrackModel.Result result) {
        // The line is drawn only when the flag is exactly the string "1". Any other value,
        // including null, skips it.
        if ("1".equals(result.getShowTrackLine())) {
            List<OrderTrackModel.Result.Track> list = result.getTracks();
            // At least two track points are needed. The path starts at the shop and then follows
            // the tracks in list order, so two tracks give a three-point line that ends at the
            // last track point.
            if (list != null && list.size() > 1) {
                List<LatLng> latList = new ArrayList<>();
                LatLng shopLatLng = new LatLng(result.getShopPoint().getLat(), result.getShopPoint().getLng());
                latList.add(shopLatLng);
                for (OrderTrackModel.Result.Track latlng : list) {
                    latList.add(new LatLng(latlng.getLat(), latlng.getLng()));
                }
                PolylineOptions polylineOptions = new PolylineOptions()
                        .width(6)
                        .color(0xFF3F9AF3)//设置线覆盖物路线的颜色，参数：0xAARRGGBB
                        .addAll(latList);//设置线覆盖物的坐标点集合
                aMap.addPolyline(polylineOptions);
            }
        }
    }

    private void drawRiderMarker(OrderTrackModel.Result result) {
        List<OrderTrackModel.Result.Track> list = result.getTracks();
        if (list != null && !list.isEmpty()) {
            // The last track entry is taken as the rider's position. With a single entry that
            // entry is used; with none, no rider marker is drawn and riderLatLng keeps its old
            // value.
            int index = list.size() - 1;
            riderLatLng = new LatLng(list.get(index).getLat(), list.get(index).getLng());
            View view = View.inflate(this, OrderResources.Layout.order_rider_location_b, null);
            AnyShapeImageView avatarImageView = (AnyShapeImageView) view.findViewById(OrderResources.Id.rider_icon);
            TextView periodTextView = (TextView) view.findViewById(OrderResources.Id.rider_distance_text);
            // The avatar URL is converted for a 23 dp square before loading. Without a URL, a
            // bundled rider drawable is shown instead.
            if (!TextUtils.isEmpty(result.getTrack_rider_icon_url())) {
                FrescoUtils.displayImage(Utils.convertURLNew(result.getTrack_rider_icon_url(), Utils.dip2px(this, 23), Utils.dip2px(this, 23)), avatarImageView);
            } else {
                avatarImageView.setImageDrawable(getResources().getDrawable(OrderResources.Drawable2.rider_location_map));
            }
            if (!TextUtils.isEmpty(result.getRiderLocationPrompt())) {
                periodTextView.setText(buildPromptText(result.getRiderLocationPrompt()));
                periodTextView.setVisibility(View.VISIBLE);
            } else {
                periodTextView.setVisibility(View.GONE);
            }
            // The inflated view becomes the marker icon here. zIndex 3 keeps the rider above the
            // destination at 2 and the shop at 1.
            aMap.addMarker(new MarkerOptions().position(riderLatLng)
                    .icon(BitmapDescriptorFactory.fromView(view)).zIndex(3));
        }
    }

    /**
     * 提示文字中的数字标红，分隔符“|”标灰；空字符串返回null
     */
    public Spanny buildPromptText(String promptString) {
        // Walks the string one character at a time: each ASCII digit gets a red span, each '|' a
        // gray span, and every other character is appended unstyled. For "12分钟|3km" the digits 1,
        // 2 and 3 turn red, the bar turns gray and the rest stays plain. The argument must not be
        // null, because isEmpty is called on it.
        Spanny promptBuilder = null;
        if (!promptString.isEmpty()) {
            promptBuilder = new Spanny();
            for (int i = 0; i < promptString.length(); i++) {
                if (String.valueOf(promptString.charAt(i)).matches("\\d")) {
                    promptBuilder.append(String.valueOf(promptString.charAt(i)),
                            new ForegroundColorSpan(Color.RED));
                } else if (String.valueOf(promptString.charAt(i)).contains("|")) {
                    promptBuilder.append(String.valueOf(promptString.charAt(i)),
                            new ForegroundColorSpan(Color.parseColor("#cccccc")));
                } else {
                    promptBuilder.append(String.valueOf(promptString.charAt(i)));
                }
            }
        }
        return promptBuilder;
    }

    private void drawShopMarker(OrderTrackModel.Result result) {
        // A fresh marker view is inflated on every draw. When there is no logo URL, the image view
        // is left as it was inflated.
        View shopMarker = View.inflate(this, OrderResources.Layout.order_shop_location, null);
        if (!TextUtils.isEmpty(result.getShopLogo())) {
            SimpleDraweeView shopLogoImageView = (SimpleDraweeView) shopMarker.findViewById(OrderResources.Id.shop_logo);
            shopLogoImageView.setImageURI(Utils.convertURLNew(result.getShopLogo(), Utils.dip2px(this, 20), Utils.dip2px(this, 20)));
        }
        // The shop point must be present. drawPolyline also reads it as the first point of the
        // route.
        LatLng shopLatLng = new LatLng(result.getShopPoint().getLat(), result.getShopPoint().getLng());
        aMap.addMarker(new MarkerOptions().position(shopLatLng)
                .icon(BitmapDescriptorFactory.fromView(shopMarker)).zIndex(1));
    }

    private void drawDestinationMarker(OrderTrackModel.Result result) {
        // Anchor 0.5, 0.5 centers the end icon on the destination point.
        LatLng destinationLatLng = new LatLng(result.getDestination().getLat(), result.getDestination().getLng());
        aMap.addMarker(new MarkerOptions().position(destinationLatLng)
                .icon(BitmapDescriptorFactory.fromResource(OrderResources.Drawable2.knight_end)).zIndex(2)
                .anchor(0.5f, 0.5f));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == OrderResources.Id.help) {
            showHelpDialog();
        } else if (view.getId() == OrderResources.Id.back) {
            Utils.backWithAnim(this);
        } else if (view.getId() == OrderResources.Id.refresh) {
            // Refresh reloads the track only when TimeUtil.isFastClick reports false. Each reload
            // replaces trackTask with a new request.
            if (!TimeUtil.isFastClick()) {
                loadTrack();
            }
        }
    }

    @SuppressLint("RtlHardcoded")
    private void showHelpDialog() {
        // Starts from the dialog's default parameters and overrides the info text and the left
        // button label. The helpDialog field is kept so onDestroy can dismiss the dialog.
        Bundle bundle = CustomDialog.getDefaultParams();
        bundle.putString("infoText",
                getString(OrderResources.Strings.dialog_location_help));
        bundle.putString("leftText", "知道啦");
        helpDialog = new CustomDialog(this, bundle);
        // The help text is aligned left. The RtlHardcoded lint warning for using LEFT instead of
        // START is suppressed on this method.
        helpDialog.getmVdialogInfoText().setGravity(Gravity.LEFT);
        helpDialog.attach(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (helpDialog != null) {
                    helpDialog.dismiss();
                }
            }
        });
        helpDialog.show();
    }
}
