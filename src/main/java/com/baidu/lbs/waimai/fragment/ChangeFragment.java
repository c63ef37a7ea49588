/*
 * Runs an address-picking screen built around one ExpandableListView, whose adapter is swapped
 * between a stack of address groups (login prompt, current location, no-address placeholder, saved
 * addresses, nearby addresses) and a single search-history group. onCreate fills the shared
 * mAddressSwitchParams and mShowBack before onCreateView, which builds the list, title bar and
 * search bar from them and then calls requestData. requestData starts the city lookup,
 * current-location address, nearby address and, when logged in, saved-address requests; their
 * callbacks fill their own groups and most re-expand every group. EventBus messages, the location
 * callback and the city picker's result all route back into requestData or updateCityInfo.
 */
package com.baidu.lbs.waimai.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.baidu.lbs.waimai.ChangeActivity;
import com.baidu.lbs.waimai.CityInfoActivity;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.address.AddressItemGroup;
import com.baidu.lbs.waimai.address.ChangeToLoginGroup;
import com.baidu.lbs.waimai.address.CurrentLocationAddressItemGroup;
import com.baidu.lbs.waimai.address.EditFragment;
import com.baidu.lbs.waimai.address.NoAddressItemGroup;
import com.baidu.lbs.waimai.change.CurrentLocationAddressItemView;
import com.baidu.lbs.waimai.change.HistoryItemGroup;
import com.baidu.lbs.waimai.change.HistoryItemModel;
import com.baidu.lbs.waimai.change.NearbyAddressGroup;
import com.baidu.lbs.waimai.change.ShopPoiSearchSugListController;
import com.baidu.lbs.waimai.model.AddressSwitchParams;
import com.baidu.lbs.waimai.model.CurrentAddressTaskModel;
import com.baidu.lbs.waimai.model.CurrentCityTaskModel;
import com.baidu.lbs.waimai.model.NearbyTaskModel;
import com.baidu.lbs.waimai.model.PoiItemModel;
import com.baidu.lbs.waimai.model.UserAddressListModel;
import com.baidu.lbs.waimai.net.http.task.RxCurrentCityTask;
import com.baidu.lbs.waimai.net.http.task.json.AddressListTask;
import com.baidu.lbs.waimai.net.http.task.json.RxCurrentAddressTask;
import com.baidu.lbs.waimai.net.http.task.json.RxNearbyAddressTask;
import com.baidu.lbs.waimai.widget.SearchTitleBar;

import de.greenrobot.event.EventBus;

import app.network.HttpTask;
import app.network.LocationCallback;
import app.network.ResponseCallback2;
import app.network.UserSession;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.comuilib.widget.CommonDialog;
import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.comuilib.widget.ErrorView;
import me.ele.star.waimaihostutils.base.BaseFragment;
import me.ele.star.waimaihostutils.base.GroupAdapter;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.model.AddressItemModel;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.NetworkUtils;
import me.ele.star.waimaihostutils.widget.BasicTitleBar;
import me.ele.star.waimaihostutils.widget.ExpandableGroupItem;

/**
 * Registered with EventBus from onCreate until onDestroy, so onEvent also receives the
 * TO_ADD_ADDRESS message this fragment posts from its own title-bar button.
 */
public class ChangeFragment extends BaseFragment {

    /**
     * One instance for the fragment's life holding the chosen city's id, name and coordinates as
     * strings; the same object is handed to the search bar in initSearch, and initData and both
     * updateCityInfo variants write into it, including blanking every field when a city lookup
     * fails.
     */
    public final AddressSwitchParams mAddressSwitchParams = new AddressSwitchParams();

    public SearchTitleBar mSearchBar;
    public BasicTitleBar mTitleBar;
    /**
     * Starts true and is set false on the first touch of the search field, so the history-only
     * adapter is swapped in once; nothing here sets it back to true.
     */
    public boolean mShowHistoryLayer = true;
    /**
     * Set when add-address is requested while logged out; the LOGIN event branch opens the add
     * screen and clears it, so the request survives the login round trip.
     */
    public boolean mWaitToAddAddress = false;
    /**
     * Read from the SHOW_BACK intent extra in initData; it decides whether the close button is
     * shown and whether onBackPressed intercepts back with the exit dialog.
     */
    public boolean mShowBack = true;


    public ExpandableListView mAddressAndHistory;
    public ErrorView mErrorView;
    public RelativeLayout mChangeContentContainer;
    public ViewGroup mViewGroup;
    public GroupAdapter mAddressAndHistoryAdapter;
    /**
     * Holds only mHistoryGroupItem; it is rebuilt on the first search-field touch and becomes the
     * adapter's group list in place of mItems.
     */
    public List<ExpandableGroupItem> mHistoryItems;
    /**
     * Display order of the address groups: initLoginGroup adds the login group first, followed by
     * current location, no-address placeholder, saved addresses and nearby addresses.
     */
    public List<ExpandableGroupItem> mItems;
    public HistoryItemGroup mHistoryGroupItem;  //本地搜索历史
    public AddressItemGroup mUserAddressGroupItem;
    public NoAddressItemGroup mNoUserAddressGroupItem;
    public CurrentLocationAddressItemGroup mCurrentAddressItem; //当前定位
    public NearbyAddressGroup mNearbyAddressGroup;
    public ChangeToLoginGroup mChangeToLoginGroup;
    /**
     * Kept in a field because its own onSuccess callback reads the result through getDataSet on
     * this reference; each requestUserAddress call replaces it.
     */
    public AddressListTask mAddressListTask;
    /**
     * Intent extra keys written by toChange; SHOW_BACK is read back in initData and defaults to
     * true when absent.
     */
    public static final String SHOW_BACK = "show_back";
    public static final String SHOW_NEARBY_ADDRESS = "show_nearby_address";
    /**
     * Passed to UserSession.requestLocation from onCreateView and from the CHANGE_REQUEST_LOCATION
     * event; on success it reruns requestData so every request picks up the new stored location.
     */
    public LocationCallback mLocationCallback = new LocationCallback() {
        @Override
        public void onSuccess(double latitude, double longitude) {
            try {
                // Any exception thrown while starting the requests is printed here rather than
                // propagated to whoever invoked the location callback.
                requestData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFail(int code) {
            //dismiss
            try {
                // On failure the loading dialog is closed and the toast text depends on
                // NetworkUtils.isNetworkConnected, so a lost connection is reported differently
                // from a failed fix.
                dismissLoadingDialog();
                if (NetworkUtils.isNetworkConnected(getActivity())) {
                    new CustomToast(getActivity(), "定位失败，请刷新重试").showFor(0);
                } else {
                    new CustomToast(getActivity(), "当前网络不可用，请稍后重试").showFor(0);
                }
                // Clearing the current-location group and then expanding every group and notifying
                // the adapter redraws the list without that row.
                mCurrentAddressItem.setData(null);

                // Groups can't be toggled by tapping because onGroupClick consumes the click, so
                // each data change re-expands every group to keep freshly filled children visible.
                for (int i = 0; i < mAddressAndHistoryAdapter.getGroupCount(); i++) {
                    mAddressAndHistory.expandGroup(i);
                }

                mAddressAndHistoryAdapter.notifyDataSetChanged();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before onCreateView: initList reads mShowBack and initSearch hands over
        // mAddressSwitchParams, both of which are set here.
        initData();

        // Paired with unregister in onDestroy; between the two calls onEvent receives every posted
        // MessageEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        try {
            // Saved address coordinates win only when both are positive; for example, lat 39.9 and
            // lng 116.4 give city_lat "39.9", while a 0 or any negative value switches to the
            // location city and coordinates.
            double latitude = UserSession.getAddressLat();
            double longitude = UserSession.getAddressLng();
            if (0 >= latitude || 0 >= longitude) {
                mAddressSwitchParams.setCity_id(UserSession.getLocationCityId());
                mAddressSwitchParams.setCityName(UserSession.getLocationCityName());
                // The empty-string concatenation turns the numeric coordinate into the string form
                // that the params store.
                mAddressSwitchParams.setCity_lng("" + UserSession.getLocationLng());
                mAddressSwitchParams.setCity_lat("" + UserSession.getLocationLat());


            } else {
                mAddressSwitchParams.setCity_id(UserSession.getAddressCityId());
                mAddressSwitchParams.setCityName(UserSession.getAddressCityName());
                mAddressSwitchParams.setCity_lng("" + longitude);
                mAddressSwitchParams.setCity_lat("" + latitude);
            }

            // Without an attached activity, an intent or the extra, mShowBack keeps its default of
            // true.
            if (getActivity() != null && getActivity().getIntent() != null) {
                mShowBack = getActivity().getIntent().getBooleanExtra(SHOW_BACK, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so the layout's root view gets no layout params from the
        // container.
        mViewGroup = (ViewGroup) inflater.inflate(R.layout.change_fragment, null, false);
        mErrorView = (ErrorView) mViewGroup.findViewById(R.id.view_change_error);
        mChangeContentContainer = (RelativeLayout) mViewGroup.findViewById(R.id.change_content_container);

        // Order matters: initAddressAndHistory creates the list and adapter that initSearch's
        // listeners and requestHistory use, and initList relies on mShowBack having been set in
        // onCreate.
        initAddressAndHistory();
        initList(inflater);
        initSearch();

        // Fills the history group now even though it isn't in mItems; it only appears once the
        // first search-field touch swaps it in.
        requestHistory();

        // A fresh fix is requested only when both stored location coordinates are exactly 0;
        // requestData below still runs at once with the stored values and runs again from the
        // callback when the fix arrives.
        if ((UserSession.getLocationLat() == 0 && UserSession.getLocationLng() == 0)) {
            UserSession.requestLocation(mLocationCallback);
        }

        CurrentLocationAddressItemView.locFirst();
        requestData();
        return mViewGroup;
    }

    private void initAddressAndHistory() {
        mAddressAndHistory = (ExpandableListView) mViewGroup.findViewById(R.id.change_address_history_listview);
        // A null indicator removes the default expand arrow, matching the fact that groups can't
        // be collapsed.
        mAddressAndHistory.setGroupIndicator(null);
        // Returning true consumes every group click, so the list never collapses a group;
        // visibility is driven instead by the expandGroup loops after each data change.
        mAddressAndHistory.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });

        // This adapter is replaced in afterTextChanged, on the first search touch and on LOGIN;
        // later code always works through the field, so it acts on whichever adapter is current.
        mAddressAndHistoryAdapter = new GroupAdapter();
        mAddressAndHistory.setAdapter(mAddressAndHistoryAdapter);
        mItems = new ArrayList<>();
        mHistoryGroupItem = new HistoryItemGroup(getActivity());
        mCurrentAddressItem = new CurrentLocationAddressItemGroup(getActivity());
        mChangeToLoginGroup = new ChangeToLoginGroup(getActivity());
        mNoUserAddressGroupItem = new NoAddressItemGroup(getActivity());
        mUserAddressGroupItem = new AddressItemGroup(getActivity());
        mNearbyAddressGroup = new NearbyAddressGroup(getActivity());
        // Hidden until requestNearBy receives a non-empty nearby list.
        mNearbyAddressGroup.getGroupView().setVisibility(View.GONE);
        // Called before the other adds because initLoginGroup appends to mItems itself, which puts
        // the login group at position 0.
        initLoginGroup();
        mItems.add(mCurrentAddressItem);
        mItems.add(mNoUserAddressGroupItem);
        mItems.add(mUserAddressGroupItem);
        mItems.add(mNearbyAddressGroup);

        mAddressAndHistoryAdapter.setGroup(mItems);
        mAddressAndHistoryAdapter.notifyDataSetChanged();
    }

    private void initList(LayoutInflater inflater) {
        mTitleBar = (BasicTitleBar) mViewGroup.findViewById(R.id.title_bar);
        // The right button posts TO_ADD_ADDRESS instead of opening the editor directly, so the
        // login check in onEvent applies to it.
        mTitleBar.setTitle("选择收货地址");
        mTitleBar.setRightBtnVisibility(View.VISIBLE);
        mTitleBar.setRightTextVisibility(View.GONE);
        mTitleBar.setRightImageResource(R.drawable.address_change_add);
        mTitleBar.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.TO_ADD_ADDRESS));
            }
        });
        mTitleBar.setLeftImageResource(R.drawable.icon_address_close);
        if (mShowBack) {
            mTitleBar.setLeftBtnVisibility(View.VISIBLE);
        } else {
            mTitleBar.setLeftBtnVisibility(View.GONE);
        }
        mTitleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden first and the activity finished 100 ms later; the null
                // check covers the fragment having been detached during that delay.
                CommonUtils.hideSoftInput(getActivity());
                mTitleBar.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                }, 100);
            }
        });
        mTitleBar.setTitleColor(getResources().getColor(R.color.waimai_text_black));
        mTitleBar.setBackgroundColor(getResources().getColor(R.color.custom_white));

    }

    private void initSearch() {
        mSearchBar = (SearchTitleBar) mViewGroup.findViewById(R.id.search_bar);
        // The search bar gets the same params instance that city updates write into.
        mSearchBar.setAddressParams(mAddressSwitchParams);
        mSearchBar.setCityClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCitySwitchList();
            }
        });
        mSearchBar.setTextWatcher(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Empty text restores the address groups in a new adapter and expands them all;
                // any other text hides the whole list. History is not brought back here, because
                // mShowHistoryLayer stays false.
                if (TextUtils.isEmpty(s)) {
                    mAddressAndHistory.setVisibility(View.VISIBLE);

                    // A new adapter is needed because the current one may hold only the history
                    // group from the first touch.
                    mAddressAndHistoryAdapter = new GroupAdapter();
                    mAddressAndHistory.setAdapter(mAddressAndHistoryAdapter);
                    mAddressAndHistoryAdapter.setGroup(mItems);
                    for (int i = 0; i < mAddressAndHistoryAdapter.getGroupCount(); i++) {
                        mAddressAndHistory.expandGroup(i);
                    }

                    mAddressAndHistoryAdapter.notifyDataSetChanged();

                } else {

                    mAddressAndHistory.setVisibility(View.GONE);

                }


            }
        });
        mSearchBar.getSearchEdit().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Only the first touch swaps in the history-only adapter; later touches skip this
                // block.
                if (mShowHistoryLayer) {

                    mShowHistoryLayer = false;

                    mAddressAndHistoryAdapter = new GroupAdapter();
                    mAddressAndHistory.setAdapter(mAddressAndHistoryAdapter);

                    mHistoryItems = new ArrayList<>();

                    mHistoryItems.add(mHistoryGroupItem);
                    mAddressAndHistoryAdapter.setGroup(mHistoryItems);


                    for (int i = 0; i < mAddressAndHistoryAdapter.getGroupCount(); i++) {
                        mAddressAndHistory.expandGroup(i);
                    }

                    mAddressAndHistoryAdapter.notifyDataSetChanged();

                }

                // Returning false leaves the touch unconsumed, so the EditText still gets focus
                // and cursor placement.
                return false;
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();

        // Sent on every resume, including returns from the city picker and the address editor.
        StatReporter2.sendStatistic("enteraddresspg", "ready");
    }

    public static void toChangeFromHome(Activity context, int requestCode, boolean fadeOutAnim) {
        // Starts ChangeActivity for a result and sets no SHOW_BACK extra, so the back button
        // defaults to visible; the fade flag picks either a fade in/out pair or a top-to-bottom
        // entry with no exit animation.
        try {
            Intent intent = new Intent(context, ChangeActivity.class);
            intent.putExtra("fade_out_anim", fadeOutAnim);
            context.startActivityForResult(intent, requestCode);
            if (fadeOutAnim) {
                context.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
            } else {
                context.overridePendingTransition(R.anim.in_top_to_bottom, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换地址
     *
     * @param context
     * @param showBackIcon       是否显示返回按钮
     * @param showNearbyAddress  是否显示附近地址
     */
    public static void toChange(Activity context, boolean showBackIcon, boolean showNearbyAddress) {
        // Unlike toChangeFromHome this requests no result; passing showBackIcon false hides the
        // close button and makes onBackPressed show the exit dialog and return true.
        try {
            Intent intent = new Intent(context, ChangeActivity.class);
            intent.putExtra(SHOW_BACK, showBackIcon);
            intent.putExtra(SHOW_NEARBY_ADDRESS, showNearbyAddress);
            context.startActivity(intent);
            context.overridePendingTransition(R.anim.in_top_to_bottom, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestUserAddress() {
        // Called from requestData only when the user is logged in; the loading dialog opens in
        // onStart and closes on both success and exception.
        mAddressListTask = new AddressListTask(getActivity().getApplicationContext(),
                new HttpCallBack() {
                    @Override
                    public void onStart(HttpTask response) {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(HttpTask response) {
                        dismissLoadingDialog();
                        List<AddressItemModel> addressItemModelList = mAddressListTask.getDataSet();

                        // A null or empty list puts one blank AddressModel into the no-address
                        // group, so it renders a single placeholder row, and clears the saved
                        // group; this keeps exactly one of the two groups filled.
                        if (addressItemModelList == null || addressItemModelList.size() == 0) {

                            List<NearbyTaskModel.AddressModel> noAddressItemGroup = new ArrayList<>();
                            noAddressItemGroup.add(new NearbyTaskModel.AddressModel());
                            mNoUserAddressGroupItem.setData(noAddressItemGroup);
                            mUserAddressGroupItem.setData(null);

                        } else {

                            mNoUserAddressGroupItem.setData(null);
                            // All saved addresses are wrapped in a single UserAddressListModel, so
                            // the saved group gets one child that carries the whole list.
                            List<UserAddressListModel> data = new ArrayList<>();
                            UserAddressListModel tmp = new UserAddressListModel();
                            tmp.setAddressList(addressItemModelList);
                            data.add(tmp);
                            mUserAddressGroupItem.setData(data);
                        }
                        for (int i = 0; i < mAddressAndHistoryAdapter.getGroupCount(); i++) {
                            mAddressAndHistory.expandGroup(i);
                        }

                        mAddressAndHistoryAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onException(HttpTask response, HttpCallBack.EXCEPTION_TYPE type, Exception err) {
                        dismissLoadingDialog();
                    }
                }, "", "", "");
        mAddressListTask.execute();
    }

    private void requestHistory() {
        // Each stored suggestion is copied field by field (city id, city name, name, latitude,
        // longitude) into a HistoryItemModel; a null or empty store leaves the list empty.
        ArrayList<HistoryItemModel> list = new ArrayList<HistoryItemModel>();
        List<PoiItemModel> sugListHistoryList = ShopPoiSearchSugListController.getSugListHistoryList(getActivity());
        if (sugListHistoryList != null && sugListHistoryList.size() > 0) {
            for (int i = 0; i < sugListHistoryList.size(); i++) {
                HistoryItemModel model = new HistoryItemModel();
                model.setCityId(sugListHistoryList.get(i).getCityId());
                model.setCityName(sugListHistoryList.get(i).getCityName());
                model.setName(sugListHistoryList.get(i).getName());
                model.setLatitude(sugListHistoryList.get(i).getLatitude());
                model.setLongitude(sugListHistoryList.get(i).getLongitude());
                list.add(model);
            }
        }
        mHistoryGroupItem.setData(list);
        // The group view is hidden whenever there are no entries, so an empty history draws no
        // header.
        if (list.size() > 0) {
            mHistoryGroupItem.getGroupView().setVisibility(View.VISIBLE);
        } else {
            mHistoryGroupItem.getGroupView().setVisibility(View.GONE);
        }
        for (int i = 0; i < mAddressAndHistoryAdapter.getGroupCount(); i++) {
            mAddressAndHistory.expandGroup(i);
        }

        mAddressAndHistoryAdapter.notifyDataSetChanged();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * EventBus calls this for every posted MessageEvent; null and unhandled types fall through
     * with no effect.
     */
    public void onEvent(MessageEvent event) {

        if (event == null) {
            return;
        }

        if (event.getType() == MessageEvent.Type.CLEAR_CHANGE_HISTORY) {
            // Clearing empties the history group and hides its header rather than removing the
            // group from mHistoryItems.
            mHistoryGroupItem.setData(new ArrayList<HistoryItemModel>());
            mHistoryGroupItem.getGroupView().setVisibility(View.GONE);
            for (int i = 0; i < mAddressAndHistoryAdapter.getGroupCount(); i++) {
                mAddressAndHistory.expandGroup(i);
            }

            mAddressAndHistoryAdapter.notifyDataSetChanged();
        } else if (event.getType() == MessageEvent.Type.CHANGE_REQUEST_LOCATION) {
            // Asks for a new fix; success reruns requestData and failure shows a toast and clears
            // the current-location row.
            UserSession.requestLocation(mLocationCallback);
        } else if (event.getType() == MessageEvent.Type.LOGIN) {
            // After login the login prompt is emptied and mItems goes into a new adapter;
            // requestData now also loads saved addresses because isLogin is true, and its
            // callbacks expand and redraw the list.
            mChangeToLoginGroup.setData(null);
            mAddressAndHistoryAdapter = new GroupAdapter();
            mAddressAndHistory.setAdapter(mAddressAndHistoryAdapter);
            mAddressAndHistoryAdapter.setGroup(mItems);
            requestData();

            // Resumes an add-address request that had been sent through login; the flag is cleared
            // so a later login doesn't reopen the editor.
            if (mWaitToAddAddress) {
                EditFragment.toAddFromChange(getActivity(), null);
                mWaitToAddAddress = false;
            }

        } else if (event.getType() == MessageEvent.Type.TO_ADD_ADDRESS) {
            StatReporter2.sendStatistic("addresschangepg.titlebar.new", "click");
            // Logged-out users are sent to login first, and the flag makes the LOGIN branch open
            // the editor afterwards.
            if (UserSession.isLogin()) {
                EditFragment.toAddFromChange(getActivity(), null);
            } else {
                UserSession.login(getActivity());
                mWaitToAddAddress = true;
            }
        }
    }


    /**
     * The requests are asynchronous, so their callbacks can arrive in any order; each one updates
     * only its own group or the city fields.
     */
    private void requestData() {
        // 初始化切换城市
        updateCityInfo(mAddressSwitchParams.getCity_lat(), mAddressSwitchParams.getCity_lng());
        // 获取当前定位
        requestCurrentLocationAddress();
        // 获取附近地址
        requestNearBy();

        if (UserSession.isLogin()) {
            // 用户地址
            requestUserAddress();
        }

    }

    private void updateCityInfo(String lat, String lng) {
        // The fields are blank after a failed city lookup has cleared them, so this falls back to
        // the saved address coordinates when they are set.
        if ((TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng))
                && UserSession.getAddressLat() > 0 && UserSession.getAddressLng() > 0) {
            lat = "" + UserSession.getAddressLat();
            lng = "" + UserSession.getAddressLng();
        }

        // Falls back to the device location when neither the passed values nor both saved address
        // coordinates are usable.
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
            lat = "" + UserSession.getLocationLat();
            lng = "" + UserSession.getLocationLng();
        }

        RxCurrentCityTask task = new RxCurrentCityTask(getContext(), lat, lng);
        task.doRequestData(new ResponseCallback2() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(Object data) {
                // A result of the right type with a city updates both the search bar text and
                // every params field; a null currentCity changes nothing, while null or
                // wrong-typed data blanks them all, just like onFailure.
                if (data != null && data instanceof CurrentCityTaskModel && mSearchBar != null) {
                    CurrentCityTaskModel model = (CurrentCityTaskModel) data;
                    CurrentCityTaskModel.CurrentCity currentCity = model.getCurrentCity();
                    if (currentCity != null) {
                        mSearchBar.setCityName(currentCity.getFullName());
                        mAddressSwitchParams.setCity_lat(currentCity.getLatitude());
                        mAddressSwitchParams.setCity_lng(currentCity.getLongitude());
                        mAddressSwitchParams.setCityName(currentCity.getFullName());
                        mAddressSwitchParams.setCity_id(currentCity.getId());
                    }
                } else if (mSearchBar != null) {
                    mSearchBar.setCityName("");
                    mAddressSwitchParams.setCity_lat("");
                    mAddressSwitchParams.setCity_lng("");
                    mAddressSwitchParams.setCityName("");
                    mAddressSwitchParams.setCity_id("");
                }

            }

            @Override
            public void onFailure(Throwable e) {
                // 没返回更新
                if (mSearchBar != null) {
                    mSearchBar.setCityName("");
                    mAddressSwitchParams.setCity_lat("");
                    mAddressSwitchParams.setCity_lng("");
                    mAddressSwitchParams.setCityName("");
                    mAddressSwitchParams.setCity_id("");
                }
            }
        });
    }


    /**
     * Handles the city picker's result and uses the same fallback chain as the two-argument
     * version, but replaces name and id from the same source so coordinates and city stay paired.
     * Example: the picker returns coordinates but no city_name, so the name stays empty and the
     * lookup by coordinates runs instead.
     */
    private void updateCityInfo(String lat, String lng, String cityName, String cityId) {
        if ((TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng))
                && UserSession.getAddressLat() > 0 && UserSession.getAddressLng() > 0) {
            lat = "" + UserSession.getAddressLat();
            lng = "" + UserSession.getAddressLng();
            cityName = UserSession.getAddressCityName();
            cityId = UserSession.getAddressCityId();
        }

        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
            lat = "" + UserSession.getLocationLat();
            lng = "" + UserSession.getLocationLng();
            cityName = UserSession.getLocationCityName();
            cityId = UserSession.getLocationCityId();
        }

        if (TextUtils.isEmpty(cityName)) {
            updateCityInfo(lat, lng);
        } else {
            // With a known name, everything is written directly and no network lookup is made.
            mSearchBar.setCityName(cityName);
            mAddressSwitchParams.setCity_lat(lat);
            mAddressSwitchParams.setCity_lng(lng);
            mAddressSwitchParams.setCityName(cityName);
            mAddressSwitchParams.setCity_id(cityId);

        }


    }

    private void requestCurrentLocationAddress() {
        // Always uses the device location, not mAddressSwitchParams, so choosing another city
        // doesn't change this row.
        RxCurrentAddressTask task = new RxCurrentAddressTask(getContext(), "" + UserSession.getLocationLat(), "" + UserSession.getLocationLng());
        task.doRequestData(new ResponseCallback2() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(Object data) {
                // A non-null address becomes a one-element list for the group; a null address or a
                // failed request clears the group, and data of another type leaves it unchanged.
                if (data != null && data instanceof CurrentAddressTaskModel) {
                    CurrentAddressTaskModel.CurrentAddressModel model = ((CurrentAddressTaskModel) data).getCurrentAddress();
                    if (model != null) {
                        List<CurrentAddressTaskModel.CurrentAddressModel> list = new ArrayList<>();
                        list.add(model);
                        mCurrentAddressItem.setData(list);
                    } else {
                        mCurrentAddressItem.setData(null);
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (mCurrentAddressItem != null) {
                    mCurrentAddressItem.setData(null);
                }
            }
        });
    }

    private void initLoginGroup() {
        // Logged out: one blank AddressItemModel gives the login group a single row. Logged in:
        // null data leaves the group with nothing to show.
        if (!UserSession.isLogin()) {
            List<AddressItemModel> addressModels = new ArrayList<>();
            addressModels.add(new AddressItemModel());
            mChangeToLoginGroup.setData(addressModels);
        } else {
            mChangeToLoginGroup.setData(null);
        }
        mItems.add(mChangeToLoginGroup);
    }

    private void requestNearBy() {
        // If either location coordinate is exactly 0 no request is made, and the nearby group is
        // cleared and hidden.
        if (UserSession.getLocationLat() == 0 || UserSession.getLocationLng() == 0) {
            mNearbyAddressGroup.setData(null);
            mNearbyAddressGroup.getGroupView().setVisibility(View.GONE);
            for (int i = 0; i < mAddressAndHistoryAdapter.getGroupCount(); i++) {
                mAddressAndHistory.expandGroup(i);
            }
            mAddressAndHistoryAdapter.notifyDataSetChanged();
        } else {
            RxNearbyAddressTask task = new RxNearbyAddressTask(getContext(), "" + UserSession.getLocationLat(),
                    "" + UserSession.getLocationLng());
            task.doRequestData(new ResponseCallback2() {
                @Override
                public void onStart() {
                }

                @Override
                public void onFinish() {
                }

                @Override
                public void onSuccess(Object data) {
                    // The shared loading dialog and error view are reset here, so a successful
                    // nearby load also clears an earlier network-error state.
                    dismissLoadingDialog();
                    if (mErrorView != null) {
                        mErrorView.setVisibility(View.GONE);
                    }
                    if (data != null && data instanceof NearbyTaskModel) {
                        NearbyTaskModel nearByGroup = (NearbyTaskModel) data;
                        int len = nearByGroup.getNearByAddress().size();
                        mNearbyAddressGroup.setData(nearByGroup.getNearByAddress());

                        // The header is shown only when the returned list has at least one
                        // address.
                        if (len > 0) {
                            mNearbyAddressGroup.getGroupView().setVisibility(View.VISIBLE);
                        } else {
                            mNearbyAddressGroup.getGroupView().setVisibility(View.GONE);
                        }
                        for (int i = 0; i < mAddressAndHistoryAdapter.getGroupCount(); i++) {
                            mAddressAndHistory.expandGroup(i);
                        }
                        mAddressAndHistoryAdapter.notifyDataSetChanged();
                    }

                }

                @Override
                public void onFailure(Throwable e) {
                    dismissLoadingDialog();
                    if (mErrorView != null) {
                        // On failure the error view gets a retry button that reruns the whole of
                        // requestData, not just the nearby request.
                        mErrorView.setVisibility(View.VISIBLE);
                        mErrorView.setStatus(ErrorView.ErrorStaus.SHOWTIP_NET_ERROR);
                        mErrorView.setBtnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestData();
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public boolean onBackPressed() {
        // Returns true only when mShowBack is false. In that case the dialog is shown and back is
        // reported as handled right away, before the user chooses.
        boolean isIntercepted = false;
        if (!mShowBack) {
            Bundle bundle = CommonDialog.createArguments();
            bundle.putString("infoText", "您未选择地址" + "\n请继续选择");
            bundle.putString("leftText", "退出");
            bundle.putString("rightText", "知道了");
            bundle.putBoolean("rightRed", true);
            final CommonDialog dialog = new CommonDialog(getActivity(), bundle);
            dialog.setButtonClickListeners(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The left button dismisses the dialog, posts CLOSE_HOME and then finishes
                    // this activity; the right button only dismisses.
                    dialog.dismiss();
                    EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.CLOSE_HOME));
                    getActivity().finish();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
            isIntercepted = true;
        }
        return isIntercepted;
    }

    /**
     * 打开切换城市列表
     */
    private void openCitySwitchList() {
        Intent intent = new Intent(getActivity(), CityInfoActivity.class);
        // Started from the fragment so the result returns to this fragment's onActivityResult
        // under the same request code.
        startActivityForResult(intent, 40000);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this request code combined with result code 30000 is acted on; other results pass
        // straight to super.
        if (40000 == requestCode) {
            switch (resultCode) {
                case 30000: {// 切换城市
                    if (data != null && data.getExtras() != null) {
                        // Missing extras come back as null, which TextUtils.isEmpty treats as
                        // empty, sending updateCityInfo into its fallbacks.
                        String cityName = data.getExtras().getString("city_name");
                        String cityId = data.getExtras().getString("city_id");
                        String lat = data.getExtras().getString("city_lat");
                        String lng = data.getExtras().getString("city_lng");
                        updateCityInfo(lat, lng, cityName, cityId);
                    }
                    break;
                }
                default:
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getUTPageName() {
        // A fixed page name that does not depend on state.
        return "Page_HomeAddress";
    }
}
