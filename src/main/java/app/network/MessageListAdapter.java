/*
 * Renders a selectable list of messages and groups them under date headers by comparing each
 * item's time text with the time text of the item before it. getView reuses a row only when the
 * row's tag already holds a MessageListViewHolder. It then sets the padding by position, shows or
 * hides the header, and fills in the alert title, an optional resized icon and a check mark that
 * mirrors the base adapter's selection. showImage and the padding and icon sizes are plain fields
 * read on every bind, so changes to them take effect on the next redraw.
 */
package app.network;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import me.ele.star.atme.R;
import me.ele.star.atme.model.MessageListModel;
import me.ele.star.comuilib.widget.AnyShapeImageView;
import me.ele.star.waimaihostutils.base.SelectableGroupAdapter2;
import me.ele.star.waimaihostutils.utils.ImageLoader2;
import me.ele.star.waimaihostutils.utils.Utils;

public class MessageListAdapter extends SelectableGroupAdapter2<MessageListModel.MessageList> {

    /**
     * When false, getView hides the icon and loads no image for the row.
     */
    public boolean showImage = true;

    /**
     * Pixel size of the px10 dimension, used as the top padding of the first row; bottomPadding
     * copies it for the last row.
     */
    public int topPadding;
    public int bottomPadding;

    /**
     * Target size passed to Utils.resizeImageUrl, so the requested icon matches the message_icon
     * dimensions.
     */
    public int iconWidth;
    public int iconHeight;

    public MessageListAdapter(Context context) {
        super(context);
        Resources resources = context.getResources();
        this.topPadding = resources.getDimensionPixelSize(R.dimen.px10);
        this.bottomPadding = this.topPadding;

        this.iconWidth = resources.getDimensionPixelSize(R.dimen.message_icon_width);
        this.iconHeight = resources.getDimensionPixelSize(R.dimen.message_icon_height);
    }

    public void setShowImage(boolean showImage) {
        this.showImage = showImage;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageListViewHolder holder = null;
        MessageListModel.MessageList item = getItem(position);
        if (item != null) {

            // Checking the tag's type keeps a view built elsewhere from being cast to this holder;
            // any other view, or none, leads to a fresh inflate.
            if (convertView != null && convertView.getTag() instanceof MessageListViewHolder) {
                holder = (MessageListViewHolder) convertView.getTag();
            } else {
                holder = new MessageListViewHolder();
                convertView = View.inflate(mContext, R.layout.atme_listitem_message_list, null);
                holder.dateText = (TextView) convertView.findViewById(R.id.message_list_item_date_text);
                holder.titleText = (TextView) convertView.findViewById(R.id.message_list_item_title_text);
                holder.image = (AnyShapeImageView) convertView.findViewById(R.id.message_list_item_image);
                holder.checkButton = (ImageView) convertView.findViewById(R.id.message_list_item_check_button);
                convertView.setTag(holder);
            }

            // Only the first and last rows get extra padding. With five rows, position 0 gets top
            // padding, position 4 gets bottom padding and positions 1 to 3 get none. A single row
            // takes the first branch and gets only top padding. The else branch resets padding
            // because a recycled view keeps whatever padding it had before.
            if (position == 0) {
                convertView.setPadding(0, this.topPadding, 0, 0);
            } else if (position == getCount() - 1) {
                convertView.setPadding(0, 0, 0, this.bottomPadding);
            } else {
                convertView.setPadding(0, 0, 0, 0);
            }

            // The date header is shown only when the time text differs from the previous item's.
            String previousTimeText = this.resolveTimeText(getItem(position - 1));
            String timeText = this.resolveTimeText(item);
            // For time texts "A", "A", "B", headers show at positions 0 and 2 only; after position
            // 0, a null time text always hides the header.
            if (position == 0 || (timeText != null && !timeText.equals(previousTimeText))) {
                holder.dateText.setVisibility(View.VISIBLE);
            } else {
                holder.dateText.setVisibility(View.GONE);
            }
            holder.dateText.setText(timeText);
            holder.titleText.setText(item.getAlert());
            if (this.showImage) {
                holder.image.setVisibility(View.VISIBLE);
                ImageLoader2.displayImage(Utils.resizeImageUrl(item.getUrl(), this.iconWidth, this.iconHeight), holder.image);
            } else {
                holder.image.setVisibility(View.GONE);
            }
            if (getSelectable()) {
                holder.checkButton.setVisibility(View.VISIBLE);
            } else {
                holder.checkButton.setVisibility(View.GONE);
            }
            // Set on every bind, because a recycled row would otherwise keep the selection state
            // of another position.
            holder.checkButton.setSelected(isSelected(position));
        }
        return convertView;
    }

    private String resolveTimeText(MessageListModel.MessageList item) {
        // Prefers the item's time tag and falls back to its raw time. A missing item gives null,
        // so the first item after it compares as different when it has a time text.
        return item == null ? null : item.getTimeTag() != null ? item.getTimeTag() : item.getTime();
    }

    public static class MessageListViewHolder {
        public AnyShapeImageView image;
        public TextView dateText;
        public TextView titleText;
        public TextView detailText;
        public ImageView checkButton;
    }
}
