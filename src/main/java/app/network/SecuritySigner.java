/*
 * Wraps the security SDK as a lazily built singleton that signs request parameters, produces a
 * login token and builds security body data. The constructor runs initialize with an app-wide
 * context. The initialized flag becomes true only if every SDK setup call returns without
 * throwing. Each public operation returns null while that flag is false. sign chooses one of two
 * signing paths by mode and passes the API name to the SDK as extra data bytes.
 */
package app.network;

import android.content.ContextWrapper;
import android.text.TextUtils;

import com.taobao.securityjni.GlobalInit;
import com.taobao.securityjni.SecretUtil;
import com.taobao.securityjni.tools.DataContext;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.securitybody.ISecurityBodyComponent;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class SecuritySigner {

    /**
     * These are the only modes sign accepts; any other value makes sign return null.
     */
    public static final int SIGN_MODE_MAP = 0;
    public static final int SIGN_MODE_TREE = 1;

    private static SecuritySigner instance = null;
    private SecretUtil secretUtil;
    /**
     * Set only after initialize completes without throwing; every signing method checks it first.
     */
    private boolean initialized = false;

    /**
     * The flag is always false on a fresh instance, so construction always attempts
     * initialization.
     */
    private SecuritySigner() {
        if (!this.initialized) {
            ContextWrapper theApp = android.taobao.windvane.config.a.i;
            initialize(theApp);
        }
    }

    /**
     * The app key is set before SecretUtil is built, and the asynchronous native init runs last.
     * Any Throwable is swallowed and leaves the flag false, so the signing methods keep returning
     * null. Calling this again reruns the whole sequence.
     */
    public void initialize(ContextWrapper context) {
        try {
            GlobalInit.SetGlobalAppKey(android.taobao.windvane.config.a.a().f());
            this.secretUtil = new SecretUtil(context);
            GlobalInit.GlobalSecurityInitAsyncSo(context);
            this.initialized = true;
        } catch (Throwable th) {
        }
    }

    /**
     * The static synchronized modifier and the inner block take the same class lock, so only one
     * instance is ever created.
     */
    public static synchronized SecuritySigner getInstance() {
        SecuritySigner hUSecUtil;
        synchronized (SecuritySigner.class) {
            if (instance == null) {
                instance = new SecuritySigner();
            }
            hUSecUtil = instance;
        }
        return hUSecUtil;
    }

    /**
     * The map must be a HashMap for SIGN_MODE_MAP and a TreeMap for SIGN_MODE_TREE, or the cast
     * throws ClassCastException.
     */
    public String sign(int signMode, Map<String, String> params, String apiName) {
        if (!this.initialized) {
            return null;
        }
        switch (signMode) {
            case SIGN_MODE_MAP:
                return signWithHashMap((HashMap) params, apiName);
            case SIGN_MODE_TREE:
                return signWithTreeMap((TreeMap) params, apiName);
            default:
                return null;
        }
    }


    /**
     * Only seven lowercase keys are copied, each under an upper-case name; missing or empty values
     * are skipped. For example, {"api":"x","t":"","foo":"y"} signs just {"API":"x"}.
     */
    private String signWithHashMap(HashMap<String, String> paramMap, String dataContext) {
        if (!this.initialized || paramMap == null || dataContext == null) {
            return null;
        }
        HashMap<String, String> mapToSign = new HashMap<>();
        if (!TextUtils.isEmpty(paramMap.get("api"))) {
            mapToSign.put("API", paramMap.get("api"));
        }
        if (!TextUtils.isEmpty(paramMap.get("data"))) {
            mapToSign.put("DATA", paramMap.get("data"));
        }
        if (!TextUtils.isEmpty(paramMap.get("ecode"))) {
            mapToSign.put("ECODE", paramMap.get("ecode"));
        }
        if (!TextUtils.isEmpty(paramMap.get("imei"))) {
            mapToSign.put("IMEI", paramMap.get("imei"));
        }
        if (!TextUtils.isEmpty(paramMap.get("imsi"))) {
            mapToSign.put("IMSI", paramMap.get("imsi"));
        }
        if (!TextUtils.isEmpty(paramMap.get("t"))) {
            mapToSign.put("TIME", paramMap.get("t"));
        }
        if (!TextUtils.isEmpty(paramMap.get("v"))) {
            mapToSign.put("V", paramMap.get("v"));
        }
        DataContext dataCtx = new DataContext();
        // getBytes uses the platform default charset.
        dataCtx.extData = dataContext.getBytes();
        return this.secretUtil.getSign(mapToSign, dataCtx);
    }

    /**
     * The whole tree goes to the SDK unchanged, so entries keep the TreeMap's key order.
     */
    private String signWithTreeMap(TreeMap<String, String> paramTree, String dataContext) {
        if (!this.initialized || paramTree == null || dataContext == null) {
            return null;
        }
        DataContext dataCtx = new DataContext();
        dataCtx.extData = dataContext.getBytes();
        return this.secretUtil.getTopSign(paramTree, dataCtx);
    }

    /**
     * Null or empty token and environment strings are rejected, but only a null apiName is; an
     * empty apiName passes through as zero extra bytes.
     */
    public String loginTopToken(String topToken, String topAppEnv, String apiName) {
        if (!this.initialized || apiName == null || TextUtils.isEmpty(topToken) || TextUtils.isEmpty(topAppEnv)) {
            return null;
        }
        DataContext dataCtx = new DataContext();
        dataCtx.extData = apiName.getBytes();
        return this.secretUtil.getLoginTopToken(topToken, topAppEnv, dataCtx);
    }

    /**
     * Uses the context passed here rather than the one given to initialize. Returns data only when
     * the manager and body component exist and initSecurityBody(apiName) returns true; any
     * Throwable yields null.
     */
    public String securityBodyData(ContextWrapper context, String request, String apiName) {
        if (!this.initialized || apiName == null || TextUtils.isEmpty(request)) {
            return null;
        }
        try {
            SecurityGuardManager sgManager = SecurityGuardManager.getInstance(context);
            if (sgManager == null) {
                return null;
            }
            ISecurityBodyComponent bodyComponent = sgManager.getSecurityBodyComp();
            if (bodyComponent == null) {
                return null;
            }
            if (bodyComponent.initSecurityBody(apiName)) {
                return bodyComponent.getSecurityBodyData(request, apiName);
            }
            return null;
        } catch (Throwable th) {
            return null;
        }
    }
}
