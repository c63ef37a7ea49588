/*
 * Builds a horizontally scrollable header with up to two rows of tappable tags from user portrait
 * lists, and reports which tags were shown. initView inflates the layout and stacks two
 * LinearLayout rows in the scroll view's container. setData rebuilds each row with views from
 * createTagView and records one JSON entry per tag in tagStatistics, keyed by rank. One second
 * after each setData call, a posted task calls reportTagStatistics, which empties that map into a
 * single "show" statistic. Tapping a tag opens its URL and sends a click trace.
 */
package com.rallavik.baidu.atme.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.homenavi.ScrollViewScrollManager;
import com.baidu.lbs.waimai.waimaihostutils.homenavi.SensorSlidingHorizontalScrollView;
import com.baidu.lbs.waimai.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.waimai.comuilib.listener.AlphaOnTouchListener;
import com.rallavik.baidu.atme.R;
import com.rallavik.baidu.atme.model.UserCenterInfoModel;
import com.rallavik.router.web.WebRouter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AtmeTitleTagView extends RelativeLayout {

    SensorSlidingHorizontalScrollView horizontalScrollView;
    LinearLayout primaryTagRow;
    LinearLayout secondaryTagRow;
    LinearLayout container;

    /**
     * One shared touch listener, set on every tag view that createTagView creates.
     */
    AlphaOnTouchListener touchAlphaListener = new AlphaOnTouchListener();

    /**
     * The constructor's context, kept for inflating tags and for passing to WebRouter on click.
     */
    Context context;

    public AtmeTitleTagView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public AtmeTitleTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public AtmeTitleTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        // container holds the two tag rows stacked vertically inside the horizontal scroll view
        View parent = LayoutInflater.from(context).
                inflate(R.layout.atme_title_tag_view, this);
        horizontalScrollView = (SensorSlidingHorizontalScrollView) parent.findViewById(R.id.atme_tag_container);

        primaryTagRow = new LinearLayout(context);
        primaryTagRow.setHorizontalScrollBarEnabled(false);
        primaryTagRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        secondaryTagRow = new LinearLayout(context);
        secondaryTagRow.setHorizontalScrollBarEnabled(false);
        secondaryTagRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The result of getContainer is cast to LinearLayout so it can be made vertical. The rows
        // go inside it, primary above secondary, in the order they are added.
        container = (LinearLayout) horizontalScrollView.getContainer();
        container.setOrientation(LinearLayout.VERTICAL);
        container.setHorizontalScrollBarEnabled(false);
      // Horizontal padding only: 15dp at the start and 7dp at the end, with none above or below.
      container.setPadding(Utils.dip2px(context, 15), 0, Utils.dip2px(context, 7), 0);
        container.addView(primaryTagRow);
        container.addView(secondaryTagRow);

        // Registered with the manager keyed by the atme symbol string; setData registers the same
        // scroll view again after rebuilding the rows.
        ScrollViewScrollManager.getInstance(getResources().getString(R.string.scroll_view_symbol_for_atme))
                .regisiterScrollView(getContext(), horizontalScrollView);
    }

    // 设置顶部标签信息
    public void setData(ArrayList<UserCenterInfoModel.UserPortrait> data,
                        ArrayList<UserCenterInfoModel.UserPortrait> secondaryData) {
        // A null or empty primary list only hides the row. Its old child views stay until new data
        // arrives and removeAllViews runs.
        if (data == null || data.isEmpty()) {
            primaryTagRow.setVisibility(View.GONE);
        } else {
            primaryTagRow.removeAllViews();
            // 使用个人中心标签点击
            OnClickListener clickListener = new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The view tag holds the UserPortrait set in createTagView, so the click reads
                    // that item's URL, position and type.
                    UserCenterInfoModel.UserPortrait item = (UserCenterInfoModel.UserPortrait) view.getTag();
                    WebRouter.openUrl(item.getUrl(), context);
                    //点我-标签点击统计
                    DATraceManager.getTraceManager().putTraceItem(
                            DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel,
                            DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-9-5-" + item.getPosition(),
                            "personalcenter_tags",
                            item.getType());
                    StatUtils.sendTraceStatistic("wodepg.labelbtn", "click");
                }
            };

            // Each item's position is overwritten with its index as a string, so the third tag
            // gets "2". The same index becomes its exposure rank.
            for (int i = 0; i < data.size(); i++) {
                UserCenterInfoModel.UserPortrait item = data.get(i);
                item.setPosition("" + i);
                TextView tag = createTagView(item, clickListener);
                // Primary tags are added without explicit params, so they keep the layout params
                // produced at inflation.
                primaryTagRow.addView(tag);
                recordTagStatistic(item, i);
            }
            primaryTagRow.setVisibility(View.VISIBLE);
        }

        if (secondaryData == null || secondaryData.isEmpty()) {
            secondaryTagRow.setVisibility(View.GONE);
        } else {
            // Depends on the primary branch above having already run in this call. The 8dp top gap
            // is added only when a primary row is showing.
            if (primaryTagRow.getVisibility() == View.VISIBLE) {
                secondaryTagRow.setPadding(0, Utils.dip2px(context, 8), 0, 0);
            } else {
                secondaryTagRow.setPadding(0, 0, 0, 0);
            }
            secondaryTagRow.removeAllViews();
            // 使用个人中心标签点击
            final OnClickListener clickListener = new OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserCenterInfoModel.UserPortrait item = (UserCenterInfoModel.UserPortrait) view.getTag();
                    WebRouter.openUrl(item.getUrl(), context);
                    //点我-标签点击统计
                    DATraceManager.getTraceManager().putTraceItem(
                            DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel,
                            DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-9-5-" + item.getPosition(),
                            "personalcenter_tags",
                            item.getType());
                    StatUtils.sendTraceStatistic("wodepg.labelbtn", "click");
                }
            };
            // One params object with an 8dp right margin is reused for every secondary tag.
            final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, Utils.dip2px(context, 8), 0);
            // Ranks continue after the primary row. With 3 primary tags, secondary tags get ranks
            // 3, 4 and so on, so they do not overwrite primary entries in tagStatistics. A null
            // primary list makes ranks start at 0.
            int rankOffset = data != null ? data.size() : 0;
            for (int i = 0; i < secondaryData.size(); i++) {
                UserCenterInfoModel.UserPortrait item = secondaryData.get(i);
                // Unlike the rank, the position restarts at 0 in this row, so click traces carry
                // the index within the row.
                item.setPosition("" + i);
                TextView tag = createTagView(item, clickListener);
                secondaryTagRow.addView(tag, lp);
                recordTagStatistic(item, rankOffset + i);
            }
            secondaryTagRow.setVisibility(View.VISIBLE);
        }

        ScrollViewScrollManager.getInstance(getResources().getString(R.string.scroll_view_symbol_for_atme))
                .regisiterScrollView(getContext(), horizontalScrollView);

        // Exposure is reported one second later through the row's handler. If setData runs twice
        // within that second, the first task sends every recorded entry, and the second finds the
        // map empty and sends nothing.
        secondaryTagRow.postDelayed(new Runnable() {
            @Override
            public void run() {
                reportTagStatistics();
            }
        }, 1000);
    }

    /**
     * The layout is chosen by is_highlight: exactly "1" gives the yellow highlight layout, and
     * anything else, including null, gives the plain one. The view is inflated with primaryTagRow
     * as parent but is not attached, so the caller decides where it is added.
     */
    private TextView createTagView(UserCenterInfoModel.UserPortrait data, OnClickListener listener) {
        TextView tag;
        if ("1".equals(data.getIs_highlight())) {
            tag = (TextView) LayoutInflater.from(context).inflate(R.layout.atme_title_tag_yellow_highlight_item,
                    primaryTagRow, false);
        } else {
            tag = (TextView) LayoutInflater.from(context).inflate(R.layout.atme_title_tag_item, primaryTagRow, false);
        }
        tag.setText(data.getName());
        // Storing the model as the view tag is what lets the shared click listener find the item.
        tag.setTag(data);
        tag.setOnClickListener(listener);
        tag.setOnTouchListener(touchAlphaListener);
        return tag;
    }

    /**
     * Pending exposure entries, keyed by rank. SparseArray keeps its keys sorted, so the report
     * lists tags in rank order. A repeated rank replaces the earlier entry, and entries stay until
     * reportTagStatistics takes them.
     */
    private SparseArray<JSONObject> tagStatistics = new SparseArray<>();

    /**
     * A null tag records nothing. count is always the string "1", and rank is the numeric
     * position.
     */
    private void recordTagStatistic(UserCenterInfoModel.UserPortrait tag, int pos) {
        if (tag != null) {
            JSONObject json = new JSONObject();
            putJsonField(json, "type", "personalcenter_tags");
            putJsonField(json, "name", tag.getName());
            putJsonField(json, "id", tag.getType());
            putJsonField(json, "count", "1");
            putJsonField(json, "rank", pos);
            // keyed by rank
            tagStatistics.put(pos, json);
        }
    }

    /**
     * A failed put is only logged, so the field is left out and the caller carries on. The same
     * object is returned for chaining.
     */
    private static JSONObject putJsonField(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Does nothing when no entries are pending. Otherwise it sends all of them in one "show"
     * event, wrapped under common_info, with the last reference from StatReferManager.
     */
    private void reportTagStatistics() {
        JSONArray jsonArray = takeStatisticsArray(tagStatistics);
        if (jsonArray != null) {
            JSONObject statisticJson = new JSONObject();
            putJsonField(statisticJson, "common_info", jsonArray);
            StatUtils.sendNewStatistic("wodepg.labelmd",
                    StatReferManager.getInstance().getLastReference(), "show", statisticJson.toString());
        }
    }

    /**
     * Returns null, not an empty array, for a null or empty map. It clears the map after copying,
     * so each entry is reported only once.
     */
    private static JSONArray takeStatisticsArray(SparseArray<JSONObject> statistics) {
        JSONArray jsonArray = null;
        if (statistics != null && statistics.size() > 0) {
            jsonArray = new JSONArray();
            for (int i = 0; i < statistics.size(); i++) {
                jsonArray.put(statistics.valueAt(i));
            }
            statistics.clear();
        }
        return jsonArray;
    }

}
