package com.baidu.sapi2;

import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.result.GetUserInfoResult;
import com.baidu.sapi2.shell.callback.GetUserInfoCallBack;
import com.baidu.sapi2.shell.callback.SapiCallBack;
import com.baidu.sapi2.shell.response.GetUserInfoResponse;
import com.baidu.sapi2.shell.response.SapiResponse;

/**
 * Stand-in for the passport SDK's account requests (com.baidu.sapi2), which no registry serves.
 * It answers from the stand-in session: a BDUSS that is not the current session's is expired.
 */
public class SapiAccountService {
    /** The passport service's code for an invalid BDUSS. */
    public static final int ERROR_BDUSS_INVALID = 160103;
    private final SapiAccountManager manager;

    SapiAccountService(SapiAccountManager manager) {
        this.manager = manager;
    }

    private SapiAccount sessionFor(String bduss) {
        SapiAccount account = manager.getSession();
        return account != null && account.bduss != null && account.bduss.equals(bduss) ? account : null;
    }

    public void getUserInfo(GetUserInfoCallback callback, String bduss) {
        callback.onStart();
        SapiAccount account = sessionFor(bduss);
        GetUserInfoResult result = new GetUserInfoResult();
        if (account == null) {
            result.setResultCode(ERROR_BDUSS_INVALID);
            result.setResultMsg("bduss invalid");
            callback.onBdussExpired(result);
        } else {
            result.uid = account.uid;
            result.username = account.username;
            result.displayname = account.displayname;
            result.havePwd = true;
            callback.onSuccess(result);
        }
        callback.onFinish();
    }

    public void getUserInfo(GetUserInfoCallBack callback, String bduss) {
        SapiAccount account = sessionFor(bduss);
        if (account == null) {
            callback.onBdussInvalid();
        } else {
            GetUserInfoResponse response = new GetUserInfoResponse();
            response.uid = account.uid;
            response.username = account.username;
            response.displayname = account.displayname;
            callback.onSuccess(response);
        }
        callback.onFinish();
    }

    /**
     * The image, content type and both tokens are ignored and nothing is uploaded; only the BDUSS
     * decides the answer. The callback runs on the calling thread before this method returns.
     */
    public void setPortrait(SapiCallBack<SapiResponse> callback, String bduss, String ptoken, String stoken,
                            byte[] image, String contentType) {
        if (sessionFor(bduss) == null) {
            callback.onSystemError(ERROR_BDUSS_INVALID);
        } else {
            callback.onSuccess(new SapiResponse());
        }
    }
}
