/*
 * Wraps a Retrofit Call and forwards execute, cancel and the status queries to it unchanged.
 * enqueue wraps the callback in a PrismCallbackImpl together with the Gson, CallHandler and
 * callback executor. A PrismCall holds a single Call, so it can be executed once; clone gives a
 * fresh one with the same collaborators.
 */
package retrofit2;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Request;

public class PrismCall<T> {
  private final Call<T> call;
  private final Gson gson;
  private final CallHandler callHandler;
  private final Executor callbackExecutor;

  public PrismCall(Call<T> call, Gson gson, CallHandler callHandler, Executor callbackExecutor) {
    this.call = call;
    this.gson = gson;
    this.callHandler = callHandler;
    this.callbackExecutor = callbackExecutor;
  }

  /**
   * Returns the given call unchanged.
   */
  public Call<T> selectChannel(Call<T> call, Gson gson) {
    return call;
  }

  public Response<T> execute() throws IOException {
    return this.call.execute();
  }

  public void enqueue(final PrismCallback<T> callback) {
    // The wrapper receives this PrismCall, so the callback methods get it back as their call
    // argument.
    this.call.enqueue(new PrismCallbackImpl(this, callback, this.gson, this.callHandler, this.callbackExecutor));
  }

  public boolean isExecuted() {
    return this.call.isExecuted();
  }

  public void cancel() {
    this.call.cancel();
  }

  public boolean isCanceled() {
    return this.call.isCanceled();
  }

  @Override
  public PrismCall<T> clone() {
    // Clones the underlying Call, giving an unexecuted copy that shares the Gson, handler and
    // executor.
    return new PrismCall(this.call.clone(), this.gson, this.callHandler, this.callbackExecutor);
  }

  public Request request() {
    return this.call.request();
  }
}
