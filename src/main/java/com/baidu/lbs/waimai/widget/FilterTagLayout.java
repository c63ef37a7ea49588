/*
 * Renders a row of filter tags, one per welfare entry that has both a type and a message, and
 * marks each as selected when its type appears in a selection string. setData builds or rebinds
 * the child views, while updateFilterTagStatus only refreshes selection from the welfare objects
 * stored on each view. A listener set through setFilterTagItemClickListener receives tag taps.
 * Each tap also sends a click statistic with the tag's one-based position and type, but only while
 * that listener is set. The tags live in an inner LinearLayout inflated from a layout resource,
 * not directly in this view.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ShopFilterModel;

import java.util.List;

import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.Utils;

import org.json.JSONObject;

/**
 * 筛选-标签-整体布局
 */
public class FilterTagLayout extends LinearLayout {

    public Context mContext;
    public LinearLayout mLinearLayout;
    /**
     * Gap placed to the right of each tag except the one built for the last list entry.
     */
    public int mDivide;
    public OnClickListener mFilterTagItemClickListener;

    public FilterTagLayout(Context context) {
        super(context);
        init(context);
    }

    public FilterTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FilterTagLayout(Context context, AttributeSet attrs, int defStyleAttre) {
        super(context, attrs, defStyleAttre);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mDivide = Utils.dip2px(mContext, 5.0f);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated with this view as root, so the inner layout found next sits inside this view
        // and holds all tags.
        View view = inflater.inflate(R.layout.home_filter_tag_layout, this);
        mLinearLayout = (LinearLayout) view.findViewById(R.id.home_filter_tag_total_layout);
        setClickable(true);//解决穿透问题
    }

    /**
     * A null or empty list hides the whole layout. Children are rebuilt when the count differs
     * from the current child count or an entry lacks type or message; otherwise existing views
     * are rebound by index.
     */
    public void setData(final String selectedFilterTags, List<ShopFilterModel.Welfare> datas) {
        if (datas != null && datas.size() > 0) {
            setVisibility(View.VISIBLE);
            final int len = datas.size();
            // Rebinding by index needs one child per entry, so a size change forces a rebuild.
            // Incomplete entries are skipped when building, which leaves fewer children than
            // entries. Checking for them here keeps such a list on the rebuild path every time
            // rather than rebinding against shifted indices.
            if (len != mLinearLayout.getChildCount() || hasIncompleteWelfare(datas)) {
                mLinearLayout.removeAllViews();
                for (int i = 0; i < len; ++i) {
                    ShopFilterModel.Welfare welfare = datas.get(i);
                    if (welfare != null && !TextUtils.isEmpty(welfare.getType()) && !TextUtils.isEmpty(welfare.getMsg())) {
                        final String type = welfare.getType();
                        // This is the one-based index in the input list, not among the built
                        // views, so a skipped entry leaves a gap; for example, the third entry
                        // reports shopmenupg.abel.no3.
                        final String position = "" + ((i + 1));

                        FilterTagTextView filterTagTextView = new FilterTagTextView(mContext);
                        // Width wraps the content with weight 1, so the tags share the leftover
                        // row width equally.
                        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1.0f);
                        // Compared with the list length, so the margin follows list position
                        // rather than which views actually get built.
                        if (i < (len - 1)) {
                            lp.rightMargin = mDivide;
                        }

                        // The welfare object is stored as the view's tag so that
                        // updateFilterTagStatus, and the outer listener through the clicked view,
                        // can read it back.
                        filterTagTextView.setTag(welfare);
                        filterTagTextView.setText(welfare.getMsg());
                        if (!TextUtils.isEmpty(selectedFilterTags)) {
                            // Selection is a substring test: the tag is selected when its type
                            // text occurs anywhere in selectedFilterTags. A null or empty
                            // selection selects none.
                            filterTagTextView.setIsSelected(selectedFilterTags.contains(welfare.getType()));
                        } else {
                            filterTagTextView.setIsSelected(false);
                        }

                        filterTagTextView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mFilterTagItemClickListener != null) {
                                    mFilterTagItemClickListener.onClick(v);
                                    JSONObject extra = StatReporter2.putJsonValue(new JSONObject(), "type", type);
                                    JSONObject params = StatReporter2.putJsonValue(new JSONObject(), "common", extra);
                                    StatReporter2.sendStatisticRequest(String.format("shopmenupg.abel.no%s", position), "click", params.toString());
                                }
                            }
                        });
                        mLinearLayout.addView(filterTagTextView, lp);
                    }
                }
            } else {
                // The count matches and every entry is complete, so child i belongs to entry i.
                // Only the text, tag, selection and click listener are replaced.
                for (int i = 0; i < len; ++i) {
                    ShopFilterModel.Welfare welfare = datas.get(i);
                    if (welfare != null && !TextUtils.isEmpty(welfare.getType()) && !TextUtils.isEmpty(welfare.getMsg())) {
                        View view = mLinearLayout.getChildAt(i);
                        if (view != null && view instanceof FilterTagTextView) {
                            final String type = welfare.getType();
                            final String position = "" + ((i + 1));
                            FilterTagTextView filterTagTextView = (FilterTagTextView)view;
                            filterTagTextView.setTag(welfare);
                            filterTagTextView.setText(welfare.getMsg());
                            if (!TextUtils.isEmpty(selectedFilterTags)) {
                                filterTagTextView.setIsSelected(selectedFilterTags.contains(welfare.getType()));
                            } else {
                                filterTagTextView.setIsSelected(false);
                            }
                            // A new listener replaces the old one so that the captured type and
                            // position match the rebound entry.
                            filterTagTextView.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (mFilterTagItemClickListener != null) {
                                        mFilterTagItemClickListener.onClick(v);
                                        JSONObject extra = StatReporter2.putJsonValue(new JSONObject(), "type", type);
                                        JSONObject params = StatReporter2.putJsonValue(new JSONObject(), "common", extra);
                                        StatReporter2.sendStatisticRequest(String.format("shopmenupg.abel.no%s", position), "click", params.toString());
                                    }
                                }
                            });
                        }
                    }
                }
            }
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * Leaves the text and children as they are and recomputes only selection, using the same
     * substring rule as setData. Views whose stored welfare lacks a type keep their current state.
     */
    public void updateFilterTagStatus(final String selectedFilterTags) {
        if (mLinearLayout != null) {
            int len = mLinearLayout.getChildCount();
            for (int i = 0; i < len; ++i) {
                View view = mLinearLayout.getChildAt(i);
                if (view != null && view instanceof FilterTagTextView) {
                    FilterTagTextView filterTagTextView = (FilterTagTextView)view;
                    Object obj = filterTagTextView.getTag();
                    if (obj != null && obj instanceof ShopFilterModel.Welfare) {
                        ShopFilterModel.Welfare welfare = (ShopFilterModel.Welfare)obj;
                        if (welfare != null && !TextUtils.isEmpty(welfare.getType())) {
                            if (!TextUtils.isEmpty(selectedFilterTags)) {
                                filterTagTextView.setIsSelected(selectedFilterTags.contains(welfare.getType()));
                            } else {
                                filterTagTextView.setIsSelected(false);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true as soon as any entry is null or lacks a type or message; an empty list gives
     * false.
     */
    private boolean hasIncompleteWelfare(List<ShopFilterModel.Welfare> datas) {
        for (ShopFilterModel.Welfare welfare : datas) {
            if (welfare == null || TextUtils.isEmpty(welfare.getType()) || TextUtils.isEmpty(welfare.getMsg())) {
                return true;
            }
        }
        return false;
    }

    /**
     * May be set before or after setData, because the tag click handlers read the field at click
     * time. Null stops both the forwarding and the statistics.
     */
    public void setFilterTagItemClickListener(final OnClickListener listener) {
        mFilterTagItemClickListener = listener;
    }
}
