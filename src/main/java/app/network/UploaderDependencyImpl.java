package app.network;

import android.content.Context;

/** What the file uploader takes from this app: its context and environment. */
public class UploaderDependencyImpl {
    private final Context context;
    private final UploaderEnvironmentImpl environment;

    public UploaderDependencyImpl(Context context, UploaderEnvironmentImpl environment) {
        this.context = context;
        this.environment = environment;
    }

    public Context getContext() {
        return context;
    }

    public UploaderEnvironmentImpl getEnvironment() {
        return environment;
    }
}
