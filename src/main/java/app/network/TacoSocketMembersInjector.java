/*
 * Dagger members injector that fills TacoSocket's sslSocketFactory field, throwing
 * NullPointerException for a null instance; create wraps a provider.
 */
package app.network;

import javax.net.ssl.SSLSocketFactory;

public final class TacoSocketMembersInjector implements dagger.MembersInjector<TacoSocket> {
  private final javax.inject.Provider<SSLSocketFactory> sslSocketFactoryProvider;

  public TacoSocketMembersInjector(javax.inject.Provider<SSLSocketFactory> sslSocketFactoryProvider) {
    assert sslSocketFactoryProvider != null;
    this.sslSocketFactoryProvider = sslSocketFactoryProvider;
  }

  @Override
  public void injectMembers(TacoSocket instance) {
    injectSocket(instance);
  }

  public void injectSocket(TacoSocket instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // DoubleCheck.lazy asks the provider once, on the first get, and returns that same factory on
    // every later call for this socket.
    instance.sslSocketFactory = dagger.internal.DoubleCheck.lazy(sslSocketFactoryProvider);
  }

  public static dagger.MembersInjector<TacoSocket> create(
      javax.inject.Provider<SSLSocketFactory> sslSocketFactoryProvider) {
    return new TacoSocketMembersInjector(sslSocketFactoryProvider);
  }
}
