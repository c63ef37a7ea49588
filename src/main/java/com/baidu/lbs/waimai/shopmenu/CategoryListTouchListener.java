/*
 * Records the category list as the list the user is driving, so the scroll listeners can tell
 * which list started a scroll.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.view.MotionEvent;
import android.view.View;

final class CategoryListTouchListener implements View.OnTouchListener {

    private ShopMenuFragment fragment;

    CategoryListTouchListener(ShopMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A down event only records the list; a move also sets autoScrolling, which the scroll
        // listeners require before acting.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                fragment.listView = fragment.categoryList;
                break;
            case MotionEvent.ACTION_MOVE:
                fragment.autoScrolling = true;
                fragment.listView = fragment.categoryList;
                break;
        }
        // Returning false leaves the event to the list's own touch and scroll handling.
        return false;
    }
}
