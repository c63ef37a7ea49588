/*
 * A factory that builds a BackoffSequence by passing the TacoConfig from its provider to
 * TacoModule.provideLimiter. DaggerTacoComponent wraps it in DoubleCheck, so a component calls
 * provide only once.
 */
package app.network;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TacoModuleBackoffSequenceFactory implements Factory {
  private final TacoModule module;
  private final Provider<TacoConfig> config;

  @Override
  public Object get() {
    return provide();
  }

  public TacoModuleBackoffSequenceFactory(TacoModule module, Provider<TacoConfig> config) {
    assert module != null;
    this.module = module;
    assert config != null;
    this.config = config;
  }

  public BackoffSequence provide() {
    BackoffSequence result = module.provideLimiter(config.get());
    // A null result is rejected here, so it never reaches an injected field.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<BackoffSequence> create(TacoModule module, Provider<TacoConfig> config) {
    return new TacoModuleBackoffSequenceFactory(module, config);
  }
}
