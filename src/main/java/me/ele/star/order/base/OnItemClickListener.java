/*
 * Callback for a click on an item, given its group position and the clicked view.
 */
package me.ele.star.order.base;

import android.view.View;

public interface OnItemClickListener {

    void onItemClick(int groupPosition, View v);
}
