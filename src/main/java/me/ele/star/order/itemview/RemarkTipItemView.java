/*
 * One removable remark item. initView inflates it and binds the delete button and the text view.
 * setText stores the text both in the field and in the view, and the delete callback reports the
 * stored field. setRemarkDelteBtnShow toggles the delete button but keeps its space when hidden.
 */
package me.ele.star.order.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import me.ele.star.order.OrderResources;

/**
 * 单个备注布局
 */
public class RemarkTipItemView extends FrameLayout {
    public String text;
    public Button deleteButton;
    public TextView remarkText;
    public Context context;
    public RemarkDeleteListener deleteListener;

    public RemarkTipItemView(Context context) {
        super(context);
        initView(context);
    }

    public RemarkTipItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, OrderResources.LayoutRes.order_remarks_item, this);
        this.context = context;
        deleteButton = (Button) findViewById(OrderResources.IdRes.remark_del);
        remarkText = (TextView) findViewById(OrderResources.IdRes.remarks_item);
    }

    public void setText(String text, boolean isBold) {
        // Null becomes an empty string, so neither the stored text nor the onDelete argument is
        // ever null.
        text = TextUtils.isEmpty(text) ? "" : text;
        this.text = text;
        remarkText.setText(text);
        // When isBold is true the text is drawn at half opacity. False restores full opacity,
        // which resets the look on later calls.
        if (isBold) {
            remarkText.setAlpha(0.5f);
        } else {
            remarkText.setAlpha(1f);
        }
    }

    public String getText() {
        // Reads the view rather than the field and returns an empty string instead of null.
        return TextUtils.isEmpty(remarkText.getText().toString()) ? "" : remarkText.getText().toString();
    }

    public void setRemarkDeleteListener(RemarkDeleteListener listener) {
        deleteListener = listener;
        // A null listener leaves any earlier button handler in place.
        if (deleteListener != null) {
            deleteButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the field when clicked, so a later setText changes the text that is
                    // reported.
                    deleteListener.onDelete(text);
                }
            });
        }
    }

    /**
     * 删除button
     */
    public void setRemarkDelteBtnShow(boolean isShow) {
        if (isShow) {
            deleteButton.setVisibility(VISIBLE);
        } else {
            // INVISIBLE keeps the button's space, so the row width does not shift.
            deleteButton.setVisibility(INVISIBLE);
        }
    }

    public interface RemarkDeleteListener {
        void onDelete(String text);
    }
}
