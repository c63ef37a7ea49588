/*
 * Builds a horizontally scrolling block of up to two rows of clickable tag chips from two lists of
 * user portrait items, and reports which tags were shown. Each setData call rebuilds each
 * non-empty row, hides an empty one, and records one stat entry per tag keyed by its overall rank.
 * One second later reportTagsShown drains those entries into a single JSON show event. Clicking a
 * chip opens the item's URL and logs two click traces. The rank map is shared between setData and
 * the delayed report, so entries recorded by several quick setData calls are sent together by
 * whichever report runs first.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import me.ele.star.atme.model.UserCenterInfoModel;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.homenavi.ScrollViewScrollManager;
import com.baidu.lbs.waimai.waimaihostutils.homenavi.SensorSlidingHorizontalScrollView;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferences;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatTracker;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

import com.rallavik.router.web.WebRouter;

import gpt.ErrorLogger;
import gpt.TouchFeedbackListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 我们个人标签。
 */
public class AtmeTitleTagView extends RelativeLayout {
    SensorSlidingHorizontalScrollView scrollView;
    LinearLayout container;
    LinearLayout firstRowLayout;
    LinearLayout secondRowLayout;
    Context context;
    /**
     * One feedback listener instance is shared by every chip in both rows.
     */
    TouchFeedbackListener touchListener = new TouchFeedbackListener();
    /**
     * Pending show-stat entries keyed by rank; a later entry with the same rank overwrites the
     * earlier one, and reportTagsShown empties the map after reading it.
     */
    private SparseArray<JSONObject> rankedTagInfo = new SparseArray<>();

    public AtmeTitleTagView(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public AtmeTitleTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    public AtmeTitleTagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as root attaches the layout to this view, so the returned root is
        // this and the lookup finds the scroll view inside it.
        scrollView = (SensorSlidingHorizontalScrollView) LayoutInflater.from(context).inflate(R.layout.atme_title_tag_view,
                this).findViewById(R.id.atme_tag_container);
        firstRowLayout = new LinearLayout(this.context);
        firstRowLayout.setHorizontalScrollBarEnabled(false);
        firstRowLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        secondRowLayout = new LinearLayout(this.context);
        secondRowLayout.setHorizontalScrollBarEnabled(false);
        secondRowLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Both rows go into the scroll view's container stacked vertically, first row on top, with
        // 15dp padding on the left and 7dp on the right.
        container = (LinearLayout) scrollView.getContainer();
        container.setOrientation(LinearLayout.VERTICAL);
        container.setHorizontalScrollBarEnabled(false);
        container.setPadding(Utils.dip2px(this.context, 15f), 0, Utils.dip2px(this.context, 7f), 0);
        container.addView(firstRowLayout);
        container.addView(secondRowLayout);
        // Registers the scroll view with a manager keyed by a string resource; setData registers
        // it again after each rebuild.
        ScrollViewScrollManager.getInstance(getResources().getString(R.string.scroll_view_symbol_for_atme))
                .regisiterScrollView(getContext(), scrollView);
    }

    /**
     * Either list may be null or empty, which hides its row. Items in both lists are mutated: each
     * gets its index within its own row as position. So the click trace of the second row's third
     * tag ends in -2, while its show stat uses the rank continuing after the first row.
     */
    public void setData(ArrayList<UserCenterInfoModel.UserPortrait> ups, ArrayList<UserCenterInfoModel.UserPortrait> ups2) {
        int i;

        // Reads the item back from the view tag set in createTagView; the trace code is the home
        // page code, then -9-5-, then the item's row position.
        View.OnClickListener clickListener = (View view) -> {
            UserCenterInfoModel.UserPortrait up = (UserCenterInfoModel.UserPortrait) view.getTag();
            WebRouter.open(up.getUrl(), context);
            DATraceManager.getInstance().addTrace(
                    DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel,
                    DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-9-5-" + up.getPosition(),
                    "personalcenter_tags",
                    up.getType());
            StatTracker.logAction("wodepg.labelbtn", "click");
        };

        // 第一行个人标签
        if (ups != null && !ups.isEmpty()) {
            // reset the view
            firstRowLayout.removeAllViews();
            for (i = 0; i < ups.size(); i++) {
                UserCenterInfoModel.UserPortrait up = ups.get(i);
                up.setPosition(i + "");
                TextView v = createTagView(up, clickListener);
                firstRowLayout.addView(v);
                // First-row ranks equal the index, from 0 to size-1.
                recordTagStat(up, i);
            }
            firstRowLayout.setVisibility(View.VISIBLE);
        } else {
            firstRowLayout.setVisibility(View.GONE);
        }

        // 第二行个人标签
        if (ups2 != null && !ups2.isEmpty()) {
            // The 8dp top padding separates the rows only when the first row shows; otherwise the
            // second row sits flush at the top.
            if (firstRowLayout.getVisibility() == View.VISIBLE) {
                secondRowLayout.setPadding(0, Utils.dip2px(context, 8f), 0, 0);
            } else {
                secondRowLayout.setPadding(0, 0, 0, 0);
            }

            // reset the view
            secondRowLayout.removeAllViews();
            View.OnClickListener listener = (View view) -> {
                UserCenterInfoModel.UserPortrait up = (UserCenterInfoModel.UserPortrait) view.getTag();
                WebRouter.open(up.getUrl(), context);
                DATraceManager.getInstance().addTrace(
                        DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel,
                        DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-9-5-" + up.getPosition(),
                        "personalcenter_tags",
                        up.getType());
                StatTracker.logAction("wodepg.labelbtn", "click");
            };
            // One params object shared by all second-row chips gives each an 8dp right margin;
            // first-row chips keep the params produced at inflation.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, Utils.dip2px(context, 8f), 0);

            // ranks of the second row continue after the first row
            int rankOffset = ups != null ? ups.size() : 0;
            for (i = 0; i < ups2.size(); i++) {
                UserCenterInfoModel.UserPortrait up = ups2.get(i);
                up.setPosition(i + "");
                TextView v = createTagView(up, listener);
                secondRowLayout.addView(v, lp);
                // Example: 3 first-row tags and 2 second-row tags give ranks 0, 1, 2 and then 3,
                // 4; a null or empty first list makes the offset 0.
                recordTagStat(up, rankOffset + i);
            }

            secondRowLayout.setVisibility(View.VISIBLE);
        } else {
            secondRowLayout.setVisibility(View.GONE);
        }
        ScrollViewScrollManager.getInstance(getResources().getString(R.string.scroll_view_symbol_for_atme))
                .regisiterScrollView(getContext(), scrollView);
        // Reports after one second. If setData runs again within that time, the first runnable
        // sends all entries and the later one finds the map empty and logs nothing.
        secondRowLayout.postDelayed(() -> reportTagsShown(), 1000);
    }

    /**
     * Only items whose highlight flag is exactly "1" get the highlighted layout. firstRowLayout is
     * passed as parent only to resolve layout params and is not attached to, so the chip can go
     * into either row.
     */
    private TextView createTagView(UserCenterInfoModel.UserPortrait up, View.OnClickListener listener) {
        TextView v;
        if ("1".equals(up.getIs_highlight())) {
            v = (TextView) LayoutInflater.from(context).inflate(R.layout.atme_title_tag_yellow_highlight_item,
                    firstRowLayout, false);
        } else {
            v = (TextView) LayoutInflater.from(context).inflate(R.layout.atme_title_tag_item, firstRowLayout, false);
        }
        v.setText(up.getName());
        v.setTag(up);
        v.setOnClickListener(listener);
        v.setOnTouchListener(touchListener);
        return v;
    }

    /**
     * Null items are skipped. The entry is stored under position, so a repeated position replaces
     * the earlier entry rather than adding a second one.
     */
    private void recordTagStat(UserCenterInfoModel.UserPortrait up, int position) {
        if (up == null) {
            return;
        }
        JSONObject obj = new JSONObject();
        putSafely(obj, "type", "personalcenter_tags");
        putSafely(obj, "name", up.getName());
        putSafely(obj, "id", up.getType());
        putSafely(obj, "count", "1");
        putSafely(obj, "rank", position);
        rankedTagInfo.put(position, obj);
    }

    /**
     * Wraps JSONObject.put so that a JSONException, such as for a NaN or infinite double, is
     * logged instead of thrown, and returns the same object for chaining.
     */
    private static JSONObject putSafely(JSONObject map, String key, Object value) {
        try {
            map.put(key, value);
        } catch (JSONException e) {
            ErrorLogger.log(e);
        }
        return map;
    }

    /**
     * Sends nothing when no entries are pending; otherwise the array goes under common_info as the
     * event's extra data.
     */
    private void reportTagsShown() {
        JSONArray jsonArray = drainToJsonArray(rankedTagInfo);
        if (jsonArray != null) {
            JSONObject wrapper = new JSONObject();
            wrapper = putSafely(wrapper, "common_info", jsonArray);
            StatTracker.logEvent("wodepg.labelmd",
                    StatReferences.getInstance().getReference(), "show", wrapper.toString());
        }
    }

    /**
     * SparseArray.valueAt walks keys in ascending order, so the array comes out sorted by rank.
     * Returns null rather than an empty array when the map is null or empty. Clears the map after
     * copying so each entry is reported once.
     */
    private static JSONArray drainToJsonArray(SparseArray<JSONObject> map) {
        JSONArray result = null;
        if (map != null && map.size() > 0) {
            result = new JSONArray();
            for (int i = 0; i < map.size(); ++i) {
                result.put(map.valueAt(i));
            }
            map.clear();
        }
        return result;
    }

}
