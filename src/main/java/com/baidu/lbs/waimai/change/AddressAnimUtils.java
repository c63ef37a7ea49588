/*
 * Toggles a city list view in or out of a container with animation. If the list is already a child
 * of the container, the call closes it; otherwise it adds and opens it. Both paths rotate the
 * arrow view over 300 ms. Closing plays a reverse animation on each visible row, starts the back
 * view's reverse animation at 300 ms, then removes the list and calls onClose at 600 ms. Opening
 * attaches a row layout animation, adds the list below a 40 dp top margin, fades the back view in
 * over 200 ms and calls onOpen at 600 ms.
 */
package com.baidu.lbs.waimai.change;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.change.widget.CityListView;

import me.ele.star.waimaihostutils.utils.CommonUtils;

public class AddressAnimUtils {

    public AddressAnimUtils() {
        InstantFixClassMap.get(3954, 26154);
    }

    /**
     * When InstantFixClassMap returns a replacement, the whole call is handed to it and nothing
     * below runs. A null cityListView makes the call do nothing. The parent check makes repeated
     * calls alternate between opening and closing.
     */
    public static void switchCityListWithAnim(Context context, final ViewGroup container, final CityListView cityListView, View arrow, final OnCityListSwitchListener listener) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3954, 26155);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(26155, context, container, cityListView, arrow, listener);
        } else if (cityListView != null) {
            // Being attached to this container means the list is currently open, so this branch
            // closes it.
            if (cityListView.getParent() == container) {
                // Rotating from -180 back to 0 undoes the opening rotation set in the other
                // branch.
                ObjectAnimator animator = ObjectAnimator.ofFloat(arrow, "rotation", new float[]{-180.0f, 0.0f});
                animator.setDuration(300);
                animator.start();
                ListView list = cityListView.getCityList();
                // getChildCount counts only the rows currently laid out, not every adapter item,
                // so only visible rows play the reverse animation.
                int size = list.getChildCount();
                for (int i = 0; i < size; i++) {
                    View child = list.getChildAt(i);
                    // A separate Animation instance is loaded for each row. setFillAfter keeps
                    // each row at its final frame until the list is removed.
                    Animation reverseListAnim = AnimationUtils.loadAnimation(context, R.anim.city_list_animation_reverse);
                    reverseListAnim.setFillAfter(true);
                    child.startAnimation(reverseListAnim);
                }
                final Animation reverseBackAnim = AnimationUtils.loadAnimation(context, R.anim.city_list_back_animation_reverse);
                reverseBackAnim.setFillAfter(true);
                // The no-argument Handler binds to the calling thread's Looper, so this method
                // must run on a thread that has one, normally the UI thread.
                Handler handler = new Handler();
                // The back view starts reversing at 300 ms, after the arrow rotation and row
                // animations have had their 300 ms.
                handler.postDelayed(new Runnable() {
                    {
                        InstantFixClassMap.get(3951, 26148);
                    }

                    @Override
                    public void run() {
                        IncrementalChange incrementalChange = InstantFixClassMap.get(3951, 26149);
                        if (incrementalChange != null) {
                            incrementalChange._access$dispatch(26149, this);
                        } else {
                            cityListView.getCityListBack().startAnimation(reverseBackAnim);
                        }
                    }
                }, 300);
                // At 600 ms the parent is checked again, so a list already detached by then is not
                // removed twice and onClose is not fired for it.
                handler.postDelayed(new Runnable() {
                    {
                        InstantFixClassMap.get(3952, 26150);
                    }

                    @Override
                    public void run() {
                        IncrementalChange incrementalChange = InstantFixClassMap.get(3952, 26151);
                        if (incrementalChange != null) {
                            incrementalChange._access$dispatch(26151, this);
                        } else if (cityListView != null && cityListView.getParent() == container) {
                            container.removeView(cityListView);
                            if (listener != null) {
                                listener.onClose();
                            }
                        }
                    }
                }, 600);
                // Returning here keeps the opening path below from running in the same call.
                return;
            }
            ObjectAnimator animator = ObjectAnimator.ofFloat(arrow, "rotation", new float[]{0.0f, -180.0f});
            animator.setDuration(300);
            animator.start();
            Animation showListAnimation = AnimationUtils.loadAnimation(context, R.anim.city_list_animation);
            LayoutAnimationController controller = new LayoutAnimationController(showListAnimation);
            controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
            // The delay is a fraction of the row animation's duration, so each row starts 0.6% of
            // that duration after the row before it.
            controller.setDelay(0.006f);
            cityListView.getCityList().setLayoutAnimation(controller);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // 40 dp is converted to pixels for the current density, leaving that strip at the top
            // of the container uncovered.
            params.setMargins(0, CommonUtils.dipToPx(context, 40.0f), 0, 0);
            container.addView(cityListView, params);
            ObjectAnimator backAnimator = ObjectAnimator.ofFloat(cityListView.getCityListBack(), "alpha", new float[]{0.0f, 1.0f});
            backAnimator.setDuration(200);
            backAnimator.start();
            // Unlike the close path, onOpen fires at 600 ms without checking whether the list is
            // still attached.
            new Handler().postDelayed(new Runnable() {
                {
                    InstantFixClassMap.get(3953, 26152);
                }

                @Override
                public void run() {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(3953, 26153);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(26153, this);
                    } else if (listener != null) {
                        listener.onOpen();
                    }
                }
            }, 600);
        }
    }

    /**
     * Callbacks fired once the delayed close or open sequence has run.
     */
    public interface OnCityListSwitchListener {
        void onClose();

        void onOpen();
    }
}
