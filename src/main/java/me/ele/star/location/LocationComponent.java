/*
 * Routes named actions arriving through the bumblebee Component interface to two shared
 * singletons: LocationHelper, which holds device location state, and CallbackAddressParams, which
 * holds the chosen address. onCall reads the action name, parameters and call id from the
 * RouteBuilder and runs one switch branch. That branch either changes state or copies a value into
 * the result message. Exactly one CallResult is then sent for that call id. Getter actions return
 * their values as strings in the message, while setter and control actions keep the default
 * success result.
 */
package me.ele.star.location;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.rallavik.bumblebee.CallResult;
import com.rallavik.bumblebee.Component;
import com.rallavik.bumblebee.ComponentCall;
import com.rallavik.bumblebee.RouteBuilder;
import com.baidu.lbs.waimai.waimaihostutils.task.ShopAddressTask.CallbackAddressParams;

import app.network.LocationCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 位置相关检测组件
 */
public class LocationComponent implements Component {
    public LocationComponent() {
        InstantFixClassMap.get(3049, 19793);
    }

    /**
     * The component is looked up under the name "location" unless an IncrementalChange supplies
     * the name instead.
     */
    @Override
    public String getName() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3049, 19794);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(19794, this) : "location";
    }

    @Override
    public boolean onCall(final RouteBuilder bumblebeeCall) {
        // Each method here first asks InstantFixClassMap for an IncrementalChange; when one is
        // returned, the call goes to its _access$dispatch with the same arguments and the body
        // below does not run.
        IncrementalChange incrementalChange = InstantFixClassMap.get(3049, 19795);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(19795, this, bumblebeeCall)).booleanValue();
        }
        String action = bumblebeeCall.getActionName();
        final Map<String, Object> params = bumblebeeCall.getParams();
        String callbackId = bumblebeeCall.getCallId();
        // Starts as success so setter and control actions that set no message still report
        // success; getter branches only overwrite the message.
        CallResult result = CallResult.success();
        try {
            // A null action makes the String switch throw NullPointerException, which the catch
            // below turns into an error result.
            switch (action) {
                case "request_location":
                    // The callback stays null when the key is absent, and null is passed on;
                    // LocationHelper wraps it and checks for null before every use.
                    LocationCallback callback = null;
                    if (params.containsKey("location_request_callback")) {
                        callback = (LocationCallback) bumblebeeCall.getParamItem("location_request_callback");
                    }
                    LocationHelper.getInstance().requestLocation(callback);
                    break;
                case "set_location":
                    // Both helper fields are overwritten on each call with no presence check, and
                    // a later geocoding reply in LocationHelper can overwrite them again.
                    String LocationCityId = bumblebeeCall.getStringParam("location_city_id");
                    String LocationCityName = bumblebeeCall.getStringParam("location_city_name");
                    LocationHelper.getInstance().setLocationCityId(LocationCityId);
                    LocationHelper.getInstance().setLocationCityName(LocationCityName);
                    break;
                case "get_location_lat":
                    // The double is sent as text, so before any fix or after clear_location this
                    // yields "0.0".
                    result.setMessage(String.valueOf(LocationHelper.getInstance().getLatitude()));
                    break;
                case "get_location_lng":
                    result.setMessage(String.valueOf(LocationHelper.getInstance().getLongitude()));
                    break;
                case "get_location_city_id":
                    result.setMessage(LocationHelper.getInstance().getLocationCityId());
                    break;
                case "get_location_city_name":
                    result.setMessage(LocationHelper.getInstance().getLocationCityName());
                    break;
                case "clear_location":
                    LocationHelper.getInstance().clear();
                    break;
                case "stop_location":
                    LocationHelper.getInstance().stopLocate();
                    break;
                case "location_set_address":
                    // A value that is not a HashMap fails the cast and is reported as an error.
                    // Entries are applied one at a time, so keys missing from the map keep their
                    // previous values and unknown keys are ignored. If a cast fails partway
                    // through, the entries already applied remain set.
                    Map<String, Object> params2 = (HashMap<String, Object>) bumblebeeCall.getParamItem("location_map");
                    for (Map.Entry<String, Object> entry : params2.entrySet()) {
                        switch (entry.getKey()) {
                            case "location_address_id":
                                CallbackAddressParams.getInstance().setAddressId((String) entry.getValue());
                                break;
                            case "location_lat":
                                // The value must be a boxed Double; an Integer such as 31 throws
                                // ClassCastException here.
                                CallbackAddressParams.getInstance().setLat((Double) entry.getValue());
                                break;
                            case "location_lng":
                                CallbackAddressParams.getInstance().setLng((Double) entry.getValue());
                                break;
                            case "location_address_name":
                                CallbackAddressParams.getInstance().setAddressName((String) entry.getValue());
                                break;
                            case "location_city_id":
                                CallbackAddressParams.getInstance().setCityId((String) entry.getValue());
                                break;
                            case "location_city_name":
                                CallbackAddressParams.getInstance().setCityName((String) entry.getValue());
                                break;
                            case "location_poi_id":
                                CallbackAddressParams.getInstance().setPoiId((String) entry.getValue());
                                break;
                            case "location_aoi_id":
                                CallbackAddressParams.getInstance().setAoiId((String) entry.getValue());
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                case "get_address_lat":
                    result.setMessage(String.valueOf(CallbackAddressParams.getInstance().getLat()));
                    break;
                case "get_address_lng":
                    result.setMessage(String.valueOf(CallbackAddressParams.getInstance().getLng()));
                    break;
                case "get_address_city_id":
                    result.setMessage(CallbackAddressParams.getInstance().getCityId());
                    break;
                case "get_address_city_name":
                    result.setMessage(CallbackAddressParams.getInstance().getCityName());
                    break;
                case "get_aoi_id":
                    result.setMessage(CallbackAddressParams.getInstance().getAoiId());
                    break;
                case "get_address_id":
                    result.setMessage(CallbackAddressParams.getInstance().getAddressId());
                    break;
                case "get_address_name":
                    result.setMessage(CallbackAddressParams.getInstance().getAddressName());
                    break;
                case "clear_address":
                    CallbackAddressParams.getInstance().clear();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            result = CallResult.error(e);
        } finally {
            // Running in finally guarantees exactly one result per call id, whether the branch
            // succeeded or threw.
            ComponentCall.sendResult(callbackId, result);
        }
        // Returns false on every path; the outcome reaches the caller only through sendResult.
        return false;
    }
}
