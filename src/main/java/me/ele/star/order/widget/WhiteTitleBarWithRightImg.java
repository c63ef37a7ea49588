/*
 * A white title bar that inflates a layout holding a title text, a back button and a right-side
 * image into itself. It has setters for the title text and the image resource, and for the click
 * listeners of the back button and the image. Both constructors run initView, so the three view
 * fields are set before any setter can run.
 */
package me.ele.star.order.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.ele.star.order.R;

public class WhiteTitleBarWithRightImg extends RelativeLayout {

    public WhiteTitleBarWithRightImg(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WhiteTitleBarWithRightImg(Context context) {
        super(context);
        initView(context);

    }

    public TextView titleView;
    public ImageButton leftButton;
    public ImageView rightImg;

    /**
     * Inflating with this as the root attaches the layout's views as children of this
     * RelativeLayout, which lets findViewById find them. The layout must have views with ids
     * title, back and right of the cast types.
     */
    private void initView(Context aContext) {
        inflate(aContext, R.layout.order_actionbar_with_right_img, this);
        titleView = (TextView) findViewById(R.id.title);
        leftButton = (ImageButton) findViewById(R.id.back);
        rightImg = (ImageView) findViewById(R.id.right);
    }

    public void setTitle(String aTitle) {
        titleView.setText(aTitle);
    }

    public void setRightImg(int resId) {
        rightImg.setImageResource(resId);
    }

    public ImageView getRightImg() {
        return rightImg;
    }

    public void setRightListener(View.OnClickListener aListener) {
        rightImg.setOnClickListener(aListener);
    }

    public void setLeftListener(View.OnClickListener aListener) {
        leftButton.setOnClickListener(aListener);
    }
}
