package app.network;

/**
 * Names a cached download after its URL: the URL's md5 in hex plus the extension of its path
 * (".png" for ".../a.png"), so one URL always maps to one file.
 */
public class FileNameUtil {

    public static String fromUrl(String url) {
        String path = android.net.Uri.parse(url).getPath();
        int dot = path == null ? -1 : path.lastIndexOf('.');
        int slash = path == null ? -1 : path.lastIndexOf('/');
        return Checksum.md5(url) + (dot > slash ? path.substring(dot) : "");
    }
}
