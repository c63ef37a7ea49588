/*
 * Runs the instant-fix patch lifecycle on the app side. Construction sets up reporting, tracking
 * and IndexManager, installs a patch already on disk, and then asks the remote patch service for a
 * newer one. A downloaded patch is verified, copied to files/instant_fix/fix.apk, and its
 * checksum, verification text and app version code are saved in PatchPrefs; loadPatch checks those
 * saved values before it installs the file on a later start. Invalid or absent remote results
 * delete the stored patch and prefs, and a push event re-runs the remote request. Tracker events
 * mark each stage.
 */
package me.ele.instantfix;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.android.tools.fd.runtime.InstantRunClassLoader;
import com.android.tools.fd.runtime.PatchesLoader;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import app.network.PatchInfo;

import java.io.File;
import java.io.FilenameFilter;

import me.ele.config.freya.IndexManager;
import me.ele.config.freya.IndexObserverRegistry;
import me.ele.instantfix.tracking.ApfTracker;
import me.ele.instantfix.tracking.ITracker;
import me.ele.instantfix.tracking.PatchMonitorEvent;
import me.ele.patch.PatchFacade;
import me.ele.patch.exposed.DefaultPatchListener;
import me.ele.patch.exposed.PatchType;
import me.ele.patch.manager.PatchEnv;
import me.ele.patch.manager.PatchManagerListener;
import me.ele.patch.report.PatchReporter;
import me.ele.patch.report.ReportEnv;
import me.ele.patch.report.Status;

class PatchController {

    /**
     * Only a file with exactly this name is installed, both from local_patch and from instant_fix.
     */
    private static final String PATCH_FILE_NAME = "fix.apk";
    private static final String PATCH_DIR_NAME = "instant_fix";
    private static final String LOCAL_PATCH_DIR = "local_patch";
    private static final String PUSH_EVENT_KEY = "instant_fix_push";

    private final Context context;
    private String configAppId;
    /**
     * Set in initialize before any event is sent; every tracking event in this class goes through
     * it.
     */
    private ITracker tracker;

    /**
     * All the work, including the synchronous install of the stored patch and the remote request,
     * runs inside this constructor.
     */
    PatchController(Context context, String configAppId) {
        this.context = context;
        this.configAppId = configAppId;
        initialize();
    }

    /**
     * Reporter environment and tracker are set before loadPatches because loading sends tracker
     * events; IndexManager is initialized before updatePatch registers its push handler on it.
     */
    private void initialize() {
        PatchReporter.setEnv(InstantFix.isDebugMode() ? ReportEnv.BETA : ReportEnv.PRODUCTION);
        tracker = new ApfTracker(context, InstantFix.isDebugMode());
        PatchMonitorEvent.createPatchEvent(ITracker.TrackType.PATCH_INIT).send(tracker);
        IndexManager.getInstance().init(context, configAppId, InstantFixUtils.getVersionName(context));
        loadPatches();
        updatePatch();
    }

    private void loadPatches() {
        // Outside debug mode the condition short-circuits, so the external local patch is never
        // read. In debug mode loadPatch(true) also returns false on a signature or copy failure,
        // which likewise falls back to the downloaded patch.
        if (!InstantFix.isDebugMode() || !loadPatch(true)) { // debug模式下先加载本地补丁, 未找到时再加载已下载的补丁
            loadPatch(false);
        }
    }

    /**
     * The environment is fixed to PRODUCTION; debug mode only sets the beta flag of the request.
     */
    void updatePatch() {
        final PatchEnv env = PatchEnv.PRODUCTION;
        Logger2.warn(InstantFix.TAG, "updatePatch PatchEnv: " + env);
        requestRemotePatch(context.getApplicationContext(), PatchType.INSTANT_FIX, env, InstantFix.isDebugMode());
        IndexManager.getInstance().registerIndexHandler(context, PUSH_EVENT_KEY, new IndexObserverRegistry.IndexListener() {
            @Override
            public void onIndexChanged(String eventKey, Object eventBody) {
                // The handler re-checks the key, so it reacts only to the instant_fix_push event.
                if (PUSH_EVENT_KEY.equals(eventKey)) {
                    requestRemotePatch(context.getApplicationContext(), PatchType.INSTANT_FIX, env, InstantFix.isDebugMode());
                }
            }
        });
    }

    /**
     * Asks PatchFacade for an INSTANT_FIX patch that matches this build's version code, passing
     * the test patch id and test environment stored in PatchPrefs and a fixed patch version of
     * 0.0.0. The result arrives in the listener.
     */
    private void requestRemotePatch(Context context, PatchType patchType, PatchEnv env, boolean isDebug) {
        PatchMonitorEvent.createPatchEvent(ITracker.TrackType.PATCH_REQ_CONFIG).send(tracker);
        String testPatchId = PatchPrefs.getInstance().getTestPatchId();
        Logger2.debug(InstantFix.TAG, "checkRemotePatch testPatchId: "+testPatchId+", env: "+PatchPrefs.getInstance().getTestPatchEnv());
        PatchFacade.createBuilder()
            .setEnv(env)
            .setBeta(isDebug)
            .setType(patchType)
            .setPatchVersion("0.0.0")
            .setBuildVersion(String.valueOf(InstantFixUtils.getVersionCode(context)))
            .setPatchId(testPatchId)
            .setTestEnv(PatchPrefs.getInstance().getTestPatchEnv())
            .download(new PatchManagerListener() {
                @Override
                public void onResult(PatchInfo patchInfo) {
                    Logger2.debug(InstantFix.TAG, "onNewPatch: " + patchInfo);
                    // A null result, an empty type or a type other than INSTANT_FIX counts as no
                    // patch: facade state, the instant_fix directory and PatchPrefs are all
                    // cleared, so the next start installs nothing.
                    if (patchInfo == null
                        || TextUtils.isEmpty(patchInfo.getPatchType())
                        || !PatchType.INSTANT_FIX.getPatchType().equals(patchInfo.getPatchType())) {
                        Logger2.error(InstantFix.TAG, "onNewPatch: Patch is invalid!");
                        PatchFacade.clearPatch();
                        handleNoPatch();
                    } else {
                        onNewPatch(patchInfo);
                    }
                    // The success event is sent for invalid results as well, with "null" fields
                    // when patchInfo is null.
                    PatchMonitorEvent.createPatchEvent(ITracker.TrackType.PATCH_REQ_CONFIG_SUC)
                        .put("patch_ver", patchInfo != null ? patchInfo.getVersion() : "null")
                        .put("patch_type", patchInfo != null ? patchInfo.getPatchType() : "null").send(tracker);
                }

                // onStart takes the same path as an invalid result and clears the facade and the
                // stored patch.
                @Override
                public void onStart() {
                    Logger2.error(InstantFix.TAG, "onNoPatch");
                    PatchFacade.clearPatch();
                    handleNoPatch();
                }
            });
    }

    /**
     * 启动补丁加载流程
     *
     * @param isLocalPatch 是否本地模式加载补丁
     */
    private boolean loadPatch(boolean isLocalPatch) {
        // Returns true only when a fix.apk was found, passed the checks for its source and was
        // installed.
        Logger2.debug(InstantFix.TAG, "loadPatch: isLocalPatch " + isLocalPatch);

        long loadPatchStartTime = System.currentTimeMillis();
        boolean result = false;
        File patchDir;
        if (isLocalPatch) {
            // The debug patch is read from local_patch on external storage; downloaded patches
            // live in instant_fix under the app's internal files directory.
            patchDir = new File(Environment.getExternalStorageDirectory(), LOCAL_PATCH_DIR);
        } else {
            patchDir = new File(context.getFilesDir(), PATCH_DIR_NAME);
        }
        if (!patchDir.exists()) {
            Logger2.debug(InstantFix.TAG, "loadPatch: patchDir is not exists " + patchDir.getAbsolutePath());
            return false;
        }
        // listFiles returns null if the directory cannot be listed; that and an empty result are
        // both handled below.
        File[] patches = patchDir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                Logger2.debug(InstantFix.TAG, "accept: " + filename);
                return filename.equals(PATCH_FILE_NAME);
            }
        });
        if (patches == null || patches.length == 0) {
            Logger2.debug(InstantFix.TAG, "loadPatch: can not find patch");
            return false;
        }
        Logger2.debug(InstantFix.TAG, "loadPatch: find patch -> " + patches[0].getAbsolutePath());
        File patchFile = patches[0];
        if (isLocalPatch) {
            // The external file is copied into internal files/local_patch, replacing any earlier
            // copy, and both the signature check and the install use that copy, so the file
            // installed is the same file that was verified.
            File localCopy = new File(context.getFilesDir(), LOCAL_PATCH_DIR + File.separator + PATCH_FILE_NAME);
            localCopy.delete();
            InstantFixUtils.copyFile(patches[0], localCopy);
            // A failed copy, or a signing certificate that does not match the app's key, rejects
            // the patch and removes the copy.
            if (!localCopy.exists() || !new SignatureVerifier(context).verifyApk(localCopy)) {
                Logger2.error(InstantFix.TAG, "loadPatch: local patch signature doesn't match the app. ");
                localCopy.delete();
                return false;
            }
            patchFile = localCopy;
        } else {

            // A patch saved under another app version code is discarded with its prefs; e.g. prefs
            // saved at code 120 while the app now reports 121 clears instant_fix.
            if (PatchPrefs.getInstance().getAppVersionCode() != InstantFixUtils.getVersionCode(context)) {
                clearPatchDir();
                Logger2.error(InstantFix.TAG, "loadPatch: clear patch because app version code isn't same. ");
                return false;
            }
            String computedMd5 = PatchPrefs.getInstance().getMd5();
            String computedVeriText = PatchPrefs.getInstance().getVeriText();
            // A missing stored checksum or verification text stops loading but, unlike the
            // mismatch below, leaves the patch directory and prefs in place.
            if (TextUtils.isEmpty(computedMd5) || TextUtils.isEmpty(computedVeriText)) {
                Logger2.warn(InstantFix.TAG, "loadPatch: keep md5 or veriText is Empty.");
                PatchMonitorEvent.createPatchEvent(ITracker.TrackType.PATCH_CHECK_SUM_EMPTY).send(tracker);
                return false;
            }
            // Values saved by downloadPatch are checked against the file now on disk; a mismatch
            // deletes the patch directory and the prefs.
            if (!InstantFixUtils.verifySignature(computedMd5, computedVeriText, patches[0])) {
                Logger2.error(InstantFix.TAG, "loadPatch: clear patch because patch's md5 isn't same. ");
                clearPatchDir();
                PatchMonitorEvent.createPatchEvent(ITracker.TrackType.PATCH_CHECK_SUM_FAIL).send(tracker);
                return false;
            }
        }
        // PATCH_INSTALL_SUC is sent only on success, while PATCH_INSTALL and the time elapsed
        // since loadPatch began are sent either way; the early returns above send none of them.
        result = installPatch(patchFile);
        if (result) {
            PatchMonitorEvent.createPatchEvent(ITracker.TrackType.PATCH_INSTALL_SUC).send(tracker);
        }
        PatchMonitorEvent.createPatchEvent(ITracker.TrackType.PATCH_INSTALL).send(tracker);
        PatchMonitorEvent.createPatchEvent(ITracker.TrackType.PATCH_INSTALL_COST)
            .put("value", String.valueOf(System.currentTimeMillis() - loadPatchStartTime))
            .send(tracker);
        return result;
    }

    /**
     * 检查新的补丁信息
     */
    private void onNewPatch(PatchInfo patchInfo) {
        // Checks run in order: API-level support, then whether a fix.apk that already verifies
        // against this patch exists, so an unchanged patch is not downloaded again; only then
        // download.
        if (!ApiLevelChecker.isSupportedByApi(patchInfo)) {
            Logger2.error(InstantFix.TAG, "onNewPatch: new patch file is not support in Android " + String.valueOf(Build.VERSION.SDK_INT));
        } else if (isPatchFileExisted(patchInfo)) {
            Logger2.warn(InstantFix.TAG, "onNewPatch: same patch file in /files/instant_fix");
        } else {
            downloadPatch(patchInfo);
        }
    }

    private void handleNoPatch() {
        Logger2.error(InstantFix.TAG, "handleNoPatch");
        // 删除补丁目录
        clearPatchDir();
    }

    /**
     * True only when instant_fix holds a fix.apk that verifies against the new patch's code and
     * text; a missing directory makes listFiles return null and so gives false.
     */
    private boolean isPatchFileExisted(final PatchInfo patchInfo) {
        File dir = new File(context.getFilesDir(), PATCH_DIR_NAME);
        File[] patchFiles = dir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                if (name.equals(PATCH_FILE_NAME)) {
                    Logger2.debug(InstantFix.TAG, "isPatchFileExisted accept: " + dir.getAbsolutePath());
                    return InstantFixUtils.verifySignature(patchInfo.getVeriCode(),
                        patchInfo.getVeriText(),
                        new File(dir, name));
                }

                return false;
            }
        });
        return patchFiles != null && patchFiles.length >= 1;
    }

    /**
     * Nothing is installed here. A verified download is only staged in instant_fix and recorded in
     * PatchPrefs for loadPatch to pick up later.
     */
    private void downloadPatch(final PatchInfo patchInfo) {
        PatchFacade.downloadPatch(patchInfo, new DefaultPatchListener() {

            @Override
            public void onStart() {
                Logger2.error(InstantFix.TAG, "onDownloadCancelled: ");
            }

            @Override
            public void onSuccess(File patchFile) {
                if (patchFile != null && patchFile.exists()) {
                    Logger2.debug(InstantFix.TAG, "onDownloadSuccess: " + patchFile.getAbsolutePath());
                    String md5 = patchInfo.getVeriCode();
                    if (!InstantFixUtils.verifySignature(md5,
                        patchInfo.getVeriText(),
                        patchFile)) {
                        PatchMonitorEvent.createPatchEvent(ITracker.TrackType.PATCH_CHECK_SUM_FAIL)
                            .put("patch_ver",patchInfo.getVersion())
                            .put("is_download","1").send(tracker);
                        // A file that fails verification is neither copied nor recorded, so any
                        // earlier patch and its prefs remain.
                        return;
                    }
                    InstantFixUtils.copyFile(patchFile, new File(context.getFilesDir(), PATCH_DIR_NAME + File.separator + PATCH_FILE_NAME));
                    // The saved version code lets loadPatch discard this patch after an app
                    // update, and the md5 and text are what loadPatch verifies on the next load.
                    PatchPrefs.getInstance().save(md5, InstantFixUtils.getVersionCode(context), patchInfo.getVersion(), patchInfo.getVeriText());
                    Logger2.debug(InstantFix.TAG, "onDownloadSuccess: copy file success!，patch will be loaded after next start!");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                Logger2.error(InstantFix.TAG, "onDownloadFailure: ");
                // The failure event is sent only when a throwable is given.
                if (t != null) {
                    ThrowableExtension.printStackTrace(t);
                    PatchMonitorEvent.createPatchEvent(ITracker.TrackType.PATCH_DOWNLOAD_ERR)
                        .put("patch_ver", patchInfo.getVersion())
                        .put("error_description", t.getMessage())
                        .send(tracker);
                }
            }
        });

    }

    /**
     * 补丁加载，使用第三方提供的加载逻辑
     */
    private boolean installPatch(File patchFile) {
        boolean result;
        try {
            // fix_opt is wiped so each install starts from an empty directory; a failed delete is
            // only logged and the install continues.
            InstantFixUtils.deleteRecursively(new File(context.getFilesDir(), "fix_opt"));
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        File fixOpt = new File(context.getFilesDir(), "fix_opt");
        fixOpt.mkdirs();

        try {
            PatchReporter.report(Status.INSTALL, PatchType.INSTANT_FIX);
            // Loads AppPatchesLoaderImpl from the patch apk through a new InstantRunClassLoader
            // whose parent is this class's loader; passing false defers static initialization
            // until newInstance.
            Class<?> loaderClass = Class.forName("com.android.tools.fd.runtime.AppPatchesLoaderImpl", false, new InstantRunClassLoader(patchFile.getAbsolutePath(), fixOpt, this.getClass().getClassLoader()));
            PatchesLoader loader = (PatchesLoader) loaderClass.newInstance();
            // getPatchedClasses is called reflectively only so the patched class names can be
            // logged; loader.load() performs the install, and its return value decides the result.
            String[] changes = (String[]) loaderClass.getDeclaredMethod("getPatchedClasses", new Class[0]).invoke(loader, new Object[0]);
            Logger2.debug(InstantFix.TAG, "Got the list of classes: ");

            for (String change : changes) {
                Logger2.debug(InstantFix.TAG, "  * " + change);
            }

            if (!loader.load()) {
                Logger2.error(InstantFix.TAG, "Failed to install patch. ");
                result = false;
            } else {
                PatchReporter.report(Status.INSTALLED, PatchType.INSTANT_FIX);
                Logger2.debug(InstantFix.TAG, "install patch success. ");
                result = true;
            }
        } catch (Throwable thr) {
            if (thr != null) {
                PatchMonitorEvent.createPatchEvent(ITracker.TrackType.PATCH_INSTALL_ERR).put("error_description", thr.toString()).send(tracker);
            }

            Logger2.error(InstantFix.TAG, "Failed to install patch. ", thr);
            result = false;
        }

        return result;
    }

    /**
     * PatchPrefs is cleared even when deleting the directory throws, so stored checksums never
     * outlive a cleared patch.
     */
    private void clearPatchDir() {
        Logger2.debug(InstantFix.TAG, "clear patch dir");
        File instantFixDir = new File(context.getFilesDir(), PATCH_DIR_NAME);
        try {
            InstantFixUtils.deleteRecursively(instantFixDir);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        PatchPrefs.getInstance().clear();
    }
}
