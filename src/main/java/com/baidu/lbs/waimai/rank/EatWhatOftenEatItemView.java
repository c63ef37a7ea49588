/*
 * Renders one row of a frequently-ordered shop list from an EatWhatOftenEatItemModel. The
 * constructors inflate the row layout and cache its child views in the public fields. setItemModel
 * then fills them in two passes: first the logistics tag, logo, name and reason, then a status
 * area chosen by the business status string. Last, it attaches a ShopItemClickListener built from
 * this view and the model. A null model hides the whole row instead.
 */
package com.baidu.lbs.waimai.rank;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.EatWhatOftenEatListModel;
import com.facebook.drawee.view.SimpleDraweeView;

import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.waimaihostutils.utils.Utils;

public class EatWhatOftenEatItemView extends BaseListItemView<EatWhatOftenEatListModel.EatWhatOftenEatItemModel> {

    public SimpleDraweeView mShopIconIv;
    public TextView mShopNameTv;
    public TextView mReasonTv;
    public TextView mBdExpressTv;
    public RatingBar mScoresRb;
    public TextView mShopStatusTv;
    public TextView mStartDeliveryTimeTv;

    /**
     * Logistics text that selects the blue tag style in setExpStyle; any other non-empty text gets
     * the gray style, and matching is exact via equals.
     */
    public final static String EXP_HUMMINGBIRD = "蜂鸟专送";

    public EatWhatOftenEatItemView(Context context) {
        super(context);
        init(context);
    }

    public EatWhatOftenEatItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Both constructors call this, so the child-view fields are set before any setItemModel call;
     * a field stays null if its id is absent from the inflated layout.
     */
    private void init(Context ctx) {
        inflate(ctx, R.layout.eat_what_layout_often_eat_item, this);

        mShopIconIv = (SimpleDraweeView) findViewById(R.id.often_eat_shop_icon);
        mShopNameTv = (TextView) findViewById(R.id.often_eat_shop_name);
        mBdExpressTv = (TextView) findViewById(R.id.tv_bd_exp);
        mScoresRb = (RatingBar) findViewById(R.id.often_eat_raingbar);
        mReasonTv = (TextView) findViewById(R.id.often_eat_reason);
        mShopStatusTv = (TextView) findViewById(R.id.often_eat_shop_status_reserve);
        mStartDeliveryTimeTv = (TextView) findViewById(R.id.often_eat_start_delivery_time);
    }

    @Override
    public void setItemModel(final EatWhatOftenEatListModel.EatWhatOftenEatItemModel rowModel, int position) {
        // Visibility is reset first so a view hidden earlier for a null model shows again once it
        // gets a non-null one.
        setVisibility(VISIBLE);

        if (rowModel == null) {
            setVisibility(GONE);
        } else {
            updateShortCartView(rowModel);
            setShopStatus(rowModel);
            // A new listener is attached on every bind, replacing the one set for the previous
            // model.
            setOnClickListener(new ShopItemClickListener(this, rowModel));
        }
    }

    /**
     * Fills the row's general content: the logistics tag only when its text is non-empty
     * (otherwise the tag is gone), then logo, name and reason.
     */
    private void updateShortCartView(EatWhatOftenEatListModel.EatWhatOftenEatItemModel rowModel
            ) {
        String bdExpText = "";
        if (!TextUtils.isEmpty(rowModel.getFront_logistics_text())) {
            bdExpText = rowModel.getFront_logistics_text();
            mBdExpressTv.setText(bdExpText);
            mBdExpressTv.setVisibility(View.VISIBLE);
            setExpStyle(EXP_HUMMINGBIRD.equals(bdExpText));
        } else {
            mBdExpressTv.setVisibility(View.GONE);
        }

        // The logo request is sized to 90 by 60 dp converted to pixels for the screen density; at
        // density 2.0 that is 180 by 120 px passed to getImageUrl.
        int defaultImageW = Utils.dpToPx(getContext(), 90.0F);
        int defaultImageH = Utils.dpToPx(getContext(), 60.0F);
        mShopIconIv.setImageURI(Uri.parse(
                Utils.getImageUrl(rowModel.getLogo_url(), defaultImageW, defaultImageH)));
        mShopNameTv.setText(rowModel.getName());
        mReasonTv.setText(rowModel.getSgy_reason());
    }

    private void setExpStyle(boolean isHummingBird) {
        if (mBdExpressTv != null) {
            if (isHummingBird) {
                mBdExpressTv.setTextColor(Color.parseColor("#00A6FF"));
                Drawable bdTagTvBgDrawable = getResources().getDrawable(R.drawable.bdexpress_tag_top_tv_blue_bg);
                mBdExpressTv.setBackground(bdTagTvBgDrawable);
            } else {
                mBdExpressTv.setTextColor(Color.parseColor("#333333"));
                Drawable bdTagTvBgDrawable = getResources().getDrawable(R.drawable.bdexpress_tag_top_tv_gray_bg);
                mBdExpressTv.setBackground(bdTagTvBgDrawable);
            }
        }
    }

    /**
     * All three status views are hidden first so each branch shows only the views it sets;
     * otherwise views made visible for a previous model's status would remain.
     */
    private void setShopStatus(EatWhatOftenEatListModel.EatWhatOftenEatItemModel rowModel) {
        mScoresRb.setVisibility(View.GONE);
        mShopStatusTv.setVisibility(View.GONE);
        mStartDeliveryTimeTv.setVisibility(View.GONE);
        String businessStatus = rowModel.getBussiness_status();

        // Status "3" shows the rating bar and monthly sales instead of a status label;
        // average_score must parse as a float here.
        if ("3".equals(businessStatus)) {
            mScoresRb.setVisibility(View.VISIBLE);
            mScoresRb.setRating(Float.parseFloat(rowModel.getAverage_score()));
            // The sold-monthly string resource is used as a format pattern filled with
            // saled_month.
            changeShopStatusAssist(mStartDeliveryTimeTv,
                    String.format(getResources().getString(R.string.waimai_shoplist_adapter_item_has_sold_monthly),
                            rowModel.getSaled_month()),
                    R.color.waimai_shop_list_item_text1);

        } else if ("2".equals(businessStatus)) {
            // Status "2" shows the ordering label plus the start-dispatch text.
            changeShopStatus(mShopStatusTv,
                    R.string.waimai_shoplist_adapter_item_buss_status_ordering,
                    R.drawable.waimai_shoplist_item_block_reserve_bg_shape);
            changeShopStatusAssist(mStartDeliveryTimeTv, rowModel.getStart_dispatch_text(),
                    R.color.waimai_shop_list_item_text2);

        } else if (isOnlyNeedAdvance(rowModel)) {
            // Reached only for status "5"; a null or empty start-dispatch text is shown as an
            // empty string.
            changeShopStatus(mShopStatusTv,
                    R.string.waimai_shoplist_adapter_item_buss_status_only_ordering,
                    R.drawable.waimai_shoplist_booking_only_bg_shape);
            changeShopStatusAssist(mStartDeliveryTimeTv,
                    TextUtils.isEmpty(rowModel.getStart_dispatch_text()) ? "" : rowModel.getStart_dispatch_text(),
                    R.color.waimai_shop_list_item_need_advance);

        } else {
            // Any other status, including null, shows only the rest label, leaving the rating bar
            // and dispatch-time view hidden.
            changeShopStatus(mShopStatusTv,
                    R.string.waimai_shoplist_adapter_item_buss_status_rest,
                    R.drawable.waimai_shoplist_item_block_rest_bg_shape);
        }
    }

    /**
     * Makes tv visible with the given text, colouring it from a color resource id; used for the
     * secondary status line.
     */
    private void changeShopStatusAssist(TextView tv, String status, int colorId) {
        tv.setVisibility(View.VISIBLE);
        tv.setTextColor(getResources().getColor(colorId));
        tv.setText(status);
    }

    //只允许预订                         5
    private boolean isOnlyNeedAdvance(EatWhatOftenEatListModel.EatWhatOftenEatItemModel model) {
        // Returns false for a null model rather than failing.
        if (model != null) {
            return "5".equals(model.getBussiness_status());
        } else {
            return false;
        }
    }

    /**
     * Makes tv visible with text and background taken from resource ids; used for the main status
     * label.
     */
    private void changeShopStatus(TextView tv, int resId, int drawableId) {
        tv.setVisibility(View.VISIBLE);
        tv.setText(resId);
        tv.setBackgroundResource(drawableId);
    }
}
