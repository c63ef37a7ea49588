/*
 * Receives notifications for an enqueued PrismCall: creation, success with the result, failure,
 * finish and cancellation.
 */
package retrofit2;

public interface PrismCallback<T> {
  void onCreate(PrismCall<T> call);

  void onSuccess(PrismCall<T> call, T result);

  void onFailed(PrismCall<T> call, Throwable t);

  void onFinish(PrismCall<T> call);

  void onCancel(PrismCall<T> call);
}
