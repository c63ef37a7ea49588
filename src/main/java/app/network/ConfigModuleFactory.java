/*
 * A Dagger factory that exposes ConfigModule.provideConfig as a Factory. Both get and provide
 * return the module's config and reject a null result.
 */
package app.network;

import dagger.internal.Factory;

public final class ConfigModuleFactory implements Factory {
  private final ConfigModule module;

  @Override
  public Object get() {
    return provide();
  }

  public ConfigModuleFactory(ConfigModule module) {
    assert module != null;
    this.module = module;
  }

  public TacoConfig provide() {
    TacoConfig result = module.provideConfig();
    // A module built with a null config reaches this throw on the first get, not when the module
    // or factory is constructed.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<TacoConfig> create(ConfigModule module) {
    return new ConfigModuleFactory(module);
  }
}
