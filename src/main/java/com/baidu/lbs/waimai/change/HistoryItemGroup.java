/*
 * Builds the "历史" section of an expandable address list. The header is inflated once and has a
 * clear button, and there is one child that reuses a single HistoryItemView bound to the group's
 * data. Tapping clear first removes stored search-suggestion history through
 * ShopPoiSearchSugListController and then posts CLEAR_CHANGE_HISTORY on EventBus for other parts
 * of the page.
 */
package com.baidu.lbs.waimai.change;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;

import de.greenrobot.event.EventBus;

import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.widget.ExpandableGroupItem;

public class HistoryItemGroup extends ExpandableGroupItem<HistoryItemView, HistoryItemModel> {

    public View rootView;
    /**
     * Created once in the constructor and returned for every child request, so there is only ever
     * one history child view.
     */
    public HistoryItemView historyItemView;

    public HistoryItemGroup(Context context) {
        super(context);
        historyItemView = new HistoryItemView(context);
    }

    @Override
    public View getGroupView() {
        // Built on first call and cached; later calls return the same header, with the same clear
        // listener.
        if (rootView == null) {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.address_change_title, null);
            TextView addressChangeTitleDesc = (TextView) rootView.findViewById(R.id.address_change_title_desc);
            ImageView addressChangeTitleIcon = (ImageView) rootView.findViewById(R.id.address_change_title_icon);
            ImageView addressChangeTitleIconAfter = (ImageView) rootView.findViewById(R.id.address_change_title_icon_after);
            addressChangeTitleDesc.setText("历史");
            addressChangeTitleIcon.setImageResource(R.drawable.address_change_history_icon);

            addressChangeTitleIconAfter.setVisibility(View.VISIBLE);
            addressChangeTitleIconAfter.setImageResource(R.drawable.address_and_city_list_clear);
            addressChangeTitleIconAfter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Preferences are cleared before the event is posted, so any handler that
                    // rereads stored history on the event already finds it empty.
                    clearHistory();
                    EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.CLEAR_CHANGE_HISTORY));
                }
            });
        }
        return rootView;
    }

    private void clearHistory() {
        ShopPoiSearchSugListController.clearPreferenceSugListHistory(getContext());
    }

    @Override
    public int getSize() {
        // Always one child: all history entries share a single flex row view instead of one row
        // per entry.
        return 1;
    }

    @Override
    public View getChildView(int index, View convertView, ViewGroup parent) {
        // convertView is ignored; the cached view is rebound with the group's data each time and
        // returned.
        historyItemView.setItemModel(getData());

        return historyItemView;
    }

}
