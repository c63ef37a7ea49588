/*
 * Draws an order's shop, destination and rider as Android views layered over an AMap map, and
 * keeps each view pinned to its geographic point by re-projecting it whenever the camera moves.
 * The constructor builds the marker views and a link line once. bindOrder then takes fresh order
 * and track data, redraws the track polyline, shows or hides each marker, and picks one current
 * marker whose info window carries the latest feed message. fitMapToOrder frames the camera around
 * the points that matter for the current status. A countdown timer drives updateCountdown to show
 * the remaining time under the shop or user marker, and touches and feed clicks are posted as
 * EventBus messages.
 */
package me.ele.star.order.map;

import android.graphics.Point;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.PolylineOptions;

import app.network.ColoredTextBuilder;
import app.network.UserSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.ele.star.order.R;
import me.ele.star.order.base.StatusMonitor;
import me.ele.star.order.fragment.OrderDetailFragment;
import me.ele.star.order.model.OrderModel;
import me.ele.star.order.model.OrderTrackModel;
import me.ele.star.order.view.LinkLineView;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.Utils;
import me.ele.star.waimaihostutils.utils.CommonUtils;

public class OrderMapController {

    /**
     * Zoom used by fitMapToOrder when it centres on a single point instead of fitting bounds.
     */
    public static final float DEFAULT_ZOOM = 17.0f;

    public MapPosition shopLocation;
    public MapPosition destinationLocation;
    public MarkerView riderMarker;
    public MarkerView shopMarker;
    public MarkerView userMarker;
    public MarkerView pathMarker;
    public LinkLineView linkLine;
    /**
     * The single marker whose info window shows the feed text. bindOrder leaves it null when none
     * of the rider, destination or shop positions is valid.
     */
    public MarkerView currentMarker;
    public StatusMonitor statusMonitor;
    /**
     * Stays null until the first bindOrder. refreshAnchors uses that null as its not-yet-bound
     * guard.
     */
    public MapPosition riderLocation;
    public OrderModel.OrderDetailData orderDetail;
    /**
     * Only the shop and user markers start this timer, and each start in bindOrder is preceded by
     * a cancel, so a rebind does not leave an older timer of those two kinds still ticking.
     */
    public CountDownTimer countDownTimer;
    public AMap map;
    public FrameLayout container;

    public OrderMapController(AMap map, FrameLayout container) {
        this.map = map;
        this.container = container;
        // Creation order sets the stacking among the overlay views, because later children of the
        // FrameLayout draw on top. At this point riderMarker is still null, so ensureShopMarker
        // appends the shop marker.
        ensureUserMarker();
        ensureShopMarker();
        ensureRiderMarker();
        ensureLinkLine();

        // 初始时不显示
        userMarker.setVisibility(View.GONE);
        shopMarker.setVisibility(View.GONE);
        riderMarker.setVisibility(View.GONE);
        pathMarker.setVisibility(View.GONE);

        // The markers are plain views rather than map overlays, so their screen points must be
        // recomputed on every camera step and again when the camera stops, or they drift away from
        // their coordinates.
        this.map.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                refreshAnchors();
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                refreshAnchors();
            }
        });
        this.map.setOnMapTouchListener(MapTouchListener.INSTANCE);
    }

    /**
     * Only the finger-up action posts the touch event, so a drag or press produces one message
     * when it ends rather than one per move.
     */
    public static final void onMapTouch(final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                de.greenrobot.event.EventBus.getDefault().post(new MessageEvent(MessageEvent.Type.ORDER_DETAIL_MAP_TOUCH));
                break;
            default:
                break;
        }
    }

    public void bindOrder(OrderModel.OrderDetailData orderDetail, OrderTrackModel.Result result) {
        // Removes overlays added to the map, such as the previous track polyline. The marker views
        // live in the container and are not affected.
        map.clear();
        this.orderDetail = orderDetail;
        statusMonitor = new StatusMonitor(orderDetail);
        String feedMessage = orderDetail.getOrder_feed_last().getDisplay_msg();
        drawTrackLine(result);
        updateUser(result);
        // updateShop has to run before updateRider, because the rider's arrived-at-shop anchor is
        // computed from the shop marker's anchor point.
        updateShop(result);
        updateRider(result);
        // Hides every info window first, so that after selection only currentMarker's window is
        // visible.
        userMarker.setInfoWindowVisibility(View.GONE);
        shopMarker.setInfoWindowVisibility(View.GONE);
        riderMarker.setInfoWindowVisibility(View.GONE);
        pathMarker.setInfoWindowVisibility(View.GONE);
        StatusMonitor.MARKER_TYPE markerType = statusMonitor.getMarkerType();
        // A rider marker type with no rider position falls back to the shop marker. After
        // updateRider, riderLocation is non-null, so this fallback applies only when that
        // assignment did not happen.
        if (markerType == StatusMonitor.MARKER_TYPE.RIDER_MARKER && riderLocation == null) {
            markerType = StatusMonitor.MARKER_TYPE.SHOP_MARKER;
        }
        // A marker type that matches no case leaves currentMarker as it was from an earlier bind.
        switch (markerType) {
            case USER_MARKER:
                currentMarker = userMarker;
                break;
            case SHOP_MARKER:
                currentMarker = shopMarker;
                break;
            case PATH_MARKER:
                currentMarker = pathMarker;
                break;
            case RIDER_MARKER:
                currentMarker = riderMarker;
                break;
            default:
                break;
        }
        // These checks run in sequence and each can replace the choice via the rider, user, shop
        // priority. Example: the status asks for the shop, the shop position is invalid, the rider
        // position is invalid and the destination is valid, so currentMarker becomes userMarker
        // and the later checks pass.
        if (currentMarker == pathMarker &&
                (!destinationLocation.hasValidPosition() || !shopLocation.hasValidPosition())) {
            selectCurrentMarker();
        }
        if (currentMarker == riderMarker && !riderLocation.hasValidPosition()) {
            selectCurrentMarker();
        }
        if (currentMarker == shopMarker && !shopLocation.hasValidPosition()) {
            selectCurrentMarker();
        }
        if (currentMarker == userMarker && !destinationLocation.hasValidPosition()) {
            selectCurrentMarker();
        }
        if (currentMarker == null) {
            linkLine.setVisibility(View.GONE);
            return;
        }
        currentMarker.setInfoWindowVisibility(View.VISIBLE);
        currentMarker.setMainTitle(feedMessage);
        // The path marker has no fixed coordinate. Its anchor is the icon point the link line
        // returns for the shop-to-destination curve, so the line is shown only in this case.
        if (currentMarker == pathMarker) {
            updatePathAnchor(map.getProjection(), shopLocation.getPosition(),
                    destinationLocation.getPosition());
            linkLine.setVisibility(View.VISIBLE);
        } else {
            linkLine.setVisibility(View.GONE);
        }
        if (currentMarker == riderMarker) {
            // An empty rider distance clears the subtitle, so no text from an earlier bind is left
            // behind.
            if (!TextUtils.isEmpty(result.getRiderDistance())) {
                currentMarker.setSubTitle(
                        ColoredTextBuilder.buildColoredText(result.getRiderDistance()));
            } else {
                currentMarker.setSubTitle(null);
            }
        }
        if (currentMarker == shopMarker || currentMarker == userMarker) {
            currentMarker.setSubTitle(null);
            cancelCountdown();
            // The countdown starts only when seconds remain and the order is either new or in shop
            // service. For other statuses the timer stays cancelled.
            if (orderDetail.getOrder_feed_last().getCountdown_seconds() > 0 && (
                    statusMonitor.isNewOrder() || statusMonitor.isShopService())) {
                startCountdown(orderDetail.getOrder_feed_last().getCountdown_seconds());
            }
        }
        currentMarker.setInfoWindowClickListener(FeedClickListener.INSTANCE);
    }

    /**
     * Records a click statistic and then posts an order-change message with an empty text. The
     * actual refresh is left to whoever subscribes to that message.
     */
    public static final void onFeedClick(View v) {
        StatReporter2.sendStatistic("orderdetailpg.mappg.orderstatus.feed", "click");
        de.greenrobot.event.EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ORDERCHANGE));
    }

    /**
     * rider -> user -> shop
     */
    private void selectCurrentMarker() {
        // Relies on updateRider, updateUser and updateShop having already set all three positions
        // to non-null objects.
        if (riderLocation.hasValidPosition()) {
            currentMarker = riderMarker;
        } else if (destinationLocation.hasValidPosition()) {
            currentMarker = userMarker;
        } else if (shopLocation.hasValidPosition()) {
            currentMarker = shopMarker;
        } else {
            currentMarker = null;
        }
    }

    private void refreshAnchors() {
        // Camera callbacks can arrive before any order is bound. In that case there are no
        // positions to project.
        if (statusMonitor == null || riderLocation == null) {
            return;
        }
        // The shop goes first because the rider anchor may be derived from the shop marker's fresh
        // anchor point.
        updateShopAnchor(shopLocation);
        updateRiderAnchor(riderLocation);
        updateUserAnchor(destinationLocation);
        if (currentMarker == pathMarker) {
            updatePathAnchor(map.getProjection(), shopLocation.getPosition(),
                    destinationLocation.getPosition());
        }
    }

    private void ensureRiderMarker() {
        if (riderMarker == null) {
            riderMarker = new MarkerView(container.getContext());
            FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            riderMarker.setLayoutParams(params);
            container.addView(riderMarker);
            riderMarker.setMarkerType(MarkerView.TYPE_RIDER);
        }
    }

    private void updateRiderAnchor(MapPosition riderLocation) {
        if (riderLocation.hasValidPosition()) {
            // Once the rider is at the shop, the projected rider point is ignored. The icon sits
            // 28dp left of and 12dp above the shop anchor instead, so the two icons do not cover
            // each other.
            if (statusMonitor.isArrivedShop()) {
                final Point point = shopMarker.getAnchorPoint();
                int xOffset = CommonUtils.dipToPx(container.getContext(), 28);
                int yOffset = CommonUtils.dipToPx(container.getContext(), 12);
                Point offsetPoint = new Point(point.x - xOffset, point.y - yOffset);
                riderMarker.setAnchorPoint(offsetPoint);
            } else {
                Point point = map.getProjection().toScreenLocation(riderLocation.getPosition());
                riderMarker.setAnchorPoint(point);
            }
        }
    }

    private void updateRider(OrderTrackModel.Result result) {
        List<OrderTrackModel.Result.Track> tracks = result.getTracks();
        if (tracks != null && !tracks.isEmpty()) {
            final int size = tracks.size();
            // The last track entry is taken as the rider's current position. Earlier entries are
            // used only by drawTrackLine.
            riderLocation = new MapPosition(tracks.get(size - 1).getLat(),
                    tracks.get(size - 1).getLng());
            if (riderLocation.hasValidPosition()) {
                riderMarker.setVisibility(View.VISIBLE);
                if (statusMonitor.isArrivedShop()) {
                    // The in-shop icon is drawn at 50dp square and the moving icon at 60dp square,
                    // both converted to pixels for the current screen density.
                    int length = CommonUtils.dipToPx(container.getContext(), 50);
                    riderMarker.setIconResourceWithSize(R.drawable.od_map_rider_in_shop, length,
                            length);
                } else {
                    int length = CommonUtils.dipToPx(container.getContext(), 60);
                    riderMarker.setIconResourceWithSize(R.drawable.od_map_rider_icon, length,
                            length);
                }
                updateRiderAnchor(riderLocation);
            }
        } else {
            // With no tracks, a placeholder position at 0,0 is stored so that later calls on
            // riderLocation always have an object to use.
            riderLocation = new MapPosition(0, 0);
            riderMarker.setVisibility(View.GONE);
        }
    }

    private void ensureShopMarker() {
        if (shopMarker == null) {
            shopMarker = new MarkerView(container.getContext());
            FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            shopMarker.setLayoutParams(params);
            // The insertion index depends on which markers already exist, so that the shop view
            // lands at a chosen depth among them. On the constructor path riderMarker is null, so
            // the view is appended.
            if (riderMarker != null) {
                if (userMarker != null) {
                    container.addView(shopMarker, 1);
                } else {
                    container.addView(shopMarker, 0);
                }
            } else {
                container.addView(shopMarker);
            }
            shopMarker.setMarkerType(MarkerView.TYPE_SHOP);
        }
    }

    private void updateShopAnchor(MapPosition shopLocation) {
        if (shopLocation.hasValidPosition()) {
            Point point = map.getProjection().toScreenLocation(shopLocation.getPosition());
            shopMarker.setAnchorPoint(point);
        }
    }

    private void updateShop(OrderTrackModel.Result result) {
        shopLocation = new MapPosition(result.getShopPoint().getLat(),
                result.getShopPoint().getLng());
        if (shopLocation.hasValidPosition()) {
            // The shop is hidden only when the order is waiting for payment or delivering, and is
            // not in shop service, and its marker type is not the path type. Every other
            // valid-position case shows it.
            if (statusMonitor.isShopService()) {
                shopMarker.setVisibility(View.VISIBLE);
            } else if (statusMonitor.getMarkerType() == StatusMonitor.MARKER_TYPE.PATH_MARKER ||
                    !(statusMonitor.isWaitingForPayment() || statusMonitor.isDelivering())) {
                shopMarker.setVisibility(View.VISIBLE);
            } else {
                shopMarker.setVisibility(View.GONE);
            }
            // The logo URL is requested at 33dp square, converted to pixels, to match the marker
            // icon size.
            shopMarker.setIconUrl(Utils.getSizedImageUrl(result.getShopLogo(),
                    Utils.dipToPx(container.getContext(), 33),
                    Utils.dipToPx(container.getContext(), 33)));
            Point point = map.getProjection().toScreenLocation(shopLocation.getPosition());
            shopMarker.setAnchorPoint(point);
        }
    }

    private void ensureUserMarker() {
        if (userMarker == null) {
            userMarker = new MarkerView(container.getContext());
            FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            userMarker.setLayoutParams(params);
            // Index 0 puts the user marker beneath views added later.
            container.addView(userMarker, 0);
            userMarker.setMarkerType(MarkerView.TYPE_USER);
        }
    }

    private void updateUserAnchor(MapPosition destinationLocation) {
        if (destinationLocation.hasValidPosition()) {
            ensureUserMarker();
            // Projects the field rather than the parameter. From refreshAnchors both refer to the
            // same object.
            Point point =
                    map.getProjection().toScreenLocation(this.destinationLocation.getPosition());
            userMarker.setAnchorPoint(point);
        }
    }

    private void updateUser(OrderTrackModel.Result result) {
        destinationLocation = new MapPosition(result.getDestination().getLat(),
                result.getDestination().getLng());
        if (destinationLocation.hasValidPosition()) {
            // While picking up, the destination is hidden unless the status calls for the path
            // marker, which needs both ends on screen.
            if (statusMonitor.getMarkerType() != StatusMonitor.MARKER_TYPE.PATH_MARKER &&
                    statusMonitor.isPickingUp()) {
                userMarker.setVisibility(View.GONE);
            } else {
                userMarker.setVisibility(View.VISIBLE);
            }
            userMarker.setIconUrl(UserSession.getPortraitUrl());
            Point point =
                    map.getProjection().toScreenLocation(this.destinationLocation.getPosition());
            userMarker.setAnchorPoint(point);
        }
    }

    /**
     * The link line and path marker are created together, so a non-null linkLine implies
     * pathMarker exists. The line fills the container at index 0 so it sits under the markers.
     */
    private void ensureLinkLine() {
        if (linkLine == null) {
            linkLine = new LinkLineView(container.getContext());
            FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
            linkLine.setLayoutParams(params);
            container.addView(linkLine, 0);

            pathMarker = new MarkerView(container.getContext());
            FrameLayout.LayoutParams params2 =
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            pathMarker.setLayoutParams(params2);
            pathMarker.setMarkerType(MarkerView.TYPE_HIDE_ICON);
            container.addView(pathMarker);
        }
    }

    /**
     * Computes the screen midpoint of A and B plus a bend selector. Example: A at (100,400) and B
     * at (300,200) give a midpoint of (200,300).
     */
    private void updatePathAnchor(final Projection projection, final LatLng latlngA,
                                  final LatLng latlngB) {
        final Point pointA = projection.toScreenLocation(latlngA);
        final Point pointB = projection.toScreenLocation(latlngB);
        final int c1X = (pointA.x + pointB.x) / 2;
        final int c1Y = (pointA.y + pointB.y) / 2;
        int offset = 0;
        final double dY = latlngA.latitude - latlngB.latitude;
        final double dX = latlngA.longitude - latlngB.longitude;
        // The offset is 0 when the longitude gap is at least the latitude gap. Otherwise it is 1,
        // or 2 when the two gaps have opposite signs. For dY = -0.02: dX = -0.005 gives 1, and dX
        // = 0.005 gives 2.
        if (Math.abs(dX) < Math.abs(dY)) {
            offset = 1;
            if (dY > 0 && dX < 0 || dY < 0 && dX > 0) {
                offset = 2;
            }
        }
        if (linkLine == null || pathMarker == null) {
            ensureLinkLine();
        }
        // The link line returns the point where the path marker's icon should sit, so the marker
        // follows the curve it draws.
        Point icon = linkLine.setPoints(pointA, c1X, c1Y, pointB, offset);
        pathMarker.setAnchorPoint(icon);
        linkLine.setVisibility(View.VISIBLE);
        pathMarker.setVisibility(View.VISIBLE);
    }

    private void drawTrackLine(OrderTrackModel.Result result) {
        // The polyline is drawn only when the flag is "1" and there are at least two track points.
        // It starts at the shop and then follows every track point in order.
        if ("1".equals(result.getShowTrackLine())) {
            final List<OrderTrackModel.Result.Track> tracks = result.getTracks();
            if (tracks != null && tracks.size() > 1) {
                final List<LatLng> line = new ArrayList<>();
                line.add(new LatLng(result.getShopPoint().getLat(), result.getShopPoint().getLng()));
                for (OrderTrackModel.Result.Track track : tracks) {
                    line.add(new LatLng(track.getLat(), track.getLng()));
                }
                PolylineOptions options = new PolylineOptions() //
                        .width(6) //
                        .color(0xFF3F9AF3) //
                        .addAll(line);
                map.addPolyline(options);
            }
        }
    }

    private void startCountdown(final int seconds) {
        try {
            // The seconds are converted to milliseconds with one-second ticks, so 90 seconds gives
            // a 90,000 ms timer. If creating or starting it throws, the partly set timer is
            // cancelled.
            countDownTimer = new OrderCountdownTimer(this, seconds * 1000, 1000).start();
        } catch (Exception e) {
            e.printStackTrace();
            cancelCountdown();
        }
    }

    /**
     * Exceptions from cancel are printed and swallowed, so callers can invoke this at any time,
     * even when no timer was ever started.
     */
    public void cancelCountdown() {
        try {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Total minutes and seconds are shown, independent of the time zone, so 125,000 ms gives
     * "02:05" and 3,725,000 ms gives "62:05". Returns "" on failure.
     */
    String formatTime(long millis) {
        String format = "";
        try {
            format = String.format(Locale.US, "%02d:%02d", millis / 60000, (millis / 1000) % 60);
        } catch (Exception ignored) {
        }
        return format;
    }

    /**
     * Does nothing before the first bindOrder or when no marker has a valid position. Branch
     * order sets priority, so an earlier status wins. One point centres the map at DEFAULT_ZOOM
     * with tilt 40; otherwise the map fits the bounds.
     */
    public void fitMapToOrder() {
        if (statusMonitor != null && currentMarker != null) {
            // 确定 LatLng
            LatLng l0 = null;
            LatLng l1 = null;
            // The branches choose either one point, which gives a centred camera, or two points,
            // which give a fitted span. Waiting for payment and service type 21015 use a single
            // point.
            if (statusMonitor.isWaitingForPayment()) {
                l0 = destinationLocation.getPosition();
            } else if (statusMonitor.getServiceType() == 21015) {
                l0 = shopLocation.getPosition();
            } else if (statusMonitor.isArrivedShop()) {
                l0 = shopLocation.getPosition();
                l1 = destinationLocation.getPosition();
            } else if (currentMarker.getMarkerType() == 4) {
                l0 = destinationLocation.getPosition();
                l1 = shopLocation.getPosition();
            } else if (statusMonitor.isNewOrder() ||
                    statusMonitor.getOrderStatus() == StatusMonitor.STATUS.CONFIRMED_BY_MERCHANT) {
                l0 = destinationLocation.getPosition();
                l1 = shopLocation.getPosition();
            } else if (statusMonitor.isPickingUp()) {
                l0 = shopLocation.getPosition();
                l1 = riderLocation.getPosition();
            } else if (statusMonitor.isDelivering()) {
                l0 = destinationLocation.getPosition();
                l1 = riderLocation.getPosition();
            } else {
                l0 = destinationLocation.getPosition();
                l1 = shopLocation.getPosition();
            }
            if (l0 != null && l1 == null) {
                MapUtils.animateCameraWithTilt(map, l0, DEFAULT_ZOOM, 40);
            } else {
                // The third bound is passed as null, and any exception from building the bounds or
                // animating is caught inside zoomToBounds, which leaves the camera unchanged.
                zoomToBounds(map, l0, l1, null, 40);
            }
        }
    }

    private void zoomToBounds(@NonNull final AMap map, final LatLng l0, final LatLng l1,
                              final LatLng l2, final float tilt) {
        try {
            // The padding is 10dp on every side. The sides also reserve half the current marker's
            // width so its info window is not clipped at the screen edge.
            int padding = CommonUtils.dipToPx(container.getContext(), 10);
            LatLngBounds latLngBounds =
                    new LatLngBounds.Builder().include(l0).include(l1).include(l2).build();
            int halfWidth = 0;
            // measure(0, 0) requests an unspecified size, which yields the marker's natural width.
            // For marker type 4 no measure runs, so the height read below comes from its last
            // layout.
            if (currentMarker.getMarkerType() != 4) {
                currentMarker.measure(0, 0);
                halfWidth = currentMarker.getMeasuredWidth() / 2;
            }
            int side = halfWidth + padding;
            // 顶部留出页面顶部区域和当前标记的高度
            int top = OrderDetailFragment.getContentOffset(container.getContext())
                    + currentMarker.getMeasuredHeight() + padding;
            // The bottom reserves 260dp plus the padding for content that overlaps the lower part
            // of the map.
            int bottom = padding + CommonUtils.dipToPx(container.getContext(), 260);
            // The returned pair supplies the zoom level as first and the centre as second. Both
            // are then animated with the requested tilt.
            final Pair<Float, LatLng> pair = map
                    .calculateZoomToSpanLevel(side, side, top, bottom, latLngBounds.northeast,
                            latLngBounds.southwest);
            MapUtils.animateCameraWithTilt(map, pair.second, pair.first, tilt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateCountdown(final long millisUntilFinished) {
        // Ticks are shown only while the shop or user marker is current. If another marker is
        // selected, the timer keeps running without updating anything.
        if (millisUntilFinished > 0 && currentMarker != null &&
                (currentMarker == userMarker || currentMarker == shopMarker)) {
            // Writes the remaining whole seconds back into the order feed, so 65,400 ms stores 65
            // and the subtitle reads "剩余 01:05".
            orderDetail.getOrder_feed_last().setCountdown_seconds((int) (millisUntilFinished / 1000));
            String js = String.format("剩余 %s", formatTime(millisUntilFinished));
            currentMarker.setSubTitle(ColoredTextBuilder.buildColoredText(js));
        }
    }

    public void clearSubTitle() {
        // Only a current marker of type 3 has its subtitle cleared. Every other marker keeps its
        // text.
        if (currentMarker != null && currentMarker.getMarkerType() == 3) {
            currentMarker.setSubTitle(null);
        }
    }
}
