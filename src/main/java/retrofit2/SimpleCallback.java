/*
 * Splits Retrofit's two callback methods into onSuccess, onFailed and onCancel hooks that
 * subclasses override as needed. Cancellation is checked first, so a canceled call reports only
 * onCancel even if its response succeeded. onFailed receives either the non-2xx response or the
 * throwable, with the other null.
 */
package retrofit2;

public class SimpleCallback<T> implements Callback<T> {

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        if (call.isCanceled()) {
            onCancel(call);
        } else if (response.isSuccessful()) {
            onSuccess(call, response.body());
        } else {
            onFailed(call, response, null);
        }
    }

    @Override
    public final void onFailure(Call<T> call, Throwable t) {
        if (call.isCanceled()) {
            onCancel(call);
        } else {
            onFailed(call, null, t);
        }
    }

    public void onSuccess(Call<T> call, T body) {

    }

    public void onFailed(Call<T> call, Response<T> response, Throwable t) {

    }

    public void onCancel(Call<T> call) {

    }
}
