/*
 * A RecyclerView view holder that wraps an item view, either given directly or inflated from a
 * layout id. It caches child views by id in a SparseArray, so repeated lookups skip findViewById.
 * The listener setters look up views through that cache and return the holder for chaining.
 */
package me.ele.star.shopmenu.normal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ShopMenuViewHolder extends RecyclerView.ViewHolder {

    public Context context;

    /**
     * Holds the same view passed to super, and getRootView returns it.
     */
    public View itemView;

    public SparseArray<View> views;

    public static ShopMenuViewHolder wrap(Context context, View itemView) {
        return new ShopMenuViewHolder(context, itemView);
    }

    /**
     * 针对itemView
     */
    public ShopMenuViewHolder(Context context, View itemView) {
        super(itemView);

        this.context = context;

        this.itemView = itemView;

        this.views = new SparseArray<>();
    }


    /**
     * 通过布局id创建
     */
    public static ShopMenuViewHolder inflate(Context context,ViewGroup parent,int layoutId)
    {

        // Passing false for attach lets parent supply the layout params while RecyclerView adds
        // the view itself.
        View view = LayoutInflater.from(context).inflate(
                layoutId,parent,false
        );

        return new ShopMenuViewHolder(context,view);
    }

    /**
     * 查找子view并缓存
     */
    public <T extends View> T findView(int resId) {
        View view = views.get(resId);
        // An id that is not found caches null, so the search is repeated on every call.
        if (view == null) {
            view = itemView.findViewById(resId);
            views.put(resId, view);
        }
        // The cast is unchecked, so a wrong T fails only where the caller assigns the result.
        return (T) view;
    }

    public View getRootView() {
        return itemView;
    }

    public ShopMenuViewHolder setClickListener(int viewid, View.OnClickListener listener) {
        // If the id is not in the item view, findView returns null and this call throws.
        View v = findView(viewid);
        v.setOnClickListener(listener);
        return this;
    }

    public ShopMenuViewHolder setTouchListener(int viewid, View.OnTouchListener listener) {
        View v = findView(viewid);
        v.setOnTouchListener(listener);
        return this;
    }

    public ShopMenuViewHolder setLongClickListener(int viewid, View.OnLongClickListener listener) {
        View v = findView(viewid);
        v.setOnLongClickListener(listener);
        return this;
    }
}
