/*
 * Drives the map part of an order detail screen. onViewCreated binds the MapView, forwards the
 * saved state, sets gestures and builds a marker controller over the map and a marker overlay
 * layout. showOrder stores the order detail and starts a track request, and a successful response
 * is bound to the controller along with that detail before the map is fitted to the order. The fit
 * also runs when the map finishes loading, so it happens whichever of the two arrives later.
 * Lifecycle calls go to the MapView, and controller calls do nothing until onViewCreated has
 * created it.
 */
package app.network;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;

import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.order.OrderResources;
import me.ele.star.order.fragment.OrderDetailFragment;
import me.ele.star.order.map.OrderMapController;
import me.ele.star.order.model.OrderModel;
import me.ele.star.order.model.OrderTrackModel;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class OrderMapPresenter implements OrderViewContract {

    private AMap aMap;
    private MapView mapView;
    private FrameLayout markerOverlay;
    private OrderDetailFragment fragment;

    private OrderMapController mapMarkers;
    /**
     * Set by showOrder and read later by renderTrack, so it must be assigned before the track
     * request starts.
     */
    private OrderModel.OrderDetailData orderDetail;

    private Activity activity;
    /**
     * Holds only the latest track request, and callbacks from any other request are dropped by
     * comparing against it.
     */
    private OrderTrackRequest trackRequest;

    public OrderMapPresenter(OrderDetailFragment fragment) {
        this.fragment = fragment;
        activity = fragment.getActivity();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        mapView = (MapView) view.findViewById(OrderResources.IdRes2.map_view);
        markerOverlay = (FrameLayout) view.findViewById(OrderResources.IdRes2.od_overlay_markers);

        // 初始化aMap
        mapView.onCreate(savedInstanceState);
        // The map is taken only after the view's onCreate has received the saved state.
        aMap = mapView.getMap();
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setTiltGesturesEnabled(true);

        // Built once per view creation, and its null check in other methods guards calls made
        // before this point.
        mapMarkers = new OrderMapController(aMap, markerOverlay);

        // A track result can arrive before or after loading, so fitting on both events covers
        // either order.
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                showActions();
            }
        });
    }

    // OrderViewContract 实现

    @Override
    public void showOrder(OrderModel.OrderDetailData data) {
        mapView.setVisibility(View.VISIBLE);
        orderDetail = data;
        loadOrderTrack(data.getOrderId());
    }

    @Override
    public void showRefund() {
        mapView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        mapView.onResume();
    }

    @Override
    public void onRestore(Bundle savedInstanceState) {
        mapView.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void showDeliveryInfo() {
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        mapView.onDestroy();
        // Cancels the outstanding track request, if one was started.
        if (trackRequest != null) trackRequest.cancel();
    }

    @Override
    public void setLoading(boolean loading) {
    }

    @Override
    public void showActions() {
        if (mapMarkers != null) mapMarkers.fitMapToOrder();
    }

    @Override
    public void onCountdownTick(long seconds) {
        if (mapMarkers != null) {
            mapMarkers.updateCountdown(seconds);
        }
    }

    @Override
    public void refresh() {
        if (mapMarkers != null) mapMarkers.clearSubTitle();
    }

    // web api

    private void loadOrderTrack(String orderId) {
        // A new order cancels the previous request so only one is in flight.
        if (trackRequest != null) trackRequest.cancel();
        trackRequest = new OrderTrackRequest(new HttpCallBack() {
            @Override
            public void onStart(HttpTask task) {

            }

            @Override
            public void onSuccess(HttpTask task) {
                // Ignores a response from a superseded request, for example one started for an
                // earlier order.
                if (task != trackRequest) return;
                // Renders only when the model exists, its error number is "0" and it carries a
                // result; any other success response is ignored without a message.
                if (trackRequest.getModel() != null && trackRequest.getModel().getErrorNo().equals("0") && trackRequest.getModel().getResult() != null) {
                    renderTrack(trackRequest.getModel().getResult());
                    showActions();
                }
            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE exceptionType, Exception e) {
                if (task != trackRequest) return;
                // Only the current request's failure shows a toast.
                new CustomToast(activity, "出错了，请稍后重试").show();
            }
        }, activity, orderId);
        trackRequest.execute();
    }

    private void renderTrack(OrderTrackModel.Result result) {
        // Pairs the detail saved in showOrder with the fetched track.
        mapMarkers.bindOrder(orderDetail, result);
    }
}
