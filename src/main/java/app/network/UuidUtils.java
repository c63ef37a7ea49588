/*
 * Reports whether a string parses as a UUID; any exception, including one from null input, yields
 * false.
 */
package app.network;

import java.util.UUID;

public class UuidUtils {

    public static boolean isUuid(String uuid) {
        boolean success = false;
        try {
            UUID.fromString(uuid);
            success = true;
        } catch (Exception ignore) {
        }
        return success;
    }

}
