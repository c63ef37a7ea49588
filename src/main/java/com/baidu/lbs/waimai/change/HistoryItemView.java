/*
 * Shows history addresses as wrapping chips in a FlexboxLayout. The list version of setItemModel
 * clears and rebuilds one TextView per model. Tapping a chip hides the keyboard and, after 100ms,
 * opens the home page with that entry's coordinates, name and city id, then sends a statistic. The
 * indexed setItemModel override is empty, so data arrives only through the list version.
 */
package com.baidu.lbs.waimai.change;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.fragment.HomeFragment;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.CommonUtils;

/**
 * 历史item view
 */
public class HistoryItemView extends BaseListItemView<HistoryItemModel> {

    /**
     * 历史列表的布局
     */
    public FlexboxLayout fbl_nearby;

    public Context mContext;

    public HistoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HistoryItemView(Context context) {
        super(context);
        init(context);
    }

    @Override
    public void setItemModel(HistoryItemModel historyItemModel, int index) {
    }
    private  void init(Context context){
        mContext=context;
        inflate(mContext, R.layout.change_history_address_item, this);
        fbl_nearby = (FlexboxLayout) findViewById(R.id.fbl_nearby);
    }

    /**
     * A null list leaves the previous chips in place, while an empty list removes them all.
     */
    public void setItemModel(List<HistoryItemModel> list) {
        if(list!=null){
            fbl_nearby.removeAllViews();
            for(int i=0;i<list.size();i++){
                TextView tV = createNewFlexItemTextView(list.get(i));
                fbl_nearby.addView(tV);
            }
        }
    }
    /**
     * The text is the entry name and the tag is the entry id; setTextSize(12) is in sp.
     */
    private TextView createNewFlexItemTextView(final HistoryItemModel addressModel) {
        TextView textView = new TextView(mContext);
        textView.setGravity(Gravity.CENTER);
        textView.setText(addressModel.getName());

        textView.setTextSize(12);
        textView.setTextColor(getResources().getColor(R.color.waimai_theme_text_title_333333));
        textView.setBackgroundResource(R.drawable.search_history_tab_bgd);
        textView.setTag(addressModel.getId());

        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    CommonUtils.hideSoftInput((Activity) getContext());
                }
                //延时100ms再跳转首页
                HistoryItemView.this.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The city name is passed as an empty string; only the city id comes from
                        // the entry.
                        HomeFragment.toHome((Activity) getContext(), addressModel.getLatitude(), addressModel.getLongitude(), addressModel.getName(), addressModel.getCityId(), "");

                        StatReporter2.sendStatistic("addresschangepg.historyaddress", "click");
                    }
                }, 100);
            }
        });
        int horizontalPadding = CommonUtils.dipToPx(mContext, 12);
        // Relative padding, so the 12dp start and end padding swap sides in right-to-left layouts.
        ViewCompat.setPaddingRelative(textView, horizontalPadding, 0, horizontalPadding, 0);

        // Chips wrap their width at a fixed 30dp height. A 13dp top margin and zero bottom margin
        // space the wrapped rows, and 5dp on each side spaces neighbours.
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                CommonUtils.dipToPx(mContext, 30));
        int horizontalMargin = CommonUtils.dipToPx(mContext, 5);
        int verticalMargin = CommonUtils.dipToPx(mContext, 13);
        params.setMargins(horizontalMargin, verticalMargin, horizontalMargin, 0);
        textView.setLayoutParams(params);

        return textView;
    }
}
