/*
 * Lays out a titled list of user-center entries as rows of four equal-width cells. Rows are built
 * on the first render and whenever the entry count changes, and reused when the count stays the
 * same. Each real cell is filled by AtmeHeaderGridItem.setData and bound to a click listener. The
 * listener opens the entry's url, acknowledges the red dot for its type and sends a click stat.
 * gridItems holds only the real cells, in entry order, so a same-count rerender can pair cells
 * with entries by index.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.fragment.AtmeFragment;
import com.baidu.lbs.waimai.manager.RedDotManager;
import me.ele.star.atme.model.UserCenterInfoModel;
import com.baidu.lbs.waimai.waimaihostutils.utils.CommonUtils;

import com.rallavik.router.web.WebRouter;

import gpt.TouchFeedbackListener;

import java.util.ArrayList;

public class AtmeHeaderGridLayout extends LinearLayout {

    private TextView titleView;
    private Context context;
    private LinearLayout containerLayout;
    private ArrayList<AtmeHeaderGridItem> gridItems;
    /**
     * One instance is attached to every real cell.
     */
    TouchFeedbackListener touchListener = new TouchFeedbackListener();

    public AtmeHeaderGridLayout(Context context) {
        super(context);
        initView(context);
    }

    public AtmeHeaderGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.atme_header_grid_layout, this);
        titleView = (TextView) findViewById(R.id.atme_header_title);
        containerLayout = (LinearLayout) findViewById(R.id.atme_header_grid_container);
    }

    public void setData(ArrayList<UserCenterInfoModel.UserCenterList> items, String title) {
        renderItems(items);
        // Only an exact empty string hides the title; a null title takes the else branch and is
        // passed to setText.
        if("".equals(title)){
            titleView.setVisibility(GONE);
        }else{
            titleView.setVisibility(VISIBLE);
            titleView.setText(title);
        }
    }

    private void renderItems(ArrayList<UserCenterInfoModel.UserCenterList> items) {
        // A list that CommonUtils.isEmpty reports as empty removes all rows and drops the cached
        // cells, so the next non-empty render rebuilds from scratch.
        if (CommonUtils.isEmpty(items)) {
            containerLayout.removeAllViews();
            gridItems = null;
        } else {
            if (null == gridItems) {
                gridItems = new ArrayList<>();
            }
            // On an equal count, existing cells are refilled and rebound in place and no views are
            // created. Placeholder cells are not in gridItems, so they are left as they are.
            if (items.size() == gridItems.size()) {
                if (CommonUtils.isNotEmpty(gridItems)) {
                    for (int i=0; i<items.size(); i++) {
                        AtmeHeaderGridItem tmpItem = gridItems.get(i);
                        tmpItem.setData(items.get(i));
                        bindItemClick(tmpItem, items.get(i));
                    }
                }
            } else {
                // Any change in count discards every row and cell and rebuilds them all.
                containerLayout.removeAllViews();
                gridItems = new ArrayList<>();
                int count = items.size();
                // Pad to a full row of four; empty cells get a white placeholder.
                int fakeCount = count % 4 == 0 ? count : (1 + (count / 4)) * 4;
                LinearLayout rowLayout = null;
                // For 6 entries, fakeCount is (1 + 6/4) * 4 = 8. That gives two rows: four real
                // cells, then two real cells and two placeholders.
                for (int i=0; i<fakeCount; i++) {
                    // A row starts at each multiple of four. At i = 0 one is always created, so
                    // rowLayout is never null at addView.
                    if (i % 4 == 0) {
                        rowLayout = new LinearLayout(context);
                        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                        rowLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                    }
                    // Zero width with weight 1 splits each row's width equally among its four
                    // cells.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
                    layoutParams.weight = 1;
                    AtmeHeaderGridItem tmpItem;
                    if (i < count) {
                         tmpItem = new AtmeHeaderGridItem(context);
                        tmpItem.setData(items.get(i));
                        bindItemClick(tmpItem, items.get(i));
                        gridItems.add(tmpItem);
                    } else {
                        tmpItem = new AtmeHeaderGridItem(context);
                        // The placeholder is neither filled nor bound to a click, and it stays out
                        // of gridItems.
                        tmpItem.setBackgroundColor(getResources().getColor(R.color.white));
                    }
                    rowLayout.addView(tmpItem, layoutParams);
                    // A row is attached only when its fourth cell is added. Because fakeCount is a
                    // multiple of four, the last row is always attached.
                    if ((i + 1) % 4 == 0)
                        containerLayout.addView(rowLayout);
                }
            }
        }

    }

    /**
     * Holds the entry's values as they were at bind time. Rebinding on every render keeps a reused
     * cell reporting its current entry.
     */
    private class ItemClickListener implements View.OnClickListener {

        private String type;
        private String url;
        private String rosy;

        ItemClickListener(String type, String url) {
            this.type = type;
            this.url = url;
        }

        public ItemClickListener(String type, String url, String rosy) {
            this.type = type;
            this.url = url;
            this.rosy = rosy;
        }

        @Override
        public void onClick(View v) {
            WebRouter.openUrl(url, context);
            RedDotManager.getInstance().clickRedDotAck(context, type);
            if(!TextUtils.isEmpty(rosy)){
                AtmeFragment.sendAtmeStats(type, rosy);
            }else{
                AtmeFragment.sendAtmeStats(type);
            }
        }
    }

    /**
     * The constructor is chosen by whether the entry has highlight text. setOnClickListener
     * replaces any listener from an earlier render, so a reused cell does not keep a stale one.
     */
    private void bindItemClick(AtmeHeaderGridItem gridItem, UserCenterInfoModel.UserCenterList item) {
        String type = item.getType();
        String url = item.getUrl();
        if(!TextUtils.isEmpty(item.getRosy())){
            String rosy = item.getRosy();
            gridItem.setOnClickListener(new ItemClickListener(type, url, rosy));
        }else{
            gridItem.setOnClickListener(new ItemClickListener(type, url));
        }
        gridItem.setClickable(true);
        gridItem.setOnTouchListener(touchListener);
    }
}
