/*
 * Manages a per-app directory tree under the app's files directory and offers file operations on
 * string paths. A lazily created singleton is configured by init, whose context and app id feed
 * every directory path. Each public operation turns its path into a File through toFile, which
 * rejects null and whitespace, then runs a private helper. Behaviour follows the code rather than
 * the interface names: delete tests for a directory, isDirectory deletes a file, canRead empties a
 * directory under the app root, and getLastModified sums sizes.
 */
package app.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.windmill.rt.runtime.AppInstance;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class WindmillFileManager implements FileSystemOps {

    private static final String TAG = "WMLFileManager";
    private static final String WINDMILL_URL_PREFIX = "http://windmill";
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile WindmillFileManager instance;

    private Context context;
    /**
     * Cache of the files directory path, refreshed whenever a context is present and used when it
     * is null.
     */
    private String filesDirPath = "";
    private String appId;
    private AppInstance.ResourceResolver localResolver;

    private WindmillFileManager () {

    }

    public static WindmillFileManager getInstance() {
        if (instance == null) {
            synchronized (WindmillFileManager.class) {
                if (instance == null) {
                    instance = new WindmillFileManager();
                }
            }
        }
        return instance;
    }

    /**
     * Context and app id must be set before createDirs, since every directory path is built from
     * both.
     */
    public void init(Context context, String appId) {
        setContext(context);
        setAppId(appId);
        createDirs();
    }

    public void setLocalResolver(AppInstance.ResourceResolver resolver) {
        this.localResolver = resolver;
    }

    @Override
    public String getWindmillDir() {
        // Layout under <files>/windmill/<appId>: this method gives tmp, getDocDir gives doc,
        // getTmpDir gives share, and getShareDir gives the app root itself.
        return resolveFilesDir(context) + File.separator + "windmill" + File.separator + getAppId() + File.separator + "tmp";
    }

    @Override
    public String getDocDir() {
        return resolveFilesDir(context) + File.separator + "windmill" + File.separator + getAppId() + File.separator + "doc";
    }

    @Override
    public String getTmpDir() {
        return resolveFilesDir(context) + File.separator + "windmill" + File.separator + getAppId() + File.separator + "share";
    }

    @Override
    public String getShareDir() {
        return resolveFilesDir(context) + File.separator + "windmill" + File.separator + getAppId();
    }

    /**
     * Only the doc and tmp folders are created here; mkdirs also creates the app root above them,
     * but not the share folder.
     */
    public void createDirs() {
        mkdirs(getDocDir());
        mkdirs(getWindmillDir());
    }

    @Override
    public boolean exists(String path) {
        return isRegularFile(toFile(path));
    }

    private boolean isRegularFile(File file) {
        return file != null && file.exists() && file.isFile();
    }

    @Override
    public boolean delete(String path) {
        // Returns true only for an existing directory; nothing is removed.
        return isDirectoryFile(toFile(path));
    }

    private boolean isDirectoryFile(File file) {
        return file != null && file.exists() && file.isDirectory();
    }

    @Override
    public boolean mkdirs(String path) {
        return ensureDirectory(toFile(path));
    }

    private boolean ensureDirectory(File dir) {
        // An existing non-directory at the path counts as failure rather than being replaced.
        return dir != null && (dir.exists() ? dir.isDirectory() : dir.mkdirs());
    }

    @Override
    public boolean copy(String src, String dest) {
        return copyFileInternal(toFile(src), toFile(dest));
    }

    private boolean copyFileInternal(File src, File dest) {
        // Copying a file onto itself, a missing source or a directory source all return false; the
        // destination's parent is created when needed.
        if (src != null && dest != null && !src.equals(dest) && src.exists() && src.isFile() && ensureDirectory(dest.getParentFile())) {
            try {
                return writeStream(dest, new FileInputStream(src));
            } catch (Exception e) {
                Log.e(TAG, "copyItem: " + e.getMessage());
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public boolean move(String src, String dest) {
        return moveFileInternal(toFile(src), toFile(dest));
    }

    private boolean moveFileInternal(File src, File dest) {
        if (src != null && dest != null && !src.equals(dest) && src.exists() && src.isFile() && ensureDirectory(dest.getParentFile())) {
            try {
                // The source is deleted only after a full copy; if that deletion fails the result
                // is false but the copy stays at the destination.
                return writeStream(dest, new FileInputStream(src)) && deleteFileIfExists(src);
            } catch (Exception e) {
                Log.e(TAG, "moveItem: " + e.getMessage());
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public boolean isDirectory(String path) {
        // Deletes the path when it is a regular file; returns true also when nothing exists there,
        // and false for a directory.
        return deleteFileIfExists(toFile(path));
    }

    @Override
    public boolean canRead(String path) {
        // Side effect: clears the resolver, so resolveResource returns an empty string until
        // setLocalResolver is called again.
        localResolver = null;
        String target = getShareDir() + File.separator + path;
        if (!isInsideShareDir(target)) {
            return false;
        }
        // Empties the directory under the app root and returns whether that succeeded; the
        // directory itself remains.
        return deleteDirectory(target);
    }

    private boolean isInsideShareDir(String path) {
        try {
            String base = new File(getShareDir()).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // Appending the separator keeps a sibling such as <root>x from matching <root>, and a
            // path like "doc/../../x" canonicalises outside the root and is rejected.
            return target.equals(base) || target.startsWith(base + File.separator);
        } catch (IOException e) {
            Log.e(TAG, "isInsideShareDir: " + e.getMessage());
            return false;
        }
    }

    private boolean deleteFileIfExists(File target) {
        return target != null && (!target.exists() || target.isFile() && target.delete());
    }

    @Override
    public boolean canWrite(String path) {
        return false;
    }

    @Override
    public long getSize(String path) {
        // Missing paths and directories both give -1.
        if (!exists(path)) {
            return -1L;
        } else {
            File file = toFile(path);
            return file.length();
        }
    }

    @Override
    public long getLastModified(String path) {
        // Returns the total size in bytes of all files below a directory, or -1 when the path is
        // not a directory.
        return calculateSize(toFile(path));
    }

    private long calculateSize(File dir) {
        if (!isDirectoryFile(dir)) {
            return -1L;
        } else {
            // 遍历所有子文件，获取总大小
            long total = 0L;
            File[] children = dir.listFiles();
            // An empty or unlistable directory totals 0.
            if ((children != null) && (children.length != 0)) {
                int j = children.length;
                for (int i = 0; i < j; i++) {
                    File file = children[i];
                    if (file.isDirectory()) {
                        total += calculateSize(file);
                    } else {
                        total += file.length();
                    }
                }
            }
            return total;
        }
    }

    public List<File> listFiles(String path) {
        // Returns null when the path is not a directory, else every regular file at any depth,
        // without the directories themselves.
        return !delete(path) ? null : collectFiles(toFile(path));
    }

    private List<File> collectFiles(File dir) {
        List<File> result = new ArrayList<>();
        if (dir.isDirectory()) {
            File[] children = dir.listFiles();
            if (children != null) {
                int j = children.length;
                for (int i = 0; i < j; i++) {
                    File child = children[i];
                    if (isDirectoryFile(child)) {
                        result.addAll(collectFiles(child));
                    } else if (isRegularFile(child)) {
                        result.add(child);
                    }
                }
            }
        }
        return result;
    }

    public boolean deleteDirectory(String path) {
        return deleteRecursive(toFile(path));
    }

    /**
     * Deletes the contents but not the directory itself: files go first, subdirectories are
     * emptied recursively, then a second pass removes the emptied subdirectories. The first failed
     * deletion returns false and leaves the rest in place; an empty directory returns true.
     */
    private boolean deleteRecursive(File dir) {
        if (dir != null && dir.exists() && dir.isDirectory()) {
            File[] children = dir.listFiles();
            if (children != null && children.length != 0) {
                for (File child : children) {
                    if (child.isFile()) {
                        if (!child.delete()) {
                            return false;
                        }
                    } else if (child.isDirectory() && !deleteRecursive(child)) {
                        return false;
                    }
                }
            }
            File[] afterFiles = dir.listFiles();
            if (afterFiles != null && afterFiles.length != 0) {
                for (File file : afterFiles) {
                    if (!file.delete()) {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    public String getFileName(String path) {
        // For "/a/b/c.png" this returns "c.png"; a path without a separator is returned whole, and
        // one containing whitespace gives an empty string.
        if (isNullOrHasWhitespace(path)) {
            return "";
        } else {
            int i = path.lastIndexOf(File.separator);
            return i == -1 ? path : path.substring(i + 1);
        }
    }

    private String toAbsolutePath(File file) {
        return file == null ? "" : file.getAbsolutePath();
    }

    public File toFile(String path) {
        // Any whitespace, as in "a b.txt", yields null, so the operations built on this method
        // return false, -1 or null for such paths.
        return isNullOrHasWhitespace(path) ? null : new File(path);
    }

    private boolean isNullOrHasWhitespace(String str) {
        if (str != null) {
            int length = str.length();
            for (int i = 0; i < length; i++) {
                if (Character.isWhitespace(str.charAt(i)))
                    return true;
            }
            return false;
        }
        return true;
    }

    private String resolveFilesDir(Context context) {
        // When no context has ever been seen, the cache is empty and directory paths begin at
        // /windmill.
        if (context == null) {
            return !TextUtils.isEmpty(filesDirPath) ? filesDirPath : "";
        } else {
            filesDirPath = context.getFilesDir().getAbsolutePath();
            return filesDirPath;
        }
    }

    public String copyToTmp(String src) {
        if (!TextUtils.isEmpty(src)) {
            String fileName = getFileName(src);
            String dest = getWindmillDir() + File.separator + fileName;
            if (copy(src, dest)) {
                // Returns the destination relative to the app root: /sdcard/x.jpg copied to
                // <root>/tmp/x.jpg gives tmp/x.jpg. A failed copy gives an empty string.
                return dest.replaceFirst(getShareDir() + File.separator, "");
            }
        }
        return "";
    }

    /**
     * 已存在的文件复制到 tmp 目录；doc/tmp/share 开头的相对路径拼接到应用目录下。
     * 失败时返回空串。
     */
    public String resolveLocalPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        if (exists(path)) {
            String fileName = getFileName(path);
            String dest = getWindmillDir() + File.separator + fileName;
            if (copy(path, dest)) {
                // Unlike copyToTmp, the absolute destination path is returned.
                return dest;
            }
        } else if (isSandboxPath(path)) {
            String dest = getShareDir() + File.separator + path;
            // The containment check rejects relative paths that climb out of the app root before
            // the file is looked up.
            if (isInsideShareDir(dest) && exists(dest)) {
                return dest;
            }
        }
        return "";
    }

    /**
     * 判断是否为 doc、tmp 或 share 开头的相对路径
     */
    public boolean isSandboxPath(String path) {
        // A plain prefix test, so names like docs/a or tmpfile also pass.
        return !TextUtils.isEmpty(path) && (path.startsWith("doc") || path.startsWith("tmp") || path.startsWith("share"));
    }


    public String resolveResource(String path, AppInstance.WMLocalResType type) {
        String result = "";
        if (localResolver != null && path.startsWith("local")) {
            path = path.replaceFirst("local", WINDMILL_URL_PREFIX);
            if (!TextUtils.isEmpty(localResolver.resolveResource(path, type))) {
                File file = new File(localResolver.resolveResource(path, type));
                return isRegularFile(file) ? file.getAbsolutePath() : "";
            }
        }
        return result;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    private boolean writeStream(File dest, InputStream in) {
        boolean result = false;
        OutputStream os = null;
        try {
            os = new BufferedOutputStream(new FileOutputStream(dest));
            // Copies in 8 KB chunks and returns true only after both streams closed without error.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer, 0, 8192)) != -1) {
                os.write(buffer, 0, len);
            }
            if (in != null) {
                in.close();
            }
            if (os != null) {
                os.close();
            }
            result = true;
        } catch (IOException e) {
            Log.e(TAG, "writeFileFromInputStream: " + e.getMessage());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Log.e(TAG, "writeFileFromInputStream: " + e.getMessage());
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    Log.e(TAG, "writeFileFromInputStream: " + e.getMessage());
                }
            }
        }
        return result;
    }
}
