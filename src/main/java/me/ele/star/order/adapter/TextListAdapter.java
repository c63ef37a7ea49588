/*
 * Base adapter for rows of text: a subclass names a layout and up to four TextView ids and fills
 * them in bindItem. This class inflates the rows, caches the views in a ViewHolder tag and flags
 * the row at selectedPosition as selected. An id of 0 means that slot is absent, and its TextView
 * reaches bindItem as null. setItems and setSelectedPosition only store their values, so the list
 * has to redraw before the change shows.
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

import java.util.List;

public abstract class TextListAdapter<T> extends BaseAdapter {
    public Context context;
    /**
     * May be null, in which case getCount reports 0.
     */
    public List<T> items;
    /**
     * Compared with each row's position. It is not checked against the list size, so -1 or an
     * index past the end selects no row.
     */
    public int selectedPosition;
    /**
     * getView returns null when this is null.
     */
    public LayoutInflater inflater;

    /**
     * Non-static, so each holder also refers to its enclosing adapter. One holder is created per
     * inflated row and kept as that row's tag.
     */
    public class ViewHolder {
        public TextView primaryText;
        public TextView secondaryText;
        public TextView tertiaryText;
        public TextView quaternaryText;

        public ViewHolder() {
            InstantFixClassMap.get(94, 528);
        }
    }

    public TextListAdapter(Context context, List<T> items, int selectedPosition) {
        InstantFixClassMap.get(95, 529);
        this.context = context;
        this.items = items;
        this.selectedPosition = selectedPosition;
        this.inflater = LayoutInflater.from(this.context);
    }

    public void setItems(List<T> items) {
        // When InstantFixClassMap.get returns a change object, the call is forwarded to it and the
        // body below is skipped. Every method here opens with the same guard.
        IncrementalChange incrementalChange = InstantFixClassMap.get(95, 530);
        if(incrementalChange != null) {
            incrementalChange._access$dispatch(530, this, items);
        } else {
            this.items = items;
        }
    }

    public void setSelectedPosition(int position) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(95, 531);
        if(incrementalChange != null) {
            incrementalChange._access$dispatch(531, this, new Integer(position));
        } else {
            this.selectedPosition = position;
        }
    }

    public int getSelectedPosition() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(95, 532);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(532, this)).intValue() : this.selectedPosition;
    }

    @Override
    public int getCount() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(95, 533);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(533, this)).intValue() : (this.items != null ? this.items.size() : 0);
    }

    @Override
    public Object getItem(int position) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(95, 534);
        if (incrementalChange != null) {
            return incrementalChange._access$dispatch(534, this, new Integer(position));
        } else {
            // looks the item up but always returns null
            if (this.items != null) {
                this.items.get(position);
            }
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(95, 535);
        // Uses the position as the id, so ids follow rows rather than items.
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(535, this, new Integer(position))).longValue() : (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(95, 536);
        if(incrementalChange != null) {
            return (View) incrementalChange._access$dispatch(536, this, new Integer(position), convertView, parent);
        } else if(this.inflater == null) {
            return null;
        } else {
            ViewHolder holder;
            // The id getters are read only when a new row is inflated. A nonzero id is looked up
            // once and cached in the holder, so recycled rows keep the views found at inflation.
            if(convertView == null) {
                holder = new ViewHolder();
                // Inflating with a null parent means the inflater applies no layout params from
                // the row's root element.
                convertView = this.inflater.inflate(this.getLayoutId(), (ViewGroup) null);
                holder.primaryText = (TextView) convertView.findViewById(this.getPrimaryViewId());
                if(this.getSecondaryViewId() != 0) {
                    holder.secondaryText = (TextView) convertView.findViewById(this.getSecondaryViewId());
                } else {
                    holder.secondaryText = null;
                }

                if(this.getTertiaryViewId() != 0) {
                    holder.tertiaryText = (TextView) convertView.findViewById(this.getTertiaryViewId());
                } else {
                    holder.tertiaryText = null;
                }

                if(this.getQuaternaryViewId() != 0) {
                    holder.quaternaryText = (TextView) convertView.findViewById(this.getQuaternaryViewId());
                } else {
                    holder.quaternaryText = null;
                }

                convertView.setTag(holder);


                // Reads back the holder that was just set as the tag, so new and recycled rows
                // bind the same way.
                holder = (ViewHolder) convertView.getTag();
                // items.get(position) throws if the position is past the end. getCount, which
                // reports 0 for a null list, keeps positions inside the list as long as the list
                // does not change between count and bind.
                this.bindItem(holder.primaryText, holder.secondaryText, holder.tertiaryText, holder.quaternaryText, this.items.get(position), position);
                // Sets the selected state on the whole row; subclasses may also flag single text
                // views themselves.
                convertView.setSelected(this.isSelectedPosition(position));
                return convertView;
            } else {
                holder = (ViewHolder)convertView.getTag();
                this.bindItem(holder.primaryText, holder.secondaryText, holder.tertiaryText, holder.quaternaryText, this.items.get(position), position);
                convertView.setSelected(this.isSelectedPosition(position));
                return convertView;
            }
        }
    }

    private boolean isSelectedPosition(int position) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(95, 537);
        return incrementalChange != null ? ((Boolean) incrementalChange._access$dispatch(537, this, new Integer(position))).booleanValue() : this.selectedPosition == position;
    }

    /**
     * Layout inflated for each new row. It must contain the primary id, because that view is
     * handed to bindItem.
     */
    public abstract int getLayoutId();

    public abstract int getPrimaryViewId();

    public abstract int getSecondaryViewId();

    public abstract int getTertiaryViewId();

    public abstract int getQuaternaryViewId();

    /**
     * Receives the cached views for one row, with null for any slot whose id is 0, together with
     * the item and its position. It is called for new and recycled rows alike, so every attribute
     * it sets has to be set in every case.
     */
    public abstract void bindItem(TextView primaryText, TextView secondaryText, TextView tertiaryText, TextView quaternaryText, T item, int position);
}
