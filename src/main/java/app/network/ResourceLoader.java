package app.network;

/**
 * Reads the files of one mini-app package (app.info.json, app.config.json, app.js, pages and
 * plug-ins) for the windmill launcher and renderer. T is the kind of source the package comes
 * from. Paths are inside the package; a leading "/" and the "http(s)://windmill" host are ignored.
 * A file that the package lacks reads as null.
 */
public interface ResourceLoader<T> {

    String readFile(String path);

    /** The absolute path of a local file holding the package's file, or null. */
    String getLocalPath(String path);

    default String readAppInfo() {
        return readFile("app.info.json");
    }

    default String readAppConfig() {
        return readFile("app.config.json");
    }

    default String readAppJs() {
        return readFile("app.js");
    }

    /** The content of the page at the given URL, or null. */
    default String getFileContent(String url) {
        return readFile(url);
    }

    /** The path inside the package: without host, query, fragment and leading "/". */
    static String normalize(String path) {
        if (path == null) {
            return null;
        }
        String p = path.replaceFirst("^https?://windmill", "");
        int cut = p.indexOf('?');
        if (cut >= 0) {
            p = p.substring(0, cut);
        }
        cut = p.indexOf('#');
        if (cut >= 0) {
            p = p.substring(0, cut);
        }
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        // Paths that climb out of the package are not read.
        return p.isEmpty() || p.contains("../") ? null : p;
    }
}
