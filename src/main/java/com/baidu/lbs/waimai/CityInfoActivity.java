/*
 * Screen for choosing a delivery city: it shows a full city list with a hot-city row, offers local
 * search with suggestions, and returns the chosen city to the caller. onCreate builds the views
 * through init, which wires the listeners and then starts the hot-city request and the cache-first
 * city-list load. Search mode is held in isSearching: a touch on the search box turns it on, the
 * cancel button turns it off, and handleSearch does nothing while it is off. Every selection path
 * ends in updateCityInfo, which returns the city as string extras with the success code and
 * finishes.
 */
package com.baidu.lbs.waimai;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.adapter.SugCityInfoAdapter;
import com.baidu.lbs.waimai.change.CityItemModel;
import com.baidu.lbs.waimai.change.CityListAMapModel;
import com.baidu.lbs.waimai.change.CityListAdapter;
import com.baidu.lbs.waimai.change.widget.ChangeCityController;
import com.baidu.lbs.waimai.change.widget.CityListView;
import com.baidu.lbs.waimai.model.AddressSwitchParams;
import com.baidu.lbs.waimai.net.http.task.json.CityListTask;
import com.baidu.lbs.waimai.net.http.task.json.HotCityTask;
import com.baidu.lbs.waimai.util.CityListLocalSugUtils;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import app.network.UserSession;
import app.network.SharedPrefsUtil2;
import app.network.HttpTask;

import java.util.Date;
import java.util.List;

import me.ele.star.comuilib.widget.ErrorView;
import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.waimaihostutils.base.BaseActivity;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.net.callback.ResponseCallback;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.Utils;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.FileUtil;
import me.ele.star.waimaihostutils.utils.NetworkUtils;

import okhttp3.Response;

/**
 * 更换城市的activity
 */
public class CityInfoActivity extends BaseActivity {

    /**
     * Main city list; it gets its rows from the cache or the network GET and its hot cities from
     * HotCityTask.
     */
    public CityListView mCityList;
    public FrameLayout mSugLayout;        //城市搜索Sug列表Layout
    public RelativeLayout mSugNoCityLayout;
    public EditText mSearchCityEditView;     //城市搜索编辑Text
    public ImageView mSearchTextClear;       //清空搜索内容点击事件
    public TextView mCancel;                 //取消当前界面

    /**
     * True once the search box has been touched; while false, text changes do not update the
     * suggestion layer, and the cancel button closes the screen instead of leaving search.
     */
    public boolean isSearching = false;

    public ListView mCitySearchSugList;

    public ErrorView mErrorView;

    public SugCityInfoAdapter mSugCityInfoAdapter;

    public HotCityTask mHotCityListTask;

    public CityListTask mCityListTask;

    /**
     * Seeded in init from UserSession and overwritten by updateCityInfo with the picked city;
     * nothing in this class reads it back.
     */
    public AddressSwitchParams mAddressSwitchParams;

    /**
     * Request codes for starting this screen; this class itself does not read them.
     */
    public static final int REQUEST_CITY_INFO_FROM_CHANGE_FRAGMENT_CODE = 40000;
    public static final int REQUEST_CITY_INFO_FROM_RECEIVE_LOCATION_ACTIVITY_CODE = 40001;

    /**
     * Custom result codes passed to setResult in place of the platform RESULT_OK and
     * RESULT_CANCELED, so callers must compare against these values.
     */
    public static final int CITY_SWITCH_RESULT_SUCCESS_CODE = 30000;
    public static final int CITY_SWITCH_RESULT_CANCEL_CODE = 30001;

    /**
     * Intent extra keys for the result; every value stored under them is a String, including the
     * coordinates.
     */
    public static final String CITY_ID = "city_id";
    public static final String CITY_LAT = "city_lat";
    public static final String CITY_LNG = "city_lng";
    public static final String CITY_NAME = "city_name";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city_info_activity);
        init();
    }

    /**
     * Finds the views and wires the cancel and clear buttons, then seeds mAddressSwitchParams,
     * sets up the list and search listeners, and only after that starts both network loads, so
     * their callbacks find every view already assigned.
     */
    private void init() {

        mErrorView = (ErrorView)findViewById(R.id.error_view);        //异常处理View

        mCityList = (CityListView) findViewById(R.id.city_list_view);

        mSearchTextClear = (ImageView) findViewById(R.id.city_search_actionbar_clear);     //清除搜索文字

        mSugLayout = (FrameLayout) findViewById(R.id.sug_layout);
        mSugNoCityLayout = (RelativeLayout) findViewById(R.id.sug_no_city_layout);
        mCitySearchSugList = (ListView) findViewById(R.id.city_search_sug_listview);
        mSugCityInfoAdapter = new SugCityInfoAdapter(this);

        mCitySearchSugList.setAdapter(mSugCityInfoAdapter);

        mSearchCityEditView = (EditText) findViewById(R.id.city_search_txt);   //搜索输入框

        mCancel = (TextView) findViewById(R.id.city_info_header_cancel);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In search mode, cancel only leaves search. Clearing the text first fires
                // afterTextChanged, and because isSearching is still true, handleSearch("") makes
                // the suggestion layer visible. The lines below then hide it, so hiding must come
                // after setText or the layer would stay on screen.
                if (isSearching) {
                    if (mSearchCityEditView != null) {
                        mSearchCityEditView.setText("");
                    }
                    CommonUtils.hideSoftInput(CityInfoActivity.this);
                    if (mSugLayout != null) {
                        mSugLayout.setVisibility(View.GONE);
                    }
                    isSearching = false;
                } else {
                    // Outside search mode, the screen closes with the cancel code and an Intent
                    // that has no extras.
                    CityInfoActivity.this.setResult(CITY_SWITCH_RESULT_CANCEL_CODE, new Intent());
                    CityInfoActivity.this.finish();
                }
            }
        });

        mSearchTextClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emptying the text lets the TextWatcher hide this clear icon and, in search mode,
                // reset the suggestion list to empty.
                if (mSearchCityEditView != null) {
                    mSearchCityEditView.setText("");
                }
            }
        });

        mAddressSwitchParams = new AddressSwitchParams();
        mAddressSwitchParams.setCity_id(UserSession.getAddressCityId());
        mAddressSwitchParams.setCityName(UserSession.getLocationCityName());
        // Coordinates are turned into strings by concatenation, so a double such as 39.9 is stored
        // as "39.9".
        mAddressSwitchParams.setCity_lat(UserSession.getLocationLat() + "");
        mAddressSwitchParams.setCity_lng(UserSession.getLocationLng() + "");
        initCityList();
        initEditListener();
        requestHotCityList();
        requestCityList();
    }

    /**
     * Enables address-select mode on the list and routes both of its click paths to
     * updateCityInfo.
     */
    private void initCityList() {
        mCityList.setAddressSelect(true);
        // A tapped city row returns that row's own name, id and coordinates; unlike the suggestion
        // path, no change-city history is saved here.
        mCityList.setCityItemClickListener(info -> {
            if (info != null) {
                updateCityInfo(info.getName(), info.getId(), info.getLatitude(), info.getLongitude());
            }
        });

        // The current-city entry returns the located city from UserSession: its name and id, plus
        // the location coordinates turned into strings.
        mCityList.setCurrentCityClickListener(view -> updateCityInfo(
            UserSession.getLocationCityName(),
            UserSession.getLocationCityId(),
            UserSession.getLocationLat() + "",
            UserSession.getLocationLng() + ""
        ));
    }

    private void initEditListener() {
        if (mSugCityInfoAdapter != null) {
            // A tap on a suggestion first records it through
            // ChangeCityController.saveChangeCityHistory and then returns it like a list tap.
            mSugCityInfoAdapter.setCityItemClickListener(new CityListAdapter.CityItemClickListener() {
                @Override
                public void notifyItemWhenClick(CityItemModel.CityInfo info) {
                    if (info != null) {
                        ChangeCityController.saveChangeCityHistory(CityInfoActivity.this, info);
                        updateCityInfo(info.getName(), info.getId(), info.getLatitude(), info.getLongitude());
                    }
                }
            });
        }
        mSearchCityEditView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable text) {
                // The clear icon follows the text: it is hidden when the box is empty and shown as
                // soon as it holds anything.
                if (TextUtils.isEmpty(text)) {
                    mSearchTextClear.setVisibility(View.GONE);
                } else {
                    if (mSearchTextClear.getVisibility() != View.VISIBLE) {
                        mSearchTextClear.setVisibility(View.VISIBLE);
                    }
                }
                // Called with the raw text, so leading or trailing spaces reach the suggestion
                // lookup unchanged, unlike the trimmed text used by the IME search action.
                handleSearch(text.toString());
            }
        });
        //设置Ime键盘的事件监听
        mSearchCityEditView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                boolean ret = false;
                // Only the IME search key is consumed; other editor actions return false and keep
                // their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    handleSearch(mSearchCityEditView.getText().toString().trim());
                    ret = true;
                }
                return ret;
            }
        });

        mSearchCityEditView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean ret = false;
                // A touch-down enters search mode and shows the suggestion layer. Returning false
                // leaves the event unconsumed, so the EditText still gains focus and places the
                // cursor.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    isSearching = true;
                    if (mSugLayout != null) {
                        if (mSugLayout.getVisibility() != View.VISIBLE) {
                            mSugLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
                return ret;
            }
        });
    }

    /**
     * Updates the suggestion layer for the given text, but only in search mode. Empty text clears
     * the adapter and shows the empty list. Text with local matches fills the list. Text with no
     * matches shows the no-city layout instead, so exactly one of the list and the no-city layout
     * is visible.
     */
    private void handleSearch(String searchText) {
        if (isSearching && mSugLayout != null) {
            if (mSugLayout.getVisibility() != View.VISIBLE) {
                mSugLayout.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(searchText)) {
                if (mSugCityInfoAdapter != null) {
                    mSugCityInfoAdapter.setData(null, "");
                }
                if (mCitySearchSugList.getVisibility() != View.VISIBLE) {
                    mCitySearchSugList.setVisibility(View.VISIBLE);
                }
                if (View.GONE != mSugNoCityLayout.getVisibility()) {
                    mSugNoCityLayout.setVisibility(View.GONE);
                }
            } else {
                // Suggestions come from CityListLocalSugUtils with no network call, so the lookup
                // runs on every keystroke.
                List<CityItemModel.CityInfo> sugList = CityListLocalSugUtils.getInstance().getSugCityList(this, searchText);
                if (Utils.isListNotEmpty(sugList)) {
                    if(mSugCityInfoAdapter != null) {
                        // The search text goes to the adapter together with the results, along
                        // with the matched list.
                        mSugCityInfoAdapter.setData(sugList, searchText);
                    }
                    if (mCitySearchSugList.getVisibility() != View.VISIBLE) {
                        mCitySearchSugList.setVisibility(View.VISIBLE);
                        // The show event is sent only when the list turns from hidden to visible,
                        // not on every keystroke that keeps it visible.
                        StatReporter2.sendEventSimple("searchcitypg.sugbtn", "show");
                    }
                    if (View.GONE != mSugNoCityLayout.getVisibility()) {
                        mSugNoCityLayout.setVisibility(View.GONE);
                    }
                } else {
                    if (mSugNoCityLayout.getVisibility() != View.VISIBLE) {
                        mSugNoCityLayout.setVisibility(View.VISIBLE);
                    }
                    if (View.GONE != mCitySearchSugList.getVisibility()) {
                        mCitySearchSugList.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Shared end point of every selection: stores the city in mAddressSwitchParams, builds a
     * result Intent under the four key constants, sets the success code and finishes. Latitude and
     * longitude stay strings throughout.
     */
    private void updateCityInfo(String cityName, String cityId, String latitude, String longitude) {
        if (mAddressSwitchParams == null) {
            mAddressSwitchParams = new AddressSwitchParams();
        }
        mAddressSwitchParams.setCity_id(cityId);
        mAddressSwitchParams.setCityName(cityName);
        mAddressSwitchParams.setCity_lat(latitude);
        mAddressSwitchParams.setCity_lng(longitude);

        Intent intent = new Intent();
        intent.putExtra(CITY_NAME, cityName);
        intent.putExtra(CITY_ID, cityId);
        intent.putExtra(CITY_LAT, latitude);
        intent.putExtra(CITY_LNG, longitude);
        setResult(CITY_SWITCH_RESULT_SUCCESS_CODE, intent);
        CityInfoActivity.this.finish();
    }

    /**
     * Cache-first load. A cached list that parses to a non-empty list is shown at once and then
     * checked with a HEAD request. An empty or unusable cache goes straight to a full GET. A parse
     * exception also goes straight to a full GET.
     */
    private void requestCityList() {
        // The cache is read from the private file "city_list_cache"; a missing or empty file skips
        // straight to the full GET.
        String cacheResult = FileUtil.readPrivateFile(getApplicationContext(), "city_list_cache");
        if (!Utils.isStringEmpty(cacheResult)) {
            try {
                Gson gson = new Gson();
                CityListAMapModel cacheCityList = gson.fromJson(cacheResult, CityListAMapModel.class);
                // A cache that parses but yields null, or a list with no entries, counts as
                // unusable; the early return skips the HEAD check because a full GET is already
                // running.
                if (mCityList != null && cacheCityList != null && Utils.isListNotEmpty(cacheCityList.getCityList())) {
                    mCityList.setData(cacheCityList.getCityList());
                } else {
                    requestCityListFromNet();
                    return;
                }
            } catch (JsonIOException e) {
                e.printStackTrace();
                requestCityListFromNet();
                return;
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                requestCityListFromNet();
                return;
            } catch (IllegalStateException e) {
                e.printStackTrace();
                requestCityListFromNet();
                return;
            }
            // HEAD request: reload from the network when the server list is newer than the cache
            final CityListTask cityListTask = new CityListTask(new HttpCallBack() {
                @Override
                public void onStart(HttpTask task) {
                }

                @Override
                public void onSuccess(HttpTask task) {

                }

                @Override
                public void onException(HttpTask task, EXCEPTION_TYPE status, Exception e) {
                    // If the HEAD request fails while offline, a toast and the error view appear
                    // over the cached list, and the retry button reruns this whole cache-first
                    // method. If it fails while online, a full GET is sent instead.
                    if (!NetworkUtils.isNetworkConnected(CityInfoActivity.this)) {
                        new CustomToast(CityInfoActivity.this, "当前网络不可用，请稍后重试")
                                .showFor(0);
                        if (mErrorView != null) {
                            mErrorView.setVisibility(View.VISIBLE);
                            mErrorView.setStatus(ErrorView.ErrorStaus.SHOWTIP_NET_ERROR);
                            mErrorView.setBtnClickListener(view -> requestCityList());
                        }


                    } else {
                        requestCityListFromNet();
                    }
                }
            }, getApplicationContext(), new ResponseCallback() {
                @Override
                public void onSuccess(Response response) {
                    if (response != null) {
                        String lastModifiedTime = response.header("Last-Modified");
                        // Saved timestamp in milliseconds under "key_header_save_content"; it
                        // defaults to 0, so any parseable Last-Modified date counts as newer when
                        // nothing was saved.
                        long saveTime = SharedPrefsUtil2.getLong(SharedPrefsUtil2.getDefaultPrefs(CityInfoActivity.this), "key_header_save_content", 0L);
                        // A full GET follows when the header is missing or its date is later than
                        // the saved time. For example, with saveTime 0 and a header present, the
                        // date's epoch millis exceed 0 and the list reloads. An equal or older
                        // date keeps the cached list.
                        if (TextUtils.isEmpty(lastModifiedTime) || (new Date(lastModifiedTime).getTime() > saveTime)) {
                            requestCityListFromNet();
                        }
                    } else {
                        if (mErrorView != null) {
                            mErrorView.setVisibility(View.VISIBLE);
                            mErrorView.setStatus(ErrorView.ErrorStaus.SHOWTIP_NET_ERROR);
                            mErrorView.setBtnClickListener(view -> requestCityList());
                        }

                    }
                }
            });
            cityListTask.executeHead();

        } else {
            requestCityListFromNet();
        }
    }

    /**
     * Full GET of the city list. onStart shows the loading dialog, and both outcomes dismiss it. A
     * non-empty model hides the error view and replaces the list data. A null or empty model, a
     * task that is not a CityListTask, or an exception shows the error view.
     */
    private void requestCityListFromNet() {
        mCityListTask = new CityListTask(new HttpCallBack() {
            @Override
            public void onStart(HttpTask task) {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(HttpTask task) {
                dismissLoadingDialog();
                if (mCityList != null && task != null && task instanceof CityListTask) {
                    CityListTask cityListTask = (CityListTask) task;
                    if (cityListTask.getModel() != null && Utils.isListNotEmpty(cityListTask.getModel().getCityList())) {
                        if (mErrorView != null) {
                            mErrorView.setVisibility(View.GONE);
                        }
                        mCityList.setData(cityListTask.getModel().getCityList());
                    } else {
                        if (mErrorView != null) {
                            mErrorView.setVisibility(View.VISIBLE);
                            mErrorView.setStatus(ErrorView.ErrorStaus.SHOWTIP_NET_ERROR);
                            // Retry here calls the GET directly and skips the cache and HEAD
                            // check, unlike the retry set up in requestCityList.
                            mErrorView.setBtnClickListener(view -> requestCityListFromNet());
                        }
                    }
                } else {

                    if (mErrorView != null) {
                        mErrorView.setVisibility(View.VISIBLE);
                        mErrorView.setStatus(ErrorView.ErrorStaus.SHOWTIP_NET_ERROR);
                        mErrorView.setBtnClickListener(view -> requestCityListFromNet());
                    }
                }
            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE status, Exception e) {
                dismissLoadingDialog();
                // The toast appears only when there is no connection, but the error view appears
                // for every exception.
                if (!NetworkUtils.isNetworkConnected(CityInfoActivity.this)) {
                    new CustomToast(CityInfoActivity.this, "当前网络不可用，请稍后重试")
                            .showFor(0);
                }
                if (mErrorView != null) {
                    mErrorView.setVisibility(View.VISIBLE);
                    mErrorView.setStatus(ErrorView.ErrorStaus.SHOWTIP_NET_ERROR);
                    mErrorView.setBtnClickListener(view -> requestCityListFromNet());
                }
            }
        }, getApplicationContext(), null);
        mCityListTask.executeGet();
    }


    /**
     * Loads the hot-city row separately from the main list. On success it hands the model's data
     * set to mCityList. A failure only toasts when offline and shows no error view, so the main
     * list stays usable.
     */
    private void requestHotCityList() {
        mHotCityListTask = new HotCityTask(new HttpCallBack() {

            @Override
            public void onStart(HttpTask task) {

            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE status, Exception e) {
                if (!NetworkUtils.isNetworkConnected(CityInfoActivity.this)) {
                    new CustomToast(CityInfoActivity.this, "当前网络不可用，请稍后重试")
                            .showFor(0);
                }

            }

            @Override
            public void onSuccess(HttpTask task) {
                mCityList.setHotCity(mHotCityListTask.getModel()
                        .getDataSet());
            }


        }, getApplicationContext());
        mHotCityListTask.execute();
    }
    
    @Override
    public String getUTPageName() {
        // Page name returned to the base activity for this screen.
        return "Page_SwitchCity";
    }
    
    @Override
    public String getCurrentReference() {
        return null;
    }
}
