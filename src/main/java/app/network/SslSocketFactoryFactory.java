/*
 * Dagger factory that returns TacoModule.provideSslSocketFactory on each get and throws
 * NullPointerException when that method yields null; create wraps a module.
 */
package app.network;

import javax.net.ssl.SSLSocketFactory;

public final class SslSocketFactoryFactory implements dagger.internal.Factory<SSLSocketFactory> {
  private final TacoModule module;

  public SslSocketFactoryFactory(TacoModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public SSLSocketFactory get() {
    SSLSocketFactory provided = module.provideSslSocketFactory();
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static dagger.internal.Factory<SSLSocketFactory> create(TacoModule module) {
    return new SslSocketFactoryFactory(module);
  }
}
