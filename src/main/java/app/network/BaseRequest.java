package app.network;

/**
 * 接口请求基类。
 */
public abstract class BaseRequest{
}
