/*
 * On a move over the content list, sets autoScrolling and records the content list as the driven
 * list, which ContentScrollListener checks before syncing categories.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.view.MotionEvent;
import android.view.View;

final class ContentTouchListener implements View.OnTouchListener {

    private ShopMenuFragment fragment;

    ContentTouchListener(ShopMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Unlike the category touch listener, a down event records nothing here, and returning
        // false leaves the event to the list.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                fragment.autoScrolling = true;
                fragment.listView = fragment.contentList;
                break;
        }
        return false;
    }
}
