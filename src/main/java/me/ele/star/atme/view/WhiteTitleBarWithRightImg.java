/*
 * Title bar that inflates its layout into itself and holds a title text, a back button and a
 * right-hand image. The setters pass text, an image resource and click listeners straight to those
 * child views.
 */
package me.ele.star.atme.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.ele.star.atme.AtmeResource;

public class WhiteTitleBarWithRightImg extends RelativeLayout {
    public TextView titleView;
    public ImageButton backButton;
    public ImageView rightImageView;

    public WhiteTitleBarWithRightImg(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WhiteTitleBarWithRightImg(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Both constructors call this, so the child view fields are set before any setter is used.
     */
    private void initView(Context context) {
        inflate(context, AtmeResource.layout.atme_view_actionbar_with_right_img, this);
        titleView = (TextView) findViewById(AtmeResource.id.title);
        backButton = (ImageButton) findViewById(AtmeResource.id.back);
        rightImageView = (ImageView) findViewById(AtmeResource.id.right);
    }


    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Expects a drawable resource id.
     */
    public void setRightImg(int id) {
        rightImageView.setImageResource(id);
    }

    public ImageView getRightImageView() {
        return rightImageView;
    }

    /**
     * Replaces any earlier listener on the right image.
     */
    public void setRightListener(OnClickListener onClickListener) {
        rightImageView.setOnClickListener(onClickListener);
    }

    /**
     * The back button does nothing on its own until a listener is set here.
     */
    public void setLeftListener(OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }

}
