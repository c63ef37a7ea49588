package app.network;

import android.app.Application;
import android.content.Context;

/**
 * What the host application hands to ProviderRegistry: its context, the application itself and
 * the cached start-up ("sky") data. UserSession reads them through the registry.
 */
public interface AppContextProvider {
    Context getApplicationContext();

    Application getApplicationLike();

    String getSkyData();
}
