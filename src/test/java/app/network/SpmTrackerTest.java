package app.network;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.baidu.lbs.waimai.stopservice.StopServiceActivity;

import java.util.HashMap;
import java.util.Map;

import me.ele.star.waimaihostutils.tracking.EUT;
import me.ele.star.waimaihostutils.tracking.PageTracker;
import me.ele.star.waimaihostutils.utils.DeviceInfo;
import me.ele.star.waimaihostutils.utils.Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Tracking: every event carries the device's cuid among its common parameters; a page opened with an spm has it as its spm-url. */
@RunWith(RobolectricTestRunner.class)
public class SpmTrackerTest {

    @After
    public void forgetCachedCuid() {
        DeviceInfo.encodedSimOperator = null;
    }

    @Test
    public void commonParamsCarryTheDevicesCuid() {
        DeviceInfo.encodedSimOperator = null;
        Map<String, String> params = new HashMap<>();

        SpmTracker.addCommonParams(params);

        assertEquals(Utils.getCuid(RuntimeEnvironment.getApplication()), params.get("cuid"));
    }

    @Test
    public void theSpmThatOpensAPageIsItsSpmUrl() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StopServiceActivity.class)
                .putExtra(StopServiceActivity.TITLE, "Closed")
                .putExtra("spm", "a2ogi.11.12.13");
        Robolectric.buildActivity(StopServiceActivity.class, intent).setup();

        assertEquals("a2ogi.11.12.13", PageTracker.getCurrentSpmUrl());
    }

    @Test
    public void anEventBuiltWithoutPropertiesIsSent() {
        EUT.Event event = new EUT.Event.EventBuilder(EUT.Event.CONTROL).setEventName("tap").build().send();

        assertEquals("tap", event.eventName);
    }
}
