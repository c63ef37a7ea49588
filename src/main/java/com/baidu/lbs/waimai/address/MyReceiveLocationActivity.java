/*
 * Lets the user pick a receiving location on a map. The map is first centred on coordinates from
 * the intent, then on the session's saved address, and failing both on a one-shot device fix. Each
 * time the camera settles, the centre is reverse-geocoded to fill the nearby-POI list, and the
 * server is asked which city that point is in. Typing in the action-bar field runs a server
 * suggestion search. Suggestion picks come back through EventBus as a MessageEvent, and a pick
 * from either list goes one of three ways set by the launch extras. mAddressSwitchParams holds the
 * current city and search word shared by these callbacks, and its city name drives the title text.
 */
package com.baidu.lbs.waimai.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.baidu.lbs.waimai.CityInfoActivity;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.fragment.HomeFragment;
import com.baidu.lbs.waimai.model.AddressSwitchParams;
import com.baidu.lbs.waimai.model.CheckInRegionsModel;
import com.baidu.lbs.waimai.model.CurrentAddressTaskModel;
import com.baidu.lbs.waimai.model.CurrentCityTaskModel;
import com.baidu.lbs.waimai.model.PoiSugItem;
import com.baidu.lbs.waimai.net.http.task.RxCurrentCityTask;
import com.baidu.lbs.waimai.net.http.task.json.CheckInRegionsTask;
import com.baidu.lbs.waimai.net.http.task.json.PoiSugTask;
import com.baidu.lbs.waimai.net.http.task.json.RxCurrentAddressTask;
import com.baidu.lbs.waimai.widget.SearchTitleBar;

import de.greenrobot.event.EventBus;

import app.network.HttpTask;
import app.network.PressAlphaTouchListener;
import app.network.ResponseCallback2;
import app.network.SpmEventHelper;
import app.network.SpmTracker;
import app.network.UserSession;

import java.util.HashMap;
import java.util.List;

import me.ele.star.comuilib.widget.CommonDialog;
import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.waimaihostutils.base.BaseActivity;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.Utils;

/**
 * Implements the geocode and district listener interfaces itself. Only the reverse-geocode
 * callback does any work; the forward-geocode and district callbacks are empty.
 */
public class MyReceiveLocationActivity extends BaseActivity implements DistrictSearch.OnDistrictSearchListener, GeocodeSearch.OnGeocodeSearchListener {
    public Activity mActivity;
    public MapView mMapView;
    public AMap mAMap;
    public ListView mAddressList;
    public MapPoiListAdapter mAdapter;
    public ImageView requestLocButton;
    public View mActionBarView;
    public EditText mActionbarLocal;
    public FrameLayout mContentContainer;
    public ImageView mClearBtn;
    /**
     * Last device fix. It is non-null once the location listener has received one, and the locate
     * button then reuses it instead of starting a new fix.
     */
    public AMapLocation mCurrentLocation;
    public ImageView mBackBtn;
    public ListView mSugListView;
    public MapPoiSugAdapter mSugAdapter;
    /**
     * Newest suggestion request. Its success callback compares the finished task against this
     * field, so a response from an older request is dropped.
     */
    public PoiSugTask mSugTask;
    public TextView mCityNameView;
    public ImageView mCityChangeIcon;
    public View mMoreCityView;
    public AMapLocationClient mLocClient;
    /**
     * Kept in a field because its own success callback reads the parsed model back from it.
     */
    public CheckInRegionsTask mCheckInRegionsTask;

    /**
     * Radius passed with every reverse-geocode query around the camera centre.
     */
    public static final float QUERY_RANGE = 500;
    public GeocodeSearch mSearch = null;
    public DistrictSearch mDistrictSearch;
    /**
     * POIs from the last successful reverse geocode. The same list is handed to mAdapter, so a row
     * position in mAddressList indexes it directly.
     */
    public List<PoiItem> mPoiList = null;
    /**
     * Set only when the SHOPID extra is present; when non-null, any selection is first checked
     * against the shop's delivery regions.
     */
    public String mShopId;
    public static final String SHOPID = "shop_id";
    public static final String RECEIVE_ADDRESS_LAT = "receive_address_lat";
    public static final String RECEIVE_ADDRESS_LNG = "receive_address_lng";
    /**
     * Compared with FROM_CHANGE_FRAGMENT to decide whether a selection returns to the home screen.
     */
    public String mFrom;
    public static final String FROM = "from";
    public static final String FROM_CHANGE_FRAGMENT = "from_change";
    /**
     * Coordinates from the launch intent. They stay 0 when the extras are absent, and initPosition
     * treats any value that is not positive as absent.
     */
    public double mLat, mLng;
    /**
     * Shared city and search state. The location and city callbacks write it, selectCurrentCity
     * reads its name, and requestSugList passes it whole to the suggestion task.
     */
    public final AddressSwitchParams mAddressSwitchParams = new AddressSwitchParams();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mActivity = this;

        // requestWindowFeature has to run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_my_receive_location);

        // Both searches are created before initListener, because initListener attaches this
        // activity as mSearch's listener.
        mSearch = new GeocodeSearch(this);
        mDistrictSearch = new DistrictSearch(MyReceiveLocationActivity.this);
        mDistrictSearch.setOnDistrictSearchListener(this);

        Intent intent = getIntent();
        if (intent.hasExtra(SHOPID)) {
            mShopId = intent.getStringExtra(SHOPID);
        }

        if (intent.hasExtra(FROM)) {
            mFrom = intent.getStringExtra(FROM);
        }

        // 接收定位的位置
        String lat = intent.getStringExtra(RECEIVE_ADDRESS_LAT);
        String lng = intent.getStringExtra(RECEIVE_ADDRESS_LNG);
        // Both values must be present. If lat parses but lng does not (for example "39.9" and
        // "x"), mLat becomes 39.9 and mLng stays 0, so initPosition ignores the pair.
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
            try {
                mLat = Double.parseDouble(lat);
                mLng = Double.parseDouble(lng);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mLat = 0;
            mLng = 0;
        }

        // Subscribes onEvent, which receives picks made in the suggestion list.
        EventBus.getDefault().register(this);
        // The order matters. Views and mAMap must exist before initListener attaches to them, and
        // initLoc must create mLocClient before initPosition may call startLoc.
        initViews(savedInstanceState);
        initListener();
        initLoc();
        initPosition();
    }

    private void initViews(Bundle savedInstanceState) {
        mAddressList = (ListView) findViewById(R.id.address_list);
        requestLocButton = (ImageView) findViewById(R.id.req_my_loc_btn);
        mActionBarView = findViewById(R.id.waimai_actionbar_container);
        handleActionBar(mActionBarView);

        mMapView = (MapView) findViewById(R.id.bmapView);
        // The MapView needs its onCreate with the saved state before getMap is used. onPause,
        // onResume and onDestroy below forward the rest of the lifecycle.
        mMapView.onCreate(savedInstanceState);
        mAdapter = new MapPoiListAdapter(this);
        mAddressList.setAdapter(mAdapter);

        mAMap = mMapView.getMap();
        UiSettings uiSettings = mAMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setScaleControlsEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setZoomGesturesEnabled(true);
        uiSettings.setGestureScaleByMapCenter(true);

        // The my-location layer is switched on but its marker is hidden.
        MyLocationStyle locationStyle = new MyLocationStyle();
        locationStyle.showMyLocation(false);
        mAMap.setMyLocationStyle(locationStyle);
        mAMap.setMyLocationEnabled(true);

        // The nearby list takes 55% of the screen height; a 1920 px tall display gives (int)(1920
        // * 0.55) = 1056 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) ((getResources().getDisplayMetrics().heightPixels * 0.55)));
        mAddressList.setLayoutParams(params);

        mSugListView = (ListView) findViewById(R.id.waimai_shoplist_history_listview);
        mSugAdapter = new MapPoiSugAdapter(this);
        // A blank footer is added before setAdapter, as older ListView versions require. From then
        // on a footer count of 1 means only this blank footer is present, and the suggestion
        // callbacks use that to add mMoreCityView once.
        mSugListView.addFooterView(new View(this));
        mSugListView.setAdapter(mSugAdapter);
        // The more-cities view is built once here and is then added to or removed from the
        // suggestion list as a footer.
        mMoreCityView = SearchTitleBar.getMoreCityView(this, R.color.custom_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatReporter2.sendStatistic("mapaddress.changecity", "click");
                openCitySwitchList();
            }
        });
        mContentContainer = (FrameLayout) findViewById(R.id.content_container);
    }

    private void initLoc() {
        mLocClient = new AMapLocationClient(this);
        mLocClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // mMapView is null after onDestroy, so a fix that arrives late is ignored.
                if (location != null && mMapView != null) {
                    mCurrentLocation = location;
                    afterGetLoc();
                    if (mLocClient != null) {
                        // Stopping after the first usable fix makes each startLoc a one-shot
                        // request, even though an interval is set.
                        mLocClient.stopLocation();
                    }
                }
            }
        });
        AMapLocationClientOption option = new AMapLocationClientOption();
        // The 1000 ms interval only matters while the client runs, and the listener stops it after
        // one fix.
        option.setInterval(1000);
        option.setNeedAddress(true);
        mLocClient.setLocationOption(option);
    }

    private void initPosition() {
        double lat = 0;
        double lng = 0;
        // Only strictly positive coordinates count, so negative or zero values fall through. For
        // example, intent (0, 0) with a session address of (31.2, 121.5) centres on the session
        // address at zoom 15.
        if (0.0 < mLng && 0.0 < mLat) {
            lat = mLat;
            lng = mLng;
        } else if (0.0 < UserSession.getAddressLat() && 0.0 < UserSession.getAddressLng()) {
            lat = UserSession.getAddressLat();
            lng = UserSession.getAddressLng();
        }
        if (0.0 < lat && 0.0 < lng) {
            // This overload moves the map, so a reverse geocode and a camera move follow the
            // server reply.
            getCurrentPosition(String.valueOf(lat), String.valueOf(lng), 15.0f);
        } else {
            // 启动定位服务
            startLoc();
        }
    }

    // 地址友好名称查询
    public void getReverseGeoAddress(LatLng latLng) {
        // The query is asynchronous, and its result arrives in onRegeocodeSearched. A null point,
        // or a call made before mSearch exists, does nothing.
        if (latLng != null && mSearch != null) {
            LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, QUERY_RANGE, GeocodeSearch.AMAP);
            mSearch.getFromLocationAsyn(query);
        }
    }

    private void initListener() {
        requestLocButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a cached fix, the server lookup and recentre run again at once. Otherwise a
                // new fix is started, and its listener calls afterGetLoc.
                if (mCurrentLocation != null) {
                    afterGetLoc();
                } else {
                    startLoc();
                }
            }
        });

        mAMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
            }
        });

        mAMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // A settled camera fires two requests: a reverse geocode that refreshes the nearby
                // list, and a server lookup with moveMap false. The second only updates the city
                // fields and title, leaving the camera where the user put it.
                if (cameraPosition != null) {
                    getReverseGeoAddress(cameraPosition.target);
                    getCurrentPosition(String.valueOf(cameraPosition.target.latitude), String.valueOf(cameraPosition.target.longitude), cameraPosition.zoom, false);
                }
            }
        });

        mSearch.setOnGeocodeSearchListener(this);

        mAddressList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows map one-to-one onto mPoiList, because the adapter was given the same list.
                PoiItem item = mPoiList.get(position);
                if (item == null || item.getLatLonPoint() == null || TextUtils.isEmpty(item.getTitle())) {
                    return;
                }
                // A shop id takes priority over mFrom. On the edit path the POI id is passed as
                // the last argument, whereas onEvent passes a district id there.
                if (null != mShopId) {
                    checkInRegions(mShopId, item.getLatLonPoint().getLongitude(), item.getLatLonPoint().getLatitude(), item.getTitle());
                } else if (null != mFrom && mFrom.equals(FROM_CHANGE_FRAGMENT)) {
                    HomeFragment.toHome(mActivity, "" + item.getLatLonPoint().getLatitude(), "" + item.getLatLonPoint().getLongitude(), item.getTitle());
                } else {
                    EditFragment.backToEdit(MyReceiveLocationActivity.this, item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude(), item.getTitle(), item.getPoiId());
                }
                StatReporter2.sendStatistic("mapaddress.nearby", "click");
            }
        });
    }

    private void handleActionBar(View cv) {
        mActionbarLocal = (EditText) cv.findViewById(R.id.waimai_shoplist_actionbar_local);
        mBackBtn = (ImageView) cv.findViewById(R.id.back);
        mClearBtn = (ImageView) cv.findViewById(R.id.waimai_shoplist_actionbar_clear);
        mCityNameView = (TextView) cv.findViewById(R.id.change_city);
        mCityChangeIcon = (ImageView) cv.findViewById(R.id.change_city_icon);

        mActionbarLocal.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    if (mActionbarLocal != null) {
                        // The text is trimmed, so input made only of spaces counts as empty.
                        String key = mActionbarLocal.getText().toString().trim();
                        if (TextUtils.isEmpty(key)) {
                            // Clearing the text cancels the pending suggestion request and hides
                            // both the clear button and the list.
                            mSugTask.cancel();
                            mClearBtn.setVisibility(View.GONE);
                            // removeFooterView is called whenever any footer exists, including the
                            // blank one. Removing mMoreCityView when it is not attached simply
                            // returns false.
                            if (mSugListView.getFooterViewsCount() > 0) {
                                mSugListView.removeFooterView(mMoreCityView);
                            }
                            mSugListView.setVisibility(View.GONE);
                        } else {
                            mClearBtn.setVisibility(View.VISIBLE);
                            if (mSugListView.getFooterViewsCount() > 0) {
                                mSugListView.removeFooterView(mMoreCityView);
                            }
                            // Every non-empty edit starts a new request, and the identity check in
                            // requestSugList discards responses from earlier edits.
                            requestSugList(key);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mActionbarLocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the field while the list is hidden shows the list with no rows, until a
                // typed word brings results.
                if (mSugListView != null && mSugListView.getVisibility() == View.GONE) {
                    mSugAdapter.setData(null); // 清空历史搜索
                    mSugListView.setVisibility(View.VISIBLE);
                }
            }
        });

        // Both buttons share one listener type, which dispatches on the view id.
        mBackBtn.setOnClickListener(new ViewClickListener());
        mClearBtn.setOnClickListener(new ViewClickListener());

        mCityNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCitySwitchList();
                StatReporter2.sendStatistic("mapaddresspg.city", "click");
            }
        });

        mCityNameView.setOnTouchListener(new PressAlphaTouchListener());

        mCityChangeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forwarding to the city name's click means the icon logs the same statistic and
                // opens the same city list.
                mCityNameView.performClick();
            }
        });
    }

    public class ViewClickListener implements View.OnClickListener {
        /**
         * The private constructor limits creation to this activity.
         */
        private ViewClickListener() {
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.back: {
                    // The keyboard is closed first. An open suggestion list is then hidden instead
                    // of finishing the activity, the same as onBackPressed.
                    closeSoftKeyboard();
                    if (mSugListView != null && mSugListView.getVisibility() == View.VISIBLE) {
                        mSugListView.setVisibility(View.GONE);
                    } else {
                        finish();
                    }
                    break;
                }
                case R.id.waimai_shoplist_actionbar_clear: {
                    // Setting empty text triggers afterTextChanged, which cancels the request and
                    // hides the list.
                    mActionbarLocal.setText("");
                    break;
                }
            }
        }

    }

    private void startLoc() {
        // Does nothing if the client was never created. A fix arrives in the listener set in
        // initLoc.
        if (mLocClient != null) {
            mLocClient.startLocation();
        }
    }

    /**
     * 移动到某一个地址
     */
    private void animateMap(LatLng point, float zoom) {
        // Uses moveCamera, so the camera jumps straight to the point rather than animating.
        if (mAMap != null) {
            mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(point, zoom));
        }
    }

    /**
     * 请求地址建议
     */
    private void requestSugList(String key) {
        // The word is stored in the shared params before the task is built, because the task
        // receives the whole params object.
        mAddressSwitchParams.setWd(key);
        mSugTask = new PoiSugTask(new HttpCallBack() {
            @Override
            public void onStart(HttpTask httpTask) {
            }

            @Override
            public void onSuccess(HttpTask httpTask) {
                // A response from any task other than the newest one is ignored.
                if (httpTask != mSugTask) {
                    return;
                }
                mSugAdapter.setData(mSugTask.getDataSet());
                mSugListView.setVisibility(View.VISIBLE);
                // A count of 1 means only the blank footer is present, so mMoreCityView is added
                // on the first success only. After that the count is 2 and later successes skip
                // the add.
                if (mSugListView.getFooterViewsCount() == 1) {
                    mSugListView.addFooterView(mMoreCityView);
                }
            }

            @Override
            public void onException(HttpTask httpTask, EXCEPTION_TYPE exceptionType, Exception e) {
                // On failure the list is emptied and hidden. The more-cities footer is still
                // attached so it is in place when the list is shown again.
                mSugAdapter.setData(null);
                if (mSugListView.getFooterViewsCount() == 1) {
                    mSugListView.addFooterView(mMoreCityView);
                }
                mSugListView.setVisibility(View.GONE);
            }
        }, MyReceiveLocationActivity.this, mAddressSwitchParams);
        mSugTask.execute();
    }

    private void updateCityInfo(String lat, String lng) {
        // Fallback order: if either coordinate is empty, the session address is used when both its
        // values are positive. Any coordinate still empty is replaced by the session location fix.
        // Because "" + double is never empty, the request always has both values.
        if ((TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) && 0.0 < UserSession.getAddressLat() && 0.0 < UserSession.getAddressLng()) {
            lat = UserSession.getAddressLat() + "";
            lng = UserSession.getAddressLng() + "";
        }
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
            lat = UserSession.getLocationLat() + "";
            lng = UserSession.getLocationLng() + "";
        }

        new RxCurrentCityTask(this, lat, lng).doRequestData(new ResponseCallback2() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(Object obj) {
                // A missing or wrong-typed result clears all four city fields. A model without a
                // city leaves the previous values unchanged.
                if (obj != null && obj instanceof CurrentCityTaskModel) {
                    CurrentCityTaskModel.CurrentCity city = ((CurrentCityTaskModel) obj).getCurrentCity();
                    if (city != null) {
                        mAddressSwitchParams.setCity_lat(city.getLatitude());
                        mAddressSwitchParams.setCity_lng(city.getLongitude());
                        mAddressSwitchParams.setCityName(city.getFullName());
                        mAddressSwitchParams.setCity_id(city.getId());
                    }
                } else {
                    mAddressSwitchParams.setCity_lat("");
                    mAddressSwitchParams.setCity_lng("");
                    mAddressSwitchParams.setCityName("");
                    mAddressSwitchParams.setCity_id("");
                }
                selectCurrentCity();
            }

            @Override
            public void onFailure(Throwable throwable) {
                // On failure the city fields are cleared, so the title shows its fallback text.
                mAddressSwitchParams.setCity_lat("");
                mAddressSwitchParams.setCity_lng("");
                mAddressSwitchParams.setCityName("");
                mAddressSwitchParams.setCity_id("");
                selectCurrentCity();
            }
        });
    }

    private void updateCityInfo(String lat, String lng, String cityName, String cityId) {
        // Same fallback as the two-argument overload, except the name and id are taken from the
        // same source as the coordinates, so all four belong to one place.
        if ((TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) && 0.0 < UserSession.getAddressLat() && 0.0 < UserSession.getAddressLng()) {
            lat = UserSession.getAddressLat() + "";
            lng = UserSession.getAddressLng() + "";
            cityName = UserSession.getAddressCityName();
            cityId = UserSession.getAddressCityId();
        }
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
            lat = UserSession.getLocationLat() + "";
            lng = UserSession.getLocationLng() + "";
            cityName = UserSession.getLocationCityName();
            cityId = UserSession.getLocationCityId();
        }

        // Without a city name, the two-argument overload asks the server for the city at these
        // coordinates. When a name is present, it is stored directly with no request.
        if (TextUtils.isEmpty(cityName)) {
            updateCityInfo(lat, lng);
            return;
        }

        mAddressSwitchParams.setCity_lat(lat);
        mAddressSwitchParams.setCity_lng(lng);
        mAddressSwitchParams.setCityName(cityName);
        mAddressSwitchParams.setCity_id(cityId);
        selectCurrentCity();
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // Only a non-null result with rCode 1000 counts as success. A successful result with no
        // POIs leaves the previous list and mPoiList untouched; any other outcome shows a toast.
        if (regeocodeResult != null && rCode == 1000) {
            if (regeocodeResult.getRegeocodeAddress() != null && Utils.isNotEmpty(regeocodeResult.getRegeocodeAddress().getPois())) {
                mPoiList = regeocodeResult.getRegeocodeAddress().getPois();
                mAdapter.setData(regeocodeResult.getRegeocodeAddress().getPois());
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        } else {
            CustomToast ct = new CustomToast(this, "抱歉，未能找到结果");
            ct.show();
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onDistrictSearched(DistrictResult districtResult) {

    }

    private void afterGetLoc() {
        if (mCurrentLocation != null) {
            // Sends the device fix to the server to resolve an address and city.
            RxCurrentAddressTask task = new RxCurrentAddressTask(this, mCurrentLocation.getLatitude() + "", mCurrentLocation.getLongitude() + "");
            task.doRequestData(new ResponseCallback2() {
                @Override
                public void onStart() {
                }

                @Override
                public void onFinish() {
                }

                @Override
                public void onSuccess(Object object) {
                    if (object != null && object instanceof CurrentAddressTaskModel) {
                        CurrentAddressTaskModel.CurrentAddressModel address = ((CurrentAddressTaskModel) object).getCurrentAddress();
                        if (address != null) {
                            // Device coordinates are kept as the fallback, and each server value
                            // replaces one only if it parses. If the server lat parses but the lng
                            // does not, the point mixes the server latitude with the device
                            // longitude.
                            double lat = mCurrentLocation.getLatitude();
                            double lng = mCurrentLocation.getLongitude();
                            try {
                                lat = Double.valueOf(address.getLatitude());
                                lng = Double.valueOf(address.getLongitude());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            LatLng polit = new LatLng(lat, lng);
                            animateMap(polit, 15.0f);
                            mAddressSwitchParams.setCity_lat("" + lat);
                            mAddressSwitchParams.setCity_lng("" + lng);
                            mAddressSwitchParams.setCityName(address.getCityName());
                            // The resolved city is also written into the session's location data,
                            // alongside the shared params.
                            UserSession.setLocation(address.getCityId(), address.getCityName());
                            selectCurrentCity();
                        }
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                }
            });
        }
    }

    private void selectCurrentCity() {
        if (mCityNameView != null) {
            // The title shows the current city name, or a fixed fallback label when the name is
            // empty.
            mCityNameView.setText(TextUtils.isEmpty(mAddressSwitchParams.getCityName()) ? "\u5207\u6362\u57ce\u5e02" : mAddressSwitchParams.getCityName());
        }
    }

    private void closeSoftKeyboard() {
        if (mActionbarLocal != null) {
            try {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // Uses the field's window token, so the keyboard is hidden whichever view
                    // holds focus in this window.
                    imm.hideSoftInputFromWindow(mActionbarLocal.getWindowToken(), 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onBackPressed() {
        // The first back press only hides an open suggestion list; a second one leaves the screen.
        if (mSugListView != null && mSugListView.getVisibility() == View.VISIBLE) {
            mSugListView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    private void getCurrentPosition(String lat, String lng, final float zoom) {
        // Defaults moveMap to true, the form used when centring the screen initially.
        getCurrentPosition(lat, lng, zoom, true);
    }

    private void getCurrentPosition(String lat, String lng, final float zoom, final boolean moveMap) {
        // The server reply provides both the coordinates used and the city.
        RxCurrentAddressTask task = new RxCurrentAddressTask(this, lat, lng);
        task.doRequestData(new ResponseCallback2() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(Object object) {
                try {
                    if (object != null && object instanceof CurrentAddressTaskModel) {
                        CurrentAddressTaskModel.CurrentAddressModel address = ((CurrentAddressTaskModel) object).getCurrentAddress();
                        if (address != null) {
                            // The setters run before parsing. If the reply's latitude does not
                            // parse, the params already hold the new values, but the exception
                            // skips the camera move and the title refresh.
                            mAddressSwitchParams.setCity_lat(address.getLatitude());
                            mAddressSwitchParams.setCity_lng(address.getLongitude());
                            mAddressSwitchParams.setCityName(address.getCityName());
                            LatLng polit = new LatLng(Double.valueOf(address.getLatitude()), Double.valueOf(address.getLongitude()));
                            // With moveMap, the reverse geocode refreshes the nearby list and the
                            // camera moves to the server's point at the given zoom.
                            if (moveMap) {
                                getReverseGeoAddress(polit);
                                animateMap(polit, zoom);
                            }
                            selectCurrentCity();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

    private void checkInRegions(final String shopId, final double longitude, final double latitude, final String poiName) {
        // The task takes longitude before latitude, while the EditFragment calls below take
        // latitude first.
        mCheckInRegionsTask = new CheckInRegionsTask(new HttpCallBack() {
            @Override
            public void onStart(HttpTask httpTask) {

            }

            @Override
            public void onSuccess(HttpTask httpTask) {
                // Both outcomes dismiss the loading dialog that was shown just before execute.
                dismissLoadingDialog();
                final CheckInRegionsModel checkInRegionsModel = mCheckInRegionsTask.getModel();
                // Only errorNo "0" with a result is acted on; any other response just closes the
                // loading dialog. An inRegions value of 0 asks the user first, and any other value
                // returns with flag 1.
                if (checkInRegionsModel != null && "0".equals(checkInRegionsModel.getErrorNo()) && checkInRegionsModel.getResult() != null) {
                    if (checkInRegionsModel.getResult().getInRegions() == 0) { // 不在配送范围
                        Bundle arg = CommonDialog.createArguments();
                        arg.putString("infoText", "当前地址不在商户配送范围，保存后本订单无法使用");
                        arg.putString("leftText", "仍然保存");
                        arg.putString("rightText", "重新选址");
                        arg.putBoolean("rightRed", true);
                        final CommonDialog dialog = new CommonDialog(mActivity, arg);
                        // The first listener logs the save-anyway id and returns with flag 0. The
                        // second logs the adjust-address id and only closes the dialog, leaving
                        // the user on the map to choose again.
                        dialog.setButtonClickListeners(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onCliclUT("submitorderpg.address.stillsaved");
                                dialog.dismiss();
                                EditFragment.backToEditWithRegionsFlag(mActivity, latitude, longitude, poiName, 0);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onCliclUT("submitorderpg.address.adjustaddress");
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else {
                        EditFragment.backToEditWithRegionsFlag(mActivity, latitude, longitude, poiName, 1);
                    }
                }
            }

            @Override
            public void onException(HttpTask httpTask, EXCEPTION_TYPE exceptionType, Exception e) {
                dismissLoadingDialog();
            }

        }, getApplicationContext(), shopId, longitude, latitude);
        showLoadingDialog();
        mCheckInRegionsTask.execute();
    }

    private void onCliclUT(final String clickId) {
        // Tracks the click with the click id as spmc, an empty spmd and no extra parameters.
        SpmEventHelper.track(clickId, new HashMap<String, String>(), new SpmTracker.SpmSource() {
            @Override
            public String getSpmc() {
                return clickId;
            }

            @Override
            public String getSpmd() {
                return "";
            }
        });
    }

    /**
     * Found by EventBus through the onEvent method name after registration in onCreate. Only
     * POI_SELECT_CHECK_REGIONS with a PoiSugItem payload is handled.
     */
    public void onEvent(MessageEvent event) {
        if (event != null) {
            switch (event.getType()) {
                case POI_SELECT_CHECK_REGIONS: {
                    if (event.getPayload() != null && event.getPayload() instanceof PoiSugItem) {
                        PoiSugItem poiSuggestionInfo = (PoiSugItem) event.getPayload();
                        // The routing is the same as a nearby-list click. The payload holds its
                        // coordinates as strings: they are parsed for the region check and edit
                        // screen but passed unparsed to HomeFragment.
                        if (null != mShopId) {
                            checkInRegions(mShopId, Double.valueOf(poiSuggestionInfo.getLng()), Double.valueOf(poiSuggestionInfo.getLat()), poiSuggestionInfo.getName());
                        } else if (null != mFrom && mFrom.equals(FROM_CHANGE_FRAGMENT)) {
                            HomeFragment.toHome(mActivity, poiSuggestionInfo.getLat(), poiSuggestionInfo.getLng(), poiSuggestionInfo.getName());
                        } else {
                            EditFragment.backToEdit(MyReceiveLocationActivity.this, Double.valueOf(poiSuggestionInfo.getLat()), Double.valueOf(poiSuggestionInfo.getLng()),
                                    poiSuggestionInfo.getName(), poiSuggestionInfo.getDistrict_id());
                        }
                    }
                    break;
                }

                default:
                    break;
            }
        }
    }

    public static void toPoiSelect(Activity activity, int requestCode, String lng, String lat) {
        Intent intent = new Intent(activity, MyReceiveLocationActivity.class);
        // Coordinates are put in the intent only when both are non-empty. Note that the parameter
        // order is lng before lat.
        if (!TextUtils.isEmpty(lng) && !TextUtils.isEmpty(lat)) {
            intent.putExtra(RECEIVE_ADDRESS_LNG, lng);
            intent.putExtra(RECEIVE_ADDRESS_LAT, lat);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public static void toPoiSelectWithRegionsCheck(Activity activity, int requestCode, String shopId, String lng, String lat) {
        Intent intent = new Intent(activity, MyReceiveLocationActivity.class);
        // The shop id extra makes every selection go through checkInRegions.
        intent.putExtra(SHOPID, shopId);
        if (!TextUtils.isEmpty(lng) && !TextUtils.isEmpty(lat)) {
            intent.putExtra(RECEIVE_ADDRESS_LNG, lng);
            intent.putExtra(RECEIVE_ADDRESS_LAT, lat);
        }
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    public String getCurrentReference() {
        // Returns no reference for this page.
        return null;
    }

    @Override
    public void onPause() {
        if (mMapView != null) {
            // The map is paused before the base activity pauses.
            mMapView.onPause();
        }
        super.onPause();
    }


    @Override
    public void onResume() {
        if (mMapView != null) {
            mMapView.onResume();
        }
        // Sends the ready statistic on every resume, not only the first.
        StatReporter2.sendStatistic("mapaddress", "ready");
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Location stops first. The client is destroyed and the location layer switched off before
        // the map view itself is destroyed.
        mLocClient.stopLocation();
        mLocClient.onDestroy();
        mAMap.setMyLocationEnabled(false);
        // activity 销毁时同时销毁地图控件
        mMapView.onDestroy();
        // Clearing the field makes any location callback that arrives later skip its work, through
        // the check in initLoc.
        mMapView = null;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void openCitySwitchList() {
        Intent intent = new Intent(this, CityInfoActivity.class);
        // The request code is matched in onActivityResult.
        startActivityForResult(intent, 40001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code 30000 with extras updates the city. Missing coordinates or a
        // missing name in the extras go through the fallbacks in updateCityInfo.
        if (40001 == requestCode) {
            switch (resultCode) {
                case 30000:
                    if (data != null && data.getExtras() != null) {
                        String name = data.getExtras().getString("city_name");
                        String id = data.getExtras().getString("city_id");
                        updateCityInfo(data.getExtras().getString("city_lat"), data.getExtras().getString("city_lng"), name, id);
                    }
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getUTPageName() {
        // The page name reported for statistics on this screen.
        return "Page_AddressMap";
    }
}
