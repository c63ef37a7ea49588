package com.tencent.tinker.lib.tinker;

import android.content.Context;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.reporter.LoadReporter;
import com.tencent.tinker.lib.reporter.PatchListener;
import com.tencent.tinker.lib.reporter.PatchReporter;
import com.tencent.tinker.lib.service.AbstractResultService;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * Stand-in for the hot-patch engine's installer (Tinker), which no registry serves. install does
 * nothing; a received patch file is taken as the patch in force under its md5.
 */
public class TinkerInstaller {
    public static void install(ApplicationLike applicationLike) {
    }

    public static void install(ApplicationLike applicationLike, LoadReporter loadReporter, PatchReporter patchReporter,
                               PatchListener patchListener, Class<? extends AbstractResultService> resultService,
                               UpgradePatch upgradePatch) {
    }

    /**
     * Tinker passes the path to its patch listener, which checks the patch and merges it in a
     * service; here the md5 is stored unchecked.
     */
    public static void onReceiveUpgradePatch(Context context, String patchPath) {
        try (InputStream in = new FileInputStream(new File(patchPath))) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            StringBuilder md5 = new StringBuilder();
            for (byte b : digest.digest()) {
                md5.append(String.format("%02x", b));
            }
            Tinker.with(context).setPatchVersion(md5.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
