/*
 * Shows one welfare entry as an image loaded from a URL plus a text label. setIconText first
 * rewrites URLs that carry size placeholders to a 150x150 form and then loads the image.
 */
package com.rallavik.shopmenu.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.shopmenu.R;

public class ShopMenuWelfareItemView extends LinearLayout {
    private SimpleDraweeView icon;
    private TextView text;

    public ShopMenuWelfareItemView(Context context) {
        super(context);
        initView();
    }

    public ShopMenuWelfareItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ShopMenuWelfareItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.shop_menu_welfare_item_view, this);
        icon = (SimpleDraweeView) findViewById(R.id.icon);
        text = (TextView) findViewById(R.id.text);
    }

    public void setIconText(String iconUrl, String iconText) {
        String url = resolveUrl(iconUrl);
        // A null URL is passed on as a null Uri rather than parsed, since Uri.parse rejects null.
        icon.setImageURI(url == null ? null : Uri.parse(url));
        text.setText(iconText);
    }

    /**
     * Only non-empty URLs containing either the width or the height placeholder go through
     * Utils.convertURLNew with 150 by 150. Any other input, including null or empty, is returned
     * unchanged.
     */
    private String resolveUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("<wm[width]wm>") || url.contains("<wm[height]wm>")) {
                return Utils.convertURLNew(url, 150, 150);
            }
        }
        return url;
    }

    public void setTextColor(int color) {
        text.setTextColor(color);
    }
}
