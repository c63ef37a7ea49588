/*
 * Shows shop menu items in a RecyclerView, one PinterestLikeShopMenuItemView per row, and relays
 * broadcast events to those views. The constructor registers the adapter with the default
 * EventBus, which delivers each MessageEvent to onEvent. onEvent then passes the event to the view
 * of every holder this adapter has created. Registration lasts until unregisterEventBus is called,
 * so that call is needed once the adapter is no longer used.
 */
package me.ele.star.shopmenu.normal.adapter;

import de.greenrobot.event.EventBus;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.shopmenu.model.ShopMenuContentItemModel;
import me.ele.star.shopmenu.normal.itemview.PinterestLikeShopMenuItemView;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.utils.CommonUtils;

public class ShopMenuItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;

    public List<ShopMenuContentItemModel> items;

    /**
     * Every holder made in onCreateViewHolder is appended here and never removed by this class, so
     * events reach recycled and off-screen rows as well.
     */
    public List<ItemViewHolder> holders = new ArrayList<>();

    public ShopMenuItemAdapter(Context context) {
        this.context = context;

        EventBus.getDefault().register(this);
    }

    /**
     * Replaces the list reference without sending any change notification.
     */
    public void setItems(List<ShopMenuContentItemModel> itemModels) {

        this.items = itemModels;
    }

    public ShopMenuContentItemModel getItem(int position) {
        // Returns null for a null or empty list and for any index outside 0..size-1.
        if (items == null || items.size() == 0 || position < 0 || position > items.size() - 1)
            return null;
        return items.get(position);
    }

    public void onEvent(MessageEvent event) {

        if (!CommonUtils.isListNotEmpty(holders)) {

            return;
        }
        // Null holders, and holders whose view isn't a PinterestLikeShopMenuItemView (those have a
        // null menuItemView), are skipped.
        for (ItemViewHolder vh : holders) {
            if (vh == null || vh.menuItemView == null) {
                continue;
            }

            vh.menuItemView.onEvent(event);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        PinterestLikeShopMenuItemView itemView = new PinterestLikeShopMenuItemView(this.context);
        ItemViewHolder holder = new ItemViewHolder(itemView);
        holders.add(holder);
        return holder;
    }
    /**
     * 从 EventBus 注销当前 Adapter
     */
    public void unregisterEventBus() {

        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (!CommonUtils.isListNotEmpty(items)) {
            return;
        }
        if (!(holder instanceof ItemViewHolder)) {
            return;
        }

        // Out-of-range positions are clamped rather than rejected: with 5 items, position 7 binds
        // item 4 and -1 binds item 0.
        if (position < 0) {
            position = 0;
        } else if (position > items.size() - 1) {
            position = items.size() - 1;
        }

        try {
            ShopMenuContentItemModel model = items.get(position);
            ItemViewHolder menuItemViewHolder = (ItemViewHolder) holder;
            menuItemViewHolder.menuItemView.setItemModel(model, position);

        } catch (Exception e) { // 保护, 防止越界等异常
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        if (items != null) {

            return items.size();
        }

        return 0;
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public PinterestLikeShopMenuItemView menuItemView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // menuItemView stays null for any other view class, which onEvent checks for.
            if (itemView instanceof PinterestLikeShopMenuItemView) {
                menuItemView = (PinterestLikeShopMenuItemView) itemView;
            }
        }
    }
}
