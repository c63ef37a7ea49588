/*
 * A RecyclerView scroll listener for the Starbucks shop menu fragment. It turns scroll states into
 * EventBus messages: ACTIVITY_ALPHA while the list moves and ACTIVITY_NORMAL otherwise. It also
 * keeps the fragment's scrolling flag up to date. On each scroll step it shows the floating bar
 * when the list moves forward and hides it once the list is back at the top. All fragment state is
 * reached through the fragment's static helpers.
 */
package me.ele.star.shopmenu.starbucks;

import de.greenrobot.event.EventBus;

import android.support.v7.widget.RecyclerView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.waimaihostutils.event.MessageEvent;

public class StarbucksShopMenuFragmentScrollListener extends RecyclerView.OnScrollListener {

    /**
     * The fragment whose scrolling flag and floating bar this listener drives; it is set once in
     * the constructor.
     */
    private final StarbucksShopMenuFragment fragment;

    public StarbucksShopMenuFragmentScrollListener(StarbucksShopMenuFragment starbucksShopMenuFragment) {
        this.fragment = starbucksShopMenuFragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int i) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2547, 16399);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16399, this, recyclerView, new Integer(i));
            return;
        }
        switch (i) {
            case RecyclerView.SCROLL_STATE_IDLE:
                EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ACTIVITY_NORMAL));
                StarbucksShopMenuFragment.setScrolling(this.fragment, false);
                // The flag is cleared before the idle handling runs, so that handling sees the
                // list as no longer scrolling.
                StarbucksShopMenuFragment.handleScrollIdle(this.fragment);
                return;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ACTIVITY_ALPHA));
                StarbucksShopMenuFragment.setScrolling(this.fragment, true);
                return;
            case RecyclerView.SCROLL_STATE_SETTLING:
                EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ACTIVITY_ALPHA));
                StarbucksShopMenuFragment.setScrolling(this.fragment, true);
                return;
            // Any other state only restores the normal look and leaves the scrolling flag
            // unchanged.
            default:
                EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ACTIVITY_NORMAL));
                return;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2547, 16400);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16400, this, recyclerView, new Integer(dx), new Integer(dy));
        } else if (dy > 0 && StarbucksShopMenuFragment.getFloatingBarHelper(this.fragment) != null && StarbucksShopMenuFragment.getFloatingBarHelper(this.fragment).canShow()) {
            // 8 is View.GONE, so a bar that is already visible is not shown again.
            if (StarbucksShopMenuFragment.getFloatingBar(this.fragment).getVisibility() == 8) {
                StarbucksShopMenuFragment.showFloatingBar(this.fragment, true);
            }
        } else if (StarbucksShopMenuFragment.getFloatingBar(this.fragment).getVisibility() == 0 && StarbucksShopMenuFragment.isListAtTop(this.fragment, recyclerView)) {
            StarbucksShopMenuFragment.showFloatingBar(this.fragment, false);
        }
    }
}
