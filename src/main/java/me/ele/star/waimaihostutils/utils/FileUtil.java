/*
 * File helpers that mostly catch failures and report them as false, null or "". Most byte moves go
 * through copy, which streams in 8 KB chunks and closes both ends, with open making the target's
 * parent folders first; the gzip, asset, private-file and text helpers only choose which streams
 * to pass it. unzipFile, getFileMd5 and getPathFromUri run their own loops or queries.
 */
package me.ele.star.waimaihostutils.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * File helpers: delete, copy, gzip, unzip, read and write text, private files, MIME types and
 * MD5 sums. None throws: a failure gives false, null or "".
 */
public class FileUtil {

    public static boolean deleteFile(String path) {
        // File.delete removes only a file or an empty folder; a null path or any failure gives
        // false.
        return path != null && new File(path).delete();
    }

    public static boolean removeFile(String path) {
        return deleteFile(path);
    }

    /** Deletes a file or a folder with all that it holds. */
    public static boolean deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // listFiles gives null for a plain file, so a file goes straight to delete; children go
        // first because a folder must be empty to delete.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        // Only the top delete decides the result; a child that could not be removed leaves the
        // folder non-empty, so this gives false.
        return file.delete();
    }

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getMimeType(String path) {
        // Spaces become underscores so a name with spaces still yields its extension, which is
        // lowercased before the lookup.
        String ext = MimeTypeMap.getFileExtensionFromUrl(path == null ? "" : path.replace(' ', '_'));
        String type = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        if (type == null && path != null) {
            String lower = path.toLowerCase();
            // Fallback when the platform map knows no type for the name.
            type = lower.endsWith(".png") ? "image/png" : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg" : null;
        }
        // For example "photo.JPG" gives "image/jpeg", and a name with no known extension gives
        // "application/octet-stream".
        return type == null ? "application/octet-stream" : type;
    }

    public static String getMimeType(File file) {
        return getMimeType(file == null ? null : file.getName());
    }

    public static String getFileNameWithoutExtension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // The dot must not be first, so ".nomedia" keeps its name, while "a.tar.gz" gives "a.tar".
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * Streams in to out and closes both whatever happens, so each caller passes fresh streams it
     * must not reuse; closing out also finishes a gzip stream's trailer.
     */
    private static boolean copy(InputStream in, OutputStream out) {
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            try {
                in.close();
            } catch (Exception ignored) {
            }
            try {
                out.close();
            } catch (Exception ignored) {
            }
        }
    }

    private static FileOutputStream open(File dest) throws java.io.IOException {
        // Makes the missing parent folders so a write to a new path can open.
        if (dest.getParentFile() != null) {
            dest.getParentFile().mkdirs();
        }
        return new FileOutputStream(dest);
    }

    public static boolean copyFile(File source, File dest, boolean overwrite) {
        // An existing dest blocks the copy unless overwrite is set; dest must not be null.
        if (source == null || !source.exists() || (dest.exists() && !overwrite)) {
            return false;
        }
        try {
            return copy(new FileInputStream(source), open(dest));
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean copyAssetToFile(Context context, String assetName, File dest) {
        try {
            return copy(context.getAssets().open(assetName), open(dest));
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean gzipFile(File source, File dest) {
        try {
            return copy(new FileInputStream(source), new GZIPOutputStream(open(dest)));
        } catch (Exception e) {
            return false;
        }
    }

    /** Unpacks a zip file into the folder; entries that would leave it are refused. */
    public static boolean unzipFile(String zipPath, String targetDir) {
        ZipInputStream zip = null;
        try {
            // Canonical paths resolve ".." and links, so the check below compares real locations.
            File root = new File(targetDir).getCanonicalFile();
            zip = new ZipInputStream(new FileInputStream(zipPath));
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(root, entry.getName()).getCanonicalFile();
                // An entry such as "../x" resolves outside root and stops the whole unpack with
                // false; entries before it are already written.
                if (!out.getPath().startsWith(root.getPath())) {
                    return false;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // open makes parent folders, since a file entry may come before, or without, its
                // folder entry.
                FileOutputStream fos = open(out);
                byte[] buffer = new byte[8192];
                int n;
                while ((n = zip.read(buffer)) > 0) {
                    fos.write(buffer, 0, n);
                }
                fos.close();
            }
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            try {
                if (zip != null) {
                    zip.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    public static String readTextFile(String path) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The bytes are decoded as UTF-8; a missing file gives null.
            return copy(new FileInputStream(path), out) ? out.toString("UTF-8") : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** The file's text; with keepLineBreaks false the line breaks are left out. */
    public static String readTextFile(String path, boolean keepLineBreaks) {
        String text = readTextFile(path);
        // Both \r and \n are removed, so "a\r\nb" becomes "ab".
        return text == null || keepLineBreaks ? text : text.replace("\r", "").replace("\n", "");
    }

    public static String readPrivateFile(Context context, String name) {
        // Reads from the app's private files folder.
        return readTextFile(new File(context.getFilesDir(), name).getPath());
    }

    public static boolean writePrivateFile(Context context, String name, String content) {
        try {
            // A null content writes an empty file, replacing any old one.
            return copy(new ByteArrayInputStream((content == null ? "" : content).getBytes("UTF-8")),
                    open(new File(context.getFilesDir(), name)));
        } catch (Exception e) {
            return false;
        }
    }

    /** Gzips the text and gives it as Base64. */
    public static String compressToBase64(String text) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // copy closes the gzip stream before toByteArray, which the trailer needs; NO_WRAP
            // gives one line without breaks.
            copy(new ByteArrayInputStream(text.getBytes("UTF-8")), new GZIPOutputStream(out));
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    public static String decompressFromBase64(String base64) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Decodes with the same NO_WRAP flag as compressToBase64; text that is not gzip in
            // Base64 gives null.
            copy(new GZIPInputStream(new ByteArrayInputStream(Base64.decode(base64, Base64.NO_WRAP))), out);
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads the file in chunks so it is never loaded whole; the text is the same lowercase hex
     * that MD5Util.toMd5 gives with lowerCase true, or "" on failure.
     */
    public static String getFileMd5(File file) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                md5.update(buffer, 0, n);
            }
            in.close();
            StringBuilder hex = new StringBuilder();
            for (byte b : md5.digest()) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** The file path of a picked image's content URI (or of a file URI). */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file URI already carries the path.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            // Asks the provider for the media DATA column; no row, no cursor or a failure gives
            // null, and the finally closes the cursor on every path.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
