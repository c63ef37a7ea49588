/*
 * Supplies one shared protocol list, HTTP/1.1 then HTTP/2, for OkHttp clients. The nested holder
 * class creates the instance on the first getInstance call, and class initialization guarantees
 * this happens once.
 */
package app.network;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Protocol;

public class ProtocolHolder {

    public final List<Protocol> protocols;

    public static class InstanceHolder {

        public final static ProtocolHolder instance = new ProtocolHolder();
    }

    private ProtocolHolder() {
        protocols = new ArrayList<>();
        protocols.add(Protocol.HTTP_1_1);
        protocols.add(Protocol.HTTP_2);
    }

    public static ProtocolHolder getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Returns the same mutable list to every caller, so any change is seen by all of them.
     */
    public List<Protocol> getProtocols() {
        return protocols;
    }

}
