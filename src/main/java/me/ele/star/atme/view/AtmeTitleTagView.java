/*
 * Shows user portrait tags as up to two rows of tappable labels inside a horizontal scroll view
 * and gathers exposure records for them. setData rebuilds each row from its list, stores each tag
 * model as its view's tag so click handlers can route to its url, and fills portraitObjects with
 * one JSON record per tag keyed by overall rank. Second-row ranks continue after the first row's
 * count, so the two rows never share a key. reportExposure drains the records into one event and
 * clears them, so each batch is sent once.
 */
package me.ele.star.atme.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.network.PressAlphaTouchListener;

import java.util.ArrayList;

import me.ele.star.atme.AtmeResource;
import me.ele.star.atme.model.UserCenterInfoModel;
import me.ele.star.waimaihostutils.homenavi.SensorSlidingHorizontalScrollView;
import me.ele.star.waimaihostutils.homenavi.ShakeController;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.PageNameManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.Utils;
import me.ele.star.router.web.UrlRouter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AtmeTitleTagView extends RelativeLayout {

    public LinearLayout scrollContent;
    public LinearLayout firstRow;
    public LinearLayout secondRow;
    public SensorSlidingHorizontalScrollView scrollView;

    public Context context;

    public PressAlphaTouchListener touchListener = new PressAlphaTouchListener();

    /**
     * Exposure records keyed by rank. SparseArray keeps keys in ascending order, so the reported
     * array follows rank order, and a later setData with the same ranks overwrites earlier
     * entries.
     */
    public SparseArray<JSONObject> portraitObjects = new SparseArray<>();

    public AtmeTitleTagView(Context context) {
        super(context);
        this.context = context;
        initViews(context);
    }

    public AtmeTitleTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(context);
    }

    public AtmeTitleTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews(context);
    }

    /**
     * Both rows are built in code and stacked vertically inside the scroll view's content layout,
     * with 15 dp left and 7 dp right padding. The scroll view is registered with the
     * ShakeController instance keyed by the atme scroll-view string; setData repeats this after
     * rebuilding the rows.
     */
    private void initViews(Context context) {
        View root = LayoutInflater.from(context).inflate(AtmeResource.layout.atme_title_tag_view, this);
        scrollView = (SensorSlidingHorizontalScrollView) root.findViewById(AtmeResource.id.atme_tag_container);

        firstRow = new LinearLayout(context);
        firstRow.setHorizontalScrollBarEnabled(false);
        firstRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        secondRow = new LinearLayout(context);
        secondRow.setHorizontalScrollBarEnabled(false);
        secondRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        scrollContent = (LinearLayout) scrollView.getContentLayout();
        scrollContent.setOrientation(LinearLayout.VERTICAL);
        scrollContent.setHorizontalScrollBarEnabled(false);
        int paddingLeft = Utils.dip2px(this.context, 15);
        int paddingRight = Utils.dip2px(this.context, 7);
        scrollContent.setPadding(paddingLeft, 0, paddingRight, 0);

        scrollContent.addView(firstRow);
        scrollContent.addView(secondRow);

        ShakeController.getInstance(getResources().getString(AtmeResource.string.scroll_view_symbol_for_atme)).init(getContext(), scrollView);
    }

    public void setData(ArrayList<UserCenterInfoModel.UserPortrait> userPortraitFirstRow, ArrayList<UserCenterInfoModel.UserPortrait> userPortraitSecondRow) {
        // A null or empty list only hides the row; its old child views are not removed.
        if (userPortraitFirstRow == null || userPortraitFirstRow.isEmpty()) {
            firstRow.setVisibility(GONE);
        } else {
            firstRow.removeAllViews();
            AtmeTitleTagClickListener clickListener = new AtmeTitleTagClickListener(this);
            for (int i = 0; i < userPortraitFirstRow.size(); i++) {
                UserCenterInfoModel.UserPortrait userPortraitItem = userPortraitFirstRow.get(i);
                // Position is the index within its own row, used later in click traces; the
                // exposure rank passed below is the overall index.
                userPortraitItem.setPosition(i + "");
                TextView textView = createTagView(userPortraitItem, clickListener);
                firstRow.addView(textView);
                //曝光上报
                recordPortraitExposure(userPortraitItem, i);
            }
            firstRow.setVisibility(VISIBLE);
        }
        if (userPortraitSecondRow == null || userPortraitSecondRow.isEmpty()) {
            secondRow.setVisibility(GONE);
        } else {
            // Relies on the first-row block above having run: the 8 dp top gap appears only when a
            // visible first row sits above.
            if (firstRow.getVisibility() == VISIBLE) {
                secondRow.setPadding(0, Utils.dip2px(context, 8), 0, 0);
            } else {
                secondRow.setPadding(0, 0, 0, 0);
            }
            secondRow.removeAllViews();
            AtmeTitleTagViewClickListener clickListener = new AtmeTitleTagViewClickListener(this);
            // One LayoutParams instance is shared by every second-row tag, giving each an 8 dp
            // right margin; first-row tags keep the params from their inflated layout.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, Utils.dip2px(context, 8), 0);
            // Offsets second-row ranks, e.g. 3 first-row tags and 2 second-row tags give ranks 0,
            // 1, 2, 3, 4 while their positions read "0", "1", "2", "0", "1".
            int firstRowCount = userPortraitFirstRow == null ? 0 : userPortraitFirstRow.size();
            for (int i = 0; i < userPortraitSecondRow.size(); i++) {
                UserCenterInfoModel.UserPortrait userPortraitItem = userPortraitSecondRow.get(i);
                userPortraitItem.setPosition(i + "");
                TextView textView = createTagView(userPortraitItem, clickListener);
                secondRow.addView(textView, layoutParams);
                //曝光上报
                recordPortraitExposure(userPortraitItem, firstRowCount + i);
            }
            secondRow.setVisibility(VISIBLE);
        }

        ShakeController.getInstance(getResources().getString(AtmeResource.string.scroll_view_symbol_for_atme)).init(getContext(), scrollView);
        //初始化完成后，延后执行曝光数据上报任务
        secondRow.postDelayed(new AtmeTitleTagRunnable(this), 1000);
    }

    /**
     * An is_highlight value of "1" picks the yellow highlight layout. firstRow is passed only so
     * inflation builds matching layout params; attach is false, so the caller adds the view to
     * whichever row it belongs to.
     */
    private TextView createTagView(UserCenterInfoModel.UserPortrait userPortraitItem, View.OnClickListener clickListener) {
        TextView textView;
        if ("1".equals(userPortraitItem.getIs_highlight())) {
            textView = (TextView) LayoutInflater.from(context).inflate(AtmeResource.layout.atme_title_tag_yellow_highlight_item, firstRow, false);
        } else {
            textView = (TextView) LayoutInflater.from(context).inflate(AtmeResource.layout.atme_title_tag_item, firstRow, false);
        }
        textView.setText(userPortraitItem.getName());
        textView.setTag(userPortraitItem);
        textView.setOnClickListener(clickListener);
        textView.setOnTouchListener(touchListener);
        return textView;
    }

    public final void onLabelClick(View view) {
        // The view must carry a UserPortrait tag, as every view from createTagView does; any other
        // tag would fail this cast.
        UserCenterInfoModel.UserPortrait userPortrait = (UserCenterInfoModel.UserPortrait) view.getTag();
        UrlRouter.route(userPortrait.getUrl(), context);
        //数据上报
        DATraceManager.getInstance().addTraceItem(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel, DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-9-5-" + userPortrait.getPosition(), "personalcenter_tags", userPortrait.getType());
        StatReporter2.sendEventSimple("wodepg.labelbtn", "click");
    }

    public final void onTagClick(View view) {
        // Same steps as onLabelClick: route to the tag's url, add the trace item, then send the
        // click stat.
        UserCenterInfoModel.UserPortrait userPortrait = (UserCenterInfoModel.UserPortrait) view.getTag();
        UrlRouter.route(userPortrait.getUrl(), context);
        //数据上报
        DATraceManager.getInstance().addTraceItem(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel, DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-9-5-" + userPortrait.getPosition(), "personalcenter_tags", userPortrait.getType());
        StatReporter2.sendEventSimple("wodepg.labelbtn", "click");
    }

    //曝光记录
    private void recordPortraitExposure(UserCenterInfoModel.UserPortrait userPortraitItem, int position) {
        // Null items are skipped, leaving a gap at their rank. count is always "1" while rank is
        // stored as a number; put replaces any record already at that rank.
        if (userPortraitItem != null) {
            JSONObject jsonObject = new JSONObject();
            putJsonValue(jsonObject, "type", "personalcenter_tags");
            putJsonValue(jsonObject, "name", userPortraitItem.getName());
            putJsonValue(jsonObject, "id", userPortraitItem.getType());
            putJsonValue(jsonObject, "count", "1");
            putJsonValue(jsonObject, "rank", position);
            portraitObjects.put(position, jsonObject);
        }
    }

    /**
     * Swallows JSONException, which put raises for a null key or a non-finite number, and returns
     * the same object so calls can be chained.
     */
    private static JSONObject putJsonValue(JSONObject jsonObject, String key, Object value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    //发送曝光信息
    private void reportCommonInfo() {
        // A null array means no records were waiting, so no event is sent. Otherwise the records
        // are wrapped as a "common_info" array and sent with the previous page name.
        JSONArray array = collectJsonArray(portraitObjects);
        if (array != null) {
            JSONObject jsonObject = putJsonValue(new JSONObject(), "common_info", array);
            StatReporter2.sendEvent("wodepg.labelmd", PageNameManager.getInstance().getPreviousPageName(), "show", jsonObject.toString());
        }
    }

    /**
     * Returns null for a null or empty array. The source array is cleared after copying, so a
     * second call right after returns null and nothing is reported twice.
     */
    private static JSONArray collectJsonArray(SparseArray<JSONObject> sparseArray) {
        if (sparseArray == null || sparseArray.size() <= 0) {
            return null;
        }
        JSONArray array = new JSONArray();
        for (int i = 0; i < sparseArray.size(); i++) {
            array.put(sparseArray.valueAt(i));
        }
        sparseArray.clear();
        return array;
    }

    public final void reportExposure() {
        reportCommonInfo();
    }
}
