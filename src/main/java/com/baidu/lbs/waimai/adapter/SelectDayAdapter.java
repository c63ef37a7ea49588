/*
 * Day-picker rows for the send-time dialog. The adapter lists the selector's day labels in a
 * single text view and marks the row at the selector's current day index as selected. It uses no
 * secondary or extra view and passes an empty extra string to the base adapter.
 */
package com.baidu.lbs.waimai.adapter;

import android.content.Context;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.widget.SendInfoWidget;

import java.util.List;

public final class SelectDayAdapter extends SelectDialogAdapter {
    public SelectDayAdapter(Context context, SendInfoWidget.SendTimeSelector selector) {
        super(context, selector, "");
    }

    @Override
    protected final int getLayoutRes() {
        return R.layout.layout_select_dialog_item_day;
    }

    @Override
    protected final List<String> loadItems(SendInfoWidget.SendTimeSelector selector) {
        // A null selector yields null, which the base adapter treats as zero rows.
        return selector == null ? null : selector.getDays();
    }

    @Override
    protected final void bindView(TextView primary, TextView secondary, TextView extra, Object item, int position,
            SendInfoWidget.SendTimeSelector selector, String str) {
        primary.setText((String) item);
        // Selection is recomputed on every bind, so a recycled row does not keep a stale
        // highlight.
        primary.setSelected(position == selector.getDayIndex());
    }

    @Override
    protected final int getTitleViewId() {
        return R.id.tv_day;
    }

    @Override
    protected final int getSecondaryViewId() {
        // Zero tells the base adapter to skip looking up this view, leaving the holder field null.
        return 0;
    }

    @Override
    protected final int getThirdViewId() {
        return 0;
    }
}
