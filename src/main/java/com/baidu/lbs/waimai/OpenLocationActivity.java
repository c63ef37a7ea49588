/*
 * Shows a map with an order's start position and the courier's recorded positions, which arrive as
 * one JSON array string in the launching intent. fetchIntent turns element 0 into curLocation and
 * every later element into markerModelList, and takes the first non-null icon URL it finds among
 * those later elements. onCreate then adds the start pin and registers the map-loaded callback,
 * sets up the title bar, and starts the icon download. Only when that download succeeds are the
 * cluster manager built and the courier positions added, so without an icon no courier markers
 * appear. When the map finishes loading, the camera moves to the start position and the locate
 * button is enabled.
 */
package com.baidu.lbs.waimai;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.baidu.lbs.map.clusterutil.clustering.ClusterItem;
import com.baidu.lbs.map.clusterutil.clustering.ClusterManager;
import com.baidu.lbs.map.clusterutil.clustering.view.ClusterRendererViewInterface;
import com.baidu.lbs.waimai.model.RunnerLocModel;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.waimaihostutils.base.BaseActivity;
import me.ele.star.waimaihostutils.utils.ImageLoader2;
import me.ele.star.waimaihostutils.utils.Utils;
import me.ele.star.waimaihostutils.widget.WhiteTitleBar;

import org.json.JSONArray;
import org.json.JSONObject;

public class OpenLocationActivity extends BaseActivity implements AMap.OnMapLoadedListener {
    /**
     * Courier positions from element 1 onward of the intent array, in array order; they are drawn
     * only through the cluster manager.
     */
    public List<RunnerLocModel> markerModelList = new ArrayList<>();
    public ClusterManager<MyItem> mClusterManager;
    public String mTitle;
    /**
     * Set in the icon callback just before the cluster manager is built; MyItem reads it for every
     * marker it renders.
     */
    public Bitmap markerIcon = null;
    public String markerIconUrl = null;
    /**
     * Null when the extra is missing, malformed or empty, which keeps the start pin off the map
     * and the locate button disabled.
     */
    public LatLng curLocation;
    public static final String INTENT_EXTRA_TITLE = "title";
    public static final String INTENT_EXTRA_VIEW_LIST = "viewList";

    public MapView mMapView;
    public AMap mAMap;
    public ViewGroup rootView;
    public ImageView requestLocButton;
    public WhiteTitleBar titleBar;

    public OpenLocationActivity() {
        InstantFixClassMap.get(4641, 30740);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4641, 30741);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(30741, this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_location);
        rootView = (ViewGroup) findViewById(R.id.root_layout);
        mMapView = (MapView) findViewById(R.id.amap_view);
        titleBar = (WhiteTitleBar) findViewById(R.id.title_bar);
        requestLocButton = (ImageView) findViewById(R.id.req_my_loc_btn);

        // fetchIntent must run first: initMap reads curLocation through drawLocMarkers, and
        // requestIcon needs the markerIconUrl it sets.
        fetchIntent();
        initMap();
        initTitleBar();
        // Runs after initMap because the download callback builds the cluster manager on mAMap.
        requestIcon(markerIconUrl);
    }

    private void initTitleBar() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4641, 30742);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(30742, this);
            return;
        }
        titleBar.setTitle(mTitle);
        titleBar.setLeftListener(new View.OnClickListener() {

            {
                InstantFixClassMap.get(4636, 30728);
            }

            @Override
            public void onClick(View v) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4636, 30729);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(30729, this, v);
                } else {
                    finish();
                }
            }
        });

        // The locate button flies the camera back to the start position at zoom 16, the same view
        // onMapLoaded opens with.
        requestLocButton.setOnClickListener(new View.OnClickListener() {

            {
                InstantFixClassMap.get(4637, 30730);
            }

            @Override
            public void onClick(View v) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4637, 30731);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(30731, this, v);
                    return;
                }
                CameraUpdate latlngBoundsUpdate = CameraUpdateFactory.newLatLngZoom(curLocation, 16f);
                mAMap.animateCamera(latlngBoundsUpdate);
            }
        });
        // The button stays disabled until onMapLoaded, which enables it only when curLocation is
        // non-null, so the click handler never zooms to a null position.
        requestLocButton.setEnabled(false);
    }

    private void initMap() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4641, 30743);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(30743, this);
            return;
        }
        mAMap = mMapView.getMap();
        mAMap.setOnMapLoadedListener(this);

        drawLocMarkers();
    }

    /**
     * Builds the cluster manager whose renderer returns the downloaded bitmap for every cluster
     * icon. The manager is registered as the map's camera-change and marker-click listener, so it
     * receives those events from now on. Called only from the icon callback.
     */
    final void initClusterManager(final Bitmap IconBitmap) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4641, 30744);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(30744, this, IconBitmap);
            return;
        }
        mClusterManager = new ClusterManager<MyItem>(this, mAMap, new ClusterRendererViewInterface() {

            {
                InstantFixClassMap.get(4638, 30732);
            }

            @Override
            public Bitmap createClusterIcon() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4638, 30733);
                if (incrementalChange != null) {
                    return (Bitmap) incrementalChange._access$dispatch(30733, this);
                }
                return IconBitmap;
            }
        });
        mAMap.setOnCameraChangeListener(mClusterManager);
        mAMap.setOnMarkerClickListener(mClusterManager);
    }

    /**
     * A missing or unparsable viewList extra is caught and leaves viewList null, so no location or
     * markers are set. For example, an array of three objects gives curLocation from the first and
     * two entries in markerModelList.
     */
    private void fetchIntent() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4641, 30745);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(30745, this);
            return;
        }
        if (getIntent() != null) {
            mTitle = getIntent().getStringExtra(INTENT_EXTRA_TITLE);
            JSONArray viewList = null;
            try {
                viewList = new JSONArray(getIntent().getStringExtra(INTENT_EXTRA_VIEW_LIST));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (viewList != null && viewList.length() > 0) {
                JSONObject curObj = viewList.optJSONObject(0);
                // 订单派送起始位置
                curLocation = new RunnerLocModel(curObj).getLatLng();
                // 配送员配送过程实际位置
                for (int i = 1; i < viewList.length(); i++) {
                    JSONObject dataJson = viewList.optJSONObject(i);
                    RunnerLocModel model = new RunnerLocModel(dataJson);
                    // Takes the first non-null URL among the courier entries; the start entry's
                    // icon URL is never read.
                    if (markerIconUrl == null) {
                        markerIconUrl = model.getIconUrl();
                    }
                    markerModelList.add(model);
                }
            }
        }
    }

    @Override
    public String getCurrentReference() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4641, 30746);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(30746, this);
        }
        return null;
    }

    @Override
    public void onPause() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4641, 30747);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(30747, this);
            return;
        }
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4641, 30748);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(30748, this);
            return;
        }
        mMapView.onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4641, 30749);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(30749, this);
            return;
        }
        mMapView.onDestroy();
        super.onDestroy();
    }

    /**
     * Wraps each courier position in a MyItem and hands them to the cluster manager in one batch.
     * It must run after initClusterManager, since it dereferences mClusterManager; an empty list
     * adds nothing.
     */
    final void drawMarkers() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4641, 30750);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(30750, this);
            return;
        }
        if (markerModelList != null && markerModelList.size() > 0) {
            List<MyItem> items = new ArrayList<MyItem>();
            for (RunnerLocModel model : markerModelList) {
                items.add(new MyItem(model.getLatLng()));
            }
            mClusterManager.addItems(items);
        }
    }

    /**
     * Adds the start pin above other overlays (zIndex 1), with anchor (0.5, 1) placing the pin's
     * bottom centre on the coordinate. It is drawn directly, not clustered.
     */
    private void drawLocMarkers() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4641, 30751);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(30751, this);
            return;
        }
        if (curLocation != null) {
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.position_icon);
            MarkerOptions oo = new MarkerOptions().position(curLocation).icon(bitmap).zIndex(1.0f)
                    .anchor(0.5f, 1f);
            mAMap.addMarker(oo);
        }
    }

    /**
     * An empty or null URL skips the download entirely, so the cluster manager is never built and
     * only the start pin shows. Otherwise it requests a 96-wide sized variant of the URL.
     */
    private void requestIcon(String iconUrl) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4641, 30752);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(30752, this, iconUrl);
            return;
        }
        if (!TextUtils.isEmpty(iconUrl)) {
            int iconSize = 96;
            iconUrl = Utils.getSizedImageUrl(iconUrl, iconSize, 141);
            ImageLoader2.loadBitmap(iconUrl, new BaseBitmapDataSubscriber() {

                {
                    InstantFixClassMap.get(4639, 30734);
                }

                @Override
                public void onNewResultImpl(Bitmap iconBitmap) {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(4639, 30735);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(30735, this, iconBitmap);
                    } else if (iconBitmap != null) {
                        // The bitmap handed to this callback belongs to the image pipeline and may
                        // be released once the callback returns, so an immutable ARGB_8888 copy is
                        // kept instead.
                        Bitmap iconCopy = iconBitmap.copy(Bitmap.Config.ARGB_8888, false);
                        if (iconCopy != null) {
                            // markerIcon is set before items are added, so
                            // MyItem.getBitmapDescriptor sees the icon when the markers render.
                            markerIcon = iconCopy;
                            initClusterManager(iconCopy);
                            drawMarkers();
                        }
                    }
                }

                // A failed download does nothing further: no cluster manager is created and no
                // courier markers are drawn.
                @Override
                public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(4639, 30736);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(30736, this, dataSource);
                    }
                }
            });
        }
    }

    /**
     * viewList is the JSON array string parsed by fetchIntent: the first element is the start
     * position, the rest are courier positions.
     */
    public static void toOpenLocation(Context context, String viewList, String title) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4641, 30753);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(30753, context, viewList, title);
            return;
        }
        Intent intent = new Intent(context, OpenLocationActivity.class);
        intent.putExtra(INTENT_EXTRA_TITLE, title);
        intent.putExtra(INTENT_EXTRA_VIEW_LIST, viewList);
        context.startActivity(intent);
    }

    /**
     * Moves the camera to the start position at zoom 16 once the map is ready, and enables the
     * locate button only if that position exists.
     */
    @Override
    public void onMapLoaded() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4641, 30754);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(30754, this);
            return;
        }
        if (curLocation != null) {
            CameraUpdate latlngBoundsUpdate = CameraUpdateFactory.newLatLngZoom(curLocation, 16f);
            mAMap.animateCamera(latlngBoundsUpdate);
        }

        requestLocButton.setEnabled(curLocation != null);
    }

    /**
     * An inner class rather than a static one, so each item can read the activity's current
     * markerIcon when the renderer asks for its descriptor.
     */
    public class MyItem implements ClusterItem {

        public final LatLng position;

        public MyItem(LatLng latLng) {
            InstantFixClassMap.get(4640, 30737);
            position = latLng;
        }

        @Override
        public LatLng getPosition() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4640, 30738);
            if (incrementalChange != null) {
                return (LatLng) incrementalChange._access$dispatch(30738, this);
            }
            return position;
        }

        @Override
        public BitmapDescriptor getBitmapDescriptor() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4640, 30739);
            if (incrementalChange != null) {
                return (BitmapDescriptor) incrementalChange._access$dispatch(30739, this);
            }
            // Every item shares the same downloaded icon; markerIcon is non-null here because
            // items are added only after it is assigned.
            return BitmapDescriptorFactory.fromBitmap(markerIcon);
        }
    }
}
