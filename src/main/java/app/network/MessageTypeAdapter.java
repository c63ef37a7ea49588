/*
 * Renders a selectable list of message categories. Each row shows the category name, its latest
 * alert and time, an unread-count badge and a resized category image loaded by URI. A view is
 * reused only when its tag is already a MessageTypeViewHolder; otherwise the row layout is
 * inflated and its children are cached in a new holder.
 */
package app.network;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import me.ele.star.atme.R;
import me.ele.star.atme.model.MessageTypeModel;
import me.ele.star.waimaihostutils.base.SelectableGroupAdapter2;
import me.ele.star.waimaihostutils.utils.Utils;

public class MessageTypeAdapter extends SelectableGroupAdapter2<MessageTypeModel.MessageType> {
    public MessageTypeAdapter(Context context) {
        super(context);
        this.resources = context.getResources();
        // Width and height both come from the same dimension, so the image URL is always resized
        // to a square.
        this.imageWidth = resources.getDimensionPixelSize(R.dimen.waimai_shoplist_filter_item_height);
        this.imageHeight = resources.getDimensionPixelSize(R.dimen.waimai_shoplist_filter_item_height);
    }

    public int imageWidth;
    public int imageHeight;
    /**
     * Kept from the constructor's context; within this class only the constructor reads it.
     */
    public final Resources resources;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageTypeViewHolder holder = null;
        MessageTypeModel.MessageType item = getItem(position);
        if (item != null) {

            // A missing view, or one whose tag has another type, leads to a fresh inflate instead
            // of a failed cast.
            if (convertView != null && convertView.getTag() instanceof MessageTypeViewHolder) {
                holder = (MessageTypeViewHolder) convertView.getTag();
            } else {

                holder = new MessageTypeViewHolder();
                convertView = View.inflate(mContext, R.layout.atme_listitem_message_type, null);

                holder.dateText = (TextView) convertView.findViewById(R.id.message_type_item_date_text);
                holder.detailText = (TextView) convertView.findViewById(R.id.message_type_item_detail_text);
                holder.titleText = (TextView) convertView.findViewById(R.id.message_type_item_title_text);
                holder.numText = (TextView) convertView.findViewById(R.id.message_type_item_num_text);
                holder.checkButton = (ImageView) convertView.findViewById(R.id.message_type_item_check_button);

                holder.image = (SimpleDraweeView) convertView.findViewById(R.id.plugin_message_type_item_image);

                convertView.setTag(holder);
            }

            holder.dateText.setText(item.getTime());
            holder.detailText.setText(item.getAlert());
            holder.titleText.setText(item.getTypeName());
            // The badge shows only for a positive new-message count; a count of zero or less hides
            // it.
            if (item.getNewMsgNum() > 0) {
                holder.numText.setVisibility(View.VISIBLE);
            } else {
                holder.numText.setVisibility(View.GONE);
            }
            // The count text is set even when the badge is hidden, so a zero count writes "0" into
            // a gone view; appending an empty string turns the int into its decimal text.
            holder.numText.setText(item.getNewMsgNum() + "");

            // The resized URL is wrapped in a Uri because SimpleDraweeView loads its image through
            // setImageURI.
            holder.image.setImageURI(Uri.parse(Utils.resizeImageUrl(item.getUrl(), imageWidth, imageHeight)));

            if (getSelectable()) {
                holder.checkButton.setVisibility(View.VISIBLE);
            } else {
                holder.checkButton.setVisibility(View.GONE);
            }
            // Reapplied on every bind, because a recycled row keeps the selected state of the row
            // it showed before.
            holder.checkButton.setSelected(isSelected(position));
        }
        return convertView;
    }

    public static class MessageTypeViewHolder {
        public SimpleDraweeView image;
        public TextView numText;
        public TextView titleText;
        public TextView detailText;
        public TextView dateText;
        public ImageView checkButton;
    }
}
