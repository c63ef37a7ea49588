/*
 * Holds one shared ProviderRegistry whose provider supplies the application context, application
 * object and sky data that UserSession reads. The instance sits in a static field of the nested
 * InstanceHolder, created when that holder class is first initialized, and getInstance hands it
 * out. The provider stays null until setProvider is called, so anything reading it earlier gets
 * null.
 */
package app.network;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class ProviderRegistry
{
    /**
     * Null until setProvider stores a value; because the field is public, it can also be assigned
     * directly.
     */
    public AppContextProvider provider;

    public ProviderRegistry() {
        InstantFixClassMap.get(3238, 20978);
    }

    /**
     * Synchronized on the class; unless the call is dispatched elsewhere, it returns the single
     * instance stored in InstanceHolder.instance.
     */
    public static synchronized ProviderRegistry getInstance() {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3238, 20979);
        if (localIncrementalChange != null) {
            return (ProviderRegistry)localIncrementalChange._access$dispatch(20979, new Object[0]);
        }
        return InstanceHolder.getInstance();
    }

    public AppContextProvider getProvider() {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3238, 20980);
        if (localIncrementalChange != null) {
            return (AppContextProvider)localIncrementalChange._access$dispatch(20980, new Object[] { this });
        }
        return provider;
    }

    public void setProvider(AppContextProvider paramAppContextProvider) {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3238, 20981);
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch(20981, new Object[] { this, paramAppContextProvider });
            return;
        }

        provider = paramAppContextProvider;
    }

    public static class InstanceHolder
    {
        public static ProviderRegistry instance = new ProviderRegistry();

        private InstanceHolder() {
            InstantFixClassMap.get(3237, 20975);
        }

        public static ProviderRegistry getInstance() {
            IncrementalChange localIncrementalChange = InstantFixClassMap.get(3237, 20976);
            if (localIncrementalChange != null) {
                return (ProviderRegistry)localIncrementalChange._access$dispatch(20976, new Object[0]);
            }
            return instance;
        }
    }
}
