package app.network;

/**
 * The network SDK's sending service, which NetCore uses in place of OkHttp when its config asks
 * for the alternate core: syncSend sends a request and waits for its answer.
 */
public interface DegradeService {

    RawResponse syncSend(RawRequest request, Object context);
}
