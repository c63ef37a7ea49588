/*
 * Shows one shop on a map. The ShopDetailModel arrives in the intent, the map is centred on the
 * shop at a zoom level derived from its distance, and a user marker is added. The shop logo is
 * then loaded, and a marker drawn from an inflated info view is placed at the shop. The reset icon
 * re-runs the whole display. The static launcher stores the model under the same key that
 * readIntent reads.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ShopDetailModel;
import com.baidu.lbs.waimai.util.NumberUtils;
import com.baidu.lbs.waimai.util.Utils;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseActivity;
import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.model.GeoPoint;
import com.baidu.lbs.waimai.waimaihostutils.utils.GeoPointConverter;
import com.baidu.lbs.waimai.waimaihostutils.utils.ImageLoader;
import com.baidu.lbs.waimai.widget.WhiteTitleBar;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.waimai.comuilib.widget.AnyShapeImageView;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;

public class ShopLocationActivity extends BaseActivity {
    
    private MapView mapView;
    
    private BaiduMap baiduMap;
    
    private ShopDetailModel shopDetail;
    
    private WhiteTitleBar titleBar;
    
    private AnyShapeImageView shopIcon;
    
    private TextView shopNameView;
    
    private TextView shopDistanceView;
    
    private TextView shopAddressView;
    
    private ImageView resetIcon;
    
    private View shopLayer;
    
    private Marker shopMarker;
    
    private LatLng shopLatLng;
    
    private LinearLayout container;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_location);
        readIntent();
        bindViews();
        setupListeners();
        showShop();
    }
    
    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            shopDetail = (ShopDetailModel) intent.getSerializableExtra("shop_detail_model");
        }
    }
    
    private void bindViews() {
        mapView = (MapView) findViewById(R.id.shop_location_map_view);
        titleBar = (WhiteTitleBar) findViewById(R.id.shop_location_title);
        resetIcon = (ImageView) findViewById(R.id.shop_location_reset_icon);
        // The info layer is inflated but not attached, because it is only turned into a marker
        // bitmap.
        shopLayer = LayoutInflater.from(this).inflate(R.layout.shop_location_layer, mapView, false);
        shopIcon = (AnyShapeImageView) shopLayer.findViewById(R.id.shop_icon);
        shopNameView = (TextView) shopLayer.findViewById(R.id.shop_name);
        shopDistanceView = (TextView) shopLayer.findViewById(R.id.shop_distance);
        shopAddressView = (TextView) shopLayer.findViewById(R.id.shop_address_name);
        container = (LinearLayout) shopLayer.findViewById(R.id.shop_location_container);
        baiduMap = mapView.getMap();
    }
    
    private void setupListeners() {
        mapView.showZoomControls(false);
        UiSettings setting = baiduMap.getUiSettings();
        // Compass, rotation and tilt are turned off, so the map stays flat and north-up.
        setting.setCompassEnabled(false);
        setting.setRotateGesturesEnabled(false);
        setting.setOverlookingGesturesEnabled(false);
        titleBar.setLeftListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        resetIcon.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                showShop();
            }
        });
    }
    
    private void showShop() {
        // Clearing first removes earlier overlays, so pressing reset redraws both markers without
        // duplicates.
        baiduMap.clear();
        // shopLatLng stays null when the shop's coordinates are not positive; addShopMarker then
        // returns without adding a marker.
        shopLatLng = toLatLng(NumberUtils.parseDouble(shopDetail.getShopLat()),
                NumberUtils.parseDouble(shopDetail.getShopLng()));
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(shopLatLng, computeZoomLevel());
        baiduMap.setMapStatus(mapStatusUpdate);
        addUserMarker();
        loadLogo();
    }
    
    /**
     * The count is kept across calls and is not reset in showShop. Once three failures have been
     * used up, later loads add the plain marker on their first failure.
     */
    private int retryCount = 0;
    
    private void loadLogo() {
        titleBar.setTitle(shopDetail.getShopName());
        titleBar.setTitleMaxEms(13);
        // The logo is requested as a 35dp square thumbnail, converted to pixels.
        String logoUrl = Utils.buildThumbnailUrl(shopDetail.getLogoUrl(), Utils.dipToPx(this, 35.0f),
                Utils.dipToPx(this, 35.0f));
        ImageLoader.loadBitmap(logoUrl, new BaseBitmapDataSubscriber() {
            
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                if (!ImageLoader.isEmptyBitmap(bitmap)) {
                    shopIcon.setImageBitmap(bitmap);
                }
                // The marker is added whether or not a bitmap arrived, so the shop stays visible
                // without its logo.
                addShopMarker(shopLatLng, null);
            }
            
            @Override
            protected void onFailureImpl(
                    DataSource<CloseableReference<CloseableImage>> dataSource) {
                // Failures retry the whole load, title included, at most three times in total
                // before falling back to the marker without a logo.
                if(retryCount<3){
                    retryCount++;
                    loadLogo();
                }else{
                    addShopMarker(shopLatLng, null);
                }
            }
        });
    }
    
    private void addShopMarker(LatLng latlng, BitmapDescriptor bitmapDescriptor) {
        // With no descriptor given, the info view is filled in and rendered to serve as the icon.
        if (null == bitmapDescriptor) {
            bitmapDescriptor = buildShopInfoIcon();
        }
        if (latlng == null || bitmapDescriptor == null) {
            return;
        }
        MarkerOptions markerOption = new MarkerOptions().position(latlng).icon(bitmapDescriptor).zIndex(2)
                .anchor(0.5f, 0.5f);
        // Keeps a reference to the marker so the layout listener can remove it and put back a
        // redrawn one.
        shopMarker = (Marker) baiduMap.addOverlay(markerOption);
    }

    /**
     * The zoom is chosen from a third of the distance. For example, 4500 gives 1500, which means
     * 13.5. Boundary values match no branch and keep 14.5; for example, 900 gives 300, which
     * means 14.5.
     */
    private float computeZoomLevel(){
        float zoomLevel = 14.5f;
        float distance = NumberUtils.parseFloat(shopDetail.getDistance());
        if (distance/3 > 1000 && distance/3 < 2000) {
            zoomLevel = 13.5f;
        } else if (distance/3 > 500 && distance/3< 1000) {
            zoomLevel = 14.5f;
        } else if (distance/3 > 200 && distance/3 < 500) {
            zoomLevel = 15.5f;
        } else if (distance/3 > 100 && distance/3 < 200) {
            zoomLevel = 16.5f;
        } else if (distance/3 < 100) {
            zoomLevel = 17.5f;
        } else if (distance/3 >2000) {
            zoomLevel = 12.5f;
        }
        return  zoomLevel;
    }
    
    private BitmapDescriptor buildShopInfoIcon() {
        // The listener is registered on the activity's window through resetIcon, so it runs on a
        // later layout pass after the texts below are set. It removes itself at once, so each call
        // reacts only once.
        resetIcon.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            
            @Override
            public void onGlobalLayout() {
                resetIcon.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int addressHeight = Utils.pxToDip(ShopLocationActivity.this, shopAddressView.getHeight());
                // When the address measures under 24dp, the container's background is changed and
                // the marker is rebuilt from a new snapshot of the layer.
                if (addressHeight < 24) {
                    container.setBackgroundResource(R.drawable.shop_location_background_0);
                    if (shopMarker != null) {
                        shopMarker.remove();
                    }
                    BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(shopLayer);
                    addShopMarker(shopLatLng, bitmapDescriptor);
                }
            }
        });
        shopNameView.setText(shopDetail.getShopName());
        Double distance = NumberUtils.parseDouble(shopDetail.getDistance());
        String distanceStr;
        // For example, 1500 gives "1.50km", while 850 gives "850m"; exactly 1000 stays in metres
        // as "1000m".
        if (distance > 1000d) {
            distance = distance / 1000d;
            distanceStr = String.format("%.2f", distance) + "km";
        } else {
            distanceStr = String.format("%.0f", distance) + "m";
        }
        shopDistanceView.setText(distanceStr);
        shopAddressView.setText(shopDetail.getAddress());
        // The snapshot reflects the texts set just above, so they must be filled in before this
        // call.
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(shopLayer);
        return bitmapDescriptor;
    }
    
    private void addUserMarker() {
        LatLng latlng = toLatLng(HostBridge.getLatitude(), HostBridge.getLongitude());
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.red_location_icon);
        // Without a positive host location, no user marker is added.
        if (latlng == null || bitmapDescriptor == null) {
            return;
        }
        MarkerOptions options = new MarkerOptions().position(latlng).icon(bitmapDescriptor).zIndex(2)
                .anchor(0.5f, 0.5f);
        baiduMap.addOverlay(options);
    }
    
    @Override
    protected void onResume() {
        // MapView needs the activity's lifecycle calls forwarded to it.
        mapView.onResume();
        super.onResume();
    }
    
    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }
    
    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }
    
    private LatLng toLatLng(double lat, double lng) {
        LatLng latlng = null;
        // Zero or negative values on either axis give null, and callers then skip their marker.
        if (lat > 0 && lng > 0) {
            // Both inputs are truncated to int, and the GeoPoint is built longitude first; the
            // converted point's E6 values are then divided by 1E6 for LatLng.
            GeoPoint point = GeoPointConverter.convert(new GeoPoint((int) lng, (int) lat));
            latlng = new LatLng(((double) point.getLatitudeE6()) / 1E6, ((double) point.getLongitudeE6()) / 1E6);
        }
        return latlng;
    }
    
    @Override
    public String getCurrentReference() {
        return null;
    }
    
    public static void toShopLocationActivity(Context context, ShopDetailModel shopDetail){
        Intent intent = new Intent(context, ShopLocationActivity.class);
        // This key must match the one readIntent reads, since showShop uses the model without a
        // null check.
        intent.putExtra("shop_detail_model", shopDetail);
        context.startActivity(intent);

    }
    
}
