/*
 * Singleton that configures the Mtop SDK and then starts dependent components in a fixed order.
 * init selects the PREPARE or ONLINE environment from the shared preference flag
 * "key_ali_env_switch". It then builds an app key from the channel id and version name, creates
 * the Mtop instance, and sets its environment. After that it configures the uploader from the same
 * flag and finally initializes MiniAppManager and PhenixManager. Every step is skipped when the
 * Application or its application context is null.
 */
package app.network;

import android.app.Application;
import android.content.Context;

import com.uploader.export.UploaderGlobal;

import me.ele.star.waimaihostutils.common.logging.Log;
import me.ele.star.waimaihostutils.utils.AppInfoUtils;
import me.ele.star.waimaihostutils.utils.DeviceInfo;

import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.intf.Mtop;

// MTop组件集成
public class MtopManager {
  public static final String TAG = "MtopManager";

  private MtopManager() {
  }

  /**
   * The holder class is loaded on first access, so INSTANCE is created lazily and at most once
   * under the JVM class-initialization guarantee.
   */
  public static MtopManager getInstance() {
    return MtopManagerHolder.getInstance();
  }

  public static class MtopManagerHolder {
    public static final MtopManager INSTANCE = new MtopManager();

    private MtopManagerHolder() {
    }

    public static MtopManager getInstance() {
      return INSTANCE;
    }
  }

  private String buildAppKey(Context context) {
    if (context == null) {
      return "";
    }
    String channel = DeviceInfo.getChannelId(context);
    String version = AppInfoUtils.getVersionName();
    return channel + "@elemexx_android_" + version;
  }

  /**
   * Reads the same "key_ali_env_switch" flag that init uses, so the uploader environment (1 when
   * set, 0 otherwise) stays aligned with the Mtop environment chosen there.
   */
  private void initUploader(Application context) {
    if (context == null) {
      return;
    }
    Context appContext = context.getApplicationContext();
    if (appContext == null) {
      return;
    }
    UploaderGlobal.a(appContext);
    boolean isPrepare = SharedPrefsUtil2.getBoolean(
      SharedPrefsUtil2.getDefaultPrefs(context), "key_ali_env_switch", false);
    UploaderGlobal.a(0, "");
    UploaderGlobal.a(2, "");
    UploaderGlobal.a(1, "");
    UploaderEnvironmentImpl contextWrapper = new UploaderEnvironmentImpl(appContext);

    contextWrapper.setEnvironment(isPrepare ? 1: 0);
    UploaderDependencyImpl instance = new UploaderDependencyImpl(appContext, contextWrapper);
    UploaderGlobal.a(instance);
  }

  public void init(final Application context) {
    final Context appContext = context == null ? null : context.getApplicationContext();
    if (appContext == null) {
      return;
    }
    // The PREPARE default is overwritten by both branches below, so only the preference flag
    // decides the mode.
    EnvModeEnum envMode = EnvModeEnum.PREPARE;
    boolean isPrepare = SharedPrefsUtil2.getBoolean(
      SharedPrefsUtil2.getDefaultPrefs(context), "key_ali_env_switch", false);
    if (isPrepare) {
      envMode = EnvModeEnum.PREPARE;
    }
    else {
      envMode = EnvModeEnum.ONLINE;
    }
    Log.d(TAG, "[init] envMode = " + envMode);
    String version = AppInfoUtils.getVersionName();
    String appKey = buildAppKey(appContext);
    mtopsdk.mtop.intf.b.a(0, 0);
    mtopsdk.mtop.intf.b.c(version);
    // The application context is used here rather than the Application argument, so the SDK keeps
    // no reference to a shorter-lived context.
    Mtop mtopInstance = Mtop.a(appContext, appKey);
    mtopInstance.a(envMode);
    Log.d(TAG, "Uploader init");
    initUploader(context);
    Log.d(TAG, "MiniAppManager init");
    // These components are started only after Mtop and the uploader are configured, which
    // preserves that ordering for them.
    MiniAppManager.getInstance().init(context);
    Log.d(TAG, "PhenixManager init");
    PhenixManager.getInstance().init(context);
  }
}
