/*
 * Shows one recommended dish in search results: an icon, a name and a price in a CurrencyTextView,
 * inflated from item_brand_store_single_dish_recommend. setData ignores a null dish, fills each
 * field only when its value is non-empty, and installs a click listener. The listener routes the
 * dish's jump url through UrlRouter and sends the "searchresultpg.booth.item" click event. A dish
 * without a jump url still gets a listener, but tapping it does nothing.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.SearchModel.SearchResultListModel;
import com.facebook.drawee.view.SimpleDraweeView;

import me.ele.star.comuilib.widget.CurrencyTextView;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.Utils;

public class BrandStoreSingleRecommendLayout extends LinearLayout {

    public Context mContext;
    public SimpleDraweeView mIcon;
    public TextView mName;
    public CurrencyTextView mPrice;

    public BrandStoreSingleRecommendLayout(Context context) {
        super(context);
        init(context);
    }

    public BrandStoreSingleRecommendLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BrandStoreSingleRecommendLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // With this view passed as root, inflate attaches the layout and returns this view itself,
        // so these lookups search the same tree findViewById would.
        View view = inflate(mContext, R.layout.item_brand_store_single_dish_recommend, this);
        mIcon = (SimpleDraweeView) view.findViewById(R.id.single_dish_icon);
        mName = (TextView) view.findViewById(R.id.single_dish_name);
        mPrice = (CurrencyTextView) view.findViewById(R.id.single_dish_price);
    }

    public void setData(final SearchResultListModel.SingleDish singleDish) {
        if (singleDish == null) {
            return;
        }
        if (!TextUtils.isEmpty(singleDish.getUrl())) {
            // The size comes from 120 dp through Utils.dpToPx and is passed as both width and
            // height, so a square image is requested.
            int r = Utils.dpToPx(mContext, 120);
            mIcon.setImageURI(Uri.parse(Utils.resizeImageUrl(singleDish.getUrl(), r, r)));
        }
        if (!TextUtils.isEmpty(singleDish.getDish_name())) {
            mName.setText(singleDish.getDish_name());
        }
        // The price string is shown as given; an empty price leaves the earlier text in place.
        if (!TextUtils.isEmpty(singleDish.getCurrent_price())) {
            mPrice.setText(singleDish.getCurrent_price());
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = singleDish.getJump_url();
                if (!TextUtils.isEmpty(url)) {
                    UrlRouter.route(url, mContext);
                    StatReporter2.sendEventSimple("searchresultpg.booth.item", "click");
                }
            }
        });
    }
}
