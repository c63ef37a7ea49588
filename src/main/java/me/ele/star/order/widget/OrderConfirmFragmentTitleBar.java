/*
 * A custom title bar inflates its own layout into itself, keeps references to the title, back
 * button, right text, right image and background views, and exposes setters that forward to them.
 * The root view's background can be swapped, given an alpha or reset to a default drawable, which
 * lets callers fade the bar. setFullScreen stretches the root by the status bar height. The mode
 * value is only stored and returned here; nothing in this class acts on it.
 */
package me.ele.star.order.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.ele.star.order.OrderResources;
import me.ele.star.waimaihostutils.utils.Utils;

public class OrderConfirmFragmentTitleBar extends RelativeLayout {

    public TextView titleView;

    public TextView rightTextView;

    public ImageButton backButton;

    public ImageView rightImageView;

    public View rootView;

    public View contentLayout;

    public View addressRightImage;

    public Context context;

    /**
     * Mode constants for callers; the bar starts in MODE_DEFAULT and only setCurrentMode changes
     * it.
     */
    public static final int MODE_DEFAULT = 1;
    public static final int MODE_ALTERNATE = 2;
    public int currentMode = MODE_DEFAULT;

    public OrderConfirmFragmentTitleBar(Context context) {
        super(context);
        this.context=context;
        initView(context);
    }

    public OrderConfirmFragmentTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initView(context);
    }


    /**
     * Inflating with this as root attaches the layout before the lookups, so findViewById finds
     * the children; both constructors call this first, since every setter dereferences these
     * fields.
     */
    private void initView(Context context) {
        inflate(context, OrderResources.LayoutRes2.fragment_ordercofirm_title_bar, this);
        titleView = (TextView) findViewById(OrderResources.IdRes2.title);
        backButton = (ImageButton) findViewById(OrderResources.IdRes2.back);
        rightTextView = (TextView) findViewById(OrderResources.IdRes2.right);
        rightImageView = (ImageView) findViewById(OrderResources.IdRes2.right_image);
        rootView = findViewById(OrderResources.IdRes2.titlebar_root_view);
        contentLayout = findViewById(OrderResources.IdRes2.layout_content);
        addressRightImage = findViewById(OrderResources.IdRes2.addr_right_image);
    }


    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleSize(float size) {
        titleView.setTextSize(size);
    }

    public void setTitleMaxEms(int num){
        titleView.setMaxEms(num);
    }

    public void setRightText(String text) {
        rightTextView.setText(text);
    }

    /**
     * Takes a color resource id resolved through the resources, unlike setTitleTextColor, which
     * takes a color value.
     */
    public void setRightTextColor(int colorRes) {
        rightTextView.setTextColor(getResources().getColor(colorRes));
    }

    /**
     * The unit is a TypedValue unit constant, whereas setTitleSize uses the single-argument form,
     * which is in sp.
     */
    public void setRightTextSize(int unit, float size) {
        rightTextView.setTextSize(unit, size);
    }

    public TextView getTitleView() {
        return titleView;
    }


    public void setRightListener(OnClickListener listener) {
        rightTextView.setOnClickListener(listener);
    }

    public void setRightImageListener(OnClickListener listener) {
        rightImageView.setOnClickListener(listener);
    }

    public void setLeftListener(OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }

    /**
     * The root and the back button get the same background, the button its own copy where one can be made.
     */
    public void setRootViewBackground(Drawable drawable) {
        rootView.setBackgroundDrawable(drawable);
        // Handing the same Drawable instance to two views would share its state between them.
        // newDrawable from the constant state yields a separate instance. A null drawable clears
        // both backgrounds.
        backButton.setBackgroundDrawable(drawable != null && drawable.getConstantState() != null
                ? drawable.getConstantState().newDrawable(getResources()) : drawable);
    }

    public ImageView getRightImageView() {
        return rightImageView;
    }

    public void setTitleBarBackgroundRes(int res) {
        rootView.setBackgroundResource(res);
    }

    public void setTitleTextColor(int color){
        titleView.setTextColor(color);
    }

    /**
     * The root's height must be a fixed pixel value, and each call adds the status bar height
     * again: 48 px with a 24 px bar becomes 72, then 96.
     */
    public void setFullScreen(int marign,Activity activity) {
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        layoutParams.height += Utils.getStatusBarHeight(activity);
        rootView.setLayoutParams(layoutParams);

        MarginLayoutParams params = (MarginLayoutParams) contentLayout.getLayoutParams();
        params.topMargin = marign;
    }

    public void setmTitleAlpha(float alpha){
        titleView.setAlpha(alpha);
    }

    public void setmBackGroundAlpha(float alpha){
        // Alpha from 0 to 1 is scaled to 0 to 255 and truncated, so 0.5 gives 127. mutate keeps
        // other drawables loaded from the same resource from fading too. A background must be set
        // first.
        rootView.getBackground().mutate().setAlpha((int)(255*alpha));
    }

    public int getCurrentMode() {
        return currentMode;
    }

    public void setRootViewBackgroud(){
        // Restores the default background from a drawable resource, replacing whatever an earlier
        // setter installed.
        rootView.setBackground(getResources().getDrawable(OrderResources.DrawableRes2.order_confirm_titlebar_bg));
    }

    public Drawable getRootViewBackground(){
        return rootView.getBackground();
    }

    public void setCurrentMode(int currentMode) {
        this.currentMode = currentMode;
    }
}
