package app.network;

import android.content.Context;

/** The file uploader's environment for this app: which server environment (0 online, 1 pre-release) it uses. */
public class UploaderEnvironmentImpl {
    private final Context context;
    private int environment;

    public UploaderEnvironmentImpl(Context context) {
        this.context = context;
    }

    public void setEnvironment(int environment) {
        this.environment = environment;
    }

    public int getEnvironment() {
        return environment;
    }
}
