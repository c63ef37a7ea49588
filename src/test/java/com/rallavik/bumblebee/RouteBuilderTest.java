/*
 * Swaps the component registered under location for FakeLocation. FakeLocation stores the city
 * name from a set_location call, returns it as the message of a get_location_city_name call, and
 * answers every call by its call id. HostBridge's two calls therefore travel through the router to
 * it. The second test builds a call to a name with no registered component and expects a failed
 * result with CODE_NOT_FOUND.
 */
package com.rallavik.bumblebee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RouteBuilderTest {

    /** A "location" module that answers with what was set and hands its answer back later. */
    private static final class FakeLocation implements Component {
        String cityName;

        @Override
        public String getName() {
            return "location";
        }

        @Override
        public boolean onCall(RouteBuilder call) {
            // Any action other than the two below gets a success with no message.
            CallResult result = CallResult.success();
            if ("set_location".equals(call.getActionName())) {
                cityName = call.getString("location_city_name");
            } else if ("get_location_city_name".equals(call.getActionName())) {
                result.setMessage(cityName);
            }
            RouteBuilder.sendCallResult(call.getCallId(), result);
            return false;
        }
    }

    @Test
    public void hostBridgeReachesTheLocationModuleThroughTheRouter() {
        // The current component is saved first so that finally can put it back.
        Component location = ComponentRegistry.get("location");
        ComponentRegistry.register(new FakeLocation());
        try {
            // Only the city name, the second argument, is read back below.
            HostBridge.setLocation("131", "Beijing");

            assertEquals("Beijing", HostBridge.getLocationCityName());
        } finally {
            // the registry lives as long as the process: later tests locate through the real module
            ComponentRegistry.register(location);
        }
    }

    @Test
    public void aCallToAMissingComponentReportsNotFound() {
        CallResult result = Router.newBuilder("no_such_module").setActionName("open").build().call();
        assertFalse(result.isSuccess());
        assertEquals(CallResult.CODE_NOT_FOUND, result.getCode());
    }
}
