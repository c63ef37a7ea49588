/*
 * Runnable that destroys one hosted plugin service: it calls onDestroy, removes the record keyed
 * by component name, stops the proxy once no records remain, then refreshes the proxy.
 */
package com.baidu.android.gporter.proxy.service;

import android.content.ComponentName;

final class ServiceDestroyTask implements Runnable {

    private ServiceProxyRef proxy;
    private ServiceProxy.ServiceRecord record;
    private ComponentName componentName;

    ServiceDestroyTask(ServiceProxyRef proxy, ServiceProxy.ServiceRecord record,
                       ComponentName componentName) {
        this.proxy = proxy;
        this.record = record;
        this.componentName = componentName;
    }

    @Override
    public final void run() {
        // onDestroy runs while the record is still registered in the proxy's map.
        record.service.onDestroy();
        proxy.serviceProxy.records.remove(componentName);
        // Stop the proxy service once no plugin service is left
        if (proxy.serviceProxy.records.isEmpty()) {
            proxy.serviceProxy.stopSelf();
        }
        proxy.serviceProxy.refresh();
    }

}
