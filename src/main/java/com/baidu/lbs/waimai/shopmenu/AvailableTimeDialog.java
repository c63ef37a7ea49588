/*
 * Builds a title-less dialog that lists when a menu item can be sold, one text row per line,
 * through an AvailableTimeAdapter. The constructor inflates the layout, hides the main message,
 * shows the list and a fixed sub-message, and wires the confirm button to close the dialog. It
 * then formats the item's availability entries into lines. Formatting also shows the dialog, so
 * constructing one shows it whenever at least one line results. show and hide pass straight
 * through to the wrapped Dialog.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ShopMenuContentItemModel;
import com.baidu.lbs.waimai.model.ShopMenuContentItemModel.AvailableTimes;
import com.baidu.lbs.waimai.model.ShopMenuContentItemModel.AvailableTimes.Times;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class AvailableTimeDialog extends ShopMenuPopupBase {
    Dialog dialog;
    private AvailableTimeAdapter adapter;

    public AvailableTimeDialog(Context context, ShopMenuContentItemModel item) {
        super(context, item);
        LayoutInflater inflater = (LayoutInflater)this.context.getSystemService("layout_inflater");
        this.dialog = new Dialog(this.context);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = inflater.inflate(R.layout.popup_shopmenu_avalibletime, null);
        this.dialog.setContentView(contentView);
        TextView message = (TextView)contentView.findViewById(R.id.waimai_shopmenu_dialog_btn_message);
        TextView sureButton = (TextView)contentView.findViewById(R.id.waimai_shopmenu_dialog_btn_sure);
        TextView subMessage = (TextView)contentView.findViewById(R.id.waimai_shopmenu_dialog_btn_message_sub);
        ListView timeListView = (ListView)contentView.findViewById(R.id.waimai_shopmenu_dialog_btn_message_listview);
        message.setVisibility(View.GONE);
        timeListView.setVisibility(View.VISIBLE);
        subMessage.setText(this.context.getResources().getString(R.string.waimai_shopmenu_adapter_item_out_sale_care));
        subMessage.setVisibility(View.VISIBLE);
        sureButton.setOnClickListener(new DialogCloseClickListener(this));
        this.adapter = new AvailableTimeAdapter(this.context);
        timeListView.setAdapter(this.adapter);
        // Runs last because it needs the adapter already set on the list view. It also shows the
        // dialog.
        this.updateAvailableTimes(this.contentItem);
    }

    /**
     * Can be called again with another item to refill the rows. An item with no availability
     * entries leaves the rows and the dialog as they are.
     */
    public final void updateAvailableTimes(ShopMenuContentItemModel item) {
        List<AvailableTimes> availableTimes = item.getAvailableTimess();
        if(availableTimes != null && availableTimes.size() > 0) {
            List<AvailableTimes> timesList = item.getAvailableTimess();
            ArrayList<String> lines = new ArrayList<String>();
            if(timesList != null && timesList.size() != 0) {
                String prefix = "";
                // One entry gives one line, prefixed with "每天 " (every day) only when its index is
                // "*"; any other index gets no day label at all. Example: index "*" with ranges
                // 10:00–14:00 and 17:00–21:00 gives "每天 10:00 ~ 14:00 17:00 ~ 21:00  可售". With no
                // ranges the line is empty but is still added.
                if(timesList.size() == 1) {
                    String index = timesList.get(0).getIndex();
                    List<Times> times = timesList.get(0).getTimess();
                    if("*".equals(index)) {
                        prefix = "每天 ";
                    }

                    String line = "";
                    if(times != null && times.size() > 0) {
                        String ranges = "";

                        Times time;
                        // The range text is appended in the loop's update clause, after next() has
                        // set time, so each range is added once, in order, followed by a space.
                        for(Iterator<Times> iterator = times.iterator(); iterator.hasNext(); ranges = ranges + time.getStartTime() + " ~ " + time.getEndTime() + " ") {
                            time = iterator.next();
                        }

                        line = prefix + ranges + " 可售";
                    }

                    lines.add(line);
                } else {
                    // Several entries are keyed by index. An entry without ranges maps to an empty
                    // string, and a later entry with the same index replaces an earlier one.
                    HashMap<String, String> dayToText = new HashMap<String, String>();

                    for(int i = 0; i < timesList.size(); ++i) {
                        String index = timesList.get(i).getIndex();
                        List<Times> times = timesList.get(i).getTimess();
                        String text = "";
                        if(times != null && times.size() > 0) {
                            String ranges = "";

                            Times time;
                            for(Iterator<Times> iterator = times.iterator(); iterator.hasNext(); ranges = ranges + time.getStartTime() + " ~ " + time.getEndTime() + " ") {
                                time = iterator.next();
                            }

                            text = ranges + " 可售";
                        }

                        dayToText.put(index, text);
                    }

                    // Walks Monday to Sunday. Days 1–6 use keys "1"–"6" and day 7 uses key "0", so
                    // Sunday comes last in the list even though its key is lowest.
                    for(int day = 1; day <= 7; ++day) {
                        String dayKey;
                        if(day == 7) {
                            dayKey = String.valueOf(0);
                        } else {
                            dayKey = String.valueOf(day);
                        }

                        String dayText = dayToText.get(dayKey);
                        boolean hasDay = dayToText.containsKey(dayKey);
                        String trimmedKey = dayKey.trim();
                        String dayLabel = "";
                        if("0".equals(trimmedKey)) {
                            dayLabel = "星期日 ";
                        } else if("1".equals(trimmedKey)) {
                            dayLabel = "星期一 ";
                        } else if("2".equals(trimmedKey)) {
                            dayLabel = "星期二 ";
                        } else if("3".equals(trimmedKey)) {
                            dayLabel = "星期三 ";
                        } else if("4".equals(trimmedKey)) {
                            dayLabel = "星期四 ";
                        } else if("5".equals(trimmedKey)) {
                            dayLabel = "星期五 ";
                        } else if("6".equals(trimmedKey)) {
                            dayLabel = "星期六 ";
                        }

                        String line;
                        // A day's own entry wins: present but empty means not for sale all day
                        // (全天不可售). Otherwise the "*" entry fills in, and if that is missing or
                        // empty the day is for sale all day (全天可售). Example: "*" with 10:00~14:00
                        // plus "0" with no ranges gives six lines with that range and a Sunday
                        // line saying not for sale all day.
                        if(hasDay && TextUtils.isEmpty(dayText)) {
                            line = dayLabel + " 全天不可售";
                        } else if(hasDay && !TextUtils.isEmpty(dayText)) {
                            line = dayLabel + dayText;
                        } else if(TextUtils.isEmpty((CharSequence)dayToText.get("*"))) {
                            line = dayLabel + " 全天可售";
                        } else {
                            line = dayLabel + dayToText.get("*");
                        }

                        lines.add(line);
                    }
                }
            } else {
                lines = null;
            }

            // The rows are replaced and the dialog shown only when at least one line was built.
            if(this.dialog != null && lines != null && lines.size() > 0) {
                this.adapter.setData(lines);
                this.dialog.show();
            }

        }
    }

    @Override
    public final void show() {
        this.dialog.show();
    }

    @Override
    public final void hide() {

        // Hiding dismisses the dialog instead of only hiding its window.
        this.dialog.dismiss();
    }
}
