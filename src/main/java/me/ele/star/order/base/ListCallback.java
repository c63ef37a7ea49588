/*
 * Declares list events: refresh, and selection, deletion and clicks by position.
 */
package me.ele.star.order.base;

public interface ListCallback {

    void onRefresh();

    void onSelected(int position);

    void onDelete(int position);

    void onItemClick(int position);

}
