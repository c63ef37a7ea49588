/*
 * Encrypts and decrypts strings with the SecurityGuardManager static data encryption component.
 * Both directions use the same fixed id and key name, so mapToLocal undoes mapToRemote. Each call
 * looks up the manager for the container's application and its component anew. Empty input, a
 * missing manager or component, or any exception gives null, and exceptions are only logged.
 */
package com.taobao.windmill.service;

import android.text.TextUtils;

import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.staticdataencrypt.IStaticDataEncryptComponent;
import com.taobao.windmill.bundle.WindmillContext;
import com.taobao.windmill.bundle.container.utils.LogUtils;

public class SecurityService implements UrlMapper {
    /**
     * Both constants are passed unchanged to the encrypt and decrypt calls, so the two methods
     * must keep using the same pair.
     */
    private static final int SAFETY_IMAGE_ID = 16;
    private static final String SAFETY_IMAGE_SECRET = "rap_code_key";

    /**
     * 对数据加密
     *
     * @param content 内容
     * @return 加密内容
     */
    @Override
    public String mapToRemote(String content) {
        String result = null;
        // Null or empty content returns null without touching the SDK.
        if (!TextUtils.isEmpty(content)) {
            try {
                SecurityGuardManager mSecurityGuardManager = SecurityGuardManager.getInstance(WindmillContext.getInstance().getApplication());
                if (mSecurityGuardManager != null) {
                    IStaticDataEncryptComponent component = mSecurityGuardManager.getStaticDataEncryptComp();
                    if (component != null) {
                        result = component.staticSafeEncrypt(SAFETY_IMAGE_ID, SAFETY_IMAGE_SECRET, content);
                    }
                }
            } catch (Exception e) {
                LogUtils.logError("SecurityUtils", "put security cache exception", e);
            }
        }
        return result;
    }

    /**
     * 对数据解密
     *
     * @param content 内容
     * @return 解密内容
     */
    @Override
    public String mapToLocal(String content) {
        String result = null;
        if (!TextUtils.isEmpty(content)) {
            try {
                SecurityGuardManager mSecurityGuardManager = SecurityGuardManager.getInstance(WindmillContext.getInstance().getApplication());
                if (mSecurityGuardManager != null) {
                    IStaticDataEncryptComponent component = mSecurityGuardManager.getStaticDataEncryptComp();
                    if (component != null) {
                        result = component.staticSafeDecrypt(SAFETY_IMAGE_ID, SAFETY_IMAGE_SECRET, content);
                    }
                }
            } catch (Exception e) {
                // A failed decryption is logged and returns null rather than the input.
                LogUtils.logError("SecurityUtils", "decryptSecurity error", e);
            }

        }
        return result;
    }
}
