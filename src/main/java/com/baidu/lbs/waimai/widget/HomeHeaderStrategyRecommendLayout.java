/*
 * Shows two or four recommended shops in a home-page header, the first pair in one row and an
 * optional second pair in a second row. setData trims the shop list to two or four entries, sends
 * a "show" event, then builds one shop view per entry. addStat later gathers those shop views in
 * order and passes them to exposure reporting, so it only reports once setData has filled the
 * rows.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.HomeHotModel;
import com.baidu.lbs.waimai.stat.StatExposeManager;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.comuilib.widget.SpanTextBuilder;
import me.ele.star.waimaihostutils.stat.ExposureInfo;
import me.ele.star.waimaihostutils.stat.ViewExposureUtils;
import me.ele.star.waimaihostutils.stat.PageNameManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.CommonUtils;

import org.json.JSONObject;

public class HomeHeaderStrategyRecommendLayout extends LinearLayout {
    public Context mContext;

    /**
     * First row; it gets shops 0 and 1 whenever setData receives a usable list.
     */
    public LinearLayout mStrategyRecommendContainerOne;

    /**
     * Second row; it is filled and made visible only when four shops are kept, and hidden
     * otherwise.
     */
    public LinearLayout mStrategyRecommendContainerTwo;

    /**
     * Model from the last setData call, reused by addStat; it is null until setData runs.
     */
    public HomeHotModel.IndexSugPosition mModel;

    /**
     * One exposure record reused across addStat calls; scanListVisible fills it from the current
     * shop views.
     */
    public ExposureInfo exposeViewModel = new ExposureInfo();

    public HomeHeaderStrategyRecommendLayout(Context context) {
        super(context);
        init(context);
    }

    public HomeHeaderStrategyRecommendLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeHeaderStrategyRecommendLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * All three constructors call this, so both container fields are set before setData or addStat
     * can use them.
     */
    private void init(Context context) {
        mContext = context;
        inflate(mContext, R.layout.home_new_strategy_recommend_layout, this);
        mStrategyRecommendContainerOne = (LinearLayout) findViewById(R.id.home_new_strategy_recommend_container_one);
        mStrategyRecommendContainerTwo = (LinearLayout) findViewById(R.id.home_new_strategy_recommend_container_two);
    }

    /**
     * 设置数据
     */
    public boolean setData(final HomeHotModel.IndexSugPosition model) {
        // The model must be non-null, because getShops is called on it right away.
        mModel = model;
        //保留2个或者4个  其他情况不处理
        List<HomeHotModel.Shops> dataList = handleData(mModel.getShops());
        // The builder stays empty when the position id is empty, and is sent as the "shop_id"
        // value.
        SpanTextBuilder builder = new SpanTextBuilder();
        if (!CommonUtils.isStringEmpty(model.getPosition_id())) {
            builder.append(model.getPosition_id());
        }

        JSONObject common = new JSONObject();
        common = StatReporter2.putJsonValue(common, "shop_id", builder);
        StatReporter2.putJsonValue(common, "abtest", "1");
        JSONObject json = new JSONObject();
        json = StatReporter2.putJsonValue(json, "common", common);
        // The show event is sent before setChildData and whatever it returns, so it also fires
        // when the list is rejected and false is returned.
        StatReporter2.sendEvent("homepg.recommend",
                PageNameManager.getInstance().getPreviousPageName(), "show", json.toString());
        boolean result = setChildData(dataList);

        return result;
    }

    /**
     * Keeps the leading two or four shops. For example, 3 shops keep the first 2, 5 shops keep the
     * first 4, and a null, empty or one-item list gives null.
     */
    private List<HomeHotModel.Shops> handleData(List<HomeHotModel.Shops> mdata) {
        List<HomeHotModel.Shops> dataList = null;
        if (mdata != null && mdata.size() != 0) {
            int storeTotal = mdata.size();
            if (2 <= storeTotal) {
                dataList = new ArrayList<HomeHotModel.Shops>();
                dataList.add(mdata.get(0));
                dataList.add(mdata.get(1));
                if (4 <= storeTotal) {
                    dataList.add(mdata.get(2));
                    dataList.add(mdata.get(3));
                }
            }
        }

        return dataList;
    }

    private boolean setChildData(List<HomeHotModel.Shops> dataList) {
        boolean result = true;
        // When this check fails, both rows keep the views from the previous call and only false
        // reports the failure.
        if (null != dataList && (2 == dataList.size() || 4 == dataList.size())) {
            int storeTotal = dataList.size();

            // Clearing both rows first stops repeated setData calls from stacking extra shop
            // views.
            mStrategyRecommendContainerOne.removeAllViews();
            mStrategyRecommendContainerTwo.removeAllViews();

            int i;
            int viewTotalCount;
            viewTotalCount = 2;
            HomeHeaderStrategyRecommendShopView shopView;
            HomeHotModel.Shops model;
            for (i = 0; i < viewTotalCount; i++) {
                shopView = new HomeHeaderStrategyRecommendShopView(mContext);
                model = dataList.get(i);
                // A null entry still adds an empty shop view, so each row keeps its two slots.
                if (null != model) {
                    model.setPosition(i);
                    shopView.setData(model, i);
                }

                // A weight of 1 on each view makes the two shops split the row width equally.
                LinearLayout.LayoutParams shopLp = new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
                shopView.setLayoutParams(shopLp);
                mStrategyRecommendContainerOne.addView(shopView);
            }
            if (4 == storeTotal) {
                mStrategyRecommendContainerTwo.setVisibility(VISIBLE);
                for (i = 2; i < storeTotal; i++) {
                    shopView = new HomeHeaderStrategyRecommendShopView(mContext);
                    model = dataList.get(i);
                    if (null != model) {
                        model.setPosition(i);
                        shopView.setData(model, i);
                    }
                    LinearLayout.LayoutParams shopLp = new LinearLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
                    shopView.setLayoutParams(shopLp);
                    mStrategyRecommendContainerTwo.addView(shopView);
                }
            } else {
                // In the two-shop case this row is hidden; its old children were already removed
                // above.
                mStrategyRecommendContainerTwo.setVisibility(GONE);
            }
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Does nothing until the first row has children. The list order, first row then second row,
     * matches shop positions 0 to 3.
     */
    public void addStat() {
        if (mStrategyRecommendContainerOne != null
                && mStrategyRecommendContainerOne.getChildCount() > 0) {
            List<View> list = new ArrayList<View>();
            for (int i = 0; i < mStrategyRecommendContainerOne.getChildCount(); i++) {
                list.add(mStrategyRecommendContainerOne.getChildAt(i));
            }
            if (mStrategyRecommendContainerTwo != null
                    && mStrategyRecommendContainerTwo.getChildCount() > 0) {
                for (int i = 0; i < mStrategyRecommendContainerTwo.getChildCount(); i++) {
                    list.add(mStrategyRecommendContainerTwo.getChildAt(i));
                }
            }
            ViewExposureUtils.scanListVisible(list, false, exposeViewModel);
            StatExposeManager.getInstance().getHomeExposeModule().addStatHomeStrategy(mModel, exposeViewModel, "1");
        }
    }
}
