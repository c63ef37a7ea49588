/*
 * Adapts service methods whose raw return type is PrismCall. Each such call is wrapped with the
 * Gson, CallHandler and callback executor supplied by Prism.Builder. Retrofit first asks
 * responseType for the body type to convert, then passes each created Call to adapt. Other return
 * types get null, so Retrofit moves on to the next factory.
 */
package retrofit2;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

final class PrismCallAdapterFactory extends CallAdapter.Factory {
  private final Executor callbackExecutor;
  private final Gson gson;
  private final CallHandler callHandler;

  static PrismCallAdapterFactory create(Executor callbackExecutor, Gson gson, CallHandler callHandler) {
    return new PrismCallAdapterFactory(callbackExecutor, gson, callHandler);
  }

  private PrismCallAdapterFactory(Executor callbackExecutor, Gson gson, CallHandler callHandler) {
    this.callbackExecutor = callbackExecutor;
    this.gson = gson;
    this.callHandler = callHandler;
  }

  @Override
  public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
    return getRawType(returnType) != PrismCall.class ? null : new PrismCallAdapterFactory.PrismAdapter(returnType, this.gson, this.callHandler, this.callbackExecutor);
  }

  private static class PrismAdapter<R> implements CallAdapter<R, PrismCall<?>> {
    private final Type returnType;
    private final Gson gson;
    private final CallHandler callHandler;
    private final Executor callbackExecutor;

    PrismAdapter(Type returnType, Gson gson, CallHandler callHandler, Executor callbackExecutor) {
      this.returnType = returnType;
      this.gson = gson;
      this.callHandler = callHandler;
      this.callbackExecutor = callbackExecutor;
    }

    @Override
    public Type responseType() {
      // The body type is the first type argument; for PrismCall<User> it is User. A raw PrismCall
      // return type fails the ParameterizedType cast.
      return CallAdapter.Factory.getParameterUpperBound(0, (ParameterizedType)this.returnType);
    }

    @Override
    public PrismCall<?> adapt(Call<R> call) {
      // A new PrismCall wraps each Call Retrofit creates, so nothing is shared between calls
      // except the collaborators.
      return new PrismCall(call, this.gson, this.callHandler, this.callbackExecutor);
    }
  }
}
