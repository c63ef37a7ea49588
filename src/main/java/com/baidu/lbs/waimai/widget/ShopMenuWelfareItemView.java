/*
 * Shows one icon-and-text row, inflated the same way by every constructor; callers fill it with
 * setIconText and may recolor the text.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.util.Utils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 优惠活动列表中的子view
 */
public class ShopMenuWelfareItemView extends LinearLayout {

    private SimpleDraweeView icon;
    private TextView text;

    public ShopMenuWelfareItemView(Context context) {
        super(context);
        initViews();
    }

    public ShopMenuWelfareItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ShopMenuWelfareItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.shop_menu_welfare_item_view, this);
        icon = (SimpleDraweeView) findViewById(R.id.icon);
        text = (TextView) findViewById(R.id.text);
    }

    /**
     * 设置图片url和内容文字
     */
    public void setIconText(String iconUrl, String txt) {
        // A null URL stays null and clears the image instead of being passed to Uri.parse.
        String url = resizeIconUrl(iconUrl);
        icon.setImageURI(url == null ? null : Uri.parse(url));
        text.setText(txt);
    }

    /**
     * Only URLs holding a width or height placeholder are rewritten, through
     * Utils.buildThumbnailUrl with 150 for both sides. Any other URL, including null, is returned
     * unchanged.
     */
    private String resizeIconUrl(String url) {
        if (!TextUtils.isEmpty(url) &&
                (url.contains("<wm[width]wm>") || url.contains("<wm[height]wm>"))) {
            int adjustHeight = 150;
            int adjustWidth = 150;
            return Utils.buildThumbnailUrl(url, adjustWidth, adjustHeight);
        }
        return url;
    }

    /**
     * 设置显示的文字颜色
     */
    public void setTextColor(int color) {
        text.setTextColor(color);
    }
}
