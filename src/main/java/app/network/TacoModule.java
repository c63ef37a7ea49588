/*
 * A Dagger module whose @Singleton providers make one SendingRecord, one SSLSocketFactory from
 * SSL.get(), a BackoffSequence built from the configured reconnect intervals, and a SenderSwitch
 * given the whole TacoConfig.
 */
package app.network;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;
import javax.net.ssl.SSLSocketFactory;

import me.ele.common.SSL;

@Module
public class TacoModule {
  @Provides
  @Singleton
  public SendingRecord provideRetryState() {
    return new SendingRecord();
  }

  @Provides
  @Singleton
  public SSLSocketFactory provideSslSocketFactory() {
    return SSL.get();
  }

  @Provides
  @Singleton
  public BackoffSequence provideLimiter(TacoConfig config) {
    return new BackoffSequence(config.getReconnectIntervals());
  }

  @Provides
  @Singleton
  public SenderSwitch provideHeartbeatController(TacoConfig config) {
    return new SenderSwitch(config);
  }
}
