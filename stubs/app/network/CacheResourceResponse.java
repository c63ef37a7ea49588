package app.network;

import java.io.InputStream;

/** Stand-in for the ZCache package-cache SDK (served by no registry): one cached resource, or a miss. */
public class CacheResourceResponse {
    public boolean isSuccess;
    public InputStream inputStream;
}
