package vendor;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Taobao downloader SDK: the files of one request and where to store them. */
public class DownloadRequest {

    public static class Param {
        public String storePath;
        public String bizId;
    }

    public final Param param = new Param();
    public final List<DownloadItem> items = new ArrayList<>();
}
