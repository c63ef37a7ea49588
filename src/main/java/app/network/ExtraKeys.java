/*
 * Shared string constants for the "location" and "shop_id" keys.
 */
package app.network;

public class ExtraKeys {
    public static final String LOCATION_KEY = "location";
    public static final String SHOP_ID_KEY = "shop_id";
}
