/*
 * Hosts the order-success screen: a ListView whose header shows payment status and whose rows show
 * recommended dishes two per row. The presenter is asked for order data in onCreate and for
 * recommendations once the view exists. It fills the screen through setOrderHeaderView,
 * updateOrderHeaderView and setRecommendAdapterData. Back and the close button both open the order
 * detail and finish the activity, unless a back popup is open. While the list scrolls, visible
 * dishes are collected into a map keyed by dish id, and onPause sends that map as one statistic
 * and clears it.
 */
package com.baidu.lbs.waimai.fragment.ordersuccess;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.adapter.OrderRecommendListAdapter;
import com.baidu.lbs.waimai.model.OrderListRecommendItemModel;
import com.baidu.lbs.waimai.model.OrderPayAgainModel;
import com.baidu.lbs.waimai.model.OrderRecommendItemModel;
import com.baidu.lbs.waimai.model.OrderRecommendModel;
import com.baidu.lbs.waimai.model.OrderSuccessHeaderModel;
import com.baidu.lbs.waimai.orderdetail.OrderDetailFragment;
import com.baidu.lbs.waimai.waimaihostutils.base.mvp.MVPBaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.widget.wave.OrderListRecommendItemView;

import gpt.ErrorLogger;
import gpt.EventController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderSuccessFragment extends MVPBaseFragment<OrderSuccessView, OrderSuccessPresenter> implements OrderSuccessView {
    private ViewGroup rootView;
    private OrderSuccessHeader headerView;
    private ListView recommendList;
    private ImageView closeBtn;
    private OrderRecommendListAdapter recommendAdapter;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading starts here, before onCreateView, so the header and adapter do not exist yet.
        mPresenter.loadData();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with a null parent, so layout params from the container are not applied to the
        // root.
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_order_success, null, false);
        recommendList = (ListView) rootView.findViewById(R.id.recommend_list);
        closeBtn = (ImageView) rootView.findViewById(R.id.close_btn);
        headerView = new OrderSuccessHeader(getActivity());
        // The header takes the first list position, so the list's children include it alongside
        // recommendation rows.
        recommendList.addHeaderView(headerView);
        recommendAdapter = new OrderRecommendListAdapter(getActivity());
        recommendList.setAdapter(recommendAdapter);
        recommendList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Each scroll callback re-scans the visible children. The firstVisibleItem and
                // totalItemCount arguments are not used.
                addEyeBallData(visibleItemCount);
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // HostBridge is initialized here only if it is not already, before the close button is
        // wired and recommendations are requested.
        if (!HostBridge.isInitialized()) {
            HostBridge.initialize(getActivity());
        }

        setUpCloseBtn();
        // Runs after setUpCloseBtn, so the close button captures the order id the presenter holds
        // at this point.
        mPresenter.loadRecommend();
        //统计页面
        StatUtils.sendStatistic("recommandpg", "ready");
    }

    @Override
    protected OrderSuccessPresenter createPresenter() {
        return new OrderSuccessPresenter();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Only the first back press is handled. Held-key repeats fall through and return false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // An open back popup absorbs the press. Only when no popup is showing does back leave
            // for the order detail page.
            if (mPresenter.getBackPopup() != null && mPresenter.getBackPopup().isShowing()) {
                mPresenter.getBackPopup().dismiss();
            } else {
                String orderId = mPresenter.getOrderId();
                OrderDetailFragment.toOrder(getActivity(), orderId, "confirmOrder");
                getActivity().finish();
            }
            // Returning true tells the caller the back key was consumed, in both branches.
            result = true;
        }
        return result;
    }

    @Override
    public void addEventView(EventController result) {
        if (result == null || result.getView() == null)
            return;
        // A detached fragment has no activity, so the overlay is dropped.
        if (getActivity() == null) {
            return;
        }
        // The event view covers the full root. It is added last, so it draws above the list.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rootView.addView(result.getView(), params);
    }

    public void setUpCloseBtn() {
        // Read once. If the presenter's order id changes later, the close button still uses this
        // value.
        final String orderId = mPresenter.getOrderId();
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderDetailFragment.toOrder(getActivity(), orderId, "confirmOrder");
                getActivity().finish();
            }
        });
    }

    public void setRecommendAdapterData(OrderRecommendModel.Result data) {
        ArrayList<OrderRecommendItemModel> orderRecommendItemModels = data.getGoods_info();
        // An empty goods list leaves both the adapter data and the recommendation title unchanged.
        if (orderRecommendItemModels.size() > 0) {
            ArrayList<OrderListRecommendItemModel> orderListRecommendItemModelArrayList = convertModel(orderRecommendItemModels);
            recommendAdapter.setData(orderListRecommendItemModelArrayList);
            headerView.setRecommendTitleView(data.getRecommend_text());
            recommendAdapter.notifyDataSetChanged();
        }
    }

    public void setOrderHeaderView(OrderSuccessHeaderModel headerData, OrderPayAgainModel payAgainModel) {
        headerView.setHeaderData(headerData, payAgainModel);
        // The list is refreshed after the header data changes.
        recommendAdapter.notifyDataSetChanged();
    }

    public void updateOrderHeaderView(String smartPaySignStatus) {
        headerView.setSmartPaySignStatus(smartPaySignStatus);
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Flushes the dishes seen while the screen was visible. The map is emptied, so dishes are
        // collected afresh after resume.
        sendRecommendEyeBallData();
    }

    /**
     * Groups items into rows of two, in order. Five items give rows [0,1], [2,3], [4]; an empty
     * input gives an empty list.
     */
    public ArrayList<OrderListRecommendItemModel> convertModel(ArrayList<OrderRecommendItemModel> orderRecommendItemModels) {

        ArrayList<OrderListRecommendItemModel> orderListRecommendItemModelArrayList = new ArrayList<OrderListRecommendItemModel>();
        ArrayList<OrderRecommendItemModel> singleOrderRecommendItemModelArrayList = new ArrayList<OrderRecommendItemModel>();
        OrderListRecommendItemModel orderListRecommendItemModel = new OrderListRecommendItemModel();
        for (int i = 0; i < orderRecommendItemModels.size(); i++) {
            OrderRecommendItemModel orderRecommendItemModel = orderRecommendItemModels.get(i);
            // At each even index after the first, the filled pair is closed and a new row is
            // begun.
            if (i % 2 == 0 && i != 0) {
                orderListRecommendItemModel.setOrderRecommendItemModelArrayList(singleOrderRecommendItemModelArrayList);
                orderListRecommendItemModelArrayList.add(orderListRecommendItemModel);
                singleOrderRecommendItemModelArrayList = new ArrayList<OrderRecommendItemModel>();
                orderListRecommendItemModel = new OrderListRecommendItemModel();
            }

            singleOrderRecommendItemModelArrayList.add(orderRecommendItemModel);


            // The last item closes the current row, whether it holds one item or two.
            if (i == orderRecommendItemModels.size() - 1) {
                orderListRecommendItemModel.setOrderRecommendItemModelArrayList(singleOrderRecommendItemModelArrayList);
                orderListRecommendItemModelArrayList.add(orderListRecommendItemModel);
            }
        }
        return orderListRecommendItemModelArrayList;
    }


    /**
     * Keyed by dish id, so a dish seen in many scroll events is stored once and the latest entry
     * wins.
     */
    private Map<String, JSONObject> eyeBallData = new HashMap<>();

    public void addEyeBallData(int visibleItemCount) {
        for (int i = 0; i < visibleItemCount; i++) {
            View view = recommendList.getChildAt(i);
            // The header and any other non-recommendation children are skipped.
            if (view instanceof OrderListRecommendItemView) {
                // The limit is checked per row, before that row's dishes are added. A row of two
                // arriving at 39 entries can therefore bring the map to 41.
                if (eyeBallData.size() >= 40) {
                    return;
                }
                try {
                    OrderListRecommendItemView orderListRecommendItemView = (OrderListRecommendItemView) recommendList
                            .getChildAt(i);
                    for (OrderRecommendItemModel itemModel : orderListRecommendItemView.getItemViewModel().getOrderRecommendItemModels()) {
                        if (itemModel == null)
                            continue;
                        String dish_id = itemModel.getDish_id();
                        JSONObject result = new JSONObject();
                        result.put("rank", String.valueOf(itemModel.getPosition()));
                        result.put("type", "dish");
                        result.put("id", dish_id);
                        result.put("rank_str", itemModel.getType());
                        // Each entry records the position as rank, a fixed "dish" type, the dish
                        // id, and the item's type as rank_str.
                        eyeBallData.put(dish_id, result);
                    }
                } catch (Exception e) {
                    ErrorLogger.logException(e);
                }
            }
        }
    }

    public void sendRecommendEyeBallData() {
        try {
            if (!eyeBallData.isEmpty()) {
                JSONArray array = new JSONArray();
                for (JSONObject json : eyeBallData.values()) {
                    array.put(json);
                }
                // The map is cleared before sending, so the same impressions are not reported
                // twice even if the send throws.
                eyeBallData.clear();
                JSONObject json = new JSONObject();
                // The payload is {"common_info":[...]} with one object per distinct dish.
                json.put("common_info", array);

                StatUtils.sendNewStatistic("recommandpg.recommandmd", getLastReference(), "collect", json.toString());
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }
}
