/*
 * Shows one shop on an AMap map. The shop model arrives as a serializable intent extra, and the
 * camera centres on the shop at a zoom chosen from its distance. Two markers are drawn: one for
 * the session's address, and one built by rendering an off-screen info layout to a bitmap.
 * onCreate must run readIntent, initViews, setupListeners and showShopOnMap in that order, because
 * the map controller only exists after setupListeners. The reset button reruns showShopOnMap,
 * which clears and redraws everything, and the lifecycle overrides forward to the MapView.
 */
package me.ele.star.shopmenu.shopdetail;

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
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;

import app.network.UserSession;

import me.ele.star.comuilib.widget.AnyShapeImageView;
import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.model.ShopDetailModel;
import me.ele.star.waimaihostutils.base.BaseActivity;
import me.ele.star.waimaihostutils.utils.ImageLoader2;
import me.ele.star.waimaihostutils.utils.NumberUtils;
import me.ele.star.waimaihostutils.utils.Utils;
import me.ele.star.waimaihostutils.widget.WhiteTitleBar;

public class ShopLocationActivity extends BaseActivity {
    public static final String EXTRA_SHOP_DETAIL_MODEL = "shop_detail_model";
    public MapView mapView;
    public ShopDetailModel shopDetail;
    public UiSettings uiSettings;
    public AMap aMap;
    public TextView shopNameView;
    public TextView distanceView;
    public TextView addressView;
    public AnyShapeImageView shopIcon;
    /**
     * Set by showShopOnMap and read by every shop marker placement; it stays null if the first
     * coordinate parse throws, and then placeMarker adds no shop marker.
     */
    public LatLng shopLocation;
    public ImageView resetIcon;
    /**
     * The shop marker now on the map, kept so the layout listener can remove it before adding the
     * re-rendered one.
     */
    public Marker shopMarker;
    public View layerView;
    public LinearLayout containerView;
    public WhiteTitleBar titleBar;
    /**
     * Counts logo load retries; it is only ever incremented, so the limit of three applies over
     * the activity's whole life, reset taps included.
     */
    public int retryCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ShopMenuResources.LayoutRes2.activity_shop_location);
        // Order matters: showShopOnMap needs shopDetail from readIntent and aMap from
        // setupListeners.
        readIntent();
        initViews(savedInstanceState);
        setupListeners();
        showShopOnMap();
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    private void readIntent() {
        final Intent intent = getIntent();
        if (intent != null) {
            shopDetail = (ShopDetailModel) intent.getSerializableExtra(EXTRA_SHOP_DETAIL_MODEL);
        }
    }

    private void initViews(Bundle savedInstanceState) {
        mapView = (MapView) findViewById(ShopMenuResources.IdRes2.shop_location_map_view);
        titleBar = (WhiteTitleBar) findViewById(ShopMenuResources.IdRes2.shop_location_title);
        resetIcon = (ImageView) findViewById(ShopMenuResources.IdRes2.shop_location_reset_icon);
        // Inflated with mapView only as the layout parent and not attached, so it is never shown
        // directly; it is measured and drawn to a bitmap for the marker icon.
        layerView = LayoutInflater.from(this).inflate(ShopMenuResources.LayoutRes2.shop_location_layer, mapView, false);
        shopIcon = layerView.findViewById(ShopMenuResources.IdRes2.shop_icon);
        shopNameView = layerView.findViewById(ShopMenuResources.IdRes2.shop_name);
        distanceView = layerView.findViewById(ShopMenuResources.IdRes2.shop_distance);
        addressView = layerView.findViewById(ShopMenuResources.IdRes2.shop_address_name);
        containerView = layerView.findViewById(ShopMenuResources.IdRes2.shop_location_container);
        //必须要写
        mapView.onCreate(savedInstanceState);
    }

    private void setupListeners() {
        //初始化地图控制器对象
        if (aMap == null) {
            aMap = mapView.getMap();
            uiSettings = aMap.getUiSettings();
        }
        // Hides the zoom buttons and compass and blocks rotation gestures.
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setCompassEnabled(false);
        titleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        resetIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShopOnMap();
            }
        });

    }

    private void showShopOnMap() {
        // Clears every marker first, so a reset tap does not stack duplicate markers on the old
        // ones.
        aMap.clear();
        // A null model or an unparsable coordinate lands in the catch and leaves the camera
        // unmoved.
        try {
            final double shopLat = NumberUtils.toDouble(shopDetail.getShopLat());
            final double shopLng = NumberUtils.toDouble(shopDetail.getShopLng());
            shopLocation = new LatLng(shopLat, shopLng);
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(shopLocation, getZoomLevel()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        addCurrentLocationMarker();
        loadShopLogo();
    }

    private void loadShopLogo() {
        if (shopDetail != null) {
            if (!TextUtils.isEmpty(shopDetail.getShopName())) {
                titleBar.setTitle(shopDetail.getShopName());
            }
        }
        titleBar.setTitleMaxEms(13);
        // Requests the logo at 35dp on each side, converted to pixels.
        String logoUrl = Utils.getResizedUrl(shopDetail.getLogoUrl(), Utils.dpToPx(this, 35.0F), Utils.dpToPx(this, 35.0F));
        // Both callbacks end by placing the shop marker, except a failure that still has retries
        // left, which reloads instead.
        ImageLoader2.loadBitmap(logoUrl, new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                if (!ImageLoader2.isInvalidBitmap(bitmap)) {
                    shopIcon.setImageBitmap(bitmap);
                }
                placeMarker(shopLocation, null);
            }

            @Override
            public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                // Up to three reloads follow the first failure; after that, a failure places the
                // marker without a logo.
                if (retryCount < 3) {
                    retryCount++;
                    loadShopLogo();
                    return;
                }
                placeMarker(shopLocation, null);
            }
        });
    }

    /**
     * A null descriptor means building one from the info layout now; only the layout listener
     * passes a ready descriptor, rendered after the background change.
     */
    private void placeMarker(LatLng position, BitmapDescriptor bitmapDescriptor) {
        if (bitmapDescriptor == null) {
            bitmapDescriptor = createMarkerIcon();
        }
        if (position != null && bitmapDescriptor != null) {
            shopMarker = aMap.addMarker(new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .position(position)
                    .zIndex(2f)
                    .icon(bitmapDescriptor));
        }
    }

    /**
     * Measuring with UNSPECIFIED specs lets the view take its full wanted size, since it has no
     * parent to limit it.
     */
    public static Bitmap viewToBitmap(View view) {
        // 此view是要转换bitmap的view,  该语句的作用是让view根据我们的想法，测量实际大小
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
//        assign the view a size
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
//        draw the view into its drawing cache
        view.buildDrawingCache();
        // 获得view的截图
        return view.getDrawingCache();
    }

    /**
     * Fills the info layout with name, distance and address, and renders it to a bitmap for the
     * first marker. It also registers a one-shot layout listener that may redraw that marker.
     */
    private BitmapDescriptor createMarkerIcon() {
        // The listener removes itself on first call. If the address text is under 24dp tall, it
        // swaps the container background, removes the current marker and places a new one from a
        // fresh render.
        resetIcon.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resetIcon.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (Utils.px2dp(ShopLocationActivity.this, addressView.getHeight()) < 24) {
                    containerView.setBackgroundResource(ShopMenuResources.Drawable2.shop_location_background_0);
                    if (shopMarker != null) {
                        shopMarker.remove();
                    }
                    final BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(viewToBitmap(layerView));
                    placeMarker(shopLocation, bitmapDescriptor);
                }
            }
        });
        shopNameView.setText(shopDetail.getShopName());
        final Double distance = NumberUtils.toDouble(shopDetail.getDistance());
        String distanceText = "";
        // Distances over 1000 show in kilometres with two decimals, e.g. 1500 gives 1.50km; 1000
        // and below stay in metres with no decimals, e.g. 850 gives 850m.
        if (distance > 1000) {
            distanceText = String.format("%.2f", (distance / 1000)) + "km";
        } else {
            distanceText = String.format("%.0f", distance) + "m";
        }
        distanceView.setText(distanceText);
        addressView.setText(shopDetail.getAddress());
        return BitmapDescriptorFactory.fromBitmap(viewToBitmap(layerView));
    }

    /**
     * 设置地图等级
     */
    private float getZoomLevel() {
        // 13.5 is the default for a null model and for thirds that hit a bound exactly, such as
        // distance 300 (third 100), which match no branch.
        float zoomLevel = 13.5f;
        if (shopDetail != null) {
            final float distance = NumberUtils.toFloat(shopDetail.getDistance());
            // Each test uses a third of the distance: 4500 gives 1500 and zoom 12.5, 3600 gives
            // 1200 and 13, and 240 gives 80 and 16.5. Larger distances mostly zoom further out.
            if (distance / 3 > 1400 && distance / 3 < 2000) {
                zoomLevel = 12.5f;
            } else if (distance / 3 > 1000 && distance / 3 < 2000) {
                zoomLevel = 13f;
            } else if (distance / 3 > 500 && distance / 3 < 1000) {
                zoomLevel = 13.5f;
            } else if (distance / 3 > 200 && distance / 3 < 500) {
                zoomLevel = 14.5f;
            } else if (distance / 3 > 100 && distance / 3 < 200) {
                zoomLevel = 15.5f;
            } else if (distance / 3 < 100) {
                zoomLevel = 16.5f;
            } else if (distance / 3 > 2000) {
                zoomLevel = 11.5f;
            }
        }
        return zoomLevel;
    }

    private void addCurrentLocationMarker() {
        // Takes the position from UserSession's address coordinates and draws it with the red
        // location icon, at the same z-index as the shop marker.
        double lat = UserSession.getAddressLat();
        double lon = UserSession.getAddressLng();
        LatLng location = new LatLng(lat, lon);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(ShopMenuResources.Drawable2.red_location_icon);
        if (location != null && bitmapDescriptor != null) {
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(location)
                    .icon(bitmapDescriptor)
                    .zIndex(2)
                    .anchor(0.5f, 0.5f);
            aMap.addMarker(markerOptions);
        }
    }

    /**
     * Launches the screen; the model goes in as the extra that readIntent reads back.
     */
    public static void start(Context context, ShopDetailModel shopDetailModel) {
        Intent intent = new Intent(context, ShopLocationActivity.class);
        intent.putExtra(EXTRA_SHOP_DETAIL_MODEL, shopDetailModel);
        context.startActivity(intent);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Forwards resume and pause to the MapView, matching the forwarding in onDestroy and
        // onSaveInstanceState.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mapView.onDestroy()，实现地图生命周期管理
        mapView.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mapView.onSaveInstanceState (outState)，实现地图生命周期管理
        mapView.onSaveInstanceState(outState);
    }
}
