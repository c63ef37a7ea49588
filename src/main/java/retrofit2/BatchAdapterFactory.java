/*
 * Claims every service method carrying @Segment by returning a BatchAdapter, whose response type
 * is the declared return type unchanged. Methods without @Segment get null. Prism registers this
 * factory first, so segment methods are matched before the Rx and PrismCall factories.
 */
package retrofit2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

final class BatchAdapterFactory extends CallAdapter.Factory {
  public static BatchAdapterFactory create() {
    return new BatchAdapterFactory();
  }

  private BatchAdapterFactory() {
  }

  @Override
  public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
    // Returning null lets Retrofit try the next registered adapter factory.
    return isSegmentRequest(annotations) ? new BatchAdapter(returnType) : null;
  }

  /**
   * Stops at the first Segment annotation found; an empty array yields false.
   */
  private static boolean isSegmentRequest(Annotation[] annotations) {
    boolean segmentRequest = false;
    Annotation[] items = annotations;
    int count = annotations.length;

    for(int i = 0; i < count; ++i) {
      Annotation annotation = items[i];
      if(annotation instanceof Segment) {
        segmentRequest = true;
        break;
      }
    }

    return segmentRequest;
  }

  private static class BatchAdapter<R> implements CallAdapter<R, Object> {
    private final Type returnType;

    BatchAdapter(Type returnType) {
      this.returnType = returnType;
    }

    @Override
    public Type responseType() {
      return this.returnType;
    }

    @Override
    public Object adapt(Call<R> call) {
      return null;
    }
  }
}
