/*
 * Helpers for choosing a writable directory, trimming URLs and moving text between files, assets
 * and the cache directory. readFileOrAsset falls back to readAsset, and both read through
 * readStream, which closes the stream it is handed. computeMd5 hashes a file and renders the
 * digest with bytesToHex, while deleteRecursive and clearDirectory remove directory trees.
 */
package com.taobao.windmill.bundle.container.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.DigestInputStream;
import java.security.MessageDigest;

public class FileUtils {

  /**
   * The internal files directory wins if writable; otherwise, when external storage is mounted,
   * the external files and external cache directories are tried, then the internal cache
   * directory, and null is returned if none can be written.
   */
  public static File getWritableDir(Context context) {
    File target = context.getFilesDir();
    if (!isWritable(target)) {
      if (Environment.MEDIA_MOUNTED.equals(
          Environment.getExternalStorageState()
      )) {
        target = context.getExternalFilesDir(null);
        if (isWritable(target)) {
          return target;
        }

        target = context.getExternalCacheDir();
        if (isWritable(target)) {
          return target;
        }
      }

      target = context.getCacheDir();
      if (!isWritable(target)) {
        target = null;
      }
    }

    return target;
  }

  public static String stripQuery(String url) {
    // Null or empty input returns null rather than an empty string; only the query is cleared, the
    // other parts of the URI are kept.
    if (TextUtils.isEmpty(url)) {
      return null;
    }

    Uri uri = Uri.parse(url);
    if (!TextUtils.isEmpty(uri.getQuery())) {
      uri = uri.buildUpon().clearQuery().build();
    }

    return uri.toString();
  }

  /**
   * Returns true when the dest directory is exists and writable.
   * @param dest
   * @return
   */
  public static boolean isWritable(File dest) {
    return dest != null && dest.canWrite();
  }

  public static String bytesToHex(byte[] bytes) {
    final char[] hexArray = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D',
        'E', 'F'};
    char[] hexChars = new char[bytes.length * 2];
    int v;
    int index = 0;
    for (byte b : bytes) {
      // Masking with 0xFF stops sign extension, so a byte of -81 becomes 175 and maps to "AF"
      // instead of a negative index.
      v = b & 0xFF;
      hexChars[index++] = hexArray[v >>> 4];
      hexChars[index++] = hexArray[v & 0x0F];
    }
    return new String(hexChars);
  }

  /**
   * 计算文件的md5
   */
  public static String computeMd5(File file) {
    FileInputStream fis = null;
    DigestInputStream dis = null;
    String md5 = null;
    try {
      // The file is read in 256 KB chunks only to feed the digest; the data itself is discarded.
      byte[] buffer = new byte[256 * 1024];
      MessageDigest md = MessageDigest.getInstance("MD5");
      fis = new FileInputStream(file);
      dis = new DigestInputStream(fis, md);
      while (dis.read(buffer) > 0) {
        // just calculate
      }
      md = dis.getMessageDigest();
      md5 = bytesToHex(md.digest());
    } catch (Exception e) {
      // Any failure, such as a missing file or read error, returns null; the finally block still
      // runs.
      return null;
    } finally {
      // Each close is wrapped on its own, so a null stream left by a failed open, or a failing
      // close, does not stop the other close.
      try {
        dis.close();

      } catch (Exception e) {
      }try {
        fis.close();

      } catch (Exception e) {
      }
    }

    return md5;
  }

  /**
   * 如果filePath的文件存在，则读取该文件 ，否则加载asset中的assetFile
   */
  public static String readFileOrAsset(String filePath, Context ctx) {
    if (!TextUtils.isEmpty(filePath)) {
      File lFile = new File(filePath);
      // A path with no file on disk is reused as an asset name, so the same string must work in
      // both places.
      if (!lFile.exists()) {
        return readAsset(filePath, ctx);
      } else {
        try {
          return readStream(new FileInputStream(lFile));
        } catch (FileNotFoundException e) {
          e.printStackTrace();
        }
        // Reached when the file exists but cannot be opened; the caller gets an empty string.
        return "";
      }
    }
    return "";
  }

  public static String readAsset(String assetFile, Context ctx) {
    // Returns null for a missing context or name but "" when the asset cannot be opened or read,
    // so callers must handle both.
    if (ctx == null || TextUtils.isEmpty(assetFile))
      return null;
    String content = "";
    try {
      AssetManager manager = ctx.getAssets();

      InputStream is = manager.open(assetFile);
      content = readStream(is);
    } catch (java.io.IOException e) {
      Log.e("windmill", "loadAsset", e);
      WMLLogUtils.logPipeline(Log.WARN, WMLLogUtils.Stage.PACKAGE, "FAIL_LOAD_ASSET",
          assetFile);
    }
    return content;
  }

  public static String readStream(InputStream in) {
    String lStrReturn = "";

    BufferedReader rd = null;
    char folderBuffer[] = null;
    StringBuilder f = null;
    try {
      // available() only presizes the builder; the loop reads to the end of the stream.
      f = new StringBuilder((in.available() + 10));
      // No charset is given, so the platform default decodes the bytes.
      rd = new BufferedReader(new InputStreamReader(in));
      folderBuffer = new char[4096];

      int len = 0;
      while ((len = rd.read(folderBuffer)) > 0) {
        f.append(folderBuffer, 0, len);
      }

      lStrReturn = f.toString();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (rd != null) {
        try {
          rd.close();
        } catch (IOException e) {
        }
      }
      if (in != null) {
        try {
          in.close();
        } catch (IOException e) {
        }
      }

    }
    return lStrReturn;
  }

  public static String writeCacheFile(Context context, String targetPath, String str) {
    // targetPath is appended to the cache directory as is; existing content is overwritten and
    // missing parent directories are not created.
    String fileName = context.getCacheDir().getAbsolutePath() + File.separator + targetPath;
    File f = new File(fileName);
    BufferedOutputStream bos = null;
    try {
      bos = new BufferedOutputStream(new FileOutputStream(f));
      bos.write(str.getBytes());
      bos.flush();
      bos.close();

    } catch (Exception e) {
      Log.e("windmill", "writeString2LocalFile", e);

    } finally {
      if (bos != null) {
        try {
          bos.close();
        } catch (IOException e) {
        }
      }
    }
    // The path is returned even when writing failed, so it does not prove the file was written.
    return f.getAbsolutePath();
  }

  public static File getCacheFile(Context context,String targetPath){
    // Builds the same path as writeCacheFile without touching the disk.
    String fileName = context.getCacheDir().getAbsolutePath() + File.separator + targetPath;
    return new File(fileName);
  }

  public static void deleteRecursive(File fileOrDirectory) {
    // A plain file is deleted directly; a directory is emptied depth-first before it is removed,
    // since File.delete fails on a non-empty directory.
    if (fileOrDirectory != null && !fileOrDirectory.isDirectory()) {
      fileOrDirectory.delete();
    } else if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
      for (File child : fileOrDirectory.listFiles()) {
        if (child.isDirectory()) {
          deleteRecursive(child);
        } else {
          child.delete();
        }
      }
      fileOrDirectory.delete();
    }
  }

  public static void clearDirectory(File fileOrDirectory) {

    // Unlike deleteRecursive, the directory itself is kept; null or a plain file does nothing.
    if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
      for (File child : fileOrDirectory.listFiles()) {
        if (child.isDirectory()) {
          deleteRecursive(child);
        } else {
          child.delete();
        }
      }
    }
  }
}
