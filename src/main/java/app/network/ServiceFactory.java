package app.network;

/**
 * 用于创建Service的工厂类.
 */
public interface ServiceFactory<S> {
    /**
     * 创建Service
     */
    S createService(String url);
}
