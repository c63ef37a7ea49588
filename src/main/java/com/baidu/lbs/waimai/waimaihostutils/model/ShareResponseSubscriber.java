/*
 * Callback for the outcome of a share: cancel, auth denied, success or exception, each with an int
 * source.
 */
package com.baidu.lbs.waimai.waimaihostutils.model;

public interface ShareResponseSubscriber {
    
    void onCancel(int from);

    void onAuthDenied(int from);

    void onSuccess(int from);
    
    void onException(int from);

}
