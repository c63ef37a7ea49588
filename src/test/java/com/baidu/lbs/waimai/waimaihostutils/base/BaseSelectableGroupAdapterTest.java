package com.baidu.lbs.waimai.waimaihostutils.base;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BaseSelectableGroupAdapterTest {

    /** Removing a row above the selected one keeps the selection on the same item. */
    @Test
    public void removingAnEarlierRowKeepsTheSelectedItem() {
        BaseSelectableGroupAdapter<String> adapter = new BaseSelectableGroupAdapter<String>(RuntimeEnvironment.getApplication()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return convertView;
            }
        };
        adapter.setGroup(Arrays.asList("a", "b", "c"));
        adapter.selectItem(2);

        adapter.removeItem(0);

        assertEquals(Collections.singletonList("c"), adapter.getSelectedItems());
    }
}
