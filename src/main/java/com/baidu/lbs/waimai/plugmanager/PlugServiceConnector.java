/*
 * Holds one app-wide binding to DownloadPlugService and routes download requests to it. Binding
 * starts when the holder first creates the instance. Requests made before the service is connected
 * are parked in pendingBean, which PlugServiceConnection dispatches on connect.
 */
package com.baidu.lbs.waimai.plugmanager;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.baidu.lbs.waimai.WaimaiApplication;

public final class PlugServiceConnector {

    private ServiceConnection connection;

    /**
     * Non-null once PlugServiceConnection has received the binder.
     */
    DownloadPlugService service;

    /**
     * Holds only the latest request; a second request made before connect replaces the first.
     */
    DownloadPlugBean pendingBean;

    public PlugServiceConnector() {
        this.connection = new PlugServiceConnection(this);
        Intent i = new Intent(WaimaiApplication.getInstance(), DownloadPlugService.class);
        WaimaiApplication.getInstance().bindService(i, this.connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * The nested holder creates the instance, and so binds the service, only on the first call.
     */
    public static PlugServiceConnector getInstance() {
        return ConnectorHolder.instance;
    }

    public final void unbind() {
        if(this.connection != null) {
            WaimaiApplication.getInstance().unbindService(this.connection);
        }
    }

    public final void download(DownloadPlugBean bean) {
        if (this.service != null) {
            DownloadPlugService.download(bean);
        } else {
            this.pendingBean = bean;
            Intent i = new Intent(WaimaiApplication.getInstance().getApplicationContext(), DownloadPlugService.class);
            WaimaiApplication.getInstance().bindService(i, this.connection, Context.BIND_AUTO_CREATE);
        }
    }

    static final class ConnectorHolder {

        static PlugServiceConnector instance = new PlugServiceConnector();
    }
}
