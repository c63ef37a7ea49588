package me.ele.star.order.view;

import static org.junit.Assert.assertEquals;

import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CashierHeaderViewTest {

    @Test
    public void theCountdownKeepsItsMinutesInAHalfHourTimeZone() {
        TimeZone saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            assertEquals("01:30", CashierHeaderView.formatTime(90000L));
        } finally {
            TimeZone.setDefault(saved);
        }
    }
}
