/*
 * Shows a promise label made of an optional icon and an optional name, both taken from a
 * StarShopPromiseLab. A null model hides the whole view, and each part is hidden when its value is
 * empty.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ShopItemModel;
import com.facebook.drawee.view.SimpleDraweeView;

public class ShopPromiseLab extends RelativeLayout {

    public Context mContext;
    public SimpleDraweeView mIcon;
    public TextView mName;

    public ShopPromiseLab(Context context) {
        super(context);
        init(context);
    }

    public ShopPromiseLab(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShopPromiseLab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Inflating with this as root attaches the layout, so the children are found in the
        // returned view.
        View view = inflate(context, R.layout.shop_promise_lab_layout, this);
        mIcon = (SimpleDraweeView) view.findViewById(R.id.shop_promise_icon);
        mName = (TextView) view.findViewById(R.id.shop_promise_name);
    }

    /**
     * A null model hides the view and leaves the previous icon and name in place.
     */
    public void setData(ShopItemModel.StarShopPromiseLab promiseLab) {
        if (promiseLab == null) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);
        // The icon is loaded from its URL by the drawee view only when the URL is non-empty, so
        // with both parts empty the view stays visible but shows nothing.
        if (!TextUtils.isEmpty(promiseLab.getCliententry_icon_url())) {
            mIcon.setVisibility(VISIBLE);
            mIcon.setImageURI(promiseLab.getCliententry_icon_url());
        } else {
            mIcon.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(promiseLab.getName())) {
            mName.setVisibility(VISIBLE);
            mName.setText(promiseLab.getName());
        } else {
            mName.setVisibility(GONE);
        }

    }
}
