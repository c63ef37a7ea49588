/*
 * Dagger factory that builds a new SenderSwitch on each get, taking the TacoConfig from the
 * provider at that moment; create is the static way to wrap a provider.
 */
package app.network;

public final class SenderSwitchFactory implements dagger.internal.Factory<SenderSwitch> {
  private final javax.inject.Provider<TacoConfig> senderSourceProvider;

  public SenderSwitchFactory(javax.inject.Provider<TacoConfig> senderSourceProvider) {
    assert senderSourceProvider != null;
    this.senderSourceProvider = senderSourceProvider;
  }

  @Override
  public SenderSwitch get() {
    return new SenderSwitch(senderSourceProvider.get());
  }

  public static dagger.internal.Factory<SenderSwitch> create(
      javax.inject.Provider<TacoConfig> senderSourceProvider) {
    return new SenderSwitchFactory(senderSourceProvider);
  }
}
