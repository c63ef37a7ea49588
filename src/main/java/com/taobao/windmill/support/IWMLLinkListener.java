/*
 * Receives each successful link lookup, with its source and the resolved app URL.
 */
package com.taobao.windmill.support;

public interface IWMLLinkListener {
    enum SuccessType{
        FROM_CACHE,//缓存
        FROM_REMOTE//远端
    }

    // WML 链接结果回调成功
    void onLinkResult(SuccessType successType,String appLink);
}
