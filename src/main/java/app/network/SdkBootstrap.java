/*
 * Initialises the EUT tracking library with an anonymous AppConfig built around the given
 * Application, then sets the SPM tracker's default parameters. Version and channel are read from
 * the application context each time the library asks for them; the secret, key and flags are fixed
 * values.
 */
package app.network;

import android.app.Application;
import android.text.TextUtils;

import me.ele.star.waimaihostutils.tracking.EUT;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.DeviceInfo;

public class SdkBootstrap {

    private SdkBootstrap() {
    }

    public static class InstanceHolder {
        public static final SdkBootstrap INSTANCE = new SdkBootstrap();

        private InstanceHolder() {
        }

        public static SdkBootstrap getInstance() {
            return INSTANCE;
        }
    }

    public static SdkBootstrap getInstance() {
        return InstanceHolder.getInstance();
    }

    public void init(final Application application) {
        // A null Application skips both EUT.init and the SPM defaults.
        if (null == application) {
            return;
        }
        EUT.init(new EUT.AppConfig(application) {

            @Override
            public String getAppVersion() {
                return CommonUtils.getVersionName(application.getApplicationContext());
            }

            @Override
            public String getChannel() {
                String channelId = DeviceInfo.getChannelId(application.getApplicationContext());
                // A null or empty channel id falls back to "com.zc".
                if (TextUtils.isEmpty(channelId)) {
                    channelId = "com.zc";
                }
                return channelId;
            }

            @Override
            public String getAuthSecret() {
                return "APP_KEY_PLACEHOLDER";
            }

            @Override
            public String getAppKey() {
                return "APP_ID_PLACEHOLDER";
            }

            @Override
            public boolean isLogEnabled() {
                return false;
            }

            @Override
            public boolean isAliyunOs() {
                return false;
            }

            @Override
            public EUT.CrashHandler getCrashHandler() {
                // Keeps AppConfig's own crash handler.
                return super.getCrashHandler();
            }

            // Crash handling and debug mode are on while logging stays off.
            @Override
            public boolean isCrashHandlerEnabled() {
                return true;
            }

            @Override
            public boolean isDebugMode() {
                return true;
            }
        });
        // Runs only after EUT.init has returned.
        SpmTracker.initDefaultParams();
    }

}
