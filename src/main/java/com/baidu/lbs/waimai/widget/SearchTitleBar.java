/*
 * Provides an address search bar with a city selector, a query field and a result list below it.
 * Each edit of the field cancels any pending suggestion request and, when the trimmed text is
 * non-empty, starts a new one whose results fill the list. Tapping a suggestion resolves its
 * coordinates into a full address, records it in the search history and navigates home. The city
 * label and icon, and the change-city list footer, all route to a listener supplied by the host.
 * The host must call setAddressParams before the user types, because each request writes its query
 * into those params.
 */
package com.baidu.lbs.waimai.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.adapter.AddressSearchAdapter;
import com.baidu.lbs.waimai.adapter.AddressSugAdapter;
import com.baidu.lbs.waimai.change.ShopPoiSearchSugListController;
import com.baidu.lbs.waimai.fragment.HomeFragment;
import com.baidu.lbs.waimai.model.AddressSwitchParams;
import com.baidu.lbs.waimai.model.CurrentAddressTaskModel;
import com.baidu.lbs.waimai.model.PoiItemModel;
import com.baidu.lbs.waimai.model.PoiListModel;
import com.baidu.lbs.waimai.model.PoiSugItem;
import com.baidu.lbs.waimai.model.PoiSugListModel;
import com.baidu.lbs.waimai.net.http.task.json.PoiSugTask;
import com.baidu.lbs.waimai.net.http.task.json.RxCurrentAddressTask;

import app.network.DataSetListRequest;
import app.network.HttpTask;
import app.network.PressAlphaTouchListener;
import app.network.ResponseCallback2;
import app.network.UserSession;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.comuilib.widget.ErrorView;
import me.ele.star.comuilib.widget.LoadingDialog;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.NetworkUtils;

public class SearchTitleBar extends RelativeLayout {
    /**
     * Shared request parameters supplied by the host; requestSug writes the current query word
     * into them and the suggestion adapter reads it back as the highlight keyword.
     */
    public AddressSwitchParams mAddressSwitchParams;
    public TextView mCityTextView;
    public EditText mActionbarLocal;
    public ImageView mClearBtn;
    public ErrorView errorView;
    public ListView mPoiListView;
    public Context mContext;
    public AddressSugAdapter mSugAdapter;
    public AddressSearchAdapter mSearchAdapter;
    /**
     * Selects which data set and click path onItemClick uses; every edit resets it to true, so
     * clicks after typing take the suggestion branch.
     */
    public boolean mIsSug = true;
    public OnClickListener mCityListener;
    public TextWatcher mTextWatcher;
    public View mMoreCityView;
    /**
     * Holds the most recent suggestion request; it is replaced on each new query and its data set
     * backs getSugData, so list positions index into the latest response.
     */
    public DataSetListRequest<PoiSugListModel, PoiSugItem> mSugTask;
    public DataSetListRequest<PoiListModel, PoiItemModel> mSearchTask;
    public ImageView mCityChangeIcon;
    public RxCurrentAddressTask mSugToSearchTask;
    public Dialog mLoadingDialog;

    public AddressSwitchParams getAddressParams() {
        return mAddressSwitchParams;
    }

    public SearchTitleBar(Context context) {
        super(context);
        init(context);
    }

    public SearchTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Inflates the layout, binds the child views and wires the listeners; the city text view is
     * assigned before setCityName runs so the initial label can be set.
     */
    private void init(Context context) {
        mContext = context;
        inflate(context, R.layout.search_title_bar, this);
        errorView = (ErrorView) findViewById(R.id.error_view);
        mCityTextView = (TextView) findViewById(R.id.change_city);
        mCityTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StatReporter2.sendStatistic("addresschangepg.city", "click");
                openCityList();
            }
        });
        mCityTextView.setOnTouchListener(new PressAlphaTouchListener());

        mCityChangeIcon = (ImageView) findViewById(R.id.change_city_icon);
        mCityChangeIcon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Delegates to the city text's click so the icon and the label share the same
                // statistic and listener path.
                mCityTextView.performClick();
            }
        });

        setCityName(UserSession.getLocationCityName());
        mActionbarLocal = (EditText) findViewById(R.id.waimai_shoplist_actionbar_local);
        mClearBtn = (ImageView) findViewById(R.id.waimai_shoplist_actionbar_clear);
        mPoiListView = (ListView) findViewById(R.id.waimai_shoplist_history_listview);
        // Wraps the host's optional watcher: before and on-change events are only forwarded, while
        // after-change first updates the request, clear button and list visibility, then forwards.
        mActionbarLocal.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mTextWatcher != null) {
                    mTextWatcher.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (mTextWatcher != null) {
                    mTextWatcher.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                mIsSug = true;
                hideEmptyDataView();
                // An empty or whitespace-only query cancels any pending request and hides both the
                // list and the clear button; otherwise a fresh request starts and both are shown.
                if (TextUtils.isEmpty(mActionbarLocal.getText().toString().trim())) {
                    abortSug();
                    mClearBtn.setVisibility(View.GONE);
                    if (mPoiListView.getVisibility() == View.VISIBLE) {
                        mPoiListView.setVisibility(View.GONE);
                    }
                } else {
                    requestSug();
                    mClearBtn.setVisibility(View.VISIBLE);
                    if (mPoiListView.getVisibility() == View.GONE) {
                        mPoiListView.setVisibility(View.VISIBLE);
                    }
                }
                if (mTextWatcher != null) {
                    mTextWatcher.afterTextChanged(s);
                }
            }
        });
        mClearBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which takes the empty branch, so no
                // separate cancel or hide is needed here.
                mActionbarLocal.setText("");
            }
        });

        mSugAdapter = new AddressSugAdapter(mContext);
        // Adds a blank placeholder footer before the first setAdapter, so the list is set up for
        // footers and later footer changes work on older platform versions; it also keeps the
        // footer count at one or more from here on.
        mPoiListView.addFooterView(new View(mContext));
        mPoiListView.setAdapter(mSugAdapter);
        mSearchAdapter = new AddressSearchAdapter(mContext, null);
        mPoiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                // Suggestion clicks only resolve an item whose title is empty; a titled item does
                // nothing here.
                if (mIsSug) {
                    if (getSugData() != null) {
                        PoiSugItem item = getSugData().get(position);
                        if (TextUtils.isEmpty(item.getTitle())) {
                            requestPoi(item);
                        }
                    }
                } else {
                    if (getSearchData() != null) {
                        final PoiItemModel item = getSearchData().get(position);
                        if (TextUtils.isEmpty(item.getTitle())) {
                            saveToHistory(item);
                            if (mContext instanceof Activity) {
                                CommonUtils.hideSoftInput((Activity) mContext);
                            }

                            // Navigation waits 100 ms after hiding the soft keyboard; the item is
                            // final so the delayed runnable can still read it.
                            SearchTitleBar.this.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    HomeFragment.toHome((Activity) getContext(), item.getLatitude(), item.getLongitude(), item.getName(), item.getCityId(), item.getCityName());
                                }
                            }, 100);
                        }
                    }
                }
            }
        });
       mMoreCityView = getMoreCityView(mContext, R.color.custom_white, new OnClickListener() {
           @Override
           public void onClick(View v) {
               StatReporter2.sendStatistic("addresschangepg.changecity", "click");
               openCityList();
           }
       });
    }

    /**
     * Cancels the previous request first, so only the latest query's callback can fill the list.
     * With no network a toast is shown and no request is made.
     */
    private void requestSug() {
        abortSug();
        if (NetworkUtils.getNetworkType(mContext) == 0) {
            new CustomToast(mContext, "当前网络不可用，请稍后重试").show();
        } else {
            if (mPoiListView.getAdapter() != mSugAdapter) {
                mPoiListView.setAdapter(mSugAdapter);
            }
            // Clears the old suggestions and removes the change-city footer so stale rows are not
            // visible while the new request is in flight.
            mSugAdapter.setData(null);
            if (mPoiListView.getFooterViewsCount() > 0) {
                mPoiListView.removeFooterView(mMoreCityView);
            }
            // Throws a NullPointerException if setAddressParams was never called, since the query
            // is stored on those params.
            mAddressSwitchParams.setWd(mActionbarLocal.getText().toString().trim());
            mSugTask = new PoiSugTask(new HttpCallBack() {
                @Override
                public void onStart(HttpTask task) {
                }

                @Override
                public void onSuccess(HttpTask task) {
                    // Also checks mSugTask because the field may have been reassigned; the model
                    // must be present before the list is shown.
                    if (mSugTask != null && mSugTask.getModel() != null) {
                        if (mPoiListView.getVisibility() == View.GONE) {
                            mPoiListView.setVisibility(View.VISIBLE);
                        }
                        // A count of exactly one means only the blank placeholder is attached, so
                        // the change-city footer is added once and never duplicated across
                        // responses.
                        if (mPoiListView.getFooterViewsCount() == 1) {
                            mPoiListView.addFooterView(mMoreCityView);
                        }
                        mSugAdapter.setKeyWord(getAddressParams().getWd());
                        mSugAdapter.setData(mSugTask.getModel());
                    }
                }

                @Override
                public void onException(HttpTask task, EXCEPTION_TYPE exception, Exception e) {
                }
            }, mContext, getAddressParams());
            mSugTask.execute();
        }
    }

    /**
     * Re-runs the suggestion request for the current text, for example after the city or params
     * change; an empty field is left untouched.
     */
    public void reQuery() {
        if (!TextUtils.isEmpty(mActionbarLocal.getText().toString().trim())) {
            requestSug();
        }
    }

    private void abortSug() {
        if (mSugTask != null) {
            mSugTask.cancel();
        }
    }

    public ImageView getCityChangeIcon() {
        return mCityChangeIcon;
    }

    /**
     * Builds a full-width, centred footer with 12 sp grey text and 15 dp vertical padding; the
     * prompt is followed by a second phrase coloured red by a span that covers its whole length.
     */
    public static View getMoreCityView(Context context, int bgColorId, OnClickListener listener) {
        TextView moreCityView = new TextView(context);
        moreCityView.setBackgroundColor(context.getResources().getColor(bgColorId));
        moreCityView.setTextColor(context.getResources().getColor(R.color.gray_66));
        moreCityView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        moreCityView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        moreCityView.setPadding(0, CommonUtils.dipToPx(context, 15), 0, CommonUtils.dipToPx(context, 15));
        moreCityView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        SpannableString changeCityText = new SpannableString("切换城市");
        changeCityText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.waimai_red)), 0,
                changeCityText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        moreCityView.setText(TextUtils.concat("没找到？点我", changeCityText));
        moreCityView.setOnClickListener(listener);
        return moreCityView;
    }

    public void setHint(String hint) {
        mActionbarLocal.setHint(hint);
    }

    public String getSearchString() {
        return mActionbarLocal.getText().toString().trim();
    }

    public void setCityClickListener(OnClickListener cityClickListener) {
        mCityListener = cityClickListener;
    }

    /**
     * An empty or null city name falls back to a fixed label instead of leaving the view blank.
     */
    public void setCityName(String cityName) {
        if (mCityTextView != null) {
            if (!TextUtils.isEmpty(cityName)) {
                mCityTextView.setText(cityName);
            } else {
                mCityTextView.setText("切换城市");
            }
        }
    }

    public void setTextWatcher(TextWatcher mTextWatcher) {
        this.mTextWatcher = mTextWatcher;
    }

    public EditText getSearchEdit() {
        return mActionbarLocal;
    }

    /**
     * 设置搜索initparams
     *
     * @param params initParams
     */
    public void setAddressParams(AddressSwitchParams params) {
        mAddressSwitchParams = params;
    }

    /**
     * Returns null until the first suggestion request has been created, so callers must
     * null-check.
     */
    public List<PoiSugItem> getSugData() {
        return mSugTask != null ? mSugTask.getDataSet() : null;
    }

    public List<PoiItemModel> getSearchData() {
        return mSearchTask != null ? mSearchTask.getDataSet() : null;
    }

    /**
     * Looks up the full address for the suggestion's latitude and longitude; a null item is
     * ignored.
     */
    private void requestPoi(PoiSugItem item) {
        if (item != null) {
            mSugToSearchTask = new RxCurrentAddressTask(mContext, item.getLatitude(), item.getLongitude());
            mSugToSearchTask.doRequestData(new ResponseCallback2() {
                @Override
                public void onStart() {

                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onSuccess(Object data) {
                    // Closes any loading dialog on both success and failure, so a dialog opened by
                    // showLoading does not stay on screen.
                    dismissLoading();
                    if (data != null && data instanceof CurrentAddressTaskModel) {
                        CurrentAddressTaskModel taskModel = (CurrentAddressTaskModel) data;
                        // An error number other than "0" is treated as a failed lookup and only
                        // shows a toast; navigation happens only for "0" with a non-null address.
                        if (!"0".equals(taskModel.getErrorNo())) {
                            new CustomToast(mContext, "请输入更精确的地址").showFor(0);
                        } else {
                            CurrentAddressTaskModel.CurrentAddressModel model = taskModel.getCurrentAddress();
                            if (model != null) {
                                PoiItemModel poiItemModel = new PoiItemModel();
                                poiItemModel.setAddress(model.getAddress());
                                poiItemModel.setCityId(model.getCityId());
                                poiItemModel.setCityName(model.getCityName());
                                poiItemModel.setLatitude(model.getLatitude());
                                poiItemModel.setLongitude(model.getLongitude());
                                // The display name prefers the returned name, then the address,
                                // then an empty string; for example, a blank name with the address
                                // "X Road" gives the name "X Road".
                                String name = "";
                                if (!TextUtils.isEmpty(model.getName())) {
                                    name = model.getName();
                                } else if (!TextUtils.isEmpty(model.getAddress())) {
                                    name = model.getAddress();
                                }
                                poiItemModel.setName(name);
                                saveToHistory(poiItemModel);
                                // Casts the context to Activity, so this path needs the view to be
                                // hosted directly in an Activity context.
                                HomeFragment.toHome((Activity) mContext, poiItemModel.getLatitude(), poiItemModel.getLongitude(), poiItemModel.getName(), poiItemModel.getCityId(), poiItemModel.getCityName());
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Throwable error) {
                    dismissLoading();
                }
            });
        }
    }
    /**
     * Saves the item when no history exists yet, or when the existing list has no matching item,
     * so an address is not recorded twice.
     */
    private void saveToHistory(PoiItemModel item) {
        ArrayList<PoiItemModel> arrayList = ShopPoiSearchSugListController.getSugListHistoryList(mContext);
        if (arrayList == null) {
            ShopPoiSearchSugListController.saveSugListSugHistory(mContext, item);
        } else {
            if (!ShopPoiSearchSugListController.hasSameListItem(item, arrayList)) {
                ShopPoiSearchSugListController.saveSugListSugHistory(mContext, item);
            }
        }
    }

    private void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    private void showLoading() {
        // A new dialog is created only if none exists or the current one is hidden, so repeated
        // calls never stack visible dialogs.
        if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
            mLoadingDialog = LoadingDialog.create(mContext);
            mLoadingDialog.show();
        }
    }

    /**
     * Sets the error view to its no-address state and makes its button post an add-address event
     * on the default EventBus; this method does not change the view's visibility.
     */
    public void showEmptyDataView() {
        errorView.setStatus(ErrorView.ErrorStaus.NO_ADDRESS);
        errorView.setBtnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 去添加地址
                de.greenrobot.event.EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.TO_ADD_ADDRESS));
            }
        });
    }

    /**
     * Called on every edit so the empty-state view never stays visible over fresh results.
     */
    public void hideEmptyDataView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing if the host has not set a city listener; the city label is passed as the
     * clicked view.
     */
    private void openCityList() {
        if (mCityListener != null) {
            mCityListener.onClick(mCityTextView);
        }
    }
}
