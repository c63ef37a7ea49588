/*
 * Provides one shared MiniAppManager that sets up the mini-app runtime. init registers host
 * service implementations with ServiceRegistry and then calls Windrunner.init, so the services are
 * in place before the runtime starts. openMiniApp passes a URL to Windrunner. The singleton comes
 * from a nested holder class whose static field is created when the holder class is first used.
 */
package app.network;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import me.ele.android.windrunner.ServiceRegistry;
import me.ele.android.windrunner.Windrunner;
import me.ele.star.waimaihostutils.common.logging.Log;

public class MiniAppManager
{
  public static final String TAG = "MiniAppManager";
  public boolean initialized = false;
  
  private MiniAppManager() {}
  
  public static class Holder
  {
    public static final MiniAppManager INSTANCE = new MiniAppManager();
    
    private Holder() {}
    
    public static MiniAppManager getInstance()
    {
      return INSTANCE;
    }
  }
  
  public static MiniAppManager getInstance()
  {
    return Holder.getInstance();
  }
  
  public void init(Application application)
  {
    // A null application or application context makes init return silently, and nothing is
    // registered.
    if (application == null) {
      return;
    }
    Context applicationContext = application.getApplicationContext();
    if (applicationContext == null) {
      return;
    }
    // One runtime service instance is registered as the ContextProvider and also given to the
    // image service, so both share it.
    MiniHostRuntimeService runtimeService = new MiniHostRuntimeService(application);
    ServiceRegistry.register(ContextProvider.class, runtimeService);
    ServiceRegistry.register(LoginManager.class, new MiniUserService(applicationContext));
    ServiceRegistry.register(SchemeHandler.class, new MiniRouterService());
    ServiceRegistry.register(ThirdPartyAuth.class, new MiniShareService());
    ServiceRegistry.register(ImageLoader2.class, new MiniImageService(applicationContext, runtimeService));
    Log.d("MiniAppManager", "Miniapp init");
    Windrunner.init(application, new MiniAppBaseModule());
  }
  
  public boolean openMiniApp(Context context, String url)
  {
    boolean opened = false;
    // Without a context or with a null or empty URL, Windrunner is not called and false is
    // returned.
    if ((context != null) && (!TextUtils.isEmpty(url)))
    {
      opened = Windrunner.openUrl(context, url);
      Log.d("MiniAppManager", "openMiniApp return " + opened);
    }
    else
    {
      Log.d("MiniAppManager", "url empty");
    }
    return opened;
  }
}
