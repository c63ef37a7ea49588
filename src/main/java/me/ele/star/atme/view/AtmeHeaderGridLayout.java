/*
 * Renders a titled grid of entry tiles, four per row, from a list of user-center entries, and
 * routes each tap to the entry's URL. setData fills the grid through populateItems. When the entry
 * count is unchanged, populateItems rebinds the existing tiles; otherwise it rebuilds every row.
 * Each real tile gets its click handler and shared press feedback from bindItemClick, and
 * ItemClickListener throttles taps, routes, clears the entry's red dot and reports a click. The
 * tile size is read from XML attributes at construction, before any tile exists.
 */
package me.ele.star.atme.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.network.PressAlphaTouchListener;
import app.network.RedDotManager2;

import java.util.ArrayList;

import me.ele.star.atme.AtmeResource;
import me.ele.star.atme.fragment.AtmeFragment;
import me.ele.star.atme.model.UserCenterInfoModel;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.utils.ClickThrottle;
import me.ele.star.waimaihostutils.utils.Utils;

public class AtmeHeaderGridLayout extends LinearLayout {
    /**
     * Tiles per row; populateItems pads the last row up to a multiple of this.
     */
    static final int columns = 4;
    private TextView titleView;
    private LinearLayout gridContainer;
    /**
     * Holds only tiles bound to real entries, never the blank fillers, so its size can be compared
     * with the data size; null after empty data.
     */
    private ArrayList<AtmeHeaderGridItem> items;
    private PressAlphaTouchListener touchListener = new PressAlphaTouchListener();
    private Context context;

    public AtmeHeaderGridLayout(Context context) {
        this(context, null);
    }

    public AtmeHeaderGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

        TypedArray array = context.obtainStyledAttributes(attrs, AtmeResource.styleable.AtmeHeaderGridLayout);
        // Tile size handed to every AtmeHeaderGridItem, defaulting to 25dp when the attribute is
        // absent; populateItems runs only later, so it always sees this value.
        itemSize = array.getDimension(AtmeResource.styleable.AtmeHeaderGridLayout_itemSize,
                Utils.dip2px(context, 25.0F));
        array.recycle();
    }

    private float itemSize;

    private void initView(Context context) {
        this.context = context;
        inflate(context, AtmeResource.layout.atme_header_grid_layout, this);
        titleView = (TextView) findViewById(AtmeResource.id.atme_header_title);
        gridContainer = (LinearLayout) findViewById(AtmeResource.id.atme_header_grid_container);
    }

    public void setData(ArrayList<UserCenterInfoModel.UserCenterList> data, String title) {
        populateItems(data);
        // Only an exactly empty title hides the title view; any other value is shown as text.
        if ("".equals(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
    }


    private void populateItems(ArrayList<UserCenterInfoModel.UserCenterList> data) {
        // Empty data clears the grid and resets items, so the next non-empty list always takes the
        // rebuild path.
        if (Utils.isEmpty(data)) {
            gridContainer.removeAllViews();
            items = null;
            return;
        }
        if (items == null)
            items = new ArrayList<>();

        // Same count as the last bind: rows and tiles are kept, and only their data and listeners
        // are refreshed.
        if (data.size() == items.size()) {
            if (Utils.isNotEmpty(items)) {
                for (int i = 0; i < data.size(); i++) {
                    AtmeHeaderGridItem item = items.get(i);
                    item.setData(data.get(i));
                    bindItemClick(item, data.get(i));
                }
            }
        } else { //重新建立view
            gridContainer.removeAllViews();
            items = new ArrayList<>();

            AtmeHeaderGridItem item = null;
            LinearLayout layout = null;
            LinearLayout.LayoutParams params = null;
            int size = data.size();
            // Rounds up to whole rows. Example: 6 entries give (6/4+1)*4 = 8 cells, so the second
            // row holds 2 real tiles and 2 blank ones.
            int totalCount = size % columns == 0 ? size : (size / columns + 1) * columns;
            for (int i = 0; i < totalCount; i++) {
                if (i % columns == 0) {
                    layout = new LinearLayout(context);
                    layout.setOrientation(HORIZONTAL);
                    layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                }
                params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.weight = 1;

                if (i < size) {
                    item = new AtmeHeaderGridItem(context, itemSize);
                    item.setData(data.get(i));
                    bindItemClick(item, data.get(i));
                    items.add(item);
                } else {
                    item = new AtmeHeaderGridItem(context, itemSize);
                    item.setBackgroundColor(getResources().getColor(AtmeResource.color.white));
                }

                layout.addView(item, params);

                // A row is attached once its fourth cell is placed; because totalCount is a
                // multiple of columns, the last row is attached as well.
                if ((i + 1) % columns == 0) {
                    gridContainer.addView(layout);
                }
            }
        }
    }

    private void bindItemClick(AtmeHeaderGridItem item, UserCenterInfoModel.UserCenterList l) {
        String t = l.getType();
        String u = l.getUrl();

        // A non-empty rosy value selects the listener that reports the detailed click event.
        if (!TextUtils.isEmpty(l.getRosy())) {
            String r = l.getRosy();
            item.setOnClickListener(new ItemClickListener(t, u, r));
        } else {
            item.setOnClickListener(new ItemClickListener(t, u));
        }
        item.setClickable(true);
        item.setOnTouchListener(touchListener);
    }

    class ItemClickListener implements View.OnClickListener {
        private String type;
        private String url;
        private String rosy;

        public ItemClickListener(String type, String url) {
            this.type = type;
            this.url = url;
        }

        public ItemClickListener(String type, String url, String r) {
            this.type = type;
            this.url = url;
            this.rosy = r;
        }

        @Override
        public void onClick(View v) {
            // Throttled taps are dropped entirely: no routing, no red-dot clearing, no tracking.
            if (!ClickThrottle.isFastClick(v)) {
                UrlRouter.route(url, context);
                RedDotManager2.getInstance().clearRedDot(context, type);
                if (!TextUtils.isEmpty(rosy)) {
                    AtmeFragment.trackEntryClickDetail(type, rosy);
                } else {
                    AtmeFragment.trackEntryClick(type);
                }
            }
        }
    }

}
