/*
 * Parameters for the check call, with the same shape as the add call: itemId plus favType fixed at
 * 1. They are sent with the session and ecode flags on, so fillRequest sets both on the request.
 */
package app.network;

import java.util.HashMap;

public class CheckFavParams extends RequestParams {
    private String itemId;
    private int favType = 1;

    public CheckFavParams(String id) {
        this.itemId = id;
        needSession = true;
        needEcode = true;
    }

    @Override
    public HashMap<String, String> getParams() {
        HashMap<String, String> data = new HashMap<>();
        data.put("itemId", itemId);
        data.put("favType", String.valueOf(favType));
        return data;
    }
}
