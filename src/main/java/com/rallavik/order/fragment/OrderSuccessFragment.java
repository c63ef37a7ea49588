/*
 * Shows the screen after an order succeeds: a list whose header shows order status and payment
 * info, followed by recommended dishes laid out two per row. The presenter is created through
 * createPresenter, prepared in onCreate, then asked for data in onViewCreated, and it fills the
 * header and adapter back through the OrderSuccessView callbacks. Scrolling collects exposure
 * records for the visible dishes in a map keyed by dish id, and onPause sends them as one
 * statistic and empties the map. The back key and the close button both finish the activity after
 * opening order detail or home, unless the back key only closes a showing popup.
 */
package com.rallavik.order.fragment;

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

import com.baidu.lbs.waimai.waimaihostutils.base.mvp.BasePresenter;
import com.baidu.lbs.waimai.waimaihostutils.base.mvp.MVPBaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.rallavik.bumblebee.Router;
import com.rallavik.order.OrderResources;
import com.rallavik.order.adapter.OrderRecommendAdapter;
import com.rallavik.order.base.OrderBaseItemView;
import com.rallavik.order.itemview.OrderListRecommendItemView;
import com.rallavik.order.model.OrderListRecommendItemModel;
import com.rallavik.order.model.OrderPayAgainModel;
import com.rallavik.order.model.OrderRecommendItemModel;
import com.rallavik.order.model.OrderRecommendModel;
import com.rallavik.order.model.OrderSuccessHeaderModel;
import com.rallavik.order.view.OrderSuccessHeader;
import com.rallavik.order.view.OrderSuccessView;

import gpt.OrderSuccessPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderSuccessFragment extends MVPBaseFragment implements OrderSuccessView {
    private ListView recommendList;
    private ViewGroup contentContainer;
    private OrderSuccessHeader headerView;
    private OrderRecommendAdapter recommendAdapter;
    private ImageView closeButton;
    /**
     * Keyed by dish id, so repeated scroll callbacks overwrite a dish's record instead of adding a
     * duplicate; recordExposedItems fills it and reportExposedItems empties it.
     */
    private Map<String, JSONObject> exposedItems = new HashMap<>();

    @Override
    protected BasePresenter createPresenter() {
        // Goes through newPresenter so a subclass can supply its own presenter; the casts to
        // OrderSuccessPresenter elsewhere rely on that returned type.
        return newPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((OrderSuccessPresenter) mPresenter).initData();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Clearing the window's decor background leaves the fragment's own layout as the only
        // thing painted behind the content.
        getActivity().getWindow().getDecorView().setBackground(null);

        // contentContainer is kept in a field because addContentView later adds extra views to it.
        contentContainer = (ViewGroup) inflater.inflate(OrderResources.Layout.order_success_fragment, null, false);
        recommendList = (ListView) contentContainer.findViewById(OrderResources.Id.recommend_list);
        closeButton = (ImageView) contentContainer.findViewById(OrderResources.Id.close_btn);
        headerView = new OrderSuccessHeader(getActivity());
        // The header is added before setAdapter, an order older platform versions require for list
        // headers.
        recommendList.addHeaderView(headerView);
        recommendAdapter = new OrderRecommendAdapter(getActivity());
        recommendList.setAdapter(recommendAdapter);
        recommendList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // onScroll fires on layout as well as on scrolling, so exposure is recorded for
                // the first screen before any user scroll; getChildAt works on visible-child
                // positions, so only the visible count is needed.
                recordExposedItems(visibleItemCount);
            }
        });

        return contentContainer;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Login is started when the user is not logged in, but the page still binds and requests
        // its data.
        if (!HostBridge.isLogin()) {
            HostBridge.toLoginActivity(getActivity());
        }
        bindCloseButton();
        ((OrderSuccessPresenter) mPresenter).requestData();

        StatUtils.sendStatistic("recommandpg", "ready");

    }

    protected OrderSuccessPresenter newPresenter() {
        return new OrderSuccessPresenter();
    }

    /**
     * Returns true only for the first press of the back key (repeat count 0), whether it closed
     * the popup or left the page; other keys and repeats return false so the caller handles them.
     */
    public boolean handleBackKey(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if(((OrderSuccessPresenter) mPresenter).getPopup() != null && ((OrderSuccessPresenter) mPresenter).getPopup().isShowing()){
                ((OrderSuccessPresenter) mPresenter).getPopup().dismiss();
            }else {
                String id = ((OrderSuccessPresenter) mPresenter).getOrderId();
                // Opens order detail with source "confirmOrder" and finishes this activity, so the
                // success page does not stay in the back stack.
                OrderDetailFragment.launch(getActivity(), id, "confirmOrder", null);
                getActivity().finish();
            }
            handled = true;
        }
        return handled;
    }

    @Override
    public void addContentView(OrderBaseItemView orderbaseItemView) {
        // Skips a null item view, an item with no content view, or a fragment no longer attached
        // to an activity.
        if(orderbaseItemView != null  && orderbaseItemView.getContentView() != null && getActivity() != null){
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // Added after the inflated children, so it draws over them at full size from the top.
            contentContainer.addView(orderbaseItemView.getContentView(), params);
        }
    }

    @Override
    public void bindCloseButton() {
        // The order id is read once, when the listener is bound, not at click time.
        final String id = ((OrderSuccessPresenter) mPresenter).getOrderId();
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter decides whether closing goes to the home page through the router
                // or to this order's detail page; both paths then finish the activity.
                if (((OrderSuccessPresenter) mPresenter).shouldBackToHome()) {
                    Router.create("home")
                            .setContext(getActivity())
                            .setActionName("home")
                            .build()
                            .call();
                } else {
                    OrderDetailFragment.launch(getActivity(), id, "confirmOrder", null);
                }
                getActivity().finish();
            }
        });

    }

    @Override
    public void showRecommendData(OrderRecommendModel.Result resultModel) {

        ArrayList<OrderRecommendItemModel> list = resultModel.getGoods_info();
        // An empty goods list leaves the adapter and the recommend title unchanged.
        if(list.size() > 0){
            recommendAdapter.setData(groupRecommendItems(list));
            headerView.setRecommendTitleView(resultModel.getRecommend_text());
            recommendAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void showHeaderData(OrderSuccessHeaderModel resultModel, OrderPayAgainModel payAgainModel) {
            headerView.setHeaderData(resultModel,payAgainModel);
            // The header is part of the list, so the adapter is refreshed to redraw it with the
            // new data.
            recommendAdapter.notifyDataSetChanged();
    }

    @Override
    public void showSmartPaySignStatus(String message) {
        headerView.setSmartPaySignStatus(message);
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing flushes the collected exposure records, so each visit to the page sends its own
        // batch.
        reportExposedItems();
    }

    // Groups the recommended items into rows of two.
    public ArrayList<OrderListRecommendItemModel> groupRecommendItems(ArrayList<OrderRecommendItemModel> list) {
        // Example with five items: at i=2 the row [0,1] is closed, at i=4 the row [2,3] is closed,
        // and since 4 is also the last index [4] becomes a one-item row, giving three rows; an
        // empty input returns an empty list.
        ArrayList<OrderListRecommendItemModel> mData = new ArrayList<>();
        ArrayList<OrderRecommendItemModel> twoItems = new ArrayList<>();
        OrderListRecommendItemModel twoItemModel = new OrderListRecommendItemModel();
        for (int i = 0; i < list.size(); i++) {
            OrderRecommendItemModel orderRecommendItemModel = list.get(i);
            if (i % 2 == 0 && i != 0) {
                twoItemModel.setOrderRecommendItemModelArrayList(twoItems);
                mData.add(twoItemModel);
                twoItems = new ArrayList<>();
                twoItemModel = new OrderListRecommendItemModel();

            }
            twoItems.add(orderRecommendItemModel);
            if (i == list.size() - 1) {
                twoItemModel.setOrderRecommendItemModelArrayList(twoItems);
                mData.add(twoItemModel);

            }

        }
        return mData;
    }

    // Collects exposure info of the visible recommend rows, at most 40 dishes.
    public void recordExposedItems(int visibleItemCount) {

        for (int i = 0; i < visibleItemCount; i++) {

            // The header view and any other non-recommend child are skipped.
            if (recommendList.getChildAt(i) instanceof OrderListRecommendItemView) {

                // The cap is checked once per row before its dishes are added, so a row can push
                // the map past 40; for example 39 entries plus a two-dish row gives 41.
                if (exposedItems.size() >= 40) {
                    return;
                }

                // A failure while reading a row or building its JSON is logged and the loop moves
                // on to the next visible child.
                try {
                    OrderListRecommendItemView childView = (OrderListRecommendItemView) recommendList.getChildAt(i);
                    OrderListRecommendItemModel listRecommendItemModel = childView.getItemViewModel();
                    for (OrderRecommendItemModel model : listRecommendItemModel.getOrderRecommendItemModels()) {

                        if (model != null) {
                            String dish_id = model.getDish_id();
                            JSONObject commonInfor = new JSONObject();
                            // Each record holds the dish's position as a string, the fixed type
                            // "dish", its id, and the model type under rank_str.
                            commonInfor.put("rank",String.valueOf(model.getPosition()));
                            commonInfor.put("type","dish");
                            commonInfor.put("id",dish_id);
                            commonInfor.put("rank_str",model.getType());

                        exposedItems.put(dish_id,commonInfor);

                        }


                    }

                } catch (Exception e) {

                    e.printStackTrace();
                }
            }

        }
    }

    public void reportExposedItems() {

        try {
            if (!exposedItems.isEmpty()) {

                JSONArray commonInfor = new JSONArray();
                for (JSONObject jsonObject : exposedItems.values()) {
                    commonInfor.put(jsonObject);
                }
                // The map is cleared once the array is built, so the next pause reports only
                // dishes exposed after this one.
                exposedItems.clear();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("common_info", commonInfor);
                // Sends {"common_info":[...]} as a "collect" event under the page key, tagged with
                // the last reference.
                StatUtils.sendNewStatistic("recommandpg.recommandmd", getLastReference(), "collect", jsonObject.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
