/*
 * The fragment runs the search screen. onCreate reads the "shop_id", "keyword" and "do_search"
 * intent extras and copies the location from ShopAddressTask.CallbackAddressParams into a shared
 * ShopListParams. It also builds a GroupAdapter over a store group and a dish group. onCreateView
 * inflates the layout once and wires the title bar, history list and result list to listener
 * objects that are given the fragment. The static helpers take the fragment as an argument, so
 * those listener and callback classes can show tips, history and search text. doSearch sends a
 * search to one of two tasks, chosen by whether shopId is empty. onCreate registers with EventBus
 * and onDestroy unregisters, and onEvent refreshes or re-runs a search in between.
 */
package com.baidu.lbs.waimai.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.SearchActivity;
import com.baidu.lbs.waimai.change.GroupAdapter;
import com.baidu.lbs.waimai.change.GroupItem;
import com.baidu.lbs.waimai.event.MessageEvent;
import com.baidu.lbs.waimai.model.SearchResultModel;
import com.baidu.lbs.waimai.model.ShopListParams;
import com.baidu.lbs.waimai.net.http.task.json.NearbySuggestTask;
import com.baidu.lbs.waimai.net.http.task.json.SearchShopTask;
import com.baidu.lbs.waimai.net.http.task.json.ShopAddressTask;
import com.baidu.lbs.waimai.net.http.task.json.ShopDishSearchTask;
import com.baidu.lbs.waimai.search.DishResultGroup;
import com.baidu.lbs.waimai.search.SearchHistoryAdapter;
import com.baidu.lbs.waimai.search.SearchHistoryItemModel;
import com.baidu.lbs.waimai.search.SearchHistoryUtil;
import com.baidu.lbs.waimai.search.ShopSearchTitleBar;
import com.baidu.lbs.waimai.search.StoreResultGroup;
import com.baidu.lbs.waimai.util.StatisticsUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.widget.LineWrapLayoutHotDishSearch;
import com.baidu.lbs.waimai.widget.LoadingDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseFragment {

    private ViewGroup rootView;
    protected ExpandableListView resultListView;
    ShopSearchTitleBar titleBar;
    ListView historyListView;
    SearchShopTask searchTask;
    ShopDishSearchTask searchByIdTask;
    LoadingDialog loadingDialog;
    /**
     * One params object is shared by the hot-search task, doSearch and the title bar (passed by
     * setParams). The keyword set by doSearch is therefore what the title bar sees.
     */
    private ShopListParams searchParams = new ShopListParams();
    /**
     * Null or empty means a search across stores. Any other value sends searches to
     * ShopDishSearchTask for that shop and hides the history list.
     */
    String shopId = null;
    private String keyword = null;
    /**
     * Comes from the "do_search" extra. It only takes effect when a keyword was also passed.
     */
    private boolean doSearch = false;

    SearchHistoryAdapter historyAdapter;
    /**
     * This list is reused between calls to showSearchHistory and is cleared only when stored
     * history is non-empty.
     */
    List<SearchHistoryItemModel> historyItems = new ArrayList<SearchHistoryItemModel>();

    LinearLayout hotSearchLayout;
    LineWrapLayoutHotDishSearch hotDishLayout;

    ViewGroup showTipContainer;
    ImageView showTipIcon;
    TextView showTipText;
    Button showTipButton;

    View noResultHeader;

    GroupAdapter groupAdapter;
    StoreResultGroup storeGroup;
    NearbySuggestTask hotSearchTask;
    DishResultGroup dishGroup;
    /**
     * Holds the store group first and the dish group second, and the adapter shows them in that
     * order.
     */
    List<GroupItem> resultGroups;

    // 第一个结果默认选中，其余标记为推荐
    static ArrayList markRecommendResults(ArrayList list) {
        // Each item is first flagged as recommended, and then index 0 is changed to selected and
        // not recommended. For a list of three results, item 0 becomes selected and items 1 and 2
        // stay recommended. An empty list is returned untouched. Any element that is not a
        // SearchResult throws ClassCastException.
        for (int i = 0; i < list.size(); i++) {
            ((SearchResultModel.SearchResult) list.get(i)).setIsRecommend(true);
            if (i == 0) {
                ((SearchResultModel.SearchResult) list.get(i)).setSelected(true);
                ((SearchResultModel.SearchResult) list.get(i)).setIsRecommend(false);
            }
        }
        return list;
    }

    /**
     * The dialog is cancelable and stored in loadingDialog. The task reads lat and lng from
     * searchParams, so onCreate must have filled them before onCreateView calls this.
     */
    private void loadHotSearch() {
        loadingDialog = LoadingDialog.create(getActivity());
        loadingDialog.setCancelable(true);
        loadingDialog.show();

        Utils.sendStatistic("searchhistorypg.hotsearch.btn", "show");
        hotSearchTask = new NearbySuggestTask(new SearchHotCallback(
                this), getActivity(), searchParams.getLat(),
                searchParams.getLng());
        hotSearchTask.execute();
    }

    /**
     * With no extras, keyword and shopId stay null, so onCreateView loads hot search and opens the
     * keyboard.
     */
    public static void startSearch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SearchActivity.class);
        context.startActivity(intent);
    }
    /**
     * Passing "do_search" true makes onCreateView hide hot search, history and results and start
     * doSearch with this keyword straight away.
     */
    public static void startSearchWithKeyword(Context context, String keyword) {
        Intent intent = new Intent();
        intent.putExtra("keyword", keyword);
        intent.putExtra("do_search", true);
        intent.setClass(context, SearchActivity.class);
        context.startActivity(intent);
    }

    // 101: 网络错误, 102: 无商户, 103: 无搜索结果, 105: 服务器错误
    static void showTip(SearchFragment fragment, int type) {
        fragment.showTipContainer.setVisibility(View.VISIBLE);
        fragment.showTipIcon.setVisibility(View.VISIBLE);
        fragment.showTipText.setVisibility(View.VISIBLE);
        switch (type) {
            case 101:
                fragment.showTipIcon.setImageResource(R.drawable.waimai_showtip_network);
                fragment.showTipText.setText(R.string.waimai_showtips_net_error);
                fragment.showTipButton.setVisibility(View.VISIBLE);
                fragment.showTipButton.setOnClickListener(new SearchClickListener2(fragment));
                break;
            case 102:
                fragment.showTipIcon.setImageResource(R.drawable.waimai_showtip_localtion);
                fragment.showTipText.setText(R.string.waimai_showtips_no_shop);
                break;
            case 103:
                fragment.showTipIcon.setImageResource(R.drawable.waimai_showtip_search);
                fragment.showTipText.setText(R.string.waimai_showtips_no_search_result);
                break;
            case 105:
                fragment.showTipIcon.setImageResource(R.drawable.waimai_showtip_localtion);
                fragment.showTipText.setText(R.string.waimai_showtips_no_shop_server_error);
                break;
            default:
                break;
        }
    }

    static void searchWithText(SearchFragment fragment, String text) {
        // The title bar's watcher is removed around setText, so the programmatic text change does
        // not run its text-change handling. It is added back at the end.
        TextWatcher watcher = fragment.titleBar.getTextWatcher();
        fragment.titleBar.getEditText().removeTextChangedListener(watcher);
        // The search starts before the text is written. The cursor is then moved to the end of the
        // new text.
        fragment.doSearch(text);
        fragment.titleBar.getEditText().setText(text);
        fragment.titleBar.showActions();
        fragment.titleBar.getEditText().setSelection(fragment.titleBar.getSearchText().length());
        fragment.titleBar.getEditText().addTextChangedListener(watcher);
    }

    void doSearch(String keyword) {
        // The clear and search buttons are hidden while a search runs.
        showLoadingDialog();
        searchParams.setWd(keyword);
        titleBar.clearButton.setVisibility(View.GONE);
        titleBar.searchButton.setVisibility(View.GONE);
        // An empty shopId picks the store-wide SearchShopTask. Otherwise ShopDishSearchTask runs
        // with the same params plus the shop id. Each callback gets this fragment.
        if (TextUtils.isEmpty(shopId)) {
            searchTask = new SearchShopTask(getActivity(),
                    new SearchResultCallback(this), "1", searchParams);
            searchTask.execute();
        } else {
            searchByIdTask = new ShopDishSearchTask(getActivity(), new ShopDishSearchCallback(this), searchParams, shopId);
            searchByIdTask.execute();
        }
    }



    /**
     * With only "shop_id" set, onCreateView hides hot search and history, and every search goes
     * through ShopDishSearchTask.
     */
    public static void startSearchForShop(Context context, String shopId) {
        Intent intent = new Intent();
        intent.putExtra("shop_id", shopId);
        intent.setClass(context, SearchActivity.class);
        context.startActivity(intent);
    }

    // 记录搜索历史，已存在的关键词不重复添加
    static void saveSearchHistory(SearchFragment fragment, String text) {
        // A null history list means nothing is stored yet, so the text is added without checking.
        ArrayList<String> history = SearchHistoryUtil.getHistory(fragment.getActivity());
        if (history == null) {
            SearchHistoryUtil.addHistory(fragment.getActivity(), text);
        } else {
            boolean exists = false;
            // The match is exact equals, so "rice" and "rice " count as different entries. A null
            // text skips the loop, so exists stays false and null is passed on to addHistory.
            if (text != null) {
                for (String item : history) {
                    if (text.equals(item)) {
                        exists = true;
                        break;
                    }
                }
            }
            if (!exists) {
                SearchHistoryUtil.addHistory(fragment.getActivity(), text);
            }
        }
    }

    static void showSearchHistory(SearchFragment fragment) {
        Utils.sendStatistic("searchhistorypg.historysearch.btn", "show");
        List<String> history = SearchHistoryUtil.getHistory(fragment.getActivity());
        // When stored history is empty, historyItems keeps its earlier contents rather than being
        // cleared.
        if (history != null && history.size() > 0) {
            fragment.historyItems.clear();
            for (int i = 0; i < history.size(); i++) {
                SearchHistoryItemModel model = new SearchHistoryItemModel();
                // Stored names are trimmed before display.
                model.setName(history.get(i).trim());
                fragment.historyItems.add(model);
            }
            // A final "clear" row is appended after the real entries, so the item click listener
            // has to tell that last position apart.
            SearchHistoryItemModel clearItem = new SearchHistoryItemModel();
            clearItem.setName(fragment.getString(R.string.waimai_shoplist_history_search_clear));
            fragment.historyItems.add(clearItem);
        }
        // The list is shown only when there are rows and no shop id. Inside a single shop, history
        // stays hidden even when it exists.
        if (fragment.historyItems.size() > 0 && TextUtils.isEmpty(fragment.shopId)) {
            fragment.historyListView.setVisibility(View.VISIBLE);
            fragment.historyAdapter.setData(fragment.historyItems);
            fragment.historyAdapter.notifyDataSetChanged();
        } else {
            fragment.historyListView.setVisibility(View.GONE);
        }
        // The click listener is set again on every call, whether the list is shown or hidden.
        fragment.historyListView.setOnItemClickListener(new SearchHistoryItemClickListener(fragment));
    }

    static void clearSearchFocus(SearchFragment fragment) {
        fragment.titleBar.searchButton.clearFocus();
        // Making the title container focusable and requesting focus for it pulls focus off the
        // edit text. After that the actions are hidden and the keyboard is closed.
        fragment.titleBar.titleContainer.setFocusable(true);
        fragment.titleBar.titleContainer.setFocusableInTouchMode(true);
        fragment.titleBar.titleContainer.requestFocus();
        fragment.titleBar.hideActions();
        Utils.hideInputMethod(fragment.getActivity());
    }

    static TextView createHotSearchTextView(SearchFragment fragment) {
        TextView textView = new TextView(fragment.getActivity());
        // Height is fixed at 27dp with weight 1. Margins are 15dp on the right and 13dp below,
        // padding is 5dp on every side, and the text is 16sp and centred.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                Utils.dip2px(fragment.getActivity(), 27.0F), 1.0F);
        params.setMargins(0, 0, Utils.dip2px(fragment.getActivity(), 15.0F),
                Utils.dip2px(fragment.getActivity(), 13.0F));
        int padding = Utils.dip2px(fragment.getActivity(), 5.0F);
        textView.setPadding(padding, padding, padding, padding);
        textView.setLayoutParams(params);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        textView.setTextColor(fragment.getResources().getColor(R.color.hot_search_text));
        textView.setBackgroundResource(R.drawable.hot_search_bg_color_selector);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    @Override
    public String getCurrentReference() {
        // This page name is the current reference passed to sendNewStatistic in onResume.
        return StatisticsUtil.getPageName(SearchFragment.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEvent can arrive while the view has
        // been destroyed but the fragment still exists.
        EventBus.getDefault().register(this);
        // Any exception while reading the extras or location is swallowed. Fields not yet set keep
        // their defaults (null keyword and shopId, doSearch false), and setup carries on.
        try {
            shopId = getActivity().getIntent().getStringExtra("shop_id");
            keyword = getActivity().getIntent().getStringExtra("keyword");
            doSearch = getActivity().getIntent().getBooleanExtra("do_search", false);
            ShopAddressTask.CallbackAddressParams params = ShopAddressTask.CallbackAddressParams
                    .getInstance();
            searchParams.setLat(params.getLat());
            searchParams.setLng(params.getLng());
            searchParams.setCityid(params.getCityId());
            // A keyword from the intent is written into the params up front, before any search
            // runs.
            if (!TextUtils.isEmpty(keyword)) {
                searchParams.setWd(keyword);
            }
        } catch (Exception _ex) {
        }

        resultGroups = new ArrayList<GroupItem>();

        storeGroup = new StoreResultGroup(getActivity());
        resultGroups.add(storeGroup);
        // The dish group receives shopId, which may be null for a store-wide search.
        dishGroup = new DishResultGroup(getActivity(), shopId);
        resultGroups.add(dishGroup);

        groupAdapter = new GroupAdapter();
        groupAdapter.setGroup(resultGroups);

        historyAdapter = new SearchHistoryAdapter(getActivity());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The root view is inflated only once. When the view is created again, the cached root is
        // returned without re-binding views or listeners.
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(R.layout.search_fragment, null,
                    false);
            noResultHeader = inflater.inflate(R.layout.no_search_result_header_view, null, false);
            hotDishLayout = (LineWrapLayoutHotDishSearch) rootView.findViewById(R.id.hot_search_dish_lay);

            historyListView = (ListView) rootView.findViewById(R.id.history_listview);
            hotSearchLayout = (LinearLayout) rootView.findViewById(R.id.hot_search_lay);
            hotSearchLayout.setVisibility(View.VISIBLE);

            historyListView.setAdapter(historyAdapter);

            showTipContainer = (ViewGroup) rootView.findViewById(R.id.waimai_showtip_container);
            showTipIcon = (ImageView) rootView.findViewById(R.id.waimai_showtip_icon);
            showTipText = (TextView) rootView.findViewById(R.id.waimai_showtip_text);
            showTipButton = (Button) rootView.findViewById(R.id.waimai_showtip_button);
            showTipContainer.setVisibility(View.GONE);

            // Hot search loads when a keyword was given or when there is no shop id. Only a launch
            // with a shop id and no keyword hides the hot-search and history panels.
            if(!TextUtils.isEmpty(keyword)) {
                loadHotSearch();
            } else if(TextUtils.isEmpty(shopId)) {
                loadHotSearch();
            } else {
                hotSearchLayout.setVisibility(View.GONE);
                historyListView.setVisibility(View.GONE);
            }

            resultListView = (ExpandableListView) rootView
                    .findViewById(R.id.search_result_listview);
            resultListView.setGroupIndicator(null);
            resultListView.setDivider(null);
            resultListView.setOnGroupClickListener(new NoopGroupClickListener());

            titleBar = (ShopSearchTitleBar) rootView
                    .findViewById(R.id.title_bar);
            titleBar.setParams(searchParams, shopId);
            titleBar.setOnSearchClickListener(new SearchSubmitClickListener(this));
            titleBar.setOnSugListener(new SearchSugHideListener(this));
            titleBar.setOnClearListener(new HideSugClickListener(this));
            titleBar.setOnBackClickListener(new FinishClickListener2(this));
            titleBar.setOnCustomedEditTextChangeListener(new SearchTitleBarListener(this));

            titleBar.getEditText().setOnEditorActionListener(new EditorActionListener(this));
            titleBar.historyListView.setOnTouchListener(new TouchHideKeyboardListener(this));
            resultListView.setOnTouchListener(new SearchTouchListener(this));
            // On older Android versions a ListView accepts headers only if one was added before
            // setAdapter, because that wraps the adapter for header support. Adding and then
            // removing the header keeps it available for later without showing it now.
            resultListView.addHeaderView(noResultHeader);
            resultListView.setAdapter(groupAdapter);
            resultListView.removeHeaderView(noResultHeader);
            historyListView.setAdapter(historyAdapter);
            // The watcher is detached while the keyword is written, so the text change does not
            // trigger the title bar's handling. The actions are hidden because the keyword is
            // already filled in.
            if (!TextUtils.isEmpty(keyword)) {
                TextWatcher watcher = titleBar.getTextWatcher();
                titleBar.getEditText().removeTextChangedListener(watcher);
                titleBar.getEditText().setText(keyword);
                titleBar.hideActions();
                titleBar.getEditText().setSelection(titleBar.getSearchText().length());
                // All other panels are hidden first, so only the loading state and later the
                // results appear.
                if (doSearch) {
                    hotSearchLayout.setVisibility(View.GONE);
                    historyListView.setVisibility(View.GONE);
                    resultListView.setVisibility(View.GONE);
                    doSearch(keyword);
                }
                titleBar.getEditText().addTextChangedListener(watcher);
            } else {
                // With no keyword, the search actions are shown and the keyboard is opened so the
                // user can start typing.
                titleBar.showActions();
                Utils.showInputMethod(getActivity());
            }
            titleBar.getEditText().setOnFocusChangeListener(new SearchFocusListener(this));
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(MessageEvent event) {
        if (event != null) {
            // A shopping-cart event only redraws the result groups through notifyDataSetChanged.
            if(event.getType() == MessageEvent.Type.SHOPCART_EVENT) {
               groupAdapter.notifyDataSetChanged();
            }
            if(event.getType() == MessageEvent.Type.SEARCH_DISH_SUG_ITEM_CLICK) {
                // The instanceof check also rules out null. Any payload that is not a String is
                // ignored.
                if (event.getData() != null && event.getData() instanceof String) {
                    String suggestion = event.getData().toString();
                    // This follows searchWithText (watcher detached, search, text set, cursor to
                    // end) but does not call showActions.
                    TextWatcher watcher = titleBar.getTextWatcher();
                    titleBar.getEditText().removeTextChangedListener(watcher);
                    doSearch(suggestion);
                    titleBar.getEditText().setText(suggestion);
                    titleBar.getEditText().setSelection(titleBar.getSearchText().length());
                    titleBar.getEditText().addTextChangedListener(watcher);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The "ready" statistic is sent only when checkVisableFragment returns true, with the
        // current and last page references.
        if (checkVisableFragment()) {
            Utils.sendNewStatistic(getCurrentReference(), getLastReference(), "ready", "");
        }
    }
}
