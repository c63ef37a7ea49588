/*
 * Shows a horizontal strip of cash coupons with links to a coupon center and a full coupon list.
 * setData stores the model in a field and shows or hides the list and the "view all" text
 * depending on whether the coupon list is empty. It also wires click handlers that route to URLs
 * from the model. The adapter, view holder and item decoration all read that same field and keep
 * no copy, so a later setData only has to call notifyDataSetChanged on the existing adapter.
 */
package me.ele.star.atme.view;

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

import app.network.PressAlphaTouchListener;

import me.ele.star.atme.R;
import me.ele.star.atme.model.UserCenterInfoModel;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.ClickThrottle;
import me.ele.star.waimaihostutils.utils.Utils;

public class AtmeCashCouponView extends LinearLayout {

    private TextView moreText;
    private RecyclerView couponContainer;
    private UserCenterInfoModel.CashQouponModel cashCouponModel;
    /**
     * Kept for inflating, URL routing and dip-to-pixel conversion in the inner classes.
     */
    private Context context;
    private CouponAdapter adapter;
    private RelativeLayout centerLayout;

    public AtmeCashCouponView(Context context) {
        super(context);
        this.context = context;
        initView();
    }


    public AtmeCashCouponView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();


    }

    public AtmeCashCouponView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }


    /**
     * Every constructor calls this exactly once, so the layout is inflated into this view and the
     * decoration is added a single time.
     */
    private void initView() {
        inflate(context, R.layout.atme_cash_coupon_layout, this);
        moreText = (TextView) findViewById(R.id.cash_coupon_more);
        couponContainer = (RecyclerView) findViewById(R.id.coupon_container);
        centerLayout = (RelativeLayout) findViewById(R.id.cash_coupon_center);
        couponContainer.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        couponContainer.addItemDecoration(new CouponItemDecoration());
    }


    /**
     * A null model is ignored, so the view keeps whatever it showed before.
     */
    public void setData(UserCenterInfoModel.CashQouponModel model) {
        if (model != null) {
            cashCouponModel = model;
            if (cashCouponModel == null || cashCouponModel.getCoupon_list() == null || cashCouponModel.getCoupon_list().size() <= 0) {
                couponContainer.setVisibility(GONE);
            } else {
                couponContainer.setVisibility(VISIBLE);
                // Sent on every setData call whose coupon list is non-empty, not only the first
                // one.
                StatReporter2.sendStatistic("wodepg.viewmorebtn", "show");
                // The adapter is created on the first non-empty data and reused afterwards.
                // Because it reads cashCouponModel directly, a refresh only needs
                // notifyDataSetChanged.
                if (adapter == null) {

                    adapter = new CouponAdapter();
                    couponContainer.setAdapter(adapter);

                } else {
                    adapter.notifyDataSetChanged();
                }

            }

            // These listeners are replaced on each setData call rather than added alongside the
            // old ones.
            centerLayout.setOnTouchListener(new PressAlphaTouchListener());
            centerLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {


                    // ClickThrottle drops rapid repeat clicks. The model is read when the click
                    // happens, so the route uses the most recently set URL.
                    if (!ClickThrottle.isFastClick(view)) {
                        if (cashCouponModel != null) {
                            UrlRouter.route(cashCouponModel.getCoupon_center_url(), context);
                            StatReporter2.sendStatistic("wodepg.morecouponsbtn", "click");
                        }
                    }
                }
            });
            // Uses the same emptiness test as the list above, so the "view all" text is visible
            // exactly when the coupon strip is.
            if (cashCouponModel == null || cashCouponModel.getCoupon_list() == null || cashCouponModel.getCoupon_list().size() <= 0) {
                moreText.setVisibility(GONE);
            } else {
                moreText.setVisibility(VISIBLE);
                // The count comes from getCoupon_numbers, not the list size. For example, 25
                // coupons produce "查看全部25张券", while the strip shows at most ten of them.
                moreText.setText("查看全部" + cashCouponModel.getCoupon_numbers() + "张券");
                moreText.setOnTouchListener(new PressAlphaTouchListener());

                moreText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        if (!ClickThrottle.isFastClick(view)) {
                            if (cashCouponModel != null) {
                                UrlRouter.route(cashCouponModel.getCoupon_list_url(), context);
                                StatReporter2.sendStatistic("wodepg.viewmorebtn", "click");
                            }
                        }
                    }
                });
            }

        }
    }


    /**
     * Holds no data of its own. Count and items come from the enclosing view's cashCouponModel at
     * bind time.
     */
    private class CouponAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((CouponViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public CouponViewHolder createHolder(ViewGroup parent, int viewType) {
            return new CouponViewHolder(new AtmeCashCouponItemView(context));
        }

        public void bindHolder(CouponViewHolder holder, int position) {
            if (cashCouponModel != null && cashCouponModel.getCoupon_list() != null && cashCouponModel.getCoupon_list().size() > 0) {
                // The index is written into the item model before binding, so the item view can
                // read its own position.
                UserCenterInfoModel.CashQouponModel.CashQouponItemModel model = cashCouponModel.getCoupon_list().get(position);
                model.setPosition(position);
                holder.bindModel(model);
            }

        }

        @Override
        public int getItemCount() {
            if (cashCouponModel != null && cashCouponModel.getCoupon_list() != null && cashCouponModel.getCoupon_list().size() > 0) {
                // Show at most 10 coupons
                return (cashCouponModel.getCoupon_list().size() > 10 ? 10 : cashCouponModel.getCoupon_list().size());
            }
            return 0;
        }

        public class CouponViewHolder extends RecyclerView.ViewHolder {

            AtmeCashCouponItemView couponItemView;

            public CouponViewHolder(AtmeCashCouponItemView itemView) {
                super(itemView);
                couponItemView = itemView;
            }


            public void bindModel(UserCenterInfoModel.CashQouponModel.CashQouponItemModel model) {


                // The count is one only when the list has exactly one coupon. That lone item is
                // bound with the flag true; with two to ten items it is false.
                if (getItemCount() == 1) {
                    couponItemView.setData(model, true);
                } else {
                    couponItemView.setData(model, false);
                }
                // Tags the item view with its model, so the current coupon can be found from the
                // view.
                couponItemView.setTag(model);
            }


        }
    }

    private class CouponItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);


            // Every item gets an 8dp gap on its right, and the first item also gets a 15dp left
            // margin. For example, with three coupons the offsets are 15/8, 0/8 and 0/8 dp.
            outRect.right = Utils.dipToPx(context, 8.0F);
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = Utils.dipToPx(context, 15.0F);
            }
            // A single coupon overrides both sides to 15dp, giving it equal margins. This checks
            // the raw list size, which matches the adapter count whenever the size is one.
            if (cashCouponModel != null && cashCouponModel.getCoupon_list() != null && cashCouponModel.getCoupon_list().size() == 1) {
                outRect.right = Utils.dipToPx(context, 15.0F);
                outRect.left = Utils.dipToPx(context, 15.0F);
            }

        }
    }

}
