/*
 * Binds a list of search tag models to RecyclerView rows, each row being one TextView inflated
 * from search_tag_item. Binding sets the tag text with a padding based on its length. It then
 * picks a selected or unselected background and text color from the model's selected flag. The
 * constructor stores the caller's list reference, so the item count and binding read whatever that
 * list holds at the time.
 */
package com.baidu.lbs.waimai.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.SearchModel.SearchResultTagModel;

import java.util.List;

import me.ele.star.waimaihostutils.utils.Utils;

public class SearchTagRecyclerAdapter extends RecyclerView.Adapter<SearchTagRecyclerAdapter.RecyclerViewHolder> {
    public Context mContext;
    public List<SearchResultTagModel> mModel;

    public SearchTagRecyclerAdapter(Context context, List<SearchResultTagModel> modelList) {
        this.mContext = context;
        this.mModel = modelList;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Replaces the constructor's context with the parent's context, which later resource
        // lookups and dp conversions in binding use.
        mContext = parent.getContext();
        View v = LayoutInflater.from(mContext).inflate(R.layout.search_tag_item, parent, false);
        return new RecyclerViewHolder(v);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        SearchResultTagModel model = mModel.get(position);
        setTextWithPadding(holder.mTagText, model.getValue());
        // Selected tags get plain white text, while unselected tags get a color state list, so
        // their text color can follow the view's state.
        if (model.isSelected()) {
            Utils.setBackground(holder.mTagText, mContext.getResources().getDrawable(R.drawable.search_tag_item_bg_selector));
            holder.mTagText.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            Utils.setBackground(holder.mTagText, mContext.getResources().getDrawable(R.drawable.search_tag_bg_selector));
            holder.mTagText.setTextColor(mContext.getResources().getColorStateList(R.color.hot_search_text_color_selector));
        }
    }

    @Override
    public int getItemCount() {
        return mModel.size();
    }

    public Context getContext() {
        return mContext;
    }

    public List<SearchResultTagModel> getData() {
        return mModel;
    }

    /**
     * A null or empty value returns before anything is set, so a recycled row keeps its previous
     * text and padding. Top and bottom padding are both 4dp. Texts of one to four characters get
     * 20dp on each side and longer ones get 14dp, so a 6-character tag gets 14dp left and right.
     */
    private void setTextWithPadding(TextView textView, String s) {
        if (Utils.isStringEmpty(s)) {
            return;
        }
        textView.setText(s);
        int padding5 = Utils.dipToPx(getContext(), 4);
        int padding18 = Utils.dipToPx(getContext(), 4);
        int padding;
        switch (s.length()) {
            case 1 :
                padding = Utils.dipToPx(getContext(), 20);
                break;
            case 2 :
            case 3 :
                padding = Utils.dipToPx(getContext(), 20);
                break;
            case 4 :
                padding = Utils.dipToPx(getContext(), 20);
                break;
            default :
                padding = Utils.dipToPx(getContext(), 14);
                break;
        }
        textView.setPadding(padding, padding5, padding, padding18);
    }

    public static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        public TextView mTagText;

        public RecyclerViewHolder(View view) {
            super(view);
            mTagText = (TextView) view.findViewById(R.id.search_tag_text);
        }

        /**
         * Returns the text shown in the tag view, read back from the TextView rather than from the
         * model.
         */
        public String getmTagText() {
            return mTagText.getText().toString();
        }
    }
}
