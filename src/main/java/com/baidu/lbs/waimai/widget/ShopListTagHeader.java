/*
 * Builds a row of tappable classify tags, with at most one tag selected at a time. setData
 * rebuilds the row from the tag list, restyles it and reports a show statistic. A tap toggles
 * mCurrentSelectId: tapping the selected tag clears it, and tapping another tag selects it. After
 * a tap, updateViews recolours every tag, the outside listener gets the new id, and a click
 * statistic carrying that id is sent.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ShopFilterModel;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.waimaihostutils.stat.StatReporter2;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopListTagHeader extends LinearLayout {
    public Resources mRes;
    public Context mContext;
    public LinearLayout mTagContainer;
    public OnTagUpdateListener mOutTagClickListener;
    /**
     * An empty string means nothing is selected; the value is compared against each text view's
     * tag id.
     */
    public String mCurrentSelectId = ""; // 当前选中的tag
    /**
     * Holds only the text views, not the inflated items, so updateViews can restyle them; it is
     * cleared and refilled by setData.
     */
    public List<TextView> mTagNames = new ArrayList<TextView>(); // 所有的tag
    public View.OnClickListener mItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Views without a tag id are ignored; a non-String tag would fail the cast.
            if (v.getTag() == null) return;
            String tag = (String) v.getTag();
            if (tag.equals(mCurrentSelectId)) {
                mCurrentSelectId = "";
            } else {
                mCurrentSelectId = tag;
            }
            updateViews();
            if (mOutTagClickListener != null) {
                // The listener receives "" when the tap cleared the selection.
                mOutTagClickListener.onTagUpdate(mCurrentSelectId);
            }
            sendTagClickStat(mCurrentSelectId);
        }
    };

    public ShopListTagHeader(Context context) {
        super(context);
        init(context);
    }

    public ShopListTagHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShopListTagHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.shop_list_tag_header_view, this);
        mContext = context;
        mRes = mContext.getResources();
        mTagContainer = (LinearLayout) findViewById(R.id.tag_container);
    }

    public void setData(List<ShopFilterModel.HotClassifyTag> tags) {
        // The selection is not reset here, so a tag in the new list with the same id as before
        // shows as selected.
        mTagContainer.removeAllViews();
        mTagNames.clear();
        if (tags == null || tags.size() == 0) {
            // A null or empty list hides the whole header and builds no tags.
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            for (ShopFilterModel.HotClassifyTag tag : tags) {
                // The item is inflated with no root so that it is attached only by addView below;
                // its text view's tag holds the id used for selection.
                View tagItem = inflate(mContext, R.layout.shoplist_tag_item, null);
                TextView tagText = (TextView) tagItem.findViewById(R.id.shoplist_tag_text);
                tagText.setText(tag.getName());
                tagText.setTag(tag.getId());
                tagText.setOnClickListener(mItemClickListener);
                mTagNames.add(tagText);
                mTagContainer.addView(tagItem);
            }
            updateViews();
            // Runs only in this branch, so the show statistic is sent only when there are tags.
            sendTagShowStat();
        }
    }

    private void updateViews() {
        for (TextView textView : mTagNames) {
            // The selected tag is drawn red with the select background, and all others are drawn
            // gray.
            if (textView.getTag() != null && ((String) textView.getTag()).equals(mCurrentSelectId)) {
                textView.setTextColor(mRes.getColor(R.color.waimai_red));
                textView.setBackgroundResource(R.drawable.shoplist_tag_item_bg_select);
            } else {
                textView.setTextColor(mRes.getColor(R.color.gray_66));
                textView.setBackgroundResource(R.drawable.shoplist_tag_item_bg);
            }
        }
    }

    public void setOnTagClickListener(OnTagUpdateListener listener) {
        mOutTagClickListener = listener;
    }

    /**
     * 有tag时上报tag展示统计。
     */
    public void sendTagShowStat() {
        if (mTagNames != null && mTagNames.size() > 0) {
            StatReporter2.sendStatistic("shoplistpg.thirdcategorymd", "show");
        }
    }

    /**
     * Sends a payload of the form {"common":{"taste": id}}; if the JSON cannot be built the
     * exception is swallowed and no event is sent.
     */
    private void sendTagClickStat(String currentSelectId) {
        try {
            JSONObject statMap = new JSONObject();

            JSONObject common = new JSONObject();

            common.put("taste", currentSelectId);
            statMap.put("common", common);

            StatReporter2.sendEvent("shoplistpg.thirdcategorymd", "",
                    "click", statMap.toString());
        } catch (JSONException e) {
        }
    }

    public interface OnTagUpdateListener {
        void onTagUpdate(String newTag);
    }
}
