/*
 * Backs a list view of plain strings, inflating one text row per string and reusing rows through a
 * holder stored in the view tag. The list passed in is stored as given rather than copied, so the
 * count and the texts follow whatever the caller later puts in it.
 */
package me.ele.star.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.ArrayList;

import me.ele.star.order.R;

public class GreetingCardAdapter extends BaseAdapter {
    public Context context;

    public LayoutInflater inflater;

    /**
     * Must not be null, because getCount and getView use it without a check.
     */
    public ArrayList<String> items;

    public GreetingCardAdapter(Context context, ArrayList<String> items) {
        InstantFixClassMap.get(83, 482);
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(83, 483);
        return incrementalChange != null ? ((Number)incrementalChange._access$dispatch(483, this)).intValue() : this.items.size();

    }

    @Override
    public Object getItem(int position) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(83, 484);
        // Returns null for every position, so callers read the texts from items. getView does the
        // same.
        return incrementalChange != null ? incrementalChange._access$dispatch(484, this, new Integer(position)) : null;

    }

    @Override
    public long getItemId(int position) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(83, 485);
        return incrementalChange != null ? ((Number)incrementalChange._access$dispatch(485, this, new Integer(position))).longValue() : 0L;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(83, 486);
        if (incrementalChange != null){
            return (View)incrementalChange._access$dispatch(486, this, new Integer(position), convertView, parent);
        } else {
            ViewHolder holder;

            // A row is inflated only when no recycled view is offered. The holder caches the
            // TextView, so later binds skip findViewById.
            if (convertView == null) {
                // Inflating with a null parent means the inflater applies no layout params from
                // the item's root element.
                convertView = inflater.inflate(R.layout.order_greeting_card_item, null);
                holder = new ViewHolder();
                holder.text = (TextView) convertView.findViewById(R.id.text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Runs for both new and recycled rows, so a reused row always shows the text for its
            // new position.
            holder.text.setText(items.get(position));
            return convertView;
        }

    }

    /**
     * Static, so it holds no reference to the adapter. Each inflated row gets its own instance,
     * kept as that row's tag.
     */
    public static class ViewHolder {
        public TextView text;

        public ViewHolder() {
            InstantFixClassMap.get(82, 481);
        }
    }
}
