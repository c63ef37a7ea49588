/*
 * Static helpers around the Taco implementation. bindUserId keys it with the current UserSession
 * user id, and registerListener attaches a new TacoListener; both do nothing when Taco has no
 * implementation. uploadTags starts a SettingsRequest and logs when the response model's error
 * number is "0". Its exception and start hooks only forward to a registered replacement.
 */
package app.network;

import android.content.Context;
import android.text.TextUtils;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.mt.taco.ITaco;
import me.ele.mt.taco.Taco;
import me.ele.star.comuilib.log.Logger;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

/**
 * taco工具类
 */

public class TacoHelper2 {

    public TacoHelper2() {
        InstantFixClassMap.get(3314, 21476);
    }

    /**
     * The user id is read at call time, so a later change of user is not reflected until this runs
     * again.
     */
    public static void bindUserId() {

        IncrementalChange $change = InstantFixClassMap.get(3314, 21477);
        if ($change != null) {
            $change._access$dispatch(21477, new Object[0]);
            return;
        }

        if (Taco.getImplementation() != null) {
            Taco.getImplementation().withKey(UserSession.getUserId());
        }
    }

    /**
     * Each call creates and passes a new TacoListener instance.
     */
    public static void registerListener() {

        IncrementalChange $change = InstantFixClassMap.get(3314, 21478);
        if ($change != null) {
            $change._access$dispatch(21478, new Object[0]);
            return;
        }

        if (Taco.getImplementation() != null) {
            Taco.getImplementation().withListener(new TacoListener());
        }
    }

    public static void uploadTags(Context context) {

        IncrementalChange $change = InstantFixClassMap.get(3314, 21479);
        if ($change != null) {
            $change._access$dispatch(21479, new Object[]{context});
            return;
        }

        // The request starts with execute(). Success is judged only by error number "0"; any other
        // value is ignored without logging.
        new SettingsRequest(new HttpCallBack() {

            {
                InstantFixClassMap.get(3313, 21472);
            }

            @Override
            public void onSuccess(HttpTask response) {
                IncrementalChange $change = InstantFixClassMap.get(3313, 21473);
                if ($change != null) {
                    $change._access$dispatch(21473, new Object[]{this, response});
                    return;
                }

                // The cast assumes the task delivered to onSuccess is the SettingsRequest created
                // above.
                if (TextUtils.equals("0", ((SettingsRequest) response).getModel().getErrorNo())) {
                    Logger.log("callback on tags set");
                }
            }

            // Exceptions are neither logged nor rethrown here.
            @Override
            public void onException(HttpTask response, EXCEPTION_TYPE exception_type, Exception e) {
                IncrementalChange $change = InstantFixClassMap.get(3313, 21475);
                if ($change != null) {
                    $change._access$dispatch(21475, new Object[]{this, response, exception_type, e});
                }
            }

            @Override
            public void onStart(HttpTask response) {
                IncrementalChange $change = InstantFixClassMap.get(3313, 21474);
                if ($change != null) {
                    $change._access$dispatch(21474, new Object[]{this, response});
                }
            }
        }, context).execute();
    }

    /**
     * taco的listener
     *
     */
    public static final class TacoListener extends ITaco.Listener {

        public TacoListener() {
            InstantFixClassMap.get(3312, 21470);
        }

        /**
         * Has no behavior of its own beyond forwarding to a registered replacement.
         */
        @Override
        public void onSuccess() {
            IncrementalChange $change = InstantFixClassMap.get(3312, 21471);
            if ($change != null) {
                $change._access$dispatch(21471, new Object[]{this});
            }
        }
    }
}
