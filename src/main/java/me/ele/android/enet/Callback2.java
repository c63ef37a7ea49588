package me.ele.android.enet;

/**
 * Receives Call2 lifecycle events, each with the originating call.
 */
public interface Callback2<T> {

    void onStart(Call2<T> call);

    void onError(Call2<T> call, Throwable throwable);

    void onResponse(Call2<T> call, ApiResponse<T> response);

    void onRetry(Call2<T> call);

    void onCancel(Call2<T> call);

    /**
     * Ends every call, after onResponse, onError or onCancel.
     */
    default void onFinish(Call2<T> call) {
    }
}
