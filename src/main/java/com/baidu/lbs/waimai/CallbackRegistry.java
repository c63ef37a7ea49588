/*
 * Singleton holding one listener for each of five callback kinds, so one part of the app can
 * register a listener and another can later fire it. Each setter fills one slot. Each notify
 * method calls its listener only if the slot is set, then clears the slot, so a registration fires
 * at most once. The two methods of one interface share a slot, so whichever notify runs first
 * consumes the registration and the other becomes a no-op until a new listener is set.
 */
package com.baidu.lbs.waimai;

public final class CallbackRegistry {
    /**
     * Created eagerly when the class loads; getInstance always returns this same object.
     */
    private static CallbackRegistry INSTANCE = new CallbackRegistry();
    /**
     * Each slot holds at most one listener; calling a setter again replaces the previous one
     * without notifying it.
     */
    private DialogCallback dialogCallback;
    private PatchCallback patchCallback;
    private ProgressCallback progressCallback;
    private RefreshCallback refreshCallback;
    private ResultCallback resultCallback;

    public static CallbackRegistry getInstance() {
        return INSTANCE;
    }

    public void setPatchCallback(PatchCallback patchCallback) {
        this.patchCallback = patchCallback;
    }

    public void setDialogCallback(DialogCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
    }

    public void setRefreshCallback(RefreshCallback refreshCallback) {
        this.refreshCallback = refreshCallback;
    }

    public void setResultCallback(ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    public void setProgressCallback(ProgressCallback progressCallback) {
        this.progressCallback = progressCallback;
    }

    /**
     * Fires onResult, then clears the dialog slot, so a later notifyDialogShow does nothing unless
     * a listener is set again.
     */
    public void notifyResult(String result) {
        if (this.dialogCallback != null) {
            this.dialogCallback.onResult(result);
            this.dialogCallback = null;
        }
    }

    /**
     * Shares the refresh slot with notifyRefreshDone: after onDialogDone runs, onRefreshDone will
     * not fire for the same registration.
     */
    public void notifyDialogDone() {
        if (this.refreshCallback != null) {
            this.refreshCallback.onDialogDone();
            this.refreshCallback = null;
        }
    }

    public void notifyPatchResult(String result) {
        if (this.patchCallback != null) {
            this.patchCallback.onResult(result);
            this.patchCallback = null;
        }
    }

    public void notifyRefreshDone() {
        if (this.refreshCallback != null) {
            this.refreshCallback.onRefreshDone();
            this.refreshCallback = null;
        }
    }

    public void notifyResultText(String result) {
        if (this.resultCallback != null) {
            this.resultCallback.onResult(result);
            this.resultCallback = null;
        }
    }

    public void notifyProgressStart() {
        if (this.progressCallback != null) {
            this.progressCallback.onStart();
            this.progressCallback = null;
        }
    }

    public void notifyProgressDone() {
        if (this.progressCallback != null) {
            this.progressCallback.onDone();
            this.progressCallback = null;
        }
    }

    /**
     * Same slot as notifyResult; whichever of the two is called first wins.
     */
    public void notifyDialogShow() {
        if (this.dialogCallback != null) {
            this.dialogCallback.onShow();
            this.dialogCallback = null;
        }
    }

    public void notifyPatchDone() {
        if (this.patchCallback != null) {
            this.patchCallback.onDone();
            this.patchCallback = null;
        }
    }

    public void notifyResultDone() {
        if (this.resultCallback != null) {
            this.resultCallback.onDone();
            this.resultCallback = null;
        }
    }

    /**
     * Each nested interface pairs two events that share one registration slot above.
     */
    public interface ResultCallback {
        void onDone();

        void onResult(String str);
    }

    public interface ProgressCallback {
        void onDone();

        void onStart();
    }

    public interface RefreshCallback {
        void onDialogDone();

        void onRefreshDone();
    }

    public interface DialogCallback {
        void onResult(String str);

        void onShow();
    }

    public interface PatchCallback {
        void onDone();

        void onResult(String str);
    }
}
