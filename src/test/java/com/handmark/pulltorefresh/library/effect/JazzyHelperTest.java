package com.handmark.pulltorefresh.library.effect;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;

import com.handmark.pulltorefresh.library.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JazzyHelperTest {

    @Test
    public void aMaxVelocityAloneStillAnimatesRowsThatAFlingBringsIn() {
        Context context = RuntimeEnvironment.getApplication();
        JazzyHelper helper = new JazzyHelper(context,
                Robolectric.buildAttributeSet().addAttribute(R.attr.max_velocity, "10").build());
        final List<Integer> animated = new ArrayList<Integer>();
        helper.setItemAnimator(new JazzyEffect() {
            public void initView(View item, int position, int scrollDirection) {
                animated.add(position);
            }

            public void setupAnimation(View item, int position, int scrollDirection, ViewPropertyAnimator animator) {
            }
        });
        FrameLayout rows = new FrameLayout(context);
        for (int i = 0; i < 4; i++) {
            rows.addView(new View(context));
        }
        helper.setTouchScrolling(true);
        helper.animateNewlyVisibleItems(rows, 0, 3, 10);
        // row 3 comes in while the list flings
        helper.setFlinging(true);
        helper.animateNewlyVisibleItems(rows, 1, 3, 10);
        assertEquals("[3]", animated.toString());
    }
}
