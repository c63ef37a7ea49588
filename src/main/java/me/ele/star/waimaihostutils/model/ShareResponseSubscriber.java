/*
 * Receives a share's outcome: success, cancel, auth denial or exception.
 */
package me.ele.star.waimaihostutils.model;

public interface ShareResponseSubscriber {

    void onAuthDenied(int i);

    void onCancel(int i);

    void onException(int i);

    void onSuccess(int i);
}
