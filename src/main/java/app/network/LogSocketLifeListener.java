/*
 * Writes one debug line for each socket lifecycle event through a named logger. It only observes:
 * it keeps no state and never changes the connection.
 */
package app.network;

public class LogSocketLifeListener implements SocketLifeListener {
    private static final String TAG = "LogSocketLifeListener";
    private Logger logger = TacoLog.getNamedLogger(TAG);

    @Override
    public void onCreate() {
        logger.debug("onCreate");
    }

    @Override
    public void onConnecting() {
        logger.debug("onConnecting");
    }

    @Override
    public void onAuthSuccess() {
        logger.debug("onAuthSuccess");
    }

    @Override
    public void onDisconnect() {
        logger.debug("onDisconnect");
    }

    @Override
    public void onDestroy() {
        logger.debug("onDestroy");
    }

    @Override
    public void onServDebug(byte[] data, int type) {
        // Only the direction type is logged. The byte array is never touched, so a null payload
        // does no harm here.
        logger.debug("onServDebug "+type);
    }

}
