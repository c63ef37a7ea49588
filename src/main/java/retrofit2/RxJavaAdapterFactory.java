/*
 * Supplies Retrofit call adapters that turn Observable-returning service methods into Observables
 * that execute the call synchronously on subscription. Each subscription clones the call, so one
 * Observable can be subscribed to repeatedly. A RequestArbiter executes the call on the first
 * positive request, reports the outcome to the CallHandler, then emits the body or an error. When
 * a scheduler is given, subscription, and with it the blocking execute, happens on that scheduler.
 */
package retrofit2;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.Producer;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.exceptions.Exceptions;

final class RxJavaAdapterFactory extends CallAdapter.Factory {
    private final Scheduler scheduler;
    private final Gson gson;
    private final CallHandler callHandler;

    public static RxJavaAdapterFactory create(Scheduler scheduler, Gson gson, CallHandler callHandler) {
        return new RxJavaAdapterFactory(scheduler, gson, callHandler);
    }

    private RxJavaAdapterFactory(Scheduler scheduler, Gson gson, CallHandler callHandler) {
        this.scheduler = scheduler;
        this.gson = gson;
        this.callHandler = callHandler;
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        Class<?> rawType = getRawType(returnType);
        // Returning null lets Retrofit try other factories for return types that are not
        // Observable.
        if (rawType != Observable.class ) {
            return null;
        }
        return new RxJavaAdapter(returnType, this.gson, scheduler, this.callHandler);
    }

    private static class RxJavaAdapter<R> implements CallAdapter<R, Observable<?>> {
        private final Type returnType;
        private final Scheduler scheduler;
        private final Gson gson;
        private final CallHandler callHandler;

        RxJavaAdapter(Type returnType, Gson gson, Scheduler scheduler, CallHandler callHandler) {
            this.returnType = returnType;
            this.gson = gson;
            this.scheduler = scheduler;
            this.callHandler = callHandler;
        }

        @Override public Type responseType() {
            // For Observable<User> this yields User; the return type must be parameterized or the
            // cast throws.
            return Factory.getParameterUpperBound(0, (ParameterizedType) returnType);
        }

        @Override public Observable<?> adapt(Call<R> call) {
            Observable<?> observable = Observable.create(new CallOnSubscribe<>(call, gson, callHandler));

            return scheduler != null ? observable.subscribeOn(scheduler) : observable;
        }
    }

    private static class CallOnSubscribe<T> implements Observable.OnSubscribe<T> {

        private final Call<T> originalCall;
        private final Gson gson;
        private final CallHandler callHandler;

        CallOnSubscribe(Call<T> originalCall, Gson gson, CallHandler callHandler) {
            this.originalCall = originalCall;
            this.gson = gson;
            this.callHandler = callHandler;
        }

        @SuppressWarnings("unchecked")
        @Override public void call(Subscriber<? super T> subscriber) {
            // Cloned because a Retrofit Call can be executed only once, and each subscriber needs
            // its own.
            final Call<T> call = originalCall.clone();
            RequestArbiter<T> arbiter = new RequestArbiter<>(call, subscriber, gson, callHandler);
            // Adding the arbiter as a subscription makes unsubscribing cancel the call. Setting it
            // as the producer triggers request(n), which starts the execution.
            subscriber.add(arbiter);
            subscriber.setProducer(arbiter);
        }
    }

    /**
     * The inherited boolean records whether the call has been started.
     */
    private static final class RequestArbiter<T> extends AtomicBoolean implements Producer, Subscription {
        private final Call<T> call;
        private final Subscriber<? super T> subscriber;
        private final Gson gson;
        private final CallHandler callHandler;

        RequestArbiter(Call<T> call, Subscriber<? super T> subscriber, Gson gson, CallHandler callHandler) {
            this.call = call;
            this.subscriber = subscriber;
            this.gson = gson;
            this.callHandler = callHandler;
        }

        @Override public void request(long n) {
            if (n < 0) throw new IllegalArgumentException("n < 0: " + n);
            if (n == 0) return;
            // Only the first positive request executes the call; later requests are ignored, since
            // at most one item is ever emitted.
            if (!compareAndSet(false, true)) return;
            Response<T> response;
            try {
                response = call.execute();
            } catch (Throwable t) {
                // Fatal errors are rethrown at once. Others are reported to the CallHandler with a
                // null response and passed to onError if the subscriber is still subscribed.
                Exceptions.throwIfFatal(t);
                callHandler.handleResult(call.request(), null, t);
                if (!subscriber.isUnsubscribed()){
                    subscriber.onError(t);
                }
                return;
            }

            // A success emits the body and then completes. A non-2xx response becomes a
            // PrismException with the parsed error message and headers. Each emission rechecks
            // isUnsubscribed first.
            if (response.isSuccessful()) {
                callHandler.handleResult(call.request(), response, null);
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(response.body());
                }
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onCompleted();
                }
            } else {
                final Exception exception = new PrismException(response.code(), parseErrorMessage(response), response.headers());
                callHandler.handleResult(call.request(), response, exception);
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onError(exception);
                }
            }
        }

        @Override public void unsubscribe() {
            call.cancel();
        }

        @Override public boolean isUnsubscribed() {
            // Unsubscribed state is the call's canceled state, so canceling the call elsewhere
            // also counts.
            return call.isCanceled();
        }

        private ErrorMessage parseErrorMessage(Response<T> response){
            ErrorMessage errorMessage = null;
            try {
                errorMessage = gson.fromJson(response.errorBody().string(), ErrorMessage.class);
            } catch (Exception ignored) {
            }
            return errorMessage;
        }
    }



}
