/*
 * Base for dialog list adapters whose rows hold up to three text views, with subclasses supplying
 * the layout, the view ids and a loadItems method that turns the send-time selector into the row
 * list. The list is loaded once in the constructor and reloaded by refresh, which then notifies
 * the attached list view. getView inflates a row once, caches its text views in a ViewHolder tag,
 * and hands them to bindView together with the item, the selector and the extra string.
 */
package com.baidu.lbs.waimai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.lbs.waimai.widget.SendInfoWidget;

import java.util.List;

public abstract class SelectDialogAdapter<T> extends BaseAdapter {
    private Context context;
    private String extra;
    private List<T> items;
    private LayoutInflater mInflater;
    private SendInfoWidget.SendTimeSelector selector;

    protected abstract void bindView(TextView primary, TextView secondary, TextView extra, T item, int position,
            SendInfoWidget.SendTimeSelector sendTimeSelector, String str);

    protected abstract int getLayoutRes();

    protected abstract int getSecondaryViewId();

    protected abstract int getThirdViewId();

    protected abstract int getTitleViewId();

    protected abstract List<T> loadItems(SendInfoWidget.SendTimeSelector sendTimeSelector);

    public SelectDialogAdapter(Context context, SendInfoWidget.SendTimeSelector selector, String extra) {
        this.selector = selector;
        this.context = context;
        // loadItems runs inside this constructor, before any subclass field is assigned, so an
        // override may use only its argument.
        this.items = loadItems(selector);
        this.mInflater = LayoutInflater.from(context);
        this.extra = extra;
    }

    public final void refresh() {
        this.items = loadItems(this.selector);
        notifyDataSetChanged();
    }

    public int getCount() {
        if (this.items != null) {
            return this.items.size();
        }
        return 0;
    }

    public Object getItem(int index) {
        if (this.items != null) {
            return this.items.get(index);
        }
        return null;
    }

    public long getItemId(int index) {
        return (long) index;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (this.mInflater == null) {
            return null;
        }
        if (convertView == null) {
            ViewHolder holder = new ViewHolder();
            convertView = this.mInflater.inflate(getLayoutRes(), null);
            holder.title = (TextView) convertView.findViewById(getTitleViewId());
            // An id of 0 means the layout has no such view; bindView then receives null for it and
            // must check before use.
            if (getSecondaryViewId() != 0) {
                holder.second = (TextView) convertView.findViewById(getSecondaryViewId());
            } else {
                holder.second = null;
            }
            if (getThirdViewId() != 0) {
                holder.third = (TextView) convertView.findViewById(getThirdViewId());
            } else {
                holder.third = null;
            }
            convertView.setTag(holder);
        }
        // Recycled rows carry the holder set above, so lookups by id happen once per inflated
        // view.
        ViewHolder holder2 = (ViewHolder) convertView.getTag();
        bindView(holder2.title, holder2.second, holder2.third, this.items.get(position), position, this.selector, this.extra);
        return convertView;
    }

    final class ViewHolder {
        public TextView second;
        public TextView third;
        public TextView title;

        ViewHolder() {
        }
    }
}
