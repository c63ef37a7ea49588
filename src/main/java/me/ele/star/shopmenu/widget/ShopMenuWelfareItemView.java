/*
 * Shows one welfare row: an icon loaded from a URL and a line of text. The child views are
 * inflated and looked up once in every constructor, so setIconText and setTextColor can be called
 * straight after creation.
 */
package me.ele.star.shopmenu.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import me.ele.star.shopmenu.R;
import me.ele.star.waimaihostutils.utils.Utils;

public class ShopMenuWelfareItemView extends LinearLayout {

    public SimpleDraweeView icon;
    public TextView text;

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

    public void setIconText(String icon, String text) {
        // A URL is sent to resizeImageUrl with 150 by 150 only when it is non-empty and holds the
        // width or height placeholder; null, empty and plain URLs come back unchanged.
        String url = resolveIconUrl(icon);
        // A null URL is passed on as a null Uri rather than parsed.
        this.icon.setImageURI(url == null ? null : Uri.parse(url));
        this.text.setText(text);
    }

    // 替换图片地址中的宽高占位符
    private String resolveIconUrl(String url) {
        if (!TextUtils.isEmpty(url) && (url.contains("<wm[width]wm>") || url.contains("<wm[height]wm>"))) {
            url = Utils.resizeImageUrl(url, 150, 150);
        }
        return url;
    }

    public void setTextColor(int color) {
        text.setTextColor(color);
    }
}
