/*
 * Shows sub-category names in a RecyclerView and highlights the row whose position equals
 * mSelectedItem in bold dark text, with other rows in normal lighter text. A tap on a row's text
 * passes its position to the onItemClick callback given at construction. Moving the highlight is
 * left to setSelectedItem, which redraws every row. setData swaps the list without redrawing, so
 * rows change only at the next notify call.
 */
package com.baidu.lbs.waimai.homenavisubcategory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.HomeNaviSubCategoryModel.SubClassify;

import java.util.List;

public class HomeNaviSubCategoryAdapter extends RecyclerView.Adapter<HomeNaviSubCategoryAdapter.ListHolder> {
    /**
     * Starts at 0, so the first row is highlighted until setSelectedItem is called.
     */
    public int mSelectedItem;
    public Context mContext;
    public List<SubClassify> mData;
    public onItemClick onItemClickListener;


    public HomeNaviSubCategoryAdapter(Context context, List<SubClassify> data, onItemClick onItemClickListener) {
        mContext = context;
        mData = data;
        this.onItemClickListener = onItemClickListener;
    }

    public void setData(List<SubClassify> data) {
        mData = data;
    }

    public SubClassify getItem(int position) {
        // Returns null for a null or empty list or a position outside 0 to size minus 1, e.g.
        // position 3 when the list has 3 items.
        if (mData == null || mData.size() == 0 || position < 0 || position > mData.size() - 1) {
            return null;
        } else {
            return mData.get(position);
        }

    }

    @Override
    public ListHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View viewList = LayoutInflater.from(mContext).inflate(R.layout.listitem_homenavi_subcategory, null);
        return new ListHolder(viewList);
    }


    @Override
    public void onBindViewHolder(ListHolder listHolder, final int position) {


        // mData is read directly because getItemCount reports 0 rows for a null list, so binding
        // only happens when it is non-null.
        listHolder.categroyTextView.setText(mData.get(position).getName());
        // Both branches set typeface and color because holders are reused; otherwise a recycled
        // row could keep the bold style of a previously selected one.
        if (mSelectedItem == position) {
            listHolder.categroyTextView.setTypeface(null, Typeface.BOLD);
            listHolder.categroyTextView.setTextColor(Color.parseColor("#333333"));
        } else {
            listHolder.categroyTextView.setTypeface(null, Typeface.NORMAL);
            listHolder.categroyTextView.setTextColor(Color.parseColor("#666666"));
        }

        if (onItemClickListener != null) {
            listHolder.categroyTextView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time; setSelectedItem rebinds all rows,
                    // which refreshes these listeners.
                    onItemClickListener.onHomeNaviSubCateoryClick(position);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        if (mData != null) {
            return mData.size();
        }

        return 0;
    }

    public int getSelectedItem() {
        return mSelectedItem;
    }

    public void setSelectedItem(int selectedItem) {
        mSelectedItem = selectedItem;
        // Rebinds every row so the old selection loses its bold style as well as the new one
        // gaining it.
        notifyDataSetChanged();
    }


    public class ListHolder extends RecyclerView.ViewHolder {
        public TextView categroyTextView;

        public ListHolder(View itemView) {
            super(itemView);
            categroyTextView = (TextView) itemView.findViewById(R.id.waimai_shoplist_filter_item_title);
        }
    }

    public interface onItemClick {
        void onHomeNaviSubCateoryClick(int position);
    }
}
