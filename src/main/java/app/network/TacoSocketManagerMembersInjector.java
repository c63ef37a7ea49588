/*
 * Dagger members injector that sets TacoSocketManager's connectionPolicy by calling the provider
 * once per injectMembers call.
 */
package app.network;

public final class TacoSocketManagerMembersInjector implements dagger.MembersInjector<TacoSocketManager> {

    private final javax.inject.Provider<SenderSwitch> policyProvider;

    public TacoSocketManagerMembersInjector(javax.inject.Provider<SenderSwitch> policyProvider) {
        assert policyProvider != null;
        this.policyProvider = policyProvider;
    }

    @Override
    public void injectMembers(TacoSocketManager instance) {
        // A null target throws NullPointerException with a message instead of being skipped.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.connectionPolicy = policyProvider.get();
    }

    public static dagger.MembersInjector<TacoSocketManager> create(
            javax.inject.Provider<SenderSwitch> policyProvider) {
        return new TacoSocketManagerMembersInjector(policyProvider);
    }
}
