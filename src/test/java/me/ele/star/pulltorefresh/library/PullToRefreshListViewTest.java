/*
 * Lays a PullToRefreshListView out at 480 by 800 pixels in an activity and feeds it synthetic
 * touch events to check the pull gesture. A long pull must fire the refresh listener once and
 * leave the view refreshing until onRefreshComplete returns it to RESET, while a short pull fires
 * nothing and ends in RESET. A last test calls the scroll callbacks directly, showing both rows of
 * a two-row adapter and then going idle, and expects the last-item listener to be called once.
 */
package me.ele.star.pulltorefresh.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {

    /**
     * A view added to the activity has no size until a layout pass, so measure and layout are run
     * by hand to give it 480 by 800 pixels before any touch is sent.
     */
    private PullToRefreshListView listIn(Activity activity) {
        PullToRefreshListView list = new PullToRefreshListView(activity);
        activity.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 800));
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    /**
     * Each event gets a fresh timestamp and a fixed x of 100; only the action and the y position
     * change between calls.
     */
    private static void touch(PullToRefreshListView list, int action, float y) {
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 100, y, 0));
    }

    @Test
    public void aPullPastTheHeaderRefreshesAndCompletingResetsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshListView list = listIn(activity);
        final int[] refreshes = {0};
        list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshes[0]++;
            }
        });

        // The finger goes down at 10 and ends at 700, a pull of 690 pixels, in two moves; the
        // short pull test stops after 60 pixels, so the refresh threshold lies between the two.
        touch(list, MotionEvent.ACTION_DOWN, 10);
        touch(list, MotionEvent.ACTION_MOVE, 80);
        touch(list, MotionEvent.ACTION_MOVE, 700);
        touch(list, MotionEvent.ACTION_UP, 700);

        // One release after one long pull counts exactly one refresh.
        assertEquals(1, refreshes[0]);
        assertTrue(list.isRefreshing());
        // Until this call the view keeps refreshing; completing it is what brings the state back
        // to RESET.
        list.onRefreshComplete();
        assertFalse(list.isRefreshing());
        assertEquals(PullToRefreshBase.State.RESET, list.getState());
    }

    @Test
    public void aShortPullDoesNotRefresh() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshListView list = listIn(activity);
        final int[] refreshes = {0};
        list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshes[0]++;
            }
        });

        // Here the pull covers 60 pixels in all, from 10 to 70, which is not far enough to
        // refresh.
        touch(list, MotionEvent.ACTION_DOWN, 10);
        touch(list, MotionEvent.ACTION_MOVE, 60);
        touch(list, MotionEvent.ACTION_MOVE, 70);
        touch(list, MotionEvent.ACTION_UP, 70);

        assertEquals(0, refreshes[0]);
        assertEquals(PullToRefreshBase.State.RESET, list.getState());
    }

    @Test
    public void reachingTheLastRowAsksForTheNextPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshListView list = listIn(activity);
        // Two rows, so rows 0 and 1 both fitting on screen means the last row is visible.
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[]{"a", "b"}));
        final int[] nextPages = {0};
        list.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                nextPages[0]++;
            }
        });

        // First visible 0 and 2 visible out of 2 in total: 0 + 2 reaches the total, so the last
        // row is on screen.
        list.onScroll(list.getRefreshableView(), 0, 2, 2);
        // The last-item callback is counted only after the scroll state reports idle.
        list.onScrollStateChanged(list.getRefreshableView(), android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);

        assertEquals(1, nextPages[0]);
    }
}
