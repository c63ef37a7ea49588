package me.ele.star.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.network.PressAlphaTouchListener;

import me.ele.star.order.OrderResources.IdRes2;
import me.ele.star.order.OrderResources.LayoutRes2;

/**
 * Title bar that inflates its own layout in the constructors, so the three public view fields are
 * set by the time any setter runs.
 */
public class AddressTitleBar extends RelativeLayout {
    public TextView titleText;
    public ImageView leftButton;
    public ImageView rightButton;

    /**
     * Instantiates a new address title bar.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public AddressTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Instantiates a new address title bar.
     *
     * @param context the context
     */
    public AddressTitleBar(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as root attaches the layout to this view. The findViewById lookups
        // below depend on that.
        inflate(context, LayoutRes2.order_activity_edit_address_actionbar, this);
        leftButton = (ImageView) findViewById(IdRes2.back);
        titleText = (TextView) findViewById(IdRes2.title);
        rightButton = (ImageView) findViewById(IdRes2.right);
        // Only the right button gets this touch listener. The left button keeps default touch
        // handling.
        rightButton.setOnTouchListener(new PressAlphaTouchListener());
    }

    /**
     * Sets right btn listener.
     *
     * @param listener the listener
     */
    public void setRightBtnListener(View.OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }


    /**
     * Sets right btn visibility.
     *
     * @param visibility the visibility
     */
    public void setRightBtnVisibility(int visibility) {
        rightButton.setVisibility(visibility);
    }

    /**
     * Sets left btn visibility.
     *
     * @param visibility the visibility
     */
    public void setLeftBtnVisibility(int visibility) {
        leftButton.setVisibility(visibility);
    }

    /**
     * Sets left btn listener.
     *
     * @param listener the listener
     */
    public void setLeftBtnListener(View.OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    /**
     * Sets title.
     *
     * @param title the title
     */
    public void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * Sets title size.
     *
     * @param titleSize the title size
     */
    public void setTitleSize(int titleSize) {
        // The int is passed to TextView.setTextSize(float), which reads it as scaled pixels (sp).
        titleText.setTextSize(titleSize);
    }

}
