/*
 * Renders a home-page header block of activity entries as rows of two. setData checks and trims
 * the incoming list, then addItemViews rebuilds the inner container, turning each pair of entries
 * into one row view wired to a shared click handler. A click opens the entry's activity URL and
 * records trace and click statistics using the position stored during layout.
 */
package com.baidu.lbs.waimai.widget.wave;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.HomeModel;
import com.baidu.lbs.waimai.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.web.WebRouter;
import com.baidu.lbs.waimai.widget.ActivityItemView;
import com.baidu.lbs.waimai.widget.OperationDynamic2ItemsView;

import java.util.ArrayList;
import java.util.List;

public class HomeHeaderDynamicView extends LinearLayout {
    /**
     * Inner container found in the inflated layout; each addItemViews call clears and refills it.
     */
    private LinearLayout contentLayout;
    private Context context;

    public HomeHeaderDynamicView(Context context) {
        super(context);
        initView(context);
        this.context = context;
    }

    public HomeHeaderDynamicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeHeaderDynamicView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Every constructor calls this, so contentLayout exists before setData runs.
     */
    private void initView(Context context) {
        View view = View.inflate(context, R.layout.home_header_dynamic_view, this);
        contentLayout = (LinearLayout) view.findViewById(R.id.linear_content);
    }

    /**
     * Trims the caller's list in place. Null, empty or single-entry input hides the view. Example:
     * 7 entries lose index 6, leaving three rows, while 5 entries drop the last, leaving two rows.
     */
    public void setData(List<HomeModel.ActivitySelectedList> list) {
        int size;
        if (!Utils.hasContent(list)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        size = list.size();
        // Entries are shown in pairs: an odd count drops its last entry, more than six are trimmed
        switch (size) {
            case 2:
            case 3:
                if (size == 3) {
                    list.remove(size - 1);
                }
                addItemViews(list, list.size());
                break;
            case 4:
            case 5:
                if (size == 5) {
                    list.remove(size - 1);
                }
                addItemViews(list, list.size());
                break;
            default:
                if (size >= 6) {
                    if (size > 6) {
                        // Removes from the tail backwards so lower indices stay valid while the
                        // list shrinks.
                        for (int j = list.size() - 1; j >= 6; j--) {
                            list.remove(j);
                        }
                    }
                    addItemViews(list, list.size());
                } else {
                    setVisibility(GONE);
                }
                break;
        }
    }

    /**
     * Even indices are buffered in tempList, and each odd index completes a pair that becomes one
     * row. Null entries are skipped but still use up an index.
     */
    private void addItemViews(List<HomeModel.ActivitySelectedList> list, int size) {
        contentLayout.removeAllViews();
        LayoutParams layoutParams;
        List<HomeModel.ActivitySelectedList> tempList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            HomeModel.ActivitySelectedList itemModel = list.get(i);
            if (itemModel != null) {
                // Zero-based index kept so the click handler can report a one-based location.
                itemModel.setPosition(i);
                layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
                if (i != 0) {
                    layoutParams.topMargin = Utils.dip2px(getContext(), 1);
                }
                if (i % 2 != 0) {
                    tempList.add(itemModel);
                    OperationDynamic2ItemsView itemsView = new OperationDynamic2ItemsView(getContext());
                    itemsView.setDataDynamic(tempList, itemClickListener);
                    contentLayout.addView(itemsView, layoutParams);
                    // Cleared after the row is built so the next even index starts a new pair.
                    tempList.clear();
                } else {
                    tempList.add(itemModel);
                }
            }
        }
    }

    /**
     * The entry comes from an ActivityItemView first, then from a tag holding the entry; if
     * neither gives one, the click does nothing.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            HomeModel.ActivitySelectedList activitySelectedList = null;
            if (v instanceof ActivityItemView) {
                activitySelectedList = ((ActivityItemView) v).getItemModel();
            }
            if (null == activitySelectedList && v.getTag() != null && v.getTag() instanceof HomeModel.ActivitySelectedList) {
                activitySelectedList = (HomeModel.ActivitySelectedList) v.getTag();
            }
            if (null != activitySelectedList) {
                WebRouter.openUrl(activitySelectedList.getActivityUrl(), getContext());
                // Position 0 becomes location "1", so the trace key ends in "-10-1".
                String location = String.valueOf((activitySelectedList.getPosition() + 1));
                DATraceManager.getTraceManager().putTraceItemByUrl(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel,
                        DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-10-" + location, activitySelectedList.getActivityUrl());
                String lxId = "homepg.dynamicentrymdc";
                StatUtils.sendTraceStatistic(lxId, "click");
            }
        }
    };
}
