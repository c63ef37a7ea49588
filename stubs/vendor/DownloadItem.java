package vendor;

/** Stand-in for the Taobao downloader SDK (served by no registry): one file to fetch, its url and file name. */
public class DownloadItem {
    public String url;
    public String name;
}
