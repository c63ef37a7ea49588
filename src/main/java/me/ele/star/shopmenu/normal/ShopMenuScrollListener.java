/*
 * Listens to the menu RecyclerView and reports its scroll state to the fragment and to other
 * EventBus subscribers. Drag and settle post an ACTIVITY_ALPHA event and mark the fragment as
 * scrolling. Idle posts ACTIVITY_NORMAL, clears the flag and runs the fragment's idle handler.
 * Each scroll step shows or hides the fragment's floating view according to its direction and
 * config.
 */
package me.ele.star.shopmenu.normal;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import de.greenrobot.event.EventBus;

import me.ele.star.waimaihostutils.event.MessageEvent;

public class ShopMenuScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Every fragment state change goes through static ShopMenuFragment helpers that take this
     * instance.
     */
    public final ShopMenuFragment fragment;

    public ShopMenuScrollListener(ShopMenuFragment fragment) {
        InstantFixClassMap.get(2302, 14560);
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2302, 14561);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(14561, this, recyclerView, new Integer(newState));
            return;
        }
        // Any state other than the three named ones posts ACTIVITY_NORMAL but leaves the scrolling
        // flag unchanged.
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE: //闲置状态
                EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ACTIVITY_NORMAL));
                // The flag is cleared before onScrollIdle runs, so that handler sees the list as
                // stopped.
                ShopMenuFragment.setScrolling(fragment, false);
                ShopMenuFragment.onScrollIdle(fragment);
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ACTIVITY_ALPHA));
                ShopMenuFragment.setScrolling(fragment, true);
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ACTIVITY_ALPHA));
                ShopMenuFragment.setScrolling(fragment, true);
                break;
            default:
                EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ACTIVITY_NORMAL));
                break;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2302, 14562);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(14562, this, recyclerView, new Integer(dx), new Integer(dy));
            return;
        }
        // A positive dy means the content moved up. With a config that allows show-on-scroll,
        // dy=12 turns a GONE floating view visible, and a view that is already visible is left
        // alone.
        if (dy > 0 && ShopMenuFragment.getFloatingViewConfig(fragment) != null && ShopMenuFragment.getFloatingViewConfig(fragment).isShowOnScroll()) {
            if (ShopMenuFragment.getFloatingView(fragment).getVisibility() == View.GONE) {
                ShopMenuFragment.setFloatingViewVisible(fragment, true);
            }
        } else {
            // All other cases, including dy of 0 or less, a missing config or show-on-scroll
            // turned off, hide a VISIBLE view only when canHideFloatingView agrees. For example,
            // dy=-5 with that check true hides it.
            if (ShopMenuFragment.getFloatingView(fragment).getVisibility() == View.VISIBLE && ShopMenuFragment.canHideFloatingView(fragment, recyclerView)) {
                ShopMenuFragment.setFloatingViewVisible(fragment, false);
            }
        }
    }
}
