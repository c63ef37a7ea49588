/*
 * A factory that builds a SenderSwitch by passing the TacoConfig from its provider to
 * TacoModule.provideHeartbeatController. DaggerTacoComponent wraps it in DoubleCheck, so a
 * component calls provide only once.
 */
package app.network;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TacoModuleSenderSwitchFactory implements Factory {
  private final TacoModule module;
  private final Provider<TacoConfig> config;

  @Override
  public Object get() {
    return provide();
  }

  public TacoModuleSenderSwitchFactory(TacoModule module, Provider<TacoConfig> config) {
    assert module != null;
    this.module = module;
    assert config != null;
    this.config = config;
  }

  public SenderSwitch provide() {
    SenderSwitch result = module.provideHeartbeatController(config.get());
    // A null result is rejected here, so it never reaches an injected field.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<SenderSwitch> create(TacoModule module, Provider<TacoConfig> config) {
    return new TacoModuleSenderSwitchFactory(module, config);
  }
}
