/*
 * Base interface for batch declarations: observable and batch send every recorded segment call,
 * with optional extra headers given as a map or a name/value pair.
 */
package retrofit2;

import java.util.Map;

import rx.Observable;

public interface Batch<T extends BatchResponse> {
  Observable<T> observable();

  Observable<T> observable(Map<String, String> headers);

  Observable<T> observable(String name, String value);

  PrismCall<T> batch();

  PrismCall<T> batch(Map<String, String> headers);

  PrismCall<T> batch(String name, String value);
}
