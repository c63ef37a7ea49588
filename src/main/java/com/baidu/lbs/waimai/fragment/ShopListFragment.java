/*
 * Shows a pull-to-refresh list of shops with a filter tab bar, a header, a floating gift bubble
 * and an error or empty view. onCreate reads taste, promotion, title, id and an optional entry
 * object from the launching Intent into the shared params and builds the data source. onCreateView
 * builds the views once and wires listener objects, which call back into the package-level static
 * helpers. The load callbacks then fill the header, filter, bubble and footer from the data
 * source's model, and append sentinel dummy items to pad the list or add a category-guide row.
 * Shop exposures collect in exposedShops and are reported and cleared in onPause; EventBus
 * registration in onCreate is paired with unregistration in onDestroy.
 */
package com.baidu.lbs.waimai.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.DishStoreActivity;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.adapter.BaseListAdapter;
import com.baidu.lbs.waimai.event.MessageEvent;
import com.baidu.lbs.waimai.model.HomeModel;
import com.baidu.lbs.waimai.model.ShopItemModel;
import com.baidu.lbs.waimai.model.ShopListModel;
import com.baidu.lbs.waimai.model.ShopListParams;
import com.baidu.lbs.waimai.net.http.task.json.ShopAddressTask;
import com.baidu.lbs.waimai.net.http.task.json.ShopListLoadTask;
import com.baidu.lbs.waimai.stat.DATraceManager;
import com.baidu.lbs.waimai.stat.StatReferManager;
import com.baidu.lbs.waimai.stat.StatReporter;
import com.baidu.lbs.waimai.util.RefreshIntervalUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.BannerStatUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.StringUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.widget.BaseListItemView;
import com.baidu.lbs.waimai.widget.BasicTitleBar;
import com.baidu.lbs.waimai.widget.ErrorView;
import com.baidu.lbs.waimai.widget.GiftView;
import com.baidu.lbs.waimai.widget.ShopItemView;
import com.baidu.lbs.waimai.widget.ShopListFilterView;
import com.baidu.lbs.waimai.widget.ShopListHeaderView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 外卖列表页面<br>
 * 用来显示商户列表及商户过滤器
 */
public class ShopListFragment extends PullToRefreshListFragment {
    /**
     * Shared with filterView (set in onCreateView) and handed to ShopListLoadTask on login. Taste
     * and promotion come from Intent extras; lat and lng come from the address singleton in
     * onCreate.
     */
    protected ShopListParams params = new ShopListParams();
    private ImageView emptyIcon;
    private TextView emptyText;
    ShopListHeaderView headerView;
    ShopListFilterView filterView;
    PullToRefreshListView listView;
    GiftView giftButton;
    private String title;
    protected BasicTitleBar titleBar;
    /**
     * Kept only so onDestroy can cancel the load started by a LOGIN event.
     */
    ShopListLoadTask shopListTask;
    // 8 分类 入口过来 这个有数据 否则 是null
    HomeModel.EightEntry eightEntry;
    String categoryId;
    /**
     * Reset to null on every successful load and filled only when the model has guide entries, in
     * step with the dummy category-guide item appended to the list.
     */
    List<HomeModel.CateGuide> cateGuides;

    ImageView titleBarButton;

    /**
     * The filter tab strip taken from filterView. The same instance moves between the header and
     * filterView, so it must be reattached, not recreated.
     */
    View filterTopView;
    /**
     * Set by markRefreshPending. When true, onLoadSuccess posts delayed runnables instead of
     * calling super, then clears the flag.
     */
    boolean refreshPending;
    /**
     * Keyed by shop id, so each shop is recorded once per reporting period. onPause uploads the
     * entries and clears the map.
     */
    Map<String, JSONObject> exposedShops = new HashMap<String, JSONObject>();

    // 记录曝光的商户，最多记录50个
    static void recordShopExposure(ShopListFragment fragment, int start, int count) {
        try {
            if (fragment.dataSource != null && Utils.hasContent(fragment.dataSource.getItems())) {
                // Stops after count items or once the map holds 50 entries. For example, start 10
                // and count 5 records ranks 10 to 14. An index past the end of the items throws
                // outside the inner catch, so the outer catch ends the whole loop.
                for (int offset = 0; offset < count && fragment.exposedShops.size() < 50; offset++) {
                    try {
                        JSONObject object = new JSONObject();
                        String id = ((ShopItemModel) fragment.dataSource.getItems().get(start + offset)).getId();
                        object.put("rank", String.valueOf(start + offset));
                        object.put("shop_id", id);
                        // The first exposure wins: a shop seen again at another rank keeps its
                        // first rank.
                        if (!fragment.exposedShops.containsKey(id)) {
                            fragment.exposedShops.put(id, object);
                        }
                    } catch (JSONException e) {
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    // header是否已经滑出列表顶部
    static boolean isHeaderScrolledUp(ShopListFragment fragment, int position) {
        boolean scrolledUp = false;
        if (fragment.listView.y() != 0) {
            int listTop = Utils.findViewTopOnScreen(fragment.listView);
            // Any position other than 0 counts as scrolled up. At position 0, it counts only when
            // the header content's top on screen is above the list's top.
            if (position != 0 || Utils.findViewTopOnScreen(fragment.headerView.getContentView()) < listTop) {
                scrolledUp = true;
            }
        }
        return scrolledUp;
    }

    /**
     * Gives callers outside the class access to the private showFilterAt.
     */
    static void openFilterAt(ShopListFragment fragment, int filterListIndex) {
        fragment.showFilterAt(filterListIndex);
    }

    // 先把筛选tab滑到列表顶部，再展开筛选列表
    static void scrollThenShowFilter(ShopListFragment fragment, int filterListIndex) {
        int listTop = Utils.findViewTopOnScreen(fragment.listView);
        // How far the tab sits below the list's top. For example, a tab at 500 px with the list at
        // 150 px gives 350, which is scrolled first.
        int distance = Utils.findViewTopOnScreen(fragment.filterTopView) - listTop;
        ListView view = (ListView) fragment.listView.getRefreshableView();
        if (distance > 0) {
            view.smoothScrollBy(distance, 200);
            // The 220 ms delay is longer than the 200 ms scroll, so the filter list opens after
            // the scroll has finished.
            fragment.handler.postDelayed(new DelayedShowFilterRunnable(fragment, filterListIndex), 220L);
        } else if (distance <= 0) {
            // The tab is already at or above the list top, so the filter opens at once.
            fragment.showFilterAt(filterListIndex);
        }
    }

    // 把筛选tab放回header中
    static void moveFilterTabToHeader(ShopListFragment fragment) {
        // The tab is detached from filterView before it is attached to the header, because an
        // Android view can have only one parent. resetHeaderAndFilter does the reverse move.
        fragment.filterView.detachFilterTabView();
        fragment.headerView.reset();
        fragment.headerView.attachFilterTabView(fragment.filterTopView);
    }

    static boolean markRefreshPending(ShopListFragment fragment) {
        // The result is always true.
        fragment.refreshPending = true;
        return true;
    }

    /**
     * Every row view comes from createShopItemView, so each row is a ShopItemView.
     */
    @Override
    public final BaseListItemView createListItemView(Context context) {
        return createShopItemView(context);
    }

    /**
     * Row kind codes for the adapter; value holds the integer code 0, 1 or 2.
     */
    static public enum ADP_VIEW_TYPE {
        SHOP_ITEM(0), CATE_GUIDE_ITEM(1), BTN_PADDING_ITEM(2);
        public int value;

        ADP_VIEW_TYPE(int v) {
            value = v;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; events arrive in onEvent.
        EventBus.getDefault().register(this);
        title = getActivity().getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
        }
        eightEntry = (HomeModel.EightEntry)getActivity().getIntent().getSerializableExtra("eight_entry");
        categoryId = getActivity().getIntent().getStringExtra("id");
        // A non-empty entry name overrides the "title" extra.
        if (eightEntry != null && !TextUtils.isEmpty(eightEntry.getName())) {
            title = eightEntry.getName();
        }
        ShopAddressTask.CallbackAddressParams addressParams = ShopAddressTask.CallbackAddressParams.getInstance();
        // Location is taken from the address singleton when the fragment is created, not from the
        // Intent.
        params.setLat(addressParams.getLat());
        params.setLng(addressParams.getLng());
        params.setTaste(getActivity().getIntent().getStringExtra("taste"));
        params.setPromotion(getActivity().getIntent().getStringExtra("promotion"));
        // createAdapter passes this data source to the adapter, so onCreate must run before the
        // adapter is built.
        dataSource = new ShopListDataSource(this, getActivity().getApplicationContext(), handler);
    }

    @Override
    public String getCurrentReference() {
        return StatReferManager.getReference(ShopListFragment.class);
    }

    final boolean hasSameFilter() {
        boolean sameFilter = false;
        try {
            // Compares the current taste and promotion with the launch values: the entry's filter
            // when an entry exists, otherwise the Intent extras. An entry whose getFilter()
            // returns null throws here, and the catch leaves the result false.
            sameFilter =
                    (eightEntry != null && Utils.equalsIncludeNULL(eightEntry.getFilter().getTaste(), params.getTaste())
                            && Utils.equalsIncludeNULL(eightEntry.getFilter().getPromotion(), params.getPromotion()))
                            || (eightEntry == null
                            && Utils.equalsIncludeNULL(getActivity().getIntent().getStringExtra("taste"),
                            params.getTaste()) && Utils.equalsIncludeNULL(getActivity().getIntent().getStringExtra(
                            "promotion"), params.getPromotion()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sameFilter;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (headerView != null) {
            // Paired with the pause in onPause and in refresh.
            headerView.resume();
        }
        if (checkVisableFragment()) {
            StatReporter.report(getCurrentReference(), getLastReference(), "ready", "");
        }
        DATraceManager.getInstance().setPageLevel(DATraceManager.PageCodeAndLevel.SHOPLIST_PAGE.mLevel);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (headerView != null) {
            headerView.pause();
        }
        // Builds {"common":{"shop_info":[...]}} with one rank/shop_id object per exposed shop. The
        // report is sent even when the array is empty. HashMap order means the array is not in
        // rank order.
        JSONArray jsonArr = new JSONArray();
        try {
            if (!exposedShops.isEmpty()) {
                for (JSONObject json : exposedShops.values()) {
                    jsonArr.put(json);
                }
                // Clearing after the copy means each pause uploads only shops seen since the last
                // pause.
                exposedShops.clear();
            }
            JSONObject data = new JSONObject();
            JSONObject obj = new JSONObject();
            obj.put("shop_info", jsonArr);
            data.put("common", obj);
            StatReporter.report(getCurrentReference(), getLastReference(), "collect", data.toString());
        } catch (Exception e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are built only on the first call. Later calls reuse the existing rootView and its
        // children.
        if (rootView == null) {
            // 调用父类的rootView赋值
            rootView = (ViewGroup) inflater.inflate(R.layout.shop_list_fragment, null, false);
            headerView = new ShopListHeaderView(getActivity());
            filterView = (ShopListFilterView) rootView.findViewById(R.id.filter);
            filterView.setParams(params);
            filterView.setFilterListPaddingBtmScale(0.3f);
            // 1代表八分类的入口代码
            if (eightEntry != null) {
                // Marks the filter view as opened from an entry object.
                filterView.setwhereToUse(1);
            }
            filterTopView = filterView.getFilterTabView();
            setFilterTabListeners();
            // Tab listeners must be set after filterTopView is captured, because showFilterAt sets
            // them again after moving the tab.
            filterView.setOnFilterItemClickListener(new ShopListFilterItemClickListener(this));

            // 筛选列表显示和隐藏的监听
            filterView.setOnFilterListShowHideListener(new ShopListFilterShowHideListener(this));

            listView = (PullToRefreshListView) rootView.findViewById(R.id.list);
            listView.a(new ShopListRefreshListener(this));
            listView.setOnScrollListener(scrollListener);
            giftButton = (GiftView) rootView.findViewById(R.id.gift_bt);
            giftButton.setContainerView(listView);
            giftButton.setDragStatusListener(new GiftDragStatusListener(this));
            giftButton.setOnClickListener(new GiftClickListener(this));
            titleBar = (BasicTitleBar) rootView.findViewById(R.id.title_bar);

            titleBar.setTitle(title);
            titleBar.setBackgroundColor(getResources().getColor(R.color.waimai_red));
            titleBar.setLeftBtnListener(new TitleBarLeftClickListener(this));
            titleBar.setRightBtnListener(new TitleBarRightClickListener(this));
            // Posted, so it runs on a later main-thread pass after the title bar has been
            // attached.
            titleBar.post(new TitleBarLayoutRunnable(this));

            emptyIcon = (ImageView) rootView.findViewById(R.id.empty_icon);
            emptyText = (TextView) rootView.findViewById(R.id.empty_text);
            titleBarButton = titleBar.getRightImageView();
            SharedPreferences sp = context.getSharedPreferences("shopsearch_notify", Context.MODE_PRIVATE);
            boolean editNotify = sp.getBoolean("edit_notify", false);
            // The search hint is shown while "edit_notify" is missing or false in the
            // "shopsearch_notify" preferences.
            if (!editNotify) {
                titleBarButton.post(new SearchNotifyRunnable(this));
            }

            errorView = new ErrorView(getActivity());
            RelativeLayout.LayoutParams errorViewLayoutParam =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
            // The error view fills the root below the title bar and covers the list when visible.
            errorViewLayoutParam.addRule(RelativeLayout.BELOW, R.id.title_bar);
            rootView.addView(errorView, errorViewLayoutParam);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    final void resetHeaderAndFilter() {
        headerView.reset();
        // Moves the tab out of the header and back into filterView.
        this.filterView.detachFilterTabView();
        this.filterView.attachFilterTabView(filterTopView);
    }

    private void showFilterAt(int filterListIndex) {
        // Scroll events stop reaching scrollListener from here on; this method does not restore
        // it.
        listView.setOnScrollListener(null);
        filterView.prepareFilterList();

        // 在调出筛选列表前重置一下header和filter
        resetHeaderAndFilter();

        this.filterView.setVisibility(View.VISIBLE);
        this.filterView.showFilterList(filterListIndex);
        // Listeners are set again after the tab has moved back into filterView.
        setFilterTabListeners();
    }

    // 设置筛选tab的点击监听
    private void setFilterTabListeners() {
        this.filterView.setOnFilterTabClickListener(new FirstFilterTabClickListener(this),
                new SecondFilterTabClickListener(this), new ThirdFilterTabClickListener(this));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public final BaseListAdapter<ShopListModel, ShopItemView, ShopItemModel> createAdapter() {
        return new ShopListAdapter(this, context, dataSource);
    }

    @Override
    public final PullToRefreshListView getPullToRefreshListView() {
        return listView;
    }

    @Override
    public final void onLoadSuccess(Object successCode) {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        // Switches the empty-state icon and text to the no-shop-for-this-filter variant whenever a
        // filter applies; nothing here switches them back.
        if (!params.noFilter()) {
            emptyIcon.setImageResource(R.drawable.waimai_showtip_localtion);
            emptyText.setText(R.string.waimai_showtips_no_shop_by_filter);
        }

        ShopListModel model = dataSource.getModel();
        // A null model shows the no-shop error and skips all later steps, including clearing
        // refreshPending.
        if(model == null){
        	errorView.setStatus(ErrorView.ErrorStaus.SHOWTIP_NO_SHOP);
        	errorView.setVisibility(View.VISIBLE);
        }else{
        	
        // set header data
        setHeaderData(model);

        // set footer data
        final int index = dataSource.getCount();
        // index is the item count before any dummy rows are added. With three or fewer shops and a
        // header that is not tall enough, a bottom dummy item is appended.
        if ( index <= 3 && !headerView.hasEnoughHeight()) {
            dataSource.getItems().add(ShopItemModel.DUMMY_BTM_SHOP_ITEM_MODEL);
        }
        // 保存分类引导数据
        cateGuides = null;
        if (Utils.hasContent(model.getCateGuide())) {
            cateGuides = model.getCateGuide();
            // Appended after the bottom dummy. When both are added, the guide item ends up last,
            // so the footer check below does not hide the footer.
            dataSource.getItems().add(ShopItemModel.DUMMY_CATE_GUIDE_SHOP_ITEM_MODEL);
        }

        if (dataSource.getModel() != null) {
            // Compares the count before dummies with the total. For example, total 8 with 8 items
            // disables load-more and shows the no-more footer.
            if (index == model.getTotal()) {
                super.disableLoadMore();
                showFooter(true);
                setFooterText(R.string.no_more_shop_tips);
            }
            updateBubble(model);
        }
        // Filter options and the selected name are reset only when the page string is "1"; errors
        // from setData are ignored.
        if (dataSource.getPage().equals("1")) {
            try {
                this.filterView.setData(model.getShopFilter());
                this.filterView.setSelectedName("");
            } catch (Exception e) {
            }
        }
        this.filterView.setVisibility(View.VISIBLE);

        if (listView.y() == 0) {
            listView.c(headerView);
        }
        if (refreshPending) {
            notifyDataChanged();
            // With a refresh pending, the adapter is notified and two runnables run at 150 ms and
            // 180 ms instead of super.onLoadSuccess.
            handler.postDelayed(new PendingRefreshRunnable(this), 150L);
            handler.postDelayed(new PendingRefreshFollowUpRunnable(this), 180L);
        } else {
            super.onLoadSuccess(successCode);
        }

        // Runs after the super call, so a trailing bottom dummy leaves the footer hidden whatever
        // was set above.
        if (!dataSource.getItems().isEmpty()
                && dataSource.getItems().get(dataSource.getItems().size() - 1) == ShopItemModel.DUMMY_BTM_SHOP_ITEM_MODEL) {
            showFooter(false);
        }

            // Used only when no title was set. The selected filter name is used unless it is empty
            // or the "全部" label; otherwise the fixed default title is used.
            if (TextUtils.isEmpty(titleBar.getTitle())) {
                String label = this.filterView.getSelectedName();
                if (!TextUtils.isEmpty(label) && !"全部".equals(label)) {
                    titleBar.setTitle(label);
                } else {
                    titleBar.setTitle("点外卖");
                }
            }
            // Reached only on the non-null model path.
            refreshPending = false;
        }
        
    }

    private void setHeaderData(ShopListModel model) {
        headerView.setData(model);
    }

    private void updateBubble(ShopListModel model) {
        ShopListModel.BubbleDetail bubbleDetail = null;
        if (model != null) {
            bubbleDetail = model.getBubbleDetail();
            // The bubble is hidden first on every call. Data is passed only when the bubble's show
            // flag is set and the image link is non-empty; what setData does with visibility is up
            // to GiftView.
            giftButton.setVisibility(View.GONE);
            if (bubbleDetail != null && bubbleDetail.showBubble() && !TextUtils.isEmpty(bubbleDetail.getImgLink())) {
                giftButton.setData(bubbleDetail);
            }
        } else {
            giftButton.setVisibility(View.GONE);
            // With no model, the bubble's data is cleared as well.
            giftButton.setData(null);
        }
    }

    @Override
    public final void onLoadError(Object errCode) {
        super.onLoadError(errCode);
        // INVISIBLE hides the filter bar but keeps its layout space.
        this.filterView.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onLoadFailure(Object errCode) {
        super.onLoadFailure(errCode);
    }

    @Override
    protected boolean handleInterval(long interval) {
        // Checked from the larger threshold down. For example, with a back-home interval of 600
        // and a refresh interval of 60, an interval of 120 refreshes, 600 returns home and 30 does
        // nothing. The result is always true.
        if (interval >= RefreshIntervalUtils.getBackHomeInterval(context)) {
            HomeFragment.backToHome(getActivity());
        } else if (interval > RefreshIntervalUtils.getRefreshInterval(context)) {
            refresh(true);
        }
        return true;
    }

    /**
     * 跳转到列表页
     * 
     * @param context
     * @param title
     */
    public static void startShopListActivity(Context context, String taste, String promotion, String title, String id) {
        // These extras are read back in onCreate. With no entry extra, the title comes from the
        // "title" extra.
        Intent intent = new Intent();
        intent.setClass(context, DishStoreActivity.class);
        intent.putExtra("taste", taste);
        intent.putExtra("promotion", promotion);
        intent.putExtra("title", title);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    public static void startShopListFromEntry(Context context, HomeModel.EightEntry entry) {
        Intent intent = new Intent();
        intent.setClass(context, DishStoreActivity.class);
        // The entry must have a non-null filter. The page title comes from the entry's name in
        // onCreate.
        intent.putExtra("taste", entry.getFilter().getTaste());
        intent.putExtra("promotion", entry.getFilter().getPromotion());
        intent.putExtra("eight_entry", entry);
        context.startActivity(intent);
    }

    public static void startShopListWithEntry(Context context, String taste, String promotion,HomeModel.EightEntry eightEntry) {
        Intent intent = new Intent();
        intent.setClass(context, DishStoreActivity.class);
        // Taste and promotion are given separately and may differ from the entry's own filter;
        // hasSameFilter then compares against the entry's filter.
        intent.putExtra("taste", taste);
        intent.putExtra("promotion", promotion);
        intent.putExtra("eight_entry", eightEntry);
        context.startActivity(intent);
    }

    public static ShopItemView createShopItemView(Context context) {
        return new ShopItemView(context);
    }

    @Override
    public final void onLoadMoreSuccess(boolean addData, Object errCode) {
        super.onLoadMoreSuccess(addData, errCode);
        // Once the loaded count reaches the model total, the last-item listener is removed and the
        // no-more footer is shown. Assumes the model is non-null.
        if (dataSource.getCount() >= dataSource.getModel().getTotal()) {
            listView.setOnLastItemVisibleListener(null);
            showFooter(true);
            setFooterText(R.string.no_more_shop_tips);
        }

        // 加载更多的统计
        com.baidu.lbs.waimai.util.Utils.statEvent(getActivity(), "shopcardlist","shoplist.loadmore");
    }

    @Override
    public final void onLoadComplete() {
        // Three cases follow: no filter, a filter without a promotion, and a promotion. Only the
        // first two show the empty view when the result is empty.
        errorView.setVisibility(View.GONE);
        // set header data
        ShopListModel model = dataSource.getModel();
        setHeaderData(model);
        updateBubble(model);
        // An empty result shows the empty view, stops load-more and moves the tab back into
        // filterView. A non-empty result disables load-more and shows the no-more footer.
        if (params.noFilter()) {
            this.filterView.setVisibility(View.VISIBLE);
            if (dataSource.getCount() == 0) {
                listView.setEmptyView(rootView.findViewById(R.id.empty_view));
            notifyDataChanged();
                listView.p();
                setLoadingMore(false);
                setFooterText(R.string.no_more_shop_tips);
                resetHeaderAndFilter();
                this.filterView.setVisibility(View.VISIBLE);
            } else {
                super.disableLoadMore();
                showFooter(true);
                setFooterText(R.string.no_more_shop_tips);
            }
        } else {
            if (StringUtils.isEmpty(params.getPromotion())) {
                if (dataSource.getCount() == 0) {
                    listView.setEmptyView(rootView.findViewById(R.id.empty_view));
                notifyDataChanged();
                    listView.p();
                    setLoadingMore(false);
                    setFooterText(R.string.no_more_shop_tips);
                    resetHeaderAndFilter();
                } else {
                    super.disableLoadMore();
                    showFooter(true);
                    setFooterText(R.string.no_more_shop_tips);
                }
            } else {
                // With a promotion the empty view is never used. An empty list instead gets a
                // bottom dummy item, so the last-item check below always has an element.
                listView.setEmptyView(null);
                listView.p();
                super.disableLoadMore();
                if (0 == dataSource.getCount()) {
                    dataSource.getItems().add(ShopItemModel.DUMMY_BTM_SHOP_ITEM_MODEL);
                }
                // A trailing dummy detaches the footer and hides it. Any other last item re-adds
                // the footer and shows the no-more text.
                if (ShopItemModel.DUMMY_BTM_SHOP_ITEM_MODEL == dataSource.getItems().get(dataSource.getItems().size() - 1)) {
                    if (listView.x() > 0) {
                        listView.b(footerView);
                    }
                    showFooter(false);
                } else {
                    if (listView.x() == 0) {
                        listView.a(footerView);
                    }
                    showFooter(true);
                    setFooterText(R.string.no_more_shop_tips);
                }
                notifyDataChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BannerStatUtil.backFromWMList();
        // Stops onEvent deliveries. Any login-triggered load still in progress is then cancelled.
        EventBus.getDefault().unregister(this);
        if (shopListTask != null) {
            shopListTask.cancel();
        }
    }

    @Override
    protected final boolean refresh(boolean shouldPop) {
        if (headerView != null) {
            // The header is paused and any list fling is stopped before the parent class reloads.
            headerView.pause();
        }
        Utils.stopScroll((AbsListView) listView.getRefreshableView());
        return super.refresh(shouldPop);
    }

    public void onEvent(MessageEvent event) {
        if (event != null) {
            switch (event.getType()) {
                case LOGIN:
                    // 筛选条件与入口一致时，登录后重新请求
                    if (hasSameFilter()) {
                        ShopListLoginCallback callback =
                                new ShopListLoginCallback(ShopListFragment.this);
                        shopListTask =
                                new ShopListLoadTask(getActivity(), callback, params);
                        shopListTask.execute();
                    }
                    break;
                case SHOPCART_EVENT:
                    // Redraws the rows so cart-dependent row content is updated.
                    notifyDataChanged();
                    break;
                case UPDATE_TITLE:
                    // titleBar is null until onCreateView has run.
                    if (titleBar != null) {
                        titleBar.setTitle(event.message);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 筛选是否展开
     * 
     * @return
     */
    public final boolean isFilterShowing() {
        if (filterView != null) {
            // Returns false before onCreateView has built filterView.
            return filterView.isFilterListShowing();
        } else {
            return false;
        }
    }

    public final void dismissFilter() {
        if (filterView != null) {
            filterView.dismissFilterList(true);
        }
    }

    /**
     * Created with the fragment. onCreateView installs this same instance, and showFilterAt clears
     * it from the list.
     */
    AbsListView.OnScrollListener scrollListener = new ShopListScrollListener(this);
}
