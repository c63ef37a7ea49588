/*
 * Shows one recommended category in search results as an icon and a name inflated from
 * item_brand_store_classify_recommend. setData ignores null data, sets the icon and name only when
 * present, and replaces the click listener on each call. A tap routes the jump url through
 * UrlRouter and sends the "searchresultpg.booth.category" click event, but only when that url is
 * non-empty; otherwise the tap does nothing.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.SearchModel.SearchResultListModel;
import com.facebook.drawee.view.SimpleDraweeView;

import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.stat.StatReporter2;

public class BrandStoreClassifyRecommendLayout extends RelativeLayout {

    public Context mContext;
    public SimpleDraweeView simpleDraweeView;
    public TextView nameText;

    public BrandStoreClassifyRecommendLayout(Context context) {
        super(context);
        init(context);
    }

    public BrandStoreClassifyRecommendLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BrandStoreClassifyRecommendLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        inflate(mContext, R.layout.item_brand_store_classify_recommend, this);
        simpleDraweeView = (SimpleDraweeView) findViewById(R.id.brand_store_shop_classify_recommend_icon);
        nameText = (TextView) findViewById(R.id.brand_store_shop_classify_recommend_name);
    }


    public void setData(final SearchResultListModel.Categorys data) {
        if (data == null) {
            return;
        }
        // Empty fields leave the icon and name untouched, so values from an earlier setData call
        // stay visible.
        if (!TextUtils.isEmpty(data.getUrl())) {
            simpleDraweeView.setImageURI(Uri.parse(data.getUrl()));
        }
        if (!TextUtils.isEmpty(data.getDish_name())) {
            nameText.setText(data.getDish_name());
        }

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The jump url is read at click time from the data object captured here, not when
                // setData ran.
                if (!TextUtils.isEmpty(data.getJump_url())) {
                    UrlRouter.route(data.getJump_url(), mContext);
                    StatReporter2.sendEventSimple("searchresultpg.booth.category", "click");
                }
            }
        });

    }
}
