/*
 * Shows a focusable popup above an anchor view that a touch outside can close. The caller's
 * content view is wrapped in a ShopCountPopupWindowLayout that is given the anchor. setContent
 * must run before show, because show reads both views stored by it and works out the screen
 * position from the anchor's current location. The popup is its own dismiss listener, with an
 * empty handler, so closing does no extra work here.
 */
package me.ele.star.shopmenu.widget;

import android.content.Context;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

/**
 * 显示在anchorView上方的提示popup
 */
public class ShopCountPopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {
    public static final int DEFAULT_OFFSET = 0;

    public Context context;
    public ShopCountPopupWindowLayout layout;
    /**
     * Set only by the two-size constructor, where it equals the popup width; with the one-argument
     * constructor it stays 0.
     */
    public int screenWidth;
    public View anchorView;
    /**
     * Not assigned within this class; getAdjustedOffset reads it and may overwrite it.
     */
    public int offset;
    public int[] location;
    public View contentView;
    public int anchorX;
    public int anchorY;

    public ShopCountPopupWindow(Context context) {
        super();
        init(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public ShopCountPopupWindow(Context context, int width, int height) {
        super();
        this.screenWidth = width;
        init(context, width, height);
    }

    /**
     * Focusable plus outside-touchable lets a touch outside the popup close it.
     */
    private void init(Context context, int width, int height) {
        this.context = context;
        setWidth(width);
        setHeight(height);
        setOutsideTouchable(true);
        setFocusable(true);
        setOnDismissListener(this);

    }

    public void setContent(View contentView, View anchorView) {
        this.anchorView = anchorView;
        this.contentView = contentView;
        // A new wrapper is built on each call, so content and anchor can be replaced before the
        // next show.
        layout = new ShopCountPopupWindowLayout(context);
        layout.setmAnchorView(anchorView);
        //设置popup内部内容的间距
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Leaves a fixed 15 px gap under the content inside the wrapper.
        layoutParams.bottomMargin = 15;

        contentView.setLayoutParams(layoutParams);
        layout.addView(contentView);

        setContentView(layout);
    }

    public void show() {
        // The computed position is also kept in location for later reads.
        location = calculateLocation(anchorView, contentView);
        showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0], location[1]);
        update();
    }

    /**
     * 计算直接传给showAtLocation的(x,y)值
     */
    public int[] calculateLocation(View anchorView, View contentView) {
        // Returns screen coordinates. x is the anchor's left edge moved left by one anchor width,
        // and y is its top moved up by the anchor height plus 15 px. For example, an anchor 100 by
        // 40 at (300, 800) gives (200, 745). The popup's own size is not taken into account.
        int[] mLocation = new int[2];
        int p[] = new int[2];
        anchorView.getLocationOnScreen(p);
        int anchorHeight = anchorView.getHeight();
        int anchorWidth = anchorView.getWidth();

        mLocation[0] = p[0] - anchorWidth;
        mLocation[1] = p[1] - anchorHeight - 15;
        return mLocation;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onDismiss() {

    }

    /**
     * 获取调整的offset
     */
    public int getAdjustedOffset() {
        // Only an offset past half the screen width is changed: it becomes the screen width minus
        // the offset, minus the anchor width, plus 50. For example, width 1080, offset 700 and
        // anchor 100 give 1080 - 700 - 100 + 50 = 330. The result replaces offset.
        if (offset > (screenWidth / 2)) {
            offset = screenWidth - offset - anchorView.getWidth() + 50;
        }
        return offset;
    }

    private int getAnchorX() {
        return anchorX;
    }

    private void setAnchorX(int anchorX) {
        this.anchorX = anchorX;
    }

    private int getAnchorY() {
        return anchorY;
    }

    private void setAnchorY(int anchorY) {
        this.anchorY = anchorY;
    }

    private void playEnterAnimation(boolean up) {
        // Scales the wrapper from 0 to full size about its centre while fading it in, both over
        // 150 ms; fill-after keeps the end state once they finish. The up argument does not change
        // the animation.
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(150);
        scaleAnimation.setInterpolator(new FastOutSlowInInterpolator());
        scaleAnimation.setFillAfter(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(150);
        alphaAnimation.setFillAfter(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        layout.startAnimation(animationSet);
    }
}
