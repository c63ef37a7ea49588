package app.network;

import payload.Payload;

/**
 * Hands the commands that the taco server sends over the socket (channel token empty or invalid,
 * alias empty, ...) to the alias session, which binds again what the server lost.
 */
public class StartupListener extends LogSocketLifeListener {
    private static final String TAG = "StartupListener";
    private final TacoImpl.AliasSession session;

    public StartupListener(TacoImpl.AliasSession session) {
        this.session = session;
    }

    @Override
    public void onServDebug(byte[] data, int type) {
        super.onServDebug(data, type);
        if (data == null) {
            return;
        }
        try {
            session.handleServerCommand(Payload.ServCmdReq.parse(data));
        } catch (Exception e) {
            LogHelper.logThrowable(TAG, "server command failed", e);
        }
    }
}
