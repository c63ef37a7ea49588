package com.taobao.windmill.bridge;

/**
 * Takes what a mini program's worker sends to its app: a call of an app-side bridge method, and
 * an event message.
 */
public interface AppDispatcher {

    Object invokeAppMethod(String instanceId, String bridgeName, String methodName, String params);

    void notifyApp(String instanceId, String msg);
}
