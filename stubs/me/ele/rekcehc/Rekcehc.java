package me.ele.rekcehc;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.InputStream;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Stand-in for the outside app-integrity SDK, which no registry serves: it gives the MD5 of the
 * app's signing certificate and of its classes.dex, as hex, or "" where they can't be read.
 */
public final class Rekcehc {
    private Rekcehc() {
    }

    public static String getCertificateMd5(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return "";
            }
            Signature signature = info.signatures[0];
            return hex(MessageDigest.getInstance("MD5").digest(signature.toByteArray()));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDexDigest(Context context) {
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            ZipEntry dex = apk.getEntry("classes.dex");
            if (dex == null) {
                return "";
            }
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            try (InputStream in = apk.getInputStream(dex)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    md5.update(buffer, 0, n);
                }
            }
            return hex(md5.digest());
        } catch (Exception e) {
            return "";
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
