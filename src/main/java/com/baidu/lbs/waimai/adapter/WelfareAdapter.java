/*
 * Renders selectable welfare rows, each with an icon, a message and a check mark, using
 * SelectableListAdapter's items and selection state. For each row getView checks whether the item
 * is selected. It then switches between the selected and normal icon URL, shows or hides the check
 * mark, and sets the text's selected flag, so a recycled row carries no visual state over from its
 * previous item.
 */
package com.baidu.lbs.waimai.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.facebook.drawee.view.SimpleDraweeView;

import app.dialog.SelectableListAdapter;

public final class WelfareAdapter extends SelectableListAdapter<WelfareAdapter.WelfareItem> {
    /**
     * Layout inflated for each new row, supplied by the caller; getView looks up the icon, text
     * and check views in it by id.
     */
    private int layoutResId;

    public static interface WelfareItem {
        String getMsg();

        String getSelectedUrl();

        String getUrl();
    }

    private static final class WelfareHolder {
        ImageView check;
        SimpleDraweeView icon;
        TextView text;

        private WelfareHolder() {
        }

        WelfareHolder(byte b) {
            this();
        }
    }

    /**
     * Visibility is set only when it differs, so repeated binds cause no needless changes; null
     * views are ignored.
     */
    private static void hideView(View view) {
        if (view != null && view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }

    private static void showView(View view) {
        if (view != null && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public WelfareAdapter(Context context, int i) {
        super(context);
        this.layoutResId = i;
    }

    public final View getView(int pos, View view_child, ViewGroup parent) {
        WelfareHolder holder;
        WelfareItem data = getItem(pos);
        // With no item at this position, the passed view is returned as given, possibly null.
        if (data != null) {
            // A recycled view is reused only when its tag is a WelfareHolder; any other view is
            // dropped and a fresh row is inflated.
            if (view_child == null || !(view_child.getTag() instanceof WelfareHolder)) {
                holder = new WelfareHolder((byte) 0);
                view_child = View.inflate(this.context, this.layoutResId, null);
                holder.icon = (SimpleDraweeView) view_child.findViewById(R.id.welfare_item_icon);
                holder.text = (TextView) view_child.findViewById(R.id.welfare_item_text);
                holder.check = (ImageView) view_child.findViewById(R.id.welfare_item_icon_check);
                view_child.setTag(holder);
            } else {
                holder = (WelfareHolder) view_child.getTag();
            }
            TextView text = holder.text;
            String msg = data.getMsg();
            if (text != null) {
                text.setText(msg);
            }
            if (isSelected(pos)) {
                if (data.getSelectedUrl() != null) {
                    // The icon URL passes through Utils.convertURLNew with 150 by 150 before
                    // loading. A null URL hides the icon rather than leaving the previous row's
                    // image visible.
                    holder.icon.setImageURI(Uri.parse(Utils.convertURLNew(data.getSelectedUrl(), 150, 150)));
                    showView(holder.icon);
                } else {
                    hideView(holder.icon);
                }
                showView(holder.check);
                TextView text2 = holder.text;
                if (text2 != null && !text2.isSelected()) {
                    text2.setSelected(true);
                }
            } else {
                if (data.getUrl() != null) {
                    holder.icon.setImageURI(Uri.parse(Utils.convertURLNew(data.getUrl(), 150, 150)));
                    showView(holder.icon);
                } else {
                    hideView(holder.icon);
                }
                hideView(holder.check);
                TextView text3 = holder.text;
                if (text3 != null && text3.isSelected()) {
                    text3.setSelected(false);
                }
            }
        }
        return view_child;
    }
}
