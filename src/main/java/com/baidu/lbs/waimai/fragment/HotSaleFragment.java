/*
 * Shows a grid of hot-selling dishes fetched by a HotSaleTask and records which shop/dish pairs
 * scrolled into view. onCreate builds the adapter, and onCreateView then wires up the title bar,
 * grid, footer, error view and empty view before starting the task. The task reports to mCallback,
 * which reads results back from mTask: data fills the adapter, an empty result shows the empty
 * view, and a failure shows a retry button that starts a new task. Scroll events fill
 * mUserVisibleItemList, capped at 50 entries, and onPause packs those entries into a JSON
 * structure and empties the map.
 */
package com.baidu.lbs.waimai.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.baidu.lbs.waimai.HotSaleActivity;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.HotSaleItemModel;
import com.baidu.lbs.waimai.net.http.task.json.HotSaleTask;
import com.baidu.lbs.waimai.widget.HotSaleGridItemView;

import app.network.HttpTask;
import app.network.SelectableListAdapter;

import java.util.HashMap;
import java.util.Map;

import me.ele.star.comuilib.widget.ErrorView;
import me.ele.star.pulltorefresh.library.internal.GridViewWithHeaderAndFooter;
import me.ele.star.waimaihostutils.base.BaseFragment;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.widget.BasicTitleBar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotSaleFragment extends BaseFragment {
    public BasicTitleBar mTitleBar;
    public GridViewWithHeaderAndFooter mGridView;
    public HotSaleAdapter mAdapter;
    public ErrorView mErrorView;
    public View mEmptyView;
    public HotSaleTask mTask;
    /**
     * Keyed by "shopId_dishId", so scrolling past the same item again overwrites its entry instead
     * of adding one. The size therefore counts distinct pairs, and onPause empties the map.
     */
    public Map<String, JSONObject> mUserVisibleItemList = new HashMap<String, JSONObject>();
    /**
     * The first task and every retry task share this callback, which reads results from mTask
     * rather than from the task argument. mTask must therefore always point at the request that is
     * running.
     */
    public HttpCallBack mCallback = new HttpCallBack() {

        @Override
        public void onStart(HttpTask task) {
            showLoadingDialog();
        }

        @Override
        public void onSuccess(HttpTask task) {
            dismissLoadingDialog();
            // A null or empty data set clears the adapter and lets the grid show mEmptyView.
            if (mTask.getDataSet() == null || mTask.getDataSet().size() == 0) {
                mAdapter.setData(null);
                mAdapter.notifyDataSetChanged();
                mGridView.setEmptyView(mEmptyView);
            } else {
                mAdapter.setData(mTask.getDataSet());
                // The adapter is attached to the grid only here, so the grid has no adapter until
                // a non-empty result arrives.
                mGridView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onException(HttpTask task, EXCEPTION_TYPE e_type, Exception e) {
            dismissLoadingDialog();
            mErrorView.setVisibility(View.VISIBLE);
            mErrorView.setStatus(ErrorView.ErrorStaus.SHOWTIP_NET_ERROR);
            // Each press replaces mTask with a new task on the same callback, so the next
            // onSuccess reads the new data set.
            mErrorView.setBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoadingDialog();
                    mErrorView.setVisibility(View.GONE);
                    mTask = new HotSaleTask(getActivity(), mCallback);
                    mTask.execute();
                }
            });
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.hot_sale_fragment, null);
        mTitleBar = (BasicTitleBar)view.findViewById(R.id.title_bar);
        mGridView = (GridViewWithHeaderAndFooter)view.findViewById(R.id.grid_content);
        mGridView.setOnScrollListener(new AbsListView.OnScrollListener(){

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Runs on every scroll callback, so items get recorded without the user ever
                // lifting a finger.
                addEyeBallData(firstVisibleItem, visibleItemCount);
            }

        });
        mGridView.addFooterView(View.inflate(getActivity(), R.layout.commen_footer, null));
        mTitleBar.setTitle("精选热销菜品");
        mTitleBar.setRightBtnVisibility(View.INVISIBLE);
        mTitleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mTitleBar.setRightBtnListener(null);
        mErrorView = (ErrorView)view.findViewById(R.id.error);
        mEmptyView = view.findViewById(R.id.empty_view);
        // The request starts on every view creation; mAdapter already exists because onCreate runs
        // before onCreateView.
        mTask = new HotSaleTask(getActivity(), mCallback);
        mTask.execute();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdapter = new HotSaleAdapter(getActivity());
    }

    public class HotSaleAdapter extends SelectableListAdapter<HotSaleGridItemView, HotSaleItemModel> {

        public HotSaleAdapter(Context context) {
            super(context);
        }
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    /**
     * Static entry point that opens the screen hosting this fragment from any Context.
     */
    public static void toHotSaleActivity(Context context) {
        Intent intent = new Intent(context, HotSaleActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    // Records the shop/dish pairs of the visible grid items, at most 50 entries.
    private void addEyeBallData(int firstVisibleItem, int visibleItemCount) {
        try {
            // Once 50 entries are stored, or before any task exists, the pass returns at once.
            if ((mUserVisibleItemList.size() < 50) && (mTask != null)) {
                if (CommonUtils.isListNotEmpty(mTask.getDataSet())) {
                    for (int i = 0; i < visibleItemCount; i++) {
                        // The cap is checked again inside the loop, so one scroll can fill the map
                        // to exactly 50 and then stop.
                        if ((mUserVisibleItemList.size() >= 50)) {
                            break;
                        }
                        try {
                            // Grid position and data index are treated as the same. If
                            // firstVisibleItem + i runs past the data set, get throws, the outer
                            // catch swallows the exception, and the rest of this pass is skipped.
                            // With 10 items, firstVisibleItem 8 and visibleItemCount 3, indexes 8
                            // and 9 are recorded and index 10 ends the pass.
                            HotSaleItemModel item = mTask.getDataSet().get(firstVisibleItem + i);
                            String shopId = item.getShopId();
                            String dishId = item.getDishId();
                            // An item is recorded only when both ids are non-empty; any item
                            // missing either id is skipped.
                            if (!TextUtils.isEmpty(shopId)) {
                                if (!TextUtils.isEmpty(dishId)) {
                                    JSONObject itemJson = new JSONObject();
                                    itemJson.put("shop_id", shopId);
                                    itemJson.put("dish_id", dishId);
                                    mUserVisibleItemList.put(shopId + "_" + dishId, itemJson);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            if (!mUserVisibleItemList.isEmpty()) {
                JSONArray dishInfo = new JSONArray();
                // Values are copied in HashMap iteration order, so dish_info has no defined order.
                for (JSONObject value : mUserVisibleItemList.values()) {
                    dishInfo.put(value);
                }
                // The map is cleared once its values are copied, so the next visible period starts
                // counting from zero again.
                mUserVisibleItemList.clear();
                JSONObject jsonObject = new JSONObject();
                JSONObject dishInfoJson = new JSONObject();
                dishInfoJson.put("dish_info", dishInfo);
                // The resulting shape is {"common": {"dish_info": [{"shop_id": ..., "dish_id":
                // ...}, ...]}}.
                jsonObject.put("common", dishInfoJson);

            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissLoadingDialog();
        // mTask stays null only if onCreateView never ran.
        if (mTask != null) {
            mTask.cancel();
        }
    }
}
