/*
 * Renders message category rows from MessageTypeModel.MessageType items, reusing inflated rows
 * through a tagged ViewHolder. Each row shows the time, alert text, category name, an unread-count
 * badge, an icon sized to the message icon dimensions, and a checkbox that follows the inherited
 * selectable mode and selection.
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
import com.baidu.lbs.waimai.model.MessageTypeModel;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.facebook.drawee.view.SimpleDraweeView;

import app.dialog.SelectableListAdapter;

public final class MessageTypeAdapter extends SelectableListAdapter<MessageTypeModel.MessageType> {

    /**
     * Pixel size passed with each icon URL to Utils.convertURLNew, read once from resources in the
     * constructor.
     */
    private int iconWidth;
    private int iconHeight;

    public MessageTypeAdapter(final Context context) {
        super(context);
        final Resources resources = context.getResources();
        iconWidth = resources.getDimensionPixelSize(R.dimen.message_icon_width);
        iconHeight = resources.getDimensionPixelSize(R.dimen.message_icon_height);
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        MessageTypeModel.MessageType item = getItem(position);
        if (item != null) {
            ViewHolder holder;
            View v = null;
            // A convertView without this adapter's ViewHolder tag is not reused; a fresh row is
            // inflated instead.
            if (convertView != null && convertView.getTag() instanceof ViewHolder) {
                v = convertView;
                holder = (ViewHolder) convertView.getTag();
            } else {
                holder = new ViewHolder();
                v = View.inflate(context, R.layout.listitem_message_type, null);
                holder.date = (TextView) v.findViewById(R.id.message_type_item_date_text);
                holder.detail = (TextView) v.findViewById(R.id.message_type_item_detail_text);
                holder.title = (TextView) v.findViewById(R.id.message_type_item_title_text);
                holder.num = (TextView) v.findViewById(R.id.message_type_item_num_text);
                holder.image = (SimpleDraweeView) v.findViewById(R.id.message_type_item_image);
                holder.checkButton = (ImageView) v.findViewById(R.id.message_type_item_check_button);
                v.setTag(holder);
            }
            holder.date.setText(item.getTime());
            holder.detail.setText(item.getAlert());
            holder.title.setText(item.getTypeName());
            // The badge shows only for a positive count; 0 or a negative value hides it.
            if (item.getNewMsgNum() > 0) {
                holder.num.setVisibility(View.VISIBLE);
            } else {
                holder.num.setVisibility(View.GONE);
            }
            // The count text is set even while the badge is hidden, so a recycled row never shows
            // another item's number; a count of 3 becomes "3".
            holder.num.setText("" + item.getNewMsgNum());
            holder.image.setImageURI(Uri.parse(
                    Utils.convertURLNew(item.getUrl(), iconWidth, iconHeight)));

            // 显示Checkbox
            if (isSelectable()) {
                holder.checkButton.setVisibility(View.VISIBLE);
            } else {
                holder.checkButton.setVisibility(View.GONE);
            }
            // Selection state is applied even while the checkbox is hidden, so a recycled row
            // never keeps a stale mark.
            holder.checkButton.setSelected(isSelected(position));
            return v;
        }
        // With no item at this position, the passed-in view is returned unchanged.
        return convertView;
    }

    private static final class ViewHolder {
        TextView date;
        TextView title;
        TextView detail;
        TextView num;
        SimpleDraweeView image;
        ImageView checkButton;
    }
}
