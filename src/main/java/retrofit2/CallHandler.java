/*
 * Receives the outcome of a request, either as a Response or as a code and elapsed time, with any
 * Throwable. DEFAULT ignores both forms, and Prism.Builder falls back to it when no handler is
 * given.
 */
package retrofit2;

import okhttp3.Request;

public interface CallHandler {
  CallHandler DEFAULT = new CallHandler() {
    @Override
    public void handleResult(Request request, Response response, Throwable t) {
    }

    @Override
    public void handleResult(Request request, int code, int elapse, Throwable t) {
    }
  };

  void handleResult(Request request, Response response, Throwable t);

  void handleResult(Request request, int code, int elapse, Throwable t);
}
