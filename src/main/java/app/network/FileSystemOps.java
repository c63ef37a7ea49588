/*
 * Declares path-based file queries and operations, along with getters for the windmill, doc, tmp
 * and share directories, whose folder names are the constants here; a "local" name is also
 * defined.
 */
package app.network;

public interface FileSystemOps {

    String WINDMILL_DIR_NAME = "windmill";

    String DOC_DIR_NAME = "doc";

    String TMP_DIR_NAME = "tmp";

    String SHARE_DIR_NAME = "share";

    String LOCAL_DIR_NAME = "local";

    String getWindmillDir();

    String getDocDir();

    String getTmpDir();

    String getShareDir();

    boolean exists(String path);

    boolean isDirectory(String path);

    boolean mkdirs(String path);

    boolean delete(String path);

    boolean move(String srcPath, String destPath);

    boolean copy(String srcPath, String destPath);

    boolean canRead(String path);

    boolean canWrite(String path);

    long getSize(String path);

    long getLastModified(String path);
}
