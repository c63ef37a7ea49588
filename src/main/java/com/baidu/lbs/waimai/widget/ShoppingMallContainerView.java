/*
 * Shows up to eight shopping-mall cards in a horizontal RecyclerView and sends a show statistic
 * each time a non-empty list arrives. setData stores the list in mCallBackMallList, which the
 * adapter and the spacing decoration both read. The adapter is created on the first call, and
 * later calls only notify it. Each bound card carries its model as a tag, and a click reads that
 * tag back to route to the mall URL and record click statistics with the card's 1-based position.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.HomeModel;

import java.util.List;

import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.Utils;

public class ShoppingMallContainerView extends LinearLayout {

    public Context mContext;

    public RecyclerView callBackMallRecycleView;

    /**
     * Set only in setData, only with a non-empty list, and before any adapter is attached, so the
     * adapter and decoration never read it while it is null.
     */
    public List<HomeModel.ShoppingMallInfo> mCallBackMallList;

    public CallBackMallAdapter callBackMallAdapter;

    public ShoppingMallContainerView(Context context) {
        super(context);
        this.mContext = context;
        initViews();
    }

    public ShoppingMallContainerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.mContext = context;
        initViews();
    }

    private void initViews() {
        inflate(mContext, R.layout.shopping_mall_layout_new, this);
        this.callBackMallRecycleView = (RecyclerView) this.findViewById(R.id.shopping_mall_container);
        this.callBackMallRecycleView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        this.callBackMallRecycleView.addItemDecoration(new SpaceItemDecoration());
    }

    public void setData(List<HomeModel.ShoppingMallInfo> shoppingMallInfoList) {
        // A null or empty list is ignored, so the cards already shown stay and no show event is
        // sent.
        if (shoppingMallInfoList != null && shoppingMallInfoList.size() > 0) {
            this.mCallBackMallList = shoppingMallInfoList;
            // The first non-empty list attaches a new adapter; later lists replace the field and
            // refresh the existing adapter, which reads the new list.
            if (callBackMallAdapter == null) {
                callBackMallAdapter = new CallBackMallAdapter();
                callBackMallRecycleView.setAdapter(callBackMallAdapter);
            } else {
                callBackMallAdapter.notifyDataSetChanged();
            }

            // 统计
            StatReporter2.sendStatistic("homepg.marketmdc", "show");
        }
    }

    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.right = Utils.dip2px(mContext, 12);
            outRect.top = Utils.dip2px(mContext, 12);
            // Every card gets 12dp on the right and top, and only adapter position 0 also gets
            // 12dp on the left, so the strip has the same margin at both ends.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = Utils.dip2px(mContext, 12);
            }

            // With exactly one mall, the left and right offsets are each half of the screen width
            // left after a 200dp card: on a 1080px screen where 200dp is 600px, (1080-600)/2 =
            // 240px on each side.
            if (mCallBackMallList.size() == 1) {// 只有一个的话，那就按照正常大小的情况下居中
                outRect.left = outRect.right = (CommonUtils.getScreenWidth(mContext) - CommonUtils.dipToPx(mContext,
                        200)) / 2;
                outRect.top = Utils.dip2px(mContext, 12);
            }
        }
    }

    /**
     * 商场列表适配器
     */
    public class CallBackMallAdapter extends RecyclerView.Adapter<CallBackMallAdapter.CallBackMallHolder> {

        private CallBackMallAdapter() {
        }

        @Override
        public CallBackMallHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ShoppingMallItem shoppingMallItem = new ShoppingMallItem(mContext);
            return new CallBackMallHolder(shoppingMallItem);
        }

        @Override
        public void onBindViewHolder(CallBackMallHolder holder, int position) {
            HomeModel.ShoppingMallInfo item = mCallBackMallList.get(position);
            // The position is stored on the model so the click handler can report it later without
            // asking the holder for its adapter position.
            item.setPosition(position);
            holder.setData(item);
        }

        @Override
        public int getItemCount() {
            // Caps the strip at eight cards: a list of 12 shows 8, and a list of 3 shows 3.
            return mCallBackMallList.size() > 8 ? 8 : mCallBackMallList.size();
        }

        public class CallBackMallHolder extends RecyclerView.ViewHolder {

            public ShoppingMallItem shoppingMallItem;

            public CallBackMallHolder(ShoppingMallItem itemView) {
                super(itemView);
                shoppingMallItem = itemView;
            }

            public void setData(HomeModel.ShoppingMallInfo shoppingMallInfo) {
                shoppingMallItem.setData(shoppingMallInfo);
                // ShoppingMallItem redirects both setTag and setOnClickListener to its inner
                // container, so the clicked view v below is that container and its tag is this
                // model.
                shoppingMallItem.setTag(shoppingMallInfo);
                shoppingMallItem.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HomeModel.ShoppingMallInfo info = (HomeModel.ShoppingMallInfo) v.getTag();
                        if (info != null) {
                            UrlRouter.route(info.getShoppingMallUrl(), getContext());

                            // da埋点
                            String pos = String.valueOf(info.getPosition() + 1);
                            DATraceManager.getInstance().addTraceByUrl(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel, DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-11-" + pos, info.getShoppingMallUrl());
                            StatReporter2.sendEventSimple("homepg.marketmdc", "click");
                        }
                    }
                });

            }
        }
    }
}
