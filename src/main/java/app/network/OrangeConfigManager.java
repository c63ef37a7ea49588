/*
 * Initialises the remote configuration client for the "alitracker_config" namespace and keeps the
 * built OConfig and update listener in fields. init chooses the environment, builds and applies
 * the config, and pushes the user id. It then creates the listener and only after that registers
 * it.
 */
package app.network;

import android.app.Application;
import android.text.TextUtils;

import com.taobao.orange.OConfig;
import com.taobao.orange.OConstant;

import java.util.Map;

import me.ele.star.waimaihostutils.utils.DeviceInfo;

public class OrangeConfigManager {
    public static final String CONFIG_NAMESPACE = "alitracker_config";
    public OConfig config;
    public com.taobao.orange.f configListener;

    private OrangeConfigManager() {
    }

    public static class InstanceHolder {
        public static final OrangeConfigManager INSTANCE = new OrangeConfigManager();

        private InstanceHolder() {
        }

        public static OrangeConfigManager getInstance() {
            return INSTANCE;
        }
    }

    public static OrangeConfigManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public void init(Application application) {
        OConstant.ENV.PREPARE.ordinal();
        //测试环境
        int env = SharedPrefsUtil2.getBoolean(SharedPrefsUtil2.getDefaultPrefs(application), "key_ali_env_switch", false) ?
                OConstant.ENV.PREPARE.ordinal() : OConstant.ENV.ONLINE.ordinal();

        config = new OConfig.a().a(env).a("APP_KEY_PLACEHOLDER").b(DeviceInfo.getAppVersionName(application)).a(true).c(OConstant.UPDMODE.O_EVENT.ordinal()).a();
        //发起初始化
        com.taobao.orange.h.a().a(application, config);
        // Must follow the config assignment, because updateUserId does nothing while config is
        // null.
        updateUserId();
        // Created before registerConfigListener runs, which skips listener registration while this
        // field is null.
        configListener = new com.taobao.orange.f() {
            @Override
            public void onConfigUpdate(String namespace, Map<String, String> configs) {
                com.taobao.orange.h.a().a(namespace);
            }
        };
        com.taobao.orange.h.a().b();
        registerConfigListener();
    }

    public void updateUserId() {
        if (config != null) {
            String userId = UserSession.getUserId();
            // A null or empty user id is sent as "886".
            com.taobao.orange.h.a().b(TextUtils.isEmpty(userId) ? "886" : userId);
        }
    }

    private void registerConfigListener() {
        //注册orange配置更新的Listener
        com.taobao.orange.h.a().a(CONFIG_NAMESPACE);
        if (configListener != null) {
            com.taobao.orange.h.a().a(new String[]{CONFIG_NAMESPACE}, configListener, false);
        }
    }

    /**
     * config and configListener stay set after this call.
     */
    public void unregisterConfigListener() {
        com.taobao.orange.h.a().a(new String[]{CONFIG_NAMESPACE});
    }
}
