/*
 * Builds the startup request on ApiEndpoints.startupUrl with a StartUpModel reply. It sends blank
 * plain coordinates, the session address coordinates when positive, and a fixed "all" return_type.
 * Caller properties are added after these, and the four-argument form can also add an is_texiao
 * flag.
 */
package app.network;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import me.ele.star.waimaihostutils.ApiEndpoints;
import me.ele.star.waimaihostutils.model.StartUpModel;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class StartUpRequest extends JsonHttpTask<StartUpModel> {

    public StartUpRequest(HttpCallBack callBack, Context context, HashMap<String, String> properties) {
        super(callBack, context, ApiEndpoints.startupUrl);

        // Overwrites the blank values the parent already set, keeping lat and lng empty.
        addFormParams("lat", "");
        addFormParams("lng", "");

        // Zero or negative coordinates count as unset and are sent as "" instead of the number.
        String eLat = UserSession.getAddressLat() <= 0 ? "" : UserSession.getAddressLat()+"";
        String eLng = UserSession.getAddressLng() <= 0 ? "" : UserSession.getAddressLng()+"";

        addFormParams("e_lat", eLat);
        addFormParams("e_lng", eLng);

        addFormParams("return_type", "all");
        addURLParams("rnv", "0.40.0");
        // Properties are added last, so a key such as return_type or e_lat in them replaces the
        // default above; a null value becomes "".
        if (properties != null) {
            for (Map.Entry<String, String> entry : properties.entrySet()) {
                addFormParams(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Runs the three-argument constructor first, so with true the flag "1" overrides any is_texiao
     * from properties; false adds nothing.
     */
    public StartUpRequest(HttpCallBack callBack, Context context, HashMap<String, String> properties, boolean texiao) {
        this(callBack, context, properties);
        if(texiao) {
            addFormParams("is_texiao", "1");
        }
    }
}
