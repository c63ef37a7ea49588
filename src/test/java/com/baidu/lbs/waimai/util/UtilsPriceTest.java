package com.baidu.lbs.waimai.util;

import static org.junit.Assert.assertEquals;

import android.text.style.AbsoluteSizeSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsPriceTest {

    /** A price with more than two decimals is shown cut to two. */
    @Test
    public void priceIsCutToTwoDecimals() {
        CharSequence shown = Utils.buildPriceSpannable("12.345", new AbsoluteSizeSpan(20, true), new AbsoluteSizeSpan(14, true));

        assertEquals("¥12.34", shown.toString());
    }
}
