/*
 * Shows a shop and the user's current location as markers on an AMap map. start passes the shop
 * model through the intent. onCreate then runs a fixed sequence: read the model, bind views and
 * forward onCreate to the MapView, get the map and set its UI options, and finally draw the
 * location. showShopLocation clears the map, centres the camera on the shop at a zoom derived from
 * its distance, adds the current-location marker, and loads the shop logo. Once the logo loads, or
 * after three failed retries, the shop marker is added as a bitmap captured from an off-screen
 * info view holding the logo, name, distance and address. The reset button re-runs
 * showShopLocation.
 */
package com.rallavik.shopmenu.shopdetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseActivity;
import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.utils.FrescoUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.widget.WhiteTitleBar;
import com.baidu.waimai.comuilib.widget.AnyShapeImageView;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.model.ShopDetailModel;

public class ShopLocationActivity extends BaseActivity {

    private static final String SHOP_DETAIL_MODEL_EXTRA = "shop_detail_model";
    private MapView mapView;
    private WhiteTitleBar titleBar;
    private AMap aMap;
    private UiSettings uiSettings;
    private ImageView resetIcon;

    private View infoWindowView;
    private Marker shopMarker;
    private AnyShapeImageView shopIcon;
    private TextView shopNameView;
    private TextView distanceView;
    private TextView addressView;
    private LinearLayout infoContainer;

    private ShopDetailModel shopDetail;
    private LatLng shopLatLng;

    public static void start(Context context, ShopDetailModel shopDetailModel) {
        Intent intent = new Intent(context, ShopLocationActivity.class);
        // The model is carried as a Serializable extra and read back in readShopFromIntent with
        // the same key.
        intent.putExtra(SHOP_DETAIL_MODEL_EXTRA, shopDetailModel);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ShopMenuResources.LayoutRes.activity_shop_location);
        // The order matters. initViews must create the MapView before bindListeners asks it for
        // the map, and showShopLocation needs aMap to be set.
        readShopFromIntent();
        initViews(savedInstanceState);
        bindListeners();
        showShopLocation();
    }

    private void readShopFromIntent() {
        Intent intent = getIntent();
        if (null != intent) {
            shopDetail = (ShopDetailModel) intent.getSerializableExtra(SHOP_DETAIL_MODEL_EXTRA);
        }
    }

    private void initViews(Bundle savedInstanceState) {
        mapView = (MapView) findViewById(ShopMenuResources.IdRes.shop_location_map_view);
        titleBar = (WhiteTitleBar) findViewById(ShopMenuResources.IdRes.shop_location_title);
        resetIcon = (ImageView) findViewById(ShopMenuResources.IdRes.shop_location_reset_icon);

        // info window
        infoWindowView = LayoutInflater.from(this).inflate(ShopMenuResources.LayoutRes.shop_location_layer, mapView, false);
        shopIcon = (AnyShapeImageView) infoWindowView.findViewById(ShopMenuResources.IdRes.shop_icon);
        shopNameView = (TextView) infoWindowView.findViewById(ShopMenuResources.IdRes.shop_name);
        distanceView = (TextView) infoWindowView.findViewById(ShopMenuResources.IdRes.shop_distance);
        addressView = (TextView) infoWindowView.findViewById(ShopMenuResources.IdRes.shop_address_name);
        infoContainer = (LinearLayout) infoWindowView.findViewById(ShopMenuResources.IdRes.shop_location_container);

        //create
        mapView.onCreate(savedInstanceState);
    }

    private void bindListeners() {
        //set ui controller
        if (aMap == null) {
            aMap = mapView.getMap();
            uiSettings = aMap.getUiSettings();
        }
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setCompassEnabled(false);


        // title bar
        titleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // reset button
        resetIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShopLocation();
            }
        });
    }

    private void showShopLocation() {

        // Removes every marker, including the current-location and shop markers, so pressing reset
        // redraws them without duplicates.
        aMap.clear();

        // If shopDetail is null or parsing throws, the camera stays where it is and shopLatLng
        // keeps its previous value. On the first run that value is null, and addShopMarker then
        // adds nothing.
        try {
            // 餐厅位置
            double lat = TypeUtil.parseDouble(shopDetail.getShopLat());
            double lng = TypeUtil.parseDouble(shopDetail.getShopLng());
            shopLatLng = new LatLng(lat, lng);
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(shopLatLng, computeZoomLevel()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 当前位置
        addCurrentLocationMarker();
        // 餐厅图钉
        loadShopLogo();
    }


    /**
     * Shared by every logo load for the lifetime of the activity and never reset, so after three
     * failures in total, a later reset adds the marker on its first failure.
     */
    private int retryCount = 0;

    private void loadShopLogo() {
        if (shopDetail != null
                && !TextUtils.isEmpty(shopDetail.getShopName())) {
            titleBar.setTitle(shopDetail.getShopName());
        }
        titleBar.setTitleMaxEms(13);
        FrescoUtils.displayImage(
                Utils.convertURLNew(shopDetail.getLogoUrl(), Utils
                        .dip2px(ShopLocationActivity.this, 35), Utils
                        .dip2px(ShopLocationActivity.this, 35)),
                new BaseBitmapDataSubscriber() {

                    @Override
                    protected void onNewResultImpl(Bitmap bitmap) {
                        // The logo is set before the marker is built, so the captured info view
                        // includes it; the marker is still added when the bitmap was recycled.
                        if (!FrescoUtils.isBitmapRecycled(bitmap)) {
                            shopIcon.setImageBitmap(bitmap);
                        }
                        addShopMarker(shopLatLng, null);
                    }

                    @Override
                    protected void onFailureImpl(
                            DataSource<CloseableReference<CloseableImage>> dataSource) {
                        // 重试3次
                        if (retryCount < 3) {
                            retryCount++;
                            loadShopLogo();
                        } else {
                            addShopMarker(shopLatLng, null);
                        }
                    }
                });
    }

    /**
     * 添加餐厅图钉．
     */
    private void addShopMarker(LatLng position, BitmapDescriptor markerIcon) {
        // A null icon means build the default one from the info view. buildInfoMarker may later
        // replace that marker with a re-captured one.
        if (markerIcon == null) {
            markerIcon = buildInfoMarker();
        }
        if (position != null && markerIcon != null) {
            // With an anchor of 0.5, 0.5 the icon's centre sits on the shop position.
            shopMarker = aMap.addMarker(new MarkerOptions().anchor(0.5F, 0.5F)
                    .position(position).zIndex(2)
                    .icon(markerIcon));
        }

    }

    /**
     * capture
     */
    public static Bitmap captureViewAsBitmap(View v) {
        // UNSPECIFIED specs let the view take its own preferred size, since it has no parent to
        // constrain it. It is then laid out at the origin at that size before its drawing cache is
        // read.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        v.measure(w, h);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());

        v.buildDrawingCache();
        Bitmap b = v.getDrawingCache();
        return b;
    }

    private BitmapDescriptor buildInfoMarker() {

        // if address is one line then remove the background.
        // the width and height are not calculated correctly.. add a global listener to calculate and generate the background correctly.
        resetIcon.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resetIcon.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int height = addressView.getHeight();

                // Below 24dp the address is treated as a single line: the background is swapped,
                // the old shop marker is removed, and a new marker is captured and added in its
                // place.
                if (Utils.px2dip(ShopLocationActivity.this, height) < 24) {
                    infoContainer.setBackgroundResource(ShopMenuResources.DrawableRes.shop_location_background_0);
                    if (shopMarker != null) {
                        shopMarker.remove();
                    }
                    BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(captureViewAsBitmap(infoWindowView));
                    addShopMarker(shopLatLng, bitmapDescriptor);
                }
            }
        });

        shopNameView.setText(shopDetail.getShopName());
        String distanceStr = "";
        Double distance = TypeUtil.parseDouble(shopDetail.getDistance());

        // A distance above 1000 is shown in kilometres with two decimals, so 1500 gives "1.50km".
        // Otherwise it is whole metres, so 1000 gives "1000m" and 999.6 rounds to "1000m".
        if (distance > 1000) {
            distanceStr = String.format("%.2f", distance / 1000) + "km";
        } else {
            distanceStr = String.format("%.0f", distance) + "m";
        }
        distanceView.setText(distanceStr);

        addressView.setText(shopDetail.getAddress());
        return BitmapDescriptorFactory.fromBitmap(captureViewAsBitmap(infoWindowView));

    }

    private float computeZoomLevel() {
        // Used when shopDetail is null and when distance/3 falls on a band bound such as 2000,
        // which matches no band.
        float zoomLevel = 13.5f;
        if (shopDetail != null) {
            float distance = TypeUtil.parseFloat(shopDetail.getDistance());

            // Bands on distance/3, e.g. 4500 gives 1500 and zoom 12.5, and 1200 gives 400 and zoom
            // 14.5. The second band only catches 1000..1400 because the first takes anything above
            // 1400. Exact bounds keep 13.5, e.g. 3000 gives 1000 and 600 gives 200.
            if (distance / 3 > 1400 && distance / 3 < 2000)
                zoomLevel = 12.5f;
            else if (distance / 3 > 1000 && distance / 3 < 2000)
                zoomLevel = 13.0f;
            else if (distance / 3 > 500 && distance / 3 < 1000)
                zoomLevel = 13.5f;
            else if (distance / 3 > 200 && distance / 3 < 500)
                zoomLevel = 14.5f;
            else if (distance / 3 > 100 && distance / 3 < 200)
                zoomLevel = 15.5f;
            else if (distance / 3 < 100)
                zoomLevel = 16.5f;
            else if (distance / 3 > 2000) zoomLevel = 11.5F;
        }
        return zoomLevel;
    }


    /**
     * 添加当前位置标志
     */
    private void addCurrentLocationMarker() {
        // The host supplies the user's coordinates. This marker shares zIndex 2 and a centred
        // anchor with the shop marker.
        double lat = HostBridge.getLat();
        double lng = HostBridge.getLng();
        LatLng center = new LatLng(lat, lng);
        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(ShopMenuResources.DrawableRes.red_location_icon);
        if (center != null && icon != null) {
            MarkerOptions startMarker = new MarkerOptions().position(center).icon(icon).zIndex(2).anchor(0.5f, 0.5f);
            aMap.addMarker(startMarker);

        }
    }

    //region 地图下沉
    @Override
    protected void onResume() {
        super.onResume();
        // The MapView has to receive each activity lifecycle call; its onCreate is forwarded in
        // initViews.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the MapView store its own state in the same bundle that initViews passes back to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }
    //endregion


    @Override
    public String getCurrentReference() {
        return null;
    }
}
