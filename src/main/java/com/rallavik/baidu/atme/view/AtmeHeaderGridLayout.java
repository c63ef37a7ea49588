/*
 * A titled section that lays UserCenterList entries out in rows of four AtmeHeaderGridItem cells
 * inside gridContainer. setData rebuilds the rows only when the entry count changes; with the same
 * count it rebinds the existing cells in place. Each real cell gets an ItemClickListener that
 * opens its URL, clears its red dot and reports the click, and all cells share one alpha touch
 * listener.
 */
package com.rallavik.baidu.atme.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.waimai.comuilib.listener.AlphaOnTouchListener;
import com.rallavik.baidu.atme.AtmeResources;
import com.rallavik.baidu.atme.fragment.AtmeFragment;
import com.rallavik.baidu.atme.model.UserCenterInfoModel;
import com.rallavik.router.web.WebRouter;

import trace.DynamicRedDotManager;

import java.util.ArrayList;

public class AtmeHeaderGridLayout extends LinearLayout {
    /**
     * refreshItems uses a literal 4 for padding and row starts, and this constant to close a row.
     */
    private static final int COLUMN_COUNT = 4;
    private TextView headerTitle;
    private float itemSize;
    private LinearLayout gridContainer;
    /**
     * Holds only the real cells, not the padding, so its size equals the data size of the last
     * rebuild; it is null after empty data.
     */
    private ArrayList<AtmeHeaderGridItem> items;
    private Context context;
    AlphaOnTouchListener touchListener = new AlphaOnTouchListener();

    public AtmeHeaderGridLayout(Context context) {
        this(context, null);
    }

    public AtmeHeaderGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        TypedArray a = context.obtainStyledAttributes(attrs, AtmeResources.Styleable.AtmeHeaderGridLayout);
        // Reads itemSize from XML attributes, defaulting to 25dp, then recycles the TypedArray;
        // reading it after initView is fine because cells are created only in setData.
        itemSize = a.getDimension(
                AtmeResources.Styleable.AtmeHeaderGridLayout_itemSize,
                Utils.dip2px(context, 25.0f)
        );
        a.recycle();
    }

    private void initView(Context context) {
        this.context = context;
        inflate(context, AtmeResources.Layout.atme_header_grid_layout, this);
        headerTitle = (TextView) findViewById(AtmeResources.Id.atme_header_title);
        gridContainer = (LinearLayout) findViewById(AtmeResources.Id.atme_header_grid_container);
    }

    /**
     * An empty title hides the header text; any other title, null included, shows it.
     */
    public void setData(ArrayList<UserCenterInfoModel.UserCenterList> data, String title) {
        refreshItems(data);
        if ("".equals(title)) {
            headerTitle.setVisibility(GONE);
        } else {
            headerTitle.setVisibility(VISIBLE);
            headerTitle.setText(title);
        }
    }

    /**
     * Empty or null data removes all rows and drops items. A newly created items list has size 0,
     * so non-empty data always takes the rebuild path the first time.
     */
    private void refreshItems(ArrayList<UserCenterInfoModel.UserCenterList> data) {
        if (WMUtils.isListEmpty(data)) {
            gridContainer.removeAllViews();
            items = null;
        } else {
            if (items == null) {
                items = new ArrayList<>();
            }
            // 如果size相同 则复用 内容刷新
            if (data.size() == items.size()) {
                // Equal sizes reuse cells, rebinding data and click listeners by index.
                if (WMUtils.hasContent(items)) {
                    for (int i = 0; i < data.size(); i++) {
                        AtmeHeaderGridItem item = items.get(i);
                        item.setData(data.get(i));
                        bindItemClick(item, data.get(i));
                    }
                }
            } else {
                // 新建
                gridContainer.removeAllViews();
                this.items = new ArrayList<>();
                LinearLayout containerLayout = null;
                int size = data.size();
                // 填充4n个item
                int fillSize = size % 4 == 0 ? size : (size / 4 + 1) * 4;
                // fillSize rounds up to a multiple of 4; e.g. 6 entries give (6/4+1)*4 = 8 slots:
                // cells 0-5 hold data, 6-7 are blank white padding, and rows are added after slots
                // 3 and 7. Because fillSize is a multiple of 4, the last row is always added.
                for (int i = 0; i < fillSize; i++) {
                    if (i % 4 == 0) {
                        containerLayout = new LinearLayout(context);
                        containerLayout.setOrientation(LinearLayout.HORIZONTAL);
                        containerLayout.setLayoutParams(
                                new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT));
                    }

                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            0, LayoutParams.WRAP_CONTENT);

                    // Zero width with weight 1 splits each row into four equal columns, padding
                    // included.
                    lp.weight = 1f;
                    AtmeHeaderGridItem item;
                    if (i < size) {
                        item = new AtmeHeaderGridItem(context, itemSize);
                        item.setData(data.get(i));
                        bindItemClick(item, data.get(i));
                        items.add(item);
                    } else {
                        item = new AtmeHeaderGridItem(context, itemSize);
                        item.setBackgroundColor(getResources().getColor(AtmeResources.Color2.white));
                    }
                    containerLayout.addView(item, lp);
                    if ((i + 1) % COLUMN_COUNT == 0) {
                        gridContainer.addView(containerLayout);
                    }
                }
            }
        }
    }


    /**
     * Rosy text selects the three-argument listener so that the click statistic carries that text.
     */
    private void bindItemClick(final AtmeHeaderGridItem item, UserCenterInfoModel.UserCenterList data) {
        String type = data.getType();
        String url = data.getUrl();

        if (!TextUtils.isEmpty(data.getRosy())) {
            String text = data.getRosy();
            item.setOnClickListener(new ItemClickListener(type, url, text));
        } else {
            item.setOnClickListener(new ItemClickListener(type, url));
        }
        item.setClickable(true);
        item.setOnTouchListener(touchListener);
    }

    private class ItemClickListener implements OnClickListener {
        private String itemType;
        private String itemUrl;
        private String rosyText;

        ItemClickListener(String type, String url) {
            this.itemType = type;
            this.itemUrl = url;
        }

        public ItemClickListener(String type, String url, String text) {
            this.itemType = type;
            this.itemUrl = url;
            this.rosyText = text;
        }

        /**
         * Opens the URL, clears the red dot for this type, then sends the click statistic with or
         * without the rosy extra.
         */
        @Override
        public void onClick(View v) {
            WebRouter.openUrl(itemUrl, context);
            DynamicRedDotManager.getInstance().clearRedDot(context, itemType);
            if (!TextUtils.isEmpty(rosyText)) {
                AtmeFragment.sendClickStatisticWithExtra(itemType, rosyText);
            } else {
                AtmeFragment.sendClickStatistic(itemType);
            }
        }
    }
}
