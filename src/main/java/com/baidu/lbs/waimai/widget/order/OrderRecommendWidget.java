/*
 * Displays a titled list of recommended goods and records which of them appeared on screen, for
 * later reporting. setData fills the adapter and the title. setListViewHeightBasedOnChildren sizes
 * the list to its full content so every row shows without the list scrolling itself.
 * setEyeBallData is called with the outer scrolling root and collects the rows now visible into a
 * map keyed by shop id; sendEyeBallData sends that map as one statistic and empties it.
 */
package com.baidu.lbs.waimai.widget.order;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.adapter.OrderRecommendAdapter;
import com.baidu.lbs.waimai.model.OrderRecommendItemModel;
import com.baidu.lbs.waimai.model.OrderRecommendModel;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderRecommendWidget extends LinearLayout {

    private Context context;
    private OrderRecommendAdapter adapter;
    private ListView listView;
    private TextView titleView;
    /**
     * Pending exposure records keyed by shop_id. setEyeBallData adds to it and sendEyeBallData
     * drains it, so a shop seen many times is reported once, with its latest entry.
     */
    private Map<String, JSONObject> eyeBallDataMap = new HashMap<>();

    public OrderRecommendWidget(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public OrderRecommendWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public void setData(OrderRecommendModel.Result orderRecommendInfo) {

        List<OrderRecommendItemModel> list = orderRecommendInfo.getGoods_info();
        String text = orderRecommendInfo.getRecommend_text();
        // The adapter is attached and the title set only when there are goods; a null or empty
        // list leaves the previous content, and an empty text keeps the layout's title.
        if (list != null && list.size() > 0) {
            adapter.setData(list);
            listView.setAdapter(adapter);
            if (!text.isEmpty()) {
                titleView.setText(text);
            }

        }
    }

    public void initView() {
        inflate(context, R.layout.order_recommend_fragment, this);
        listView = (ListView) this.findViewById(R.id.recommend_list);
        titleView = (TextView) this.findViewById(R.id.recommend_title);
        adapter = new OrderRecommendAdapter(context);
    }

    /**
     * 动态设置listview的高度
     */
    public void setListViewHeightBasedOnChildren() {
        // 获取listview的adapter
        if (adapter == null || listView == null) {
            return;
        }
        // The total is the sum of all row heights plus one divider between each pair of rows;
        // three 100px rows with a 2px divider give 300 + 2 * 2 = 304px.
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // 获取listview的每一个item
            View listItem = adapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height
            // whatever the list's width is.
            listItem.measure(0, 0);
            // 获取item的高度和
            totalHeight += listItem.getMeasuredHeight();
        }

        // 获取listview的布局参数
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // 设置高度
        params.height = totalHeight
                + (listView.getDividerHeight() * (adapter.getCount() - 1));
        // 设置参数
        listView.setLayoutParams(params);
    }

    /**
     * 统计可见商家的眼球数据
     */
    public void sendEyeBallData(String prePage, String lastReference) {
        try {
            if (!eyeBallDataMap.isEmpty()) { //为空不发数据
                JSONArray jsonArray = new JSONArray();
                //对eyeBallDataMap 里面的所有数据遍历，根据 shopId去重后再发送
                Iterator eyeBellDataIter = eyeBallDataMap.values().iterator();
                while (eyeBellDataIter.hasNext()) {
                    JSONObject jsonObject = (JSONObject) eyeBellDataIter.next();
                    jsonArray.put(jsonObject);
                }
                // The map is cleared before the statistic is built, so if prePage matches neither
                // page, or a later step throws, the collected records are dropped, not kept for
                // the next call.
                eyeBallDataMap.clear();

                JSONObject statsData = new JSONObject();
                JSONObject jsonCommons = new JSONObject();
                jsonCommons.put("shop_info", jsonArray);

                // Payload shape is {"common": {"shop_info": [records]}}.
                statsData.put("common", jsonCommons);
                // Only the two known source pages send anything; a null prePage throws here and is
                // caught below after the map was already cleared.
                if (prePage.equals("orderdetail")) {
                    StatUtils.sendNewStatistic("orderdetail.tuijianmd", lastReference, "collect", statsData.toString());
                } else if (prePage.equals("orderlist")) {
                    StatUtils.sendNewStatistic("orderlist.tuijianmd", lastReference, "collect", statsData.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 统计可见商家的眼球数据
     */
    public void setEyeBallData(ViewGroup viewGroup2root) {
        // Collects only while fewer than 40 shops are pending and the root is a pull-to-refresh
        // scroll or list view. The limit is checked once per call, so a single call can push the
        // map past 40.
        if (eyeBallDataMap.size() < 40 && (viewGroup2root instanceof PullToRefreshScrollView || viewGroup2root instanceof PullToRefreshListView)) {
            Rect visibleRect = new Rect();
            // The hit rect only initializes the Rect; getLocalVisibleRect below overwrites it for
            // each row.
            viewGroup2root.getHitRect(visibleRect);
            int count = adapter.getCount();
            JSONObject dataJson;
            String shop_id;
            for (int i = 0; i < count; i++) {
                // Each list child is one row holding two goods, so row i maps to data items 2i and
                // 2i + 1; for example row 3 covers items 6 and 7.
                View view = listView.getChildAt(i);
                if (null != view) {
                    // True when any part of the row is on screen.
                    if (view.getLocalVisibleRect(visibleRect)) {
                        for (int j = 2 * i; j < 2 * i + 2; j++) {
                            //每行两个商品，记录位置、商家ID、菜品ID和类型
                            try {
                                OrderRecommendItemModel item = (OrderRecommendItemModel) adapter.getData().get(j);
                                if (null != item) {
                                    shop_id = item.getShop_id();
                                    dataJson = new JSONObject();
                                    // rank is the 0-based data index, stored as a string.
                                    dataJson.put("rank", String.valueOf(j));
                                    dataJson.put("shop_id", shop_id);
                                    dataJson.put("dish_id", item.getDish_id());
                                    dataJson.put("type", item.getType());
                                    eyeBallDataMap.put(shop_id, dataJson);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // An index past the end of the data, such as the absent second
                                // item in the last row of an odd-length list, stops this row and
                                // moves on to the next.
                                break;
                            }
                        }
                    }
                }
            }

        }

    }
}
