/*
 * A title bar view that inflates its own layout into this RelativeLayout, then keeps references to
 * five of that layout's views: the title, back button, right-hand text, right-hand image and root.
 * Both constructors call initView before returning, so every setter and getter can use these
 * references. The setters pass their values straight to the matching view, and the getters hand
 * out the right text and image views so callers can change them further.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;

public class ShopSpellTitleBar extends RelativeLayout {

    private TextView titleView;
    private TextView rightTextView;
    private ImageView rightImageView;
    private ImageButton backButton;
    private View titleBarRootView;

    public ShopSpellTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ShopSpellTitleBar(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Passing this as the parent attaches the inflated views as descendants, which is why
     * findViewById on this view can reach them. Each lookup is cast to a fixed type, so the layout
     * must supply these ids with those view types.
     */
    private void initView(Context context) {
        inflate(context, R.layout.shop_spell_title_bar, this);
        titleView = (TextView) findViewById(R.id.title);
        backButton = (ImageButton) findViewById(R.id.back);
        rightTextView = (TextView) findViewById(R.id.right);
        rightImageView = (ImageView) findViewById(R.id.right_image);
        titleBarRootView = findViewById(R.id.titlebar_root_view);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * The single-argument TextView.setTextSize treats the value as sp, whereas setRightTextSize
     * lets the caller choose the unit.
     */
    public void setTitleSize(float size) {
        titleView.setTextSize(size);
    }

    public void setTitleMaxEms(int maxEms) {
        titleView.setMaxEms(maxEms);
    }

    /**
     * 设置中间右侧文字
     * @param text
     */
    public void setRightText(String text) {
        rightTextView.setText(text);
    }

    /**
     * 设置中间右侧文字颜色
     * @param text
     */
    public void setRightTextColor(int text) {
        // The argument is a color resource id that getResources().getColor resolves, not an ARGB
        // value.
        rightTextView.setTextColor(getResources().getColor(text));
    }

    /**
     * 设置中间右侧文字大小
     * @param unit
     * @param size
     */
    public void setRightTextSize(int unit, float size) {
        rightTextView.setTextSize(unit, size);
    }

    public TextView getRightText() {
        return rightTextView;
    }

    /**
     * 设置中间右侧监听
     * @param listener
     */
    public void setRightListener(OnClickListener listener) {
        rightTextView.setOnClickListener(listener);
    }

    /**
     * 设置右侧图片监听
     * @param listener
     */
    public void setRightImageListener(OnClickListener listener) {
        rightImageView.setOnClickListener(listener);
    }

    /**
     * 设置返回监听
     * @param listener
     */
    public void setLeftListener(OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }

    public void setRootViewBackground(Drawable backGround){
        // The same background goes on both the root and the back button (its own copy where one can
        // be made), so the button matches the bar instead of keeping its own background.
        titleBarRootView.setBackgroundDrawable(backGround);
        // One Drawable instance keeps a single set of bounds and a single callback. A copy made
        // from its constant state lets the button draw on its own; a null background clears both
        // views.
        backButton.setBackgroundDrawable(backGround != null && backGround.getConstantState() != null
                ? backGround.getConstantState().newDrawable(getResources()) : backGround);
    }

    public ImageView getRightImage() {
        return rightImageView;
    }

    /**
     * Expects a color resource id, unlike setTitleTextColor, which takes a ready color value.
     */
    public void setTitleBarBackgroundColor(int color) {
        titleBarRootView.setBackgroundColor(getResources().getColor(color));
    }

    public void setTitleTextColor(int color) {
        titleView.setTextColor(color);
    }
}
