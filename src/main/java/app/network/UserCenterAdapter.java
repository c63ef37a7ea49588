/*
 * Shows a list of user-center entries in a RecyclerView, with an optional header view at the top
 * and an optional footer view at the bottom. getItemCount and getItemViewType work out which rows
 * are header, footer or data, and toDataPosition turns an adapter position into a dataList index.
 * Data rows are built from at_me_list_item and filled with the entry's name, description and a
 * red-dot marker. A tap on a row sends that row's dataList index to the listener.
 */
package app.network;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import me.ele.star.atme.R;
import me.ele.star.atme.fragment.AtmeFragment;
import me.ele.star.atme.model.UserCenterInfoModel;
import me.ele.star.waimaihostutils.utils.ClickThrottle;

public class UserCenterAdapter extends RecyclerView.Adapter {

    public List<UserCenterInfoModel.UserCenterList> dataList;
    public Context context;
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_ITEM = 2;
    public static final int TYPE_FOOTER = 3;
    public View headerView;
    public View footerView;
    public AtmeFragment.ItemClickListener listener;

    public UserCenterAdapter(Context context, List<UserCenterInfoModel.UserCenterList> dataList, AtmeFragment.ItemClickListener listener) {
        this.context = context;
        this.dataList = dataList;
        this.listener = listener;
    }

    /**
     * The header and footer holders wrap the views already stored in the fields, so they must be
     * set before the RecyclerView asks for those view types.
     */
    public ListItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        ListItemViewHolder holder;
        if (viewType == TYPE_HEADER) {
            holder = new ListItemViewHolder(headerView);
        } else if (viewType == TYPE_FOOTER) {
            holder = new ListItemViewHolder(footerView);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.at_me_list_item, parent, false);
            holder = new ListItemViewHolder(view);
        }
        return holder;
    }

    public void bindViewHolder(ListItemViewHolder holder, int position) {

        // Header and footer holders skip the child-view lookups and keep null fields, so binding
        // them must stop here.
        if (getItemViewType(position) == TYPE_HEADER || getItemViewType(position) == TYPE_FOOTER) {
            return;
        }
        // The tag holds the dataList index rather than the adapter position, and onClick reads it
        // back to report which entry was tapped.
        holder.itemContainer.setTag(toDataPosition(position));
        holder.titleView.setText(dataList.get(toDataPosition(position)).getName());
        String desc = dataList.get(toDataPosition(position)).getDesc();

        if (!TextUtils.isEmpty(desc)) {
            holder.descView.setText(desc);
        } else {
            holder.descView.setText("");
        }

        final UserCenterInfoModel.UserCenterList currentList = dataList.get(toDataPosition(position));

        if (currentList != null && holder.dotView != null) {
            // The dot shows only when the manager reports one for this entry's type; INVISIBLE
            // keeps the dot's space in the layout, so rows don't shift.
            if (RedDotManager2.getInstance().hasRedDot(currentList.getType())) {
                holder.dotView.setVisibility(View.VISIBLE);
            } else {
                holder.dotView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // With 5 entries and both a header and a footer this gives 7. When dataList is null it
        // gives 0, even if a header or footer is set.
        int itemCount = 0;
        if (dataList != null) {
            itemCount = dataList.size();
            if (headerView != null && footerView != null) {
                itemCount += 2;
            } else if (headerView != null || footerView != null) {
                itemCount += 1;
            }
        }
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView != null && position == 0) {
            return TYPE_HEADER;
        } else if (footerView != null && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // The header always sits at position 0, so the insert is reported there.
        notifyItemInserted(0);
    }

    public boolean hasHeaderView() {
        if (headerView == null) return false;
        return true;
    }

    public boolean hasFooterView() {
        if (footerView == null) return false;
        return true;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ListItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
        // With a header and 5 entries the footer lands at position 6, the new last row; without a
        // header it lands at position 5.
        notifyItemInserted(hasHeaderView() ? dataList.size() + 1 : dataList.size());
    }

    // Maps an adapter position to an index in dataList, skipping the header if present.
    public int toDataPosition(int position) {
        // With a header, position 1 maps to index 0; without one, positions and indices match.
        return hasHeaderView() ? position - 1 : position;
    }

    public void setDataList(List<UserCenterInfoModel.UserCenterList> dataList) {
        // Nothing is notified here, so the caller has to refresh the list after swapping the data.
        this.dataList = dataList;
    }

    public class ListItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView titleView;
        public TextView descView;
        public ImageView dotView;
        public RelativeLayout itemContainer;

        public ListItemViewHolder(View view) {
            super(view);
            // Identity comparison against the stored views picks out header and footer holders,
            // which have none of the item layout's children.
            if (view == headerView || view == footerView) {
                return;
            }
            titleView = (TextView) view.findViewById(R.id.title_view);
            descView = (TextView) view.findViewById(R.id.desc_view);
            dotView = (ImageView) view.findViewById(R.id.dot_view);
            itemContainer = (RelativeLayout) view.findViewById(R.id.item_container);
            itemContainer.setOnClickListener(this);
        }

        public void onClick(View view) {
            // A tap the throttle flags as too quick after the last one is dropped.
            if (ClickThrottle.isFastClick(view)) {
                    return;
            }
            int id = view.getId();
            if (id == R.id.item_container) {
                listener.onItemClick((Integer) itemContainer.getTag());
            }
        }
    }
}
