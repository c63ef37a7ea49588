/*
 * Backs a list of plain text rows: a caller hands it a list of strings through setData, and each
 * row inflates a layout whose text view shows one string. Rows are reused through a holder object
 * stored as the view tag, so a layout is inflated only when no reusable tagged view is passed in.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;

import java.util.List;

public final class AvailableTimeAdapter extends BaseAdapter {
    private List<String> timeList = null;
    private Context context;
    private LayoutInflater inflater;

    public AvailableTimeAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * A null list is ignored, which keeps the previous list and skips the refresh. The list is
     * kept by reference, so later changes to it show up on the next refresh.
     */
    public final void setData(List<String> timeList) {
        if(timeList != null) {
            this.timeList = timeList;
            this.notifyDataSetChanged();
        }

    }

    @Override
    public final int getCount() {
        return this.timeList == null?0:this.timeList.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.timeList == null?null:this.timeList.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long)position;
    }

    @Override
    public final View getView(int index, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView == null || convertView.getTag() == null) {
            convertView = this.inflater.inflate(R.layout.listitem_shopmenu_available_time, (ViewGroup)null);
            viewHolder = new ViewHolder();
            viewHolder.container = convertView.findViewById(R.id.waimai_shopmenu_dishitem_avaliable_time_container);
            viewHolder.timeText = (TextView)convertView.findViewById(R.id.waimai_shopmenu_dishitem_avaliable_time);
            viewHolder.container.setVisibility(View.VISIBLE);
            convertView.setTag(viewHolder);
        } else {
            Object tag = convertView.getTag();
            // A tag of another type means the view was not built here, so it is returned as is,
            // still showing its old text.
            if(!(tag instanceof ViewHolder)) {
                return convertView;
            }

            viewHolder = (ViewHolder)tag;
        }

        // An empty list sets the text to null instead of reading position index.
        viewHolder.timeText.setText(this.timeList != null && this.timeList.size() != 0?this.timeList.get(index):null);
        return convertView;
    }

    private final class ViewHolder {
        public TextView timeText;
        public View container;
    }

}
