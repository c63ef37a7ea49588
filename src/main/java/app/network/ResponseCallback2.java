package app.network;

/**
 * 真正的结果回调,成功,失败等
 */
public interface ResponseCallback2<M> {
    /**
     * 准备请求
     */
    void onStart();

    /**
     * 成功结果
     *
     * @param model 成功响应的结果
     */
    void onSuccess(M model);

    /**
     * Receives the stream's error; in RxJava, onError excludes onCompleted, so onFinish does not
     * follow.
     */
    void onFailure(Throwable error);

    /**
     * finish with loading
     */
    void onFinish();
}
