/*
 * Dagger factory that returns TacoModule.provideRetryState on each get and throws
 * NullPointerException when that result is null; create wraps a module.
 */
package app.network;

public final class SendingRecordFactory implements dagger.internal.Factory<SendingRecord> {
  private final TacoModule module;

  public SendingRecordFactory(TacoModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public SendingRecord get() {
    SendingRecord provided = module.provideRetryState();
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static dagger.internal.Factory<SendingRecord> create(TacoModule module) {
    return new SendingRecordFactory(module);
  }
}
