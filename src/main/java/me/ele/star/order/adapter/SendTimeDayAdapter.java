/*
 * Lists SendTimeInfo days as single-text rows, relying on TextListAdapter for inflating, caching
 * and row selection. The row at the selected position is drawn in red on white and flagged as
 * selected; every other row is black on a transparent background.
 */
package me.ele.star.order.adapter;

import android.content.Context;
import android.widget.TextView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

import me.ele.star.order.R;
import me.ele.star.order.model.SendTimeInfo;

public class SendTimeDayAdapter extends TextListAdapter<SendTimeInfo.Days> {
    /**
     * position is the index of the row that starts out selected, handed to the base class.
     */
    public SendTimeDayAdapter(Context context, List<SendTimeInfo.Days> list, int position) {
        super(context, list, position);
        InstantFixClassMap.get(79, 469);
    }

    @Override
    public int getLayoutId() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(79, 470);
        if (incrementalChange != null) {
            return ((Number) incrementalChange._access$dispatch(470, this)).intValue();
        } else {
            return R.layout.order_select_dialog_item_day;
        }
    }

    @Override
    public int getPrimaryViewId() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(79, 471);
        if (incrementalChange != null) {
            return ((Number) incrementalChange._access$dispatch(471, this)).intValue();
        } else {
            return R.id.tv_day;
        }
    }

    /**
     * Returning 0 here, as for the tertiary and quaternary slots, makes TextListAdapter skip the
     * lookup and pass null for that view into bindItem.
     */
    @Override
    public int getSecondaryViewId() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(79, 472);
        if (incrementalChange != null) {
            return ((Number) incrementalChange._access$dispatch(472, this)).intValue();
        } else {
            return 0;
        }
    }

    @Override
    public int getTertiaryViewId() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(79, 473);
        if (incrementalChange != null) {
            return ((Number) incrementalChange._access$dispatch(473, this)).intValue();
        } else {
            return 0;
        }
    }

    @Override
    public int getQuaternaryViewId() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(79, 474);
        if (incrementalChange != null) {
            return ((Number) incrementalChange._access$dispatch(474, this)).intValue();
        } else {
            return 0;
        }
    }

    @Override
    public void bindItem(TextView primaryTextView, TextView secondaryTextView, TextView tertiaryTextView, TextView quaternaryTextView,
            SendTimeInfo.Days item, int position) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(79, 475);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(475, this, primaryTextView, secondaryTextView, tertiaryTextView, quaternaryTextView, item, new Integer(position));
        } else {
            // Only the primary view is used; the other three arrive as null for this adapter.
            primaryTextView.setText(item.getDay());

            // Both branches set colour and background, so a recycled row that was selected last
            // time is fully reset. selectedPosition belongs to the base class, so
            // setSelectedPosition decides which row turns red on the next redraw.
            if (position == selectedPosition) {
                primaryTextView.setTextColor(context.getResources().getColor(R.color.waimai_red));
                primaryTextView.setBackgroundResource(R.color.custom_white);
            } else {
                primaryTextView.setTextColor(context.getResources().getColor(R.color.waimai_text_black));
                primaryTextView.setBackgroundResource(R.color.transparent);
            }
            // Flags the text view itself as selected, in addition to the row-level setSelected
            // that getView applies to the whole row.
            primaryTextView.setSelected(position == selectedPosition);
        }
    }
}
