/*
 * Stores objects as encrypted JSON in a key-value store provided by SecurityGuard. Each method
 * first picks one of two SDK families by CommonUtils.isAliApp(), then fetches the manager and the
 * components it needs, returning early when any of them is null. Writing serializes the value with
 * fastjson, encrypts it in mode 16 keyed by the host name, then replaces the stored string.
 * Reading reverses these steps and parses the result into the requested class, and cleaning
 * removes the key. Exceptions are logged and become null or false.
 */
package app.network;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.dynamicdatastore.IDynamicDataStoreComponent;
import com.alibaba.wireless.security.open.staticdataencrypt.IStaticDataEncryptComponent;
import com.taobao.windmill.bundle.c;
import com.taobao.windmill.bundle.container.utils.b;
import com.taobao.windmill.d;
import com.taobao.windmill.service.WindmillHost;

/**
 * 使用SecurityGuard中的动态存储和静态加密，对数据进行加密存取，依赖于安全服务
 */
public class SecurityGuardCache {

    /**
     * 从安全方案中取出加密过的数据并解密
     *
     * @param key 键
     * @param cacheClass 类类型
     */
    public static Object getSecurityCache(String key, Class<?> cacheClass) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            String valueStr;
            // Both branches must mirror putSecurityCache: the same com.taobao.windmill.bundle.container.utils.CommonUtils.isAliApp() branch, mode 16, key from
            // com.taobao.windmill.ServiceLocator.getService(WindmillHost.class).getHostName() and, here, the "1f66" argument. A value written with other
            // parameters will not decrypt.
            if (!com.taobao.windmill.bundle.container.utils.CommonUtils.isAliApp()) {
                // A null manager or component means the service is unavailable, and the method
                // returns null instead of throwing.
                SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(c.a().c());
                if (null == securityGuardManager) {
                    return null;
                }

                // Reading needs both the dynamic store, which holds the ciphertext, and the static
                // encryption component to decrypt it.
                IDynamicDataStoreComponent dynamicDataStoreComponent = securityGuardManager.getDynamicDataStoreComp();
                if (null == dynamicDataStoreComponent) {
                    return null;
                }

                IStaticDataEncryptComponent staticDataEncryptComponent = securityGuardManager.getStaticDataEncryptComp();
                if (null == staticDataEncryptComponent) {
                    return null;
                }

                // The stored string is still ciphertext; an empty one means nothing was written
                // under this key.
                valueStr = dynamicDataStoreComponent.getString(key);
                if (TextUtils.isEmpty(valueStr)) {
                    //没有拿到
                    return null;
                }
                // Decryption uses the mode and host-name key that putSecurityCache used to
                // encrypt, so the host name must stay the same between write and read.
                valueStr = staticDataEncryptComponent.staticSafeDecrypt(16,
                    com.taobao.windmill.ServiceLocator.getService(WindmillHost.class).getHostName(), valueStr, "1f66");
            } else {
                // The second SDK has the same manager, store and encryption component layout in a
                // different package, so every type is spelled out in full.
                com.taobao.wireless.security.sdk.SecurityGuardManager securityGuardManager = com.taobao.wireless.security.sdk.SecurityGuardManager
                    .getInstance(c.a().c());
                if (null == securityGuardManager) {
                    return null;
                }

                com.taobao.wireless.security.sdk.dynamicdatastore.IDynamicDataStoreComponent dynamicDataStoreComponent = securityGuardManager
                    .getDynamicDataStoreComp();
                if (null == dynamicDataStoreComponent) {
                    return null;
                }

                com.taobao.wireless.security.sdk.staticdataencrypt.IStaticDataEncryptComponent staticDataEncryptComponent = securityGuardManager
                    .getStaticDataEncryptComp();
                if (null == staticDataEncryptComponent) {
                    return null;
                }

                valueStr = dynamicDataStoreComponent.getString(key);
                if (TextUtils.isEmpty(valueStr)) {
                    //没有拿到
                    return null;
                }
                // In this SDK the decrypt call takes no fourth argument, matching the encrypt call
                // in the same branch of putSecurityCache.
                valueStr = staticDataEncryptComponent.staticSafeDecrypt(16,
                    com.taobao.windmill.ServiceLocator.getService(WindmillHost.class).getHostName(), valueStr);
            }

            // A null decrypt result is treated as a miss.
            if (null == valueStr) {
                return null;
            }

            // The decrypted JSON is bound to cacheClass. Any parse exception is caught below and
            // yields null.
            return JSONObject.parseObject(valueStr, cacheClass);
        } catch (Exception e) {
            Log.e("CacheUtils", "get security cache exception", e);
        }

        return null;
    }

    /**
     * 将数据加密存入安全方案中
     *
     * @param key 键
     * @param value 数据
     * @param time 未使用
     * @return 始终返回false
     */
    public static boolean putSecurityCache(String key, Object value, long time) {
        // Null values and empty keys are refused before any SDK call.
        if (null == value || TextUtils.isEmpty(key)) {
            return false;
        }
        try {

            if (!com.taobao.windmill.bundle.container.utils.CommonUtils.isAliApp()) {
                SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(c.a().c());
                if (null == securityGuardManager) {
                    return false;
                }

                IStaticDataEncryptComponent staticDataEncryptComponent = securityGuardManager.getStaticDataEncryptComp();
                if (null == staticDataEncryptComponent) {
                    return false;
                }

                // The value is serialized and encrypted before the store component is fetched, so
                // an exception while encrypting leaves the existing entry untouched.
                String valueEncrypted = staticDataEncryptComponent.staticSafeEncrypt(16,
                    com.taobao.windmill.ServiceLocator.getService(WindmillHost.class).getHostName(), JSONObject.toJSONString(value), "1f66");

                //存入数据
                IDynamicDataStoreComponent dynamicDataStoreComponent = securityGuardManager.getDynamicDataStoreComp();
                if (null == dynamicDataStoreComponent) {
                    return false;
                }

                // The old entry is removed before the new put. If putString reports 0, the key is
                // left with no value at all, not with the previous one.
                dynamicDataStoreComponent.removeString(key);
                int result = dynamicDataStoreComponent.putString(key, valueEncrypted);

                if (result == 0) {
                    //返回0代表失败
                    Log.e("CacheUtils", "put security cache failure");
                }

            } else {
                com.taobao.wireless.security.sdk.SecurityGuardManager securityGuardManager = com.taobao.wireless.security.sdk.SecurityGuardManager
                    .getInstance(c.a().c());
                if (null == securityGuardManager) {
                    return false;
                }

                com.taobao.wireless.security.sdk.staticdataencrypt.IStaticDataEncryptComponent staticDataEncryptComponent = securityGuardManager
                    .getStaticDataEncryptComp();
                if (null == staticDataEncryptComponent) {
                    return false;
                }

                // Same steps as the branch above, using the other SDK, whose encrypt call takes no
                // fourth argument.
                String valueEncrypted = staticDataEncryptComponent.staticSafeEncrypt(16,
                    com.taobao.windmill.ServiceLocator.getService(WindmillHost.class).getHostName(), JSONObject.toJSONString(value));

                //存入数据
                com.taobao.wireless.security.sdk.dynamicdatastore.IDynamicDataStoreComponent dynamicDataStoreComponent = securityGuardManager
                    .getDynamicDataStoreComp();
                if (null == dynamicDataStoreComponent) {
                    return false;
                }

                dynamicDataStoreComponent.removeString(key);
                int result = dynamicDataStoreComponent.putString(key, valueEncrypted);

                if (result == 0) {
                    //返回0代表失败
                    Log.e("CacheUtils", "put security cache failure");
                }
            }
        } catch (Exception e) {
            Log.e("CacheUtils", "put security cache exception", e);
        }

        // The return value cannot tell success from failure, so failures show up only in the log.
        return false;
    }

    /**
     * 清空缓存的数据
     */
    public static boolean cleanSecurityCache(String key) {
        // Unlike the other two methods, the key is not checked first. True means removeString was
        // reached, not that an entry existed.
        try {
            if (!com.taobao.windmill.bundle.container.utils.CommonUtils.isAliApp()) {
                SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(c.a().c());
                if (null == securityGuardManager) {
                    return false;
                }

                IDynamicDataStoreComponent dynamicDataStoreComponent = securityGuardManager.getDynamicDataStoreComp();
                if (null == dynamicDataStoreComponent) {
                    return false;
                }

                dynamicDataStoreComponent.removeString(key);
                return true;
            } else {
                com.taobao.wireless.security.sdk.SecurityGuardManager securityGuardManager = com.taobao.wireless.security.sdk.SecurityGuardManager
                    .getInstance(c.a().c());
                if (null == securityGuardManager) {
                    return false;
                }

                com.taobao.wireless.security.sdk.dynamicdatastore.IDynamicDataStoreComponent dynamicDataStoreComponent = securityGuardManager
                    .getDynamicDataStoreComp();
                if (null == dynamicDataStoreComponent) {
                    return false;
                }

                dynamicDataStoreComponent.removeString(key);
                return true;
            }
        } catch (Exception e) {
            // Exceptions from either SDK end here, and the method reports false.
            Log.e("CacheUtils", "clean security cache exception", e);
            e.printStackTrace();
        }

        return false;
    }
}
