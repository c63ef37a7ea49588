/*
 * A Dagger module that hands out the single TacoConfig given to its constructor, so every
 * provideConfig call returns that same instance.
 */
package app.network;

import dagger.Module;
import dagger.Provides;

@Module
public class ConfigModule {
  private TacoConfig config;

  public ConfigModule(TacoConfig config) {
    this.config = config;
  }

  @Provides
  public TacoConfig provideConfig() {
    return config;
  }
}
