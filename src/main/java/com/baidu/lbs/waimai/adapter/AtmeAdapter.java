/*
 * Lays out the user center list as an optional header view, one row per UserCenterList entry and
 * an optional footer view. Adapter positions become list indexes by subtracting the header slot.
 * Header and footer holders wrap the given views as they are. Item rows show the name, the
 * description and a red dot that RedDotManager decides by entry type. Each item row keeps its list
 * index as its view tag, which the click handler passes to the AtmeFragment listener.
 */
package com.baidu.lbs.waimai.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.fragment.AtmeFragment;
import com.baidu.lbs.waimai.manager.RedDotManager;

import java.util.List;

import me.ele.star.atme.model.UserCenterInfoModel;

/**
 * 个人中心列表：可选的header，用户中心各项，可选的footer。点击回调的位置是数据列表中的下标。
 */
public class AtmeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ITEM = 2;
    private static final int TYPE_FOOTER = 3;

    private final Context context;
    private final AtmeFragment.ItemClickListener listener;
    private List<UserCenterInfoModel.UserCenterList> dataList;
    private View headerView;
    private View footerView;

    public AtmeAdapter(Context context, List<UserCenterInfoModel.UserCenterList> dataList,
                       AtmeFragment.ItemClickListener listener) {
        this.context = context;
        this.dataList = dataList;
        this.listener = listener;
    }

    /**
     * This only replaces the list and sends no notification, so the caller has to refresh the
     * adapter.
     */
    public void setData(List<UserCenterInfoModel.UserCenterList> dataList) {
        this.dataList = dataList;
    }

    /**
     * A second call replaces the single header instead of adding another, and passing null removes
     * it.
     */
    public void addHeaderView(View view) {
        headerView = view;
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        footerView = view;
        notifyDataSetChanged();
    }

    /**
     * The header takes position 0 when present, so this is the offset between adapter positions
     * and list indexes.
     */
    private int headerCount() {
        return headerView == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        int size = dataList == null ? 0 : dataList.size();
        // Example: a header, five entries and a footer give 7 positions: 0 is the header, 1 to 5
        // are items and 6 is the footer.
        return headerCount() + size + (footerView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView != null && position == 0) {
            return TYPE_HEADER;
        }
        // The header test runs first, so with an empty list and both views set, position 0 is the
        // header and position 1 is the footer.
        if (footerView != null && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new RecyclerView.ViewHolder(headerView) { };
        }
        if (viewType == TYPE_FOOTER) {
            return new RecyclerView.ViewHolder(footerView) { };
        }
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.at_me_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer holders carry ready-made views and need no binding.
        if (!(holder instanceof ItemHolder)) {
            return;
        }
        ItemHolder item = (ItemHolder) holder;
        // With a header present, adapter position 3 maps to list index 2.
        int index = position - headerCount();
        UserCenterInfoModel.UserCenterList data = dataList.get(index);
        // The tag holds the list index, not the adapter position, so the listener never has to
        // correct for the header.
        item.itemView.setTag(index);
        item.titleView.setText(data.getName());
        // A null description is shown as empty text, so a recycled row does not keep an earlier
        // description.
        item.descView.setText(data.getDesc() == null ? "" : data.getDesc());
        // INVISIBLE rather than GONE keeps the dot's space, so the row layout does not shift when
        // the dot toggles.
        item.dotView.setVisibility(RedDotManager.getInstance().isShowRedDot(data.getType()) ? View.VISIBLE : View.INVISIBLE);
    }

    private class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView titleView;
        final TextView descView;
        final ImageView dotView;

        ItemHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.title_view);
            descView = (TextView) view.findViewById(R.id.desc_view);
            dotView = (ImageView) view.findViewById(R.id.dot_view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // Unboxes the index tagged in onBindViewHolder. Without a listener, the click is
                // ignored.
                listener.onItemClick((Integer) v.getTag());
            }
        }
    }
}
