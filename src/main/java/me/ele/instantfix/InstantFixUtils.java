/*
 * Utilities for the hot-patch flow: checking a downloaded patch file against its expected MD5 and
 * verification text, copying and recursively deleting files, reading this app's package name and
 * version, and formatting a stored millisecond timestamp. Every method is static and shares no
 * state, so they can be called in any order. Most of them report failure through a fallback value
 * or a false result rather than an exception; deleteRecursively is the one that throws.
 */
package me.ele.instantfix;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.taobao.wireless.security.sdk.SecurityGuardManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import me.ele.foundation.Application;

public class InstantFixUtils {

    /**
     * Key name handed to the security component together with the file MD5; the verification text
     * must match what the component returns for this key.
     */
    private static final String DECRYPT_KEY = "CRYSTAL_DECRYPT_KEY";

    /**
     * Returns true only when all checks pass in order: both strings are non-empty, the file
     * exists, its computed MD5 equals md5, and the security component's output for that MD5 equals
     * encreptText. Any earlier failure short-circuits to false without calling the component.
     */
    static boolean verifySignature(String md5, String encreptText, File patchFile) {
        boolean flag = false;
        if (!TextUtils.isEmpty(md5)
                && !TextUtils.isEmpty(encreptText)
                && patchFile != null
                && patchFile.exists()) {
            String fileMd5 = Md5Util.getMd5(patchFile);
            if (!TextUtils.isEmpty(fileMd5) && fileMd5.equals(md5)) {
                String result = "";
                try {
                    // An exception here leaves result as "", which fails the comparison below, so
                    // a broken security component rejects every patch instead of accepting it.
                    result = SecurityGuardManager.getInstance(Application.getApplicationContext()).getStaticDataEncryptComp().staticSafeEncrypt(16, DECRYPT_KEY, fileMd5);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(result) && result.equals(encreptText)) {
                    flag = true;
                } else {
                    flag = false;
                }
            } else {
                flag = false;
            }
        } else {
            flag = false;
        }
        return flag;
    }

    /**
     * Falls back to 1 if the package lookup throws, so callers always receive a usable number.
     */
    public static int getVersionCode(Context context) {
        PackageManager mgr = context.getPackageManager();
        int code = 1;
        try {
            code = mgr.getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * A null context yields "" instead of throwing.
     */
    public static String getPackageName(Context context) {
        return context == null ? "" : context.getPackageName();
    }

    /**
     * Returns "" if the package lookup throws.
     */
    public static String getVersionName(Context context) {
        String verName = "";
        try {
            verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return verName;
    }

    /**
     * Opens the destination before the source, so a missing source still leaves an empty
     * destination file behind. Returns false only on IOException. Both streams are closed in
     * finally, and close errors are only printed, so they never turn a finished copy into false.
     */
    static boolean copyFile(File from, File to) {
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            if (!to.exists()) {
                // Creates missing parent directories so that opening the FileOutputStream does not
                // fail on a new path.
                to.getParentFile().mkdirs();
            }
            outputStream = new FileOutputStream(to);
            inputStream = new FileInputStream(from);
            copyStream(inputStream, outputStream);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (java.io.IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }


    /**
     * Copies in 8 KB chunks until read returns -1 and writes only len bytes each time, so a short
     * final read such as 100 bytes writes exactly 100. Neither stream is closed here.
     */
    static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }


    /**
     * Deletes depth-first, children before their parent directory. A plain file has a null listing
     * and goes straight to its own delete. A null argument is a no-op, but a path that does not
     * exist throws, because delete returns false. The first failed delete throws and leaves the
     * remaining files in place.
     */
    static void deleteRecursively(File fileOrDirectory) throws IOException {
        if (fileOrDirectory == null) {
            return;
        }
        File[] childFiles = fileOrDirectory.listFiles();
        if (childFiles != null && childFiles.length > 0) {
            for (File child : childFiles) {
                if (child == null) {
                    continue;
                }
                if (child.isDirectory()) {
                    deleteRecursively(child);
                } else {
                    if (!child.delete()) {
                        throw new IOException();
                    }
                }
            }
        }
        if (!fileOrDirectory.delete()) {
            throw new IOException();
        }
    }

    /**
     * Treats empty or null as "0", which renders the epoch in the device's default time zone. Text
     * that is not a number throws NumberFormatException. Pairs with PatchPrefs.getPatchUpdateTime,
     * whose unset value is "".
     */
    public static String formatTime(String time) {
        if (TextUtils.isEmpty(time)) {
            time = "0";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(new Long(time)));
    }


}
