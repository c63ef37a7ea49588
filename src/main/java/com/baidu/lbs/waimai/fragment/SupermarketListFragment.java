/*
 * A fragment that shows a shop's product search results in a list and sends page statistics about
 * them. startSearch packs the shop id, store flag, box price and shop name into an Intent, and
 * onCreate reads them back under the same keys. onCreateView binds the search bar and attaches its
 * listeners, each of which receives this fragment. SupermarketListController loads the pages, and
 * onDataReceived and onNoMoreData react once loading is complete or nothing was found.
 */
package com.baidu.lbs.waimai.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.SupermarketSearchListActivity;
import com.baidu.lbs.waimai.model.SupermarketItemModel;
import com.baidu.lbs.waimai.util.StatisticsUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.widget.BaseListItemView;
import com.baidu.lbs.waimai.widget.SupermarketItemView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class SupermarketListFragment extends PullToRefreshListFragment {
    private PullToRefreshListView listView;
    TextView searchButton;
    EditText searchInput;
    String searchKeyword;
    ImageButton clearButton;
    private ImageButton backButton;
    String shopId = "";
    String storeFlag = "";
    String boxPrice = "";
    private String shopName = "";
    String searchHint = "";
    /**
     * Built when the fragment is constructed, so the same watcher instance is added to the input
     * in every onCreateView call.
     */
    private TextWatcher searchWatcher = new SupermarketSearchWatcher(this);

    /**
     * The extra keys here must match the ones onCreate reads, or those fields come back null in
     * the opened activity.
     */
    public static void startSearch(Context context, String storeId, String isStore, String takeOutBoxPrice, String shopName) {
        Intent intent = new Intent(context, SupermarketSearchListActivity.class);
        intent.putExtra("shop_id", storeId);
        intent.putExtra("isStore", isStore);
        intent.putExtra("takeOutBoxPrice", takeOutBoxPrice);
        intent.putExtra("shop_name", shopName);
        context.startActivity(intent);
    }

    @Override
    public final void onDataReceived(final Object data) {
        super.onDataReceived(data);
        if (dataSetController.getModel() != null) {
            Utils.sendStatistic("newsupermarketpg.searchresult.btn", "show");
            // The statistics below fire only when the loaded item count equals the total the model
            // reports, meaning every page has arrived. With 20 loaded of 45, this branch is
            // skipped until the last page brings the count to 45.
            if (dataSetController.getTotalCount() == dataSetController.getModel().getTotal()) {
                hideLoading();
                try {
                    List<String> list = new ArrayList<String>();
                    if (Utils.hasContent(dataSetController.getModel().getDataSet())) {
                        for (int index = 0; index < dataSetController.getTotalCount(); index++) {
                            list.add(((SupermarketItemModel) dataSetController.getModel().getDataSet().get(index)).getId());
                        }
                    }
                    String ids = TextUtils.join(",", list.toArray());
                } catch (Exception e) {
                }
                StatisticsUtil.getInstance().updatePage(StatisticsUtil.Statics.SEARCHRESULT.value);
                Utils.sendNewStatistic(getCurrentReference(), getLastReference(),
                        "ready", "");
            }
        }
    }

    @Override
    public final BaseListItemView createItemView(Context context) {
        return new SupermarketItemView(getActivity());
    }

    @Override
    public final PullToRefreshListView createListView() {
        // Returns the list inflated in onCreateView, so it is null if asked for before that method
        // has run.
        return listView;
    }

    @Override
    public String getCurrentReference() {
        return StatisticsUtil.getPageName(SupermarketListFragment.class);
    }

    @Override
    public final void onNoMoreData() {
        super.onNoMoreData();
        // The empty placeholder is attached only when loading finished with zero items, so a
        // search that found results never shows it.
        if (dataSetController.getTotalCount() == 0) {
            listView.setEmptyView(contentView.findViewById(R.id.empty_view));
            refreshAdapter();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The values come from the host activity's Intent, so this fragment relies on being opened
        // through startSearch or an Intent with the same keys.
        Intent intent = getActivity().getIntent();
        shopId = intent.getStringExtra("shop_id");
        storeFlag = intent.getStringExtra("isStore");
        boxPrice = intent.getStringExtra("takeOutBoxPrice");
        shopName = intent.getStringExtra("shop_name");
        // The hint is built from the shop name here, before any view exists, and onCreateView
        // applies it to the search input.
        searchHint = "搜索" + shopName + "的商品";
        // The controller is created here, so every later lifecycle method that reads
        // dataSetController depends on onCreate having run first.
        dataSetController = new SupermarketListController(this, getActivity().getApplicationContext(), handler);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup view = contentView;
        // The layout is inflated and the list found only the first time, then reused when the view
        // is recreated, so the loaded list survives.
        if (view == null) {
            contentView = (ViewGroup) inflater.inflate(R.layout.supermarket_search_list_fragment, null, false);
            listView = (PullToRefreshListView) contentView.findViewById(R.id.list);
            // Pull-to-refresh is turned off because this list is filled by searches, not by a pull
            // gesture.
            listView.setPullToRefreshEnabled(false);
        }
        view = contentView;
        searchButton = (TextView) view.findViewById(R.id.waimai_shoplist_actionbar_search);
        searchInput = (EditText) view.findViewById(R.id.waimai_shoplist_actionbar_local);
        searchInput.setHint(searchHint);
        backButton = (ImageButton) view.findViewById(R.id.waimai_shoplist_actionbar_back);
        clearButton = (ImageButton) view.findViewById(R.id.waimai_shoplist_actionbar_clear);
        searchInput.addTextChangedListener(searchWatcher);
        clearButton.setOnClickListener(new ClearSearchClickListener(this));
        backButton.setOnClickListener(new SupermarketFinishListener(this));
        searchButton.setOnClickListener(new SupermarketSearchClickListener(this));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshAdapter();
        // No model yet means no request has returned, so the loading indicator is hidden rather
        // than left spinning.
        if (dataSetController.getModel() == null) {
            hideLoading();
        }
        // 统计使用重要
        if (checkVisableFragment()) {
            Utils.sendNewStatistic(getCurrentReference(), getLastReference(),
                    "ready", "");
        }
    }
}
