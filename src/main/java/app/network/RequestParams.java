/*
 * Subclasses supply the map that fillRequest serializes, and both flags default to false.
 */
package app.network;

import java.util.HashMap;

public abstract class RequestParams {
    public boolean needSession = false;
    public boolean needEcode = false;

    public abstract HashMap<String, String> getParams();
}
