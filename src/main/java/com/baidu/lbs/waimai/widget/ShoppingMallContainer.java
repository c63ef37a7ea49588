/*
 * Renders up to eight shopping-mall entries as ShoppingMallItem children of the inflated container
 * and reports a show event when a non-empty list arrives. Each item keeps its ShoppingMallInfo as
 * its view tag. A click reads that info back, routes to the mall url, and records a trace with a
 * 1-based position plus a click event.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.HomeModel;

import java.util.List;

import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.CommonUtils;

public class ShoppingMallContainer extends LinearLayout {

    public Context mContext;
    public LinearLayout callBackMall;

    public ShoppingMallContainer(Context context) {
        super(context);
        mContext = context;
        initViews();
    }

    public ShoppingMallContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();
    }

    private void initViews() {
        inflate(mContext, R.layout.shopping_mall_layout, this);
        callBackMall = (LinearLayout) findViewById(R.id.shopping_mall_container);
    }

    public void setData(List<HomeModel.ShoppingMallInfo> list) {
        // A null or empty list leaves the existing children in place and sends no show event.
        if (null != list && list.size() > 0) {
            createChildLinearLayout(list);
            StatReporter2.sendStatistic("homepg.marketmdc", "show");
        }
    }

    private void createChildLinearLayout(List<HomeModel.ShoppingMallInfo> list) {
        callBackMall.removeAllViews();
        int size = list.size();
        // Entries past the eighth are ignored.
        if (size > 8) size = 8;
        for (int i = 0; i < size; i++) {
            HomeModel.ShoppingMallInfo info = list.get(i);
            if (null != info) {
                // The stored position is 0-based; the click handler adds 1 before building the
                // trace code, for example "-11-1" for the first item.
                info.setPosition(i);
                LayoutParams p = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                p.setMargins(0, CommonUtils.dipToPx(mContext, 12), CommonUtils.dipToPx(mContext, 12), 0);
                // A single item is centred by giving it equal side margins; on a 1080px screen at
                // density 3 that is (1080 - 660) / 2 = 210px on each side.
                if (size == 1) {
                    int margin = (CommonUtils.getScreenWidth(mContext) - CommonUtils.dipToPx(mContext, 220)) / 2;
                    p.setMargins(margin, CommonUtils.dipToPx(mContext, 12), margin, 0);
                }
                ShoppingMallItem item = new ShoppingMallItem(mContext);
                callBackMall.addView(item, p);
                item.setData(info);
                // The click listener reads the info from the clicked view's tag, so each item
                // routes with its own entry.
                item.setTag(info);
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HomeModel.ShoppingMallInfo info = (HomeModel.ShoppingMallInfo) v.getTag();
                        if (null != info) {
                            UrlRouter.route(info.getShoppingMallUrl(), getContext());
                            String positionStr = String.valueOf(info.getPosition() + 1);
                            DATraceManager.getInstance().addTraceByUrl(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel, DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-11-" + positionStr, info.getShoppingMallUrl());
                            StatReporter2.sendEventSimple("homepg.marketmdc", "click");
                        }
                    }
                });
            }
        }
    }
}
