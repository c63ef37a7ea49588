/*
 * Shows where the delivery rider for one order is on a map. The order id comes in as an intent
 * extra and drives one track request. On success the result's track line, rider, destination and
 * shop are drawn as a polyline and markers. The camera then centers on the rider's last track
 * point, or on the session's location when there is none. The refresh button repeats the request
 * and the help button opens a dialog. The activity's own lifecycle callbacks are forwarded to the
 * MapView.
 */
package me.ele.star.order.activity;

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
import com.facebook.drawee.view.SimpleDraweeView;

import app.network.HttpTask;
import app.network.OrderTrackRequest;
import app.network.UserSession;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.comuilib.widget.AnyShapeImageView;
import me.ele.star.comuilib.widget.CommonDialog;
import me.ele.star.comuilib.widget.SpanTextBuilder;
import me.ele.star.order.OrderResources;
import me.ele.star.order.model.OrderTrackModel;
import me.ele.star.waimaihostutils.base.BaseActivity;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.ImageLoader2;
import me.ele.star.waimaihostutils.utils.TimeFormatter;
import me.ele.star.waimaihostutils.utils.Utils;

public class RiderLocationActivity extends BaseActivity implements View.OnClickListener {

    public static final String ORDER_ID_KEY = "order_id";
    /**
     * Read from the ORDER_ID_KEY extra and passed unchanged to each track request; null when the
     * launching intent lacks it.
     */
    public String orderId;

    // 地图
    public MapView mapView;
    public AMap aMap;

    /**
     * The latest track request; each fetchTrack replaces it, and the success callback reads the
     * model through this field rather than through its task argument.
     */
    public OrderTrackRequest trackTask;

    public CommonDialog helpDialog;
    /**
     * Set by addRiderMarker from the last track point, and read by drawTrack to pick the camera
     * target. It is not reset when a later result has no tracks.
     */
    public LatLng riderLatLng;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(OrderResources.LayoutRes2.order_activity_riderlocation);
        // The id must be loaded before fetchTrack, which sends it.
        loadOrderId();
        // Creates mapView and aMap, which every drawing method relies on, so this runs before the
        // first request.
        initViews(savedInstanceState);
        fetchTrack();
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // MapView needs the host's lifecycle forwarded to it: onCreate happens in initViews, and
        // resume, pause, save and destroy happen in these callbacks.
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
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
            // Cancels any request still in flight before the map is destroyed below.
            trackTask.cancel();
        }
        if (helpDialog != null && helpDialog.isShowing()) {
            helpDialog.dismiss();
        }
        mapView.onDestroy();
    }

    /**
     * Opens the screen for the given order; the id travels as the ORDER_ID_KEY string extra.
     */
    public static void start(Context context, String orderId) {
        Intent intent = new Intent();
        intent.putExtra(ORDER_ID_KEY, orderId);
        intent.setClass(context, RiderLocationActivity.class);
        context.startActivity(intent);
    }

    private void loadOrderId() {
        orderId = getIntent().getStringExtra(ORDER_ID_KEY);
    }

    private void initViews(Bundle savedInstanceState) {
        ImageButton helpButton = (ImageButton) findViewById(OrderResources.IdRes2.help);
        ImageButton backButton = (ImageButton) findViewById(OrderResources.IdRes2.back);
        ImageButton refreshButton = (ImageButton) findViewById(OrderResources.IdRes2.refresh);
        helpButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);

        mapView = (MapView) findViewById(OrderResources.IdRes2.map_view);
        // Passing the saved bundle lets the map view restore its own state after the activity is
        // recreated.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        // Zoom buttons are hidden, and the camera is moved only by drawTrack.
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // The ready statistic is sent when the map reports it has loaded, not when the activity is
        // created.
        aMap.setOnMapLoadedListener(RiderLocationActivity::reportPageReady);
    }

    static final void reportPageReady() {
        StatReporter2.sendStatistic("riderdetailpg", "ready");
    }

    private void fetchTrack() {
        // The loading dialog is dismissed in both onSuccess and onException; onStart does nothing.
        showLoadingDialog();
        trackTask = new OrderTrackRequest(new HttpCallBack() {
            @Override
            public void onSuccess(HttpTask task) {
                dismissLoadingDialog();
                // With no model or no result nothing is drawn, so whatever the map already shows
                // stays.
                if (trackTask.getModel() != null && trackTask.getModel().getResult() != null) {
                    drawTrack(trackTask.getModel().getResult());
                }
            }

            @Override
            public void onStart(HttpTask task) {
            }

            @Override
            public void onException(HttpTask task, HttpCallBack.EXCEPTION_TYPE exception_type, Exception ex) {
                dismissLoadingDialog();
            }
        }, this, orderId);
        trackTask.execute();
    }

    /**
     * Rebuilds the whole map from one result, then moves the camera. The zIndex values decide
     * overlap: rider 3 above destination 2 above shop 1.
     */
    private void drawTrack(OrderTrackModel.Result result) {
        // 清除地图上的一切
        aMap.clear();
        // 站点
        addShopMarker(result);
        aMap.clear();
        drawPolyline(result);
        // 骑手
        addRiderMarker(result);
        // 目的地
        addDestinationMarker(result);
        // 店铺
        addShopMarker(result);

        // If the rider is known, zoom 15 on the rider; otherwise zoom 16 on the user's session
        // location. Both animations take 150 ms.
        if (riderLatLng != null) {
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(riderLatLng, 15);
            aMap.animateCamera(cameraUpdate, 150, null);
        } else {
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(UserSession.getLocationLat(), UserSession.getLocationLng()), 16);
            aMap.animateCamera(cameraUpdate, 150, null);
        }
    }

    /**
     * Draws only when showTrackLine is "1" and there are at least two track points. The line
     * starts at the shop point, so two tracks give three vertices: shop, track 0, track 1.
     */
    private void drawPolyline(OrderTrackModel.Result result) {
        // 轨迹线
        if ("1".equals(result.getShowTrackLine())) {
            List<OrderTrackModel.Result.Track> tracks = result.getTracks();
            if (tracks != null && tracks.size() > 1) {
                List<LatLng> latLngs = new ArrayList<>();
                // 轨迹从商家指向骑手
                latLngs.add(new LatLng(result.getShopPoint().getLat(), result.getShopPoint().getLng()));
                for (OrderTrackModel.Result.Track track : tracks) {
                    latLngs.add(new LatLng(track.getLat(), track.getLng()));
                }
                PolylineOptions polylineOp = new PolylineOptions()
                        .width(6f)
                        .color(0xff3f9af3)
                        .addAll(latLngs);

                aMap.addPolyline(polylineOp);
            }
        }
    }

    /**
     * The rider is placed at the last track entry. With no tracks, no marker is added and
     * riderLatLng keeps its previous value.
     */
    private void addRiderMarker(OrderTrackModel.Result result) {
        // 骑手
        List<OrderTrackModel.Result.Track> tracks = result.getTracks();
        if (tracks != null && !tracks.isEmpty()) {
            int index = tracks.size() - 1;
            riderLatLng = new LatLng(tracks.get(index).getLat(), tracks.get(index).getLng());
            // The marker icon is this inflated view turned into a bitmap, so its image and text
            // must be set before addMarker.
            View root = View.inflate(this, OrderResources.LayoutRes2.order_rider_location_b, null);
            AnyShapeImageView riderIcon = (AnyShapeImageView) root.findViewById(OrderResources.IdRes2.rider_icon);
            TextView distanceText = (TextView) root.findViewById(OrderResources.IdRes2.rider_distance_text);

            if (!TextUtils.isEmpty(result.getTrack_rider_icon_url())) {
                // The icon url is resized to 23 dp square before loading; without a url the
                // bundled rider drawable is used instead.
                ImageLoader2.display(Utils.getResizedUrl(result.getTrack_rider_icon_url(), Utils.dp2px(this, 23), Utils.dp2px(this, 23)), riderIcon);
            } else {
                riderIcon.setImageDrawable(getResources().getDrawable(OrderResources.DrawableRes2.rider_location_map));
            }
            if (!TextUtils.isEmpty(result.getRiderLocationPrompt())) {
                distanceText.setText(toColoredText(result.getRiderLocationPrompt()));
                distanceText.setVisibility(View.VISIBLE);
            } else {
                distanceText.setVisibility(View.GONE);
            }
            aMap.addMarker(
                    new MarkerOptions()
                            .position(riderLatLng)
                            .icon(BitmapDescriptorFactory.fromView(root)).zIndex(3)
            );
        }
    }

    /**
     * Builds the styled text one character at a time: digits in red, '|' in light grey, anything
     * else plain. For "3|5" it gives a red 3, a grey |, then a red 5. An empty string returns
     * null.
     */
    public SpanTextBuilder toColoredText(String text) {
        if (text.isEmpty()) {
            return null;
        }

        SpanTextBuilder spanTextBuilder = new SpanTextBuilder();
        for (int i = 0; i < text.length(); i++) {
            if (String.valueOf(text.charAt(i)).matches("\\d")) {
                spanTextBuilder.appendColored(String.valueOf(text.charAt(i)), new ForegroundColorSpan(Color.RED));
            } else if (String.valueOf(text.charAt(i)).contains("|")) {
                spanTextBuilder.appendColored(String.valueOf(text.charAt(i)), new ForegroundColorSpan(Color.parseColor("#cccccc")));
            } else {
                spanTextBuilder.append(String.valueOf(text.charAt(i)));
            }
        }
        return spanTextBuilder;
    }

    /**
     * Adds the shop marker at the shop point. A 20 dp logo is set only when the result has one;
     * otherwise the layout's default view is rendered.
     */
    private void addShopMarker(OrderTrackModel.Result result) {
        View root = View.inflate(this, OrderResources.LayoutRes2.order_shop_location, null);
        if (!TextUtils.isEmpty(result.getShopLogo())) {
            SimpleDraweeView shopLogoIamgeView = (SimpleDraweeView) root.findViewById(OrderResources.IdRes2.shop_logo);
            shopLogoIamgeView.setImageURI(Utils.getResizedUrl(result.getShopLogo(), Utils.dp2px(this, 20), Utils.dp2px(this, 20)));
        }

        LatLng shopLatLng = new LatLng(result.getShopPoint().getLat(), result.getShopPoint().getLng());
        aMap.addMarker(
                new MarkerOptions()
                        .position(shopLatLng)
                        .icon(BitmapDescriptorFactory.fromView(root)).zIndex(1));
    }

    private void addDestinationMarker(OrderTrackModel.Result result) {
        LatLng destinationLatLng = new LatLng(result.getDestination().getLat(), result.getDestination().getLng());
        // The destination icon is centered on its point by the 0.5, 0.5 anchor.
        aMap.addMarker(
                new MarkerOptions()
                        .position(destinationLatLng)
                        .icon(BitmapDescriptorFactory.fromResource(OrderResources.DrawableRes2.knight_end)).zIndex(2)
                        .anchor(0.5f, 0.5f)
        );
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == OrderResources.IdRes2.help) {
            showHelpDialog();
        } else if (view.getId() == OrderResources.IdRes2.back) {
            Utils.goBack(this);
        } else if (view.getId() == OrderResources.IdRes2.refresh) {
            // Taps that TimeFormatter.isFastClick reports as too quick are dropped, so only the
            // taps it lets through start a new request.
            if (TimeFormatter.isFastClick()) {
                return;
            }
            fetchTrack();
        }
    }

    @SuppressLint("RtlHardcoded")
    private void showHelpDialog() {
        Bundle bundle = CommonDialog.createArguments();
        bundle.putString("infoText", getString(OrderResources.StringRes2.dialog_location_help));
        bundle.putString("leftText", "知道啦");
        // Each help tap builds a new dialog and keeps it in helpDialog, which onDestroy dismisses
        // if it is still showing.
        helpDialog = new CommonDialog(this, bundle);
        // The help text is left-aligned; the RtlHardcoded lint warning for Gravity.LEFT is
        // suppressed on this method.
        helpDialog.getInfoTextView().setGravity(Gravity.LEFT);
        helpDialog.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (helpDialog != null) {
                    helpDialog.dismiss();
                }
            }
        });
        helpDialog.show();
    }

}
