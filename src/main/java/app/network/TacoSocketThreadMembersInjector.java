/*
 * Dagger members injector for TacoSocketThread. It first runs the injector for HandlerThread, then
 * sets connectionPolicy, packetQueue and authProvider, calling each provider once per injection.
 * The static create factory only forwards to the constructor.
 */
package app.network;

import android.os.HandlerThread;

public final class TacoSocketThreadMembersInjector implements dagger.MembersInjector<TacoSocketThread> {

    /**
     * Runs first, so anything injected into the superclass is set before this class's fields.
     */
    private final dagger.MembersInjector<HandlerThread> parentInjector;

    private final javax.inject.Provider<SenderSwitch> policyProvider;

    private final javax.inject.Provider<SendingRecord>  packetQueueProvider;

    private final javax.inject.Provider<BackoffSequence> authProviderProvider;

    public TacoSocketThreadMembersInjector(
            dagger.MembersInjector<HandlerThread> parentInjector,
            javax.inject.Provider<SenderSwitch> policyProvider,
            javax.inject.Provider<SendingRecord> packetQueueProvider,
            javax.inject.Provider<BackoffSequence> authProviderProvider) {
        // These asserts only run when assertions are enabled. Otherwise a null provider surfaces
        // later, when injectMembers calls it.
        assert parentInjector != null;
        this.parentInjector = parentInjector;
        assert policyProvider != null;
        this.policyProvider = policyProvider;
        assert packetQueueProvider != null;
        this.packetQueueProvider = packetQueueProvider;
        assert authProviderProvider != null;
        this.authProviderProvider = authProviderProvider;
    }

    @Override
    public void injectMembers(TacoSocketThread instance) {
        if (instance == null) {
            // A null target throws NullPointerException with a message instead of being skipped.
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        parentInjector.injectMembers(instance);
        instance.connectionPolicy = policyProvider.get();
        instance.packetQueue = packetQueueProvider.get();
        instance.authProvider = authProviderProvider.get();
    }

    public static dagger.MembersInjector<TacoSocketThread> create(
            dagger.MembersInjector<HandlerThread> parentInjector,
            javax.inject.Provider<SenderSwitch> policyProvider,
            javax.inject.Provider<SendingRecord> packetQueueProvider,
            javax.inject.Provider<BackoffSequence> authProviderProvider) {
        return new TacoSocketThreadMembersInjector(
                parentInjector, policyProvider, packetQueueProvider, authProviderProvider);
    }
}
