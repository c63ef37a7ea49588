/*
 * Renders message rows from MessageListModel.MessageList items, reusing inflated rows through a
 * tagged ViewHolder. Each row shows a time header only where its time text differs from the
 * previous row's, the alert text, an optional icon sized to the message icon dimensions, and a
 * checkbox that follows the inherited selectable mode and selection. Spacing above the list and
 * below it comes from padding on the first and last rows.
 */
package com.baidu.lbs.waimai.message;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.MessageListModel;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.facebook.drawee.view.SimpleDraweeView;

import app.dialog.SelectableListAdapter;

public final class MessageListAdapter extends SelectableListAdapter<MessageListModel.MessageList> {

    /**
     * Extra space above the first row and below the last, both read from the same px10 dimension.
     */
    private int paddingTop;
    private int paddingBottom;
    /**
     * Pixel size passed with each icon URL to Utils.convertURLNew.
     */
    private int iconWidth;
    private int iconHeight;

    private boolean showIcon = true;

    /**
     * Prefers the time tag over the raw time; a null item yields null, which getView then treats
     * as a differing previous time.
     */
    private static String getTimeText(final MessageListModel.MessageList item) {
        return item == null ? null : item.getTimeTag() != null ? item.getTimeTag() : item.getTime();
    }

    public MessageListAdapter(final Context context) {
        super(context);
        final Resources resources = context.getResources();
        paddingTop = resources.getDimensionPixelSize(R.dimen.px10);
        paddingBottom = paddingTop;
        iconWidth = resources.getDimensionPixelSize(R.dimen.message_icon_width);
        iconHeight = resources.getDimensionPixelSize(R.dimen.message_icon_height);
    }

    public final void setShowIcon(final boolean showIcon) {
        this.showIcon = showIcon;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        MessageListModel.MessageList item = getItem(position);
        if (item != null) {
            ViewHolder holder;
            View v = null;
            // A convertView is reused only when it carries this adapter's ViewHolder; any other
            // view is replaced by a fresh inflate.
            if (convertView != null && convertView.getTag() instanceof ViewHolder) {
                v = convertView;
                holder = (ViewHolder) convertView.getTag();
            } else {
                holder = new ViewHolder();
                v = View.inflate(context, R.layout.listitem_message_list, null);
                holder.date = (TextView) v.findViewById(R.id.message_list_item_date_text);
                holder.title = (TextView) v.findViewById(R.id.message_list_item_title_text);
                holder.image = (SimpleDraweeView) v.findViewById(R.id.message_list_item_image);
                holder.checkButton = (ImageView) v.findViewById(R.id.message_list_item_check_button);
                v.setTag(holder);
            }
            // Padding is set on every pass, including the reset to zero, because recycled rows
            // keep their earlier padding; with a single row, position 0 wins and only top padding
            // applies.
            if (position == 0) {
                v.setPadding(0, paddingTop, 0, 0);
            } else if (position == getCount() - 1) {
                v.setPadding(0, 0, 0, paddingBottom);
            } else {
                v.setPadding(0, 0, 0, 0);
            }
            // 显示时间
            final String prevText = getTimeText(getItem(position - 1));
            final String text = getTimeText(item);
            // Example: times 10:00, 10:00, 11:00 show the header on rows 0 and 2 and hide it on
            // row 1; a null time hides it everywhere except row 0.
            if (position == 0 || (text != null && !text.equals(prevText))) {
                holder.date.setVisibility(View.VISIBLE);
            } else {
                holder.date.setVisibility(View.GONE);
            }
            // Text is set even when the header is hidden, so a recycled row never keeps another
            // item's time.
            holder.date.setText(text);

            // 显示正文和图标
            holder.title.setText(item.getAlert());
            if (showIcon) {
                holder.image.setVisibility(View.VISIBLE);
                holder.image.setImageURI(Uri.parse(
                        Utils.convertURLNew(item.getUrl(), iconWidth, iconHeight)));
            } else {
                holder.image.setVisibility(View.GONE);
            }

            // 显示Checkbox
            if (isSelectable()) {
                holder.checkButton.setVisibility(View.VISIBLE);
            } else {
                holder.checkButton.setVisibility(View.GONE);
            }
            // Selection state is applied whether or not the checkbox is visible, clearing a stale
            // mark on a recycled row.
            holder.checkButton.setSelected(isSelected(position));
            return v;
        }
        // With no item at this position, the passed-in view is returned unchanged.
        return convertView;
    }

    private static final class ViewHolder {
        TextView date;
        TextView title;
        SimpleDraweeView image;
        ImageView checkButton;
    }
}
