/*
 * Keeps five one-shot callback slots (action, result, message, text and string) on a shared
 * instance, so one part of the app can register a listener and another can report the outcome
 * later. Each slot has a setter, a clear method and success and failure notifiers. A notifier
 * calls the stored callback and then empties the slot, so a second notification without a new
 * registration does nothing. Setting a slot replaces any earlier callback without notifying it.
 */
package app.network;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import org.json.JSONObject;

public class CallbackRegistry {

    public static CallbackRegistry instance = new CallbackRegistry();

    public static CallbackRegistry getInstance() {
        IncrementalChange $change = InstantFixClassMap.get(3310, 21443);
        return $change == null ? instance
                : (CallbackRegistry) $change._access$dispatch(21443, new Object[0]);
    }

    /**
     * The constructor is public, so other registries can exist alongside instance, each with slots
     * separate from the shared one's.
     */
    public CallbackRegistry() {
        InstantFixClassMap.get(3310, 21442);
    }

    public interface ActionCallback {

        public void onSuccess();

        public void onFailure();
    }

    /**
     * Holds one action callback at a time; null means nothing is waiting for an outcome.
     */
    public ActionCallback actionCallback;

    public void setActionCallback(ActionCallback fc) {
        IncrementalChange $change = InstantFixClassMap.get(3310, 21444);
        if ($change != null) {
            $change._access$dispatch(21444, new Object[]{this, fc});
            return;
        }

        actionCallback = fc;
    }

    public void clearActionCallback() {
        IncrementalChange $change = InstantFixClassMap.get(3310, 21445);
        if ($change != null) {
            $change._access$dispatch(21445, new Object[]{this});
            return;
        }

        actionCallback = null;
    }

    public void notifyActionSuccess() {
        IncrementalChange $change = InstantFixClassMap.get(3310, 21446);
        if ($change != null) {
            $change._access$dispatch(21446, new Object[]{this});
            return;
        }

        // The slot is cleared after onSuccess returns, so a callback set from inside onSuccess is
        // wiped by the clear that follows.
        if (this.actionCallback != null) {
            this.actionCallback.onSuccess();
            this.clearActionCallback();
        }
    }

    public void notifyActionFailure() {
        IncrementalChange $change = InstantFixClassMap.get(3310, 21447);
        if ($change != null) {
            $change._access$dispatch(21447, new Object[]{this});
            return;
        }

        // If onFailure throws, clearActionCallback is not reached and the callback stays
        // registered for a later notification.
        if (this.actionCallback != null) {
            this.actionCallback.onFailure();
            this.clearActionCallback();
        }
    }

    public interface ResultCallback {

        public void onSuccess();

        public void onFailure();
    }

    public ResultCallback resultCallback;

    public void setResultCallback(ResultCallback c) {
        IncrementalChange $change = InstantFixClassMap.get(3310, 21448);
        if ($change != null) {
            $change._access$dispatch(21448, new Object[]{this, c});
            return;
        }

        resultCallback = c;
    }

    public void clearResultCallback() {
        IncrementalChange $change = InstantFixClassMap.get(3310, 21449);
        if ($change != null) {
            $change._access$dispatch(21449, new Object[]{this});
            return;
        }

        resultCallback = null;
    }

    public void notifyResultSuccess() {
        IncrementalChange $change = InstantFixClassMap.get(3310, 21450);
        if ($change != null) {
            $change._access$dispatch(21450, new Object[]{this});
            return;
        }

        // Same call-then-clear order as the action slot, applied to resultCallback.
        if (resultCallback != null) {
            resultCallback.onSuccess();
            clearResultCallback();
        }
    }

    public void notifyResultFailure() {
        IncrementalChange $change = InstantFixClassMap.get(3310, 21451);
        if ($change != null) {
            $change._access$dispatch(21451, new Object[]{this});
            return;
        }

        if (resultCallback != null) {
            resultCallback.onFailure();
            clearResultCallback();
        }
    }

    public interface MessageCallback {

        public void onSuccess(String uToken);

        public void onFailure();
    }

    public MessageCallback messageCallback;

    public void setMessageCallback(MessageCallback c) {
        IncrementalChange $change = InstantFixClassMap.get(3310, 21452);
        if ($change != null) {
            $change._access$dispatch(21452, new Object[]{this, c});
            return;
        }

        messageCallback = c;
    }

    public void clearMessageCallback() {
        IncrementalChange $change = InstantFixClassMap.get(3310, 21453);
        if ($change != null) {
            $change._access$dispatch(21453, new Object[]{this});
            return;
        }

        messageCallback = null;
    }

    public void notifyMessageSuccess(String uName) {
        IncrementalChange $change = InstantFixClassMap.get(3310, 21454);
        if ($change != null) {
            $change._access$dispatch(21454, new Object[]{this, uName});
            return;
        }

        // The argument is passed straight to onSuccess, null included; the registry does no checks
        // on it.
        if (messageCallback != null) {
            messageCallback.onSuccess(uName);
            clearMessageCallback();
        }
    }

    public void notifyMessageFailure() {
        IncrementalChange $change = InstantFixClassMap.get(3310, 21455);
        if ($change != null) {
            $change._access$dispatch(21455, new Object[]{this});
            return;
        }

        if (messageCallback != null) {
            messageCallback.onFailure();
            clearMessageCallback();
        }
    }

    public interface TextCallback {

        public void onSuccess(String code);

        public void onFailure();
    }

    public TextCallback textCallback;

    public void setTextCallback(TextCallback c) {
        IncrementalChange $change = InstantFixClassMap.get(3310, 21456);
        if ($change != null) {
            $change._access$dispatch(21456, new Object[]{this, c});
            return;
        }

        textCallback = c;
    }

    public void clearTextCallback() {
        IncrementalChange $change = InstantFixClassMap.get(3310, 21457);
        if ($change != null) {
            $change._access$dispatch(21457, new Object[]{this});
            return;
        }

        textCallback = null;
    }

    public void notifyTextSuccess(String code) {
        IncrementalChange $change = InstantFixClassMap.get(3310, 21458);
        if ($change != null) {
            $change._access$dispatch(21458, new Object[]{this, code});
            return;
        }

        // The code string is handed over unchanged, and the slot empties only after onSuccess
        // returns.
        if (textCallback != null) {
            textCallback.onSuccess(code);
            clearTextCallback();
        }
    }

    public void notifyTextFailure() {
        IncrementalChange $change = InstantFixClassMap.get(3310, 21459);
        if ($change != null) {
            $change._access$dispatch(21459, new Object[]{this});
            return;
        }

        if (textCallback != null) {
            textCallback.onFailure();
            clearTextCallback();
        }
    }

    public interface StringCallback {

        public void onSuccess(String uTokenFS);

        public void onFailure();
    }

    public StringCallback stringCallback;

    public void setStringCallback(StringCallback c) {
        IncrementalChange $change = InstantFixClassMap.get(3310, 21460);
        if ($change != null) {
            $change._access$dispatch(21460, new Object[]{this, c});
            return;
        }

        stringCallback = c;
    }

    public void clearStringCallback() {
        IncrementalChange $change = InstantFixClassMap.get(3310, 21461);
        if ($change != null) {
            $change._access$dispatch(21461, new Object[]{this});
            return;
        }

        stringCallback = null;
    }

    public void notifyStringSuccess(String uTokenFS) {
        IncrementalChange $change = InstantFixClassMap.get(3310, 21462);
        if ($change != null) {
            $change._access$dispatch(21462, new Object[]{this, uTokenFS});
            return;
        }

        // Same one-shot pattern: the token string goes to the stored callback, then the slot is
        // cleared.
        if (stringCallback != null) {
            stringCallback.onSuccess(uTokenFS);
            clearStringCallback();
        }
    }

    public void notifyStringFailure() {
        IncrementalChange $change = InstantFixClassMap.get(3310, 21463);
        if ($change != null) {
            $change._access$dispatch(21463, new Object[]{this});
            return;
        }

        if (stringCallback != null) {
            stringCallback.onFailure();
            clearStringCallback();
        }
    }

    /**
     * Declares success with and without a message, a failure carrying data, plain failure and
     * cancel. This class stores no JsonCallback and calls none of these methods.
     */
    public interface JsonCallback {

        public void onSuccess(JSONObject data);

        public void onSuccessMessage(JSONObject data, String message);

        public void onFailureData(JSONObject data, String message);

        public void onFailure();

        public void onCancel();
    }
}
