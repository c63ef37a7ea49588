/*
 * Base for the API wrappers. It supplies request builders already set up with a host, a port and a
 * method. Finished requests are sent through BaseTask2, either asynchronously on one shared cached
 * thread pool or synchronously on the caller's thread. Subclasses override the builder factories
 * to add parameters common to every request.
 */
package com.baidu.waimai.polymerpush.http;

import android.content.Context;

import com.baidu.waimai.link.model.Callback;
import com.baidu.waimai.link.model.NetRequest;
import com.baidu.waimai.link.model.ResultModel;
import com.baidu.waimai.link.util.NetConfig;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 网络请求的基类.
 */
public class BaseNetInterface2 {
    
    /**
     * 线程池.
     */
    static final Executor EXECUTOR = Executors.newCachedThreadPool();
    
    /**
     * 上下文.
     */
    protected final Context mContext;
    
    /**
     * 构造方法.
     * 
     * @param context
     *            上下文
     */
    public BaseNetInterface2(Context context) {
        mContext = context;
    }
    
    /**
     * 创建一个GET方法的请求生成器.
     * 
     * @param path
     *            请求的路径
     * @return 请求生成器
     */
    protected NetRequest.Builder createGetBuilder(String path) {
        // The host and port are read from NetConfig for this context each time a builder is made,
        // so a configuration change applies to the next request; the scheme is always http.
        return new NetRequest.Builder(NetConfig.getHost(mContext), path).protocol("http",
                NetConfig.getPort(mContext)).method("GET");
    }
    
    /**
     * 创建一个POST方法的请求生成器.
     * 
     * @param path
     *            请求的路径
     * @return 请求生成器
     */
    protected NetRequest.Builder createPostBuilder(String path) {
        return new NetRequest.Builder(NetConfig.getHost(mContext), path).protocol("http",
                NetConfig.getPort(mContext)).method("POST");
    }
    
    /**
     * Log requests do not use NetConfig; they always target one fixed host on port 80.
     */
    protected NetRequest.Builder createLogPostBuilder(String path) {
        return new NetRequest.Builder("log.example", path).protocol("http", 80)
                .method("POST");
    }
    
    /**
     * 异步发送请求.
     * 
     * @param request
     *            请求信息
     * @param callback
     *            回调接口
     */
    static void execute(Context context, NetRequest request, Callback callback) {
        // Each call creates a new task; the cached pool reuses idle threads and creates new ones
        // when none are free.
        new BaseTask2(context, request, callback).executeOnExecutor(EXECUTOR);
    }
    
    /**
     * 同步发送请求.
     * 
     * @param request
     *            请求信息
     * @return 请求的结果
     */
    static ResultModel syncExecute(Context context, NetRequest request) {
        // Blocks the calling thread for up to three attempts; it returns null for a null request
        // or an empty URL.
        return BaseTask2.produce(context, request);
    }
}
