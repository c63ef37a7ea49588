/*
 * Headless fragment that receives the platform's permission result for requests made through it
 * and rebuilds that result as a map from permission name to AuthStatus. The map goes, with code 3,
 * to the listener last set through setCallback. If no listener is set when the result arrives, the
 * result is dropped.
 */
package com.alibaba.wireless.aliprivacy.request;

import android.app.Fragment;

import com.alibaba.wireless.aliprivacy.AliPrivacy;
import com.alibaba.wireless.aliprivacy.AuthResultListener;
import com.alibaba.wireless.aliprivacy.AuthStatus;

import java.util.HashMap;
import java.util.Map;

/**
 * 真正的获取权限Fragment
 */
public class AuthRequestFragment extends Fragment {

    /**
     * 申请权限的requestCode
     */
    public static final int REQUEST_CODE = 0;

    private AuthResultListener callback;

    public AuthRequestFragment setCallback(AuthResultListener listener) {
        this.callback = listener;
        return this;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE && callback != null) {
            Map<String, AuthStatus> map = new HashMap<>(2);
            // Each permission's status is read back through AliPrivacy.getAuthStatus against the
            // host activity; a name listed twice ends up as a single entry.
            for (int i = 0; i < permissions.length; i++) {
                String p = permissions[i];
                map.put(p, AliPrivacy.getAuthStatus(getActivity(), p));
            }
            callback.onPermissionsResult(3, map);
        }
    }
}
