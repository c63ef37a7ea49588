package com.baidu.waimai.link.model;

/**
 * Answer of a link request: the "data" part on success, the request's record on failure.
 */
public interface Callback {
    void onSuccess(String data);

    void onFailure(ResultModel result);
}
