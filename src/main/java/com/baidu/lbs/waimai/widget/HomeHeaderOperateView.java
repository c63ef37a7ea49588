/*
 * Shows a row of two to five promotional entry items in a header, choosing a layout class by item
 * count and reusing the current child when it already has that class. Every item view gets one
 * shared click listener, which finds the item from an ItemModelProvider view or from the view tag,
 * records banner and trace statistics, and opens the item's page. setFrom picks whether those
 * statistics are filed under the home page or the shop list, with the home page as default.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.SplashActivity;
import com.baidu.lbs.waimai.model.HomeModel;
import com.baidu.lbs.waimai.util.Utils;
import com.baidu.lbs.waimai.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.BannerStatUtil;
import com.baidu.lbs.waimai.web.UrlRouter;

import java.util.List;

import org.json.JSONObject;

public class HomeHeaderOperateView extends LinearLayout {
    public static final int FROM_HOME = 0;
    public static final int FROM_SHOP_LIST = 1;
    private LinearLayout contentLayout;
    /**
     * Read on each click; values other than the two constants still open the page but record no
     * page trace or click statistic.
     */
    private int from = FROM_HOME;
    private final OnClickListener itemClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // The ItemModelProvider interface is tried first; the view tag is only a fallback when
            // that yields nothing.
            HomeModel.ActivityItem item = null;
            if (v instanceof ItemModelProvider) {
                item = ((ItemModelProvider) v).getItemModel();
            }
            if (item == null && v.getTag() != null && v.getTag() instanceof HomeModel.ActivityItem) {
                item = (HomeModel.ActivityItem) v.getTag();
            }
            if (item != null) {
                // The tracked label is the item's tag joined directly to its title, with no
                // separator.
                Utils.trackEvent(HomeHeaderOperateView.this.getContext(), "HomeHeaderOperateView", item.getTag() + item.getTitle());

                HomeModel.Utm utm = item.getUtm();
                // The six UTM fields are forwarded in a fixed order before the page is opened.
                BannerStatUtil.processRawData(utm.getUtmSource(),
                        utm.getUtmMedium(),
                        utm.getUtmContent(),
                        utm.getUtmTerm(),
                        utm.getUtmCampaign(), utm.getUtmCid());
                // The page is opened from the tag and JSON data only when UrlRouter does not
                // handle the URL itself.
                if (!UrlRouter.route(item.getUrl(), getContext())) {
                    String tag = item.getTag();
                    JSONObject jsonData = item.getJsonData();
                    SplashActivity.toNextPage(getContext(), tag, jsonData);
                }
                // setData numbers items from 0, so this is 1-based: the first item gives "1", a
                // home trace code of HOME_PAGE.mCode + "-5-1" and the event name
                // "home.dynamicentry.no1".
                String position = String.valueOf(item.getPosition() + 1);
                if (from == FROM_HOME) {
                    DATraceManager.getTraceManager()
                            .putTraceItemByUrl(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel,
                                               DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-5-" + position, item.getUrl());
                    // An item with no image id reports an empty string rather than null.
                    String adId = "";
                    if (!TextUtils.isEmpty(item.getImage_id())) {
                        adId = item.getImage_id();
                    }
                    JSONObject statisticsExt = StatUtils.addJson(new JSONObject(), "image_id", adId);
                    // The result nests the first object, giving {"common":{"image_id":adId}}.
                    statisticsExt = StatUtils.addJson(new JSONObject(), "common", statisticsExt);
                    StatUtils.sendTraceStatisticWithExt(String.format("home.dynamicentry.no%s", position), "click",
                            statisticsExt.toString());
                } else if (from == FROM_SHOP_LIST) {
                    DATraceManager.getTraceManager()
                            .putTraceItemByUrl(DATraceManager.PageCodeAndLevel.SHOPLIST_PAGE.mLevel,
                                               DATraceManager.PageCodeAndLevel.SHOPLIST_PAGE.mCode + "-2-" + position, item.getUrl());
                    // The shop list branch sends the click without extra JSON and uses the segment
                    // "-2-" in its trace code.
                    StatUtils.sendTraceStatistic(String.format("shoplist.dynamicentry.no%s", position), "click");
                }
            } else {
                // A click on a view that carries no item shows a short toast instead of
                // navigating.
                new ToastHelper(getContext(), "正在努力建设中\n敬请期待").show(Toast.LENGTH_SHORT);
            }
        }
    };

    public HomeHeaderOperateView(Context context) {
        super(context);
        // Each constructor inflates the layout and finds the content container, so contentLayout
        // is set before setData can be called.
        initView(context);
    }

    public HomeHeaderOperateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeHeaderOperateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void setFrom(int from) {
        this.from = from;
    }

    private void initView(Context context) {
        // Inflating with this view as root attaches the layout's views directly under this
        // LinearLayout.
        inflate(context, R.layout.home_header_operate_view, this);
        contentLayout = (LinearLayout) findViewById(R.id.linear_content);
    }

    public void setData(List<HomeModel.ActivityItem> list) {
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // When Utils.hasContent rejects the list, the header is hidden and its current child is
        // left in place.
        if (!com.baidu.lbs.waimai.waimaihostutils.utils.Utils.hasContent(list)) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        int N = list.size();
        View currentView = null;
        // Only the first child is inspected, since it is the only one that may be reused.
        if (contentLayout.getChildCount() > 0) {
            currentView = contentLayout.getChildAt(0);
        }

        for (int i = 0; i < N; i++) {
            // Positions are written into the items before they reach any child view; the click
            // listener reads them later.
            list.get(i).setPosition(i);
        }
        // The count picks the layout class: for example, 3 items after an earlier 3 update the
        // existing OperationEntry3ItemsView in place, while 3 items after an earlier 4 remove the
        // old view and add a new three-item one.
        switch (N) {
        case 2:
            if (currentView instanceof OperationEntry2ItemsView) {
                ((OperationEntry2ItemsView) currentView).setData(list, itemClickListener);
            } else {
                // The old child of another type is dropped first, so the container holds a single
                // entry view.
                contentLayout.removeAllViews();
                OperationEntry2ItemsView view = new OperationEntry2ItemsView(getContext());
                view.setData(list, itemClickListener);
                contentLayout.addView(view, lp);
            }
            break;

        case 3:
            if (currentView instanceof OperationEntry3ItemsView) {
                ((OperationEntry3ItemsView) currentView).setData(list, itemClickListener);
            } else {
                contentLayout.removeAllViews();
                OperationEntry3ItemsView view = new OperationEntry3ItemsView(getContext());
                view.setData(list, itemClickListener);
                contentLayout.addView(view, lp);
            }
            break;

        case 4:
            if (currentView instanceof OperationEntry4ItemsView) {
                ((OperationEntry4ItemsView) currentView).setData(list, itemClickListener);
            } else {
                contentLayout.removeAllViews();
                OperationEntry4ItemsView view = new OperationEntry4ItemsView(getContext());
                view.setData(list, itemClickListener);
                contentLayout.addView(view, lp);
            }
            break;

        case 5:
            if (currentView instanceof OperationEntry5ItemsView) {
                ((OperationEntry5ItemsView) currentView).setData(list, itemClickListener);
            } else {
                contentLayout.removeAllViews();
                OperationEntry5ItemsView view = new OperationEntry5ItemsView(getContext());
                view.setData(list, itemClickListener);
                contentLayout.addView(view, lp);
            }
            break;

        default:
            // Other counts, such as 1 or 6, hide the header without removing the old child, so a
            // later valid list of the same size can still reuse it.
            setVisibility(View.GONE);
            break;
        }
    }
}
