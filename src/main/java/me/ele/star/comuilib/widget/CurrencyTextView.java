package me.ele.star.comuilib.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The UI library's amount view (com.baidu.waimai.comuilib.widget.CurrencyTextView) under the
 * name that the me.ele.star modules use.
 */
public class CurrencyTextView extends com.baidu.waimai.comuilib.widget.CurrencyTextView {

    public CurrencyTextView(Context context) {
        super(context);
    }

    public CurrencyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CurrencyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
