/*
 * Lays out up to three mall cards in a container and opens a mall's page when its card is tapped.
 * setData clears the container and rebuilds it. Each card's click handler reads the mall model
 * back from the card's tag, opens its URL and records a trace entry with the card's one-based
 * position.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.HomeModel;
import com.baidu.lbs.waimai.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.web.WebLauncher;

import java.util.List;

public class CallBackView extends LinearLayout {

    private Context context;
    private LinearLayout shopContainer;

    public CallBackView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CallBackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView(){
        inflate(context, R.layout.callback_view, this);

        shopContainer = (LinearLayout) findViewById(R.id.call_back_shopMall);


    }

    public void setData(List<HomeModel.ShoppingMallInfo> list) {
        // A null or empty list returns before anything is cleared, so the previous cards stay.
        if (list == null || list.size() <= 0) {
            return;
        }
        addShops(list);
    }

    private void addShops(List<HomeModel.ShoppingMallInfo> list) {
        shopContainer.removeAllViews();
        // at most 3 shops are shown
        int size = list.size();
        // A list of five malls shows only the first three; the rest are never read.
        if(size > 3) {
            size = 3;
        }

        for (int i = 0; i < size; i++) {
            final HomeModel.ShoppingMallInfo model = list.get(i);
            if (model != null) {
                // Position is the list index. Null entries are skipped without renumbering, so the
                // positions can have gaps.
                model.setPosition(i);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The first card has no left margin, 10dp top and 28dp right. Middle cards have
                // 5dp left, 15dp top and 28dp right. The last card has 5dp left, 10dp top and no
                // right margin. A lone card gets the first-card margins because that case is
                // tested first.
                if (i == 0){
                    param.setMargins(0, Utils.dip2px(context,10), Utils.dip2px(context,28),0);
                }else if(i != size-1 && i != 0){
                    param.setMargins(Utils.dip2px(context,5), Utils.dip2px(context,15), Utils.dip2px(context,28),0);
                }else if(i==size-1){
                    param.setMargins(Utils.dip2px(context,5), Utils.dip2px(context,10),0,0);
                }
                CallBackItemShop item = new CallBackItemShop(context);
                // The card is added before its data is set, and its image still waits for the
                // card's own layout pass.
                shopContainer.addView(item, param);
                item.setData(model);
                item.setTag(model);
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HomeModel.ShoppingMallInfo shopingModel = (HomeModel.ShoppingMallInfo) v.getTag();
                        if (shopingModel!=null){
                            WebLauncher.open(((HomeModel.ShoppingMallInfo)v.getTag()).getShoppingMallUrl(),getContext());
                            // The trace code uses the one-based position, so tapping the second
                            // card appends "-11-2" to the home page code.
                            String pos = String.valueOf(shopingModel.getPosition()+1);
                            DATraceManager.getTraceManager().putTraceItemByUrl(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel,
                                    DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-11-" + pos, shopingModel.getShoppingMallUrl());
                            StatUtils.sendTraceStatistic("homepg.marketmdc", "click");
                        }
                    }
                });
            }
        }
    }
}
