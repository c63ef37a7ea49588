/*
 * Fills a search-result list where each row is either a section heading or a place entry.
 * getItemViewType picks the kind from whether the row's model has a non-empty title. getView then
 * builds the matching view: place rows bind their model into a reusable PoiItemView, and heading
 * rows show the title in an inflated group layout. Both read the row from the data set held by the
 * ListViewAdpater superclass.
 */
package com.baidu.lbs.waimai.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.PoiItemModel;
import com.baidu.lbs.waimai.model.PoiListModel;
import com.baidu.lbs.waimai.widget.ListViewAdpater;
import com.baidu.lbs.waimai.widget.PoiItemView;

import me.ele.star.waimaihostutils.base.controller.DataSetController;

public class AddressSearchAdapter extends ListViewAdpater<PoiItemView, PoiListModel, PoiItemModel> {
    public AddressSearchAdapter(Context context,
                                DataSetController<PoiListModel, PoiItemModel> controller) {
        super(context);
    }

    // 两个item，分别是addressItem和title
    public enum SEARCH_VIEW_TYPE {
        /**
         * The values 0 and 1 are the view-type ids given to the list; they must stay below
         * getViewTypeCount, which counts these two constants.
         */
        ADDRESS_VIEW(0), TITLE_VIEW(1);
        public int value;

        private SEARCH_VIEW_TYPE(int value) {
            this.value = value;
        }
    }

    @Override
    public int getViewTypeCount() {
        return SEARCH_VIEW_TYPE.values().length;
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public int getItemViewType(int position) {
        // A row with a non-empty title is a heading (1); a null or empty title makes it a place
        // row, e.g. title "" gives ADDRESS_VIEW (0).
        return !TextUtils.isEmpty(mData.getDataSet().get(position)
                .getTitle()) ?
                SEARCH_VIEW_TYPE.TITLE_VIEW.value : SEARCH_VIEW_TYPE.ADDRESS_VIEW.value;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;

        int type = getItemViewType(position);

        if (type == SEARCH_VIEW_TYPE.ADDRESS_VIEW.value) {
            PoiItemView itemView = null;
            // A recycled view is reused only if it is already a PoiItemView; otherwise a new one
            // is built.
            if (convertView != null && convertView instanceof PoiItemView) {
                itemView = (PoiItemView) convertView;
            } else {
                itemView = new PoiItemView(mContext);
            }
            itemView.setItemModel(mData.getDataSet().get(position), position);
            view = itemView;
        } else if (type == SEARCH_VIEW_TYPE.TITLE_VIEW.value) {
            // Heading rows are inflated fresh on every call, and convertView is not reused for
            // them.
            view = LayoutInflater.from(mContext).inflate(R.layout.common_listview_group_item, null);
            TextView textView = (TextView) view.findViewById(R.id.group_title);
            textView.setText(mData.getDataSet().get(position).getTitle());
        }
        return view;
    }


    @Override
    public PoiItemView createItemView(Context context) {
        return null;
    }

}
