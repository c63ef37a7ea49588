package vendor;

/** Stand-in for the Taobao downloader SDK: why a download waits for another network (never here). */
public class NetworkLimitInfo {
    public int netType;
}
