/*
 * Shows one header dish, bound from a dish model: recommendation reason, price with a smaller
 * currency sign, name and image. setItemModel hides the view for a null model. Otherwise it makes
 * the view visible and rewrites every field, so a reused view shows none of the previous dish's
 * text. The touch listener is set once in init, while the add listener is set on each bind.
 */
package com.baidu.lbs.waimai.rank;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.EatWhatDishItemModel;
import com.baidu.lbs.waimai.widget.EatWhatAlphaOnTouchListener;
import com.facebook.drawee.view.SimpleDraweeView;

import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.comuilib.widget.SpanTextBuilder;
import me.ele.star.waimaihostutils.utils.Utils;

public class EatWhatHeaderDishItemView extends BaseListItemView<EatWhatDishItemModel> {
    public TextView mRecommendReason;
    public TextView mDishPrice;
    public TextView mDishName;
    public SimpleDraweeView mDishImage;
    public ImageView mDishAdd;
    public Context mContext;

    public EatWhatHeaderDishItemView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public EatWhatHeaderDishItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    private void init() {
        inflate(mContext, R.layout.eat_what_item_header_dish, this);
        // Attached to the whole item view at construction. It does not depend on the model, so
        // binding does not change it.
        setOnTouchListener(new EatWhatAlphaOnTouchListener());
        mRecommendReason = (TextView) findViewById(R.id.header_dish_reason);
        mDishPrice = (TextView) findViewById(R.id.header_dish_price);
        mDishName = (TextView) findViewById(R.id.header_dish_name);
        mDishImage = (SimpleDraweeView) findViewById(R.id.header_dish_image);
        mDishAdd = (ImageView) findViewById(R.id.header_dish_add);
    }

    @Override
    public void setItemModel(EatWhatDishItemModel itemModel, int position) {
        if (itemModel == null) {
            // Only visibility changes here. The fields keep whatever the last non-null model wrote
            // until a later bind replaces them.
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            updateViews(itemModel);
        }
    }

    private void updateViews(EatWhatDishItemModel dishModel) {
        mRecommendReason.setText(dishModel.getRecommand_reason());
        SpanTextBuilder spanText1 = new SpanTextBuilder("￥", new RelativeSizeSpan(0.7f));
        mDishPrice.setText(TextUtils.concat(spanText1, dishModel.getCurrent_price()));
        mDishName.setText(dishModel.getName());
        // The image is requested at 80 by 60 dp converted to pixels. The URL is passed as it is,
        // with no empty-string fallback as in the fixed-dish view.
        String resizedUrl = Utils.resizeImageUrl(dishModel.getUrl(), Utils.dip2px(mContext, 80), Utils.dip2px(mContext, 60));
        mDishImage.setImageURI(Uri.parse(resizedUrl));
        // The listener is replaced on every bind. A click opens the dish's shop to add it and
        // reports the addcart statistic, with nothing identifying the dish.
        mDishAdd.setOnClickListener(new HeaderDishClickListener(this, dishModel));
    }
}
