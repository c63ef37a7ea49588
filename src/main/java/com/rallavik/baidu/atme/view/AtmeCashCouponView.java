/*
 * Shows a horizontal strip of up to ten coupon cards, plus a coupon-center area and a "view all N
 * coupons" text, each opening a URL from the model. setData stores the model in one field that the
 * adapter, the item decoration and the click listeners all read at use time. A later setData
 * therefore changes what they show and open without re-registering anything. The adapter makes one
 * AtmeCashCouponItemView per holder and binds it to the list item at its position. The decoration
 * and the holder both treat a single coupon specially, giving it wider margins and a
 * full-screen-width card.
 */
package com.rallavik.baidu.atme.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.waimai.comuilib.listener.AlphaOnTouchListener;
import com.rallavik.baidu.atme.AtmeResources;
import com.rallavik.baidu.atme.model.UserCenterInfoModel;
import com.rallavik.router.web.WebRouter;

public class AtmeCashCouponView extends LinearLayout {

    private Context context;
    private RecyclerView recyclerView;
    private UserCenterInfoModel.CashQouponModel cashCouponModel;
    private CouponAdapter adapter;
    private TextView moreText;
    private RelativeLayout centerLayout;

    public AtmeCashCouponView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public AtmeCashCouponView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public AtmeCashCouponView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        inflate(context, AtmeResources.Layout.atme_cash_coupon_layout, this);
        moreText = (TextView) findViewById(AtmeResources.Id.cash_coupon_more);
        recyclerView = (RecyclerView) findViewById(AtmeResources.Id.coupon_container);
        centerLayout = (RelativeLayout) findViewById(AtmeResources.Id.cash_coupon_center);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // The decoration is added once, in initViews, so repeated setData calls do not stack extra
        // offsets.
        recyclerView.addItemDecoration(new CouponSpacingDecoration());
    }

    /**
     * 处理数据。
     */
    public void setData(UserCenterInfoModel.CashQouponModel model) {
        // A null model is ignored, and the previous list and listeners stay in place.
        if (model != null) {
            this.cashCouponModel = model;
            if (cashCouponModel != null && cashCouponModel.getCoupon_list() != null && cashCouponModel
                    .getCoupon_list().size() > 0) {
                recyclerView.setVisibility(VISIBLE);
                StatUtils.sendStatistic("wodepg.viewmorebtn", "show");
                // The adapter is attached on the first non-empty data; later calls only notify it,
                // because it reads the stored model directly. The "show" statistic is sent on
                // every setData that has coupons.
                if (adapter == null) {
                    adapter = new CouponAdapter();
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            } else {
                recyclerView.setVisibility(GONE);
            }

            // 红包中心布局，跳转到红包中心。
            centerLayout.setOnTouchListener(new AlphaOnTouchListener());
            // The click reads cashCouponModel when tapped, so it opens the center URL from the
            // latest setData.
            centerLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cashCouponModel != null) {
                        WebRouter.open(cashCouponModel.getCoupon_center_url(), context);
                        StatUtils.sendStatistic("wodepg.morecouponsbtn", "click");
                    }
                }
            });

            if (cashCouponModel != null && cashCouponModel.getCoupon_list() != null && cashCouponModel
                    .getCoupon_list().size() > 0) {
                moreText.setVisibility(VISIBLE);
                // The count comes from getCoupon_numbers, not the list size, so it can differ from
                // the at most ten cards shown.
                moreText.setText("查看全部" + cashCouponModel.getCoupon_numbers() + "张券");
                moreText.setOnTouchListener(new AlphaOnTouchListener());
                moreText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cashCouponModel != null) {
                            // 跳转到红包列表。
                            WebRouter.open(cashCouponModel.getCoupon_list_url(), context);
                            StatUtils.sendStatistic("wodepg.viewmorebtn", "click");
                        }
                    }
                });
            } else {
                moreText.setVisibility(GONE);
            }
        }
    }

    /**
     * 外层设置item之间的间隔。
     */
    class CouponSpacingDecoration extends RecyclerView.ItemDecoration {

        /**
         * Every card gets 8dp on its right and the first also gets 15dp on its left. For example,
         * with three cards the first has 15/8 and the others 0/8. A lone card gets 15dp on both
         * sides.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State
                state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.right = Utils.dip2px(context, 8);
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = Utils.dip2px(context, 15);
            }
            if (cashCouponModel != null && cashCouponModel.getCoupon_list() != null && cashCouponModel
                    .getCoupon_list().size() == 1) {
                outRect.right = Utils.dip2px(context, 15);
                outRect.left = Utils.dip2px(context, 15);
            }
        }
    }

    /**
     * The adapter keeps no list of its own. Count and binding both read cashCouponModel, so
     * notifyDataSetChanged is enough after the field changes.
     */
    private class CouponAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((CouponViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        public CouponViewHolder createItemHolder(ViewGroup parent, int viewType) {
            return new CouponViewHolder(new AtmeCashCouponItemView(context));
        }

        public void bindItem(CouponViewHolder holder, int position) {
            if (cashCouponModel != null && cashCouponModel.getCoupon_list() != null && cashCouponModel
                    .getCoupon_list().size() > 0) {
                UserCenterInfoModel.CashQouponModel.CashQouponItemModel itemModel = (UserCenterInfoModel.CashQouponModel.CashQouponItemModel) cashCouponModel
                        .getCoupon_list().get(position);
                // Writing the index into the model lets the item view's click report position+1 in
                // its statistic.
                itemModel.setPosition(position);
                holder.bindModel(itemModel);
            }
        }

        @Override
        public int getItemCount() {
            if (cashCouponModel != null && cashCouponModel.getCoupon_list() != null && cashCouponModel
                    .getCoupon_list().size() > 0) {
                // The list is capped at ten cards; for example, 25 coupons show 10.
                return cashCouponModel.getCoupon_list().size() <= 10 ? cashCouponModel
                        .getCoupon_list().size() : 10;
            } else {
                return 0;
            }
        }

        /**
         * 单条红包、数据、ViewHolder。
         */
        class CouponViewHolder extends RecyclerView.ViewHolder {

            AtmeCashCouponItemView itemView;

            public CouponViewHolder(AtmeCashCouponItemView itemView) {
                super(itemView);
                this.itemView = itemView;
            }

            public void bindModel(UserCenterInfoModel.CashQouponModel.CashQouponItemModel model) {
                // 当数据为1条的时候，使用全屏宽度。
                if (getItemCount() == 1) {
                    this.itemView.setData(model, true);
                } else {
                    this.itemView.setData(model, false);
                }
                // The card is tagged with its model, so code holding the view can get back the
                // bound item.
                this.itemView.setTag(model);
            }
        }
    }
}
