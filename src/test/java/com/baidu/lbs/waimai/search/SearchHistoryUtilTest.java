/*
 * Uses the Robolectric application context, whose stored data Robolectric resets between tests, so
 * the history starts out null rather than as an empty list.
 */
package com.baidu.lbs.waimai.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SearchHistoryUtilTest {

    /** The search bar keeps the last five words, newest first; the sixth pushes out the oldest. */
    @Test
    public void keepsTheLastFiveWordsNewestFirst() {
        Context context = RuntimeEnvironment.getApplication();
        assertNull(SearchHistoryUtil.getHistory(context));
        for (String word : new String[]{"a", "b", "c", "d", "e", "f"}) {
            SearchHistoryUtil.addHistory(context, word);
        }
        // Six distinct words are added, a to f, and the list comes back reversed and cut to five,
        // so a is gone.
        assertEquals(Arrays.asList("f", "e", "d", "c", "b"), SearchHistoryUtil.getHistory(context));
    }
}
