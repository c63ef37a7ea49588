/*
 * Wraps a layout holding an icon in a SimpleDraweeView and a text label. All three, along with
 * their container, are exposed through getters so callers set the image and text themselves. Every
 * constructor inflates the layout into this view and caches the children.
 */
package com.rallavik.baidu.atme.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.baidu.atme.AtmeResources;

/**
 * Header中使用一个标准的<图标,文字>形式 - 使用SimpleDraweeView加载图片
 */
public class AtmeDraweeIconTextView extends FrameLayout {

    private SimpleDraweeView icon;
    private TextView text;
    private RelativeLayout container;

    public SimpleDraweeView getIcon() {
        return icon;
    }

    public TextView getText() {
        return text;
    }

    public RelativeLayout getContainer() {
        return container;
    }

    public AtmeDraweeIconTextView(Context context) {
        super(context);
        initViews();
    }

    public AtmeDraweeIconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AtmeDraweeIconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflating with this as the root attaches the layout to this FrameLayout and returns this
        // view, so the lookups below search the inflated children.
        View res = View.inflate(getContext(), AtmeResources.Layout.atme_drawee_icon_text, this);
        container = (RelativeLayout) res.findViewById(AtmeResources.Id.pair_layout);
        icon = (SimpleDraweeView) res.findViewById(AtmeResources.Id.pair_icon);
        text = (TextView) res.findViewById(AtmeResources.Id.pair_text);
    }

}
