/*
 * Wires the taco object graph. The Builder collects a required ConfigModule and an optional
 * TacoModule, initialize builds the providers and member injectors once, and the three inject
 * methods fill fields on TacoSocketManager, TacoSocketThread and TacoSocket. Providers wrapped in
 * DoubleCheck keep their first result, so one component shares a single SenderSwitch,
 * SendingRecord, BackoffSequence and SSLSocketFactory across every object it injects.
 */
package app.network;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;
import javax.net.ssl.SSLSocketFactory;

public final class DaggerTacoComponent implements TacoComponent {
  private Provider<TacoConfig> configProvider;
  private Provider<SenderSwitch> tacoModuleProvider;
  private MembersInjector<TacoSocketManager> tacoSocketManagerInjector;
  private Provider<SendingRecord> sendingRecordProvider;
  private Provider<BackoffSequence> backoffSequenceProvider;
  private MembersInjector<TacoSocketThread> tacoSocketThreadInjector;
  private Provider<SSLSocketFactory> sslProvider;
  private MembersInjector<TacoSocket> tacoSocketInjector;

  private DaggerTacoComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order matters. configProvider must exist before the SenderSwitch and BackoffSequence
   * factories that read it, and each provider must exist before the injector that receives it;
   * otherwise a null would be passed in.
   */
  private void initialize(final Builder builder) {
    // This provider is not wrapped in DoubleCheck, yet every call still yields the same TacoConfig
    // because ConfigModule stores one instance.
    this.configProvider = ConfigModuleFactory.create(builder.configModule);
    this.tacoModuleProvider = dagger.internal.DoubleCheck.provider(TacoModuleSenderSwitchFactory.create(builder.tacoModule, configProvider));
    this.tacoSocketManagerInjector = TacoSocketManagerMembersInjector.create(tacoModuleProvider);
    this.sendingRecordProvider = dagger.internal.DoubleCheck.provider(SendingRecordFactory.create(builder.tacoModule));
    this.backoffSequenceProvider = dagger.internal.DoubleCheck.provider(TacoModuleBackoffSequenceFactory.create(builder.tacoModule, configProvider));
    // TacoSocketThread receives the same SenderSwitch instance as TacoSocketManager, because both
    // injectors share tacoModuleProvider. The first argument is a no-op MembersInjector.
    this.tacoSocketThreadInjector = TacoSocketThreadMembersInjector.create(MembersInjectors.noOp(), tacoModuleProvider,
        sendingRecordProvider, backoffSequenceProvider);
    this.sslProvider = dagger.internal.DoubleCheck.provider(SslSocketFactoryFactory.create(builder.tacoModule));
    this.tacoSocketInjector = TacoSocketMembersInjector.create(sslProvider);
  }


  @Override
  public void inject(TacoSocketManager tacoSocketManager) {
    tacoSocketManagerInjector.injectMembers(tacoSocketManager);
  }

  @Override
  public void inject(TacoSocketThread tacoSocketThread) {
    tacoSocketThreadInjector.injectMembers(tacoSocketThread);
  }

  @Override
  public void inject(TacoSocket tacoSocket) {
    tacoSocketInjector.injectMembers(tacoSocket);
  }

  public static final class Builder {
    private ConfigModule configModule;
    private TacoModule tacoModule;

    private Builder() {
    }

    /**
     * Only configModule is mandatory. A missing tacoModule is replaced by a fresh TacoModule, so
     * callers such as TacoComponentHolder set only the config.
     */
    public TacoComponent build() {
      if (configModule == null) {
        throw new IllegalStateException("configModule must be set");
      }
      if (tacoModule == null) {
        this.tacoModule = new TacoModule();
      }
      return new DaggerTacoComponent(this);
    }

    public Builder setConfigModule(ConfigModule configModule) {
      if (configModule == null) {
        throw new NullPointerException("configModule");
      }
      this.configModule = configModule;
      return this;
    }

    public Builder setTacoModule(TacoModule tacoModule) {
      if (tacoModule == null) {
        throw new NullPointerException("tacoModule");
      }
      this.tacoModule = tacoModule;
      return this;
    }
  }
}
