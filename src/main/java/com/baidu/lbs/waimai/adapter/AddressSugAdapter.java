/*
 * Fills an address-suggestion list that mixes section headings with suggested places. Each row's
 * kind follows from whether its model's title is non-empty. getView then either shows that title
 * in an inflated group layout or binds the item into a PoiSugItemView. setKeyWord stores the typed
 * query, which each place row receives only when it is bound, so a new keyword appears only after
 * the rows are rebuilt.
 */
package com.baidu.lbs.waimai.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.PoiSugItem;
import com.baidu.lbs.waimai.model.PoiSugListModel;
import com.baidu.lbs.waimai.widget.ListViewAdpater;
import com.baidu.lbs.waimai.widget.PoiSugItemView;

public class AddressSugAdapter extends ListViewAdpater<PoiSugItemView, PoiSugListModel, PoiSugItem> {

    // 两个item，分别是addressItem和title
    public enum SUG_VIEW_TYPE {
        ADDRESS_VIEW(0), TITLE_VIEW(1);
        public int value;

        private SUG_VIEW_TYPE(int value) {
            this.value = value;
        }
    }

    /**
     * Passed to every suggestion row in getView, and stays empty until setKeyWord is called.
     */
    private String mKeyWord = "";

    public AddressSugAdapter(Context context) {
        super(context);
    }

    public void setKeyWord(String keyWord) {
        mKeyWord = keyWord;
    }

    @Override
    public int getViewTypeCount() {
        return SUG_VIEW_TYPE.values().length;
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public int getItemViewType(int position) {
        // A non-empty title gives TITLE_VIEW (1), and a null or empty title gives ADDRESS_VIEW
        // (0).
        return !TextUtils.isEmpty(mData.getDataSet().get(position).getTitle()) ?
                SUG_VIEW_TYPE.TITLE_VIEW.value : SUG_VIEW_TYPE.ADDRESS_VIEW.value;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;

        int type = getItemViewType(position);

        if (type == SUG_VIEW_TYPE.ADDRESS_VIEW.value) {
            PoiSugItemView itemView = null;
            // A recycled view is reused only when it is already a PoiSugItemView.
            if (convertView != null && convertView instanceof PoiSugItemView) {
                itemView = (PoiSugItemView) convertView;
            } else {
                itemView = new PoiSugItemView(mContext);
            }
            // The keyword is set on every bind, reused views included, so a recycled row picks up
            // the current keyword.
            itemView.setKeyword(mKeyWord);
            itemView.setItemModel(mData.getDataSet().get(position), position);
            view = itemView;
        } else if (type == SUG_VIEW_TYPE.TITLE_VIEW.value) {
            // Heading rows are always inflated anew, and convertView is not reused for them.
            view = LayoutInflater.from(mContext).inflate(R.layout.common_listview_group_item, null);
            TextView textView = (TextView) view.findViewById(R.id.group_title);
            textView.setText(mData.getDataSet().get(position).getTitle());
        }
        return view;
    }


    @Override
    public PoiSugItemView createItemView(Context context) {
        return null;
    }

}
