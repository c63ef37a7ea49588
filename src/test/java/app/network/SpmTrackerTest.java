package app.network;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import me.ele.star.waimaihostutils.utils.DeviceInfo;
import me.ele.star.waimaihostutils.utils.Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Tracking: every event carries the device's cuid among its common parameters. */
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
}
