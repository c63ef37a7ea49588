/*
 * Listens for the lifecycle broadcasts sent by SocketLifeBroadcaster and replays them onto one
 * wrapped listener. Each call is rebuilt from the op code in the Intent. register must come before
 * events are expected. unregister must come only after register, because Android throws when the
 * receiver being unregistered is not registered.
 */
package app.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import me.ele.foundation.Application;

public class SocketLifeReceiver {

    SocketLifeListener listener;
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing op arrives as -1, which matches no case, so Intents without an op are
            // ignored.
            int op = intent.getIntExtra(SocketConstants.OP_KEY, -1);
            byte[] debug_op;
            int debug_type;
            switch (op){
                case SocketConstants.OP_CREATE:
                    listener.onCreate();
                    break;
                case SocketConstants.OP_CONNECTING:
                    listener.onConnecting();
                    break;
                case SocketConstants.OP_AUTH_SUCCESS:
                    listener.onAuthSuccess();
                    break;
                case SocketConstants.OP_DISCONNECT:
                    listener.onDisconnect();
                    break;
                case SocketConstants.OP_DESTROY:
                    listener.onDestroy();
                    break;
                case SocketConstants.OP_DEBUG:
                    // If the byte array is missing it arrives as null and is passed on as null. A
                    // missing type becomes -1.
                    debug_op = intent.getByteArrayExtra(SocketConstants.DEBUG_OP_KEY);
                    debug_type = intent.getIntExtra(SocketConstants.DEBUG_TYPE_KEY, -1);
                    listener.onServDebug(debug_op,debug_type);
                    break;
            }
        }
    };


    public SocketLifeReceiver(SocketLifeListener lifeListener) {
        listener = lifeListener;
    }

    public void register() {
        IntentFilter filter = new IntentFilter(SocketConstants.LIFE_ACTION);
        // From Android 13, a receiver registered at runtime must declare whether it is exported.
        // NOT_EXPORTED limits it to broadcasts sent from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Application.getApplicationContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            Application.getApplicationContext().registerReceiver(receiver, filter);
        }
    }

    public void unregister() {
        Application.getApplicationContext().unregisterReceiver(receiver);
    }


}
