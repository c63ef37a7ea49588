/*
 * Lists push-notification switches; each row shows a title, a description and a SlipButton whose
 * state follows the item's status string. Tapping a switch does not change it locally. Instead it
 * posts a CHANGE_PUSH_MSG_STATE MessageEvent on the default EventBus, carrying the row position
 * and item, and leaves the toggle to whoever subscribes.
 */
package app.network;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.greenrobot.event.EventBus;
import me.ele.star.atme.R;
import me.ele.star.atme.model.SettingPushModel;
import me.ele.star.atme.view.SlipButton;
import me.ele.star.waimaihostutils.base.BaseGroupAdapter;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.utils.ClickThrottle;
import me.ele.star.waimaihostutils.utils.TimeFormatter;

public class PushListAdapter extends BaseGroupAdapter<SettingPushModel.PushListModel> {

    public Context context;

    public PushListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final SettingPushModel.PushListModel item = getItem(position);
        if (item == null) {
            return convertView;
        }
        PushListViewHolder holder;
        if (convertView == null) {
            holder = new PushListViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.atme_layout_push_list_item, null, false);
            holder.titleView = (TextView) convertView.findViewById(R.id.push_list_title);
            holder.descView = (TextView) convertView.findViewById(R.id.push_list_desc);
            holder.switchButton = (SlipButton) convertView.findViewById(R.id.push_list_switch);

            convertView.setTag(holder);
        } else {
            // Any non-null convertView is taken to carry the PushListViewHolder tag set when it
            // was inflated here.
            holder = (PushListViewHolder) convertView.getTag();
        }
        holder.titleView.setText(item.getSwitch_name());
        holder.descView.setText(item.getSwitch_content());
        // A new listener is set on each bind so that the captured position and item belong to the
        // row now shown, not to the row the recycled view held before.
        holder.switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Two checks can drop a tap: the per-view fast-click check, then
                // TimeFormatter.isTooFrequent with a 300 ms window.
                if (ClickThrottle.isFastClick(view)) {
                    return;
                }
                if (!TimeFormatter.isTooFrequent(300L)) {
                    int id = view.getId();
                    if (id == R.id.push_list_switch) {
                        // The position is sent as its decimal string, together with the item
                        // itself.
                        EventBus.getDefault().post(new MessageEvent("" + position, MessageEvent.Type.CHANGE_PUSH_MSG_STATE, item));
                    }
                }
            }
        });
        // Only the exact string "0" turns the switch off; any other value, null included, shows it
        // as on.
        if ("0".equals(item.getSwitch_status())) {
            holder.switchButton.setSwitchState(false);
        } else {
            holder.switchButton.setSwitchState(true);
        }

        return convertView;
    }


    public static class PushListViewHolder {
        public TextView titleView;
        public TextView descView;
        public SlipButton switchButton;
    }
}
