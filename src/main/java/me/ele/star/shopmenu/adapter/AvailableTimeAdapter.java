/*
 * Feeds a list of time strings into rows that each show one time in a text view. The caller hands
 * a list to setTimes, which triggers a refresh. getView then inflates or reuses a row, keeping its
 * child views in a holder stored as the row's tag, and fills in the string for that position.
 */
package me.ele.star.shopmenu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import me.ele.star.shopmenu.R;

public class AvailableTimeAdapter extends BaseAdapter {


    /**
     * Only set in the constructor; the inflater is derived from it once so getView does not look
     * it up per row.
     */
    public Context context;
    public LayoutInflater inflater;
    /**
     * Null until setTimes gets a non-null list, and getCount reports zero rows while it stays
     * null.
     */
    public List<String> times = null;

    public AvailableTimeAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    public void setTimes(List<String> timeList) {
        // A null list is ignored and no refresh is triggered, so the previous times stay on
        // screen.
        if (timeList != null) {
            this.times = timeList;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        int count = 0;
        if (times != null) {
            count = times.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return times == null ? null : times.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private String getTime(int position) {
        String time = null;
        // Returns null for a null or empty list, and TextView.setText(null) shows empty text.
        if (times != null && times.size() != 0) {
            time = times.get(position);
        }
        return time;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TimeViewHolder holder;
        // A tagless view is treated like a missing one and rebuilt, because its child views cannot
        // be looked up from a holder.
        if (convertView == null || convertView.getTag() == null) {
            holder = new TimeViewHolder();
            convertView = inflater.inflate(R.layout.listitem_shopmenu_available_time, null);
            holder.containerView = convertView.findViewById(R.id.waimai_shopmenu_dishitem_avaliable_time_container);
            holder.timeText = (TextView) convertView.findViewById(R.id.waimai_shopmenu_dishitem_avaliable_time);
            // The container is made visible only at inflation; recycled rows keep that visibility.
            holder.containerView.setVisibility(View.VISIBLE);
            convertView.setTag(holder);
        } else {
            Object object = convertView.getTag();
            if (object instanceof TimeViewHolder) {
                holder = (TimeViewHolder) object;
            } else {
                // A recycled view tagged with something other than a TimeViewHolder is returned
                // unchanged, without the time text.
                return convertView;
            }
        }
        holder.timeText.setText(getTime(position));

        return convertView;
    }

    public class TimeViewHolder {
        public TextView timeText;
        public View containerView;

        private TimeViewHolder() {
        }
    }
}
