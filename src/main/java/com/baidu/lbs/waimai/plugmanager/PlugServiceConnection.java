/*
 * Receives the binding to DownloadPlugService for PlugServiceConnector. It stores the service on
 * the connector and starts any download that was queued while the binding was pending.
 */
package com.baidu.lbs.waimai.plugmanager;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class PlugServiceConnection implements ServiceConnection {

    private PlugServiceConnector connector;

    PlugServiceConnection(PlugServiceConnector connector) {
        this.connector = connector;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName,
                                         IBinder iBinder) {

        // The binder is assumed to be the service's LocalBinder; any other binder type throws
        // ClassCastException.
        this.connector.service = ((DownloadPlugService.LocalBinder) iBinder).getService();
        if (this.connector.pendingBean != null) {
            // The queued bean is sent once and then cleared so a later reconnect does not download
            // it again.
            DownloadPlugService.download(this.connector.pendingBean);
            this.connector.pendingBean = null;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
    }
}
