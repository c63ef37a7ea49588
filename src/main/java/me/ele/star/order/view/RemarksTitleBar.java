/*
 * Inflates a fixed action-bar layout into this RelativeLayout and exposes its back button, title
 * text and right-hand text button so a screen can set their text, visibility and click handlers.
 * Both constructors run initView, so the three view fields are looked up before any setter can use
 * them.
 */
package me.ele.star.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.ele.star.order.R;

public class RemarksTitleBar extends RelativeLayout {
    public RemarksTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RemarksTitleBar(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as the root attaches the inflated children directly to the bar, which is
        // why findViewById on this finds them.
        LayoutInflater.from(context).inflate(R.layout.order_activity_remarks_actionbar, this);
        backButton = (ImageButton) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title);
        rightButton = (TextView) findViewById(R.id.right);
    }

    public void setRightBtnListener(OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }

    public void setRightBtnVisibility(int visibility) {
        rightButton.setVisibility(visibility);
    }

    public void setLeftBtnVisibility(int visibility) {
        backButton.setVisibility(visibility);
    }

    public void setLeftBtnListener(OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setRight(String text) {
        rightButton.setText(text);
    }

    public ImageButton backButton;
    public TextView rightButton;
    public TextView titleView;
}
