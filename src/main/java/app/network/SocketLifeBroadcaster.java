/*
 * Turns each lifecycle callback into a broadcast Intent that stays inside the app, so other
 * components can follow the socket through SocketLifeReceiver. Each method builds a new Intent
 * with LIFE_ACTION and one op code under OP_KEY. The debug path also attaches the raw command
 * bytes and the direction type. All six methods send through the same private helper.
 */
package app.network;

import android.content.Intent;

import me.ele.foundation.Application;

public class SocketLifeBroadcaster implements SocketLifeListener {


    @Override
    public void onCreate() {
        Intent intent = new Intent(SocketConstants.LIFE_ACTION);
        intent.putExtra(SocketConstants.OP_KEY, SocketConstants.OP_CREATE);
        broadcast(intent);
    }

    @Override
    public void onConnecting() {
        Intent intent = new Intent(SocketConstants.LIFE_ACTION);
        intent.putExtra(SocketConstants.OP_KEY, SocketConstants.OP_CONNECTING);
        broadcast(intent);
    }

    @Override
    public void onAuthSuccess() {
        Intent intent = new Intent(SocketConstants.LIFE_ACTION);
        intent.putExtra(SocketConstants.OP_KEY, SocketConstants.OP_AUTH_SUCCESS);
        broadcast(intent);
    }

    @Override
    public void onDisconnect() {
        Intent intent = new Intent(SocketConstants.LIFE_ACTION);
        intent.putExtra(SocketConstants.OP_KEY, SocketConstants.OP_DISCONNECT);
        broadcast(intent);
    }

    @Override
    public void onDestroy() {
        Intent intent = new Intent(SocketConstants.LIFE_ACTION);
        intent.putExtra(SocketConstants.OP_KEY, SocketConstants.OP_DESTROY);
        broadcast(intent);
    }

    @Override
    public void onServDebug(byte[] data, int type) {
        Intent intent = new Intent(SocketConstants.LIFE_ACTION);
        intent.putExtra(SocketConstants.OP_KEY, SocketConstants.OP_DEBUG);
        // The bytes go under DEBUG_OP_KEY. SocketLifeReceiver reads them back with
        // getByteArrayExtra using the same key.
        intent.putExtra(SocketConstants.DEBUG_OP_KEY,data);
        intent.putExtra(SocketConstants.DEBUG_TYPE_KEY, type);
        broadcast(intent);
    }

    private static void broadcast(Intent intent) {
        // Setting the package limits delivery to receivers in this app. Other installed apps
        // cannot observe the events.
        intent.setPackage(Application.getPackageName());
        Application.getApplicationContext().sendBroadcast(intent);
    }

}
